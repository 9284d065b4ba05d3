/*
 * Copies an article's title and link from JSON at construction; missing keys become empty strings.
 */
package com.lorrera.sdk.models;

import org.json.JSONObject;

public class LorreraArticleModel {
    public String title;
    public String linkUrl;

    public LorreraArticleModel(JSONObject json) {
        title = json.optString("title");
        linkUrl = json.optString("linkUrl");
    }
}
