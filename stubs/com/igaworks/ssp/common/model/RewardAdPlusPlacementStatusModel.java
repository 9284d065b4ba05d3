// Stand-in for the AdPopcorn SSP SDK's RewardAd+ placement status (the SDK is not served).
package com.igaworks.ssp.common.model;

public class RewardAdPlusPlacementStatusModel {
    private String placementId;
    private int dailyUserLimit;
    private int dailyUserCount;

    public String getPlacementId() {
        return placementId;
    }

    public int getDailyUserLimit() {
        return dailyUserLimit;
    }

    public int getDailyUserCount() {
        return dailyUserCount;
    }
}
