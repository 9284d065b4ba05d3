/*
 * Plugs the AdView SDK into the mediation layer for banner, interstitial and rewarded video ads.
 * The constructor maps the ad type string to a numeric code that isLoaded and show branch on. load
 * instead branches on the mdaCode string it is given and builds the matching SDK manager. Each
 * manager's callbacks update the loaded flags and forward events to the MediationAdListener set
 * through setAdListner. initSDK must store a non-empty app id, shared by all instances, before any
 * load.
 */
package com.lorrera.adapters;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.advg.loader.AdViewBannerManager;
import com.advg.loader.AdViewInstlManager;
import com.advg.loader.AdViewVideoManager;
import com.advg.loader.loaderInterface.AdViewBannerListener;
import com.advg.loader.loaderInterface.AdViewInstlListener;
import com.advg.loader.loaderInterface.AdViewVideoListener;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.api.MWRequestImpression;
import com.lorrera.sdk.loader.MMAdData;

public class AdViewAdapter extends AdapterObject {
    /**
     * Static and shared by all adapters; load refuses to run while it is empty.
     */
    public static String adViewAppId = "";
    private Context mContext;
    private String mUnitId;
    private String mScriptNo;
    /**
     * Set true only by the SDK's ready callback and cleared on failure and close. isLoaded reads
     * these flags for the interstitial and video codes.
     */
    private Boolean isRewardedVideoAdLoaded = false;
    private Boolean isInterstitialAdLoaded = false;

    private MediationAdListener mediationAdListener;
    private AdViewBannerManager adViewBIDView = null;
    private AdViewInstlManager adInstlBIDView = null;
    private AdViewVideoManager videoManager = null;
    private LinearLayout adViewContainer;

    /**
     * Codes: 300 interstitial, 200 small banner, 202 medium rectangle banner, 400 rewarded video.
     * Any other adType leaves mAdType as the superclass set it.
     */
    public AdViewAdapter(Context context, String adNetwork, String networkKey, String unitID, String adType, MMAdData adData, boolean fillRate, boolean appWall, String scriptNo) {
        super(adNetwork, networkKey, unitID, adType, adData, fillRate, appWall);

        mContext = context;
        mUnitId = unitID;
        mScriptNo = scriptNo;

        if (adType.equals("INTERSTITIAL") || adType.equals("INTERSTITIAL_POPUP")) {
            mAdType = 300;
        } else if (adType.equals("BANNER_320x50") || adType.equals("BANNER_320x100")) {
            mAdType = 200;
        } else if (adType.equals("BANNER_300x250")) {
            mAdType = 202;
        } else if (adType.equals("REWARD_VIDEO")) {
            mAdType = 400;
        }
    }

    public static void initSDK(String adviewAppId) {
        adViewAppId = adviewAppId;
    }

    private void loadAdBanner() {
        try {
            LogPrint.d("adViewAppId : " + adViewAppId);
            LogPrint.d("mUnitId : " + mUnitId);

            // The 202 code picks the MREC size, and every other banner uses the auto-fill size.
            int bannerType = AdViewBannerManager.BANNER_AUTO_FILL;
            if(mAdType == 202) {
                bannerType = AdViewBannerManager.BANNER_MREC;
            }
            adViewBIDView = new AdViewBannerManager(mContext, adViewAppId, mUnitId, bannerType,false);
            // getAdView hands out this container, which wraps the SDK's banner layout at full
            // width and content height, centered.
            adViewContainer = new LinearLayout(mContext);

            adViewBIDView.setOnAdViewListener(new AdViewBannerListener() {
                @Override
                public void onAdReady() {
                    LogPrint.d("onAdReady");
                    // Banner readiness is reported only through the listener; no flag is kept for
                    // it.
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdReceived() {
                    LogPrint.d("onAdReceived");
                }

                @Override
                public void onAdFailedReceived(String errorReason) {
                    LogPrint.d("onAdFailedReceived : " + errorReason);
                    // Only the manager is dropped here. The container built below keeps the banner
                    // layout, so getAdView still returns it.
                    adViewBIDView = null;
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad(errorReason);
                    }
                }

                @Override
                public void onAdDisplayed() {
                    LogPrint.d("onAdDisplayed");
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdDisplayed();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogPrint.d("onAdClosed");
                }

                @Override
                public void onAdClicked() {
                    LogPrint.d("onAdClicked");
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdClicked();
                    }
                }
            });
            if (adViewContainer != null) {
                adViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adViewContainer.setGravity(Gravity.CENTER);
                adViewContainer.addView(adViewBIDView.getAdViewLayout());
            } else {
                LogPrint.d("adViewContainer is null");
            }
        } catch (Exception e) {
            adViewContainer = null;
            e.printStackTrace();
        }
    }

    private void loadAdInterstitial() {
        // Cleared first so that isLoaded stays false until this new request reports ready.
        isInterstitialAdLoaded = false;
        adInstlBIDView = new AdViewInstlManager(mContext, adViewAppId, mUnitId, true);
        adInstlBIDView.enableFullScreen(true);
        adInstlBIDView.setOnAdViewListener(new AdViewInstlListener() {
            @Override
            public void onAdReady() {
                LogPrint.d("onAdReady");
                isInterstitialAdLoaded = true;

                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdReceived() {
                LogPrint.d("onAdReceived");
            }

            @Override
            public void onAdFailedReceived(String errorReason) {
                LogPrint.d("onAdFailedReceived : " + errorReason);
                isInterstitialAdLoaded = false;

                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("onAdFailedReceived : " + errorReason);
                }
                // Dropping the manager makes show return false until the next load.
                adInstlBIDView = null;
            }

            @Override
            public void onAdDisplayed() {
                LogPrint.d("onAdDisplayed");

                if (mediationAdListener != null) {
                    mediationAdListener.onAdDisplayed();
                }
            }

            @Override
            public void onAdClicked() {
                LogPrint.d("onAdClicked");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                LogPrint.d("onAdClosed");
                isInterstitialAdLoaded = false;

                if (mediationAdListener != null) {
                    mediationAdListener.onAdClosed();
                }
                adInstlBIDView = null;
            }
        });
    }

    /**
     * Follows the same flag lifecycle as the interstitial. The manager is dropped on load failure,
     * playback error or close, so a new load is needed before showing again.
     */
    private void loadAdRewardedVideo() {
        isRewardedVideoAdLoaded = false;
        videoManager = new AdViewVideoManager(mContext, adViewAppId, mUnitId, new AdViewVideoListener() {
            @Override
            public void onReceivedVideo(String s) {
                LogPrint.d("onReceivedVideo");
            }

            @Override
            public void onFailedReceivedVideo(String s) {
                isRewardedVideoAdLoaded = false;

                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("onAdFailedReceived : " + s);
                }
                videoManager = null;
            }

            // A playback error is reported through onAdFailedToLoad with an onPlayedError prefix,
            // so the listener sees it as a load failure.
            @Override
            public void onPlayedError(String s) {
                isRewardedVideoAdLoaded = false;

                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("onPlayedError : " + s);
                }
                videoManager = null;
            }

            @Override
            public void onVideoClosed() {
                isRewardedVideoAdLoaded = false;
                LogPrint.d("onVideoClosed");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClosed();
                }
                videoManager = null;
            }

            @Override
            public void onVideoStartPlayed() {
                LogPrint.d("onVideoStartPlayed");
            }

            // Finishing the video is the only event in this adapter that reaches onAdComplete.
            @Override
            public void onVideoFinished() {
                LogPrint.d("onVideoFinished");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdComplete();
                }
            }

            @Override
            public void onVideoClicked(int i, int i1) {
                LogPrint.d("onVideoClicked");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onVideoReady() {
                LogPrint.d("onVideoReady");
                isRewardedVideoAdLoaded = true;

                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }
            }
        });

        // Runs on the manager created just above and fixes playback to portrait.
        videoManager.setVideoOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void sendImpression() {
        MWRequestImpression.requestWith(mContext, mScriptNo, "ADVIEW", null);
    }

    /**
     * Only banner loads build this container, so for other types it stays null unless an earlier
     * banner load on this adapter built one.
     */
    @Override
    public Object getAdView() {
        return adViewContainer;
    }

    /**
     * Banners always report false; only the interstitial and video codes have a flag.
     */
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
    public void load(String mdaCode) {
        super.load(mdaCode);

        // Fails the load through the listener, when one is set, if initSDK has not stored an app
        // id. No impression is sent on this path.
        if(adViewAppId.isEmpty()) {
            if(mediationAdListener != null) mediationAdListener.onAdFailedToLoad("AdView SDK 초기화 실패(AppId 누락)");
            return;
        }

        // Branches on mdaCode rather than on the adType given to the constructor, so the two must
        // agree for isLoaded and show to use the right manager. Any code not named here loads a
        // banner.
        if (TextUtils.equals(mdaCode, "NATIVE_AD")) {
            // native ads are not loaded by this adapter
        } else if (TextUtils.equals(mdaCode, "INTERSTITIAL") || TextUtils.equals(mdaCode, "INTERSTITIAL_POPUP")) {
            loadAdInterstitial();
        } else if (TextUtils.equals(mdaCode, "REWARD_VIDEO")) {
            loadAdRewardedVideo();
        } else {
            loadAdBanner();
        }
        // Runs for every code, including NATIVE_AD where nothing loads. It runs right after the
        // request is started rather than when an ad is shown.
        sendImpression();
    }

    /**
     * Callbacks that arrive before a listener is set are dropped, because every forward checks for
     * null.
     */
    @Override
    public void setAdListner(MediationAdListener listener) {
        mediationAdListener = listener;
    }

    @Override
    public boolean show() {
        // Shows the interstitial and returns true whenever its manager exists, whether or not
        // onAdReady has fired yet; isLoaded tells whether it is ready.
        if (mAdType == 300) {
            if (adInstlBIDView != null) {
                adInstlBIDView.showInstl(mContext);
                return true;
            } else {
                return false;
            }
        } else if (mAdType == 400) {
            if (videoManager != null) {
                videoManager.showVideo(mContext);
                return true;
            }
        }
        // Banners and any other code return false here.
        return false;
    }
}
