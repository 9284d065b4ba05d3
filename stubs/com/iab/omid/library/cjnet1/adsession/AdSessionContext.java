/* Stand-in for the OM SDK partner build (not served): plain objects that keep what the session glue hands them. */
package com.iab.omid.library.cjnet1.adsession;

import android.webkit.WebView;

public final class AdSessionContext {
    public final Partner partner;
    public final WebView webView;

    private AdSessionContext(Partner partner, WebView webView) {
        this.partner = partner;
        this.webView = webView;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        // The content URL and custom reference data are dropped; the SDK keeps both.
        return new AdSessionContext(partner, webView);
    }
}
