/*
 * Runs a tabbed feed screen: a header, a tab strip with a pager of ad tabs, an optional bottom
 * banner, an opt-in floating button, a daily reward button and a base reward toast. Either init()
 * or onViewCreated may run first, so initViewModel and setupFeedIfReady run from both and return
 * early until the config, the injected factory and the view all exist. A FeedViewModel scoped to
 * the activity publishes tab names, rewards, banner placement and privacy state as LiveData, and
 * the observe methods turn each emission into view changes. Tab fragments are collected as the
 * child FragmentManager attaches them, and each is given the shared scroll listener, privacy
 * listener, event tracker and session id. Lifecycle callbacks send timing and entry events through
 * the event tracker, tagged with a session id that is created on first use.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.DailyRewardCtaButtonView;
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.DailyRewardForFeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButton;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.header.DefaultFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.ProfileFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.reward.BaseRewardNotificationAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabAdFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedViewPager;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginAction;
import com.zenvitec.buzzad.benefit.presentation.login.OnLoggedInListener;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.profile.util.BuzzUserProfileUtil;
import com.zenvitec.buzzbanner.AdError;
import com.zenvitec.buzzbanner.BuzzBanner;
import com.zenvitec.buzzbanner.BuzzBannerConfig;
import com.zenvitec.buzzbanner.BuzzBannerView;
import com.zenvitec.buzzbanner.BuzzBannerViewListener;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

public class FeedFragment extends Fragment implements NativeAdEventListener {

    static final String logTag = "FeedFragment";
    /**
     * This and the other injected fields below are filled only when init() calls
     * injectFeedComponent, so they stay null until then; initViewModel, setupFeedIfReady,
     * initTabFragment and onDestroyView check viewModelFactory or eventTracker for that reason.
     */
    @AppId
    @Inject
    String appId;
    @Inject
    FeedViewModelFactory viewModelFactory;
    @Inject
    FeedEventTracker eventTracker;
    @Inject
    OptInAndShowCommand optInAndShowCommand;
    @Inject
    SdkFeedGame sdkFeedGame;
    @Inject
    GetExternalProfileUseCase getExternalProfileUseCase;
    @Inject
    PrivacyPolicyManager privacyPolicyManager;
    @Inject
    AuthManager authManager;
    /**
     * Set by init() or restored in onCreate from saved state; most setup and theme methods read
     * its unit id, so it must be non-null before they run.
     */
    private FeedConfig config;
    /**
     * Stays null until initViewModel gets past its guards; init() treats null here as "setup not
     * done yet" and repeats injection and setup while it stays null.
     */
    private FeedViewModel viewModel;
    /**
     * Filled in attach order by onTabFragmentAttached and never emptied; the pager's
     * onPageSelected looks tabs up here by page position, and onResume treats element 0 as the
     * first tab.
     */
    private ArrayList<FeedTabFragment> tabFragments = new ArrayList<>();
    private ViewPager viewPager;
    private View rootView;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private View paddingView;
    private ViewGroup firstHeaderLayout;
    private ViewGroup secondHeaderLayout;
    private ViewGroup notificationLayout;
    private OptInAndShowPopButton optInAndShowPopButton;
    private DailyRewardCtaButtonView dailyRewardCtaButtonView;
    private BuzzBannerView bannerView;
    private FeedSessionIdRepository sessionIdRepository;

    /**
     * Created in onViewCreated; the bridge banner observer stores the bottom banner placement
     * here, or null when the bridge banner is off.
     */
    private FeedBannerConfigRepository bannerConfigRepository;

    /**
     * Set only when the view model reports the bottom banner as enabled, and never reset; together
     * with bannerLoaded it gates scroll-driven banner visibility.
     */
    private boolean bottomBannerEnabled = false;
    /**
     * True after the banner reports onLoaded and false after onFailed, so scrolling never reveals
     * a banner that has no ad.
     */
    private boolean bannerLoaded = false;

    private EntryPoint entryPoint;
    /**
     * Sums every resumed span of this fragment and is reported once per destroyed view; for
     * example, resumed 1000 to 4000 and again 10000 to 12000 gives 3000 + 2000 = 5000 ms.
     */
    private long stayDurationMillis = 0L;
    /**
     * Stamped in onResume; sendPauseEvent measures the time since this value.
     */
    private long resumeTimeMillis;
    /**
     * Holds only the most recent resumed span and is reset to zero right after being sent, unlike
     * stayDurationMillis.
     */
    private long viewDurationMillis = 0L;
    /**
     * Ensures the first-open event is sent only once per fragment instance, even though onResume
     * runs many times.
     */
    private boolean firstOpenSent = false;
    private FeedEventListener eventListener = null;
    /**
     * Created on the first call to getSessionId and reused for every event and tab of this
     * instance.
     */
    private String sessionId = null;
    /**
     * The single listener handed to every tab; it forwards each scroll to the caller's
     * feedScrollListener, the opt-in button and, when the bottom banner is on, the banner
     * visibility logic.
     */
    private final FeedScrollListener scrollListener = new FeedScrollListener() {
        @Override
        public void onScroll(int dx, int dy) {
            if (feedScrollListener != null) {
                feedScrollListener.onScroll(dx, dy);
            }
            if (optInAndShowPopButton != null) {
                optInAndShowPopButton.onScroll(dx);
            }
            if (bannerView != null && bottomBannerEnabled) {
                updateBannerVisibility(dx);
            }
        }
    };
    /**
     * Tabs call this to ask for the consent dialog; it goes through the view model so that
     * observePrivacyPolicyUi, not the tab, shows the dialog.
     */
    private final FeedPrivacyPolicyListener privacyPolicyListener = new FeedPrivacyPolicyListener() {
        @Override
        public void showConsentUI() {
            if (viewModel != null) {
                viewModel.showPrivacyPolicyUi();
            }
        }
    };
    private FeedHeaderViewAdapter headerViewAdapter;
    /**
     * Optional listener set by the caller through setFeedHeaderAnimationSettings; scrollListener
     * forwards to it when non-null.
     */
    private FeedScrollListener feedScrollListener = null;
    /**
     * Non-null means a listener is already on the current app bar; onDestroyView resets it so the
     * next view gets its own.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = null;
    private View headerView;
    /**
     * Holds the RxJava subscriptions for the external profile and daily reward; cleared in
     * onDestroyView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered in onAttach and removed in onDetach; routes every child fragment attach to
     * onTabFragmentAttached.
     */
    private final FragmentOnAttachListener attachListener = new FragmentOnAttachListener() {
        @Override
        public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
            onTabFragmentAttached(fragment);
        }
    };
    /**
     * True while a login check started by onStart is still waiting for its callback; it stops
     * later onStart calls from starting a second check.
     */
    private boolean loginCheckRunning = false;
    /**
     * Stays null unless the external auth feature config supplies a manager factory;
     * requestPointHistory does nothing while it is null.
     */
    private ExtauthProviderManager extauthProviderManager;

    private DailyRewardForFeedFragment dailyRewardForFeedFragment = new DailyRewardForFeedFragment(this);

    /**
     * Reports whether a profile banner is needed; called on every init() and after every tab
     * refresh.
     */
    private void notifyFeedInit() {
        if (eventListener != null) {
            eventListener.onFeedInit(needsProfileBanner());
        }
    }

    /**
     * For each emitted reward amount, pushes the notification layout down below the padding view,
     * inflates a new notification view from the config's adapter and appends it, then animates it
     * in for a positive amount or out for zero or less.
     */
    private void observeBaseReward() {
        viewModel.getReceivedBaseReward().observe(getViewLifecycleOwner(), rewardAmount-> {
            adjustNotificationMargin();

            BaseRewardNotificationAdapter adapter =
                    config.buildBaseRewardNotificationAdapter();

            Context context = getContext();
            if (context != null) {
                // Each emission adds another view to notificationLayout; no earlier view is
                // removed here.
                View view = adapter.onCreateView(context, notificationLayout);
                adapter.onBindView(view, rewardAmount);
                notificationLayout.addView(view);
            }

            if (rewardAmount > 0) {
                showBaseRewardToast(notificationLayout);
            } else {
                hideBaseRewardToast(notificationLayout);
            }
        });
    }

    /**
     * An empty placement id hides the banner and registers nothing else; otherwise two more
     * observers are added, one loading the banner when the bottom banner is enabled and one
     * storing or clearing the placement for the bridge banner.
     */
    private void observeBottomBanner() {
        viewModel.getBottomBannerPlacementId().observe(getViewLifecycleOwner(), placementId -> {
          if (placementId.isEmpty()) {
              bannerView.setVisibility(View.GONE);
          } else {
              viewModel.isBottomBannerEnabled().observe(getViewLifecycleOwner(), isEnabled -> {
                  if(isEnabled) {
                      bottomBannerEnabled = true;
                      loadBanner(placementId);
                  }
              });

              viewModel.isBridgeBannerEnabled().observe(getViewLifecycleOwner(), isEnabled -> {
                 if (bannerConfigRepository != null) {
                     if (isEnabled) {
                         bannerConfigRepository.setBannerPlacementId(placementId);
                     } else {
                         bannerConfigRepository.setBannerPlacementId(null);
                     }
                 }
              });
          }
        });
    }

    /**
     * Hides the opt-in button once the view model reports that the opt-in succeeded.
     */
    private void observeOptInPopSuccess() {
        viewModel.getOptInAndShowPopSuccess().observe(getViewLifecycleOwner(), optInAndShowPopSuccess -> {
            optInAndShowPopButton.hide();
        });
    }

    /**
     * Only a true value opens the consent dialog; false emissions do nothing here.
     */
    private void observePrivacyPolicyUi() {
        viewModel.isPrivacyPolicyUiVisible().observe(getViewLifecycleOwner(), isVisible -> {
            if (isVisible) {
                showPrivacyConsent();
            }
        });
    }

    private void observeRefreshFeed() {
        viewModel.getRefreshFeed().observe(getViewLifecycleOwner(), unit -> {
            refreshTabs();
        });
    }

    /**
     * Each tab name list builds tabs and pages for that many entries; the app bar listener is
     * added only once, however many lists are emitted.
     */
    private void observeTabs() {
        viewModel.getTabNames().observe(getViewLifecycleOwner(), list -> {
            setupTabs(config, list);
            setupViewPager(list.size());
            addAppBarOffsetListener();
            applyTabTextColor();
        });

        viewModel.isTabVisible().observe(getViewLifecycleOwner(), (isVisible) -> {
            tabLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * requireNonNull throws if the emitted index has no matching tab, so the index must stay below
     * the tab count.
     */
    private void observeFeedTabIndex() {
        viewModel.getFeedTabIndex().observe(getViewLifecycleOwner(), (index) -> {
            Objects.requireNonNull(tabLayout.getTabAt(index)).select();
        });
    }

    /**
     * Refreshes only tabs that are currently added, then notifies the event listener again so it
     * sees the latest profile banner state.
     */
    private void refreshTabs() {
        for (FeedTabFragment tabFragment : tabFragments) {
            if (tabFragment != null && tabFragment.isAdded()) {
                tabFragment.refresh();
            }
        }
        notifyFeedInit();
    }

    /**
     * Runs from every onResume, but the flag makes only the first call send; missing entry point
     * values are sent as empty strings.
     */
    private void sendFirstOpenEvent() {
        if (firstOpenSent) return;
        firstOpenSent = true;
        String entryPointName =
                entryPoint != null ? entryPoint.getName() : "";
        // The unit id argument is filled with the entry point unit id whenever one is present,
        // and empty otherwise.
        String unitId = entryPoint != null && entryPoint.getUnitId() != null ?
                entryPoint.getUnitId().toString() : "";
        // This is the entry point's own session id, sent alongside this feed's session id from
        // getSessionId.
        String sessionId = entryPoint != null && entryPoint.getSessionId() != null ?
                entryPoint.getSessionId().toString() : "";
        eventTracker.sendFeedCreateFirstOpenEvent(entryPointName, unitId, sessionId, getSessionId());
    }

    /**
     * Math.max keeps a clock that moved backwards from adding a negative span; for example,
     * resumed at 5000 and paused at 8000 adds 3000 to the stay total and sends 3000 as the view
     * duration.
     */
    private void sendPauseEvent() {
        stayDurationMillis += Math.max(System.currentTimeMillis() - resumeTimeMillis, 0);
        viewDurationMillis = Math.max(System.currentTimeMillis() - resumeTimeMillis, 0);
        eventTracker.sendFeedPauseOnViewDurationEvent(viewDurationMillis, getSessionId());
        viewDurationMillis = 0L;
    }

    /**
     * Paints the app bar, root view and banner with the same theme background color looked up by
     * the config's unit id.
     */
    private void applyThemeBackground() {
        BuzzAdFeedTheme theme = FeedThemeManager.get(config.getUnitId());

        Context context = getContext();
        if (context != null) {
            int feedBackgroundColor = ContextCompat.getColor(context, theme.getBackgroundColor());
            appBarLayout.setBackgroundColor(feedBackgroundColor);
            rootView.setBackgroundColor(feedBackgroundColor);
            bannerView.setBackgroundColor(feedBackgroundColor);
        }
    }

    /**
     * When the dialog returns, the view model is told it closed, whatever the consent result was.
     */
    private void showPrivacyConsent() {
        privacyPolicyManager.showConsentUI(requireContext(), consent -> {
            if (viewModel != null) {
                viewModel.onPrivacyPolicyUiClosed();
            }
        });
    }

    /**
     * Creates the repository once per fragment instance; later view recreations reuse it.
     */
    private void initBannerConfigRepository() {
         if (bannerConfigRepository == null) {
             bannerConfigRepository = new FeedBannerConfigRepository(requireContext());
         }
    }

    /**
     * Returns early until the activity, config, injected factory and view all exist; the provider
     * uses the activity as scope, so the view model outlives this fragment's view and is shared
     * with anything in the same activity that asks for it.
     */
    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null || config == null || viewModelFactory == null || getView() == null) return;
        viewModel = new ViewModelProvider(activity, viewModelFactory).get(FeedViewModel.class);
        viewModel.onFeedCreated();

        // Re-binds the header with each new total reward; the header starts at 0 from
        // setupHeaders.
        viewModel.getTotalReward().observe(getViewLifecycleOwner(), totalRewardAmount -> {
            if (headerViewAdapter != null) {
                headerViewAdapter.onBindView(headerView, totalRewardAmount);
            }
        });

        observeBaseReward();
        observeOptInPopSuccess();
        observeTabs();
        observePrivacyPolicyUi();
        observeFeedTabIndex();

        // A POP entry point selects the pop banner config, and every other entry point, including
        // none, selects the feed bottom banner config.
        if ((entryPoint != null) && (entryPoint.getType() == EntryPoint.Type.POP)) {
            viewModel.initPopBannerConfig();
        } else {
            viewModel.initFeedBottomBannerConfig();
        }

        observeBottomBanner();
        observeRefreshFeed();

        // Asked last, after observeBaseReward is registered, so the result reaches the toast.
        viewModel.requestBaseRewardIfAvailable();
    }

    /**
     * Besides the guards of initViewModel, this also requires the fragment to be added; it builds
     * the headers, opt-in button, daily reward and background on the current view.
     */
    private void setupFeedIfReady() {
        if (!isAdded() || config == null || viewModelFactory == null || getView() == null) return;

        fetchExternalProfile();
        setupHeaders(config);
        setupOptInPopButton(config);
        observeDailyReward();
        applyThemeBackground();
    }

    /**
     * The first call creates a random UUID and saves it through the repository, which needs a
     * context; requireContext throws if that first call happens while the fragment is detached.
     */
    public String getSessionId() {
         if (sessionId == null) {
             sessionId = UUID.randomUUID().toString();
             if (sessionIdRepository == null) {
                 sessionIdRepository = new FeedSessionIdRepository(requireContext());
             }
             sessionIdRepository.setFeedSessionId(sessionId);
         }
         return sessionId;
    }

    /**
     * Same as the three-argument init with no event listener and no entry point.
     */
    public void init(FeedConfig config) {
        init(config, null, null);
    }

    /**
     * Sets the feed configuration, event listener and entry point, and sets up the feed on the first call.
     * @param config FeedConfig instance
     * @param eventListener FeedEventListener instance
     * @param entryPoint EntryPoint instance
     */
    public void init(FeedConfig config,
                     FeedEventListener eventListener,
                     EntryPoint entryPoint) {
        this.config = config;
        this.eventListener = eventListener;
        this.entryPoint = entryPoint;

        // Injection and setup run only while the view model is missing; once setup has succeeded,
        // later calls just replace the stored fields and notify the listener.
        if (viewModel == null) {
            injectFeedComponent(config);

            sendEntryPointEvent(entryPoint);
            initViewModel();
            setupFeedIfReady();

            // Tabs attached before injection were skipped by initTabFragment because
            // viewModelFactory was null, so they are set up here.
            initTabFragments(config);
        }
        notifyFeedInit();
    }

    /**
     * Registering here, before child fragments are created or restored, means every tab that
     * attaches reaches onTabFragmentAttached.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        getChildFragmentManager().addFragmentOnAttachListener(attachListener);
    }

    /**
     * Only ads whose action type is handled by the client ask for point history on click.
     */
    @Override
    public void onClicked(@NonNull NativeAd nativeAd) {
        if (nativeAd.getAd().isActionTypeForClient()) {
            requestPointHistory(nativeAd);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, which re-attaches restored child tabs, so
        // onTabFragmentAttached already has the config; the keys match onSaveInstanceState.
        if (savedInstanceState != null) {
            this.config = (FeedConfig) savedInstanceState.getSerializable("com.zenvitec.buzzad.benefit.presentation.feed.KEY_FEED_CONFIG");
            this.entryPoint = savedInstanceState.getParcelable("com.zenvitec.buzzad.benefit.presentation.feed.KEY_ENTRY_POINT");
        }

        ExtauthProviderConfig extauthProviderConfig =
                BuzzAdBenefitBase.getInstance().getConfig().getFeatureConfig(
                        ConfigurableFeature.EXTAUTH_PROVIDER,
                        ExtauthProviderConfig.class);

        // The manager is bound to this fragment's lifecycle and is created only when the feature
        // config and its factory are both present.
        if (extauthProviderConfig != null && extauthProviderConfig.extauthProviderManagerFactory != null) {
            extauthProviderManager = extauthProviderConfig.extauthProviderManagerFactory.getProviderManager(
                    requireContext(),
                    getLifecycle()
            );
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and caches child views; the setup that uses them waits for onViewCreated
        // or init().
        rootView = inflater.inflate(R.layout.bz_fragment_feed, container, false);
        viewPager = rootView.findViewById(R.id.feedViewPager);
        tabLayout = rootView.findViewById(R.id.feedTabLayout);
        appBarLayout = rootView.findViewById(R.id.feedAppBarLayout);
        paddingView = rootView.findViewById(R.id.paddingView);
        firstHeaderLayout = rootView.findViewById(R.id.feedFirstHeaderLayout);
        secondHeaderLayout = rootView.findViewById(R.id.feedSecondHeaderLayout);
        notificationLayout = rootView.findViewById(R.id.feedNotificationLayout);
        optInAndShowPopButton = rootView.findViewById(R.id.optInAndShowPopButton);
        bannerView = rootView.findViewById(R.id.buzzBannerView);
        dailyRewardCtaButtonView = rootView.findViewById(R.id.dailyRewardCtaButtonView);

        return rootView;
    }

    /**
     * Reports the total stay time for this view, then releases the header, daily reward and banner
     * tied to it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventTracker != null) {
            eventTracker.sendFeedDestroyStayDurationEvent(stayDurationMillis, getSessionId());
        }
        if (headerViewAdapter != null) {
            headerViewAdapter.onDestroyView();
        }

        // Cleared rather than disposed, so the CompositeDisposable still accepts subscriptions made
        // for a recreated view of the same instance.
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
        // Lets addAppBarOffsetListener register a listener again on the next view's app bar.
        offsetChangedListener = null;

        dailyRewardForFeedFragment.onDestroyView();

        bannerView.onDestroy();
    }

    @Override
    public void onDetach() {
        // Undoes the registration made in onAttach.
        super.onDetach();

        FragmentManager fragmentManager = getChildFragmentManager();

        fragmentManager.removeFragmentOnAttachListener(attachListener);
    }

    @Override
    public void onImpressed(@NonNull NativeAd nativeAd) {
        // Do nothing
    }

    /**
     * Every participation asks for point history, unlike onClicked, which checks the action type.
     */
    @Override
    public void onParticipated(@NonNull NativeAd nativeAd) {
        requestPointHistory(nativeAd);
    }

    @Override
    public void onPause() {
        super.onPause();
        sendPauseEvent();
        bannerView.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Starts the span that sendPauseEvent measures on the next pause.
        resumeTimeMillis = System.currentTimeMillis();

        sendFirstOpenEvent();

        // The banner is resumed only when the privacy manager allows ad allocation.
        if (privacyPolicyManager.canAllocateAd()) {
            bannerView.onResume();
        }

        // Only a first tab that is a FeedTabAdFragment refreshes its daily reward.
        if (tabFragments.size() > 0 && tabFragments.get(0) instanceof FeedTabAdFragment) {
            ((FeedTabAdFragment) tabFragments.get(0)).refreshDailyReward();
        }
    }

    @Override
    public void onRewardRequested(@NonNull NativeAd nativeAd) {
        // Do nothing
    }

    @Override
    public void onRewarded(@NonNull NativeAd nativeAd, @NonNull RewardResult rewardResult) {
        // Do nothing
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The entry point is saved only together with a non-null config.
        if (config != null) {
            outState.putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.KEY_FEED_CONFIG", config);
            outState.putParcelable("com.zenvitec.buzzad.benefit.presentation.feed.KEY_ENTRY_POINT", entryPoint);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Context context = getContext();

        if (context == null) {
            BuzzLog.d(logTag, "onStart() - Invalid State: Context is null");
            return;
        }

        // While a check is already waiting, a repeated onStart returns here; the flag clears only
        // when the login callback runs.
        if (loginCheckRunning) {
            return;
        }

        loginCheckRunning = true;
        createLoginCheckAction(
                context,
                () -> {
                    loginCheckRunning = false;
                    if (viewModel != null) {
                        // After login, the view model decides whether the consent dialog should be
                        // shown.
                        viewModel.initializePrivacyPolicyUiVisibility();
                    }
                }
        ).execute();
    }

    /**
     * Second entry point into setup, for when init() ran before the view existed; after init() has
     * finished setup, the view model call returns early and the rest runs again for this view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        setupFeedIfReady();

        initBannerConfigRepository();
    }

    /**
     * Only stores the value; it takes effect in the first-open event, banner config choice and
     * saved state that read it later.
     */
    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    /**
     * Sets the listener notified on feed scroll and the paddingView minimum height.
     * @param scrollListener listener notified on feed scroll
     * @param paddingViewHeight : paddingView height(px)
     */
    public void setFeedHeaderAnimationSettings(FeedScrollListener scrollListener,
                                               int paddingViewHeight) {
        // The padding view is changed only while added; a null listener returns before the tabs
        // are touched, and tabs get the internal fan-out listener rather than the caller's.
        this.feedScrollListener = scrollListener;
        if (isAdded()) {
            paddingView.setMinimumHeight(paddingViewHeight);
        }

        if (scrollListener == null) return;

        for (FeedTabFragment fragment : tabFragments) {
            if (fragment != null && fragment.isAdded()) {
                fragment.setFeedScrollListener(this.scrollListener);
            }
        }
    }

    /**
     * Adds the listener to the feed's {@link AppBarLayout} and sets the paddingView minimum height.
     * @param listener OnOffsetChangedListener
     * @param paddingViewHeight : paddingView height(px)
     */
    public void setFeedHeaderAnimationSettings(AppBarLayout.OnOffsetChangedListener listener,
                                               int paddingViewHeight) {
        // Needs appBarLayout from onCreateView, since this call is made before the isAdded check.
        appBarLayout.addOnOffsetChangedListener(listener);

        if (isAdded()) {
            paddingView.setMinimumHeight(paddingViewHeight);
        }
    }

    /**
     * The two TabLayout helper listeners keep the tab strip and pager in step in both directions;
     * up to 3 pages on each side of the current one stay alive offscreen.
     */
    private void setupViewPager(int numberOfTabs) {
        BuzzAdFeedTheme theme = FeedThemeManager.get(config.getUnitId());

        Context context = getContext();
        if (context != null) {
            viewPager.setBackgroundColor(ContextCompat.getColor(context, theme.getBackgroundColor()));
        }

        viewPager.setAdapter(createPagerAdapter(numberOfTabs));
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        ((FeedViewPager)viewPager).setNestedScrollingEnabled(true);

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        tabLayout.selectTab(tabLayout.getTabAt(viewPager.getCurrentItem()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // Looks up the tab by page position, which relies on tabFragments being in page
                // order.
                tabFragments.get(position).onTabSelected();

                eventTracker.sendFeedClickCustomTabEvent(position, viewModel.getTabNames().getValue(), viewModel.getFilterNames().getValue(), getSessionId());

                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Throws IllegalStateException when no component provider is registered under the key used
     * here; otherwise fills the injected fields.
     */
    private void injectFeedComponent(FeedConfig config) {
        FeedComponentProvider componentProvider =
                (FeedComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");

        if (componentProvider == null) {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }
        componentProvider.getFeedComponent(config).inject(this);
    }

    /**
     * Fetches the external profile only when the game is integrated and no profile is set yet; the
     * request runs on the IO scheduler and its result is applied on the main thread.
     */
    private void fetchExternalProfile() {
        if (!sdkFeedGame.isIntegrated() || sdkFeedGame.isProfileSet()) {
            return;
        }

        Disposable disposable =
                getExternalProfileUseCase.execute(config.getUnitId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                externalProfile -> sdkFeedGame.setProfile(externalProfile, authManager.getUserProfile().getAdId()),
                                error -> BuzzLog.e(logTag, "Fail to get externalProfile: " + error));
        disposables.add(disposable);
    }

    /**
     * Sets up the daily reward button only when the stream emits true; errors are just logged.
     */
    private void observeDailyReward() {
        Disposable disposable = viewModel.isDailyRewardEnabled().subscribe(enabled -> {
            if (enabled) {
                dailyRewardForFeedFragment.init(
                        viewModel.dailyRewardForFeedViewModel(),
                        dailyRewardCtaButtonView,
                        config.getUnitId(),
                        FeedThemeManager.get(config.getUnitId())
                );
            }
        }, error -> {
            BuzzLog.e(logTag, "DailyRewardEnabled error: " + error);
        });

        disposables.add(disposable);
    }

    /**
     * True only when the user profile needs more information and the config enables the profile
     * banner; a null config gives false.
     */
    private boolean needsProfileBanner() {
        boolean needMoreInformation = new BuzzUserProfileUtil().needMoreInformation();
        return needMoreInformation && config != null && config.isProfileBannerEnabled();
    }

    /**
     * The header adapter is optional and is first bound with 0; the profile banner goes in the
     * second header layout, and closing it hides that layout and refreshes the tabs.
     */
    private void setupHeaders(@NonNull FeedConfig config) {
        headerViewAdapter = config.buildHeaderViewAdapter();

        if (headerViewAdapter != null) {
            headerView = headerViewAdapter.onCreateView(getContext(), firstHeaderLayout);
            headerViewAdapter.onBindView(headerView, 0);
            firstHeaderLayout.addView(headerView);
        }

        applyDefaultHeader();

        if (needsProfileBanner()) {
            ProfileFeedHeaderViewAdapter profileBannerHeaderAdapter = new ProfileFeedHeaderViewAdapter(
                    config.getUnitId(),
                    () -> {
                        secondHeaderLayout.setVisibility(View.GONE);
                        refreshTabs();
                        // Returns null to satisfy the callback's return type.
                        return null;
                    }
            );


            View profileBannerHeaderView = profileBannerHeaderAdapter.onCreateView(getContext(), secondHeaderLayout);
            profileBannerHeaderAdapter.onBindView(profileBannerHeaderView, 0);
            secondHeaderLayout.addView(profileBannerHeaderView);
        }
    }


    /**
     * Only a header built by DefaultFeedHeaderViewAdapter is made visible here.
     */
    private void applyDefaultHeader() {
        if (headerView != null) {
            if (headerViewAdapter != null && headerViewAdapter instanceof DefaultFeedHeaderViewAdapter) {
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every attached FeedTabFragment is stored and then set up, which does nothing while injection
     * has not happened yet.
     */
    private void onTabFragmentAttached(Fragment fragment) {
        if (fragment instanceof FeedTabFragment) {
            FeedTabFragment tabFragment = (FeedTabFragment) fragment;
            tabFragments.add(tabFragment);

            initTabFragment(tabFragment, config);
        }
    }

    private void addAppBarOffsetListener() {
        // Added only once per view, so later tab list emissions do not stack listeners.
        if (offsetChangedListener != null) {
            return;
        }
        // Forwards every app bar offset change to each added tab.
        offsetChangedListener = (appBarLayout, verticalOffset) -> {
            for (FeedTabFragment tabFragment : tabFragments) {
                if (tabFragment != null && tabFragment.isAdded()) {
                    tabFragment.notifyAppBarOffsetChanged();
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    private void initTabFragments(@NonNull FeedConfig config) {
        for (FeedTabFragment fragment : tabFragments) {
            initTabFragment(fragment, config);
        }
    }

    /**
     * Skipped for null tabs and before injection; init() calls initTabFragments later to catch
     * those.
     */
    private void initTabFragment(FeedTabFragment fragment, @NonNull FeedConfig config) {
        if (fragment != null && viewModelFactory != null) {
            fragment.init(config, scrollListener, privacyPolicyListener, viewModelFactory, getSessionId());
            fragment.setOnNativeAdEventListener(this);
            fragment.setEventTracker(eventTracker);
        }
    }

    private void setupOptInPopButton(@NonNull FeedConfig config) {
        OptInAndShowPopButtonHandler optInAndShowPopButtonHandler =
                config.buildOptInAndShowPopButtonHandler();

        // The button stays hidden when there is no handler, no command, or the command reports it
        // is already enabled; only otherwise is it shown and a show event sent.
        if (optInAndShowPopButtonHandler == null || optInAndShowCommand == null || optInAndShowCommand.isEnabled()) {
            optInAndShowPopButton.hide();
            return;
        }

        optInAndShowPopButtonHandler.init(config.getUnitId(), optInAndShowCommand);
        optInAndShowPopButton.setText(
                optInAndShowPopButtonHandler.getOptInAndShowPopButtonText(requireContext()));

        optInAndShowPopButton.setOnClickListener(view -> {
            optInAndShowPopButtonHandler.onOptInAndShowPopButtonClick(view);
            eventTracker.sendFeedClickFabEvent(getSessionId());
        });

        optInAndShowPopButton.show();
        optInAndShowPopButton.setBuzzAdTheme(FeedThemeManager.get(config.getUnitId()));
        eventTracker.sendFeedShowFabEvent(getSessionId());
    }

    private FragmentPagerAdapter createPagerAdapter(int numberOfTab) {
        // With this behavior only the current page is resumed; the other pages stop at STARTED.
        return new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Each position gets a new FeedTabAdFragment whose container tag is the fixed
                // prefix followed by the position, for example the prefix plus "2" for position 2.
                FeedTabFragment fragment = new FeedTabAdFragment();

                Bundle bundle = new Bundle();
                bundle.putString("com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG",
                        "com.zenvitec.buzzresource.bottomsheet.dialogfragment.ZenvitecBottomSheetBehavior.VIEW_PAGER_TAG" + position);
                bundle.putInt("com.zenvitec.buzzad.benefit.presentation.feed.tab.TAB_INDEX", position);

                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return numberOfTab;
            }
        };
    }

    /**
     * Only raises the margin; for example, a padding height of 120 and a top margin of 40 give
     * 120, and a top margin of 150 stays 150.
     */
    private void adjustNotificationMargin() {
        int paddingViewHeight = paddingView.getMinimumHeight();
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) notificationLayout.getLayoutParams();

        layoutParams.topMargin = Math.max(paddingViewHeight, layoutParams.topMargin);
        notificationLayout.setLayoutParams(layoutParams);
    }

    /**
     * Shows the toast with the show-in animation, then 3000 ms after that animation ends, starts
     * the hide animation; both steps return early if the fragment has lost its view.
     */
    private void showBaseRewardToast(final View view) {

        if (!isAdded() || getView() == null) return;

        Animation animation =
                AnimationUtils.loadAnimation(view.getContext(), R.anim.feed_base_reward_toast_show_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();

                new Handler().postDelayed(() -> {
                    hideBaseRewardToast(view);
                }, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(animation);
    }

    /**
     * Plays the show-out animation and sets the view to GONE when it ends.
     */
    private void hideBaseRewardToast(final View view) {

        if (!isAdded() || getView() == null) return;

        Animation animation =
                AnimationUtils.loadAnimation(view.getContext(), R.anim.feed_base_reward_toast_show_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(animation);
    }

    /**
     * Applies the theme's tab text selector only when it resolves to a non-null color list.
     */
    private void applyTabTextColor() {
        BuzzAdFeedTheme theme = FeedThemeManager.get(config.getUnitId());

        //Tab Text color
        Context context = getContext();
        if (context != null) {
            ColorStateList tabTextColors = ContextCompat.getColorStateList(context, theme.getTabTextColorSelector());
            if (tabTextColors != null) {
                this.tabLayout.setTabTextColors(tabTextColors);
            }
        }
    }

    /**
     * Matches the entry point name against the PUSH and PUSH_SERVICE_NOTI type names; any other
     * name, or no entry point, sends nothing.
     */
    private void sendEntryPointEvent(@Nullable EntryPoint entry) {
        if (entry != null) {
            if (EntryPoint.Type.PUSH.toString().equals(entry.getName())) {
                eventTracker.sendPushClickFeedEntryEvent();
            } else if (EntryPoint.Type.PUSH_SERVICE_NOTI.toString().equals(entry.getName())) {
                eventTracker.sendPushServiceNotiClickFeedEntryEvent();
            }
        }
    }

    private void setupTabs(FeedConfig config, List<String> tabGroupNames) {
        Context context = getContext();
        BuzzAdFeedTheme theme = FeedThemeManager.get(config.getUnitId());

        if (context == null) {
            return;
        }

        // The indicator uses the theme indicator color only when there is a color and no selector;
        // every other case falls back to the tab background color.
        if (theme.getTabIndicatorColor() != null && theme.getTabIndicatorSelector() == null) {
            this.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, theme.getTabIndicatorColor()));
        } else {
            this.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, theme.getTabBackgroundColor()));
        }
        this.tabLayout.setBackground(ContextCompat.getDrawable(requireContext(), theme.getTabBackgroundColor()));

        for (String tabName : tabGroupNames) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabName);

            //Selector Color
            if (theme.getTabIndicatorColor() == null && theme.getTabIndicatorSelector() == null) {
                tab.view.setBackground(ContextCompat.getDrawable(requireContext(), theme.getDefaultTabIndicatorSelector()));
            } else if (theme.getTabIndicatorSelector() != null) {
                tab.view.setBackground(ContextCompat.getDrawable(requireContext(), theme.getTabIndicatorSelector()));
            }

            tabLayout.addTab(tab);
        }
    }

    /**
     * Configures a 320x50 banner for the placement; the listener records load state and sends show
     * and click events, and a failure hides the banner but sends an event only for a no-ad error.
     */
    private void loadBanner(String placementId) {
        BuzzBannerConfig config = new BuzzBannerConfig.Builder()
                                      .placementId(placementId)
                                      .bannerSize(BuzzBanner.BannerSize.W320XH50)
                                      .build();

        bannerView.setBuzzBannerConfig(config);
        bannerView.setBuzzBannerViewListener(new BuzzBannerViewListener() {
            @Override
            public void onLoaded() {
                bannerLoaded = true;
                eventTracker.sendFeedShowBannerEvent(placementId, getSessionId());
            }

            @Override
            public void onFailed(AdError adError) {
                bannerLoaded = false;
                bannerView.setVisibility(View.GONE);
                if(adError.isNoAdError()) {
                    eventTracker.sendNoAdBannerEvent(placementId, false, getSessionId());
                }
            }

            @Override
            public void onClicked() {
                eventTracker.sendFeedClickBannerEvent(placementId, getSessionId());
            }

        });

        // As in onResume, the banner is resumed only when ad allocation is allowed.
        if (privacyPolicyManager.canAllocateAd()) {
            bannerView.onResume();
        }
    }

    /**
     * Throws IllegalStateException when the external auth config is missing; needs a non-null
     * config for its unit id.
     */
    private CheckLoginAction createLoginCheckAction(Context context,
                                                    OnLoggedInListener onLoggedInListener) {
        ExtauthProviderConfig extauthProviderConfig =
                BuzzAdBenefitBase.getInstance()
                        .getConfig()
                        .getFeatureConfig(
                                ConfigurableFeature.EXTAUTH_PROVIDER,
                                ExtauthProviderConfig.class);

        if (extauthProviderConfig == null) {
            throw new IllegalStateException("extauthProviderConfig is not prepared");
        }

        return extauthProviderConfig.feedOpenActionFactory
                .with(context, config.getUnitId())
                .getCheckLoginAction(onLoggedInListener);
    }

    /**
     * Shows the point history message on the root view only when a provider manager exists.
     */
    private void requestPointHistory(@NonNull NativeAd nativeAd) {
        if (extauthProviderManager != null) {
            extauthProviderManager.requestPointHistoryMessage(rootView, nativeAd.getAd());
        }
    }

    /**
     * Does nothing until the banner is both enabled and loaded; a dx below 10, such as 4, hides
     * the banner through a posted task, and 10 or more, such as 15, shows it at once.
     */
    private void updateBannerVisibility(int dx) {
        if (!bottomBannerEnabled || !bannerLoaded) {
            return;
        }

        if (dx < 10) {
            new Handler(Looper.getMainLooper()).post(() -> bannerView.setVisibility(View.GONE));
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Receives scroll events from the feed tabs.
     */
    public interface FeedScrollListener {
        /**
         * Implemented by the internal scrollListener, which each tab receives, and optionally by
         * the caller through setFeedHeaderAnimationSettings.
         */
        void onScroll(int dx, int dy);
    }

    /**
     * FeedFragment lifecycle event listener
     */
    public interface FeedEventListener {
        /**
         * Called when the feed is initialized or its tabs are refreshed.
         */
        void onFeedInit(boolean isProfileRequired);
    }

    /**
     * To receive event for user consent form
     */
    public interface FeedPrivacyPolicyListener {
        /**
         * Implemented by privacyPolicyListener, which sends the request to the view model.
         */
        void showConsentUI();
    }
}
