/*
 * Parses the time reply strictly at construction into an immutable TimeModel.
 */
package com.lorrera.sdk.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's time, and how many minutes the point banners wait before their points reset.
 */
public class MWCurrentTimeResponseModel {
    public TimeModel timeModel;

    public MWCurrentTimeResponseModel(JSONObject json) throws JSONException {
        // getJSONObject and getLong throw JSONException when data or dateTimeMillis is missing, so
        // a reply without a time fails to build.
        JSONObject data = json.getJSONObject("data");
        // pointCheckTime is optional and reads as 0 when missing, unlike the time itself.
        timeModel = new TimeModel(data.getLong("dateTimeMillis"), data.optInt("pointCheckTime"));
    }

    public static class TimeModel {
        private final long dateTimeMillis;
        private final int pointCheckTime;

        TimeModel(long dateTimeMillis, int pointCheckTime) {
            this.dateTimeMillis = dateTimeMillis;
            this.pointCheckTime = pointCheckTime;
        }

        public long getDateTimeMillis() {
            return dateTimeMillis;
        }

        public int getPointCheckTime() {
            return pointCheckTime;
        }
    }
}
