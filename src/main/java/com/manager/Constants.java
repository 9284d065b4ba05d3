/*
 * Static helpers for a four-letter type code such as "intj": they look up string, drawable and
 * color resources named after the lowercased code via getIdentifier, tint and share its image, and
 * color divider views. shareImage chains three stages. Glide loads the image on the main thread,
 * then a new thread tints it with getMbtiColor and applyColorFilterToBitmap and writes it to a
 * file. Finally the share chooser opens back on the main thread. The class can also open a store
 * listing.
 */
package com.manager;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.activity.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Constants {
    /**
     * Looks up the string named code plus "_short", so "INTJ" gives "intj_short"; null or empty
     * input returns an empty string without touching resources.
     */
    public static String getShortText(String mbti, Context context) {
        String result = "";

        if(mbti != null && !mbti.isEmpty()) {
            int resId = context.getResources().getIdentifier(mbti.toLowerCase()+ "_short", "string", context.getPackageName());
            result = context.getString(resId);
        }
        return result;
    }

    /**
     * Builds two resource names from the second then first letter, and the third then first
     * letter, so "INTJ" gives "ni" and "ti". The two strings are joined with a comma. The code
     * must have at least three characters.
     */
    public static String getKeywordText(String mbti, Context context) {
        String result = "";

        if(mbti != null && !mbti.isEmpty()) {
            mbti = mbti.toLowerCase();
            String key1 = "" + mbti.charAt(1) + mbti.charAt(0);
            String key2 = "" + mbti.charAt(2) + mbti.charAt(0);

            int resId1 = context.getResources().getIdentifier(key1, "string", context.getPackageName());
            int resId2 = context.getResources().getIdentifier(key2, "string", context.getPackageName());
            result = context.getString(resId1) + ", " + context.getString(resId2);
        }
        return result;
    }

    /**
     * getIdentifier returns 0 when no drawable has the lowercased name, which shows the failure
     * toast instead of loading.
     */
    public static void shareImage(String mbti, Context context) {
        int imgResId = context.getResources().getIdentifier(mbti.toLowerCase(), "drawable", context.getPackageName());

        if (imgResId != 0) {
            Glide.with(context)
                    .asBitmap()
                    .load(imgResId)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Tinting and file writing run on a new thread so the Glide callback
                            // on the main thread is not blocked.
                            new Thread(() -> {
                                try {
                                    int color = getMbtiColor(mbti, context);
                                    Bitmap coloredBitmap = applyColorFilterToBitmap(resource, color);
                                    // Every share writes the same cache file, so each share
                                    // overwrites the previous image.
                                    File imagePath = new File(context.getCacheDir(), "images");
                                    imagePath.mkdirs();
                                    File imageFile = new File(imagePath, "shared_image.png");
                                    FileOutputStream out = new FileOutputStream(imageFile);
                                    // PNG is lossless, so the quality value 75 has no effect.
                                    coloredBitmap.compress(Bitmap.CompressFormat.PNG, 75, out);
                                    out.close();

                                    // The authority, package name plus ".fileprovider", must match
                                    // a declared FileProvider whose paths cover the cache images
                                    // folder.
                                    Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);

                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("image/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check your MBTI result with this app!\nhttps://share.example/mbti");
                                        // The read grant together with the ClipData lets the
                                        // receiving app open the content URI.
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        shareIntent.setClipData(ClipData.newUri(context.getContentResolver(), context.getString(R.string.share_result), imageUri));
                                        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_result)));
                                    });

                                } catch (IOException e) {
                                    // Only IOException is caught; the failure toast is posted to
                                    // the main thread because toasts need it.
                                    e.printStackTrace();
                                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, context.getString(R.string.fail_to_share), Toast.LENGTH_SHORT).show());
                                }
                            }).start();
                        }

                        // Nothing keeps a reference to the bitmap here, so there is nothing to
                        // release when Glide clears the target.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            Toast.makeText(context, context.getString(R.string.fail_to_share), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a new bitmap of the same size filled white, with the source drawn in one color.
     * SRC_IN keeps the source's alpha and replaces its color, so opaque pixels take the color and
     * transparent ones show white. A null config falls back to ARGB_8888.
     */
    public static Bitmap applyColorFilterToBitmap(Bitmap srcBitmap, int color) {
        Bitmap resultBitmap = Bitmap.createBitmap(
                srcBitmap.getWidth(),
                srcBitmap.getHeight(),
                srcBitmap.getConfig() != null ? srcBitmap.getConfig() : Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(resultBitmap);

        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);

        canvas.drawBitmap(srcBitmap, 0, 0, paint);

        return resultBitmap;
    }


    /**
     * Maps the sixteen lowercased codes to four colors. N with T is purple, S ending in J is blue,
     * S ending in P is yellow and N with F is green. Any other string falls back to purple, and
     * the input must not be null.
     */
    public static int getMbtiColor(String mbti, Context context) {
        int colorRes;
        mbti = mbti.toLowerCase();

        switch (mbti) {
            case "intj":
            case "intp":
            case "entj":
            case "entp":
                colorRes = R.color.dark_purple;
                break;
            case "istj":
            case "isfj":
            case "estj":
            case "esfj":
                colorRes = R.color.dark_blue;
                break;
            case "isfp":
            case "istp":
            case "estp":
            case "esfp":
                colorRes = R.color.dark_yellow;
                break;
            case "infj":
            case "infp":
            case "enfj":
            case "enfp":
                colorRes = R.color.dark_green;
                break;
            default:
                colorRes = R.color.dark_purple;
        }

        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Uses the same grouping as getMbtiColor and returns the dark color, then background and
     * background2, so index 0 equals getMbtiColor for the same code.
     */
    public static int[] getMbtiColors(String mbti, Context context) {
        int[] colorResIds;
        mbti = mbti.toLowerCase();

        switch (mbti) {
            case "intj":
            case "intp":
            case "entj":
            case "entp":
                colorResIds = new int[] {
                        R.color.dark_purple,
                        R.color.purple_background,
                        R.color.purple_background2
                };
                break;
            case "istj":
            case "isfj":
            case "estj":
            case "esfj":
                colorResIds = new int[] {
                        R.color.dark_blue,
                        R.color.blue_background,
                        R.color.blue_background2
                };
                break;
            case "isfp":
            case "istp":
            case "estp":
            case "esfp":
                colorResIds = new int[] {
                        R.color.dark_yellow,
                        R.color.yellow_background,
                        R.color.yellow_background2
                };
                break;
            case "infj":
            case "infp":
            case "enfj":
            case "enfp":
                colorResIds = new int[] {
                    R.color.dark_green,
                        R.color.green_background,
                        R.color.green_background2
                };
                break;
            default:
                colorResIds = new int[] {
                        R.color.dark_purple,
                        R.color.purple_background,
                        R.color.purple_background2
                };
        }

        return new int[] {
                ContextCompat.getColor(context, colorResIds[0]),
                ContextCompat.getColor(context, colorResIds[1]),
                ContextCompat.getColor(context, colorResIds[2])
        };
    }

    /**
     * Tries the market: scheme first. If starting that fails, for example because no app handles
     * it, it retries with the web address of the same listing.
     */
    public static void goPetmanApp(Context context)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.redev.petman"));
            context.startActivity(intent);
        }
        catch(Exception e)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.redev.petman"));
            context.startActivity(intent);
        }
    }

    /**
     * Colors only direct children tagged with exactly the string "divider"; views inside nested
     * layouts are not searched.
     */
    public static void setColorToDivider(ViewGroup viewGroup, int color) {
        int count = viewGroup.getChildCount();
        for(int i=0; i<count; i++) {
            View view = viewGroup.getChildAt(i);
            if("divider".equals(view.getTag())) {
                view.setBackgroundColor(color);
            }
        }
    }
}
