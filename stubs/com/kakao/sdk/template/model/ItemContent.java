/* Stand-in for the Kakao SDK (not served): the profile line of a feed message. */
package com.kakao.sdk.template.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemContent {
    private final String profileText;
    private final String profileImageUrl;

    public ItemContent(String profileText, String profileImageUrl) {
        this.profileText = profileText;
        this.profileImageUrl = profileImageUrl;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().putOpt("profile_text", profileText).putOpt("profile_image_url", profileImageUrl);
    }
}
