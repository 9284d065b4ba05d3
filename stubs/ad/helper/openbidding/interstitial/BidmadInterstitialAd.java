/* Stand-in for the AdOP BidMad SDK (not served): an interstitial that loads at once and shows
   nothing. */
package ad.helper.openbidding.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adop.sdk.BMAdInfo;
import com.adop.sdk.interstitial.InterstitialListener;

public class BidmadInterstitialAd {
    private final String unitId;
    private InterstitialListener listener;
    private boolean loaded;

    public BidmadInterstitialAd(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialListener(InterstitialListener listener) {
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
     * Shows nothing and never calls onCloseAd, unlike BidMad, which opens a full-screen ad.
     */
    public void show() {
        loaded = false;
        if (listener != null) listener.onShowAd(new BMAdInfo(unitId));
    }
}
