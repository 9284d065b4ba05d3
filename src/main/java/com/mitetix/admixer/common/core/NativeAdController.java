/*
 * Adds nothing to AdController: the native ad JSON passes through to the handler unchanged.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * Native ads: the handler gets the ad's assets as JSON and renders them itself.
 */
public class NativeAdController extends AdController {

    public NativeAdController(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    void onAd(JSONObject ad) {
    }
}
