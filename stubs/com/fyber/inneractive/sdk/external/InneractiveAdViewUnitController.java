/* Stand-in for the DT Exchange (Fyber) SDK (not served): a banner shown as a blank placeholder. */
package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListener listener;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        this.listener = listener;
    }

    /**
     * The placeholder is always 320 by 50 dp, whatever ad the spot holds, where the real SDK lays
     * out the ad's own creative.
     */
    public void bindView(ViewGroup parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        View placeholder = new View(parent.getContext());
        placeholder.setBackgroundColor(Color.LTGRAY);
        parent.addView(placeholder, new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
        if (listener != null) listener.onAdImpression(spot);
    }
}
