/*
 * Assembles the feed's collaborators for one unit in the constructor, then hands them out through
 * the inject methods and accessors. Construction runs in dependency order: the reward service,
 * core and privacy manager, the tracker, the config service with its cache and default sources,
 * and a Retrofit client. The view model factory comes last and takes them all. Each inject copies
 * these fields into a screen, adding a few objects made fresh per call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.di.DailyRewardProvider;
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.interactor.BuzzRouletteGame;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopCommand;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.DailyRewardBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.DailyRewardBottomSheetViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigDefaultDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.lib.endpoint.ServerDomain;
import com.zenvitec.lib.endpoint.ServerUrlSettings;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Written as Dagger would generate it: one graph per feed of a unit, every binding a singleton of
 * it, so the feed and the screens it opens share one daily reward.
 */
public final class DaggerFeedComponent implements FeedComponent {
  /**
   * Holds the application context only, so the component never keeps an Activity passed to the
   * factory alive.
   */
  private final Context applicationContext;
  private final FeedConfig feedConfig;
  private final DailyRewardService dailyRewardService;
  private final BuzzAdBenefitCore core;
  private final PrivacyPolicyManager privacyPolicyManager;
  private final FeedEventTracker feedEventTracker;
  /**
   * Created once per component. The fragment, the dialog fragment, its toolbar menu factory and
   * sdkFeedGame() all receive this same instance.
   */
  private final SdkFeedGame sdkFeedGame = new BuzzRouletteGame();
  private final FeedViewModelFactory feedViewModelFactory;

  /**
   * BuzzAdBenefitBase must already be initialized, since the constructor reads its instance for
   * core, the privacy manager and the unit manager.
   */
  private DaggerFeedComponent(Context context, FeedConfig feedConfig) {
    this.applicationContext = context.getApplicationContext();
    this.feedConfig = feedConfig;
    // The repository is chosen by unit id. This one service feeds both the feed view model factory
    // and the daily reward sheet's factory.
    this.dailyRewardService = new DailyRewardService(
        DailyRewardProvider.INSTANCE.getDailyRewardRepository(feedConfig.getUnitId()));
    // core must be read before the config service and the view model factory below, which both use
    // its app id.
    BuzzAdBenefitBase base = BuzzAdBenefitBase.getInstance();
    this.core = base.core;
    this.privacyPolicyManager = base.getBenefitBaseComponent().privacyPolicyManager();
    String unitId = feedConfig.getUnitId();
    this.feedEventTracker = new FeedEventTracker(unitId);
    // The config cache is a PreferenceStore scoped by the app id, while the use case is scoped by
    // unit id.
    FeedRemoteConfigService feedRemoteConfigService = new FeedRemoteConfigService(applicationContext, unitId,
        new FeedRemoteConfigUseCase(unitId,
            new FeedRemoteConfigCacheDataSource(new PreferenceStore(applicationContext, core.getAppId())),
            new FeedRemoteConfigDefaultDataSource()));
    // The base URL is the BASE server domain with path /. Gson converts bodies, and the RxJava 2
    // adapter lets service methods return Rx types. Only the article data source uses this client.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/").getUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
    // Built last because it takes nearly every object above. The same factory is later given to
    // the fragment, the bottom sheet activity, the dialog fragment and feedViewModelFactory().
    this.feedViewModelFactory = new FeedViewModelFactory(applicationContext, feedConfig,
        feedRemoteConfigService, new TotalRewardUseCase(),
        new GetUserContextUsecase(core.getAppId(), core.getAuthManager()), privacyPolicyManager,
        dailyRewardService, new ArticleRemoteDataSourceRetrofit(applicationContext, core.getAppId(), retrofit),
        feedEventTracker, base.getBenefitBaseComponent().unitManager());
  }

  @Override
  public void inject(DailyRewardBottomSheetActivity dailyRewardBottomSheetActivity) {
    // A new factory per call, but each one wraps the component's single dailyRewardService.
    dailyRewardBottomSheetActivity.viewModelFactory =
        new DailyRewardBottomSheetViewModelFactory(dailyRewardService);
  }

  @Override
  public void inject(FeedFragment feedFragment) {
    // A host with a pop unit hands the feed the pop's opt-in command; without one the opt-in
    // button stays hidden.
    OptInAndShowPopCommand optInCommand =
        BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(PopConfig.class) != null
            ? new OptInAndShowPopCommand(feedConfig.getUnitId()) : null;
    // The pop config is checked on every call, and the command and the profile use case are made
    // fresh per injection. The view model factory, tracker, game and privacy manager are shared.
    FeedFragment_MembersInjector.injectMembers(feedFragment, core.getAppId(), feedViewModelFactory,
        feedEventTracker, optInCommand, sdkFeedGame, new GetExternalProfileUseCase(), privacyPolicyManager,
        core.getAuthManager());
  }

  @Override
  public void inject(FeedBottomSheetActivity feedBottomSheetActivity) {
    // The activity gets the shared view model factory, so its view models are built from the same
    // config service and reward service as the fragment's.
    feedBottomSheetActivity.feedViewModelFactory = feedViewModelFactory;
    feedBottomSheetActivity.authManager = core.getAuthManager();
  }

  @Override
  public void inject(FeedBottomSheetDialogFragment feedBottomSheetDialogFragment) {
    feedBottomSheetDialogFragment.viewModelFactory = feedViewModelFactory;
    // The menu factory is new per call but wraps the shared game, the same instance that is set on
    // sdkFeedGame below.
    feedBottomSheetDialogFragment.toolbarMenuFactory = new FeedToolbarMenuFactory(sdkFeedGame);
    feedBottomSheetDialogFragment.sdkFeedGame = sdkFeedGame;
  }

  @Override
  public FeedViewModelFactory feedViewModelFactory() {
    return feedViewModelFactory;
  }

  @Override
  public SdkFeedGame sdkFeedGame() {
    return sdkFeedGame;
  }

  public static Factory factory() {
    return new Factory();
  }

  public static final class Factory {
    /**
     * Each call builds a whole new component, so two calls for the same unit get separate reward
     * services, trackers and view model factories.
     */
    public FeedComponent create(Context context, FeedConfig feedConfig) {
      return new DaggerFeedComponent(context, feedConfig);
    }
  }
}
