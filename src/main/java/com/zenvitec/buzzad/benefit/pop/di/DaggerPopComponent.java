/*
 * Builds the whole object graph of one pop unit eagerly in the constructor and returns the same
 * instances on every call. The constructor reads the unit's pop config from the base SDK, fails at
 * once without one, then wires the store, opt-in manager, tracker, pop, feed handler and use
 * cases. provider() caches one graph per unit id, built on the application context. The feed
 * config is read lazily. inject and popHoverViewController make fresh helpers per call on top of
 * the shared instances.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop_Factory;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.application.PreloadAndShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl_Factory;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.preview.domain.Injection;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponent;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.lib.endpoint.ServerDomain;
import com.zenvitec.lib.endpoint.ServerUrlSettings;

import io.eldavik.hover.HoverView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Written as Dagger would generate it: one graph per pop unit, every binding a singleton of it.
 */
public final class DaggerPopComponent implements PopComponent {
  private final String unitId;
  private final BuzzAdBenefitBaseConfig baseConfig;
  private final PopConfig popConfig;
  private final BuzzAdPopOptInManager optInManager;
  private final PopEventTracker popEventTracker;
  private final BuzzAdPop buzzAdPop;
  private final FeedHandler feedHandler;
  private final CustomPreviewMessageUseCase customPreviewMessageUseCase;
  private final ShowPopUseCase showPopUseCase;
  private final PreloadAndShowPopUseCase preloadAndShowPopUseCase;
  /**
   * Not final: it is filled on the first feedConfig() call and kept after that.
   */
  private FeedConfig feedConfig;

  /**
   * Builds in dependency order: the data store comes before the opt-in manager, the
   * preview-message repository and the show use case that share it, and the tracker comes before
   * the pop that takes it.
   */
  private DaggerPopComponent(Context context, String unitId) {
    BuzzAdBenefitBase base = BuzzAdBenefitBase.getInstance();
    this.unitId = unitId;
    this.baseConfig = base.getConfig();
    this.popConfig = baseConfig.getUnitConfig(unitId, PopConfig.class);
    // A unit without a pop config cannot be served, so construction fails here and the provider
    // caches nothing for that unit.
    if (popConfig == null) {
      throw new IllegalStateException("PopConfig of unit " + unitId + " is not set");
    }
    // One store per graph, named with the core's app id and shared by everything below that
    // persists state.
    DataStore dataStore = new PreferenceStore(context, base.getCore().getAppId());
    this.optInManager = new BuzzAdPopOptInManager(dataStore);
    // This one tracker is shared by the pop, the feed screen, the permission use case and the icon
    // controller.
    this.popEventTracker = new PopEventTracker(unitId, AttributeMapBuilderImpl_Factory.newInstance());
    this.buzzAdPop = BuzzAdPop_Factory.newInstance(context, optInManager, popConfig, popEventTracker);
    this.feedHandler = new FeedHandler(context, unitId);
    this.customPreviewMessageUseCase = new CustomPreviewMessageUseCase(unitId,
        Injection.getCustomPreviewMessageRepository(dataStore, PopRemoteConfig.getInstance()));
    this.showPopUseCase = new ShowPopUseCase(popConfig, dataStore, customPreviewMessageUseCase);
    this.preloadAndShowPopUseCase = new PreloadAndShowPopUseCase(buzzAdPop);
  }

  /**
   * The provider the SDK registers: it keeps one graph per unit for the life of the process.
   */
  public static PopComponentProvider provider() {
    // The map is captured by the returned lambda, so each call to provider() starts with its own
    // empty cache.
    Map<String, PopComponent> components = new ConcurrentHashMap<>();
    return (context, unitId) -> {
      // A cached graph is returned as it is, so the context of later calls is not used.
      PopComponent component = components.get(unitId);
      if (component == null) {
        // The application context is used, so a cached graph never keeps the caller's activity
        // alive.
        component = new DaggerPopComponent(context.getApplicationContext(), unitId);
        components.put(unitId, component);
      }
      return component;
    };
  }

  @Override
  public PopConfig popConfig() {
    return popConfig;
  }

  @Override
  public BuzzAdPop buzzAdPop() {
    return buzzAdPop;
  }

  @Override
  public BuzzAdPopOptInManager optInManager() {
    return optInManager;
  }

  @Override
  public FeedHandler feedHandler() {
    return feedHandler;
  }

  @Override
  public ShowPopUseCase showPopUseCase() {
    return showPopUseCase;
  }

  @Override
  public PreloadAndShowPopUseCase preloadAndShowPopUseCase() {
    return preloadAndShowPopUseCase;
  }

  @Override
  public CustomPreviewMessageUseCase customPreviewMessageUseCase() {
    return customPreviewMessageUseCase;
  }

  @Override
  public PottoComponent.Factory pottoComponent() {
    // Every call of the factory makes a new anonymous PottoComponent with an empty body.
    return () -> new PottoComponent() {
    };
  }

  @Override
  public FeedConfig feedConfig() {
    // Asked of the pop config once and then kept, so every later call returns that same instance.
    if (feedConfig == null) {
      feedConfig = popConfig.getFeedConfig();
    }
    return feedConfig;
  }

  @Override
  public void inject(PopContentActivity popContentActivity) {
    // Must come first: the feed view model factory, the game and the toolbar menu factory below
    // are all taken from this feed component.
    FeedComponent feedComponent = BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().getFeedComponent(feedConfig());
    PopContentActivity_MembersInjector.injectPopConfig(popContentActivity, popConfig);
    // PottoStateUseCase and OverlayPermissionUseCase are new for each injection, while the config,
    // tracker and unit id are the graph's shared ones.
    PopContentActivity_MembersInjector.injectPottoStateUseCase(popContentActivity, new PottoStateUseCase());
    PopContentActivity_MembersInjector.injectPopEventTracker(popContentActivity, popEventTracker);
    PopContentActivity_MembersInjector.injectPopUnitId(popContentActivity, unitId);
    PopContentActivity_MembersInjector.injectFeedViewModelFactory(popContentActivity, feedComponent.feedViewModelFactory());
    PopContentActivity_MembersInjector.injectOverlayPermissionUseCase(popContentActivity, new OverlayPermissionUseCase(popEventTracker));
    PopContentActivity_MembersInjector.injectBuzzRoulette(popContentActivity, feedComponent.sdkFeedGame());
    PopContentActivity_MembersInjector.injectToolbarMenuFactory(popContentActivity, new FeedToolbarMenuFactory(feedComponent.sdkFeedGame()));
  }

  @Override
  public PopHoverViewController popHoverViewController(Context context, HoverView hoverView) {
    // A new controller per call, on the caller's context and hover view, sharing the graph's
    // config, the pop's theme and the tracker. Its login check comes from PopModule with the auth
    // server's URL and is bound to this unit.
    return new PopHoverViewController(context, popConfig, null, buzzAdPop.getTheme(), false, hoverView,
        new IsAnonymousUsecase(BuzzAdBenefitBase.getInstance().getCore().getAuthManager()),
        PopModule_ProvideCheckLoginActionFactoryFactory.provideCheckLoginActionFactory(new PopModule(),
            context, ServerUrlSettings.get(ServerDomain.AUTH).getUrl(), baseConfig).with(context, unitId),
        popEventTracker, true);
  }
}
