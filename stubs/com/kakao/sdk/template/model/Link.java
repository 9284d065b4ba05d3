/* Stand-in for the Kakao SDK (not served): where a part of a message leads. */
package com.kakao.sdk.template.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Link {
    private final String webUrl;
    private final String mobileWebUrl;

    public Link() {
        this(null, null);
    }

    public Link(String webUrl, String mobileWebUrl) {
        this.webUrl = webUrl;
        this.mobileWebUrl = mobileWebUrl;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().putOpt("web_url", webUrl).putOpt("mobile_web_url", mobileWebUrl);
    }
}
