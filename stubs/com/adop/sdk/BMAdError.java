/* Stand-in for the AdOP BidMad SDK (not served): a load or show error. */
package com.adop.sdk;

public class BMAdError {
    private final String msg;

    public BMAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
