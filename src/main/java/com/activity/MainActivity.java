/*
 * Home screen that shows the stored header result, switches one RecyclerView between the type list
 * and the saved history, and opens the tests. It owns the BillingModule. Once billing reports
 * ready, it checks ownership of the remove-ads product and keeps the answer in
 * isPurchasedRemoveAds. The static ad helpers read that flag through the static _MainActivity
 * reference. Other screens load their ads through this instance, and every ad path checks the flag
 * first.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.HistoryListAdapter;
import com.adapter.MbtiTypeListAdapter;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.manager.BillingModule;
import com.manager.Constants;
import com.manager.PreferenceManager;
import com.vo.HistoryVo;
import com.vo.MbtiTypeVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The hub: the header with my last result, the tests, the 16 types, my saved tests and the
 * remove-ads purchase. It also shows the ads for the other screens.
 */
public class MainActivity extends AppCompatActivity implements BillingModule.Callback {

    /**
     * Live instance that other screens use to show ads and read the purchase flag; null once it is
     * destroyed.
     */
    public static MainActivity _MainActivity;
    /** Set when a rewarded ad grants its reward; cleared when the next one starts. */
    public static boolean isRewardComplete;

    /** In the order of the check tests' history files pref_all_history6 .. 21. */
    private static final String[] TYPES = {"intj", "intp", "entj", "entp", "infj", "infp", "enfj", "enfp",
            "istj", "isfj", "estj", "esfj", "istp", "isfp", "estp", "esfp"};

    private BillingModule billingModule;
    /**
     * False until BillingModule calls onBillingModulesIsReady; purchase attempts are turned away
     * before then.
     */
    private boolean isBillingReady;
    /**
     * Starts false on every launch and is set by the ownership check or by a successful purchase.
     * Ads can therefore load before the check answers.
     */
    private boolean isPurchasedRemoveAds;
    private TextView headerTypeTextView, headerShortTextView, headerKeywordTextView;
    private RecyclerView recyclerView;
    /**
     * Remembers which tab is showing so onResume can refresh the history with tests saved in the
     * meantime.
     */
    private boolean isHistoryShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        _MainActivity = this;

        // The ads SDK is started here, before any screen asks this instance for ads.
        MobileAds.initialize(this);
        billingModule = new BillingModule(this, this);

        headerTypeTextView = findViewById(R.id.main_header_type_text_view);
        headerShortTextView = findViewById(R.id.main_header_short_text_view);
        headerKeywordTextView = findViewById(R.id.main_header_keyword_text_view);
        recyclerView = findViewById(R.id.main_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.main_mbti_test_button).setOnClickListener(view -> startActivity(new Intent(this, MbtiTestActivity.class)));
        findViewById(R.id.main_check_test_button).setOnClickListener(view -> showCheckTestDialog());
        findViewById(R.id.main_reaction_test_button).setOnClickListener(view -> startActivity(new Intent(this, ReactionTestActivity.class)));
        findViewById(R.id.main_remove_ads_button).setOnClickListener(view -> purchaseRemoveAds());
        findViewById(R.id.main_type_list_tab).setOnClickListener(view -> showTypeList());
        findViewById(R.id.main_history_tab).setOnClickListener(view -> showHistory());

        setHeaderView();
        showTypeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are queried again each time the screen returns.
        billingModule.onResume(BillingClient.SkuType.INAPP);
        if (isHistoryShown) {
            showHistory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_MainActivity == this) {
            _MainActivity = null;
        }
    }

    /**
     * True for a Korean language or country setting; with checkSim, also for a Korean SIM or
     * network.
     */
    public static boolean isKoreanLocaleOrCountry(boolean checkSim, Context context) {
        // Only the first, preferred locale is checked.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        if ("ko".equals(locale.getLanguage()) || "KR".equals(locale.getCountry())) {
            return true;
        }
        if (checkSim) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Either the SIM's or the network's country counts, and the comparison ignores case.
            return telephonyManager != null && ("kr".equalsIgnoreCase(telephonyManager.getSimCountryIso())
                    || "kr".equalsIgnoreCase(telephonyManager.getNetworkCountryIso()));
        }
        return false;
    }

    /**
     * A native-ad loader that puts its ad into root's view containerId; the caller loads it. A user
     * who removed the ads gets none.
     */
    public static AdLoader getNativeAdLoader(View root, Context context, int adUnitId, int containerId) {
        return new AdLoader.Builder(context, context.getString(adUnitId))
                .forNativeAd(nativeAd -> {
                    ViewGroup container = root.findViewById(containerId);
                    // Both checks run when the ad arrives, not when the loader is built. A
                    // purchase made in the meantime, or a container view that has gone, still
                    // blocks the ad.
                    if (container == null || (_MainActivity != null && _MainActivity.isPurchasedRemoveAds())) {
                        return;
                    }
                    NativeAdView adView = new NativeAdView(context);
                    adView.setNativeAd(nativeAd);
                    // Any earlier ad in the container is replaced.
                    container.removeAllViews();
                    container.addView(adView);
                })
                .build();
    }

    /** An adaptive banner as wide as the screen. */
    public static AdSize getAdSize(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Pixels divided by density give dp: 1080 px at density 2.75 is 392.7, truncated to 392.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width);
    }

    public static int getAttrColor(int attr, Context context) {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so data holds the final value rather than a reference
        // id.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public boolean isPurchasedRemoveAds() {
        return isPurchasedRemoveAds;
    }

    /** A rewarded ad; a user who removed the ads gets the reward straight away. */
    public void showRewardedFrontAd(OnUserEarnedRewardListener listener) {
        // Cleared first so that a reward from the previous ad cannot count for this one.
        isRewardComplete = false;
        if (isPurchasedRemoveAds) {
            // Paid users get the listener called at once with the default reward, and no ad is
            // loaded.
            listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
            return;
        }
        RewardedAd.load(this, getString(R.string.ad_front_rewarded_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Only the loaded case is handled; the listener runs when the shown ad grants its
                // reward.
                rewardedAd.show(MainActivity.this, listener);
            }
        });
    }

    /** An interstitial ad over the given activity; none for a user who removed the ads. */
    public void showFrontAd(Activity activity) {
        if (isPurchasedRemoveAds) {
            return;
        }
        // Loaded with this activity as context but shown over the caller's activity.
        InterstitialAd.load(this, getString(R.string.ad_front_interstitial_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.show(activity);
            }
        });
    }

    /** Shows the last saved MBTI result (pref_my_results). */
    public void setHeaderView() {
        String type = PreferenceManager.getString(this, "my_mbti_type", "pref_my_results");
        // With no stored type only the type line is set; the short text and keyword views keep
        // whatever they showed before.
        if (type.isEmpty()) {
            headerTypeTextView.setText(R.string.my_mbti_none);
            return;
        }
        headerTypeTextView.setText(type);
        headerShortTextView.setText(PreferenceManager.getString(this, "my_mbti_short", "pref_my_results"));
        headerKeywordTextView.setText(PreferenceManager.getString(this, "my_ie_keyword", "pref_my_results"));
    }

    /** The 16 types, on the hub. */
    public void goSixteenMbti() {
        // REORDER_TO_FRONT brings the existing hub forward instead of stacking a new one; this
        // instance then switches to the type list.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        showTypeList();
    }

    public void goEnneagram() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.enneagram_url))));
    }

    private void showCheckTestDialog() {
        String[] names = new String[TYPES.length];
        for (int i = 0; i < TYPES.length; i++) {
            names[i] = TYPES[i].toUpperCase();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_check_test)
                .setItems(names, (dialog, which) -> {
                    Intent intent = new Intent(this, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", TYPES[which]);
                    // The index plus 6 gives the history file: intj, at 0, saves to
                    // pref_all_history6 and esfp, at 15, to pref_all_history21.
                    intent.putExtra("flag", which + 6);
                    startActivity(intent);
                })
                .show();
    }

    private void showTypeList() {
        isHistoryShown = false;
        ArrayList<MbtiTypeVo> types = new ArrayList<>();
        for (String type : TYPES) {
            // Each type needs a <type>_long string resource; getString throws when the identifier
            // comes back 0.
            types.add(new MbtiTypeVo(type, Constants.getShortText(type, this),
                    getString(getResources().getIdentifier(type + "_long", "string", getPackageName()))));
        }
        recyclerView.setAdapter(new MbtiTypeListAdapter(R.layout.mbti_type_list_item, types, this));
    }

    /**
     * Every saved test (the ids in pref_all_history .. pref_all_history22), newest first, under a
     * row for each day.
     */
    private void showHistory() {
        isHistoryShown = true;
        List<Long> ids = new ArrayList<>();
        // Files 1 through 22 cover the index files of every test; file 1 has no number suffix.
        for (int number = 1; number <= 22; number++) {
            for (String entry : PreferenceManager.getStringAll(this, "pref_all_history" + (number == 1 ? "" : number))) {
                // The text before the first comma is parsed as the record id; anything non-numeric
                // throws NumberFormatException.
                ids.add(Long.valueOf(entry.split(",")[0]));
            }
        }
        // Ids are save times in milliseconds, so descending order puts the newest first.
        Collections.sort(ids, Collections.reverseOrder());

        ArrayList<HistoryVo> list = new ArrayList<>();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        String day = "";
        for (long id : ids) {
            String file = "pref_" + id;
            // A DATE row is added whenever the day, in the default time zone, differs from the
            // previous entry's. Two tests saved on the same day therefore share one header.
            if (!dayFormat.format(id).equals(day)) {
                day = dayFormat.format(id);
                list.add(new HistoryVo(id, "", "", "", HistoryVo.ViewType.DATE));
            }
            list.add(new HistoryVo(id, PreferenceManager.getString(this, "name", file), PreferenceManager.getString(this, "percent", file),
                    PreferenceManager.getString(this, "result", file), HistoryVo.ViewType.CONTENT));
        }
        list.add(new HistoryVo(0, "", "", "", HistoryVo.ViewType.COPYRIGHT));
        recyclerView.setAdapter(new HistoryListAdapter(R.layout.history_date_item, R.layout.history_content_item, R.layout.history_copyright_item, list, this));
    }

    private void purchaseRemoveAds() {
        if (!isBillingReady) {
            Toast.makeText(this, R.string.purchase_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        billingModule.querySkuDetail(BillingClient.SkuType.INAPP, new String[]{getString(R.string.remove_ads_sku)}, new BillingModule.ResultBlock() {
            @Override
            public void call(List<SkuDetails> skuDetailsList) {
                // A null or empty answer means the product was not found.
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    Toast.makeText(MainActivity.this, R.string.purchase_unavailable, Toast.LENGTH_SHORT).show();
                } else {
                    // Only one id was queried, so the first entry is the product to buy.
                    billingModule.purchase(skuDetailsList.get(0));
                }
            }

            @Override
            public void isPurchased(boolean result) {
            }
        });
    }

    @Override
    public void onBillingModulesIsReady() {
        isBillingReady = true;
        // This check's answer sets the purchase flag, whether true or false.
        billingModule.checkedPurchased(getString(R.string.remove_ads_sku), new BillingModule.ResultBlock() {
            @Override
            public void call(List<SkuDetails> skuDetailsList) {
            }

            @Override
            public void isPurchased(boolean result) {
                isPurchasedRemoveAds = result;
            }
        });
    }

    @Override
    public void onFailure(int errorCode) {
        // Failures are only logged; the purchase flag keeps its value.
        Log.d("Test", "billing error: " + errorCode);
    }

    /** The remove-ads purchase went through: no more ads. */
    @Override
    public void onSuccess(Purchase purchase) {
        // Ads already on screen stay; only later ad requests are skipped.
        isPurchasedRemoveAds = true;
        Toast.makeText(this, R.string.remove_ads_done, Toast.LENGTH_SHORT).show();
    }
}
