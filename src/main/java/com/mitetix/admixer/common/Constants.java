/*
 * Holds the shared defaults and server endpoints as static constants, and the class cannot be
 * instantiated. AdController posts ad requests to AD_REQUEST_URL.
 */
package com.mitetix.admixer.common;

public final class Constants {
    /** Banner reload interval, ms. */
    public static final long DEFAULT_RELOAD_INTERVAL = 60000;
    /** Interstitial load timeout, ms. */
    public static final long DEFAULT_INTERSTITIAL_TIMEOUT = 5000;

    /** The ad server (not rebuilt here): ad requests and impression / click logs. */
    public static final String AD_REQUEST_URL = "https://ad.admixer.example/v1/ad";
    public static final String LOG_URL = "https://log.admixer.example/v1/log";

    private Constants() {
    }
}
