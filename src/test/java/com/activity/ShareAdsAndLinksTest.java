/*
 * Robolectric tests for sharing a result, for the banner and native ads and the purchase that
 * turns them off, and for the result screen's outbound links. A result screen is always opened
 * from resultIntent after the hub has started. Browser support comes from addBrowser, which
 * registers an https VIEW handler with the package manager shadow, and a KakaoTalk install is
 * simulated by adding a package. Slow work such as the image export is awaited by polling the main
 * looper until an intent has been launched.
 */
package com.activity;

import static com.activity.TestPages.open;
import static com.activity.TestPages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.MbtiTypeListAdapter;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zenrovel.pointhome.PointHomeSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** Sharing a result, the ads and the remove-ads purchase, and the outbound links. */
@RunWith(RobolectricTestRunner.class)
public class ShareAdsAndLinksTest {

    /**
     * A result intent whose shown and favorite types are the same; the scores only need to form a
     * valid eight-value array for the screen to open.
     */
    private static Intent resultIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MbtiResultActivity.class)
                .putExtra("mbti", "ENFJ").putExtra("favoriteMbti", "ENFJ").putExtra("detailScore", new float[]{1, 2, 1, 2, 1, 2, 1, 2});
    }

    /**
     * Registers an activity that answers https VIEW intents with the default category, so that
     * resolving a web link finds a handler.
     */
    private static void addBrowser() {
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void resultIsSharedAsAnImageAfterTheAdThenThroughKakao() throws Exception {
        TestPages.startHub();
        MbtiResultActivity result = open(MbtiResultActivity.class, resultIntent());
        // Outside the Korean locale the general share button is shown.
        assertEquals(View.VISIBLE, result.findViewById(R.id.mbti_result_share_layout).getVisibility());

        // The share click first opens an ad dialog; confirming it with the OK view starts the
        // image export.
        result.findViewById(R.id.mbti_result_share_layout).performClick();
        TestPages.confirm(R.id.dialog_ad_ok_text_view);
        Intent chooser = null;
        // The chooser appears only after background work. The loop therefore polls up to 500 times
        // at 10 ms, idling the main looper each round so that posted callbacks run, and stops at
        // the first launched intent.
        for (int wait = 0; wait < 500 && chooser == null; wait++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            chooser = started(result);
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent whose stream uri uses the app's file provider authority,
        // and the PNG written to the cache images folder must not be empty.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.mbtiapplication.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertTrue(new File(result.getCacheDir(), "images/shared_image.png").length() > 0);

        // no KakaoTalk: the web share page opens once, in the default browser
        addBrowser();
        result.findViewById(R.id.mbti_result_kakao_share_layout).performClick();
        Intent web = started(result);
        assertEquals("sharer.example", web.getData().getHost());
        assertNull(started(result));

        // Once a package named com.kakao.talk is installed, the same click targets that package
        // directly and places the result type inside the template_json query parameter.
        PackageInfo talk = new PackageInfo();
        talk.packageName = "com.kakao.talk";
        shadowOf(result.getPackageManager()).installPackage(talk);
        result.findViewById(R.id.mbti_result_kakao_share_layout).performClick();
        Intent kakao = started(result);
        assertEquals("com.kakao.talk", kakao.getPackage());
        assertTrue(kakao.getData().getQueryParameter("template_json").contains("ENFJ"));
    }

    @Test
    public void unpaidUsersSeeAdsAndTheRemoveAdsPurchaseTurnsThemOff() throws Exception {
        MainActivity main = TestPages.startHub();
        // Reports the billing modules ready with no purchase made, so ads stay enabled on every
        // screen opened next.
        main.onBillingModulesIsReady();
        assertFalse(main.isPurchasedRemoveAds());
        MbtiResultActivity withAds = open(MbtiResultActivity.class, resultIntent());
        assertTrue(((ViewGroup) withAds.findViewById(R.id.mbti_result_ad_layout)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) withAds.findViewById(R.id.mbti_result_native_ad_2)).getChildAt(0) instanceof NativeAdView);
        MbtiTestActivity test = open(MbtiTestActivity.class, new Intent(main, MbtiTestActivity.class));
        // Position 16 of the test list is a native ad row; holderAt scrolls there so the row is
        // bound.
        ViewGroup adRow = (ViewGroup) TestPages.holderAt(test.getRecyclerView(), 16).itemView;
        assertTrue(adRow.getChildAt(0) instanceof NativeAdView);

        // A Purchase whose JSON has productId remove_ads and purchaseState 0 is passed to
        // onSuccess. After that the hub reports ads removed, and result and check screens opened
        // later leave their ad containers empty.
        main.onSuccess(new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":0}", ""));
        assertTrue(main.isPurchasedRemoveAds());
        MbtiResultActivity noAds = open(MbtiResultActivity.class, resultIntent());
        assertEquals(0, ((ViewGroup) noAds.findViewById(R.id.mbti_result_ad_layout)).getChildCount());
        assertEquals(0, ((ViewGroup) noAds.findViewById(R.id.mbti_result_native_ad_2)).getChildCount());
        // The check result screen takes testKind as a string and result as an int.
        CheckMbtiResultActivity check = open(CheckMbtiResultActivity.class, new Intent(main, CheckMbtiResultActivity.class).putExtra("testKind", "intp").putExtra("result", 50));
        assertEquals(0, ((ViewGroup) check.findViewById(R.id.check_mbti_result_ad_layout)).getChildCount());
    }

    @Test
    public void linksOpenTheTypesTheEnneagramAndTheSisterAppInTheBrowserWithoutAStore() {
        MainActivity main = TestPages.startHub();
        // The hub is moved to its history tab first, so the later check proves that the 16-types
        // button put the type list adapter back.
        main.findViewById(R.id.main_history_tab).performClick();
        MbtiResultActivity result = open(MbtiResultActivity.class, resultIntent());

        result.findViewById(R.id.mbti_result_go_16_mbti).performClick();
        assertEquals(MainActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(((RecyclerView) main.findViewById(R.id.main_recycler_view)).getAdapter() instanceof MbtiTypeListAdapter);

        // The enneagram button launches the url held in the enneagram_url string.
        result.findViewById(R.id.mbti_result_go_enneagram).performClick();
        assertEquals(main.getString(R.string.enneagram_url), started(main).getDataString());

        addBrowser();
        // With checkActivities on, a launch must resolve to a registered activity; no store app is
        // registered, so the sister-app button is expected to launch an https link that the
        // registered browser takes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        result.findViewById(R.id.mbti_result_go_petman).performClick();
        assertEquals("https", started(result).getData().getScheme());
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void koreanLocaleSetsUpPointHomeAndSharesThroughKakao() {
        // Under the ko-rKR qualifier, the application has already given the SDK singleton the
        // zenrovel_appid string before any activity starts, and the result screen shows the Kakao
        // share button in place of the general one.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.zenrovel_appid), PointHomeSDK.INSTANCE.getAppID());
        TestPages.startHub();
        MbtiResultActivity result = open(MbtiResultActivity.class, resultIntent());
        assertEquals(View.VISIBLE, result.findViewById(R.id.mbti_result_kakao_share_layout).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.mbti_result_share_layout).getVisibility());
    }
}
