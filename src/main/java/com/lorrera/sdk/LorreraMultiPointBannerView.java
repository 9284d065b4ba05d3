/*
 * Shows up to five point banners as swipeable pages in a ViewPager2, with a row of indicator dots,
 * and remembers per page whether its point reward is still available. setBannerUnitIds must be
 * called first: it builds one LorreraPointBannerView per unit id, restores the reward flags from
 * SpManager and wires up the pager and dots. loadAd then resets every page and requests the server
 * time. When the configured point-check interval has passed since the last stored refresh, it
 * re-enables all rewards before loading the first page. Later pages load when the page before them
 * is selected; the host gets clicks with the page index and reward state, and only the first load
 * result of each refresh.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrera.LorreraSDK;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.SpManager;
import com.lorrera.sdk.api.MWRequestGetCurrentTime;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.callback.iBannerCallback;
import com.lorrera.sdk.callback.iMultiPointBannerCallback;
import com.lorrera.sdk.models.MWCurrentTimeResponseModel;
import com.lorrera.sdk.utils.MainThreadHandler;

public class LorreraMultiPointBannerView extends RelativeLayout {
    private final Context mContext;
    private iMultiPointBannerCallback mCallback = null;

    private ViewPager2 viewPager;
    /**
     * One banner per unit id, index-aligned with mScriptNos and mRewardEnables; null until
     * setBannerUnitIds runs, so the public methods that skip the null check need that call first.
     */
    private LorreraPointBannerView[] mPointBanners;
    private int pageCount;
    private LinearLayout dotLayout;
    private ImageView[] dots;
    /**
     * true means the page still offers its reward; every change is written back through SpManager
     * so the state survives a new view instance.
     */
    private boolean[] mRewardEnables;
    private String[] mScriptNos;
    /**
     * Makes onLoadedAdInfo reach the host once per refresh cycle; refreshBanners clears it, and
     * any page's result after the first is dropped.
     */
    private boolean isSendedCallback;
    private ViewPagerAdapter viewPagerAdapter;

    public LorreraMultiPointBannerView(Context context) {
        super(context);
        pageCount = 5;
        mContext = context;
        initUI();
    }

    /**
     * Rebuilds the indicator row so it has exactly one dot per page, all inactive to begin with.
     */
    private void createDots(int count) {
        dotLayout.removeAllViews(); // 이전 점들 제거
        dots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(mContext);
            dots[i].setImageResource(R.drawable.dot_inactive);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // setMargins takes pixels, so the 8 px spacing between dots does not scale with screen
            // density.
            params.setMargins(8, 0, 8, 0);
            dotLayout.addView(dots[i], params);
        }
        // An empty unit id list leaves no dot to mark active.
        if (count > 0)
            dots[0].setImageResource(R.drawable.dot_active); // 첫 번째 페이지는 활성화 상태로 시작
    }

    private void initUI() {
        View.inflate(mContext, R.layout.banner_mulit_point_layout, this);
        setGravity(Gravity.CENTER);
        LorreraSDK.initSDK(mContext);
        // ViewPager2와 LinearLayout 초기화
        viewPager = findViewById(R.id.viewPager);
        dotLayout = findViewById(R.id.dotLayout);
    }

    /**
     * Runs from setBannerUnitIds once mScriptNos is set; SpManager returns a flag array sized to
     * the page count, so index i of every array refers to the same page.
     */
    private void initUIDatas() {
        mPointBanners = new LorreraPointBannerView[mScriptNos.length];
        mRewardEnables = SpManager.getPointBannerStatus(mContext, mScriptNos.length);
        for (int i = 0; i < mScriptNos.length; i++) {
            mPointBanners[i] = new LorreraPointBannerView(mContext);
            mPointBanners[i].setBannerUnitId(mScriptNos[i]);
            mPointBanners[i].setPointEnable(mRewardEnables[i]);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            mPointBanners[i].setLayoutParams(params);
            // Effectively final copy of i, so each listener reports and reloads its own page.
            int index = i;
            mPointBanners[i].setAdListener(new iBannerCallback() {
                @Override
                public void onAdClicked() {
                    if (mCallback != null) {
                        mCallback.onAdClicked(index, mPointBanners[index].isRewarded());
                        // After reporting a click, the same page reloads 500 ms later on the main
                        // looper so it shows a fresh ad; the page's own in-flight guard drops this
                        // reload if a load is still running.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPointBanners[index].loadAd();
                            }
                        }, 500);
                    }
                }

                @Override
                public void onLoadedAdInfo(boolean isLoadedAd, String method) {
                    if (!isSendedCallback && mCallback != null) {
                        LogPrint.d("onLoadedAdInfo[" + index + "] : " + isLoadedAd + ", " + method);
                        mCallback.onLoadedAdInfo(isLoadedAd, method);
                        isSendedCallback = true;
                    }
                }
            });
        }
        viewPagerAdapter = new ViewPagerAdapter(mPointBanners);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps one neighbouring page on each side of the current one attached.
        viewPager.setOffscreenPageLimit(1);
        createDots(mPointBanners.length);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogPrint.d("onPageSelected: " + position);
                updateDots(position);
                // Preloads the following page when a page is selected, restoring its stored reward
                // badge first; e.g. selecting page 2 of 5 loads page 3 unless it already has a
                // result or is loading. The last page has no successor.
                if (position + 1 < mPointBanners.length) {
                    mPointBanners[position + 1].setPointEnable(mRewardEnables[position + 1]);
                    mPointBanners[position + 1].loadAdIfNeed();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Called on the main thread after the time check, whether or not it succeeded: page 0 loads
     * unconditionally through loadAd, not loadAdIfNeed, and the pager jumps back to page 0 without
     * animation.
     */
    private void refreshBanners() {
        isSendedCallback = false;
        // 첫번째 배너를 가져온다.
        if (mPointBanners.length > 0)
            mPointBanners[0].loadAd();

        // 0번째 index로 변경한다.
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Runs only when the point-check interval has elapsed; gives every page its reward back and
     * persists the flags in one write.
     */
    private void resetPointInfo() {
        for (int i = 0; i < mPointBanners.length; i++) {
            mPointBanners[i].setPointEnable(true);
            mRewardEnables[i] = true;
        }
        SpManager.setPointBannerStatus(mContext, mRewardEnables);
    }

    /**
     * Marks only the dot at position as active; dots and pages share indices.
     */
    private void updateDots(int position) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i == position ? R.drawable.dot_active : R.drawable.dot_inactive);
        }
    }

    /**
     * Serves the prebuilt banner views instead of inflating items: getItemViewType returns the
     * position, so each view type maps to exactly one banner and onCreateViewHolder hands out that
     * banner itself. Binding does nothing because each view already holds its own content.
     */
    static class ViewPagerAdapter extends RecyclerView.Adapter {
        private final LorreraPointBannerView[] bannerViews;

        public void bindItemAt(ViewHolder holder, int position) {

        }
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(LorreraPointBannerView view) {
                super(view);
            }
        }

        public ViewPagerAdapter(LorreraPointBannerView[] bannerViews) {
            this.bannerViews = bannerViews;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 우리는 LayoutInflater를 이용해 XML 레이아웃을 인플레이트하지 않고 각 아이템 뷰를 직접 사용합니다.
            LorreraPointBannerView cellView = bannerViews[viewType];
            return new ViewPagerAdapter.ViewHolder(cellView);
        }
        @Override
        public int getItemCount() {
            return bannerViews.length;
        }
        @Override
        public int getItemViewType(int position) {
            return position; // 각 포지션에 해당하는 뷰를 사용하려면 position을 반환
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemAt((ViewHolder) holder, position);
        }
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

    /**
     * Forwards to every page; does nothing before setBannerUnitIds.
     */
    public void destroyAd() {
        if (this.mPointBanners != null) {
            for (LorreraPointBannerView bannerView : mPointBanners) {
                bannerView.destroyAd();
            }
        }
    }

    /**
     * Requires setBannerUnitIds first; mPointBanners is null until then. Every page gets its stored
     * reward state back after resetInfo enabled all.
     */
    public void loadAd() {
        for (int i = 0; i < mPointBanners.length; i++) {
            mPointBanners[i].resetInfo();
            mPointBanners[i].setPointEnable(mRewardEnables[i]);
        }
        // The reward check uses the server's clock rather than the device's; on success or failure
        // the banners still refresh.
        MWRequestGetCurrentTime.request(mContext, new LorreRaApiResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                onTimeReceived((MWCurrentTimeResponseModel)result);
            }

            public void onTimeReceived(MWCurrentTimeResponseModel currentTimeModel) {
                // Any exception during the check, such as a missing time model, is logged, rewards
                // keep their stored state, and the refresh below still runs.
                try {
                    final long lastPointReceivedDate = SpManager.getPointBannerRefreshedTime(mContext);
                    final long currentTimeMillis = currentTimeModel.timeModel.getDateTimeMillis();
                    // getPointCheckTime is treated as minutes; e.g. last refresh at 1,000,000 ms
                    // with a check time of 30 gives 1,000,000 + 30 × 60,000 = 2,800,000, so a
                    // current time of 3,000,000 resets the rewards.
                    final long nextRefreshableTime = lastPointReceivedDate + currentTimeModel.timeModel.getPointCheckTime() * 60000L;
                    if (nextRefreshableTime <= currentTimeMillis) {
                        // 포인트 리셋
                        MainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resetPointInfo();
                                SpManager.setPointBannerRefreshedTime(mContext, currentTimeMillis);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogPrint.e("onSuccess: " + e.getMessage());
                }

                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshBanners();
                    }
                });

            }

            @Override
            public void onFailure(Exception e) {
                // Without the server time no reset happens; stored reward states stay as they are.
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshBanners();
                    }
                });
            }
        });
    }

    /**
     * restart and stop forward to each page and do nothing before setBannerUnitIds.
     */
    public void restart() {
        if (this.mPointBanners != null) {
            for (LorreraPointBannerView bannerView : mPointBanners) {
                bannerView.restart();
            }
        }
    }

    public void setAdListener(iMultiPointBannerCallback callback) {
        mCallback = callback;
    }

    public void setBannerUnitIds(String[] scriptNos) {
        // Caps the pager at five pages; e.g. seven ids keep the first five and drop the rest.
        int count = Math.min(scriptNos.length, 5);
        mScriptNos = new String[count];
        for (int i = 0; i < count; i++) {
            mScriptNos[i] = scriptNos[i];
        }
        // Each call builds new banner views and registers another page change callback on the same
        // pager.
        initUIDatas();
    }

    /**
     * For the host to call after granting a page's reward: shows the after-point badge, clears the
     * flag and persists it. Indices past the last page are ignored.
     */
    public void setRewarded(int index) {
        if (index >= mPointBanners.length) return;
        mPointBanners[index].setPointEnable(false);
        mRewardEnables[index] = false;
        SpManager.setPointBannerStatus(mContext, mRewardEnables);
    }

    public void stop() {
        if (this.mPointBanners != null) {
            for (LorreraPointBannerView bannerView : mPointBanners) {
                bannerView.stop();
            }
        }
    }
}
