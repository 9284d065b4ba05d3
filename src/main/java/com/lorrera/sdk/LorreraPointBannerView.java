/*
 * Displays one ad page with a point badge on top. A LorreraBannerView is created on the first
 * loadAd and reused. It is added to the container only after a successful load; a clickable
 * placeholder image appears when loading fails. setPointEnable switches the badge between the
 * will-point and after-point layouts, and isRewarded reads back which one is showing. isInLoading
 * blocks overlapping loads, and isSendedCallback records that a result arrived, so loadAdIfNeed
 * skips pages that already answered until resetInfo clears it.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrera.LorreraSDK;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.Utils;
import com.lorrera.sdk.callback.iBannerCallback;
import com.lorrera.sdk.custom.RoundedLinearLayout;
import com.lorrera.sdk.utils.MainThreadHandler;

public class LorreraPointBannerView extends RelativeLayout {
    private final Context mContext;
    private iBannerCallback mIBannerAdCallback = null;
    private String mScriptNo;

    private FrameLayout mBannerContainer;
    private RoundedLinearLayout pointView;
    private RelativeLayout layoutWillPoint;
    private TextView willPointTextView;
    private RelativeLayout layoutAfterPoint;
    private TextView afterPointTextView;
    private ImageView imageViewNoAdDefault;
    private ProgressBar progressBar;

    /**
     * Created on the first loadAd and reused for later loads; null before that, so destroyAd,
     * restart, stop and showNextAd do nothing until then.
     */
    private LorreraBannerView mBannerView;
    private boolean viewVisible;
    /**
     * true from the start of loadAd until the banner reports a result; while set, further loadAd
     * calls return at once.
     */
    private boolean isInLoading;
    /**
     * Set when a result arrives, successful or not; loadAdIfNeed will not load again while it is
     * set.
     */
    private boolean isSendedCallback;
    /**
     * Passed to Utils.getBrowserPackageName when the no-ad placeholder is clicked.
     */
    private String defaultAdUrl = "https://adnetwork.example/";
    public LorreraPointBannerView(Context context) {
        super(context);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    public LorreraPointBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    public LorreraPointBannerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    /**
     * Every constructor ends here; the progress bar and placeholder are null-checked, so the code
     * tolerates their absence from the layout.
     */
    private void onInit() {
        View.inflate(mContext, R.layout.banner_point_layout, this);
        setGravity(Gravity.CENTER);
        LorreraSDK.initSDK(mContext);
        mBannerContainer = findViewById(R.id.banner_container);
        pointView = findViewById(R.id.point_container);
        layoutWillPoint = findViewById(R.id.layout_will_point);
        willPointTextView = findViewById(R.id.textViewWillPoint);
        layoutAfterPoint = findViewById(R.id.layout_after_point);
        afterPointTextView = findViewById(R.id.textViewAfterPoint);

        progressBar = findViewById(R.id.progressBarCircular);
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }

        imageViewNoAdDefault = findViewById(R.id.imageViewNoAd);
        if (imageViewNoAdDefault != null) {
            imageViewNoAdDefault.setVisibility(GONE);
            // A placeholder click counts as an ad click for the listener, so the multi-page view
            // reloads this page just as it does after a real click.
            imageViewNoAdDefault.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIBannerAdCallback != null) {
                        mIBannerAdCallback.onAdClicked();
                    }
                    Utils.getBrowserPackageName(mContext, defaultAdUrl, false);
                }
            });
        }
    }

    private void setPointViewBackgroundColor(int color) {
        pointView.setBackgroundColor(color);
    }

    private void setPointViewTextColor(int color) {
        willPointTextView.setTextColor(color);
        afterPointTextView.setTextColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        LogPrint.d("hasWindowFocus = " + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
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
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void destroyAd() {
        if (mBannerView != null) {
            mBannerView.destroyAd();
        }
    }

    /**
     * Reads the reward state from the badge itself: the after-point layout being visible means the
     * reward was taken. Because setPointEnable posts its change, a pending change is not yet
     * reflected.
     */
    public boolean isRewarded() {
        if (layoutAfterPoint != null)
            return layoutAfterPoint.getVisibility() == VISIBLE;
        return false;
    }

    public void loadAd() {
        if (isInLoading) return;
        isSendedCallback = false;
        isInLoading = true;
        if (progressBar != null)
            progressBar.setVisibility(VISIBLE);
        // The listener is attached once, with the banner; reloads reuse both.
        if (mBannerView == null) {
            mBannerView = new LorreraBannerView(mContext);
            mBannerView.setBannerUnitId(mScriptNo);
            mBannerView.isPointBanner = true;
            mBannerView.setAdListener(new iBannerCallback() {
                @Override
                public void onAdClicked() {
                    if (mIBannerAdCallback != null)
                        mIBannerAdCallback.onAdClicked();
                }

                @Override
                public void onLoadedAdInfo(boolean isLoadedAd, String method) {
                    // The flags change on whichever thread delivers the result; only the view
                    // changes are posted to the main thread.
                    isInLoading = false;
                    isSendedCallback = true;
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null)
                                progressBar.setVisibility(GONE);
                            // The parent check keeps a successful reload from adding the banner a
                            // second time, which addView would reject with an exception.
                            if (isLoadedAd && mBannerView.getParent() == null) {
                                mBannerContainer.addView(mBannerView);
                            } else if (!isLoadedAd) {
                                mBannerContainer.removeView(mBannerView);
                            }
                            // Applied after the add or remove above: placeholder shows only when
                            // the load failed and the banner is detached.
                            if (imageViewNoAdDefault != null) {
                                if (isLoadedAd) {
                                    imageViewNoAdDefault.setVisibility(GONE);
                                    imageViewNoAdDefault.setClickable(false);
                                } else {
                                    imageViewNoAdDefault.setVisibility(VISIBLE);
                                    imageViewNoAdDefault.setClickable(true);
                                }
                            }
                        }
                    });
                    // Forwarded right after posting the view update, so the listener can run
                    // before the banner and placeholder change.
                    if (mIBannerAdCallback != null)
                        mIBannerAdCallback.onLoadedAdInfo(isLoadedAd, method);
                }
            });
        }
        mBannerView.loadAd();
    }

    /**
     * Loads only if no load is running and no result has arrived; e.g. a page swiped to again
     * after it has loaded is not reloaded.
     */
    public void loadAdIfNeed() {
        if (isInLoading || isSendedCallback) return;
        loadAd();
    }

    /**
     * Clears the result record and shows the will-point badge; it does not load anything itself.
     */
    public void resetInfo() {
        isSendedCallback = false;
        setPointEnable(true);
    }

    public void restart() {
        if (mBannerView != null) {
            mBannerView.restart();
        }
    }

    public void setAdListener(iBannerCallback callback) {
        mIBannerAdCallback = callback;
    }

    /**
     * Returns this for chaining; an existing banner gets the new id too, so the next load uses it.
     */
    public LorreraPointBannerView setBannerUnitId(String scriptNo) {
        mScriptNo = scriptNo;
        if (mBannerView != null) {
            mBannerView.setBannerUnitId(scriptNo);
        }
        return this;
    }

    /**
     * Posted to the main thread, so it may be called from any thread. The two layouts are always
     * set opposite to each other, and layout and redraw are requested only for a layout whose
     * visibility actually changed.
     */
    public void setPointEnable(boolean isEnable) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (layoutWillPoint == null || layoutAfterPoint == null) return;
                int willPointVisibility = isEnable ? VISIBLE : GONE;
                int afterPointVisibility = isEnable ? GONE : VISIBLE;
                boolean requestLayoutWillPoint = false, requestLayoutAfterPoint = false;

                if (layoutWillPoint.getVisibility() != willPointVisibility) {
                    requestLayoutWillPoint = true;
                    layoutWillPoint.setVisibility(willPointVisibility);
                }
                if (layoutAfterPoint.getVisibility() != afterPointVisibility) {
                    requestLayoutAfterPoint = true;
                    layoutAfterPoint.setVisibility(afterPointVisibility);
                }
                if (requestLayoutWillPoint) {
                    layoutWillPoint.requestLayout();
                    layoutWillPoint.invalidate();
                }
                if (requestLayoutAfterPoint) {
                    layoutAfterPoint.requestLayout();
                    layoutAfterPoint.invalidate();
                }
            }
        });
    }

    /**
     * Forwards to the inner banner; does nothing before the first loadAd.
     */
    public void showNextAd() {
        if (mBannerView != null) {
            mBannerView.showNextAd();
        }
    }

    public void stop() {
        if (mBannerView != null) {
            mBannerView.stop();
        }
    }
}
