/* Stand-in for the OM SDK partner build (not served): plain objects that keep what the session glue hands them. */
package com.iab.omid.library.cjnet1.adsession.media;

public final class VastProperties {
    public final boolean skippable;
    public final float skipOffset;
    public final boolean autoPlay;
    public final Position position;

    private VastProperties(boolean skippable, float skipOffset, boolean autoPlay, Position position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean autoPlay, Position position) {
        return new VastProperties(true, skipOffset, autoPlay, position);
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean autoPlay, Position position) {
        // The skip offset is 0 here; the SDK leaves it unset for media that cannot be skipped.
        return new VastProperties(false, 0f, autoPlay, position);
    }
}
