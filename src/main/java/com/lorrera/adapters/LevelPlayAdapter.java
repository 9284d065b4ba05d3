/*
 * Wraps the LevelPlay (ironSource) mediation SDK as an AdapterObject so one ad slot can serve a
 * banner, an interstitial or a rewarded video. initSDK starts the SDK once per process and records
 * its progress in static flags that every instance reads. load() polls those flags on the main
 * looper until initialization ends. It then builds the ad object that fits the requested type and
 * forwards each SDK callback to the single MediationAdListener set through setAdListner. show(),
 * isLoaded(), the pause and resume hooks and destroy() then act on whichever ad object the last
 * load created.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.api.MWRequestImpression;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LevelPlayAdapter extends AdapterObject {

    /**
     * Ad unit id handed to the interstitial and banner constructors; the rewarded path does not
     * use it, since IronSource loads rewarded video globally.
     */
    private final String mUnitId;
    /**
     * Used both as the banner's context and, in show(), cast to Activity, so interstitials need an
     * Activity here or show() throws ClassCastException.
     */
    private final Context mContext;
    /**
     * Holds the campaignId constructor argument, not scriptNo; it is only read by sendImpression.
     */
    private final String mScriptNo;
    private static String appKey = "";
    /**
     * Static state shared by all adapters: isInInitialize is true between the initSDK call and
     * either init callback, and isInitialized becomes true only on success.
     */
    private static boolean isInInitialize = false;
    private static boolean isInitialized = false;

    private LevelPlayBannerAdView mAdView = null;
    LevelPlayInterstitialAd mInterstitialAd;

    /**
     * Counts consecutive load attempts made while the SDK is not ready; it is reset on give-up and
     * once the SDK is ready.
     */
    private final AtomicInteger RetryCount = new AtomicInteger(0);

    private MediationAdListener mediationAdListener;

    public LevelPlayAdapter(Context context, String scriptNo, String appId, String unitId, String adType, String appKey, boolean isAdjustOn, boolean isAdmobOn, String campaignId) {
        super(scriptNo, appId, unitId, adType, null, isAdjustOn, isAdmobOn);

        mUnitId = unitId;
        mContext = context;
        mScriptNo = campaignId;

        // Maps the ad type text to the numeric codes that isLoaded and show branch on: 300
        // interstitial, 200 small banner, 202 medium rectangle, 400 rewarded. Any other text
        // leaves mAdType as the superclass set it.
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

    /**
     * Stores the key and raises isInInitialize before calling LevelPlay.init, so any load() issued
     * in between waits instead of proceeding.
     */
    public static void initSDK(Context _context, String _appKey) {
        appKey = _appKey;
        isInInitialize = true;

        // Installs a rewarded listener that ignores every event, so rewarded callbacks have a
        // target before any adapter installs its own in setUpRewardVideoListener.
        IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {}

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {}

            @Override
            public void onAdOpened(AdInfo adInfo) {}

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {}

            @Override
            public void onAdClosed(AdInfo adInfo) {}

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {}

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {}
        });

        // Banner, interstitial and rewarded are all declared as legacy formats at init time.
        List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList(LevelPlay.AdFormat.BANNER, LevelPlay.AdFormat.INTERSTITIAL, LevelPlay.AdFormat.REWARDED);

        LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(appKey).withLegacyAdFormats(legacyAdFormats).build();
        LevelPlay.init(_context, initRequest, new LevelPlayInitListener() {

            @Override
            public void onInitFailed(LevelPlayInitError levelPlayInitError) {
                // On failure both flags drop to false, and pending load() retries keep polling
                // until the retry limit ends them.
                isInitialized = false;
                isInInitialize = false;
                LogPrint.d("[LevelPlayAdapter] init fail with -----\n" + levelPlayInitError.getErrorMessage());
            }

            @Override
            public void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
                isInitialized = true;
                isInInitialize = false;
                LogPrint.d("[LevelPlayAdapter] init success\n");
            }
        });
    }

    /**
     * Only interstitial and rewarded report readiness; banner codes 200 and 202 always return
     * false. Rewarded readiness is a global SDK query rather than per unit.
     */
    @Override
    public boolean isLoaded() {

        if(mAdType == 300) {
            return mInterstitialAd != null && mInterstitialAd.isAdReady();
        } else if(mAdType == 400) {
            return IronSource.isRewardedVideoAvailable();
        }

        return false;
    }

    private void loadRewardAd() {
        IronSource.loadRewardedVideo();
    }

    private void sendImpression() {
        String adBase = "UNITYLPL";

        MWRequestImpression.requestWith(mContext, mScriptNo, adBase, null);
    }

    /**
     * The IronSource setter is static, so the listener installed by the most recent rewarded load
     * receives every rewarded event, routed to that adapter's mediationAdListener. onAdRewarded is
     * reported as onAdComplete.
     */
    private void setUpRewardVideoListener() {
        LogPrint.d("setUpRewardVideoListener");
        IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {

                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {

                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad(ironSourceError.getErrorMessage());
                }
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

                if (mediationAdListener != null) {
                    mediationAdListener.onAdDisplayed();
                }
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {

                if (mediationAdListener != null) {
                    mediationAdListener.onAdComplete();
                }
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {

                if (mediationAdListener != null) {
                    mediationAdListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToOpen(ironSourceError.getErrorMessage(), getName());
                }
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {

                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }
        });

    }

    @Override
    public boolean show() {

        // Interstitial shows only if the ad exists and reports ready. Rewarded returns true as
        // soon as the show call is issued, without checking availability; its outcome arrives
        // later through onAdOpened or onAdShowFailed.
        if(mAdType == 300) {

            if(mInterstitialAd != null && mInterstitialAd.isAdReady()) {
                mInterstitialAd.showAd((Activity) mContext);
                return true;
            }
        } else if(mAdType == 400) {
            IronSource.showRewardedVideo();
            return true;
        }

        return false;
    }

    @Override
    public void load(final String adType) {
        // The superclass load also runs again on each deferred retry, because the retry re-enters
        // this method.
        super.load(adType);

        // Retry trace: the first call gets count 1. If the SDK is still not ready, calls 1 to 10
        // each repost after 500 ms, and call 11 fails. That allows roughly five seconds of
        // waiting.
        int count = RetryCount.incrementAndGet();

        // Give up after 10 attempts while waiting for the SDK to initialize
        if (count > 10) {

            RetryCount.set(0);

            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("LevelPlay SDK 초기화 실패");
            }
            return;
        }

        // SDK not ready yet: retry in 500 ms
        if (isInInitialize || !isInitialized) {

            // Posts to the main looper, so the retried load and the ad construction that follows
            // run on the UI thread whatever thread made the first call.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load(adType);
                }
            }, 500);

            return;
        }

        // Reached only when initialization has finished successfully, so the counter starts fresh
        // for the next load.
        RetryCount.set(0);

        if (!isInitialized) {
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("LevelPlay SDK 초기화 실패");
            }
            return;
        }

        // NATIVE_AD and ENDING are not supported by this adapter. They report a load failure
        // immediately but still fall through to sendImpression below.
        if (TextUtils.equals(adType, "NATIVE_AD")) {
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
            }
        } else if (TextUtils.equals(adType, "INTERSTITIAL") || TextUtils.equals(adType, "INTERSTITIAL_POPUP")) {

            // Each interstitial load replaces the previous ad object, so isLoaded and show always
            // refer to the newest one.
            mInterstitialAd = new LevelPlayInterstitialAd(mUnitId);
            mInterstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override
                public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo)
                {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadFailed(LevelPlayAdError levelPlayAdError)
                {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad(levelPlayAdError.getErrorMessage());
                    }
                }

                @Override
                public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo)
                {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdDisplayed();
                    }
                }

                @Override
                public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo)
                {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToOpen(levelPlayAdError.getErrorMessage(), getName());
                    }
                }

                @Override
                public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo)
                {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdClicked();
                    }
                }

                // Ad info updates are ignored, since MediationAdListener has no matching event.
                @Override
                public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo)
                {
                }

                @Override
                public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo)
                {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdClosed();
                    }
                }
            });

            mInterstitialAd.loadAd();

        } else if (TextUtils.equals(adType, "REWARD_VIDEO")) {

            setUpRewardVideoListener();
            loadRewardAd();

        } else if (TextUtils.equals(adType, "ENDING")) {

            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
            }

        } else {

            // Every type not matched above is treated as a banner: 300x250 gets a medium
            // rectangle, 320x100 gets the large size, and any other text gets the standard banner
            // size.
            mAdView = new LevelPlayBannerAdView(mContext, mUnitId);

            if(TextUtils.equals(adType, "BANNER_300x250")){
                mAdView.setAdSize(LevelPlayAdSize.MEDIUM_RECTANGLE);
            } else if(TextUtils.equals(adType, "BANNER_320x100")){
                mAdView.setAdSize(LevelPlayAdSize.LARGE);
            } else
                mAdView.setAdSize(LevelPlayAdSize.BANNER);

            // The banner forwards only click, load failure and load success to
            // mediationAdListener.
            mAdView.setBannerListener(new LevelPlayBannerAdViewListener() {
                @Override
                public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad(levelPlayAdError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {

                    if (mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }
                }
            });
            mAdView.loadAd();
        }

        // Runs for every adType that gets past the readiness checks, whether or not an ad was
        // actually requested. It is skipped only on the give-up and retry paths, which return
        // earlier.
        sendImpression();
    }

    /**
     * Replaces the listener that all callbacks read at the time each event fires, so setting it
     * after load still routes later events.
     */
    @Override
    public void setAdListner(MediationAdListener mediationAdListener) {
        this.mediationAdListener = mediationAdListener;
    }

    @Override
    public Object getAdView() {
        return mAdView;
    }

    /**
     * Pausing and resuming affect only the banner's auto refresh; interstitial and rewarded ads
     * have no state here to pause.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mAdView != null) {
            mAdView.pauseAutoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resumeAutoRefresh();
        }
    }

    /**
     * Destroys and clears the banner view and drops the interstitial reference; any exception is
     * logged, not thrown. The rewarded listener set on IronSource is left in place.
     */
    @Override
    public void destroy() {
        super.destroy();
        try {

            if (mAdView != null) {
                mAdView.destroy();
                mAdView = null;
            }

            mInterstitialAd = null;

        } catch (Exception e) {
            LogPrint.d("[UnityAdapter] " + e.getLocalizedMessage());
        }
    }

}
