/*
 * Loads a network's ad script as HTML into a WebView. load splits unitId, picks the ScriptSource
 * builder by adapter name and creates a new WebView. It reports a load once the page finishes.
 * getAdView then hands that WebView to the caller, and destroy releases it and clears the
 * reference.
 */
package com.lorrera.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.ScriptSource;

/**
 * A network served as a web script (ScriptSource) in a WebView; the page having loaded counts as
 * the ad having loaded. unitId carries the script's "_"-separated parts (id, width, height).
 */
public class ScriptAdapter extends AdapterObject {
    private final Context mContext;
    private final String mKey;
    private final String mUnitId;
    private WebView webView;
    private MediationAdListener mediationAdListener;

    public ScriptAdapter(Context context, String name, String key, String unitId, String adType) {
        super(name, key, unitId, adType, null, false, false);
        mContext = context;
        mKey = key;
        mUnitId = unitId;
    }

    @Override
    public void setAdListner(MediationAdListener listener) {
        mediationAdListener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void load(String adType) {
        super.load(adType);
        // Example: unitId "123_320_50" gives info ["123", "320", "50"]; a unitId without "_" gives
        // a one-element array, so only info[0] is certain to exist.
        String[] info = mUnitId.split("_");
        String html;
        // Any name other than ACROSS, NHN or MEZZO, MOBMIXER included, falls to the MobMixer
        // script.
        switch (getName()) {
            case "ACROSS": html = ScriptSource.getAcrossScript(info[0], mKey); break;
            case "NHN": html = ScriptSource.getNhnToastScript(info[0], mKey, info, ""); break;
            case "MEZZO": html = ScriptSource.getMezzoScript(mContext, mUnitId, info); break;
            default: html = ScriptSource.getMobMixerScript(mContext, mKey, info); break;
        }
        webView = new WebView(mContext);
        // The ad is a script, so JavaScript must run for it to render at all.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can run more than once for one page; MediationManager's listener
                // acts only on the first load result.
                if (mediationAdListener != null) mediationAdListener.onAdLoaded();
            }
        });
        // The HTML comes from a string, and the https base URL gives the page an origin for
        // relative URLs.
        webView.loadDataWithBaseURL("https://localhost/", html, "text/html", "UTF-8", null);
    }

    @Override
    public Object getAdView() {
        return webView;
    }

    @Override
    public boolean isLoaded() {
        // True as soon as load has created the WebView, before the page finishes or even if it
        // never does.
        return webView != null;
    }

    @Override
    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        if (webView != null) webView.destroy();
        webView = null;
    }
}
