/*
 * Adapts the Inneractive (DT Exchange) SDK to the mediation layer's AdapterObject contract for
 * banner, interstitial and rewarded video placements. The constructor maps the placement type to
 * mAdType and starts SDK initialization with the static key stored by initSDK. load waits for that
 * initialization, then builds a fresh ad spot with a unit controller and request listener for the
 * requested format. Results go to the MediationAdListener given to setAdListner. The shared mSpot
 * is replaced on every load, fullscreen controllers are kept until show displays them, and destroy
 * cancels pending init polls and releases the spot, banner view and listener.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.api.MWRequestImpression;
import com.lorrera.sdk.loader.MMAdData;

import java.lang.reflect.Method;

/**
 * One instance serves one placement; all fields below are per instance except appKey.
 */
public class DTExchangeAdapter extends AdapterObject {

    /**
     * Shared by every instance and written only by initSDK; load refuses to run while it is empty,
     * and initialize passes it to the SDK as it stands.
     */
    private static String appKey = "";
    private Context mContext;
    /**
     * Null until setAdListner is called; every callback checks it for null, so events arriving
     * before that or after destroy are dropped.
     */
    private MediationAdListener mediationAdListener;
    /**
     * The single spot for whichever format was loaded last; each load destroys the previous spot
     * before creating a new one, and the request callbacks read this field rather than their spot
     * parameter.
     */
    private InneractiveAdSpot mSpot;
    /**
     * Holds the constructor's scriptNo and is sent as the spot id in every InneractiveAdRequest.
     */
    private String mUnitId;
    /**
     * Holds the constructor's uniqueId and is used only as the key for the impression report.
     */
    private String mScriptNo;
    /**
     * Container created before each banner request, bound to the ad on success and reset to null
     * on any failure; getAdView returns it.
     */
    private LinearLayout bannerView;
    /**
     * Set only when the spot reports ready after a successful interstitial request; show returns
     * false while it is null.
     */
    private InneractiveFullscreenUnitController interstitialController;
    private InneractiveFullscreenUnitController rewardController;
    /**
     * Set true only by the SDK init callback; it guards both initialize and load.
     */
    private boolean isInitialized = false;
    private boolean isInterstitialAdLoaded = false;
    /**
     * Limits onAdDisplayed to the first video progress callback of each interstitial load; it is
     * reset at the start of each load.
     */
    private boolean isInterstitialAdProgressed = false;
    private boolean isRewardedVideoAdLoaded = false;
    private boolean isRewardedAdProgressed = false;
    /**
     * Set by a failed init callback and cleared before each new init attempt in load, so the
     * polling runnable knows when to stop.
     */
    private boolean isInitFailed = false;
    /**
     * Main-looper handler that runs the init polling in load; destroy removes everything posted to
     * it.
     */
    private final Handler initRetryHandler = new Handler(Looper.getMainLooper());


    /**
     * placeType must be non-null because equals is called on it. An unmatched type leaves mAdType
     * at whatever AdapterObject holds, so isLoaded and show return false for it. For example,
     * "INTERSTITIAL_POPUP" gives 300 and "BANNER_300x250" gives 202.
     */
    public DTExchangeAdapter(Context context, String campaignId, String campaignName, String scriptNo, String placeType, MMAdData data, boolean enable, boolean supportHtmlScript, String uniqueId) {
        super(campaignId, campaignName, scriptNo, placeType, null, enable, supportHtmlScript);
        mContext = context;
        // scriptNo doubles as the SDK spot id, while uniqueId becomes mScriptNo for impression
        // reporting.
        mUnitId = scriptNo;
        mScriptNo = uniqueId;
        //광고 타입
        if (placeType.equals("INTERSTITIAL") || placeType.equals("INTERSTITIAL_POPUP")) { // 전면 광고
            mAdType = 300;
        } else if (placeType.equals("BANNER_320x50") || placeType.equals("BANNER_320x100")) { // 배너 광고
            mAdType = 200;
        } else if (placeType.equals("BANNER_300x250")) { // 사각형 광고
            mAdType = 202;
        } else if (placeType.equals("REWARD_VIDEO")) {
            mAdType = 400;
        }
        // Starts SDK init immediately with the current appKey, so initSDK has to run before
        // construction for this first attempt to use a real key; load starts init again if it has
        // not succeeded.
        initialize();
    }

    /**
     * Builds the interstitial's fullscreen controller, whose events listener forwards impression,
     * click and dismissal to mediationAdListener while only logging display errors and external
     * navigation. The rewarded path builds an equivalent controller inline so it can also attach a
     * reward listener.
     */
    private InneractiveFullscreenUnitController getInneractiveFullscreenUnitController() {

        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();

        controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdImpression");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdClicked");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdWillOpenExternalApp");
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdWillCloseInternalBrowser");
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                // Display errors are only logged here; playback failure is reported instead
                // through the video content listener's onPlayerError.
                LogPrint.d("onAdEnteredErrorState");
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdDismissed");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClosed();
                }
            }
        });
        return controller;
    }

    /**
     * Only stores the key, with no SDK call; the value applies to every instance that initializes
     * afterwards.
     */
    public static void initSDK(String appId) {
        appKey = appId;
    }

    /**
     * Returns early once this instance has succeeded; otherwise each call asks the SDK to
     * initialize again. The callback runs asynchronously and is the only place that sets
     * isInitialized or isInitFailed to true.
     */
    private void initialize() {
        // 이미 초기화가 되었다면 불필요하게 다시 할 필요는 없다.
        if (isInitialized) {
            return;
        }
        InneractiveAdManager.setLogLevel(7);
        InneractiveAdManager.initialize(mContext, appKey, new OnFyberMarketplaceInitializedListener() {
            @Override
            public void onFyberMarketplaceInitialized(FyberInitStatus fyberInitStatus) {
                switch (fyberInitStatus) {
                    case SUCCESSFULLY:
                        try {
                            LogPrint.d("DT Exchange Init SUCCESSFULLY");
                            isInitialized = true;

                            // Sets the SDK user id after a successful init; the reflective call
                            // below passes the same value.
                            InneractiveAdManager.setUserId("");

                            // 같은 값을 리플렉션으로 한 번 더 설정
                            Class<?> cls = Class.forName("com.fyber.inneractive.sdk.external.InneractiveAdManager");
                            Method m = cls.getDeclaredMethod("setUserId", String.class);
                            m.invoke(null, "");

                        } catch (ClassNotFoundException e) {
                            // A missing class is rethrown unchecked and escapes the callback,
                            // while any other reflective failure is only printed.
                            throw new RuntimeException(e);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // All three failure statuses set isInitFailed, which makes the polling in load
                    // stop and report the failure.
                    case FAILED:
                    case INVALID_APP_ID:
                    case FAILED_NO_KITS_DETECTED:
                        LogPrint.d("initSDK - DTExChange SDK init fail - " + fyberInitStatus.name());
                        isInitialized = false;
                        isInitFailed = true;
                        break;
                    // Any other status changes nothing, so load keeps polling.
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Replaces mSpot with a new spot holding an ad-view controller, creates a fresh bannerView and
     * requests the ad. Events are wired only after success, because they go to the controller the
     * spot selected.
     */
    private void loadAdBanner() {

        if (mSpot != null) {
            mSpot.destroy();
        }

        mSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();

        InneractiveAdSpot.RequestListener fetchListener = new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                // 광고 성공
                if (mSpot.isReady()) {
                    LogPrint.d("onInneractiveSuccessfulAdRequest");
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }

                    // 광고 이벤트 설정
                    InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) mSpot.getSelectedUnitController();
                    // The selected controller is cast to the view controller type. Its impression
                    // reports both onAdImpression and onAdDisplayed, whereas fullscreen formats
                    // report display from video progress.
                    controller.setEventsListener(new InneractiveAdViewEventsListener() {
                        @Override
                        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                            LogPrint.d("onAdImpression");
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdImpression();
                                mediationAdListener.onAdDisplayed();
                            }
                        }

                        @Override
                        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                            LogPrint.d("onAdClicked");
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                            LogPrint.d("onAdWillOpenExternalApp");
                        }

                        @Override
                        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                            LogPrint.d("onAdWillCloseInternalBrowser");
                        }

                        @Override
                        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                            LogPrint.d("onAdEnteredErrorState");
                            // A display error after loading clears bannerView, so getAdView
                            // returns null, and is reported as a load failure.
                            bannerView = null;

                            if (mediationAdListener != null) {
                                mediationAdListener.onAdFailedToLoad("DT Exchange 배너 광고 로드 실패");
                            }
                        }

                        @Override
                        public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {
                            LogPrint.d("onAdExpanded");
                        }

                        @Override
                        public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {
                            LogPrint.d("onAdResized");
                        }

                        @Override
                        public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {
                            LogPrint.d("onAdCollapsed");
                        }
                    });

                    // Binding places the ad in bannerView, the same container getAdView hands to
                    // the caller; it was created before the request, so a caller that fetched it
                    // earlier holds this same object.
                    controller.bindView(bannerView);
                } else {
                    // A response that is not ready counts as a load failure and drops the
                    // container.
                    bannerView = null;
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad("DT Exchange 배너 광고 로드 실패 : is not ready");
                    }
                }
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode e) {
                // 광고 실패
                bannerView = null;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("DT Exchange 배너 광고 로드 실패 : " + e.name());
                }
            }
        };


        // 배너 광고 생성
        bannerView = new LinearLayout(mContext);
        LogPrint.d("mUnitId: " + mUnitId);
        // The controller and listener are attached before requestAd so both are in place when the
        // response arrives.
        mSpot.addUnitController(controller);
        mSpot.setRequestListener(fetchListener);
        InneractiveAdRequest request = new InneractiveAdRequest(mUnitId);
        mSpot.requestAd(request);
    }


    /**
     * Resets the loaded and progress flags and the stored controller before replacing the spot, so
     * isLoaded and show report false until the new request succeeds.
     */
    private void loadAdInterstitial() {

        isInterstitialAdProgressed = false;
        isInterstitialAdLoaded = false;
        interstitialController = null;

        // 기존 광고 삭제
        if (mSpot != null) {
            mSpot.destroy();
        }

        // 전면 광고 생성
        mSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController controller = getInneractiveFullscreenUnitController();

        InneractiveFullscreenVideoContentController videoController = new InneractiveFullscreenVideoContentController();
        videoController.setEventsListener(new VideoContentListener() {
            @Override
            public void onProgress(int i, int i1) {
                LogPrint.d("onProgress");
                // onProgress can fire many times during playback; the flag limits onAdDisplayed to
                // the first call of each load. For example, three progress ticks give one
                // onAdDisplayed.
                if (!isInterstitialAdProgressed && mediationAdListener != null) {
                    mediationAdListener.onAdDisplayed();
                }
                isInterstitialAdProgressed = true;
            }

            @Override
            public void onCompleted() {
                LogPrint.d("onCompleted");
            }

            @Override
            public void onPlayerError() {
                // Playback errors are reported as a failure to open, not to load.
                LogPrint.d("onPlayerError");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToOpen("onPlayerError", "DTExchangeAdapter");
                }
            }
        });

        InneractiveAdSpot.RequestListener listener = new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onInneractiveSuccessfulAdRequest");
                if (mSpot.isReady()) {
                    isInterstitialAdLoaded = true;
                    // Keeps the controller the spot selected; show later calls show on it.
                    interstitialController = (InneractiveFullscreenUnitController) mSpot.getSelectedUnitController();
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }
                } else {
                    isInterstitialAdLoaded = false;
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad("DT Exchange 전면 광고 로드 실패 : Not Ready");
                    }
                }
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                //failed
                LogPrint.d("onInneractiveFailedAdRequest");
                if (mediationAdListener != null) {
                    // The flag is already false from the start of this load, so it stays false
                    // even when no listener is set.
                    isInterstitialAdLoaded = false;
                    mediationAdListener.onAdFailedToLoad("DT Exchange 전면 광고 로드 실패 : " + inneractiveErrorCode.toString());
                }
            }
        };

        // The video controller goes into the unit controller and the unit controller into the
        // spot, all before requestAd.
        controller.addContentController(videoController);
        mSpot.addUnitController(controller);
        mSpot.setRequestListener(listener);
        InneractiveAdRequest request = new InneractiveAdRequest(mUnitId);
        mSpot.requestAd(request);
    }

    /**
     * Same flow as the interstitial, but the fullscreen controller is built inline so a rewarded
     * listener can be attached; state lives in the rewarded flags and rewardController.
     */
    private void loadAdRewardedVideo() {
        LogPrint.d("loadAdRewardedVideo");

        isRewardedAdProgressed = false;
        isRewardedVideoAdLoaded = false;
        rewardController = null;

        if (mSpot != null) {
            mSpot.destroy();
        }

        // 리워드 광고 생성
        mSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdImpression");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdClicked");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdWillOpenExternalApp");
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdWillCloseInternalBrowser");
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                LogPrint.d("onAdEnteredErrorState");
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdDismissed");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClosed();
                }
            }
        });

        // The SDK's reward event is reported as onAdComplete; the video's onCompleted only logs.
        controller.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
            @Override
            public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onAdRewarded");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdComplete();
                }
            }
        });

        InneractiveFullscreenVideoContentController videoController = new InneractiveFullscreenVideoContentController();
        videoController.setEventsListener(new VideoContentListener() {
            @Override
            public void onProgress(int i, int i1) {
                // Same once-per-load display report as the interstitial, keyed on
                // isRewardedAdProgressed.
                if (!isRewardedAdProgressed && mediationAdListener != null) {
                    mediationAdListener.onAdDisplayed();
                }
                isRewardedAdProgressed = true;
            }

            @Override
            public void onCompleted() {
                LogPrint.d("onCompleted");
            }

            @Override
            public void onPlayerError() {
                LogPrint.d("onPlayerError");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToOpen("onPlayerError", "DTExchangeAdapter");
                }
            }
        });

        // The request is built before the listener, but requestAd still runs last, after the
        // controller and listener are attached.
        InneractiveAdRequest request = new InneractiveAdRequest(mUnitId);
        InneractiveAdSpot.RequestListener listener = new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onInneractiveSuccessfulAdRequest");
                if (mSpot.isReady()) {
                    isRewardedVideoAdLoaded = true;
                    // Stored for show; isLoaded reads isRewardedVideoAdLoaded, set just above.
                    rewardController = (InneractiveFullscreenUnitController) mSpot.getSelectedUnitController();
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }
                } else {
                    if (mediationAdListener != null) {
                        isRewardedVideoAdLoaded = false;
                        mediationAdListener.onAdFailedToLoad("DT Exchange Reward 광고 로드 실패 : Not Ready");
                    }
                }
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                //failed
                LogPrint.d("onInneractiveFailedAdRequest");
                if (mediationAdListener != null) {
                    isRewardedVideoAdLoaded = false;
                    mediationAdListener.onAdFailedToLoad("DT Exchange Reward 광고 로드 실패 : " + inneractiveErrorCode.toString());
                }
            }
        };

        controller.addContentController(videoController);
        mSpot.addUnitController(controller);
        mSpot.setRequestListener(listener);
        mSpot.requestAd(request);
    }

    /**
     * Reports to the mediation backend with mScriptNo and a fixed network label; it does not wait
     * for any SDK callback.
     */
    private void sendImpression() {
        MWRequestImpression.requestWith(mContext, mScriptNo, "DT_Exchange", null);
    }

    /**
     * Cancels pending init polls first so a queued runnable cannot call load after teardown. It
     * then destroys the spot and detaches the banner from whatever ViewGroup holds it. Nulling the
     * listener silences later SDK callbacks, since each one checks it.
     */
    @Override
    public void destroy() {
        try {
            initRetryHandler.removeCallbacksAndMessages(null);
            if (mSpot != null) {
                mSpot.destroy();
                mSpot = null;
            }

            if (bannerView != null && bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView = null;
            interstitialController = null;
            rewardController = null;
            mediationAdListener = null;
        } catch (Exception e) {
            // Any exception during teardown is only logged by its message, so the fields after the
            // failing step may keep their values.
            LogPrint.d(e.getMessage());
        }
    }

    @Override
    public Object getAdView() {
        return bannerView;
    }

    @Override
    public boolean isLoaded() {
        if (mAdType == 300) {
            return isInterstitialAdLoaded;
        } else if (mAdType == 400) {
            return isRewardedVideoAdLoaded;
        } else {
            return false;
        }
    }

    @Override
    public void load(final String adType) {
        super.load(adType);
        // An empty key fails at once without starting initialization.
        if (appKey.isEmpty()) {
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("DTExChange SDK 초기화 실패(AppId 누락)");
            }
            return;
        }

        // Clearing isInitFailed first lets a later load retry after an earlier init failure.
        if (!isInitialized) {
            isInitFailed = false;
            initialize();
            // The check is posted on the main looper every 500 ms until the init callback sets
            // isInitialized, then load runs again; if initialization fails, the load is reported
            // as failed.
            Handler handler = initRetryHandler;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 초기화 완료를 기다린 뒤 다시 시도
                    if (isInitialized) {
                        // Re-entering load repeats super.load and the key check before
                        // dispatching.
                        load(adType);
                    } else if (isInitFailed) {
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdFailedToLoad("DTExChange SDK 초기화 실패");
                        }
                    } else {
                        // Reposts this same runnable, continuing the 500 ms polling chain until
                        // init resolves or destroy clears the handler.
                        initRetryHandler.postDelayed(this, 500);
                    }
                }
            }, 500);
            return;
        }

        // Dispatch uses the adType argument; anything other than native, interstitial or reward,
        // such as "BANNER_300x250", takes the banner path.
        if (TextUtils.equals(adType, "NATIVE_AD")) { //--- 네이티브
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
            }
        } else if (TextUtils.equals(adType, "INTERSTITIAL") || TextUtils.equals(adType, "INTERSTITIAL_POPUP")) { //--- 전면
            loadAdInterstitial();
        } else if (TextUtils.equals(adType, "REWARD_VIDEO")) { //--리워드
            loadAdRewardedVideo();
        } else { // ---배너
            loadAdBanner();
        }

        // Runs after every dispatch branch, including the unsupported native case, and does not
        // wait for the load result.
        sendImpression();
    }

    @Override
    public void onPause() {
        // Lifecycle calls only delegate to AdapterObject; no SDK call is made here.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setAdListner(MediationAdListener mediationAdListener) {
        // Should be set before load so results reach the listener; events fired before it is set
        // are dropped.
        this.mediationAdListener = mediationAdListener;
    }

    @Override
    public boolean show() {
        InneractiveFullscreenUnitController controller = null;
        if (mAdType == 300) {
            controller = interstitialController;
            if (controller == null) {
                return false;
            }
        } else if (mAdType == 400) {
            controller = rewardController;
            if (controller == null) {
                return false;
            }
        } else {
            return false;
        }
        // Requires the constructor's Context to be an Activity; any other Context makes this cast
        // throw ClassCastException.
        controller.show((Activity) mContext);
        return true;
    }
}
