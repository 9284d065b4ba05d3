/* Stand-in for the Kakao SDK (not served): sends a template to the KakaoTalk app when it is
   installed. */
package com.kakao.sdk.link;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.link.model.LinkResult;
import com.kakao.sdk.template.model.DefaultTemplate;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class LinkClient {
    static final String TALK_PACKAGE = "com.kakao.talk";
    private static final LinkClient INSTANCE = new LinkClient();

    public static LinkClient getInstance() {
        return INSTANCE;
    }

    public boolean isKakaoLinkAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TALK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void defaultTemplate(Context context, DefaultTemplate template, Function2<? super LinkResult, ? super Throwable, Unit> callback) {
        Uri uri = new Uri.Builder().scheme("kakaolink").authority("send")
                .appendQueryParameter("appkey", KakaoSdk.getAppKey())
                .appendQueryParameter("template_json", template.toJson().toString())
                .build();
        // Builds the intent locally and answers at once; the real client first has the server
        // check the template, which can fail.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(TALK_PACKAGE);
        callback.invoke(new LinkResult(intent, Collections.emptyMap(), Collections.emptyMap()), null);
    }
}
