/* Stand-in for the Cauly SDK (not served): an ad request's settings. */
package com.fsn.cauly;

public class CaulyAdInfo {
    public enum Effect { None }

    final String appCode;
    final int width;
    final int height;
    final int layoutId;

    CaulyAdInfo(String appCode, int width, int height, int layoutId) {
        this.appCode = appCode;
        this.width = width;
        this.height = height;
        this.layoutId = layoutId;
    }
}
