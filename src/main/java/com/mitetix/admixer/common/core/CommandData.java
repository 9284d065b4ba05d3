/*
 * Wraps a ConfigCommand outcome in a JSON object so AdController can read it with optInt and
 * optString.
 */
package com.mitetix.admixer.common.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of a ConfigCommand: {"code": HTTP status or -1, "data": body or error message}.
 */
public class CommandData {
    private final JSONObject json = new JSONObject();

    public CommandData(int code, String data) {
        try {
            json.put("code", code);
            // A null data drops the key, and optString("data") then reads an empty string.
            json.put("data", data);
        } catch (JSONException ignored) {
        }
    }

    public JSONObject getJson() {
        return json;
    }
}
