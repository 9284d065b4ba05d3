/*
 * Shows a romantic MBTI result whose type arrives in the launching intent. String, drawable and
 * color resources are looked up from that type to fill and tint the screen. On creation it may
 * show a rewarded ad and a banner ad, both gated through the static MainActivity instance. Share,
 * detail and other-test links lead to other screens or to MainActivity. The static
 * _RomanticMbtiResultActivity field holds the live instance, set in onCreate and cleared in
 * onDestroy, and static code and the share dialog use it as their Context.
 */
package com.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.manager.Constants;
import com.manager.PreferenceManager;

public class RomanticMbtiResultActivity extends AppCompatActivity {

    /**
     * Non-null only between onCreate and onDestroy; static code that uses it as a Context needs
     * the activity to be alive.
     */
    public static RomanticMbtiResultActivity _RomanticMbtiResultActivity;

    private ImageView mbtiImageView, functionScoreInfoImageView;
    private TextView mbtiTextView, shortInfoTextView, longInfoTextView, keywordTextView, longlongInfoTextView, additionalTextView1
            , additionalTextView2, additionalTextView3, functionScoreTitleTextView;
    private AppCompatButton goFavoriteButton, goDetailButton;
    private Toolbar toolbar;
    private LinearLayout goSixteenMbtiLayout, goEnneagramLayout, bannerLayout,
            go60Layout, go72Layout, go192Layout, go288Layout, functionScoreRootLayout, kakaoShareLayout,
            shareLayout, additionalLayout, otherLayout, goPetmanLayout;

    private String mbtiType, favoriteMbtiType, mbtiShort, keyword;
    private float[] detailScore;
    private AlertDialog finishDialog;
    private AdView adView;
    private AdLoader adLoader, adLoader2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbti_result);

        // Set before anything else so that any later code reaching the static field finds this
        // instance.
        _RomanticMbtiResultActivity = RomanticMbtiResultActivity.this;


        if (MainActivity._MainActivity != null) {
            // The rewarded ad is requested only when MainActivity is alive. Earning the reward
            // shows a toast and sets the global MainActivity.isRewardComplete flag.
            MainActivity._MainActivity.showRewardedFrontAd(new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Toast.makeText(RomanticMbtiResultActivity.this, R.string.reward_success, Toast.LENGTH_SHORT).show();
                    MainActivity.isRewardComplete = true;
                }
            });
        }

        // The intent extras are read first because setVars derives every resource name from
        // mbtiType.
        getIntentVars();
        initVars();
        setToolbar();
        setVars();
        setClickListeners();
        showBannerAdView();
    }

    private void getIntentVars() {
        mbtiType = getIntent().getStringExtra("mbti");
        favoriteMbtiType = getIntent().getStringExtra("favoriteMbti");
        detailScore = getIntent().getFloatArrayExtra("detailScore");
    }

    private void initVars() {
        mbtiImageView = findViewById(R.id.mbti_result_image_view);
        shortInfoTextView = findViewById(R.id.mbti_result_short_info_text_view);
        mbtiTextView = findViewById(R.id.mbti_result_name_text_view);
        longInfoTextView = findViewById(R.id.mbti_result_long_info_text_view);
        keywordTextView = findViewById(R.id.mbti_result_ie_result_keyword_text_view);
        goFavoriteButton = findViewById(R.id.mbti_result_go_favorite_mbti);
        goDetailButton = findViewById(R.id.mbti_result_go_detail);
        longlongInfoTextView = findViewById(R.id.mbti_result_long_long_info_text_view);
        toolbar = findViewById(R.id.mbti_result_toolbar);
        goSixteenMbtiLayout = findViewById(R.id.mbti_result_go_16_mbti);
        goEnneagramLayout = findViewById(R.id.mbti_result_go_enneagram);
        additionalTextView1 = findViewById(R.id.mbti_result_additional_test_text_1);
        additionalTextView2 = findViewById(R.id.mbti_result_additional_test_text_2);
        additionalTextView3 = findViewById(R.id.mbti_result_additional_test_text_3);
        go60Layout = findViewById(R.id.mbti_result_test_60);
        go72Layout = findViewById(R.id.mbti_result_test_72);
        go192Layout = findViewById(R.id.mbti_result_more_test_192);
        go288Layout = findViewById(R.id.mbti_result_more_test_288);
        bannerLayout = findViewById(R.id.mbti_result_ad_layout);
        functionScoreTitleTextView = findViewById(R.id.mbti_result_function_score_title_text_view);
        functionScoreInfoImageView = findViewById(R.id.mbti_result_function_score_info_image_view);
        functionScoreRootLayout = findViewById(R.id.mbti_result_function_score_root_layout);
        kakaoShareLayout = findViewById(R.id.mbti_result_kakao_share_layout);
        shareLayout = findViewById(R.id.mbti_result_share_layout);
        additionalLayout = findViewById(R.id.mbti_result_additional_test_layout);
        otherLayout = findViewById(R.id.mbti_result_other_apps_layout);
        goPetmanLayout = findViewById(R.id.mbti_result_go_petman);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just been called
        // with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle(getString(R.string.romantic_mbti_result));
    }

    private void setVars() {
        mbtiTextView.setText(mbtiType);

        try {
            Glide.with(this)
                    .load(getResources().getIdentifier(mbtiType.toLowerCase(), "drawable", getPackageName()))
                    .error(R.drawable.mbti_big)
                    .into(mbtiImageView);

        } catch (Exception e) {
            // If building the image request throws (for example, a null type failing toLowerCase),
            // the screen still continues with a toast naming the result.
            try {
                Toast.makeText(this, getString(R.string.your_result_is) + mbtiType, Toast.LENGTH_SHORT).show();
                Log.d("Test", "121: " + e);
            } catch (Exception e2) {
                Toast.makeText(this, getString(R.string.your_result_is) + mbtiType, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }


        }

        try {
            // Text resources follow the pattern "<type>_short", "_long" and "_keyword". For type
            // "INFP" the names are infp_short, infp_long and infp_keyword. A missing resource
            // throws and is handled by the catch at the end.
            mbtiShort = getString(getResources().getIdentifier(mbtiType.toLowerCase() + "_short", "string", getPackageName()));
            shortInfoTextView.setText(mbtiShort);
            longInfoTextView.setText(getResources().getIdentifier(mbtiType.toLowerCase() + "_long", "string", getPackageName()));
            keyword = Constants.getKeywordText(mbtiType, this);
            keywordTextView.setText(keyword);
            longlongInfoTextView.setText(getString(getResources().getIdentifier(mbtiType.toLowerCase() + "_keyword", "string", getPackageName())));

            // The color array holds the main color at index 0, the window background at 1 and the
            // card and divider tint at 2.
            int[] colors = Constants.getMbtiColors(mbtiType, this);
            int mainColor = colors[0];
            int backColor = colors[1];
            final int onSurfaceColor = colors[2];

            getWindow().setBackgroundDrawable(new ColorDrawable(backColor));
            mbtiImageView.setColorFilter(mainColor);
            shortInfoTextView.setTextColor(mainColor);
            goFavoriteButton.setBackgroundTintList(ColorStateList.valueOf(mainColor));
            goDetailButton.setBackgroundTintList(ColorStateList.valueOf(mainColor));
            functionScoreRootLayout.setBackgroundTintList(ColorStateList.valueOf(onSurfaceColor));
            additionalLayout.setBackgroundTintList(ColorStateList.valueOf(onSurfaceColor));
            otherLayout.setBackgroundTintList(ColorStateList.valueOf(onSurfaceColor));

            Constants.setColorToDivider(functionScoreRootLayout, onSurfaceColor);
            Constants.setColorToDivider(additionalLayout, onSurfaceColor);
            Constants.setColorToDivider(otherLayout, onSurfaceColor);

            // The function-score section, the favorite-type button and the additional-test block
            // are hidden on this screen.
            functionScoreTitleTextView.setVisibility(View.GONE);
            goFavoriteButton.setVisibility(View.GONE);
            functionScoreInfoImageView.setVisibility(View.GONE);
            functionScoreRootLayout.setVisibility(View.GONE);

            // Korean locales see only the Korean share layout, and all others see only the generic
            // share layout, so exactly one share option is visible.
            if (MainActivity.isKoreanLocaleOrCountry(true, this)) {
                kakaoShareLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
            } else {
                kakaoShareLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
            }

            additionalLayout.setVisibility(View.GONE);
            additionalTextView1.setVisibility(View.GONE);
            additionalTextView2.setVisibility(View.GONE);
            additionalTextView3.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any failure while filling the text or colors shows the result type in a toast and
            // closes the screen.
            Toast.makeText(this, getString(R.string.your_result_is) + mbtiType, Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * The static method writes the type, short text and keyword into the "pref_my_results" file,
     * using the live instance as its Context.
     */
    private static void saveSharedPref(String type, String shortInfo, String keyword) {
        PreferenceManager.setString(_RomanticMbtiResultActivity, "my_romantic_mbti_type", type, "pref_my_results");
        PreferenceManager.setString(_RomanticMbtiResultActivity, "my_romantic_mbti_short", shortInfo, "pref_my_results");
        PreferenceManager.setString(_RomanticMbtiResultActivity, "my_romantic_ie_keyword", keyword, "pref_my_results");
    }

    private void setClickListeners() {
        goDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RomanticMbtiResultActivity.this, MbtiTypeActivity.class);
                // The detail screen receives the same "mbti" extra key this screen was started
                // with.
                intent.putExtra("mbti", mbtiType);
                startActivity(intent);
            }
        });

        goSixteenMbtiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When MainActivity is gone, these navigation links do nothing.
                if (MainActivity._MainActivity != null) {
                    MainActivity._MainActivity.goSixteenMbti();
                }
            }
        });

        goEnneagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity._MainActivity != null) {
                    MainActivity._MainActivity.goEnneagram();
                }
            }
        });

        kakaoShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Korean share option opens an ad confirmation dialog first; the generic share
                // option below shares the type image directly.
                showAdDialog();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.shareImage(mbtiType, RomanticMbtiResultActivity.this);
            }
        });

        goPetmanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.goPetmanApp(RomanticMbtiResultActivity.this);
            }
        });
    }

    private void showAdDialog() {
        // A new dialog is built on every click, so nothing is kept between uses.
        AlertDialog adDialog = new AlertDialog.Builder(this).create();
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_ad, null);
        TextView contentTextView = content.findViewById(R.id.dialog_ad_content_text_view);
        TextView okTextView = content.findViewById(R.id.dialog_ad_ok_text_view);
        TextView cancelTextView = content.findViewById(R.id.dialog_ad_cancel_text_view);
        contentTextView.setText(R.string.ad_watch_kakao);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share uses the short text and keyword set in setVars and passes the static
                // instance as its Context.
                MbtiResultActivity.shareKakao(mbtiType, mbtiShort, keyword, _RomanticMbtiResultActivity);
                adDialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adDialog.dismiss();
            }
        });
        adDialog.setView(content);
        adDialog.create();
        adDialog.show();
    }

    /**
     * Builds two resource names from the lowercased type. The loop only acts at i == 0, so it runs
     * once: the second letter plus the first, and the third letter plus the first. For "ENFP" the
     * names are "ne" and "fe", and the result is their two strings joined by ", ". A type shorter
     * than three characters throws.
     */
    private String getKeywordText(String mbtiType) {
        mbtiType = mbtiType.toLowerCase();
        String strFirst = "";
        String strSecond = "";
        for (int i = 0; i < mbtiType.length(); i++) {
            if (i == 0) {
                strFirst += mbtiType.charAt(1);
                strFirst += mbtiType.charAt(0);
                strSecond += mbtiType.charAt(2);
                strSecond += mbtiType.charAt(0);
            }
        }
        return getString(getResources().getIdentifier(strFirst, "string", getPackageName())) + ", " + getString(getResources().getIdentifier(strSecond, "string", getPackageName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showBannerAdView() {
        // The banner is skipped only when MainActivity is alive and reports the remove-ads
        // purchase. If MainActivity is gone, the banner is still shown.
        if (MainActivity._MainActivity != null && MainActivity._MainActivity.isPurchasedRemoveAds()) {
            return;
        }
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_mbti_result_banner_id));
        // Ad size comes from MainActivity.getAdSize and is set before the request is loaded.
        adView.setAdSize(MainActivity.getAdSize(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        if (adView.getParent() != null) {
            ((LinearLayout) adView.getParent()).removeAllViews();
        }
        bannerLayout.addView(adView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared so the destroyed activity is not kept reachable and
        // static users see null.
        _RomanticMbtiResultActivity = null;
    }
}
