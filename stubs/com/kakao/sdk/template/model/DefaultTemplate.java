/* Stand-in for the Kakao SDK (not served): a message template, sent as JSON. */
package com.kakao.sdk.template.model;

import org.json.JSONObject;

public interface DefaultTemplate {
    JSONObject toJson();
}
