/*
 * Builds the JSON of one monitoring log entry field by field through a chained Builder. The media
 * and unit ids are required and the rest are optional. build wraps the builder's own object
 * without copying it.
 */
package com.mitetix.admixer.common.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A monitoring log entry of one ad request.
 */
public class TrackingEvent {
    private final JSONObject json;

    private TrackingEvent(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns the same live object, not a copy, so changes by the caller show in the event.
     */
    public JSONObject toJson() {
        return json;
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();

        public Builder(String mediaKey, String adUnitId) {
            put("media_key", mediaKey);
            put("adunit_id", adUnitId);
        }

        /**
         * Errors from put are swallowed; a null value removes the key, and a repeated key keeps
         * the last value.
         */
        private Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public Builder setAdFormat(String value) {
            return put("ad_format", value);
        }

        public Builder setRequestId(String value) {
            return put("request_id", value);
        }

        public Builder setNetworkType(String value) {
            return put("network_type", value);
        }

        public Builder setDeviceModel(String value) {
            return put("device_model", value);
        }

        public Builder setOsVersion(String value) {
            return put("os_version", value);
        }

        public Builder setLogType(String value) {
            return put("log_type", value);
        }

        public Builder setLogMessage(String value) {
            return put("log_message", value);
        }

        /**
         * Later builder calls still change an event already built, since both share one object.
         */
        public TrackingEvent build() {
            return new TrackingEvent(json);
        }
    }
}
