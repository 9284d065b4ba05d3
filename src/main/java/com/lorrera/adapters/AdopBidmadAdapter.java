/*
 * Adapts the Bidmad open-bidding SDK to the mediation adapter contract. Each instance wraps one
 * unit id and, depending on the requested load type, creates a banner, interstitial, reward or
 * native Bidmad object, then relays that object's callbacks to the registered MediationAdListener.
 * The constructor starts SDK initialization, and load calls made before it reports back are
 * remembered and replayed from the init callback. show and isLoaded act only on the interstitial
 * or reward object, and most load paths end by sending an impression request tagged with the
 * script number.
 */
package com.lorrera.adapters;

import ad.helper.openbidding.BidmadCommon;
import ad.helper.openbidding.adview.BidmadBannerAd;
import ad.helper.openbidding.initialize.BidmadInitializeListener;
import ad.helper.openbidding.interstitial.BidmadInterstitialAd;
import ad.helper.openbidding.nativead.BidmadNativeAd;
import ad.helper.openbidding.reward.BidmadRewardAd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.adop.sdk.BMAdError;
import com.adop.sdk.BMAdInfo;
import com.adop.sdk.adview.AdViewListener;
import com.adop.sdk.interstitial.InterstitialListener;
import com.adop.sdk.nativead.NativeListener;
import com.adop.sdk.reward.RewardListener;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.api.MWRequestImpression;

public class AdopBidmadAdapter extends AdapterObject {

    /**
     * A load call creates only the object matching its type. Objects of other kinds stay
     * referenced until a later load of that kind replaces them or destroy clears them.
     */
    BidmadBannerAd mAdView;
    BidmadInterstitialAd mInterstitial;
    BidmadNativeAd nativeAd;
    BidmadRewardAd mRewardAd;


    /**
     * Set from the SDK init callback. While it is false, load only records its request.
     */
    private boolean isInitialized = false;

    private String mScriptNo;
    private String mUnitId;
    /**
     * needLoadAd and loadAdType hold the request made before initialization. Each call overwrites
     * the type, so only the latest is replayed: load("BANNER_320x50") then load("REWARD_VIDEO")
     * before init yields just a reward load.
     */
    private boolean needLoadAd = false;
    private String loadAdType = "";
    /**
     * Must be an Activity for interstitial and reward loads, while banner and native loads accept
     * any Context.
     */
    private Context mContext;

    /**
     * Null until setAdListner is called. Every callback checks it, so events arriving earlier are
     * dropped.
     */
    private MediationAdListener mediationAdListener;

    @Override
    public boolean canUseNativeAdView() {
        return true;
    }

    public AdopBidmadAdapter(Context context, String name, String company,
            String unitId, String adTypeName, String appId, boolean isTest,
            boolean isShowLog, String scriptNo) {
        super(name, company, unitId, adTypeName, null, isTest, isShowLog);

        mUnitId = unitId;
        mContext = context;
        mScriptNo = scriptNo;

        // Maps the type name to a numeric mAdType. Names not listed, such as NATIVE_AD, leave
        // mAdType unchanged.
        if (adTypeName.equals("INTERSTITIAL") || adTypeName.equals("INTERSTITIAL_POPUP")) {
            mAdType = 300;
        } else if (adTypeName.equals("BANNER_320x50") || adTypeName.equals("BANNER_320x100")) {
            mAdType = 200;
        } else if (adTypeName.equals("BANNER_300x250")) {
            mAdType = 202;
        }
        else if (adTypeName.equals("REWARD_VIDEO")) {
            mAdType = 400;
        }

        // Runs for each adapter instance, and the result arrives later through the listener.
        BidmadCommon.initializeSdk(mContext, new BidmadInitializeListener() {
            @Override
            public void onInitialized(boolean isInitialized) {
                // If the SDK reports false, the replayed load below sees the flag still false and
                // defers again.
                AdopBidmadAdapter.this.isInitialized = isInitialized;
                // Run the load that was requested before initialization finished
                if (needLoadAd) {
                    load(loadAdType);
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();

        // Only references are dropped here, so afterwards isLoaded and show return false.
        mAdView = null;
        mInterstitial = null;
        nativeAd = null;
        mRewardAd = null;
    }

    @Override
    public Object getAdView() {
        // Valid only after a banner load has created mAdView.
        return mAdView.getView();
    }

    @Override
    public boolean isLoaded() {
        // The interstitial is checked first, so when both objects are loaded it decides the
        // result. Banners and native ads never count as loaded here.
        if (mInterstitial != null && mInterstitial.isLoaded()) {
            return true;
        }
        else if(mRewardAd != null && mRewardAd.isLoaded()) {
            return true;
        }
        return false;
    }

    @Override
    public void load(String loadAdType) {
        super.load(loadAdType);

        // Stored before the init check so the init callback can replay this exact type.
        this.loadAdType = loadAdType;

        if (!isInitialized) {
            needLoadAd = true;
            return;
        }

        // TextUtils.equals tolerates null, so a null type falls through to the banner branch.
        if (TextUtils.equals(loadAdType, "NATIVE_AD")) {
            loadNativeAd();
        } else if (TextUtils.equals(loadAdType, "INTERSTITIAL")  || TextUtils.equals(loadAdType, "INTERSTITIAL_POPUP")) {

            // The Bidmad interstitial needs an Activity. Otherwise failure is reported and the
            // method returns before sendImpression.
            if(mContext instanceof Activity) {
                mInterstitial = new BidmadInterstitialAd((Activity) mContext, mUnitId);
                mInterstitial.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onLoadAd(BMAdInfo adInfo) {
                        super.onLoadAd(adInfo);
                        if (mediationAdListener != null) mediationAdListener.onAdLoaded();
                    }

                    public void onLoadFailAd(BMAdError adError) {
                        if (mediationAdListener != null) mediationAdListener.onAdFailedToLoad(adError.getMsg());
                    }

                    @Override
                    public void onShowAd(BMAdInfo adInfo) {
                        super.onShowAd(adInfo);
                        if (mediationAdListener != null) mediationAdListener.onAdDisplayed();
                    }

                    @Override
                    public void onCloseAd(BMAdInfo adInfo) {
                        super.onCloseAd(adInfo);
                        if (mediationAdListener != null) mediationAdListener.onAdClosed();
                    }

                    @Override
                    public void onShowFailAd(BMAdError adError, BMAdInfo adInfo) {
                        super.onShowFailAd(adError, adInfo);
                        if (mediationAdListener != null) mediationAdListener.onAdFailedToOpen(adError.getMsg(), getName());
                    }
                });
                mInterstitial.load();
            }
            else{
                if (mediationAdListener != null) mediationAdListener.onAdFailedToLoad("Need Activity Context");
                return;
            }

        } else if (TextUtils.equals(loadAdType, "ENDING")) {
            // This type is not supported here. Failure is reported at once, but execution still
            // reaches sendImpression.
            if (mediationAdListener != null) mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
        } else if (TextUtils.equals(loadAdType, "REWARD_VIDEO")) {
            loadRewardAd();
        } else {
            // Any type not matched above, including each BANNER_ name, is loaded as a banner. The
            // listener is attached before onceload so load results reach the mediation listener.
            mAdView = new BidmadBannerAd(mContext, mUnitId);
            mAdView.setAdViewListener(new AdViewListener() {
                @Override
                public void onLoadAd(BMAdInfo adInfo) {
                    super.onLoadAd(adInfo);
                    if (mediationAdListener != null) mediationAdListener.onAdLoaded();
                }

                public void onLoadFailAd(BMAdError adError) {
                    if (mediationAdListener != null) mediationAdListener.onAdFailedToLoad(adError.getMsg());
                }

                @Override
                public void onClickAd(BMAdInfo adInfo) {
                    super.onClickAd(adInfo);
                    if (mediationAdListener != null) mediationAdListener.onAdClicked();
                }
            });
            mAdView.onceload();
        }

        // Sent right after the load is started, before any load result arrives.
        sendImpression();
    }

    @Override
    public void loadNativeAd() {
        // Uses view IDs from the inherited mAdViewItem, so that item must be set before this call.
        nativeAd = new BidmadNativeAd(mContext, mUnitId);
        nativeAd.setViewForInteraction(
                mAdViewItem.mViewLayoutID,
                mAdViewItem.mADImageViewID,
                mAdViewItem.mADLogoImageViewID,
                mAdViewItem.mDescViewID,
                mAdViewItem.mTitleViewID,
                mAdViewItem.mGotoSiteViewID);
        nativeAd.setNativeListener(new NativeListener() {
            @Override
            public void onLoadAd(BMAdInfo adInfo) {
                super.onLoadAd(adInfo);
                if (mAdViewItem != null) {
                    if (mAdViewItem.mContainerView != null) {

                        // Clearing first keeps only the newly loaded layout in the container, even
                        // after repeated loads.
                        mAdViewItem.mContainerView.removeAllViews();
                        mAdViewItem.mContainerView.addView(nativeAd.getNativeLayout());
                    }
                }
                if (mediationAdListener != null) mediationAdListener.onAdLoaded();
            }

            public void onLoadFailAd(BMAdError adError) {
                // A failed load also empties the container so an earlier ad is not left showing.
                ViewGroup containerView = mAdViewItem.mContainerView;
                if (containerView != null) {
                    containerView.removeAllViews();
                }

                if (mediationAdListener != null) mediationAdListener.onAdFailedToLoad(adError.getMsg());
            }

            @Override
            public void onClickAd(BMAdInfo adInfo) {
                super.onClickAd(adInfo);
                if (mediationAdListener != null) mediationAdListener.onAdClicked();
            }
        });

        nativeAd.load();
    }

    @Override
    public void setAdListner(MediationAdListener listener) {
        mediationAdListener = listener;
    }

    @Override
    public boolean show() {
        // Same priority as isLoaded: a loaded interstitial is shown in preference to a loaded
        // reward ad. false means nothing was shown.
        if (mInterstitial != null && mInterstitial.isLoaded()) {
            mInterstitial.show();
            return true;
        }
        else if (mRewardAd != null && mRewardAd.isLoaded()) {
            mRewardAd.show();
            return true;
        }

        return false;
    }

    private void loadRewardAd() {

        // Like the interstitial, the reward ad needs an Activity context.
        if(mContext instanceof Activity) {
            mRewardAd = new BidmadRewardAd((Activity) mContext, mUnitId);
            mRewardAd.setRewardListener(new RewardListener() {
                @Override
                public void onLoadAd(BMAdInfo adInfo) {
                    super.onLoadAd(adInfo);
                    if (mediationAdListener != null) mediationAdListener.onAdLoaded();
                }

                // Beyond the interstitial events, reward callbacks also forward skip and complete
                // as onAdSkip and onAdComplete.
                public void onLoadFailAd(BMAdError adError) {
                    if (mediationAdListener != null) mediationAdListener.onAdFailedToLoad(adError.getMsg());
                }

                @Override
                public void onShowAd(BMAdInfo adInfo) {
                    super.onShowAd(adInfo);
                    if (mediationAdListener != null) mediationAdListener.onAdDisplayed();
                }

                @Override
                public void onClickAd(BMAdInfo adInfo) {
                    super.onClickAd(adInfo);
                    if (mediationAdListener != null) mediationAdListener.onAdClicked();
                }

                @Override
                public void onSkipAd(BMAdInfo adInfo) {
                    super.onSkipAd(adInfo);
                    if (mediationAdListener != null) mediationAdListener.onAdSkip();
                }

                @Override
                public void onCompleteAd(BMAdInfo adInfo) {
                    super.onCompleteAd(adInfo);
                    if (mediationAdListener != null) mediationAdListener.onAdComplete();
                }

                @Override
                public void onCloseAd(BMAdInfo adInfo) {
                    super.onCloseAd(adInfo);
                    if (mediationAdListener != null) mediationAdListener.onAdClosed();
                }

                @Override
                public void onShowFailAd(BMAdError adError, BMAdInfo adInfo) {
                    super.onShowFailAd(adError, adInfo);
                    if (mediationAdListener != null) mediationAdListener.onAdFailedToOpen(adError.getMsg(), getName());
                }
            });
            mRewardAd.load();
        }
        else{
            // Unlike the interstitial path, there is no return here, so load continues and still
            // sends an impression.
            if (mediationAdListener != null) mediationAdListener.onAdFailedToLoad("Need Activity Context");
        }

    }

    private void sendImpression() {
        // Reports the script number with a fixed SDK tag, passing null as the last argument.
        MWRequestImpression.requestWith(mContext, mScriptNo, "NEW_ADOPSDK", null);
    }
}
