/* Stand-in for the DT Exchange (Fyber) SDK (not served): every request fills at once, on the main
   thread, with the first unit controller added. */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    private InneractiveUnitController controller;
    private RequestListener listener;
    private boolean ready;

    public void addUnitController(InneractiveUnitController controller) {
        if (this.controller == null) this.controller = controller;
        controller.spot = this;
    }

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored; any spot with a controller fills, whereas DT Exchange fetches an ad
     * and may fail.
     */
    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = controller != null;
            if (listener == null) return;
            if (ready) listener.onInneractiveSuccessfulAdRequest(this);
            else listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return controller;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
