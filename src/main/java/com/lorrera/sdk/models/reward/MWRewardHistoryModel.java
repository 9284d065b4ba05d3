/*
 * One slot's reward state; only the exact text "Y" counts as rewarded, so null does not.
 */
package com.lorrera.sdk.models.reward;

public class MWRewardHistoryModel {
    public int slot;
    public String rewardYn;

    public boolean isRewarded() {
        return "Y".equals(rewardYn);
    }
}
