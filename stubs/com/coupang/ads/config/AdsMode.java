/* Stand-in for the Coupang Ads SDK (not served). */
package com.coupang.ads.config;

public enum AdsMode { AUTO }
