/*
 * Immutable description of one ad request, assembled through Builder. The five constructor
 * arguments are required; the interstitial flag, video fields and native view binder are optional.
 * toJson produces the body AdController posts, and each instance also carries its own random
 * request id.
 */
package com.mitetix.admixer.common.core;

import com.mitetix.admixer.common.nativeads.NativeAdViewBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * One ad request: media, unit, format ("banner", "video", "native") and size in dp.
 */
public class AdRequest {
    private final String mediaKey;
    private final String adUnitId;
    private final String adFormat;
    private final int width;
    private final int height;
    private final int interstitial;
    private final String videoType;
    private final String videoPlacement;
    private final NativeAdViewBinder nativeAdViewBinder;
    /**
     * A new random UUID per instance, so two builds from the same builder get different ids.
     */
    private final String requestId = UUID.randomUUID().toString();

    private AdRequest(Builder builder) {
        mediaKey = builder.mediaKey;
        adUnitId = builder.adUnitId;
        adFormat = builder.adFormat;
        width = builder.width;
        height = builder.height;
        interstitial = builder.interstitial;
        videoType = builder.videoType;
        videoPlacement = builder.videoPlacement;
        nativeAdViewBinder = builder.nativeAdViewBinder;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getRequestId() {
        return requestId;
    }

    public NativeAdViewBinder getNativeAdViewBinder() {
        return nativeAdViewBinder;
    }

    /**
     * Keys use snake_case for the server. JSONObject.put drops a null videoType or videoPlacement,
     * so banner requests omit them; the native binder is never sent.
     */
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("media_key", mediaKey).put("adunit_id", adUnitId).put("ad_format", adFormat)
                .put("width", width).put("height", height).put("is_interstitial", interstitial)
                .put("video_type", videoType).put("video_placement", videoPlacement).put("request_id", requestId);
    }

    public static class Builder {
        private final String mediaKey;
        private final String adUnitId;
        private final String adFormat;
        private final int width;
        private final int height;
        /**
         * 0 unless set; the interstitial paths set 1.
         */
        private int interstitial;
        private String videoType;
        private String videoPlacement;
        private NativeAdViewBinder nativeAdViewBinder;

        /**
         * Width and height are in dp, and nothing is checked here.
         */
        public Builder(String mediaKey, String adUnitId, String adFormat, int width, int height) {
            this.mediaKey = mediaKey;
            this.adUnitId = adUnitId;
            this.adFormat = adFormat;
            this.width = width;
            this.height = height;
        }

        public Builder setInterstitial(int interstitial) {
            this.interstitial = interstitial;
            return this;
        }

        public Builder setVideoType(String videoType) {
            this.videoType = videoType;
            return this;
        }

        public Builder setVideoPlacement(String videoPlacement) {
            this.videoPlacement = videoPlacement;
            return this;
        }

        public Builder setNativeAdViewBinder(NativeAdViewBinder nativeAdViewBinder) {
            this.nativeAdViewBinder = nativeAdViewBinder;
            return this;
        }

        /**
         * Copies the builder's current values, so the builder can be changed and reused for
         * another request.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
