// Stand-in for the AdPopcorn SSP SDK's interstitial video (the SDK is not served): the video ad
// stand-in, not rewarded, reporting to the JS bridge's listener.
package com.igaworks.ssp.part.video;

import android.content.Context;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener;
import com.igaworks.ssp.part.video.listener.IVideoAdEventCallbackListener;

public class AdPopcornSSPInterstitialVideoAd extends AdPopcornSSPVideoAd {
    public AdPopcornSSPInterstitialVideoAd(Context context) {
        super(context, false);
    }

    /**
     * The wrapper never reports a click, unlike the SDK, which calls OnInterstitialVideoAdClicked
     * when the ad is tapped.
     */
    public void setEventCallbackListener(IInterstitialVideoAdEventCallbackListener listener) {
        setEventCallbackListener(new IVideoAdEventCallbackListener() {
            @Override
            public void onVideoAdLoaded() {
                listener.OnInterstitialVideoAdLoaded();
            }

            @Override
            public void onVideoAdLoadFailed(SSPErrorCode errorCode) {
                listener.OnInterstitialVideoAdLoadFailed(errorCode);
            }

            @Override
            public void onVideoAdOpened() {
                listener.OnInterstitialVideoAdOpened();
            }

            @Override
            public void onVideoAdOpenFailed() {
                listener.OnInterstitialVideoAdOpenFalied();
            }

            @Override
            public void onVideoAdClosed(boolean completed) {
                listener.OnInterstitialVideoAdClosed();
            }
        });
    }
}
