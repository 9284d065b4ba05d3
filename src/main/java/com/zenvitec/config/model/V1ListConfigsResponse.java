/*
 * Gson fills configs by reflection; it stays null when the JSON has no configs field.
 */
package com.zenvitec.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the list-configs call.
 */
public class V1ListConfigsResponse {
    @SerializedName("configs")
    private V1ConfigData configs = null;

    public V1ConfigData getConfigs() {
        return configs;
    }
}
