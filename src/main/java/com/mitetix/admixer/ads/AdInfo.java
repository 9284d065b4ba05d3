/*
 * Holds the fixed settings an ad view reads for one ad unit: the unit id, the retry policy, the
 * interstitial type, timeout and popup option, background alpha, custom parameters and mute.
 * Callers collect the values on the nested Builder, which starts from defaults, and build() copies
 * them once into an AdInfo. Every field except mute is final, and no shown method changes mute
 * after construction. The custom map is kept by reference, not copied, so later edits to the
 * caller's map show through getCustomParams.
 */
package com.mitetix.admixer.ads;

import java.util.Map;

/**
 * 광고정보 생성 클래스
 *
 */
public class AdInfo {

    public enum InterstitialAdType {
        /**
         * basic interstitial
         */
        Basic,

        /**
         * popup interstitial
         */
        Popup
    }

    private final boolean isRetry;
    private final boolean isUseBackgroundAlpha;

    private final String adUnitId;
    private final int maxRetryCountInSlot;

    private final Map<String, String> customParams;

    private final InterstitialAdType interstitialAdType;
    private final PopupInterstitialAdOption popupAdOption;
    /**
     * Holds milliseconds, not seconds, because Builder.interstitialTimeout multiplies its argument
     * by 1000; it stays 0 when that setter is never called.
     */
    private final int interstitialTimeout;

    /**
     * Copied from the builder at construction and only read afterwards through getMuteState.
     */
    private boolean mute;

    private AdInfo(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.maxRetryCountInSlot = builder.maxRetryCountInSlot;
        this.isRetry = builder.retry;
        this.interstitialTimeout = builder.interstitialTimeout;
        this.interstitialAdType = builder.interstitialAdType;
        this.popupAdOption = builder.popupAdOption;
        this.isUseBackgroundAlpha = builder.useBackgroundAlpha;
        // Stores the builder's map itself, which is null unless setCustomParams was called or the
        // public field was assigned.
        this.customParams = builder.custom;
        this.mute = builder.mute;

    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Map<String, String> getCustomParams() {
        return customParams;
    }

    public InterstitialAdType getInterstitialAdType() {
        return interstitialAdType;
    }

    public int getInterstitialTimeout() {
        return interstitialTimeout;
    }

    public int getMaxRetryCountInSlot() {
        return maxRetryCountInSlot;
    }

    public boolean getMuteState() {
        return mute;
    }

    public PopupInterstitialAdOption getPopupAdOption() {
        return popupAdOption;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public boolean isUseBackgroundAlpha() {
        return isUseBackgroundAlpha;
    }

    public static class Builder {

        private final String adUnitId;

        /**
         * Stays -1 when maxRetryCountInSlot is never called, and that value is passed into AdInfo
         * unchanged.
         */
        private int maxRetryCountInSlot = -1;

        private boolean retry = true;

        private int interstitialTimeout = 0;

        private InterstitialAdType interstitialAdType = InterstitialAdType.Basic;

        /**
         * Remains null unless popupAdOption is called, so getPopupAdOption can return null even
         * for the Popup type.
         */
        private PopupInterstitialAdOption popupAdOption;

        private boolean useBackgroundAlpha = true;

        private boolean mute = false;

        /**
         * Public, so callers can assign it directly instead of going through setCustomParams; it
         * is null by default.
         */
        public Map<String, String> custom;


        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * Create adInfo
         *
         * @return adInfo
         */
        public AdInfo build() {
            return new AdInfo(this);
        }

        /**
         * Set interstitial type.
         *
         * @param type - interstitial type
         * @return object
         */
        public Builder interstitialAdType(InterstitialAdType type) {
            interstitialAdType = type;
            return this;
        }

        /**
         * Set interstitial timeout(Closing interstitial ad automatically).
         *
         * @param timeout - timout value(seconds)
         * @return object
         */
        public Builder interstitialTimeout(int timeout) {
            // Converts seconds to milliseconds, so 5 becomes 5000; the int product overflows for
            // inputs above 2,147,483 seconds.
            interstitialTimeout = timeout * 1000;
            return this;
        }

        /**
         * Set retry flag. if set retry false, adview won't retry reloading.
         *
         * @param retry - retry flag
         * @return object
         */
        public Builder isRetry(Boolean retry) {
            // The Boolean argument is unboxed here, so passing null throws NullPointerException;
            // the same holds for isUseBackgroundAlpha.
            this.retry = retry;
            return this;
        }

        /**
         * Set background view alpha state.
         *
         * @param state - background view alpha state
         * @return object
         */
        public Builder isUseBackgroundAlpha(Boolean state) {
            useBackgroundAlpha = state;
            return this;
        }

        /**
         * Set max retry count in slot.
         *
         * @param count - trial count
         * @return object
         */
        public Builder maxRetryCountInSlot(int count) {
            this.maxRetryCountInSlot = count;
            return this;
        }

        public Builder popupAdOption(PopupInterstitialAdOption option) {
            popupAdOption = option;
            return this;
        }

        public Builder setCustomParams(Map<String, String> params) {
            // Both branches store the argument as given, so null clears the map and a non-null map
            // is kept by reference, not copied.
            if (params != null) {
                custom = params;
            } else {
                custom = null;
            }

            return this;
        }

        /**
         * Set mute or unmute
         */
        public Builder setMute(boolean isMute) {
            mute = isMute;
            return this;
        }
    }
}
