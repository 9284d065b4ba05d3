/*
 * Keeps the banner's html, click URL and size when the ad arrives, then builds views from them on
 * request. Each view is a new WebView with the html loaded and every touch intercepted. Lifting
 * the finger reports event 2 with the click URL to the current handler, which decides whether to
 * open it.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.mitetix.admixer.common.util.DisplayUtils;

import org.json.JSONObject;

/**
 * Banner (and interstitial) ads: the ad's "html" is shown in a WebView of the ad's size; a tap
 * reports event 2 with the ad's "click_url".
 */
public class BannerAdController extends AdController {
    /**
     * Empty until an ad arrives, then the ad's size in pixels.
     */
    public Rect adRect = new Rect();
    private String html;
    private String clickUrl;

    public BannerAdController(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    void onAd(JSONObject ad) {
        html = ad.optString("html");
        clickUrl = ad.optString("click_url");
        // Width and height default to 320 and 50 dp when the ad omits them, and
        // DisplayUtils.dpToPx converts them to pixels.
        adRect = new Rect(0, 0, DisplayUtils.dpToPx(context, ad.optInt("width", 320)), DisplayUtils.dpToPx(context, ad.optInt("height", 50)));
    }

    public View getAdView(int index, boolean visible) {
        WebView webView = new WebView(context);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        webView.setVisibility(visible ? View.VISIBLE : View.GONE);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && eventHandler != null) {
                    // Reads eventHandler at tap time, so after stop taps report nothing.
                    eventHandler.handleSingleEvent(2, 0, 0, clickUrl);
                }
                // Returning true keeps the touch from the WebView, so links inside the html do not
                // navigate on their own.
                return true;
            }
        });
        return webView;
    }
}
