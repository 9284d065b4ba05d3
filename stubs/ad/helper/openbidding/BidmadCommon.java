/* Stand-in for the AdOP BidMad SDK (not served): initialisation always succeeds. */
package ad.helper.openbidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ad.helper.openbidding.initialize.BidmadInitializeListener;

public class BidmadCommon {
    public static void initializeSdk(Context context, BidmadInitializeListener listener) {
        // Always true; real BidMad initialisation can fail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(true));
    }
}
