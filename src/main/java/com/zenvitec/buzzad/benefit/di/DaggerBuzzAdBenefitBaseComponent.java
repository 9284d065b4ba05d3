/*
 * The constructor builds each dependency of the SDK base exactly once, sharing one AuthManager and
 * one preferences file among them, and the accessors then return those same instances. Push
 * subgraphs are created on every request but reuse the base instances. Feed subgraphs are cached
 * per unit id and reused only for the identical FeedConfig object, and getLastFeedComponent reads
 * that cache without building anything. Because the constructor is private, the graph is created
 * only through factory().create.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.buzzad.benefit.BaseRewardManager;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPermissionHelper;
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPreferenceStore;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.di.DaggerFeedComponent;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponent;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver;
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyRepositoryImpl;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigImpl;
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService;
import com.zenvitec.permission.BuzzPermission;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Written as Dagger would generate it: one graph per SDK start, every binding a singleton of it.
 */
public final class DaggerBuzzAdBenefitBaseComponent implements BuzzAdBenefitBaseComponent {
  private final Context applicationContext;
  private final BuzzAdBenefitBaseConfig config;
  private final BuzzAdBenefitCore core;
  private final BuzzAdBenefitRemoteConfigImpl remoteConfig;
  private final PostNotificationPermissionHelper postNotificationPermissionHelper;
  private final PrivacyPolicyManager privacyPolicyManager;
  private final PrivacyPolicyUiUseCase privacyPolicyUiUseCase;
  /**
   * Created eagerly in the field initializer, so it exists before the constructor body runs.
   */
  private final UnitManager unitManager = new UnitManager();
  /**
   * These two maps, keyed by unit id, are written together by getFeedComponent, and concurrent
   * maps tolerate calls from several threads.
   */
  private final Map<String, FeedComponent> lastFeedComponents = new ConcurrentHashMap<>();
  private final Map<String, FeedConfig> lastFeedConfigs = new ConcurrentHashMap<>();
  private final BaseRewardManager baseRewardManager;

  private DaggerBuzzAdBenefitBaseComponent(Context context, BuzzAdBenefitBaseConfig config) {
    // Keeping only the application context, not the one passed in, stops a short-lived activity
    // from being retained by the graph.
    this.applicationContext = context.getApplicationContext();
    // One preferences file per app id, shared by the notification-permission store and the privacy
    // repository; its name differs from the file PreferenceStore opens, which adds "store".
    SharedPreferences preferences = applicationContext.getSharedPreferences(
        "com.zenvitec.buzzad.benefit." + config.getAppId(), Context.MODE_PRIVATE);
    // A single AuthManager is handed to core, remote config and the base reward manager, so all of
    // them see the same token and profile.
    AuthManager authManager = new AuthManager();
    this.config = config;
    this.core = new BuzzAdBenefitCore(config.getAppId(), applicationContext, authManager);
    this.remoteConfig = new BuzzAdBenefitRemoteConfigImpl(applicationContext, config.getAppId(), authManager);
    this.baseRewardManager = new BaseRewardManager(authManager);
    this.postNotificationPermissionHelper = new PostNotificationPermissionHelper(applicationContext,
        new PostNotificationPreferenceStore(preferences), new BuzzPermission());
    // One repository instance serves both the grant use case and the UI use case, so both read and
    // write the same stored state.
    PrivacyPolicyRepositoryImpl privacyPolicyRepository =
        new PrivacyPolicyRepositoryImpl(preferences, new BuzzAdBenefitRemoteConfigService());
    this.privacyPolicyUiUseCase = new PrivacyPolicyUiUseCase(privacyPolicyRepository);
    this.privacyPolicyManager = new PrivacyPolicyManager(
        new PrivacyPolicyGrantUseCase(privacyPolicyRepository, new PrivacyPolicyEventManager()),
        privacyPolicyUiUseCase);
  }

  /**
   * Every factory().create call builds a separate graph with its own AuthManager and its own feed
   * caches.
   */
  public static Factory factory() {
    return new Factory();
  }

  @Override
  public void inject(BuzzAdBenefitBase buzzAdBenefitBase) {
    buzzAdBenefitBase.buzzAdBenefitRemoteConfig = remoteConfig;
    buzzAdBenefitBase.config = config;
    buzzAdBenefitBase.core = core;
    buzzAdBenefitBase.postNotificationPermissionHelper = postNotificationPermissionHelper;
    buzzAdBenefitBase.privacyPolicyUiUseCase = privacyPolicyUiUseCase;
  }

  @Override
  public PrivacyPolicyManager privacyPolicyManager() {
    return privacyPolicyManager;
  }

  @Override
  public UnitManager unitManager() {
    return unitManager;
  }

  @Override
  public BaseRewardManager baseRewardManager() {
    return baseRewardManager;
  }

  @Override
  public PushComponent getPushComponent() {
    // A new push subgraph on every call, though it only passes along the base graph's instances.
    return new PushComponent() {
      @Override
      public void inject(BuzzAdPush buzzAdPush) {
        // Without a PUSH feature config, push falls back to a PushConfig built with null.
        PushConfig pushConfig = config.getFeatureConfig(ConfigurableFeature.PUSH, PushConfig.class);
        BuzzAdPush_MembersInjector.injectMembers(buzzAdPush, config.getAppId(), new LaunchActivityLifecycleObserver(),
            privacyPolicyManager, pushConfig != null ? pushConfig : new PushConfig(null));
      }

      @Override
      public Context context() {
        return applicationContext;
      }
    };
  }

  @Override
  public FeedComponent getFeedComponent(FeedConfig feedConfig) {
    // The screens of one feed (activity, sheet, fragment) are handed the same config and share
    // one graph; another config of the unit starts a new one.
    FeedComponent last = lastFeedComponents.get(feedConfig.getUnitId());
    // Reuse depends on identity, not equality: screens handed the same config object A for unit u
    // share one graph; a later config B for u replaces it, and coming back to A builds yet another
    // graph.
    if (last != null && lastFeedConfigs.get(feedConfig.getUnitId()) == feedConfig) {
      return last;
    }
    FeedComponent feedComponent = DaggerFeedComponent.factory().create(applicationContext, feedConfig);
    // The component and its config are stored side by side under the unit id for the next lookup.
    lastFeedComponents.put(feedConfig.getUnitId(), feedComponent);
    lastFeedConfigs.put(feedConfig.getUnitId(), feedConfig);
    return feedComponent;
  }

  @Override
  public FeedComponent getLastFeedComponent(String unitId) {
    // Returns the graph built last for the unit, or null if this base graph has built none; it
    // never creates one.
    return lastFeedComponents.get(unitId);
  }

  public static final class Factory {
    public BuzzAdBenefitBaseComponent create(Context context, BuzzAdBenefitBaseConfig config) {
      return new DaggerBuzzAdBenefitBaseComponent(context, config);
    }
  }
}
