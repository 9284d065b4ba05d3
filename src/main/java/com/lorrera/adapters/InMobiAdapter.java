/*
 * Connects the InMobi ads SDK to the mediation layer, so one adapter instance can load and present
 * a banner, interstitial, rewarded or native ad. The constructor turns the type string into a
 * numeric mAdType and banner size and starts SDK initialization using the static appKey that
 * initSDK must have stored beforehand. load waits for the asynchronous init result through
 * isInitialized and initFailed, then dispatches on the type string to a loader. Each loader builds
 * an SDK ad object whose listener forwards events to the MediationAdListener given through
 * setAdListner. Interstitials and rewarded ads are presented through show, banners are handed out
 * through getAdView, and native ads are inflated straight into the mAdViewItem container under a
 * 3000 ms timeout run by handler and checkLoadAd.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.lorrera.imgmodule.ImageModule;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.api.MWRequestImpression;
import com.lorrera.sdk.loader.MMAdData;

import java.util.Map;

public class InMobiAdapter extends AdapterObject {

    /**
     * Used to build every SDK ad object, to inflate native layouts and to read screen density; the
     * native path also casts it to Activity, so a non-Activity context makes native display fail
     * inside the try block and be reported as a load failure.
     */
    private Context mContext;
    /**
     * Wrapper that loadAdBanner creates on each call and getAdView returns; it is set to null when
     * a banner load fails.
     */
    private RelativeLayout inMobiBannerView;
    /**
     * Static, so one value is shared by every adapter instance; initSDK writes it, and load
     * refuses to request anything while it is empty.
     */
    private static String appKey = "";
    /**
     * Both flags are written only by the init callback, which arrives asynchronously; load reads
     * them to decide whether to dispatch, retry or give up.
     */
    private boolean isInitialized = false;
    private boolean initFailed = false;
    /**
     * Set by the load listeners and read by isLoaded; each loader resets its flag to false before
     * starting a new request.
     */
    private boolean isInterstitialAdLoaded = false;
    private boolean isRewardedVideoAdLoaded = false;
    /**
     * Forwarded unchanged to the impression request in sendImpression.
     */
    private String mScriptNo;
    /**
     * Parsed with Long.parseLong by every loader as the placement id, so a non-numeric value
     * throws NumberFormatException at load time.
     */
    private String mUnitId;


    private InMobiInterstitial interstitialAd;
    private InMobiInterstitial rewardAd;
    private InMobiBanner bannerAd;
    private InMobiNative nativeAd;
    /**
     * Banner size in density-independent units; toPixelUnits converts it, and it stays 0 for every
     * non-banner type.
     */
    private int bannerWidth = 0;
    private int bannerHeight = 0;
    private MediationAdListener mediationAdListener;

    /**
     * Maps the type string to an internal code: the interstitial types give 300, the two 320-wide
     * banners give 200, the 300x250 banner gives 202 and the rewarded type gives 400. Any other
     * string, such as NATIVE_AD, leaves mAdType as it is and the banner size at 0.
     */
    public InMobiAdapter(Context context, String adUnitIdx, String adCode, String unitId, String adttype, MMAdData mmAdData, boolean isRewarded, boolean isTest, String scriptNo) {
        super(adUnitIdx, adCode, unitId, adttype, null, isRewarded, isTest);

        this.mContext = context;
        this.mUnitId = unitId;
        this.mScriptNo = scriptNo;

        // A Java switch on a String throws NullPointerException when adttype is null.
        switch (adttype) {
            case "INTERSTITIAL":
            case "INTERSTITIAL_POPUP":
                this.mAdType = 300;
                break;
            case "BANNER_320x50":
            case "BANNER_320x100":
                this.mAdType = 200;
                this.bannerWidth = 320;
                // The two 320-wide banners share this case, so the height comes from the string:
                // BANNER_320x100 gives 100 and BANNER_320x50 gives 50.
                this.bannerHeight = adttype.equals("BANNER_320x100") ? 100 : 50;
                break;
            case "BANNER_300x250":
                this.mAdType = 202;
                this.bannerWidth = 300;
                this.bannerHeight = 250;
                break;
            case "REWARD_VIDEO":
                this.mAdType = 400;
                break;
        }

        // Starting init here gives the SDK time to finish before the first load; whatever appKey
        // holds at this moment is the value passed to the SDK.
        initialize();
    }

    /**
     * Only records the id and does not start the SDK; it must run before any adapter is
     * constructed or loaded, because both initialize and load read appKey.
     */
    public static void initSDK(String appId) {
        appKey = appId;
    }

    /**
     * Returns at once after a successful init; otherwise it clears initFailed and issues a fresh
     * InMobiSdk.init, whose callback sets the flags later. The load retry path can call it many
     * times, and each call sends another init request.
     */
    private void initialize() {

        if (isInitialized)
            return;

        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        // Clearing this before each attempt means the retry loop in load stops only on an error
        // from an attempt that has not yet been superseded.
        initFailed = false;
        InMobiSdk.init(mContext, appKey, null, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                // A non-null Error is the SDK's failure signal; isInitialized stays false, so
                // later loads fail through the retry path instead of requesting ads.
                if (error != null) {
                    LogPrint.d("InMobi Init failed -" + error.getMessage());
                    isInitialized = false;
                    initFailed = true;
                } else {
                    LogPrint.d("InMobi Init Successful");
                    isInitialized = true;
                }
            }
        });
    }

    @Override
    public void setAdListner(MediationAdListener adListener) {
        this.mediationAdListener = adListener;
    }

    @Override
    public void load(String adttype) {
        super.load(adttype);

        // Reports failure at once with no retry, because the init retry loop could never succeed
        // without an app id.
        if (appKey.isEmpty()) {
            // failed
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("InMobi SDK 초기화 실패(AppId 누락)");
            }
            return;
        }

        if (!isInitialized) {
            initialize();

            // retry once the SDK had time to initialize
            final Handler handler = new Handler(Looper.getMainLooper());
            // Each retry waits 300 ms and re-enters load, which calls initialize again. This
            // repeats until the init callback sets isInitialized, or stops and reports a load
            // failure once the init callback reports an error.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked before re-entering load, so an init error ends the retry loop with
                    // one failure report instead of another initialize call.
                    if (initFailed) {
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdFailedToLoad("InMobi SDK 초기화 실패");
                        }
                        return;
                    }
                    load(adttype);
                }
            }, 300);
            return;
        }

        LogPrint.d("AdType : " + adttype);

        // Dispatch uses the string passed to load, not mAdType, so every string that matches none
        // of these types, including both banner sizes, goes to loadAdBanner.
        if ( TextUtils.equals(adttype, "NATIVE_AD") ) {
            loadNativeAd();
        } else if ( TextUtils.equals(adttype, "INTERSTITIAL") ||
                TextUtils.equals(adttype, "INTERSTITIAL_POPUP") ) {
            loadAdInterstitial();
        } else if ( TextUtils.equals(adttype, "REWARD_VIDEO") ) {
            loadAdReward();
        } else {
            loadAdBanner();
        }

        // Sent once per dispatched load attempt, right after the request starts and before the SDK
        // reports success or failure.
        sendImpression();

    }

    @Override
    public boolean show() {
        switch (mAdType) {
            case 300:
                if (interstitialAd == null)
                    return false;

                if (!interstitialAd.isReady())
                    return false;

                interstitialAd.setListener(new InterstitialAdEventListener() {
                    @Override
                    public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        super.onAdClicked(inMobiInterstitial, map);
                        LogPrint.d("onAdClicked");
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
                        super.onAdImpression(inMobiInterstitial);
                        LogPrint.d("onAdImpression");
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdImpression();
                        }
                    }

                    // A fetch failure at this stage is only logged and is not forwarded to the
                    // mediation listener.
                    @Override
                    public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                        super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                        LogPrint.d("onAdFetchFailed");
                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                        super.onUserLeftApplication(inMobiInterstitial);
                        LogPrint.d("onUserLeftApplication");
                    }

                    @Override
                    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                        super.onAdWillDisplay(inMobiInterstitial);
                        LogPrint.d("onAdWillDisplay");
                    }

                    @Override
                    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                        super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                        LogPrint.d("onAdDisplayed");
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdDisplayed();
                        }
                    }

                    // A display failure is reported as a failure to open, not as a load failure,
                    // so the caller can tell it apart from a request that never loaded.
                    @Override
                    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                        super.onAdDisplayFailed(inMobiInterstitial);
                        LogPrint.d("onAdDisplayFailed");
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdFailedToOpen("InMobi Ad Display Failed", "InMobiAdapter");
                        }
                    }

                    // isInterstitialAdLoaded is not cleared here; it changes only when
                    // loadAdInterstitial runs again or the load fails.
                    @Override
                    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                        super.onAdDismissed(inMobiInterstitial);
                        LogPrint.d("onAdDismissed");
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdClosed();
                        }
                    }
                });

                interstitialAd.show();
                break;
            case 400:
                if (rewardAd == null)
                    return false;

                if (!rewardAd.isReady())
                    return false;

                rewardAd.setListener(new InterstitialAdEventListener() {
                    @Override
                    public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        super.onAdClicked(inMobiInterstitial, map);
                        LogPrint.d("onAdClicked");
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
                        super.onAdImpression(inMobiInterstitial);
                        LogPrint.d("onAdImpression");
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdImpression();
                        }
                    }

                    @Override
                    public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                        super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                        LogPrint.d("onAdFetchFailed");
                    }

                    // The contents of the reward map are only logged; the mediation layer learns
                    // only that the reward was earned, through onAdComplete.
                    @Override
                    public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        super.onRewardsUnlocked(inMobiInterstitial, map);
                        LogPrint.d("onRewardsUnlocked : " + map);
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdComplete();
                        }
                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                        super.onUserLeftApplication(inMobiInterstitial);
                        LogPrint.d("onUserLeftApplication");
                    }

                    @Override
                    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                        super.onAdWillDisplay(inMobiInterstitial);
                        LogPrint.d("onAdWillDisplay");
                    }

                    @Override
                    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                        super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                        LogPrint.d("onAdDisplayed");
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdDisplayed();
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                        super.onAdDisplayFailed(inMobiInterstitial);
                        LogPrint.d("onAdDisplayFailed");
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdFailedToOpen("InMobi Ad Display Failed", "InMobiAdapter");
                        }
                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                        super.onAdDismissed(inMobiInterstitial);
                        LogPrint.d("onAdDismissed");
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdClosed();
                        }
                    }
                });

                rewardAd.show();
                break;
            default:
                // banner and native not handle
                return false;
        }
        // Reached only after interstitialAd.show or rewardAd.show has been called; every other
        // path returned false earlier.
        return true;
    }

    @Override
    public boolean isLoaded() {
        if (mAdType == 300) {
            return isInterstitialAdLoaded;
        } else if (mAdType == 400) {
            return isRewardedVideoAdLoaded;
        }
        return false;
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(checkLoadAd);
    }

    @Override
    public Object getAdView() {
        return inMobiBannerView;
    }

    @Override
    public boolean canUseNativeAdView() {
        return true;
    }

    @Override
    public void loadNativeAd() {
        LogPrint.d("loadNativeAd");

        // A call made while a request is pending returns silently, without any listener callback.
        if (isActive)
            return;

        isActive = true;
        handler.postDelayed(checkLoadAd, 3000);

        nativeAd = new InMobiNative(mContext, Long.parseLong(mUnitId), new NativeAdEventListener() {

            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
                LogPrint.d("onAdLoadSucceeded");

                // Cancelling the timeout first keeps checkLoadAd from reporting a second result
                // for a request that has already succeeded.
                handler.removeCallbacks(checkLoadAd);
                isActive = false;

                // mAdViewItem describes the layout and view ids; without it the loaded ad cannot
                // be rendered, so a successful SDK load is reported as a failure.
                if (mAdViewItem == null) {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다.");
                    }
                    return;
                }

                // Reported before the views are built, so an exception further down produces
                // onAdLoaded followed by onAdFailedToLoad.
                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }

                try {
                    LayoutInflater inflater;
                    inflater = LayoutInflater.from(mContext);

                    View nativeView = inflater.inflate(mAdViewItem.mViewLayoutID, null);

                    // Each lookup may return null when the layout lacks that id; each field below
                    // is filled only when both the view and the matching ad asset are non-null.
                    // The cast to FrameLayout throws if the media container id names another view
                    // type, and the catch block reports that as a failure.
                    ImageView mediaView = (ImageView) nativeView.findViewById(mAdViewItem.mADLogoImageViewID);

                    TextView mTitleTextView = (TextView) nativeView.findViewById(mAdViewItem.mTitleViewID);
                    TextView mDescriptionTextView = (TextView) nativeView.findViewById(mAdViewItem.mDescViewID);
                    ViewGroup inMobiFl = (FrameLayout) nativeView.findViewById(mAdViewItem.mMediaViewContainerID);
                    View calltoaction_view = nativeView.findViewById(mAdViewItem.mGotoSiteViewID);


                    if (mTitleTextView != null && inMobiNative.getAdTitle() != null) {
                        mTitleTextView.setText(inMobiNative.getAdTitle());
                    }

                    if (mDescriptionTextView != null && inMobiNative.getAdDescription() != null) {
                        mDescriptionTextView.setText(inMobiNative.getAdDescription());
                    }

                    if (mediaView != null && inMobiNative.getAdIconUrl() != null) {
                        ImageModule.with(mContext).load(inMobiNative.getAdIconUrl()).centerCrop().into(mediaView);
                    }

                    if (calltoaction_view != null && inMobiNative.getAdCtaText() != null) {

                        // Button extends TextView in Android, so both branches set the same text;
                        // a call-to-action view of any other type is left unchanged.
                        if (calltoaction_view instanceof Button) {
                            ((Button) calltoaction_view).setText(inMobiNative.getAdCtaText());
                        } else if (calltoaction_view instanceof TextView) {
                            ((TextView) calltoaction_view).setText(inMobiNative.getAdCtaText());
                        }
                    }

                    // Gives the full screen width in pixels, which is passed as the primary view
                    // width; on a screen 1080 pixels wide, for example, the SDK is asked for a
                    // view 1080 pixels wide.
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity) mContext).getWindowManager()
                            .getDefaultDisplay()
                            .getMetrics(dm);

                    View inMobiPrimaryView = inMobiNative.getPrimaryViewOfWidth(mContext, inMobiFl, mAdViewItem.mContainerView, dm.widthPixels);
                    // The SDK's primary view is attached only when the layout provides a media
                    // container and the SDK returned a view.
                    if (inMobiFl != null && inMobiPrimaryView != null) {
                        inMobiFl.addView(inMobiPrimaryView);
                    }

                    LogPrint.d("inMobiNative.getCustomAdContent() : " + inMobiNative.getCustomAdContent());
                    // Clears the host container first so that repeated native loads replace the
                    // previous ad instead of stacking views.
                    mAdViewItem.mContainerView.removeAllViews();
                    mAdViewItem.mContainerView.addView(nativeView);

                    if (mediationAdListener != null) {
                        mediationAdListener.onAdDisplayed();
                    }

                } catch (Exception e) {
                    // Any exception from the casts, inflation or view setup ends up here; isActive
                    // was already cleared above, and the timeout is already cancelled.
                    isActive = false;
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다. - " + e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
                LogPrint.d("onAdLoadFailed : " + inMobiAdRequestStatus.getMessage() + "(" + String.valueOf(inMobiAdRequestStatus.getStatusCode()) + ")");

                // Cancels the timeout and clears isActive so that the next loadNativeAd call can
                // start a new request.
                handler.removeCallbacks(checkLoadAd);
                isActive = false;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다.");
                }
            }

            @Override
            public void onAdFetchSuccessful(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiNative, adMetaInfo);
                LogPrint.d("onAdFetchSuccessful");
            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative, Map<Object, Object> map) {
                LogPrint.d("onAdClicked");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdImpression(InMobiNative inMobiNative) {
                super.onAdImpression(inMobiNative);
                LogPrint.d("onAdImpression");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                LogPrint.d("onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                LogPrint.d("onRequestPayloadCreationFailed");
            }
        });

        nativeAd.load();
    }

    /**
     * Builds a new InMobiBanner and wrapper on each call, attaches the forwarding listener, sizes
     * the banner inside the wrapper and starts the load. Callers read the wrapper through
     * getAdView, which returns it before the load finishes.
     */
    private void loadAdBanner() {
        LogPrint.d("loadAdBanner");

        bannerAd = new InMobiBanner(mContext, Long.parseLong(mUnitId));
        inMobiBannerView = new RelativeLayout(mContext);

        bannerAd.setListener(new BannerAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                LogPrint.d("onAdLoadSucceeded");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                LogPrint.d("onAdLoadFailed : " + inMobiAdRequestStatus.getMessage() + "(" + String.valueOf(inMobiAdRequestStatus.getStatusCode()) + ")");
                // After a failure the banner is destroyed and the wrapper dropped, so getAdView
                // returns null until the next banner load.
                bannerAd.destroy();
                inMobiBannerView = null;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("InMobi 배너 광고 로드 실패");
                }
            }

            @Override
            public void onAdFetchSuccessful(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                LogPrint.d("onAdFetchSuccessful");
            }

            @Override
            public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                super.onAdClicked(inMobiBanner, map);
                LogPrint.d("onAdClicked");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdImpression(InMobiBanner inMobiBanner) {
                super.onAdImpression(inMobiBanner);
                LogPrint.d("onAdImpression");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                LogPrint.d("onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                LogPrint.d("onRequestPayloadCreationFailed");
            }
        });

        // Converts the configured size to pixels; a 320x50 banner at density 2.0 becomes 640x100
        // pixels, and at density 3.0 it becomes 960x150.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(toPixelUnits(bannerWidth), toPixelUnits(bannerHeight));
        inMobiBannerView.addView(bannerAd, layoutParams);
        bannerAd.load();
    }

    private void loadAdInterstitial() {
        // Resetting the flag before the request means isLoaded reports false for as long as the
        // new request is pending.
        isInterstitialAdLoaded = false;
        interstitialAd = new InMobiInterstitial(mContext, Long.parseLong(mUnitId), new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                LogPrint.d("onAdLoadSucceeded");
                isInterstitialAdLoaded = true;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                LogPrint.d("onAdLoadFailed : " + inMobiAdRequestStatus.getMessage() + "(" + String.valueOf(inMobiAdRequestStatus.getStatusCode()) + ")");
                // Dropping the reference makes show return false for this type until a later load
                // succeeds.
                interstitialAd = null;
                isInterstitialAdLoaded = false;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("InMobi 전면 광고 로드 실패 : " + inMobiAdRequestStatus.getMessage() + "(" + String.valueOf(inMobiAdRequestStatus.getStatusCode()));
                }
            }

            @Override
            public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiInterstitial, adMetaInfo);
                LogPrint.d("onAdFetchSuccessful");
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                LogPrint.d("onAdClicked");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
                super.onAdImpression(inMobiInterstitial);
                LogPrint.d("onAdImpression");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                LogPrint.d("onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                LogPrint.d("onRequestPayloadCreationFailed");
            }
        });
        interstitialAd.load();
    }

    private void loadAdReward() {
        // Same flow as loadAdInterstitial, but it uses rewardAd and isRewardedVideoAdLoaded so
        // that both ad kinds can be held at once.
        isRewardedVideoAdLoaded = false;
        rewardAd = new InMobiInterstitial(mContext, Long.parseLong(mUnitId), new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                LogPrint.d("onAdLoadSucceeded");
                isRewardedVideoAdLoaded = true;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                LogPrint.d("onAdLoadFailed : " + inMobiAdRequestStatus.getMessage() + "(" + String.valueOf(inMobiAdRequestStatus.getStatusCode()) + ")");
                // Dropping the reference makes show return false for the rewarded type until a
                // later load succeeds.
                rewardAd = null;
                isRewardedVideoAdLoaded = false;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("InMobi 리워드 광고 로드 실패 : " + inMobiAdRequestStatus.getMessage() + "(" + String.valueOf(inMobiAdRequestStatus.getStatusCode()));
                }
            }

            @Override
            public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiInterstitial, adMetaInfo);
                LogPrint.d("onAdFetchSuccessful");
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                LogPrint.d("onAdClicked");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
                super.onAdImpression(inMobiInterstitial);
                LogPrint.d("onAdImpression");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                LogPrint.d("onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                LogPrint.d("onRequestPayloadCreationFailed");
            }
        });
        rewardAd.load();
    }

    private void sendImpression() {
        // Reports the attempt to the impression API with this adapter's script number and the
        // network name.
        MWRequestImpression.requestWith(mContext, mScriptNo, "InMobi", null);
    }

    /**
     * The argument is in density-independent units and the result in pixels, rounded to the
     * nearest integer; for example, 50 at density 1.5 gives 75, and 250 at 2.625 gives 656.
     */
    private int toPixelUnits(int pixel) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return Math.round(pixel * density);
    }

    /**
     * True while a native request is pending; loadNativeAd sets it, and the load callbacks, the
     * catch block and checkLoadAd clear it.
     */
    private boolean isActive = false;
    /**
     * Bound to the main looper, so checkLoadAd runs on the UI thread, the same thread that posts
     * and removes it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // reports a timeout if the native ad request is still pending
    private final Runnable checkLoadAd = new Runnable() {
        @Override
        public void run() {
            // A request that has already finished leaves isActive false, so a timeout that still
            // runs does nothing.
            if (isActive) {
                isActive = false;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("AD 요청 시간 초과");
                }
                // Destroys the pending native ad object after the failure is reported.
                nativeAd.destroy();
            }
        }
    };
}
