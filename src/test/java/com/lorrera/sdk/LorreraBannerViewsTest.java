/*
 * Loads each banner view against the fake API and checks the callback result and what the view
 * displays. In setUp the fake answers the sort list, view type, article and time calls. Callbacks
 * append isSuccess followed by the error text as one string, so a plain true means success with an
 * empty error. Several tests also read api.requested to see which calls a view made and how many
 * times.
 */
package com.lorrera.sdk;

import static com.lorrera.FakeLorreraApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorrera.FakeLorreraApi;
import com.lorrera.sdk.callback.iArticleBannerCallback;
import com.lorrera.sdk.callback.iBannerCallback;
import com.lorrera.sdk.callback.iFreePassBannerCallback;
import com.lorrera.sdk.callback.iMultiPointBannerCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LorreraBannerViewsTest {
    private FakeLorreraApi api;
    private Activity activity;
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        api = FakeLorreraApi.install();
        // Every view loads this one-ad reply unless a test replaces it.
        api.answers.put("/sortlist/v3/sdk", FakeLorreraApi.SORT_LIST);
        api.answers.put("/viewtype", "{\"data\":{\"viewType\":\"BannerWithArticle_F02\"}}");
        api.answers.put("/article", "{\"data\":{\"title\":\"Article title\",\"linkUrl\":\"https://news.example/1\"}}");
        // The server time is the current time and pointCheckTime is 60; the multi-point view is
        // the one that requests /time, as the empty-ids test shows.
        api.answers.put("/time", "{\"data\":{\"dateTimeMillis\":" + System.currentTimeMillis() + ",\"pointCheckTime\":60}}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        api.uninstall();
    }

    private iBannerCallback bannerCallback() {
        return new iBannerCallback() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLoadedAdInfo(boolean isSuccess, String errorCode) {
                // The two values are joined, so success with an empty code gives true, while a
                // null code would give truenull.
                results.add(isSuccess + errorCode);
            }
        };
    }

    @Test
    public void bannerWithArticleShowsTheSortListAdAndTheArticle() throws Exception {
        LorreraBannerWithArticleView view = new LorreraBannerWithArticleView(activity).setBannerUnitId("1001");
        view.setAdListener(bannerCallback());
        view.loadAd();
        // The result arrives after the fake replies on an OkHttp thread, so waitFor idles the main
        // looper until it comes.
        waitFor(() -> !results.isEmpty());
        assertEquals("true", results.get(0));
        // The title must come from aTitle of the first ad entry.
        assertEquals("Ad title", ((TextView) view.findViewById(R.id.t_title)).getText().toString());
        // The article comes from a separate request, so its title is waited for on its own.
        waitFor(() -> "Article title".equals(((TextView) view.findViewById(R.id.t_articleTitle)).getText().toString()));
        // The sort-list impression must already have been sent, while the frame impression may
        // come later and is waited for.
        assertTrue(api.requested.contains("/impression/sortlist"));
        waitFor(() -> api.requested.contains("/frame/impression"));
        // The pause lets any extra tracker calls land before counting, so a repeated impression
        // tracker would show up as more than one /tracker hit.
        Thread.sleep(200);
        assertEquals(1, api.requested.stream().filter("/tracker"::equals).count());
    }

    @Test
    public void pointBannerLoadsItsInnerBanner() throws Exception {
        LorreraPointBannerView view = new LorreraPointBannerView(activity);
        view.setBannerUnitId("1001");
        view.setAdListener(bannerCallback());
        view.loadAd();
        waitFor(() -> !results.isEmpty());
        assertEquals("true", results.get(0));
        // The inner views are added after the result is reported, so the child count is polled
        // rather than checked once.
        waitFor(() -> ((android.view.ViewGroup) view.findViewById(R.id.banner_container)).getChildCount() == 3);
    }

    @Test
    public void multiPointBannerReportsItsFirstResult() throws Exception {
        LorreraMultiPointBannerView view = new LorreraMultiPointBannerView(activity);
        // The view gets two unit ids, and only the first result it reports is checked.
        view.setBannerUnitIds(new String[]{"1001", "1002"});
        view.setAdListener(new iMultiPointBannerCallback() {
            @Override
            public void onAdClicked(int index, boolean isRewarded) {
            }

            @Override
            public void onLoadedAdInfo(boolean isSuccess, String errorCode) {
                results.add(isSuccess + errorCode);
            }
        });
        view.loadAd();
        waitFor(() -> !results.isEmpty());
        assertEquals("true", results.get(0));
    }

    @Test
    public void freePassBannerShowsTheSortListAd() throws Exception {
        LorreraFreePassAdView view = new LorreraFreePassAdView(activity);
        view.setBannerUnitId("1001");
        view.setAdListener(new iFreePassBannerCallback() {
            @Override
            public void onLoadedAdInfo(boolean isSuccess, String errorCode) {
                results.add(isSuccess + errorCode);
            }

            @Override
            public void onAdClicked(Date clickedTime) {
            }
        });
        view.loadAd();
        waitFor(() -> !results.isEmpty());
        assertEquals("true", results.get(0));
        assertNotNull(view.findViewById(R.id.img_thumbnail));
    }

    @Test
    public void freePassBannerWithAnEmptyAdListReportsNoFill() throws Exception {
        // The greedy pattern runs from the ad list's "data":[ to the last ] in the reply, which
        // closes that same list, so the result ends in "data":[]}} and every other field is kept.
        api.answers.put("/sortlist/v3/sdk", FakeLorreraApi.SORT_LIST.replaceAll("\"data\":\\[.*]", "\"data\":[]"));
        LorreraFreePassAdView view = new LorreraFreePassAdView(activity);
        view.setBannerUnitId("1001");
        view.setAdListener(new iFreePassBannerCallback() {
            @Override
            public void onLoadedAdInfo(boolean isSuccess, String errorCode) {
                results.add(isSuccess + errorCode);
            }

            @Override
            public void onAdClicked(Date clickedTime) {
            }
        });
        view.loadAd();
        waitFor(() -> !results.isEmpty());
        // An empty ad list under code 01 must be reported by this view as NO FILL, in upper case.
        assertEquals("falseNO FILL", results.get(0));
    }

    @Test
    public void multiPointBannerWithoutUnitIdsLoadsNoBanner() throws Exception {
        LorreraMultiPointBannerView view = new LorreraMultiPointBannerView(activity);
        view.setBannerUnitIds(new String[0]);
        view.loadAd();
        // The test waits until /time has been requested, then requires that /sortlist/v3/sdk has
        // not been requested at all.
        waitFor(() -> api.requested.contains("/time"));
        assertFalse(api.requested.contains("/sortlist/v3/sdk"));
    }

    @Test
    public void articleBannerShowsTheArticle() throws Exception {
        LorreraArticleBannerView view = new LorreraArticleBannerView(activity);
        // This view uses only the /article answer, and its callback records only isSuccess,
        // dropping the message.
        view.setArticleUnitID("2001");
        view.setAdListener(new iArticleBannerCallback() {
            @Override
            public void onArticleClicked() {
            }

            @Override
            public void onLoadedArticles(boolean isSuccess, String errorMessage) {
                results.add(String.valueOf(isSuccess));
            }
        });
        view.loadAd();
        waitFor(() -> !results.isEmpty());
        assertEquals("true", results.get(0));
        assertEquals("Article title", ((TextView) view.findViewById(R.id.mobon_sdk_article_title)).getText().toString());
    }

    @Test
    public void aBannerWithoutFillReportsFailure() throws Exception {
        // A reply with code 02 and no data must end in false with the message No fill.
        api.answers.put("/sortlist/v3/sdk", "{\"code\":\"02\"}");
        LorreraBannerWithArticleView view = new LorreraBannerWithArticleView(activity).setBannerUnitId("1001");
        view.setAdListener(bannerCallback());
        view.loadAd();
        waitFor(() -> !results.isEmpty());
        assertEquals("falseNo fill", results.get(0));
    }
}
