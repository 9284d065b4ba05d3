/*
 * Reads the view type text from the reply once and maps it to a ViewType on each getViewType call.
 */
package com.lorrera.sdk.models;

import com.lorrera.sdk.custom.witharticle.BannerWithArticleViewModel;

import org.json.JSONObject;

public class MWViewTypeResponseModel {
    private final String viewType;

    public MWViewTypeResponseModel(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // Without a data object the type is the empty string, which is what findBy then receives.
        viewType = data == null ? "" : data.optString("viewType");
    }

    public BannerWithArticleViewModel.ViewType getViewType() {
        return BannerWithArticleViewModel.ViewType.findBy(viewType);
    }
}
