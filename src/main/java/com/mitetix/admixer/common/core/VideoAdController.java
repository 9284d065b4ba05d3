/*
 * Stores the video and click URLs from the ad and creates a new video view from them whenever
 * asked.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video ads: the ad's "video_url" plays in an AXAdVideoView, which reports the video events
 * (1004 displayed, 1005 click, 1006 completion) to the handler.
 */
public class VideoAdController extends AdController {
    private String videoUrl;
    private String clickUrl;

    public VideoAdController(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    void onAd(JSONObject ad) throws JSONException {
        // A missing video_url throws, which AdController reports as a parse error with code 1.
        videoUrl = ad.getString("video_url");
        clickUrl = ad.optString("click_url");
    }

    public AXAdVideoView getVideoView() {
        // The handler is taken when the view is made; after stop it is null and the view reports
        // nothing.
        return new AXAdVideoView(context, videoUrl, clickUrl, eventHandler);
    }
}
