/*
 * Shows the result screen of a personality-type test. It reads a type, a favourite type and eight
 * raw axis scores from the launching intent, then fills the text, image and per-type colours. It
 * turns each score pair into percentages and draws them as tinted bars. onCreate runs a fixed
 * order: read extras, bind views, set the toolbar, fill the views, attach listeners, start the
 * ads, then save the result to preferences. Sharing is a Kakao feed message for a Korean locale or
 * country, and an image share otherwise; both first offer a rewarded ad, once per process, through
 * the shared MainActivity instance. Other entries open type detail screens, confirm and start
 * follow-up tests, or show an info dialog.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.kakao.sdk.common.util.KakaoCustomTabsClient;
import com.kakao.sdk.link.LinkClient;
import com.kakao.sdk.link.WebSharerClient;
import com.kakao.sdk.link.model.LinkResult;
import com.kakao.sdk.template.model.Button;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.FeedTemplate;
import com.kakao.sdk.template.model.ItemContent;
import com.kakao.sdk.template.model.Link;
import com.manager.Constants;
import com.manager.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MbtiResultActivity extends RewardedActivity {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy. The share
     * listeners check it for null and pass it to shareKakao as the Activity.
     */
    public static MbtiResultActivity _MbtiResultActivity;

    // 카카오공유 전면광고 관련
    private boolean isKakaoClick;
    /**
     * Static, so once a share reward has been earned, every later share in any instance of this
     * screen skips the ad dialog until the process ends.
     */
    private static boolean isKakaoShareFrontAdShowed;

    private AdLoader adLoader;
    private View rootView;
    private ImageView mbtiImageView;
    private TextView shortInfoTextView, longInfoTextView, longlongInfoTextView, mbtiTextView, keywordTextView;
    /**
     * mbtiType and favoriteMbtiType come from the intent. mbtiShort and keyword are looked up in
     * setVars and stay null if setVars fails before reaching them.
     */
    private String mbtiType, favoriteMbtiType, mbtiShort, keyword;
    private AppCompatButton goFavoriteButton, goDetailButton;
    private Toolbar toolbar;
    private LinearLayout goSixteenMbtiLayout, goEnneagramLayout, shareKakaoLayout, shareLayout, go60Layout, go72Layout,
            go192Layout, go288Layout, goRomanticLayout,
            functionScoreRootLayout, additionalLayout, otherLayout, bannerLayout, goPetmanLayout;
    private TextView scoreITextView, scoreETextView, scoreSTextView, scoreNTextView, scoreTTextView,
            scoreFTextView, scorePTextView, scoreJTextView,
            iTextView, eTextView, sTextView, nTextView, tTextView,
            fTextView, pTextView, jTextView;
    private ProgressBar ieProgressBar, snProgressBar, tfProgressBar, pjProgressBar;
    /**
     * Eight raw scores in pair order I, E, S, N, T, F, P, J. normalizeDetailScores overwrites them
     * in place with whole-number percentages.
     */
    private float[] detailScore;
    private ImageView functionInfoImageView;
    /**
     * Rebuilt on every test-link click, so its OK handler always matches the link clicked last.
     */
    private AlertDialog finishDialog;
    /**
     * Built on the first tap of the info icon and reused after that.
     */
    private AlertDialog functionInfoDialog;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbti_result);

        _MbtiResultActivity = this;
        if (MainActivity._MainActivity != null) {
            // Asks the shared main screen to show a rewarded ad as this screen opens. This is
            // skipped when that screen no longer exists.
            MainActivity._MainActivity.showRewardedFrontAd(this);
        }

        // The extras must be read before setVars, which uses all three.
        getIntentVars();

        initVars();
        setToolbar();
        // Needs the views bound by initVars. If it throws, it calls finish(), but onCreate still
        // goes on with the remaining steps.
        setVars();
        setClickListeners();
        showAd();

        // Placed after setVars because mbtiShort and keyword are only assigned there.
        saveSharedPref(mbtiType, mbtiShort, keyword, this);

        if (MainActivity._MainActivity != null) {
            // Lets the main screen refresh its header from the values just saved.
            MainActivity._MainActivity.setHeaderView();
        }

    }

    private void getIntentVars() {
        // Any missing extra gives null. A null type or score array then throws inside setVars,
        // whose catch handles it.
        mbtiType = getIntent().getStringExtra("mbti");
        favoriteMbtiType = getIntent().getStringExtra("favoriteMbti");
        detailScore = getIntent().getFloatArrayExtra("detailScore");
    }

    private void initVars() {
        rootView = findViewById(R.id.mbti_result_root_view);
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
        scoreITextView = findViewById(R.id.mbti_result_score_i);
        scoreETextView = findViewById(R.id.mbti_result_score_e);
        scoreSTextView = findViewById(R.id.mbti_result_score_s);
        scoreNTextView = findViewById(R.id.mbti_result_score_n);
        scoreTTextView = findViewById(R.id.mbti_result_score_t);
        scoreFTextView = findViewById(R.id.mbti_result_score_f);
        scorePTextView = findViewById(R.id.mbti_result_score_p);
        scoreJTextView = findViewById(R.id.mbti_result_score_j);
        go60Layout = findViewById(R.id.mbti_result_test_60);
        go72Layout = findViewById(R.id.mbti_result_test_72);
        go192Layout = findViewById(R.id.mbti_result_more_test_192);
        go288Layout = findViewById(R.id.mbti_result_more_test_288);
        goRomanticLayout = findViewById(R.id.mbti_result_more_test_romantic_mbti);
        bannerLayout = findViewById(R.id.mbti_result_ad_layout);

        functionInfoImageView = findViewById(R.id.mbti_result_function_score_info_image_view);

        iTextView = findViewById(R.id.mbti_result_i_text_view);
        eTextView = findViewById(R.id.mbti_result_e_text_view);
        sTextView = findViewById(R.id.mbti_result_s_text_view);
        nTextView = findViewById(R.id.mbti_result_n_text_view);
        tTextView = findViewById(R.id.mbti_result_t_text_view);
        fTextView = findViewById(R.id.mbti_result_f_text_view);
        pTextView = findViewById(R.id.mbti_result_p_text_view);
        jTextView = findViewById(R.id.mbti_result_j_text_view);

        ieProgressBar = findViewById(R.id.mbti_result_ie_progress_bar);
        snProgressBar = findViewById(R.id.mbti_result_sn_progress_bar);
        tfProgressBar = findViewById(R.id.mbti_result_tf_progress_bar);
        pjProgressBar = findViewById(R.id.mbti_result_pj_progress_bar);
        functionScoreRootLayout = findViewById(R.id.mbti_result_function_score_root_layout);
        shareKakaoLayout = findViewById(R.id.mbti_result_kakao_share_layout);
        shareLayout = findViewById(R.id.mbti_result_share_layout);
        additionalLayout = findViewById(R.id.mbti_result_additional_test_layout);
        otherLayout = findViewById(R.id.mbti_result_other_apps_layout);
        goPetmanLayout = findViewById(R.id.mbti_result_go_petman);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        mbtiTextView.setText(mbtiType);
        try {
            // The image resource is looked up by the lower-cased type name, so INTJ looks for a
            // drawable named intj. mbti_big covers the placeholder, error and fallback cases.
            Glide.with(this)
                    .load(getResources()
                            .getIdentifier(mbtiType.toLowerCase(), "drawable", getPackageName()))
                    .placeholder(R.drawable.mbti_big)
                    .error(R.drawable.mbti_big)
                    .fallback(R.drawable.mbti_big)
                    .into(mbtiImageView);

            mbtiShort = Constants.getShortText(mbtiType, this);
            shortInfoTextView.setText(mbtiShort);

            // When no string named like intj_long exists, the id is 0 and setText throws
            // Resources.NotFoundException. The catch below turns that into a toast and finish.
            longInfoTextView.setText(getResources().getIdentifier(mbtiType.toLowerCase() + "_long", "string", getPackageName()));
            keyword = Constants.getKeywordText(mbtiType, this);

            keywordTextView.setText(keyword);
            longlongInfoTextView.setText(getString(getResources().getIdentifier(mbtiType.toLowerCase() + "_keyword", "string", getPackageName())));

            // Three colours per type. Index 0 is the accent for the image, short text and buttons.
            // Index 1 becomes the window background. Index 2 tints the sections, the dividers and
            // the bar tracks.
            int[] c = Constants.getMbtiColors(mbtiType, this);
            int color = c[0];
            int backgroundColor = c[1];
            int dividerColor = c[2];

            // mbti 타입별로 색상 다 다르게 하기
            getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            mbtiImageView.setColorFilter(color);
            shortInfoTextView.setTextColor(color);
            goFavoriteButton.setBackgroundTintList(ColorStateList.valueOf(color));
            goDetailButton.setBackgroundTintList(ColorStateList.valueOf(color));

            functionScoreRootLayout.setBackgroundTintList(ColorStateList.valueOf(dividerColor));
            additionalLayout.setBackgroundTintList(ColorStateList.valueOf(dividerColor));
            otherLayout.setBackgroundTintList(ColorStateList.valueOf(dividerColor));

            Constants.setColorToDivider(functionScoreRootLayout, dividerColor);
            Constants.setColorToDivider(additionalLayout, dividerColor);
            Constants.setColorToDivider(otherLayout, dividerColor);

            // Must run before the texts below, which show the normalized percentages. It must also
            // run before setScoreTextAppearance, which parses those texts back into numbers.
            normalizeDetailScores(detailScore);
            // After normalization the values are already whole numbers, so %.0f prints 83 as "83"
            // and the view reads 83%.
            scoreITextView.setText(String.format("%.0f", detailScore[0]) + "%");
            scoreETextView.setText(String.format("%.0f", detailScore[1]) + "%");
            scoreSTextView.setText(String.format("%.0f", detailScore[2]) + "%");
            scoreNTextView.setText(String.format("%.0f", detailScore[3]) + "%");
            scoreTTextView.setText(String.format("%.0f", detailScore[4]) + "%");
            scoreFTextView.setText(String.format("%.0f", detailScore[5]) + "%");
            scorePTextView.setText(String.format("%.0f", detailScore[6]) + "%");
            scoreJTextView.setText(String.format("%.0f", detailScore[7]) + "%");

            // Each bar shows the larger side of its pair, for example 83 for an 83/17 split.
            // setScoreTextAppearance turns the bar around when the second side is the larger one.
            ieProgressBar.setProgress(Math.max((int) detailScore[0], (int) detailScore[1]));
            snProgressBar.setProgress(Math.max((int) detailScore[2], (int) detailScore[3]));
            tfProgressBar.setProgress(Math.max((int) detailScore[4], (int) detailScore[5]));
            pjProgressBar.setProgress(Math.max((int) detailScore[6], (int) detailScore[7]));

            // The centre colour marks the winning side of each pair. The divider colour fills the
            // bar's background track.
            setScoreTextAppearance(scoreITextView, scoreETextView, iTextView, eTextView, ieProgressBar, getResources().getColor(R.color.dark_green3), dividerColor);
            setScoreTextAppearance(scoreSTextView, scoreNTextView, sTextView, nTextView, snProgressBar, getResources().getColor(R.color.dark_yellow), dividerColor);
            setScoreTextAppearance(scoreTTextView, scoreFTextView, tTextView, fTextView, tfProgressBar, getResources().getColor(R.color.dark_purple), dividerColor);
            setScoreTextAppearance(scorePTextView, scoreJTextView, pTextView, jTextView, pjProgressBar, getResources().getColor(R.color.dark_blue), dividerColor);

            // 레이아웃
            if (MainActivity.isKoreanLocaleOrCountry(true, this)) {
                // A Korean locale or country shows the Kakao share entry. Anything else shows the
                // generic image share.
                shareKakaoLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
            } else {
                shareKakaoLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any failure above, such as a missing type or resource, still shows the type in a
            // toast and then closes the screen.
            Log.d("Test", "1231: " + e);
            Toast.makeText(this, getString(R.string.your_result_is) + mbtiType, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Works in place on four pairs, so scores needs at least eight entries, and each pair ends up
     * summing to exactly 100. A pair of two zeros divides 0 by 0; the NaN casts to 0, so that pair
     * becomes 0 and 100.
     */
    private void normalizeDetailScores(float[] scores) {
        float total;
        // 쌍마다 작은 점수의 절댓값 두 배를 더해 보정한 뒤 백분율로 변환
        for (int i = 0; i < 4; i++) {
            // Each axis pair is shifted so that neither score is negative before it becomes a
            // percentage. The shift is twice the absolute value of the smaller score in the pair.
            // For example, scores 6 and -2 give shift 4, so total = 10 + 2 = 12 and the first
            // value becomes (int)(10/12*100) = 83. The second value becomes 17.
            float shift = (Math.abs(Math.min(scores[2 * i], scores[2 * i + 1])) * 2);
            // When both scores are negative, for example -2 and -4, the shift is 8. That gives 6
            // and 4 over a total of 10, so the pair becomes 60 and 40.
            total = scores[2 * i] + shift + (scores[2 * i + 1] + shift);
            scores[2 * i] = (int) (((scores[2 * i] + shift) / total) * 100);
            // Deriving the second value from the first keeps the pair at 100 despite the
            // truncation on the line above.
            scores[2 * i + 1] = 100 - scores[2 * i];
        }
    }

    /**
     * Static so that shareKakao can call it without an instance. All three values go to the same
     * preferences file, and each call overwrites the previous values.
     */
    private static void saveSharedPref(String mbtiType, String mbtiShort, String keyword, Context context) {
        PreferenceManager.setString(context, "my_mbti_type", mbtiType, "pref_my_results");
        PreferenceManager.setString(context, "my_mbti_short", mbtiShort, "pref_my_results");
        PreferenceManager.setString(context, "my_ie_keyword", keyword, "pref_my_results");
    }

    private void setClickListeners() {
        // Both buttons open the type detail screen: this one for favoriteMbtiType, the next one
        // for the result type.
        goFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MbtiResultActivity.this, MbtiTypeActivity.class);
                intent.putExtra("mbti", favoriteMbtiType);
                startActivity(intent);
            }
        });

        goDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MbtiResultActivity.this, MbtiTypeActivity.class);
                intent.putExtra("mbti", mbtiType);
                startActivity(intent);
            }
        });

        goSixteenMbtiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These links work only while the main screen exists; otherwise the tap does
                // nothing.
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

        shareKakaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad dialog appears only while both shared instances exist and no share reward
                // has been earned yet. Otherwise the share happens at once.
                if (MainActivity._MainActivity != null && _MbtiResultActivity != null && !isKakaoShareFrontAdShowed) {
                    showAdDialog(true);
                } else {
                    shareKakao(mbtiType, mbtiShort, keyword, _MbtiResultActivity);
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity._MainActivity != null && _MbtiResultActivity != null && !isKakaoShareFrontAdShowed) {
                    // Uses the same gate as the Kakao entry, so one earned reward unlocks both
                    // kinds of share.
                    showAdDialog(false);
                } else {
                    Constants.shareImage(mbtiType, MbtiResultActivity.this);
                }
            }
        });

        go60Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number chooses which test the dialog's OK handler starts. The 288 link
                // passes 4, which falls to the final branch in createFinishDialog.
                createFinishDialog(0);
                finishDialog.show();
            }
        });

        go72Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFinishDialog(1);
                finishDialog.show();
            }
        });

        go192Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFinishDialog(2);
                finishDialog.show();
            }
        });

        go288Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFinishDialog(4);
                finishDialog.show();
            }
        });

        functionInfoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the dialog on first use only, then shows the cached one.
                createFunctionInfoDialog();
                functionInfoDialog.show();
            }
        });

        goRomanticLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createFinishDialog(3);
                finishDialog.show();
            }
        });

        goPetmanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.goPetmanApp(MbtiResultActivity.this);
            }
        });
    }

    /**
     * Asks whether to watch a rewarded ad before sharing. isKakao chooses between the Kakao feed
     * message and the image share once the reward arrives.
     */
    private void showAdDialog(final boolean isKakao) {
        final AlertDialog adDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ad, null);

        TextView contentTextView = dialogView.findViewById(R.id.dialog_ad_content_text_view);

        TextView okTextView = dialogView.findViewById(R.id.dialog_ad_ok_text_view);
        TextView cancelTextView = dialogView.findViewById(R.id.dialog_ad_cancel_text_view);

        contentTextView.setText(R.string.ad_watch_kakao);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the ad starts and read through isKakaoClick(). This class never
                // resets it.
                isKakaoClick = true;
                // Sharing happens only inside the reward callback. Closing the ad without earning
                // the reward shares nothing, and the next tap shows this dialog again.
                MainActivity._MainActivity.showRewardedFrontAd(new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        isKakaoShareFrontAdShowed = true;
                        MainActivity.isRewardComplete = true;

                        if(isKakao) {
                            shareKakao(mbtiType, mbtiShort, keyword, _MbtiResultActivity);
                        }
                        else {
                            Constants.shareImage(mbtiType, MbtiResultActivity.this);
                        }
                    }
                });
                // The dialog closes right away; the share comes later, when the reward callback
                // fires.
                adDialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.dismiss();
            }
        });

        adDialog.setView(dialogView);
        adDialog.create();

        adDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the item is still passed on to the
        // superclass.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so it works with any Activity. Besides sending the message, it stores the result and
     * refreshes the main screen's header, as onCreate does.
     */
    public static void shareKakao(String mbtiType, String mbtiShort, String keyword, Activity activity) {
        FeedTemplate template = createFeedTemplate(mbtiType, mbtiShort, keyword);
        sendFeedMessage(activity, template);

        saveSharedPref(mbtiType, mbtiShort, keyword, activity);
        if (MainActivity._MainActivity != null) {
            MainActivity._MainActivity.setHeaderView();
        }
    }

    /**
     * The feed shows mbtiShort as the title and keyword as the description, with an image address
     * built from the lower-cased type. The item block carries the type and an app icon, and the
     * single button uses an empty Link.
     */
    public static FeedTemplate createFeedTemplate(String mbtiType, String mbtiShort, String keyword) {
        Link link = new Link(null, "https://play.google.com/store/apps/details?id=com.mbtiapplication");
        Content content = new Content(mbtiShort, "https://images.example/mbtiimage2/" + mbtiType.toLowerCase() + ".png", link, keyword);
        ItemContent itemContent = new ItemContent(mbtiType, "https://images.example/mbtiimage/mbti_app_icon_kakao.png");
        List<Button> buttons = new ArrayList() {{
            add(new Button("앱으로 보기", new Link()));
        }};
        return new FeedTemplate(content, itemContent, null, buttons);
    }

    public static void sendFeedMessage(Context context, FeedTemplate template) {
        Context context2 = context;
        // When the Kakao app can take the link, the SDK hands back an intent in the callback.
        // Otherwise the same template becomes a web share address that is opened in a browser tab.
        if (LinkClient.getInstance().isKakaoLinkAvailable(context)) {
            LinkClient.getInstance().defaultTemplate(context, template, new Function2<LinkResult, Throwable, Unit>() {
                @Override
                public Unit invoke(LinkResult linkResult, Throwable throwable) {
                    // An error takes precedence. A result is used only when no error came back,
                    // and its intent is started from the given context.
                    if (throwable != null) {
                        Log.d("Test", "카카오링크 보내기 실패");
                        Toast.makeText(context2, context2.getString(R.string.kakao_share_fail), Toast.LENGTH_SHORT).show();
                    } else if (linkResult != null) {
                        Log.d("Test", "카카오링크 보내기 성공");
                        context2.startActivity(linkResult.getIntent());


                        Log.d("Test", "Warning msg: " + linkResult.getWarningMsg());
                        Log.d("Test", "Argument msg: " + linkResult.getArgumentMsg());
                    }

                    return null;
                }
            });
        }
        else {
            // 일반 브라우저 열기
            Uri shareUrl = WebSharerClient.getInstance().defaultTemplateUri(template);

            // Any other browser is tried only when the default one can't open the page. Each
            // attempt catches only UnsupportedOperationException.
            try {
                KakaoCustomTabsClient.INSTANCE.openWithDefault(context2, shareUrl);
            } catch(UnsupportedOperationException e) {
                Log.d("Test", "크롬 브라우저가 없네요 :)");

                try {
                    KakaoCustomTabsClient.INSTANCE.open(context2, shareUrl);
                } catch (UnsupportedOperationException e2) {
                    Log.d("Test", "기본 브라우저가 없네요 :)");
                }
            }

        }
    }

    /**
     * Parses the two percent texts back into ints by dropping their last character. This depends
     * on setVars having written each one as a number followed by %.
     */
    private void setScoreTextAppearance(TextView scoreOne, TextView scoreTwo,
                                        TextView typeOne, TextView typeTwo,
                                        ProgressBar progressBar,
                                        int centerColor, int barColor) {
        try {
            // 점수
            int score1 = Integer.valueOf(scoreOne.getText().toString().substring(0, scoreOne.length() - 1));
            int score2 = Integer.valueOf(scoreTwo.getText().toString().substring(0, scoreTwo.length() - 1));

            // The larger score gets the centre colour and bold type. When the second is larger,
            // the bar is rotated 180 degrees so its fill starts from that side. A tie sets both to
            // black and leaves the bar unrotated.
            if (score1 < score2) {
                scoreTwo.setTextColor(centerColor);
                scoreTwo.setTypeface(scoreTwo.getTypeface(), Typeface.BOLD);
                progressBar.setRotation(180);
            } else if (score1 > score2) {
                scoreOne.setTextColor(centerColor);
                scoreOne.setTypeface(scoreOne.getTypeface(), Typeface.BOLD);
                progressBar.setRotation(0);
            } else {
                scoreOne.setTextColor(getResources().getColor(R.color.black));
                scoreTwo.setTextColor(getResources().getColor(R.color.black));
                progressBar.setRotation(0);
            }

            // 문자 (문자는 문자에 맞춰서)
            typeOne.setTextColor(scoreOne.getCurrentTextColor());
            // The letter views copy their score view's final colour, so each letter matches its
            // score.
            typeTwo.setTextColor(scoreTwo.getCurrentTextColor());

            // Assumes a layered progress drawable; any other type fails the cast and lands in the
            // catch. The background layer is recoloured only when it is a ShapeDrawable or a
            // GradientDrawable; other layer types keep their colour.
            Drawable background = ((LayerDrawable) progressBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.background);;

            // 배경 같은 색으로
            if(background instanceof ShapeDrawable) {
                Paint paint = ((ShapeDrawable) background).getPaint();
                paint.setColor(barColor);
            }
            else if(background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(barColor);
            }

            // mbtiResult i랑 e 가 같으면 i 랑 e 검은색,

        } catch (Exception e) {
            // Errors are only logged, so a parse or cast failure leaves the pair partly styled.
            Log.d("Test", "setScoreTextAppearance error");
        }
    }

    /**
     * The native ad is placed into the root view by MainActivity's loader. The banner is created
     * in code and added to bannerLayout after its load request starts. A user who removed the ads
     * gets neither.
     */
    private void showAd() {
        // When the main screen is gone the purchase can't be checked, so both ads load.
        if (MainActivity._MainActivity != null && MainActivity._MainActivity.isPurchasedRemoveAds()) {
            return;
        }

        // ad
        adLoader = MainActivity.getNativeAdLoader(findViewById(R.id.mbti_result_root_view), MbtiResultActivity.this, R.string.ad_mbti_result_native_2_id, R.id.mbti_result_native_ad_2);
        adLoader.loadAd(new AdRequest.Builder().build());

        // 배너광고
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_mbti_result_banner_id));
        adView.setAdSize(MainActivity.getAdSize(this));

        adView.loadAd(new AdRequest.Builder().build());
        bannerLayout.addView(adView);
    }

    /**
     * Tells whether the user accepted the share ad dialog in this instance.
     */
    public boolean isKakaoClick() {
        return isKakaoClick;
    }

    /**
     * Builds a fresh confirmation dialog on each call and stores it in finishDialog, which the
     * caller shows right after. dialogType 0 starts MbtiTestTwoActivity, 1 MbtiTestThreeActivity,
     * 2 MbtiTestFourActivity and 3 RomanticMbtiTestActivity. Any other value, such as the 4 the
     * 288 link passes, starts MbtiTestFiveActivity.
     */
    private void createFinishDialog(int dialogType) {
        finishDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_remove, null);

        TextView titleTextView = dialogView.findViewById(R.id.dialog_remove_title_text_view);
        TextView contentTextView = dialogView.findViewById(R.id.dialog_remove_content_text_view);

        TextView okTextView = dialogView.findViewById(R.id.dialog_remove_ok_text_view);
        TextView cancelTextView = dialogView.findViewById(R.id.dialog_remove_cancel_text_view);

        titleTextView.setText(R.string.dialog_1);
        contentTextView.setText(R.string.finish_and_more_start);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogType == 0) {
                    Intent intent = new Intent(MbtiResultActivity.this, MbtiTestTwoActivity.class);
                    startActivity(intent);
                }
                else if(dialogType == 1) {
                    Intent intent = new Intent(MbtiResultActivity.this, MbtiTestThreeActivity.class);
                    startActivity(intent);
                }
                else if(dialogType == 2) {
                    Intent intent = new Intent(MbtiResultActivity.this, MbtiTestFourActivity.class);
                    startActivity(intent);
                }
                else if(dialogType == 3) {
                    Intent intent = new Intent(MbtiResultActivity.this, RomanticMbtiTestActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(MbtiResultActivity.this, MbtiTestFiveActivity.class);
                    startActivity(intent);
                }
                finishDialog.dismiss();
                // After the chosen test starts, this screen closes, so going back from the test
                // does not return to this result.
                finish();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
            }
        });

        finishDialog.setView(dialogView);
        finishDialog.create();
    }

    private void createFunctionInfoDialog() {
        // Returns early once the dialog exists, so the dialog and its listener are created only
        // once per instance.
        if(functionInfoDialog != null) {
            return;
        }

        functionInfoDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_info, null);

        TextView contentTextView = dialogView.findViewById(R.id.dialog_info_content_text_view);
        TextView okTextView = dialogView.findViewById(R.id.dialog_info_ok_text_view);

        contentTextView.setText(R.string.function_score_info);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionInfoDialog.dismiss();
            }
        });

        functionInfoDialog.setView(dialogView);
        functionInfoDialog.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle, so the null checks in the share listeners see that no instance
        // is live.
        _MbtiResultActivity = null;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Toast.makeText(MbtiResultActivity.this, R.string.reward_success, Toast.LENGTH_SHORT).show();
        MainActivity.isRewardComplete = true;
    }
}
