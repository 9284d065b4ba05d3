/* Stand-in for the Kakao SDK (not served): opens a URL in a browser; throws when none can. */
package com.kakao.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class KakaoCustomTabsClient {
    public static final KakaoCustomTabsClient INSTANCE = new KakaoCustomTabsClient();

    /** Opens the URL in the default browser. */
    public void openWithDefault(Context context, Uri uri) {
        open(context, uri);
    }

    /** Opens the URL in any browser. */
    public void open(Context context, Uri uri) {
        // Opens a plain view intent, not the Custom Tab the real client uses.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new UnsupportedOperationException("No browser to open " + uri);
        }
        context.startActivity(intent);
    }
}
