/*
 * Shows rotating banner ads by creating an inner AXAdView and driving it with numbered sendCommand
 * calls: 2 sends the visible bounds, 1 the listener, 3 the load parameters, 4 destroys the view
 * and 6 fetches its data. Loading is started from loadAd, onResume, window attach, window
 * visibility and the reload timer. The inner view reports back through responseAXEvent: a received
 * ad sets hasAd and, unless in load-only mode, showAd animates it in, logs an impression and
 * re-arms the timer, while a failure either stops loading or retries after 7 seconds. Handler
 * message 3 is the reload tick, and message 4 carries a stopLoad that was requested off the main
 * thread.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdView;
import com.mitetix.admixer.common.util.CircleAnimation;
import com.mitetix.admixer.common.util.DeviceUtils;
import com.mitetix.admixer.common.util.DisplayUtils;
import com.mitetix.admixer.common.util.NetworkInfo;
import com.mitetix.admixer.common.util.ViewUtils;

import org.json.JSONObject;

/**
 * 배너광고를 나타내는 뷰.
 */
public class AdView extends BaseAdView implements Animation.AnimationListener {

    public enum AdAnimation {
        /**
         * 애니메이션 없음
         */
        None,

        /**
         * 우->좌 이동 슬라이딩
         */
        LeftSlide,

        /**
         * 좌->우 이동 슬라이딩
         */
        RightSlide,

        /**
         * 아래->위 이동 슬라이딩
         */
        TopSlide,

        /**
         * 위->아래 이동 슬라이딩
         */
        BottomSlide,

        /**
         * 페이드 인-아웃
         */
        FadeIn,

        /**
         * 원형 애니메이션
         */
        Circle
    }

    /**
     * ImageView inside contentView that shows a bitmap snapshot of the outgoing ad while its out
     * animation plays; onAnimationEnd hides it again.
     */
    private ImageView adImageCacheView;

    /**
     * Current inner ad view; createAdView replaces it, and releaseAdView or a retrying stopLoad
     * sets it to null.
     */
    private View adView;

    private AdAnimation adAnimation = AdAnimation.None;

    private RelativeLayout contentView;

    private AdListener listener;

    /**
     * Set only when ACTION_DOWN lands on the ad, so a click counts only when both the press and
     * the release fall inside the ad.
     */
    private boolean isTouchDown;

    /**
     * True while the window is visible or after showAd; preStartLoad permits loading while this or
     * isAttached is true.
     */
    private boolean isVisible;

    private View hiddenView = null;

    /**
     * When positive it overrides the configured rolling interval, so 10 gives a reload every 10000
     * ms.
     */
    public long testReloadAdInterval = 0; // second

    /**
     * Set when an ad arrives and cleared by showAd, so one received ad is displayed at most once;
     * onAttachedToWindow skips loading while it is true.
     */
    public boolean hasAd = false;


    /**
     * 생성자
     *
     * @param context - context
     */
    public AdView(Context context) {
        this(context, null);
    }

    /**
     * 생성자
     *
     * @param context - context
     * @param attrs   - attribute 셋
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AdMixerLog.d("AdView created : " + this.getClass().getSimpleName());
        this.adFormat = "banner";
        this.isInterstitial = 0;
    }

    /**
     * 애니메이션 방향 및 종류를 셋팅한다. 광고를 성공적으로 가져온 이후에 적용된다.
     *
     * @param animation - 애니매이션 종류
     */
    public void setAdAnimation(AdAnimation animation) {
        adAnimation = animation;
    }

    public void setAdViewListener(Object listener) {
        // Casts without a check: null is accepted, and an object that is not an AdListener throws
        // ClassCastException.
        this.listener = (AdListener) listener;
    }

    public void setAlwaysShowAdView(boolean isOn) {
        if (isLoadOnly()) {
            return;
        }

        if (isOn) {
            // Adds a full-width 50 dp child; INVISIBLE still takes layout space, so the banner
            // keeps that height before any ad is shown.
            hiddenView = new View(getContext());
            int height = DisplayUtils.dpToPx(getContext(), 50.0F);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            hiddenView.setLayoutParams(lp);
            hiddenView.setVisibility(INVISIBLE);
            addView(hiddenView);
        } else {
            // Turning the option off removes only the placeholder held in hiddenView.
            if (hiddenView != null) {
                removeView(hiddenView);
                hiddenView = null;
            }
        }
    }

    /**
     * activity의 onPause 시점에 광고를 중단한다.
     */
    public void onPause() {
        AdMixerLog.d("AdView onPause");

        isPaused = true;

        stopLoad();
    }

    /**
     * activity의 onResume 시점에 광고를 시작한다.
     */
    public void onResume() {
        AdMixerLog.d("AdView onResume");

        isPaused = false;

        // Passes the current load-only flag so resuming keeps the same mode the view had before it
        // paused.
        startLoad(isLoadOnly());
    }

    /**
     * 일반적인 형태의 광고를 로딩한다.
     */
    public void loadAd() {
        // Clears isAttached and starts with true, whereas attach, visibility and showNextAdView
        // all pass false.
        isAttached = false;
        startLoad(true);
    }

    /**
     * 수신된 배너 광고를 표시한다.
     */
    public void showAd() {
        if (hasAd) {
            // The outgoing snapshot is animated before the new ad is made visible, and the in
            // animation then starts on top of it.
            processOutAnimation();

            if (adView != null) {
                adView.setVisibility(VISIBLE);
                adView.bringToFront();
            }

            processInAnimation();
            hasAd = false;

            isVisible = true;

            // Without retry, loading stops after the first display; otherwise the rolling timer
            // restarts, measured from display time.
            if (adInfo.isRetry() == false) {
                stopLoad();
            } else {
                stopReloadTimer();
                startReloadTimer(getRollingInterval());
            }

            // log
            sendImpressionLog(AdMixer.getInstance().getAdUnit(adInfo.getAdUnitId()));

            if (listener != null) {
                listener.onEventAd(this, AdEvent.DISPLAYED);
            }
        }
    }

    /**
     * 배너 광고를 다시 로드한다.
     */
    public void showNextAdView() {
        stopLoad();
        startLoad(false);
    }

    /**
     * Each slide enters from the side opposite its exit; with a width of 320, LeftSlide moves from
     * x = 320 to 0. Circle sweeps from 0 to 359.9 around width / 2, and None returns null.
     */
    private Animation getInAnimation() {
        int width = getWidth();

        if (adAnimation == AdAnimation.LeftSlide) {
            return new TranslateAnimation(width, 0.0f, 0.0f, 0.0f);
        } else if (adAnimation == AdAnimation.RightSlide) {
            return new TranslateAnimation(-width, 0.0f, 0.0f, 0.0f);
        } else if (adAnimation == AdAnimation.TopSlide) {
            return new TranslateAnimation(0.0f, 0.0f, getHeight(), 0.0f);
        } else if (adAnimation == AdAnimation.BottomSlide) {
            return new TranslateAnimation(0.0f, 0.0f, -getHeight(), 0.0f);
        } else if (adAnimation == AdAnimation.FadeIn) {
            return new AlphaAnimation(0.0f, 1.0f);
        } else if (adAnimation == AdAnimation.Circle) {
            return new CircleAnimation(0.0F, 359.9F, width / 2, 0.0F, 0.0F, false);
        }

        return null;
    }

    /**
     * Slides use the screen width rather than the view width so the snapshot leaves the screen
     * entirely; Circle and None return null, so they get no out animation.
     */
    private Animation getOutAnimation() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());

        if (adAnimation == AdAnimation.LeftSlide) {
            return new TranslateAnimation(0.0f, -screenWidth, 0.0f, 0.0f);
        } else if (adAnimation == AdAnimation.RightSlide) {
            return new TranslateAnimation(0.0f, screenWidth, 0.0f, 0.0f);
        } else if (adAnimation == AdAnimation.TopSlide) {
            return new TranslateAnimation(0.0f, 0.0f, 0.0f, -getHeight());
        } else if (adAnimation == AdAnimation.BottomSlide) {
            return new TranslateAnimation(0.0f, 0.0f, 0.0f, getHeight());
        } else if (adAnimation == AdAnimation.FadeIn) {
            return new AlphaAnimation(1.0f, 0.0f);
        }

        return null;
    }

    /**
     * Returns milliseconds, choosing the test interval first, then the unit's configured interval,
     * then the default when adInfo is null.
     */
    private long getRollingInterval() {
        if (testReloadAdInterval > 0) {
            return testReloadAdInterval * 1000;
        } else {
            if (adInfo != null) {
                return AdMixer.getInstance().getReloadAdInterval(adInfo.getAdUnitId());
            } else {
                return Constants.DEFAULT_RELOAD_INTERVAL;
            }
        }
    }

    /**
     * Returns false while there is no ad view, so touches before any ad arrives never count as
     * clicks.
     */
    private boolean isValidTouch(MotionEvent ev) {
        if (adView != null) {
            int px = (int) ev.getX();
            int py = (int) ev.getY();

            // The ad's bounds are offset by contentView's position so they are in this view's
            // coordinates, where touch positions are measured.
            int left = contentView.getLeft() + adView.getLeft();
            int top = contentView.getTop() + adView.getTop();
            Rect rt = new Rect(left, top, left + adView.getWidth(), top + adView.getHeight());

            return rt.contains(px, py);
        }

        return false;
    }

    private void processInAnimation() {
        if (adAnimation != AdAnimation.None) {
            // in 애니메이션
            Animation inAnim = getInAnimation();
            if (inAnim != null && adView != null) {
                // Circle runs for 1000 ms and the other types for 500 ms; the listener lets
                // onAnimationEnd hide the snapshot.
                inAnim.setDuration(adAnimation == AdAnimation.Circle ? 1000 : 500);
                inAnim.setAnimationListener(this);

                adView.startAnimation(inAnim);
            }
        }
    }

    private void processOutAnimation() {
        if (adAnimation != AdAnimation.None) {
            // out 애니메이션
            if (adImageCacheView == null) {
                // Created once and reused for every later rotation; it needs contentView, which
                // createAdView builds.
                adImageCacheView = new ImageView(getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adImageCacheView.setLayoutParams(params);
                adImageCacheView.setScaleType(ImageView.ScaleType.FIT_XY);

                contentView.addView(adImageCacheView);
            }

            if (adView != null) {
                Animation outAnim = getOutAnimation();

                if (outAnim != null) {
                    // A view that has not been laid out yet has no size to capture, so in that
                    // case no snapshot or out animation is shown.
                    if (adView.getWidth() > 0 && adView.getHeight() > 0) {
                        // animate a snapshot of the current ad out
                        Bitmap bm = ViewUtils.captureView(adView);
                        adImageCacheView.setImageBitmap(bm);
                        adImageCacheView.setVisibility(VISIBLE);
                        adImageCacheView.bringToFront();

                        // Fill-after keeps the snapshot at its end position. Its 5000 ms run
                        // outlasts the 500 or 1000 ms in animation, whose end hides the snapshot
                        // early.
                        outAnim.setFillAfter(true);
                        outAnim.setDuration(5000);
                        adImageCacheView.startAnimation(outAnim);
                    }
                }
            }
        }
    }

    private void startReloadTimer(long delay) {
        // Clearing any pending tick first keeps at most one message 3 queued; a delay of 0 leaves
        // the timer off.
        stopReloadTimer();
        AdMixerLog.d("Reload Timer Delay : " + delay);

        if (delay == 0) {
            return;
        }

        Message msg = handler.obtainMessage(3);
        handler.sendMessageDelayed(msg, delay);
    }

    private void stopReloadTimer() {
        handler.removeMessages(3);
    }

    @Override
    protected void createAdView() {
        AdMixerLog.d("[AdMixer] start banner");

        // Starts the rolling timer before the view is built, so a reload tick comes even if the
        // load never answers.
        this.setClickable(true);

        // reload event
        startReloadTimer(getRollingInterval());

        // The centred container is created once and reused; only the inner ad view is replaced on
        // each load.
        if (contentView == null) {
            contentView = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentView.setLayoutParams(params);

            addView(contentView);
        }

        // The previous inner view is destroyed with command 4 before the new one takes its place.
        releaseAdView();
        adView = new AXAdView(this.mContext);

        JSONObject params = new JSONObject();

        // put dynamic params
        try {
            // Any exception from put is ignored, so a load may go out with only some of these
            // keys.
            params.put("media_key", AdMixer.getInstance().getMediaKey());
            params.put("adunit_id", adInfo.getAdUnitId());
            params.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
            params.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
        } catch (Exception e) {
            // nothing to do
        }

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Stays hidden until showAd makes it visible after the ad has been received.
        adView.setVisibility(GONE);

        Rect vgr = new Rect();

        // The container's parent is this view; its on-screen rectangle is sent as command 2 before
        // the load.
        View parent = (View) contentView.getParent();
        parent.getGlobalVisibleRect(vgr);

        sendCommand(adView, 2, vgr, null);

        contentView.addView(adView, params2);

        // listener
        sendCommand(adView, 1, this, null);

        // load
        sendCommand(adView, 3, params, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // process ad clicking...
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isValidTouch(ev)) {
                    isTouchDown = true;
                }

                break;

            case MotionEvent.ACTION_UP:
                if (isTouchDown) {
                    if (isValidTouch(ev)) {
                        sendClickLog();
                        onAdClicked();
                    }
                }

                // Reset on every release, inside the ad or not, so the next click needs a fresh
                // press.
                isTouchDown = false;

                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected JSONObject getData() {
        // Command 6 asks the inner view for its data, which is cast to JSONObject.
        return (JSONObject) super.sendCommand(adView, 6, null, null);
    }

    protected void onAdClicked() {
        if (listener != null) {
            listener.onEventAd(this, AdEvent.CLICK);
        }
    }

    @Override
    protected void onAdLoadFailed(int code, String str) {
        if (listener != null) {
            listener.onFailedToReceiveAd(this, code, str);
        }
    }

    @Override
    protected void onAdReceiveAdFailed(int code, String str) {
        super.onAdReceiveAdFailed(code, str);

        // With retry on, a failed receive schedules another attempt after 7000 ms instead of the
        // normal interval.
        if (adInfo.isRetry() == false) {
            stopLoad();
        } else {
            // retry later
            startReloadTimer(7000);
        }

        onAdLoadFailed(code, str);
    }

    @Override
    protected void onAdReceived() {
        super.onAdReceived();

        // force single loading
        if (isLoadOnly()) {
            stopReloadTimer();
        }

        if (listener != null) {
            listener.onReceivedAd(this);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Called when the in animation ends, which hides the outgoing snapshot.
        if (adImageCacheView != null) {
            adImageCacheView.setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public void onDestroy() {
        AdMixerLog.d("AdView onDestroy");
        releaseAdView();
    }

    private void releaseAdView() {
        // Hides the view, detaches it, destroys it with command 4 and drops the reference, in that
        // order; it does nothing when there is no view.
        if (adView != null) {
            adView.setVisibility(GONE);

            if (contentView != null) {
                contentView.removeView(adView);
            }
            sendCommand(adView, 4, null, null);
            adView = null;
        }
    }

    @Override
    protected boolean preStartLoad() {
        // Load-only mode always allows loading; otherwise the view must be attached or visible.
        return isLoadOnly() || (isAttached || isVisible);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdMixerLog.d("AdView onAttachedToWindow");

        // Skipped in load-only mode and while a received ad waits for showAd, so attaching does
        // not start a new load and replace it.
        if (isLoadOnly() || hasAd) {
            return;
        }

        isAttached = true;

        startLoad(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdMixerLog.d("AdView onDetachedFromWindow");

        if (isLoadOnly()) {
            return;
        }

        isAttached = false;

        // Detaching removes the view from the layout but keeps the reference; stopLoad destroys it
        // only when retry is on.
        if (adView != null) {
            adView.setVisibility(GONE);

            if (contentView != null) {
                contentView.removeView(adView);
            }
        }

        stopLoad();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (isLoadOnly()) {
            return;
        }

        // Becoming visible restarts loading, and any other visibility stops loading before
        // clearing isVisible.
        if (visibility == VISIBLE) {
            isVisible = true;
            startLoad(false);
        } else {
            stopLoad();
            isVisible = false;
        }
    }

    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // A tick that arrives before the current attempt finished is reported as failure
            // -2147483644 with an empty impression log. A busy device then skips the reload and
            // sets no new timer, and a lack of network retries after the default interval.
            case 3:
                if (isProcessFinished == false) {
                    AdMixerLog.d("Reload timeout(all tried)");
                    onAdReceiveAdFailed(-2147483644, "Reload failed");
                    sendImpressionLog(null);
                }

                if (DeviceUtils.isDeviceBusy(getContext())) {
                    // nothing to do
                } else if (NetworkInfo.isNetworkAvailable(getContext()) == false) {
                    // try again after the default interval
                    startReloadTimer(Constants.DEFAULT_RELOAD_INTERVAL);
                } else {
                    AdMixerLog.d("Reloading..." + this);

                    stopLoad();
                    startLoad(isLoadOnly());
                }
                break;

            // Posted by stopLoad from a thread other than the main thread; here it runs the stop
            // again, this time through the handler.
            case 4:
                stopLoad();
                break;

            default:
                super.processHandlerMessage(msg);
                break;
        }
    }


    /**
     * AX View가 보내는 이벤트를 수신하는 콜백 함수이다. 수신된 인자들을 로그로 남기고, 광고 수신/실패/클릭 이벤트를 처리한다.
     *
     * @param adInfo - AX View 인스턴스의 주소
     * @param name   - 이벤트 이름
     * @param param1 - 수치값
     * @param param2 - 임의의 객체
     */
    public void responseAXEvent(Object adInfo, String name, Integer param1, Object param2) {
        AdMixerLog.d("[AdMixer] - adView , Event : " + name + ", intParam : " + String.valueOf(param1) + ", objParam : " + (param2 != null ? param2 : ""));
        // Only these three event names are handled; any other name is logged and ignored.
        switch(name){
            case "onReceivedAd":
                AdMixerLog.d("[AdMixer] received adView");
                hasAd = true;
                onAdReceived();

                // In load-only mode the ad is kept with hasAd true until the caller calls showAd.
                if (isLoadOnly()) {
                    return;
                }
                AdMixerLog.d("[AdMixer] show adView called");

                if (!hasAd) {
                    AdMixerLog.d("[AdMixer] has no ad");
                }
                showAd();

                break;
            case "onFailedToReceiveAd":
                // param1 is unboxed and param2 cast to String, so a null code or a non-String
                // message throws.
                int intParam = param1;
                String objParam = (String) param2;

                AdMixerLog.d("[AdMixer] adView error : " + objParam + "(" + intParam + ")");
                onAdReceiveAdFailed(-2147483640, objParam);
                break;
            case "onClickedAd":
                AdMixerLog.d("[AdMixer] adView clicked");
                break;
        }
    }

    @Override
    protected void stopLoad() {
        // Off the main thread the work is handed to the handler as message 4, whose case calls
        // stopLoad again.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(4));
        } else {
            // remove load-command(if not fetched yet!)
            this.handler.removeMessages(2, this);

            // destroy ad-view(only reloadable)
            if (adView != null && adInfo.isRetry()) {
                // Only views with retry on are torn down, so an ad with retry off stays on screen
                // after loading stops.
                adView.setVisibility(GONE);

                if (contentView != null) {
                    contentView.removeView(adView);
                }

                AdMixerLog.d("[AdMixer] stop adView");
                sendCommand(adView, 4, null, null);

                adView = null;
            }

            // Cancels any pending reload tick so nothing restarts loading after the stop.
            stopReloadTimer();

            super.stopLoad();
        }
    }
}
