/*
 * Hands a URL to whatever app handles ACTION_VIEW and tells the caller whether that worked.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an ad's link in the browser; false when there is no link or no app takes it.
 */
public final class BrowserList {
    private BrowserList() {
    }

    public static boolean openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return false;
        try {
            // NEW_TASK lets a non-Activity context start the browser. A failure, such as no app
            // handling the link, is caught and returns false.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
