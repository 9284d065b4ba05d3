/*
 * Entry point for the pop overlay feature. initialize() builds the pop component, publishes the
 * single instance through the static field read by getInstance(), registers the session-ready
 * receiver and starts the control service. Activation follows a fixed chain. First the overlay
 * permission is checked or requested through a permission activity and a bus event. Then
 * post-notification permission is requested. Finally, if the control service is not already
 * running, the code waits for the service's start event, turns the opt-in flag on and starts the
 * service. All activation requests share one disposable container, and enabling or disabling the
 * opt-in flag records an event only when the flag actually changes.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;

import androidx.annotation.NonNull;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.utils.PlatformUtils;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopParam;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.Injection;
import com.zenvitec.buzzad.benefit.pop.di.PopComponent;
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceOnStartCommandEvent;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.receiver.BuzzAdPopSessionReadyReceiver;
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import javax.inject.Inject;

/**
 * 팝업 진입점
 *
 */
public class BuzzAdPop {
    public static final String TAG = "BuzzAdPop";
    public static final String PREF_KEY_LAST_PREVIEW_TURN_ON_TIMESTAMP = "pop-handler-last-preview-turn-on-timestamp";
    public static final String PREF_KEY_SYSTEM_WINDOW_INSET_TOP = "buzzad-pop-system-window-inset-top";
    /**
     * Assigned only in initialize(). getInstance() and every static helper that calls it throw
     * until then.
     */
    static BuzzAdPop current;

    private final Context context;
    private final PopEventTracker eventTracker;
    private final BuzzAdPopOptInManager optInManager;
    private final PopConfig config;
    /**
     * Replaced by setTheme(). Its pop name is passed to the permission activity when overlay
     * permission is requested.
     */
    private BuzzAdPopTheme theme = BuzzAdPopTheme.getDefault();

    public interface PopActivateListener {
        void onActivated();
        void onActivationFailed(Throwable throwable);
    }

    /**
     * 기본 생성자
     *
     * 사용 불가
     */
    @Inject
    BuzzAdPop(Context context, BuzzAdPopOptInManager optInManager, PopConfig config, PopEventTracker eventTracker) {
        this.context = context;
        this.optInManager = optInManager;
        this.eventTracker = eventTracker;
        this.config = config;
    }

    /**
     * Shared by every startPopControl() call. It is cleared entirely when any service-start event
     * arrives, which also disposes subscriptions from other pending requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Throws IllegalStateException when initialize() has not yet run.
     */
    public static BuzzAdPop getInstance() {
        if (current != null) {
            return current;
        } else {
            throw new IllegalStateException("Please set PopConfig in Application class");
        }
    }

    /**
     * 권한이 있는지 알려줍니다.
     *
     * @param context
     * @return 권한을 가지고 있으면 true, 권한을 가지고 있지 않으면 false
     */
    public static boolean hasPermission(@NonNull Context context) {
        return OverlayPermissionUseCase.hasPermission(context);
    }

    /**
     * 권한을 받기 위한 페이지로 이동합니다.
     * permission 권한이 없으면 권한을 얻을때까지 pop이 활성화되지 않습니다.
     *
     * @param activity
     */
    public static void requestPermission(Activity activity, int requestCode) {
        // Builds a new event tracker for the configured unit on each call, so getInstance() must
        // already succeed.
        overlayPermissionUseCase().requestPermissionIfNeeded(activity, requestCode);
    }

    /**
     * 오버레이 퍼미션을 허용하기 위해 다이얼로그를 노출한다.
     * @param activity
     * @param overlayPermissionConfig
     */
    public static void requestPermissionWithDialog(Activity activity, @NonNull PopOverlayPermissionConfig overlayPermissionConfig) {
        overlayPermissionUseCase().requestPermissionWithDialog(activity, overlayPermissionConfig);
    }

    /**
     * 현재 Pop 기능이 실행되고 있는지 알려줍니다.
     * @param context
     * @return
     */
    public static boolean isPopControlServiceRunning(@NonNull Context context) {
        // Returns true only when the opt-in manager reports pop enabled with permission and the
        // configured control service class is among the running services. Otherwise it returns
        // false without querying services.
        PopConfig config = getInstance().config;
        final boolean isEnabled = getInstance().optInManager.isPopEnabledAndHasPermission(context);
        if (isEnabled && config != null) {
            final String name = config.getPopControlServiceClass().getName();
            return PlatformUtils.isServiceRunning(context, name);
        } else {
            return false;
        }
    }

    /**
     * Pop 기능을 개별적으로 시작합니다. 사용자가 기능을 끄기 전까지 실행합니다.
     *
     * @param activateListener 활성화 이벤트 리스너
     */
    public void activate(PopActivateListener activateListener) {
        startPopControl(activateListener);
    }

    /**
     * Pop 을 개별적으로 종료합니다.
     */
    public void deactivate(Context context) {
        // Stops the service first, then clears the opt-in flag. A DISABLE event is tracked only if
        // the flag was on.
        Intent intent = createServiceIntent(context, config);
        context.stopService(intent);

        disablePopIfEnabled();
    }

    public BuzzAdPopTheme getTheme() {
        return theme;
    }

    public boolean isPopEnabled(){
        return optInManager.isPopEnabled();
    }

    /**
     * 기사들을 미리 준비해야 할 때 호출합니다.
     */
    public void load(PopAdLoadListener loadListener) {
        Context context = this.context;
        // The same unit id selects both the component and the objects-holder entry written below.
        String unitId = this.config.getUnitId();

        FeedHandler feedHandler = popComponent(context, unitId).feedHandler();
        feedHandler.preload(new FeedHandler.FeedPreloadListener() {
            @Override
            public void onPreloaded() {
                // Only the first article is kept. If the preload produced none, the holder is left
                // unchanged.
                NativeArticle nativeArticle = feedHandler.getFirstNativeArticle();
                if (nativeArticle != null) {
                    Injection.getPopObjectsHolder().set(
                            config.getUnitId(),
                            null,
                            nativeArticle
                    );
                }

                // onComplete fires on both success and error, so callers cannot tell whether
                // anything was stored.
                loadListener.onComplete();
            }

            @Override
            public void onError(AdError error) {
                // An already-running preload is logged as a warning. Every error still completes
                // the listener.
                if(error.getAdErrorType() == AdError.AdErrorType.WAITING_FOR_RESPONSE) {
                    BuzzLog.w(TAG, "Preload Error: Already preloading");
                }

                loadListener.onComplete();
            }


        });
    }

    public void setTheme(BuzzAdPopTheme theme) {
        this.theme = theme;

        // The pop feed gets its own theme only when a base feed config exists and uses a different
        // unit id. For example, base "A" and pop feed "B" applies the pop theme to "B"; if both
        // are "A", the shared feed theme is left alone.
        final FeedConfig baseFeedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig.class);
        if (baseFeedConfig != null && !config.getFeedConfig().getUnitId().equals(baseFeedConfig.getUnitId())) {
            final BuzzAdFeedTheme feedTheme = BuzzAdFeedTheme.getDefault();
            feedTheme.apply(theme);

            FeedThemeManager.set(config.getFeedConfig().getUnitId(), feedTheme);
        }
    }

    static void initialize(Context context, PopConfig config) {
        // Runs first, so the legacy opt-in flag is written before the component is built or the
        // service is started.
        migrateLegacyPopState(context);
        Context appContext = context.getApplicationContext();
        // Registered with the application context so the receiver does not hold the caller's
        // context.
        final BuzzAdPopSessionReadyReceiver sessionReadyReceiver = new BuzzAdPopSessionReadyReceiver(
                appContext,
                config.getUnitId(),
                BuzzAdBenefitBase.getInstance().getCore().getUserProfile()
        );
        sessionReadyReceiver.register();

        PopComponent popComponent = popComponent(context, config.getUnitId());
        // The internal holder receives the component before the public instance is published
        // below.
        BuzzAdPopInternal.setComponent(popComponent);
        BuzzAdPop buzzAdPop = popComponent.buzzAdPop();
        BuzzAdPop.current = buzzAdPop;

        final StartServiceUseCase startServiceUseCase = new StartServiceUseCase();
        // Passes true here, while startPopControl() passes false.
        startServiceUseCase.execute(context, true);
    }

    public void show() {
        show((ExtraShowPopParam) null);
    }

    /**
     * 현재 준비된 기사의 미리보기를 보여줍니다.
     */
    public void show(ExtraShowPopParam extraParam) {
        startPopControl(new PopActivateListener() {
            @Override
            public void onActivated() {
                // Showing the pop also turns the opt-in flag on, tracking ENABLE only on a real
                // change.
                enablePopIfDisabled();

                // Each show gets a fresh random id. The purpose unit comes from the extra
                // parameter, or is null when none is given.
                EntryPoint entryPoint = new EntryPoint(
                        EntryPoint.Type.POP,
                        extraParam != null ? extraParam.getPurposeUnitId() : null,
                        new ParcelUuid(UUID.randomUUID())
                );

                PopComponent component = popComponent(context, config.getUnitId());

                component.showPopUseCase().showPop(new ShowPopParam(null, entryPoint, extraParam));

                // Runs after the pop is shown: it resets the frequency-capping count when the use
                // case decides to, then refreshes its config.
                updateCustomPreview(context);
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                BuzzLog.e(TAG, throwable);
            }
        });
    }

    public void showFeed() {
        startPopControl(new PopActivateListener() {
            @Override
            public void onActivated() {
                enablePopIfDisabled();

                PopComponent component = popComponent(context, config.getUnitId());

                component.showPopUseCase().showPopAndOpenFeed();
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                BuzzLog.e(TAG, throwable);
            }
        });
    }

    private void updateCustomPreview(Context context){
        PopComponent component = popComponent(context, config.getUnitId());

        CustomPreviewMessageUseCase customPreviewMessageProvider = component.customPreviewMessageUseCase();
        customPreviewMessageProvider.resetFrequencyCappingCountIfNeeded();
        customPreviewMessageProvider.updateConfig();
    }

    /**
     * Tracks DISABLE only on an actual transition, so a second call in a row records nothing.
     */
    void disablePopIfEnabled() {
        if (optInManager.isPopEnabled()) {
            optInManager.disablePop();
            eventTracker.trackEvent(PopEventTracker.EventType.DISABLE, PopEventTracker.EventName.POP);
        }
    }

    private static OverlayPermissionUseCase overlayPermissionUseCase() {
        PopConfig config = BuzzAdPop.getInstance().config;
        PopEventTracker eventTracker = new PopEventTracker(config.getUnitId(), new AttributeMapBuilderImpl());

        return new OverlayPermissionUseCase(eventTracker);
    }

    Intent createServiceIntent(Context context, PopConfig config) {
        return new Intent(context, config.getPopControlServiceClass());
    }

    /**
     * On API 23 and above without overlay permission, this launches the permission activity and
     * emits the isGrant value of the first permission-complete event from the bus. Below API 23,
     * or when permission is already held, it emits true at once.
     */
    Single<Boolean> requestOverlayPermissionIfNeeded(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission(context)) {
            context.startActivity(BuzzPermissionActivity.getIntent(context, config.getUnitId(), theme.getPopName()));

            return RxBus.INSTANCE
                    .register(PopPermissionCompleteEvent.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(PopPermissionCompleteEvent::isGrant)
                    .firstOrError();
        } else {
            return Single.just(true);
        }
    }

    private static PopComponent popComponent(Context context, String unitId) {
        // Looks up the provider registered under the pop key. A missing registration means the
        // base SDK was not initialized, so an IllegalStateException is thrown.
        PopComponentProvider provider = (PopComponentProvider) com.zenvitec.dagger.base.Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit-pop");
        if (provider != null) {
            return provider.getPopComponent(context, unitId);
        } else {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }
    }

    private void enablePopIfDisabled() {
        if (!optInManager.isPopEnabled()) {
            optInManager.enablePop();
            eventTracker.trackEvent(PopEventTracker.EventType.ENABLE, PopEventTracker.EventName.POP);
        }
    }

    void startPopControl(PopActivateListener activateListener) {
        // The whole activation chain starts only on subscribe. Its disposable is kept in the
        // shared container.
        Disposable disposable = requestOverlayPermissionIfNeeded(context)
                .subscribe(grantStatus -> {
                    if (grantStatus) {
                        // The false argument is passed through unchanged to the notification
                        // permission request.
                        Disposable requestPostNotificationDisposable = BuzzAdBenefitBase
                                .getInstance()
                                .postNotificationPermissionHelper
                                .requestPostNotificationPermissionIfNeeded(false)
                                .doAfterTerminate(() -> {
                                    // If the service is already running, the listener is told
                                    // right away and no service start is attempted.
                                    if (BuzzAdPop.isPopControlServiceRunning(context)) {
                                        activateListener.onActivated();
                                    } else {
                                        // The subscription to the start event is made before the
                                        // service is started, so the event cannot be missed.
                                        Disposable onStartDisposable = RxBus.INSTANCE
                                                .register(PopControlServiceOnStartCommandEvent.class)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(e -> {
                                                    // Clears every subscription in the shared container,
                                                    // including this one, so only the first start event
                                                    // is handled.
                                                    disposables.clear();

                                                    if (e.isStarted()) {
                                                        activateListener.onActivated();
                                                    } else {
                                                        // A failed start turns the opt-in flag back off
                                                        // before reporting the failure.
                                                        disablePopIfEnabled();
                                                        activateListener.onActivationFailed(new Throwable("Pop service cannot start"));
                                                    }
                                                }, e -> {
                                                    BuzzLog.e(TAG, e);
                                                });

                                        disposables.add(onStartDisposable);
                                        // The opt-in flag is turned on before the service start
                                        // below, so it is already on when the service starts.
                                        enablePopIfDisabled();

                                        final StartServiceUseCase startServiceUseCase = new StartServiceUseCase();
                                        startServiceUseCase.execute(context, false);
                                    }
                                })
                                .subscribe(isGrantStatus -> {},
                                        error -> BuzzLog.e(TAG, "requestPostNotificationPermissionIfNeeded error : " + error)
                                );
                        disposables.add(requestPostNotificationDisposable);
                    } else {
                        // A denied overlay permission fails the activation without touching the
                        // opt-in flag.
                        activateListener.onActivationFailed(new Throwable("Pop service cannot start"));
                    }
                }, throwable -> {
                    // Any error in the overlay permission step is reported with the same generic
                    // message. The original throwable is not passed on.
                    activateListener.onActivationFailed(new Throwable("Pop service cannot start"));
                });
        disposables.add(disposable);
    }

    /**
     * If the old unit key is set but the newer enabled key is absent, the enabled key is set to
     * true. Once written, that key is present, so later runs change nothing.
     */
    private static void migrateLegacyPopState(Context context) {
        final String appId = BuzzAdBenefitBase.getInstance().getCore().getAppId();
        final DataStore dataStore = new PreferenceStore(context, appId);
        final String legacyBuzzAdPopUnitId = dataStore.get("enabled-pop-unit", String.class);
        final String buzzAdPopEnabled = dataStore.get("enabled-pop", String.class);
        if (legacyBuzzAdPopUnitId != null && buzzAdPopEnabled == null) {
            dataStore.set("enabled-pop", true);
        }
    }

}
