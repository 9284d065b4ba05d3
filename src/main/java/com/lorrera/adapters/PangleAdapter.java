/*
 * Connects the Pangle ad SDK to the mediation layer for one placement. The constructor turns the
 * ad-type string into a numeric code and a banner size, then starts SDK init. load() polls every
 * 500 ms until init succeeds, giving up after ten retries, and then picks a banner, interstitial,
 * rewarded or native loader from bidInfo. Each loader forwards SDK callbacks to the
 * MediationAdListener given to setAdListner. Interstitial and rewarded ads are kept in fields that
 * isLoaded and show read by mAdType; banners live in a wrapper returned by getAdView, and native
 * ads are inflated into mAdViewItem's container.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.lorrera.imgmodule.ImageModule;
import com.lorrera.imgmodule.RequestBuilder;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.api.MWRequestImpression;
import com.lorrera.sdk.loader.MMAdData;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds per-placement load state; only pangleAppId is shared between instances.
 */
public class PangleAdapter extends AdapterObject {

    /**
     * Counts consecutive load calls made while the SDK is not yet initialized; it is reset to zero
     * on the dispatch path and after the limit is passed.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    private String mUnitId;
    private String mScriptNo;
    private Context mContext;
    private MediationAdListener mediationAdListener;
    /**
     * Shared by every adapter and read by initialize and load; while empty, load fails at once
     * without polling.
     */
    public static String pangleAppId = "";
    /**
     * Set only from the SDK init callbacks, so it can change after the constructor has returned.
     */
    private boolean isInitialized = false;
    /**
     * Non-null while an init is in flight or has succeeded; the fail callback sets it back to
     * null.
     */
    private PAGConfig pagConfig;
    /**
     * Assigned only for the banner ad types; it is still null when loadAdBanner runs for any other
     * adType.
     */
    private PAGBannerSize pagBannerSize;
    /**
     * Cleared by load before each interstitial request and set by the success callback; isLoaded
     * returns it when mAdType is 300.
     */
    private boolean isInterstitialAdLoaded = false;
    /**
     * Same pattern as isInterstitialAdLoaded, for rewarded ads and mAdType 400.
     */
    private boolean isRewardedVideoAdLoaded = false;
    /**
     * Wrapper around the SDK banner view; it is replaced on each successful banner load and nulled
     * on a load error.
     */
    private RelativeLayout pangleBannerView;

    private PAGInterstitialAd mPagInterstitialAd;
    private PAGRewardedAd mPagRewardedAd;


    /**
     * Only stores the id and does not call the SDK; it must run before adapters are built, because
     * the constructor's initialize call reads it.
     */
    public static void initSDK(String pangleAppId) {

        PangleAdapter.pangleAppId = pangleAppId;
    }

    public PangleAdapter(Context context, String networkName, String networkRevision, String placementId, String adType,
                         MMAdData mmAdData, boolean testMode, boolean logging, String mwKey) {

        super(networkName, networkRevision, placementId, adType, null, testMode, logging);

        mContext = context;
        mUnitId = placementId;
        mScriptNo = mwKey;

        // Strings that match none of these branches leave mAdType and pagBannerSize unassigned
        // here.
        if (adType.equals("INTERSTITIAL") || adType.equals("INTERSTITIAL_POPUP")) mAdType = 300;
        else if (adType.equals("BANNER_320x50") || adType.equals("BANNER_320x100")) {
            mAdType = 200;
            // BANNER_320x100 gets a size built from its numbers, while BANNER_320x50 uses the SDK
            // constant.
            pagBannerSize = adType.equals("BANNER_320x100") ? new PAGBannerSize(320, 100) : PAGBannerSize.BANNER_W_320_H_50;
        } else if (adType.equals("BANNER_300x250")) {
            mAdType = 202;
            pagBannerSize = PAGBannerSize.BANNER_W_300_H_250;
        } else if (adType.equals("REWARD_VIDEO")) mAdType = 400;
        // Init finishes asynchronously, so load has to cope with isInitialized still being false.
        initialize();
    }

    @Override
    public void setAdListner(MediationAdListener listener) {
        mediationAdListener = listener;
    }

    @Override
    public boolean canUseNativeAdView() {
        return true;
    }

    public void initialize() {
        // Runs the SDK init only once per adapter: while pagConfig is set, later calls do nothing;
        // a failed init clears pagConfig so that a later call retries it.
        if (!isInitialized && pagConfig == null) {
            pagConfig = new PAGConfig.Builder()
                    .appId(pangleAppId)
                    .debugLog(true)
                    .supportMultiProcess(false) //多进程
                    .build();

            // The callback flags only decide what load does next; no listener is told about init
            // success or failure here.
            PAGSdk.init(mContext, pagConfig, new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    isInitialized = true;
                }

                @Override
                public void fail(int code, String msg) {
                    LogPrint.d("pangle SDK 초기화 실패 : " + msg);
                    isInitialized = false;
                    pagConfig = null;
                }
            });
        }
    }


    /**
     * bidInfo is used both as the format selector and as the value passed again on each delayed
     * retry.
     */
    public void load(String bidInfo) {
        super.load(bidInfo);

        // Checked before the retry counter, so a missing app id never starts the polling loop.
        if (pangleAppId.isEmpty()) {
            if (mediationAdListener != null)
                mediationAdListener.onAdFailedToLoad("Pangle SDK 초기화 실패(AppId 누락)");
            return;
        }

        // Trace: the first call makes the count 1 and reposts; calls up to a count of 10 repost;
        // the call that makes it 11 reports failure and resets to 0, roughly 5 seconds after the
        // first.
        if (retryCount.incrementAndGet() > 10) {
            retryCount.set(0);
            if (mediationAdListener != null)
                mediationAdListener.onAdFailedToLoad("Pangle SDK 초기화 실패");
        } else if (!isInitialized) {
            initialize();
            // Posted to the main looper, so every retry and every later load request runs on the
            // UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    load(bidInfo);
                }
            }, 500);
        } else {
            retryCount.set(0);
            if (isInitialized) {
                // "NATIVE_AD", the interstitial names and "REWARD_VIDEO" are matched; any other
                // value, null included, loads a banner.
                if (TextUtils.equals(bidInfo, "NATIVE_AD")) {
                    loadNativeAd();
                } else if (TextUtils.equals(bidInfo, "INTERSTITIAL") || TextUtils.equals(bidInfo, "INTERSTITIAL_POPUP")) {
                    // Dropping the previous ad first means isLoaded and show see nothing until the
                    // new load callback arrives.
                    isInterstitialAdLoaded = false;
                    mPagInterstitialAd = null;
                    loadAdInterstitial();
                } else if (TextUtils.equals(bidInfo, "REWARD_VIDEO")) {
                    isRewardedVideoAdLoaded = false;
                    mPagRewardedAd = null;
                    loadAdRewardedVideo();
                } else {
                    loadAdBanner();
                }
                // Sent as soon as the request is dispatched, before the SDK reports whether an ad
                // loaded.
                sendImpression();
            } else {
                if (mediationAdListener != null)
                    mediationAdListener.onAdFailedToLoad("Pangle SDK 초기화 실패");
            }
        }
    }


    /**
     * Decided by the mAdType set in the constructor rather than by bidInfo; banner and unknown
     * types always return false.
     */
    public boolean isLoaded() {
        if (mAdType == 300) {
            return isInterstitialAdLoaded;
        } else if (mAdType == 400) {
            return isRewardedVideoAdLoaded;
        }
        return false;
    }

    /**
     * mContext must be an Activity for the cast. It returns true whenever an ad object is held,
     * and it leaves the loaded flags and fields as they are.
     */
    public boolean show() {
        boolean retBool = false;

        if (mAdType == 300) {
            if (mPagInterstitialAd != null) {
                mPagInterstitialAd.show((Activity) mContext);
                retBool = true;
            }
        } else if (mAdType == 400) {
            if (mPagRewardedAd != null) {
                mPagRewardedAd.show((Activity) mContext);
                retBool = true;
            }
        }

        return retBool;
    }

    /**
     * Returns null until a banner has loaded, and again after a banner load error.
     */
    @Override
    public Object getAdView() {
        return pangleBannerView;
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

    }

    private void loadAdBanner() {
        PAGBannerRequest bannerRequest = new PAGBannerRequest(pagBannerSize);
        PAGBannerAd.loadAd(mUnitId, bannerRequest, new PAGBannerAdLoadListener() {
            @Override
            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                // A null ad ends the load with no listener callback at all.
                if (pagBannerAd == null) {
                    return;
                }
                pangleBannerView = new RelativeLayout(mContext);
                pagBannerAd.setAdInteractionCallback(new PAGBannerAdInteractionCallback() {
                    @Override
                    public void onAdShowFailed(PAGErrorModel pagErrorModel) {
                        // A show failure is reported through the load-failure callback, with the
                        // SDK's code and message.
                        if (mediationAdListener != null)
                            mediationAdListener.onAdFailedToLoad("Pangle 배너 광고 로드 실패 - Code : " + pagErrorModel.getErrorCode() + " Message : " + pagErrorModel.getErrorMessage());
                    }

                    @Override
                    public void onAdShowed() {
                        if (mediationAdListener != null)
                            mediationAdListener.onAdDisplayed();
                    }

                    @Override
                    public void onAdClicked() {
                        if (mediationAdListener != null)
                            mediationAdListener.onAdClicked();
                    }

                    @Override
                    public void onAdDismissed() {
                        if (mediationAdListener != null)
                            mediationAdListener.onAdClosed();
                    }
                });

                //Insert PAGBannerAd object
                pangleBannerView.addView(pagBannerAd.getBannerView());

                // pangleBannerView is already filled when the listener hears onAdLoaded, so
                // getAdView can be called from inside that callback.
                if (mediationAdListener != null)
                    mediationAdListener.onAdLoaded();
            }

            @Override
            public void onError(int code, String message) {
                // Clearing the wrapper keeps getAdView from returning a banner left over from an
                // earlier load.
                pangleBannerView = null;

                if (mediationAdListener != null)
                    mediationAdListener.onAdFailedToLoad("Pangle 배너 광고 로드 실패 - Code : " + code + " Message : " + message);
            }
        });
    }

    private void loadAdInterstitial() {
        PAGInterstitialRequest request = new PAGInterstitialRequest();

        PAGInterstitialAd.loadAd(mUnitId, request, new PAGInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                // A null ad is ignored, so neither onAdLoaded nor onAdFailedToLoad reaches the
                // listener.
                if (null != pagInterstitialAd) {
                    // The loaded flag and ad field are set before the listener hears onAdLoaded,
                    // so a synchronous isLoaded or show call from inside that callback sees the
                    // new ad.
                    isInterstitialAdLoaded = true;
                    mPagInterstitialAd = pagInterstitialAd;
                    mPagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                            if (null != mediationAdListener)
                                mediationAdListener.onAdDisplayed();
                        }

                        @Override
                        public void onAdClicked() {
                            if (null != mediationAdListener)
                                mediationAdListener.onAdClicked();
                        }

                        @Override
                        public void onAdDismissed() {
                            if (null != mediationAdListener)
                                mediationAdListener.onAdClosed();
                        }
                    });

                    if (null != mediationAdListener)
                        mediationAdListener.onAdLoaded();
                }
            }

            // On failure the loaded flag stays false and mPagInterstitialAd stays null, as load
            // left them.
            @Override
            public void onError(PAGErrorModel error) {
                if (null != mediationAdListener)
                    mediationAdListener.onAdFailedToLoad("Pangle 전면 광고 로드 실패 Code : " + error.getErrorCode() + " Message : " + error.getErrorMessage());
            }
        });
    }

    private void loadAdRewardedVideo() {
        PAGRewardedRequest request = new PAGRewardedRequest();

        PAGRewardedAd.loadAd(mUnitId, request, new PAGRewardedAdLoadListener() {
            @Override
            public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
                // Unlike the interstitial path, a null rewarded ad is reported as a load failure.
                if(null == pagRewardedAd) {
                    mediationAdListener.onAdFailedToLoad("리워드 광고 로드 실패 : pagRewardedAd is null");
                    return;
                }

                // As with interstitials, onAdLoaded fires after isRewardedVideoAdLoaded and
                // mPagRewardedAd are assigned.
                isRewardedVideoAdLoaded = true;
                mPagRewardedAd = pagRewardedAd;
                mPagRewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
                    @Override
                    public void onAdShowed() {
                        if (null != mediationAdListener)
                            mediationAdListener.onAdDisplayed();
                    }

                    @Override
                    public void onAdClicked() {
                        if (null != mediationAdListener)
                            mediationAdListener.onAdClicked();
                    }

                    // A granted reward is reported to the listener as onAdComplete; the reward
                    // item itself is not passed on.
                    @Override
                    public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
                        mediationAdListener.onAdComplete();
                    }

                    // A reward failure after showing is reported through the load-failure
                    // callback.
                    @Override
                    public void onUserEarnedRewardFail(int i, String s) {
                        if (null != mediationAdListener)
                            mediationAdListener.onAdFailedToLoad("리워드 보상 획득 실패");
                    }

                    @Override
                    public void onAdDismissed() {
                        if (null != mediationAdListener)
                            mediationAdListener.onAdClosed();
                    }
                });

                if (null != mediationAdListener)
                    mediationAdListener.onAdLoaded();
            }

            @Override
            public void onError(int code, String message) {
                // On error the fields keep the cleared state that load set before the request.
                mediationAdListener.onAdFailedToLoad("리워드 광고 로드 실패 - Code : " + code + " Message : " + message);
            }
        });
    }

    /**
     * Depends on mAdViewItem, which supplies the layout id, the child view ids and the container;
     * it must be set by the time the SDK callback fires.
     */
    @Override
    public void loadNativeAd() {
        PAGNativeRequest pagNativeRequest = new PAGNativeRequest();

        // Create a Native Ad loading listener.
        PAGNativeAdLoadListener adLoadListener = new PAGNativeAdLoadListener() {
            // Callback when Ad is loaded successfully.
            @Override
            public void onAdLoaded(PAGNativeAd pagNativeAd) {
                // A missing view item, ad or ad data ends with a failure callback before any
                // inflation.
                if (mAdViewItem == null || pagNativeAd == null || pagNativeAd.getNativeAdData() == null) {
                    if (null != mediationAdListener)
                        mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다.");
                } else {
                    try {
                        // Inflated with no parent, so the layout's root params are not resolved;
                        // the view is attached to the container later.
                        View adView = LayoutInflater.from(mContext).inflate(mAdViewItem.mViewLayoutID, null);

                        // Any of these lookups may return null when the layout lacks that id, and
                        // each slot below is filled only when both the view and the matching ad
                        // data exist.
                        FrameLayout mInfoLogoImageViewContainer = adView.findViewById(mAdViewItem.mInfoLogoImageViewContainerID);
                        ImageView mADLogoImageView = adView.findViewById(mAdViewItem.mADLogoImageViewID);
                        TextView mTitleView = adView.findViewById(mAdViewItem.mTitleViewID);
                        TextView mDescView = adView.findViewById(mAdViewItem.mDescViewID);
                        FrameLayout mMediaViewContainer = adView.findViewById(mAdViewItem.mMediaViewContainerID);
                        View mGotoSiteView = adView.findViewById(mAdViewItem.mGotoSiteViewID);

                        if (mTitleView != null && pagNativeAd.getNativeAdData().getTitle() != null) {
                            mTitleView.setText(pagNativeAd.getNativeAdData().getTitle());
                        }

                        if (mDescView != null && pagNativeAd.getNativeAdData().getDescription() != null) {
                            mDescView.setText(pagNativeAd.getNativeAdData().getDescription());
                        }

                        if (mADLogoImageView != null && pagNativeAd.getNativeAdData().getIcon() != null) {
                            // The icon is fetched from its URL through ImageModule and
                            // centre-cropped into the logo view.
                            RequestBuilder requestBuilder = ImageModule.with(mContext).load(pagNativeAd.getNativeAdData().getIcon().getImageUrl());
                            requestBuilder.centerCrop().into(mADLogoImageView);
                        }

                        if (mGotoSiteView != null && pagNativeAd.getNativeAdData().getButtonText() != null) {
                            // Button extends TextView, so either branch sets the label; a view of
                            // any other type is left unchanged.
                            if(mGotoSiteView instanceof Button) {
                                ((Button)mGotoSiteView).setText(pagNativeAd.getNativeAdData().getButtonText());
                            } else if(mGotoSiteView instanceof TextView) {
                                ((TextView)mGotoSiteView).setText(pagNativeAd.getNativeAdData().getButtonText());
                            }
                        }


                        // The SDK's media view is added to the container without clearing it
                        // first.
                        if (mMediaViewContainer != null && pagNativeAd.getNativeAdData().getMediaView() != null) {
                            mMediaViewContainer.addView(pagNativeAd.getNativeAdData().getMediaView());
                        }

                        if (mInfoLogoImageViewContainer != null && pagNativeAd.getNativeAdData().getAdLogoView() != null) {
                            mInfoLogoImageViewContainer.addView(pagNativeAd.getNativeAdData().getAdLogoView());
                        }


                        // Both the root view and the go-to-site view end up in clickableViews,
                        // while creativeViews is passed empty.
                        ArrayList<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adView);

                        ArrayList<View> creativeViews = new ArrayList<>();
                        clickableViews.add(mGotoSiteView);

                        // The layout root must be a ViewGroup; otherwise the cast throws, and the
                        // catch below reports it as a load failure.
                        pagNativeAd.registerViewForInteraction((ViewGroup) adView, clickableViews, creativeViews, null, new PAGNativeAdInteractionListener() {
                            @Override
                            public void onAdShowed() {
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdDisplayed();

                            }

                            @Override
                            public void onAdClicked() {
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();

                            }

                            // Dismissal is not forwarded, so native ads never produce onAdClosed.
                            @Override
                            public void onAdDismissed() {

                            }
                        });

                        // Clearing the container first leaves only the newest native ad in it.
                        mAdViewItem.mContainerView.removeAllViews();
                        mAdViewItem.mContainerView.addView(adView);

                        if (null != mediationAdListener)
                            mediationAdListener.onAdLoaded();
                    } catch (Exception e) {
                        // Any exception thrown while building the view becomes a failure callback
                        // carrying the exception message.
                        mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다. - " + e.getMessage());
                    }
                }
            }

            // Callback when Ad fails to load.
            @Override
            public void onError(int code, String message) {
                if (null != mediationAdListener)
                    mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다 - code : " + code + " Message : " + message);
            }
        };

        // Start loading the ad.

        PAGNativeAd.loadAd(mUnitId, pagNativeRequest, adLoadListener);
    }

    /**
     * Reports an impression under the mwKey given to the constructor and the fixed network tag
     * "PANGLE".
     */
    private void sendImpression() {
        MWRequestImpression.requestWith(mContext, mScriptNo, "PANGLE", null);
    }

}
