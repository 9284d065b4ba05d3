/* Stand-in for the Coupang Ads SDK (not served): the part of an ad that was clicked. */
package com.coupang.ads.config;

public enum AdsViewType { PRODUCT }
