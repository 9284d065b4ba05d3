/* Stand-in for the Kakao SDK (not served): the web share page for a template, for devices
   without KakaoTalk. */
package com.kakao.sdk.link;

import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.template.model.DefaultTemplate;

public class WebSharerClient {
    private static final WebSharerClient INSTANCE = new WebSharerClient();

    public static WebSharerClient getInstance() {
        return INSTANCE;
    }

    public Uri defaultTemplateUri(DefaultTemplate template) {
        // Its reserved .example host never resolves, unlike the real client's share page.
        return Uri.parse("https://sharer.example/talk/share").buildUpon()
                .appendQueryParameter("app_key", KakaoSdk.getAppKey())
                .appendQueryParameter("template_json", template.toJson().toString())
                .build();
    }
}
