/* Stand-in for the AdOP BidMad SDK (not served): the ad's unit. */
package com.adop.sdk;

public class BMAdInfo {
    public final String unitId;

    public BMAdInfo(String unitId) {
        this.unitId = unitId;
    }
}
