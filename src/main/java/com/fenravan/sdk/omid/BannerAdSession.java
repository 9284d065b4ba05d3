/*
 * Builds an Open Measurement ad session for an HTML display banner shown in a WebView, and is the
 * createAdSession that OmSessionBase.createOmObjects calls before it registers the view. The
 * method returns null when the WebView is null or when any step throws, so callers must cope with
 * having no session.
 */
package com.fenravan.sdk.omid;

import android.content.Context;
import android.webkit.WebView;

import com.iab.omid.library.cjnet1.adsession.AdSession;
import com.iab.omid.library.cjnet1.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet1.adsession.AdSessionContext;
import com.iab.omid.library.cjnet1.adsession.CreativeType;
import com.iab.omid.library.cjnet1.adsession.ImpressionType;
import com.iab.omid.library.cjnet1.adsession.Owner;
import com.iab.omid.library.cjnet1.adsession.Partner;
import com.mmc.common.MzLog;

public final class BannerAdSession extends OmSessionBase {

    /**
     * The tag is replaced only after the base constructor has run, so the base constructor's own
     * log line still uses the default tag.
     */
    public BannerAdSession(Context mContext) {
        super(mContext);
        tag = "MZ_OMBanner_Webview";
    }

    @Override
    public final AdSession createAdSession(WebView mWebView) {

        MzLog.d(tag + " getAdSession");

        AdSession mAdSession = null;

        try {

            Partner mPartner = Partner.createPartner("Cjnet1", "3.1.1");
            AdSessionContext mAdSessionContext = null;
            AdSessionConfiguration mAdSessionConfiguration = null;

            // This check is false only for a null WebView; the context and configuration then stay
            // null and no session is created.
            if (mWebView instanceof WebView) {
    
                mAdSessionContext = AdSessionContext.createHtmlAdSessionContext(mPartner, mWebView, "", "");
                // This sets up an HTML display creative whose impression counts when rendering
                // begins, with impression events owned natively and no owner for media events.
                mAdSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY
                        , ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);

            }

            // create
            if (mAdSessionContext != null && mAdSessionConfiguration != null) {
                mAdSession = AdSession.createAdSession(mAdSessionConfiguration, mAdSessionContext);
            }

            MzLog.d(tag + "  adSessionContext: " + mAdSessionContext);
            MzLog.d(tag + "  adSessionConfiguration: " + mAdSessionConfiguration);
            MzLog.d(tag + "  session : " + mAdSession);
    
        } catch (Exception e) {

            if (MzLog.ISLOG) {
                e.printStackTrace();
            }

        }

        // This is null when the WebView was null or setup threw an exception that the catch block
        // swallowed.
        return mAdSession;

    }
}
