/*
 * The result of a reward grant; success only for the exact value "Y".
 */
package com.lorrera.sdk.models.reward;

public class MWRewardModel {
    public String result;

    public boolean isSuccess() {
        return "Y".equals(result);
    }
}
