/*
 * Two static entry points that turn server text into asset objects and log and swallow every
 * failure, so callers only need a null check.
 */
package com.mitetix.admixer.common.util;

import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.nativeads.NativeAdAsset;
import com.mitetix.admixer.common.videoads.VideoAdAsset;

/**
 * Parses the ad server's native asset JSON and VAST video documents; null when they do not parse.
 */
public final class AdAssetParser {
    private AdAssetParser() {
    }

    public static NativeAdAsset parseNativeAdAsset(String json) {
        try {
            // A null or malformed string throws inside the try and yields null.
            return new NativeAdAsset(new org.json.JSONObject(json));
        } catch (Exception e) {
            AdMixerLog.d("native asset parse error : " + e.getMessage());
            return null;
        }
    }

    public static VideoAdAsset parseVideoAdAsset(String vast) {
        try {
            // Any exception from VideoAdAsset.fromVast is logged with its message and turned into
            // null.
            return VideoAdAsset.fromVast(vast);
        } catch (Exception e) {
            AdMixerLog.d("VAST parse error : " + e.getMessage());
            return null;
        }
    }
}
