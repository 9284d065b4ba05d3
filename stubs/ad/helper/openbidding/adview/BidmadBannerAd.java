/* Stand-in for the AdOP BidMad SDK (not served): a banner that loads at once and shows a blank
   placeholder. */
package ad.helper.openbidding.adview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.adop.sdk.BMAdInfo;
import com.adop.sdk.adview.AdViewListener;

public class BidmadBannerAd {
    private final String unitId;
    private final View view;
    private AdViewListener listener;

    public BidmadBannerAd(Context context, String unitId) {
        this.unitId = unitId;
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Loads nothing: onLoadAd follows at once, unlike BidMad, which requests an ad over the
     * network.
     */
    public void onceload() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLoadAd(new BMAdInfo(unitId));
        });
    }

    public View getView() {
        return view;
    }
}
