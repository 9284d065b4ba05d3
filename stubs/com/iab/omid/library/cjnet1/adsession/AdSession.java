/* Stand-in for the OM SDK partner build (not served): plain objects that keep what the session glue hands them. */
package com.iab.omid.library.cjnet1.adsession;

import android.view.View;

public final class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    View adView;
    boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        // No check that Omid is active or that the arguments are non-null, both of which the SDK
        // enforces.
        return new AdSession(configuration, context);
    }

    public void registerAdView(View adView) {
        this.adView = adView;
    }

    public void error(ErrorType errorType, String message) {
    }

    public void finish() {
        finished = true;
        adView = null;
    }
}
