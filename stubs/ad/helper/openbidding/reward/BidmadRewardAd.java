/* Stand-in for the AdOP BidMad SDK (not served): a rewarded ad that loads at once and grants its
   reward when shown. */
package ad.helper.openbidding.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adop.sdk.BMAdInfo;
import com.adop.sdk.reward.RewardListener;

public class BidmadRewardAd {
    private final String unitId;
    private RewardListener listener;
    private boolean loaded;

    public BidmadRewardAd(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardListener(RewardListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onLoadAd(new BMAdInfo(unitId));
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Grants the reward at once, while BidMad calls onCompleteAd only after the video is watched
     * through.
     */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onShowAd(new BMAdInfo(unitId));
            listener.onCompleteAd(new BMAdInfo(unitId));
        }
    }
}
