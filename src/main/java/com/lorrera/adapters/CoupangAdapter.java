/*
 * Adapts the com.coupang.ads SDK to the mediation AdapterObject contract, choosing between native,
 * interstitial and banner requests from an ad-type string. The constructor classifies the unit id.
 * load builds an AdsViewModel for the chosen format, binds it to a banner view, native view or
 * AdsInterstitial, starts loading and then reports an impression. Results from each view model go
 * to the MediationAdListener set through setAdListner, and show and isLoaded read the interstitial
 * or reward state held in fields. The context must be a LifecycleOwner, since every load path
 * casts it to one.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.coupang.ads.AdsContext;
import com.coupang.ads.AdsException;
import com.coupang.ads.config.AdsCreativeSize;
import com.coupang.ads.config.AdsMode;
import com.coupang.ads.config.AdsViewType;
import com.coupang.ads.custom.AdsNativeView;
import com.coupang.ads.custom.AdsPlacementLayout;
import com.coupang.ads.custom.AdsProductLayout;
import com.coupang.ads.interstitial.AdsInterstitial;
import com.coupang.ads.interstitial.AdsInterstitialListener;
import com.coupang.ads.view.banner.AdsBannerView;
import com.coupang.ads.viewmodels.AdsRequest;
import com.coupang.ads.viewmodels.AdsViewModel;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.R;
import com.lorrera.sdk.api.MWRequestImpression;

public class CoupangAdapter extends AdapterObject {

    /**
     * Holds the appID constructor argument, not unitID; it is the id passed as the first argument
     * of every AdsRequest.
     */
    private final String mUnitId;
    private final Context mContext;
    /**
     * Script number sent with each impression report in sendImpression.
     */
    private final String mScriptNo;
    private AdsBannerView mAdView = null;
    private AdsInterstitial adsInterstitial = null;
    /**
     * Replaced on each load, so only the most recent request's view model is kept; destroy drops
     * it.
     */
    private AdsViewModel adsViewModel;
    /**
     * Stays null until setAdListner is called; most callbacks check for null before forwarding.
     */
    private MediationAdListener mediationAdListener;

    /**
     * isRewardAd is fixed at construction for the REWARD_VIDEO unit; isRewardAdLoaded is updated
     * from the native load result and is what isLoaded reports for reward units.
     */
    private boolean isRewardAd = false;
    private boolean isRewardAdLoaded = false;

    public CoupangAdapter(Context context, String network, String networkName, String appID, String unitID, String extraParams, boolean isDemoMode, boolean enableLog, String script_no) {
        super(network, networkName, appID, unitID, null, isDemoMode, enableLog);
        mUnitId = appID;
        mContext = context;
        mScriptNo = script_no;

        // unitID is dereferenced here, so it must be non-null. Interstitial ids map to mAdType
        // 300, the two small banners to 200 and the 300x250 banner to 202; any other id, including
        // REWARD_VIDEO, leaves mAdType as the superclass set it.
        if (unitID.equals("INTERSTITIAL") || unitID.equals("INTERSTITIAL_POPUP")) {
            mAdType = 300;
        } else if (unitID.equals("BANNER_320x50") || unitID.equals("BANNER_320x100")) {
            mAdType = 200;
        } else if (unitID.equals("BANNER_300x250")) {
            mAdType = 202;
        }

        // Reward video is served through the native path, so it is tracked only by these flags
        // rather than by an ad type code.
        if (unitID.equals("REWARD_VIDEO")) {
            this.isRewardAd = true;
            this.isRewardAdLoaded = false;
        }
    }

    /**
     * Requires mAdViewItem and mContext to be set before a native load, since the layout id and
     * every child view id come from mAdViewItem.
     */
    private AdsNativeView makeNativeAdView() {
        View adView = View.inflate(mContext, mAdViewItem.mViewLayoutID, null); // root view
        // Hide the optional img_mark child if the layout has one.
        View mark = adView.findViewById(R.id.img_mark);
        if (mark != null) {
            mark.setVisibility(View.GONE);
        }

        View adsInfoView = adView.findViewById(mAdViewItem.mInfoLogoImageViewID);
        View logoView = adView.findViewById(mAdViewItem.mADLogoImageViewID);
        View titleView = adView.findViewById(mAdViewItem.mTitleViewID);
        View priceView = adView.findViewById(mAdViewItem.mDescViewID);
        View mainImageView = adView.findViewById(mAdViewItem.mADImageViewID);
        View ctaView = adView.findViewById(mAdViewItem.mGotoSiteViewID);

        AdsNativeView adsNativeView;
        // When the inflated root is not itself an AdsNativeView, it is wrapped in a new one that
        // fills its parent, so the SDK always binds to an AdsNativeView.
        if (adView instanceof AdsNativeView == false) {
            adsNativeView = new AdsNativeView(mContext);
            adsNativeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adsNativeView.addView(adView);
        } else {
            adsNativeView = (AdsNativeView) adView;
        }

        // Any previous ad in the container is removed first, so repeated loads replace views
        // rather than stack them; without a container the view is built but not attached.
        if (mAdViewItem.mContainerView != null) {
            if (mAdViewItem.mContainerView.getChildCount() > 0) {
                mAdViewItem.mContainerView.removeAllViews();
            }

            mAdViewItem.mContainerView.addView(adsNativeView);
        }

        // Each slot is registered only if it has the view type the builder expects; a view of the
        // wrong type is hidden instead, and a missing id is skipped. The call-to-action slot
        // accepts any View.
        AdsProductLayout.Builder productBuilder = new AdsProductLayout.Builder();
        if (titleView != null) {
            if (titleView instanceof TextView) {
                titleView.setVisibility(View.VISIBLE);
                productBuilder.setTitleView((TextView) titleView);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        if (mainImageView != null) {
            if (mainImageView instanceof ImageView) {
                mainImageView.setVisibility(View.VISIBLE);
                productBuilder.setMainImageView((ImageView) mainImageView);
            } else {
                mainImageView.setVisibility(View.GONE);
            }
        }

        if (priceView != null) {
            if (priceView instanceof TextView) {
                priceView.setVisibility(View.VISIBLE);
                productBuilder.setPriceView((TextView) priceView);
            } else {
                priceView.setVisibility(View.GONE);
            }
        }

        if (ctaView != null) {
            productBuilder.setCallToActionView(ctaView);
        }


        AdsPlacementLayout.Builder placementBuilder = new AdsPlacementLayout.Builder();

        if (logoView != null) {
            if (logoView instanceof ImageView) {
                logoView.setVisibility(View.VISIBLE);
                placementBuilder.setLogoView((ImageView) logoView);
            } else {
                logoView.setVisibility(View.GONE);
            }
        }

        if (adsInfoView != null) {
            if (adsInfoView instanceof ImageView) {
                adsInfoView.setVisibility(View.VISIBLE);
                placementBuilder.setAdsInfoView((ImageView) adsInfoView);
            } else {
                adsInfoView.setVisibility(View.GONE);
            }
        }

        // The product layout is nested inside the placement layout, so it must be built before the
        // placement layout is built and set on the native view.
        placementBuilder.setProductLayout(productBuilder.build());

        adsNativeView.setAdsPlacementLayout(placementBuilder.build());

        return adsNativeView;
    }


    private void sendImpression() {
        MWRequestImpression.requestWith(mContext, mScriptNo, "COUPANGSDK", null);
    }

    @Override
    public boolean canUseNativeAdView() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();

        // References are cleared after the superclass teardown; any exception raised while
        // clearing is logged rather than propagated.
        try {
            adsViewModel = null;
            mAdView = null;
            adsInterstitial.setListener(null);
            adsInterstitial = null;

        } catch (Exception e) {
            LogPrint.d("[CoupangAdapter] " + e.getLocalizedMessage());
        }
    }

    @Override
    public Object getAdView() {
        return mAdView;
    }

    @Override
    public boolean isLoaded() {

        // Reward units answer from the flag set by the native load callback. Other units count as
        // loaded only when an interstitial exists and the SDK reports it available, so banners and
        // plain native ads always return false here.
        if (this.isRewardAd) {
            return this.isRewardAdLoaded;
        }

        if (adsInterstitial != null && adsInterstitial.isAvailable()) {
            return true;
        }

        return false;
    }


    @Override
    public void load(String adType) {
        super.load(adType);

        // Dispatch on adType: native and reward go to loadNativeAd, the two interstitial types
        // build an interstitial, ENDING is refused, and anything else is treated as a banner.
        if (TextUtils.equals(adType, "NATIVE_AD") || TextUtils.equals(adType, "REWARD_VIDEO")) {
            loadNativeAd();

        } else if (TextUtils.equals(adType, "INTERSTITIAL") || TextUtils.equals(adType, "INTERSTITIAL_POPUP")) {

            adsViewModel = new AdsViewModel(new AdsRequest(mUnitId, AdsCreativeSize.INTERSTITIAL, AdsMode.AUTO, "mobwithsdk_interstitial", "mobwithsdk_interstitial", "mobwithsdk_interstitial"));
            // Load success or failure is reported through the view model observer, while display,
            // click and dismiss events come from the interstitial listener below.
            adsViewModel.observeJava((LifecycleOwner) mContext, result -> {
                if (result == null || !result.isSuccess()) {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다.");
                    }
                } else {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }
                }
            });

            adsInterstitial = new AdsInterstitial();
            adsInterstitial.setListener(new AdsInterstitialListener() {
                @Override
                public boolean onClick(AdsViewType adsViewType) {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdClicked();
                    }
                    return false;
                }

                @Override
                public void onAdShowed() {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdDisplayed();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToShow(AdsException e) {
                    mediationAdListener.onAdFailedToLoad(e.getLocalizedMessage());
                }
            });
            // The interstitial is bound to the view model before loadAdData starts the request.
            adsInterstitial.bindViewModel(adsViewModel);
            adsViewModel.loadAdData();


        } else if (TextUtils.equals(adType, "ENDING")) {
            // ENDING is not supported by this network, so the listener gets an immediate failure
            // and nothing is requested.
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
            }
        } else {
            // Size defaults to 320x50: for example, adType BANNER_320x100 picks _320x100, while
            // BANNER_320x50 or any unrecognised string keeps _320x50.
            AdsCreativeSize adsCreativeSize = AdsCreativeSize._320x50;
            if (TextUtils.equals(adType, "BANNER_300x250")) {
                adsCreativeSize = AdsCreativeSize._300x250;

            } else if (TextUtils.equals(adType, "BANNER_320x100")) {
                adsCreativeSize = AdsCreativeSize._320x100;
            }

            mAdView = new AdsBannerView(mContext);
            mAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adsViewModel = new AdsViewModel(new AdsRequest(mUnitId, adsCreativeSize, AdsMode.AUTO, "mobwithsdk_banner", "mobwithsdk_banner", "mobwithsdk_banner"));
            adsViewModel.observeJava((LifecycleOwner) mContext, result -> {
                if (result == null || !result.isSuccess()) {
                    if (mediationAdListener != null) {
                        // The banner failure message appends the result's text, or "result is
                        // null" when no result arrived.
                        mediationAdListener.onAdFailedToLoad("광고 로딩을 실패하였습니다. \n" + (result != null ? result.toString() : "result is null"));
                    }
                } else {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }
                }
            });

            mAdView.bindViewModel((LifecycleOwner) mContext, adsViewModel);
            adsViewModel.loadAdData();
        }

        // Reached after every branch, including ENDING and loads whose result is still pending, so
        // one impression is reported per load call.
        sendImpression();
    }

    @Override
    public void loadNativeAd() {
        AdsNativeView adsNativeView = makeNativeAdView();

        // Each native request carries a freshly generated anonymous id as its last argument,
        // unlike the fixed strings used for banner and interstitial requests.
        adsViewModel = new AdsViewModel(new AdsRequest(mUnitId, AdsCreativeSize.NATIVE, AdsMode.AUTO, "mobwithsdk_native_adview", "mobwithsdk_native_adview", AdsContext.Companion.generateAnonId()));

        adsViewModel.observeJava((LifecycleOwner) mContext, result -> {
            if (result == null || !result.isSuccess()) {
                LogPrint.d("[CoupangAdapter] " + (result != null ? result.toString() : "result is null"));
                // A failed result clears the reward flag, so isLoaded reports false after a failed
                // reload.
                this.isRewardAdLoaded = false;

                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다.");
                }
            } else {
                // Only reward units set the flag; plain native loads just notify the listener.
                if (isRewardAd) {
                    this.isRewardAdLoaded = true;
                }

                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }
            }
        });

        adsNativeView.bindViewModel((LifecycleOwner) mContext, adsViewModel);
        adsViewModel.loadAdData();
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
    public void setAdListner(MediationAdListener adListener) {
        this.mediationAdListener = adListener;
    }

    @Override
    public boolean show() {
        // Showing needs an interstitial object and an Activity context. True means showAds was
        // called, not that the ad appeared, which is reported later through onAdShowed. Banner and
        // native units always return false.
        if (adsInterstitial != null) {
            if (mContext instanceof Activity) {
                adsInterstitial.showAds(mContext);
                return true;
            }
        }

        return false;
    }

}
