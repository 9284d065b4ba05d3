/*
 * Wraps the Google Mobile Ads SDK behind the AdapterObject contract. It loads either an
 * interstitial or a banner AdView, depending on the ad type string, and relays SDK events to one
 * MediationAdListener. The constructor starts MobileAds initialization, and load calls made before
 * it completes are remembered and replayed from the completion callback. Interstitial events go
 * through the shared fullScreenCallback and banner events through a per-AdView AdListener.
 * Lifecycle calls forward pause, resume and destroy to the current banner.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.api.MWRequestImpression;

 public class LorreRaAdMobAdapter extends AdapterObject {

    /**
     * Each banner load creates a new banner view, so this stays null until the first such load,
     * and getAdView returns it.
     */
    AdView mAdView;
    /**
     * Non-null only between a successful interstitial load and its dismissal, show failure or
     * destroy, so isLoaded and show both depend on it.
     */
    InterstitialAd mInterstitial = null;
    private MediationAdListener mediationAdListener;
    private Context mContext;
    private String mUnitId;
    private boolean isInitialized = false;
    /**
     * Set when load arrives before initialization, and checked by the completion callback to
     * replay that request.
     */
    private boolean needLoadAd = false;
    /**
     * Holds the last type passed to load, so only the most recent early request is replayed after
     * initialization.
     */
    private String loadAdType = "";
     private String mScriptNo;

     public LorreRaAdMobAdapter(Context context, String networkName, String AppId, String UnitId, String adType, String admobTest, boolean activityLifecycle, boolean isNative, String mScriptNo)
     {
         super(networkName, AppId, UnitId, adType, null, activityLifecycle, isNative);

         this.mUnitId = UnitId;
         this.mContext = context;
         this.mScriptNo = mScriptNo;
         // Maps the type string to an mAdType code: both interstitial names give 300, the two
         // small banners give 200, and BANNER_300x250 gives 202. Any other string leaves mAdType
         // as it was.
         if (adType.equals("INTERSTITIAL") || adType.equals("INTERSTITIAL_POPUP"))
         {
             mAdType = 300;
         }
         else
         if (adType.equals("BANNER_320x50") || adType.equals("BANNER_320x100"))
         {
             mAdType = 200;
         }
         else
         if (adType.equals("BANNER_300x250"))
             mAdType = 202;

         // Loads requested before initialization completes are replayed here
         MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
             @Override
             public void onInitializationComplete(InitializationStatus initializationStatus) {
                 // Runs once the SDK is ready. For example, a load("INTERSTITIAL") made earlier
                 // only stored its type, and it is issued again here with isInitialized now true,
                 // so it goes through.
                 isInitialized = true;
                 if (needLoadAd) {
                     load(loadAdType);
                 }
             }
         });
    }

    /**
     * One callback is shared by every loaded interstitial. Dismissal and show failure both clear
     * mInterstitial, so the same ad is never shown twice and isLoaded is false until the next
     * load.
     */
    private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            // Make sure to set your reference to null so you don't
            // show it a second time.
            mInterstitial = null;
            if( mediationAdListener != null )
                mediationAdListener.onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when fullscreen content failed to show.
            // Make sure to set your reference to null so you don't
            // show it a second time.
            mInterstitial = null;
            // Show failures reach the listener as onAdFailedToLoad carrying the SDK message.
            if( mediationAdListener != null )
                mediationAdListener.onAdFailedToLoad(adError.getMessage());
        }

        @Override
        public void onAdShowedFullScreenContent() {
            if( mediationAdListener != null )
                mediationAdListener.onAdDisplayed();
        }

        @Override
        public void onAdImpression() {
            // Called when an impression is recorded for an ad.
        }

        @Override
        public void onAdClicked() {
            if( mediationAdListener != null )
                mediationAdListener.onAdClicked();
        }
    };

     private void sendImpression()
     {
         // Reports through MWRequestImpression with this adapter's script number and the tag
         // "ADMOB". It is called from load, not from any SDK impression callback.
         MWRequestImpression.requestWith(mContext,mScriptNo,"ADMOB" , null);
     }

     @Override
     public Object getAdView() {
         return mAdView;
     }

     @Override
     public boolean isLoaded() {
         // Reflects only the interstitial; a loaded banner never makes this true.
         return mInterstitial != null;
     }

     @Override
     public void setAdListner(MediationAdListener listener) {
        this.mediationAdListener = listener;
    }

     @Override
     public boolean show() {
         // The SDK presents from an Activity, so a non-Activity context or no loaded ad returns
         // false. True only means the show was requested, and the outcome arrives via
         // fullScreenCallback.
         if (mInterstitial != null && mContext instanceof Activity) {
             mInterstitial.show((Activity) mContext);
             return true;
         }
         return false;
     }

    @Override
    public void load(String adType) {
         // The superclass call runs first. The type is stored before the initialization check so
         // that a deferred request can be replayed with it.
         super.load(adType);
        loadAdType = adType;
        if (!isInitialized) {
            needLoadAd = true;
            return;
        }

        if(TextUtils.equals(adType , "NATIVE_AD"))
        {
            loadNativeAd();
        }
        else if(TextUtils.equals(adType , "INTERSTITIAL") || TextUtils.equals(adType , "INTERSTITIAL_POPUP"))
        {
            // Interstitial loads are refused without an Activity context, because show could never
            // present them. This early return also skips sendImpression.
            if(!(mContext instanceof Activity))
            {
                if(mediationAdListener != null)
                    mediationAdListener.onAdFailedToLoad("Need Activity Context");
                return;
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(mContext, mUnitId , adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitial reference will be null until
                    // an ad is loaded.
                    mInterstitial = interstitialAd;
                    // Attached to each newly loaded ad so that its dismissal, show and click
                    // events reach the listener.
                    mInterstitial.setFullScreenContentCallback(fullScreenCallback);
                    if(mediationAdListener != null)
                        mediationAdListener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mInterstitial = null;
                    if(mediationAdListener != null)
                        mediationAdListener.onAdFailedToLoad(loadAdError.getMessage());
                }
            });
        }
        else if(TextUtils.equals( adType , "ENDING"))
        {
            // The ENDING type is reported as an immediate load failure with a not-supported
            // message, yet sendImpression below still runs.
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
            }
        }
        else
        {
            // Any type not matched above is treated as a banner, and every such load replaces the
            // previous AdView reference.
            mAdView = new AdView(mContext);
            mAdView.setAdUnitId(mUnitId);
            // BANNER_320x100 gives LARGE_BANNER and BANNER_300x250 gives MEDIUM_RECTANGLE.
            // Everything else, including BANNER_320x50 or an unknown string, falls back to the
            // standard BANNER.
            if (TextUtils.equals(adType , "BANNER_320x100"))
                mAdView.setAdSize(AdSize.LARGE_BANNER);
            else if (TextUtils.equals(adType , "BANNER_300x250"))
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            else
                mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad(adError.getMessage());
                    }
                }

                @Override
                public void onAdClicked() {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdClicked();
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // Reached by native, ending, banner and Activity-backed interstitial loads, before the SDK
        // reports any result.
        sendImpression();
    }

    @Override
    public void loadNativeAd() {
    }

     @Override
     public boolean canUseNativeAdView()
     {
         return false;
     }

     @Override
     public void onResume() {
         super.onResume();
            // Only the banner receives resume; interstitials get no lifecycle forwarding here.
            if(mAdView != null)
                 mAdView.resume();
     }

     @Override
     public void onPause() {
         super.onPause();
         // Errors from pausing are logged and swallowed, so this lifecycle call does not throw
         // them to the caller.
         try{
             if(mAdView != null)
                mAdView.pause();
         }catch (Exception e)
         {
             LogPrint.d("[LorreRaAdmobAdapter] "+e.getLocalizedMessage());
         }
     }

     @Override
     public void destroy() {
         super.destroy();
         try {
             if (mAdView != null)
                 mAdView.destroy();
             // Both references are dropped, so getAdView returns null and isLoaded returns false
             // until the next load.
             mAdView = null;
             mInterstitial = null;
         } catch (Exception e) {
             LogPrint.d("[LorreRaAdmobAdapter] " + e.getLocalizedMessage());
         }
         }

   }
