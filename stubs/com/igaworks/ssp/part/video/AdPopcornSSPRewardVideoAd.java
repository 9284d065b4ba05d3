// Stand-in for the AdPopcorn SSP SDK's rewarded video (the SDK is not served): the video ad
// stand-in, rewarded, so a shown video reports its play completed with the reward.
package com.igaworks.ssp.part.video;

import android.content.Context;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;
import com.igaworks.ssp.part.video.listener.IVideoAdEventCallbackListener;

public class AdPopcornSSPRewardVideoAd extends AdPopcornSSPVideoAd {
    public AdPopcornSSPRewardVideoAd(Context context) {
        super(context, true);
    }

    public void setRewardVideoAdEventCallbackListener(IRewardVideoAdEventCallbackListener listener) {
        setEventCallbackListener(new IVideoAdEventCallbackListener() {
            @Override
            public void onVideoAdLoaded() {
                listener.OnRewardVideoAdLoaded();
            }

            @Override
            public void onVideoAdLoadFailed(SSPErrorCode errorCode) {
                listener.OnRewardVideoAdLoadFailed(errorCode);
            }

            @Override
            public void onVideoAdOpened() {
                listener.OnRewardVideoAdOpened();
            }

            @Override
            public void onVideoAdOpenFailed() {
                listener.OnRewardVideoAdOpenFalied();
            }

            @Override
            public void onVideoAdClosed(boolean completed) {
                // Play time is always 0 here; the SDK reports how long the video actually played.
                listener.OnRewardVideoPlayCompleted(0, completed);
                listener.OnRewardVideoAdClosed();
            }
        });
    }
}
