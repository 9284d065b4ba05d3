/* Stand-in for the Kakao SDK (not served): the main content of a feed message. */
package com.kakao.sdk.template.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Content {
    private final String title;
    private final String imageUrl;
    private final Link link;
    private final String description;

    public Content(String title, String imageUrl, Link link, String description) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
        this.description = description;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().putOpt("title", title).putOpt("image_url", imageUrl)
                .put("link", link.toJson()).putOpt("description", description);
    }
}
