/*
 * Adapts the Cauly ad SDK to the mediation layer's AdapterObject contract, loading banner,
 * interstitial or native ads and forwarding SDK callbacks to one MediationAdListener. The
 * constructor maps the ad-type string to a numeric mAdType. load then dispatches on the same kind
 * of string on the main thread and builds the matching SDK object. Interstitial readiness lives in
 * the isLoaded and isShowed flags, which show and isLoaded read. Callbacks that fire before
 * setAdListner has been called are dropped, so the listener should be set before load.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.fsn.cauly.CaulyAdBannerView;
import com.fsn.cauly.CaulyAdBannerViewListener;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.fsn.cauly.CaulyNativeAdView;
import com.fsn.cauly.CaulyNativeAdViewListener;
import com.fsn.cauly.Logger;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.api.MWRequestImpression;
import com.lorrera.sdk.utils.MainThreadHandler;

public class CaulyAdapter extends AdapterObject {
    /**
     * Replaced on each loadNativeAd call, which destroys the previous instance first.
     */
    private CaulyNativeAdView nativeAdView;
    /**
     * Created anew on every banner load; this is the object getAdView hands out.
     */
    private CaulyAdBannerView mCaulyAdView;
    private CaulyInterstitialAd interstitialAd;
    /**
     * Null until setAdListner is called; every callback checks it before forwarding.
     */
    private MediationAdListener mediationAdListener;
    private final String mScriptNo;
    /**
     * Only the interstitial receive callback sets this true; banner and native loads never touch
     * it.
     */
    private boolean isLoaded = false;
    /**
     * Set by show and cleared when the interstitial closes or a new interstitial load starts.
     */
    private boolean isShowed = false;
    private final String mUnitId;
    /**
     * Interstitial requests cast this to Activity, so those loads throw ClassCastException unless
     * an Activity was supplied.
     */
    private final Context mContext;

    public CaulyAdapter(Context context, String adName, String appKey, String unitId, String adType, String isUpdate, boolean rateLimit, boolean openNotice, String scriptNo) {
        super(adName, appKey, unitId, adType, null, rateLimit, openNotice);
        mUnitId = unitId;
        mContext = context;
        mScriptNo = scriptNo;

        // The SDK's log level is raised to Info only when the mediation layer's logging is on.
        if (LogPrint.isLogPrint()) {
            Logger.setLogLevel(Logger.LogLevel.Info);
        }

        // For example, "BANNER_300x250" gives 202 and both interstitial kinds give 300; any other
        // string, such as "NATIVE_AD", leaves mAdType as the base constructor set it. A null
        // adType throws NullPointerException here.
        switch (adType) {
            case "BANNER_320x50":
                mAdType = 200;
                break;
            case "BANNER_320x100":
                mAdType = 201;
                break;
            case "BANNER_300x250":
                mAdType = 202;
                break;
            case "INTERSTITIAL":
            case "INTERSTITIAL_POPUP":
                mAdType = 300;
                break;
        }
    }

    @Override
    public void load(final String adType) {
        super.load(adType);
        // The SDK objects are built inside the posted runnable, but sendImpression below runs
        // right away on the caller's thread. The impression is therefore sent whatever the
        // outcome, including the ENDING case.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {

                // TextUtils.equals tolerates null, so a null adType falls through to the default
                // 320x50 banner branch.
                if (TextUtils.equals(adType, "NATIVE_AD")) {
                    loadNativeAd();
                } else if (TextUtils.equals(adType, "INTERSTITIAL") ||
                        TextUtils.equals(adType, "INTERSTITIAL_POPUP")) {

                    CaulyAdInfo adInfo = new CaulyAdInfoBuilder(mUnitId).build();
                    interstitialAd = new CaulyInterstitialAd();
                    interstitialAd.setAdInfo(adInfo);

                    interstitialAd.setInterstialAdListener(new CaulyInterstitialAdListener() {
                        @Override
                        public void onReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, boolean isLoaded) {
                            // Qualified because the callback's isLoaded parameter shadows the
                            // field.
                            CaulyAdapter.this.isLoaded = true;
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, int errCode, String errMsg) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdFailedToLoad(errMsg);
                            }
                            // A failed request leaves the interstitial not ready, so show returns
                            // false.
                            isLoaded = false;
                        }

                        @Override
                        public void onClosedInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdClosed();
                            }
                            isShowed = false;
                        }

                        @Override
                        public void onLeaveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
                        }

                        @Override
                        public void onClickInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdClicked();
                            }
                        }
                    });

                    // Both flags are reset before the request so state left by a previous ad
                    // cannot let show succeed while this request is pending.
                    isShowed = false;
                    isLoaded = false;
                    interstitialAd.disableBackKey();
                    // Completion is reported asynchronously through the listener set above.
                    interstitialAd.requestInterstitialAd((Activity) mContext);
                }
                /* ENDING ad type is not supported by this network */
                else if (TextUtils.equals(adType, "ENDING")) {
                    // This case is reported as a load failure with a fixed message; the return
                    // only leaves the runnable, so the impression below is still sent.
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
                    }
                    return;
                } else {
                    // Size defaults to 320x50. "BANNER_320x100" gives height 100, which is under
                    // 250, so the banner is "Fixed"; "BANNER_300x250" gives 300x250, and height
                    // 250 selects "Adaptive".
                    int width = 320;
                    int height = 50;
                    if (TextUtils.equals(adType, "BANNER_320x100")) {
                        height = 100;
                    } else if (TextUtils.equals(adType, "BANNER_300x250")) {
                        width = 300;
                        height = 250;
                    }
                    CaulyAdInfo bannerAdInfo = new CaulyAdInfoBuilder(mUnitId).
                            effect(CaulyAdInfo.Effect.None.toString()).
                            bannerHeight(height < 250 ? "Fixed" : "Adaptive").
                            setBannerSize(width, height).
                            build();

                    // The new view replaces the reference that getAdView returns.
                    mCaulyAdView = new CaulyAdBannerView(mContext);
                    mCaulyAdView.setAdInfo(bannerAdInfo);
                    mCaulyAdView.setAdViewListener(new CaulyAdBannerViewListener() {
                        @Override
                        public void onReceiveAd(CaulyAdBannerView bannerView, boolean isLoaded) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdLoaded();
                            }
                            LogPrint.d("[CaulyAdapter] onReceiveAd");
                        }
                        @Override
                        public void onFailedToReceiveAd(CaulyAdBannerView bannerView, int errCode, String errMsg) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdFailedToLoad(errMsg);
                            }
                            LogPrint.d("[CaulyAdapter] onFailedToReceiveAd : " + errMsg);
                        }
                        @Override
                        public void onShowLandingScreen(CaulyAdBannerView bannerView) {
                        }
                        @Override
                        public void onCloseLandingScreen(CaulyAdBannerView bannerView) {
                        }
                        @Override
                        public void onClickAd(CaulyAdBannerView bannerView) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdClicked();
                            }
                            LogPrint.d("[CaulyAdapter] onClickAd");
                        }
                        @Override
                        public void onTimeout(CaulyAdBannerView bannerView, String s) {
                        }
                    });

                    // This layout is created here and is not added to any view hierarchy by this
                    // method; hosts get the banner itself through getAdView.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    FrameLayout layout = new FrameLayout(mContext);
                    layout.setLayoutParams(params);
                    mCaulyAdView.load(mContext, layout);
                }
            }
        });
        sendImpression();
    }

    /**
     * Reports this load to the mediation backend, tagged with the script number and the network
     * name "CAULY".
     */
    private void sendImpression() {
        MWRequestImpression.requestWith(mContext, mScriptNo, "CAULY", null);
    }

    @Override
    public void loadNativeAd() {
        // The previous native view is destroyed before a new one is built.
        if (nativeAdView != null) nativeAdView.destroy();

        // mAdViewItem supplies the layout and view IDs the native ad binds to; without it the load
        // fails at once.
        if (mAdViewItem == null) {
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다.");
            }
            return;
        }
        // Each ID names a view inside the supplied layout that the SDK fills: the main image, the
        // title, the description text and the icon.
        CaulyAdInfo nativeAdInfo = new CaulyNativeAdInfoBuilder(mUnitId).
                layoutID(mAdViewItem.mViewLayoutID).
                mainImageID(mAdViewItem.mADImageViewID).
                titleID(mAdViewItem.mTitleViewID).
                textID(mAdViewItem.mDescViewID).
                iconImageID(mAdViewItem.mADLogoImageViewID).
                build();

        nativeAdView = new CaulyNativeAdView(mContext);
        nativeAdView.setAdInfo(nativeAdInfo);

        nativeAdView.setAdViewListener(new CaulyNativeAdViewListener() {
            @Override
            public void onReceiveNativeAd(CaulyNativeAdView nativeAdView, boolean isReceived) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }
                LogPrint.d("[CaulyAdapter] onReceiveNativeAd");

                // Checked again because the container or view may have gone away by the time this
                // callback fires. The container is emptied first so the new ad replaces any
                // earlier one; the outer-class qualifier is needed because the parameter shadows
                // the field.
                if (mAdViewItem != null && mAdViewItem.mContainerView != null && CaulyAdapter.this.nativeAdView != null) {
                    mAdViewItem.mContainerView.removeAllViews();
                    CaulyAdapter.this.nativeAdView.attachToView(mAdViewItem.mContainerView);
                }
            }
            @Override
            public void onFailedToReceiveNativeAd(CaulyNativeAdView nativeAdView, int errCode, String errMsg) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad(errMsg);
                }
                LogPrint.d("[CaulyAdapter] onFailedToReceiveNativeAd : " + errMsg);
            }
            @Override
            public void onClickNativeAd(CaulyNativeAdView nativeAdView) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }

                LogPrint.d("[CaulyAdapter] onClickNativeAd");
            }
        });

        // Asynchronous; the result arrives only through the listener above.
        nativeAdView.request();
    }

    @Override
    public boolean show() {
        boolean result = false;
        // Only interstitials can be shown here, and each loaded ad only once; banner and native
        // loads always make this return false.
        if (interstitialAd != null && isLoaded && !isShowed) {
            interstitialAd.show();
            isShowed = true;
            result = true;
        }
        return result;
    }

    @Override
    public Object getAdView() {
        // Null until a banner load runs; native views are never returned here.
        return mCaulyAdView;
    }

    @Override
    public boolean isLoaded() {
        // Uses the same condition as show, so it is true exactly when show would display an ad.
        return interstitialAd != null && isLoaded && !isShowed;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Exceptions from the SDK's destroy calls are caught and logged so that teardown never
        // throws to the caller.
        try {
            if (mCaulyAdView != null) mCaulyAdView.destroy();
            if (nativeAdView != null) nativeAdView.destroy();
        } catch (Exception e) {
            LogPrint.d("[CaulyAdapter] destroy : " + e.getMessage());
        }
    }

    @Override
    public void setAdListner(MediationAdListener adListener) {
        this.mediationAdListener = adListener;
    }

    @Override
    public boolean canUseNativeAdView() {
        return true;
    }
}
