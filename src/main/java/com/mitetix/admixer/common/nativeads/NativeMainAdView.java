/*
 * Hosts either an image or a NativeAdVideoView and sizes that one child to fit the space the
 * parent offers, keeping the content's aspect ratio. Each createView overload selects the mode and
 * records a reference size. On every measure pass, onMeasure replaces that size with the real
 * content size once it is known, from the drawable's intrinsic size or the prepared video's size.
 * It then computes a fitted width and height and assigns them as the child's layout params before
 * RelativeLayout measures. In the layout editor only a grey placeholder label is shown.
 */
package com.mitetix.admixer.common.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitetix.admixer.common.videoads.VideoAdAsset;

/**
 * AdMixer NativeMainView
 */

public class NativeMainAdView extends RelativeLayout {
    /**
     * Values of mainAdViewType; 0 means neither createView has run, and onMeasure then sizes no
     * child.
     */
    private static final int NATIVE_IMAGE_VIEW = 1;
    private static final int NATIVE_VIDEO_VIEW = 2;

    private Context context;
    private ImageView imageView;
    private NativeAdVideoView videoView;
    private int mainAdViewType = 0;
    /**
     * Reference width and height, used in onMeasure only for their ratio; overwritten by the
     * actual content size once it is available.
     */
    private int spaceWidth = 0;
    private int spaceHeight = 0;

    public NativeMainAdView(Context context) {
        super(context);
        this.context = context;

        setAttribute(null);
    }

    public NativeMainAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setAttribute(attrs);
    }

    public NativeMainAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        setAttribute(attrs);
    }

    public NativeMainAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

        setAttribute(attrs);
    }

    private void setAttribute(AttributeSet attrs) {

        setBackgroundColor(Color.TRANSPARENT);

        // In the layout editor a grey box with a label stands in for the ad.
        if (isInEditMode()) {
            setBackgroundColor(Color.parseColor("#e9e9e9"));

            TextView view = new TextView(context);
            view.setTextColor(Color.parseColor("#b5b5b5"));
            view.setTextSize(20);
            view.setText("AdMixer NativeMainView");
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(view);
            return;
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * @param spaceWidth  AdSpace Width
     * @param spaceHeight AdSpace Height
     * @param bitmap      AdMixer NativeAd Bitmap
     */
    public void createView(int spaceWidth, int spaceHeight, Object bitmap) {
        // The image is not set here. The ImageView is exposed through getImageView, and once it
        // has a drawable, that drawable's intrinsic size overrides spaceWidth and spaceHeight in
        // onMeasure.
        mainAdViewType = NATIVE_IMAGE_VIEW;
        this.spaceWidth = spaceWidth;
        this.spaceHeight = spaceHeight;

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        addView(imageView);
    }

    /**
     * @param spaceWidth  AdSpace Width
     * @param spaceHeight AdSpace Height
     * @param vastData    AdMixer VastData Object
     * @param listener    AdMixer NativeAd Listener
     */
    public void createView(int spaceWidth, int spaceHeight, Object vastData, Object listener) {
        mainAdViewType = NATIVE_VIDEO_VIEW;

        // A non-positive space size falls back to a 16:9 ratio, which onMeasure uses until the
        // video reports its own size.
        if (spaceWidth > 0 && spaceHeight > 0) {
            this.spaceWidth = spaceWidth;
            this.spaceHeight = spaceHeight;
        } else {
            this.spaceWidth = 16;
            this.spaceHeight = 9;
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The child's own createView, and with it video preparation, runs when this child is
        // attached to a window.
        videoView = new NativeAdVideoView(context);
        videoView.setVastData((VideoAdAsset) vastData);
        videoView.setListener(listener);
        videoView.setLayoutParams(params);

        addView(videoView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int w = 0;
        int h = 0;
        if (mainAdViewType == NATIVE_IMAGE_VIEW) {
            // The content size replaces the recorded space size only when both sides are positive;
            // an unset drawable or an unprepared video keeps the earlier ratio.
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    w = drawable.getIntrinsicWidth();
                    h = drawable.getIntrinsicHeight();
                }
                if (w > 0 && h > 0) {
                    spaceWidth = w;
                    spaceHeight = h;
                }
            }
        } else if (mainAdViewType == NATIVE_VIDEO_VIEW) {
            w = videoView.getVideoWidth();
            h = videoView.getVideoHeight();
            if (w > 0 && h > 0) {
                spaceWidth = w;
                spaceHeight = h;
            }
        }

        // 지정된 크기.
        int targetWidth = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // getDefaultSize yields the spec size for EXACTLY and AT_MOST and the suggested minimum
        // for UNSPECIFIED, typically 0, which the branches below treat as free to derive.
        int targetHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // The scale factors map the reference size onto the target, e.g. space 1600x900 into
        // 800x600 gives widthScale 0.5 and heightScale about 0.667.
        if (spaceWidth > 0 && spaceHeight > 0) {
            double widthScale = targetWidth / (double) spaceWidth;
            double heightScale = targetHeight / (double) spaceHeight;

            if (targetWidth == 0 && targetHeight == 0) { // 지정된 크기가 0일
                if (w > 0 && h > 0) {
                    targetWidth = w;
                    targetHeight = h;
                } else {
                    targetWidth = targetWidth;
                    targetHeight = targetHeight;
                }
            } else if (targetHeight == 0) {
                // Height is free, so it is derived from the width, e.g. 16:9 at width 1080 gives
                // 607.
                targetHeight = (int) (spaceHeight * widthScale);
            } else if (targetWidth == 0) {
                targetWidth = (int) (spaceWidth * heightScale);
            } else {
                // Both sides are fixed: fit to the width first, and fit to the height only if that
                // height overflows. With 1600x900 into 800x600, the fitted height of 450 fits,
                // giving 800x450. Into 800x300 it overflows, so the width becomes 1600 x 300/900 =
                // 533, giving 533x300.
                int fitWidth = targetWidth;
                int fitHeight = targetHeight;

                int fitHeightToScale = (int) (spaceHeight * widthScale);
                if (fitHeightToScale > fitHeight) {
                    int fitWidthToScale = (int) (spaceWidth * heightScale);
                    if (fitWidthToScale > fitWidth) {
                        double scale = widthScale * heightScale;
                        targetWidth = (int) (spaceWidth * scale);
                        targetHeight = (int) (spaceHeight * scale);
                    } else {
                        targetWidth = fitWidthToScale;
                        targetHeight = fitHeight;
                    }
                } else {
                    targetWidth = fitWidth;
                    targetHeight = fitHeightToScale;
                }
            }
        }

        // The computed size is set as the child's layout params before super.onMeasure, so
        // RelativeLayout measures the child at that size in this same pass; the video child also
        // stays centred.
        if (mainAdViewType == NATIVE_IMAGE_VIEW) {
            if (imageView != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
                imageView.setLayoutParams(params);
            }
        } else if (mainAdViewType == NATIVE_VIDEO_VIEW) {
            if (videoView != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoView.setLayoutParams(params);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
