/* Stand-in for the OM SDK partner build (not served): plain objects that keep what the session glue hands them. */
package com.iab.omid.library.cjnet1.adsession;

import com.iab.omid.library.cjnet1.adsession.media.VastProperties;

public final class AdEvents {
    private final AdSession session;
    boolean loaded;
    boolean impression;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) throw new IllegalArgumentException("AdSession is null");
        return new AdEvents(session);
    }

    public void loaded() {
        loaded = true;
    }

    public void loaded(VastProperties vastProperties) {
        loaded = true;
    }

    public void impressionOccurred() {
        // Only sets a flag, and nothing is reported onward.
        impression = true;
    }
}
