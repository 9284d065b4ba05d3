/* Stand-in for the AdOP BidMad SDK (not served): a native ad that loads at once into the given
   layout, left blank. */
package ad.helper.openbidding.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.adop.sdk.BMAdInfo;
import com.adop.sdk.nativead.NativeListener;

public class BidmadNativeAd {
    private final Context context;
    private final String unitId;
    private int layoutId;
    private NativeListener listener;
    private View nativeLayout;

    public BidmadNativeAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    /**
     * Only layoutId is kept, while BidMad fills the image, icon, text and button views these ids
     * name.
     */
    public void setViewForInteraction(int layoutId, int mainImageId, int iconId, int bodyId, int headlineId, int callToActionId) {
        this.layoutId = layoutId;
    }

    public void setNativeListener(NativeListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            nativeLayout = View.inflate(context, layoutId, null);
            if (listener != null) listener.onLoadAd(new BMAdInfo(unitId));
        });
    }

    public View getNativeLayout() {
        return nativeLayout;
    }
}
