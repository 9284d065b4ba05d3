/*
 * Shows one type's page from resources named after the lower-cased type: the <type>_short, _long
 * and _keyword strings, a drawable, and colours from Constants. The type is checked before any
 * view is filled, and a failed check ends the screen. The static setColor lets result screens tint
 * their own views with the type's single group colour.
 */
package com.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.manager.Constants;

/**
 * The description of one type (extra "mbti", in any case). An empty or unknown type closes the
 * screen.
 */
public class MbtiTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbti_type);

        Toolbar toolbar = findViewById(R.id.mbti_type_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String mbti = getIntent().getStringExtra("mbti");
        // Lower-casing first lets "INTJ" and "intj" find the same resources; a missing extra
        // becomes empty and fails the check below.
        mbti = mbti == null ? "" : mbti.toLowerCase();
        int shortId = getResources().getIdentifier(mbti + "_short", "string", getPackageName());
        // getIdentifier returns 0 when no such resource exists; both a length other than 4 and a
        // missing <type>_short end the screen.
        if (mbti.length() != 4 || shortId == 0) {
            finish();
            // finish does not stop onCreate, so the return keeps the views from being filled.
            return;
        }

        ImageView imageView = findViewById(R.id.mbti_type_image_view);
        TextView nameTextView = findViewById(R.id.mbti_type_name_text_view);
        TextView shortTextView = findViewById(R.id.mbti_type_short_text_view);
        TextView keywordTextView = findViewById(R.id.mbti_type_keyword_text_view);
        TextView longTextView = findViewById(R.id.mbti_type_long_text_view);
        TextView longLongTextView = findViewById(R.id.mbti_type_long_long_text_view);

        toolbar.setTitle(mbti.toUpperCase());
        nameTextView.setText(mbti.toUpperCase());
        shortTextView.setText(shortId);
        keywordTextView.setText(Constants.getKeywordText(mbti, this));
        // The view named long shows <type>_long, while the one named long_long shows
        // <type>_keyword.
        longTextView.setText(getResources().getIdentifier(mbti + "_long", "string", getPackageName()));
        longLongTextView.setText(getResources().getIdentifier(mbti + "_keyword", "string", getPackageName()));
        // With no drawable named after the type the identifier is 0, and Glide then shows
        // mbti_big.
        Glide.with(this).load(getResources().getIdentifier(mbti, "drawable", getPackageName())).error(R.drawable.mbti_big).into(imageView);

        int[] colors = Constants.getMbtiColors(mbti, this);
        // The second colour becomes the window background; the first tints the image and the short
        // text.
        getWindow().setBackgroundDrawable(new ColorDrawable(colors[1]));
        imageView.setColorFilter(colors[0]);
        shortTextView.setTextColor(colors[0]);
    }

    /**
     * Colours a result in the colour of the type's group (Constants.getMbtiColor).
     */
    public static void setColor(Context context, TextView shortInfo, ImageView image, AppCompatButton detailButton,
                                TextView rate, TextView review, String type) {
        // One colour for all five views; the button takes it as a background tint list.
        int color = Constants.getMbtiColor(type, context);
        shortInfo.setTextColor(color);
        image.setColorFilter(color);
        detailButton.setBackgroundTintList(ColorStateList.valueOf(color));
        rate.setTextColor(color);
        review.setTextColor(color);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
