/* Stand-in for the Coupang Ads SDK (not served). */
package com.coupang.ads.viewmodels;

import com.coupang.ads.config.AdsCreativeSize;
import com.coupang.ads.config.AdsMode;

public class AdsRequest {
    public final String widgetId;
    public final AdsCreativeSize size;

    /**
     * Drops mode, page, location and anon id, unlike the SDK.
     */
    public AdsRequest(String widgetId, AdsCreativeSize size, AdsMode mode, String pageName, String location, String anonId) {
        this.widgetId = widgetId;
        this.size = size;
    }
}
