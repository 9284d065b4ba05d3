/* Stand-in for the Coupang Ads SDK (not served). */
package com.coupang.ads;

public class AdsException extends Exception {
    public AdsException(String message) {
        super(message);
    }
}
