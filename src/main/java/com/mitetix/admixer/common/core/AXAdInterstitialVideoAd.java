/*
 * Swaps the banner controller for a video one. The same load, show and stop flow runs, but the
 * dialog holds a video view that plays the ad's video URL.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interstitial (and rewarded) video core: as AXAdInterstitial, with a video ad in the dialog.
 */
public class AXAdInterstitialVideoAd extends AXAdInterstitial {

    @Override
    AdController createController(Context context, JSONObject adInfoObj) throws JSONException {
        // isInterstitial defaults to 1 when absent; a missing videoType or videoPlacement becomes
        // an empty string, which toJson sends as such.
        AdRequest request = new AdRequest.Builder(adInfoObj.getString("media_key"), adInfoObj.getString("adunit_id"),
                "video", adInfoObj.getInt("width"), adInfoObj.getInt("height"))
                .setInterstitial(adInfoObj.optInt("isInterstitial", 1))
                .setVideoType(adInfoObj.optString("videoType"))
                .setVideoPlacement(adInfoObj.optString("videoPlacement"))
                .build();
        return new VideoAdController(context, request);
    }

    @Override
    View createAdView() {
        // A fresh view per show. It uses the video URL that onAd stored, so it depends on the ad
        // having arrived.
        return ((VideoAdController) controller).getVideoView();
    }
}
