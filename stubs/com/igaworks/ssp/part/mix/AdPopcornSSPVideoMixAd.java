// Stand-in for the AdPopcorn SSP SDK's video mix ad (the SDK is not served): the video ad
// stand-in serving a rewarded video, so a shown ad reports its play completed with the reward.
package com.igaworks.ssp.part.mix;

import android.content.Context;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.mix.listener.IVideoMixAdEventCallbackListener;
import com.igaworks.ssp.part.video.AdPopcornSSPVideoAd;
import com.igaworks.ssp.part.video.listener.IVideoAdEventCallbackListener;

public class AdPopcornSSPVideoMixAd extends AdPopcornSSPVideoAd {
    public AdPopcornSSPVideoMixAd(Context context) {
        super(context, true);
    }

    public void setVideoMixAdEventCallbackListener(IVideoMixAdEventCallbackListener listener) {
        setEventCallbackListener(new IVideoAdEventCallbackListener() {
            @Override
            public void onVideoAdLoaded() {
                listener.OnVideoMixAdLoaded();
            }

            @Override
            public void onVideoAdLoadFailed(SSPErrorCode errorCode) {
                listener.OnVideoMixAdLoadFailed(errorCode);
            }

            @Override
            public void onVideoAdOpened() {
                listener.OnVideoMixAdOpened();
            }

            @Override
            public void onVideoAdOpenFailed() {
                listener.OnVideoMixAdOpenFailed();
            }

            @Override
            public void onVideoAdClosed(boolean completed) {
                // Play time is always 0 here; the SDK reports how long the video actually played.
                listener.OnVideoMixPlayCompleted(0, completed);
                listener.OnVideoMixAdClosed(0);
            }
        });
    }
}
