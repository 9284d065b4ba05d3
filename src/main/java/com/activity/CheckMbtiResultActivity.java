/*
 * Shows the outcome of a personality test: the type string and a match percentage arrive as intent
 * extras, and each is turned into resource names that pick the image, short and long descriptions
 * and a review line. onCreate runs a fixed sequence (read extras, find views, install the toolbar,
 * fill the views, wire the detail button, then add a banner ad), and later steps rely on fields
 * set by earlier ones. The detail button opens MbtiTypeActivity for the same type, and a static
 * field exposes the live instance until it is destroyed.
 */
package com.activity;

import android.content.Intent;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CheckMbtiResultActivity extends AppCompatActivity {
    private AdView adView;


    private LinearLayout bannerLayout;
    /**
     * Holds the running instance from onCreate until onDestroy clears it, so other code can reach
     * this screen while it exists; it is null at all other times.
     */
    public static CheckMbtiResultActivity _CheckMbtiResultActivity;
    /**
     * Type string from the "testKind" extra; lowercased it forms resource names such as
     * "<type>_short", and uppercased it is displayed.
     */
    private String testKind;
    private String mbtiShort;
    /**
     * Match percentage from the "result" extra, or -1 when that extra is absent.
     */
    private int result;

    private TextView shortInfoTextView;
    private TextView mbtiTextView;
    private TextView longInfoTextView;
    private AppCompatButton goDetailButton;
    private TextView rateTextView;
    private TextView reviewTextView;
    private Toolbar toolbar;
    private ImageView mbtiImageView;

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_check_mbti_result);
        _CheckMbtiResultActivity = this;
        // Extras must be read before setVars, which builds every resource name from testKind and
        // result, and views must be found before anything fills them.
        getIntentVars();
        initVars();
        setToolbar();
        setVars();
        setClickListeners();
        showBannerAdView();
    }

    private void getIntentVars() {
        this.testKind = getIntent().getStringExtra("testKind");
        this.result = getIntent().getIntExtra("result", -1);
    }

    private void initVars() {
        this.mbtiImageView = (ImageView) findViewById(R.id.check_mbti_result_image_view);
        this.shortInfoTextView = (TextView) findViewById(R.id.check_mbti_result_short_info_text_view);
        this.mbtiTextView = (TextView) findViewById(R.id.check_mbti_result_name_text_view);
        this.longInfoTextView = (TextView) findViewById(R.id.check_mbti_result_long_info_text_view);
        this.goDetailButton = (AppCompatButton) findViewById(R.id.check_mbti_result_go_detail);
        this.toolbar = (Toolbar) findViewById(R.id.check_mbti_result_toolbar);
        this.bannerLayout = (LinearLayout) findViewById(R.id.check_mbti_result_ad_layout);
        this.rateTextView = (TextView) findViewById(R.id.check_mbti_result_rate_text_view);
        this.reviewTextView = (TextView) findViewById(R.id.check_mbti_result_review_text_view);
    }

    private void setToolbar() {
        setSupportActionBar(this.toolbar);
        // getSupportActionBar returns this toolbar only because setSupportActionBar ran first, so
        // these calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setVars() {
        this.mbtiTextView.setText(this.testKind.toUpperCase());
        try {
            // Looks up a drawable named after the lowercase type; Glide shows mbti_big instead
            // when that load fails.
            Glide.with(this).load(Integer.valueOf(getResources().getIdentifier(this.testKind.toLowerCase(), "drawable", getPackageName()))).error(R.drawable.mbti_big).into(this.mbtiImageView);
            // getIdentifier returns 0 for a name it cannot find, and getString(0) then throws,
            // which the catch below turns into a toast.
            String string = getString(getResources().getIdentifier(this.testKind.toLowerCase() + "_short", "string", getPackageName()));
            this.mbtiShort = string;
            this.shortInfoTextView.setText(string);
            // Passes the resource id itself, so the setText(int) overload loads the string.
            this.longInfoTextView.setText(getResources().getIdentifier(this.testKind.toLowerCase() + "_long", "string", getPackageName()));
            // Applies the type's colors to these views through MbtiTypeActivity.setColor.
            MbtiTypeActivity.setColor(this, this.shortInfoTextView, this.mbtiImageView, this.goDetailButton, this.rateTextView, this.reviewTextView, this.testKind);
            this.rateTextView.setText(this.result + "%");
            // Integer division buckets the percentage into a review string: 87 gives
            // match_review_8, 100 gives match_review_10, and a missing result of -1 gives
            // match_review_0.
            this.reviewTextView.setText(this.testKind.toUpperCase() + getString(getResources().getIdentifier("match_review_" + String.valueOf(this.result / 10), "string", getPackageName())));
        } catch (Exception e) {
            // Any lookup failure leaves the remaining views as laid out and shows a short toast
            // with the raw type string instead.
            Toast.makeText(this, getString(R.string.your_result_is) + this.testKind, 0).show();
            Log.d("Test", "121: " + e);
        }
    }

    private void setClickListeners() {
        this.goDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Sends testKind unchanged as the "mbti" extra.
                Intent intent = new Intent(CheckMbtiResultActivity.this, MbtiTypeActivity.class);
                intent.putExtra("mbti", CheckMbtiResultActivity.this.testKind);
                CheckMbtiResultActivity.this.startActivity(intent);
            }
        });
    }

    private void showAdDialog() {
        final AlertDialog adDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ad, null);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.dialog_ad_content_text_view);
        TextView okTextView = (TextView) dialogView.findViewById(R.id.dialog_ad_ok_text_view);
        TextView cancelTextView = (TextView) dialogView.findViewById(R.id.dialog_ad_cancel_text_view);
        contentTextView.setText(R.string.ad_watch_kakao);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                MbtiResultActivity.shareKakao(CheckMbtiResultActivity.this.testKind.toLowerCase(), "성향 매치율", CheckMbtiResultActivity.this.result + "% 정도 성향이 일치합니다.", CheckMbtiResultActivity.this);
                adDialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                adDialog.dismiss();
            }
        });
        adDialog.setView(dialogView);
        adDialog.create();
        adDialog.show();
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow enabled in setToolbar closes this screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void showBannerAdView() {
        // No banner is added when MainActivity is alive and reports the remove-ads purchase; if
        // MainActivity is not running, the ad is shown.
        if (MainActivity._MainActivity != null && MainActivity._MainActivity.isPurchasedRemoveAds()) {
            return;
        }
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.ad_mbti_result_banner_id));
        // The size comes from MainActivity.getAdSize for this activity, and the view is put into
        // bannerLayout after loadAd has been started.
        this.adView.setAdSize(MainActivity.getAdSize(this));
        this.adView.loadAd(new AdRequest.Builder().build());
        if (this.adView.getParent() != null) {
            ((LinearLayout) this.adView.getParent()).removeAllViews();
        }
        this.bannerLayout.addView(this.adView);
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps it from pointing at this destroyed activity.
        _CheckMbtiResultActivity = null;
    }
}
