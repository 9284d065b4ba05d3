/*
 * Fetches an app unit's configs through its own ApiClient; set a base path on getApiClient first,
 * since a bare path is not a valid URL.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.ApiClient;
import com.zenvitec.config.model.V1ListConfigsResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client of the config service.
 */
public class ConfigServiceApi {
    private final ApiClient apiClient = new ApiClient();

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Lists the configs of an app unit; ifa may be null.
     */
    public V1ListConfigsResponse listConfigs(String appId, String unitId, String ifa) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("app_id", appId);
        query.put("unit_id", unitId);
        // A null ifa is dropped from the URL by ApiClient.
        query.put("ifa", ifa);
        return apiClient.get("/v1/configs", query, V1ListConfigsResponse.class);
    }
}
