/* Stand-in for the Google Mobile Ads SDK (not served). */
package com.google.android.gms.ads;

/**
 * Message only, with no code or domain.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
