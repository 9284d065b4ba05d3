/*
 * Shows one article title in a banner, loads it on request for an article unit ID, and reports
 * load results and clicks to an optional listener. Callers set the unit ID and the listener, then
 * call loadAd. The request's JSON reply is handled on the main thread, where the title view is
 * filled and the article and tracking models are stored in fields. Clicks then use those models to
 * open the article link and send click trackers. The isInLoad flag lets only one load run at a
 * time.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrera.LorreraSDK;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.Utils;
import com.lorrera.sdk.api.MWRequestArticle;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.callback.iArticleBannerCallback;
import com.lorrera.sdk.models.AdDataModel;
import com.lorrera.sdk.models.LorreraArticleModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class LorreraArticleBannerView extends RelativeLayout {

    // 기사 영역
    private TextView articleTitle;
    private LorreraArticleModel articleModel;
    /**
     * Set at the start of loadArticle and cleared when the request finishes either way; while it
     * is set, further loadArticle calls return at once.
     */
    private boolean isInLoad;
    private iArticleBannerCallback articleCallback = null;
    /**
     * Sent with the article request; it stays empty unless setArticleUnitID is called before
     * loading.
     */
    private String mArticleUnitID = "";
    private final Context mContext;
    /**
     * Built from the first entry of the reply's nested data array. It is stored only when a
     * listener is set, so without one, clicks send no click trackers.
     */
    private AdDataModel adDataModel;

    public LorreraArticleBannerView(Context context) {
        super(context);
        this.mContext = context;
        isInLoad = false;
        onInit();
    }

    public LorreraArticleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        isInLoad = false;
        onInit();
    }

    public LorreraArticleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        isInLoad = false;
        onInit();
    }

    private void onInit() {

        // With no context nothing is inflated, and articleTitle stays null.
        if (mContext == null) return;

        this.setGravity(Gravity.CENTER_HORIZONTAL);
        LorreraSDK.initSDK(mContext);

        inflate(mContext, R.layout.banner_article_layout, this);

        articleTitle = findViewById(R.id.mobon_sdk_article_title);

        // A click goes to the listener first, then opens the article link, then sends click
        // trackers; each later step is skipped while its model is still null.
        this.setOnClickListener(v -> {

            if (articleCallback != null) {
                articleCallback.onArticleClicked();
            }

            if (articleModel != null) Utils.getBrowserPackageName(mContext, articleModel.linkUrl , false);

            try {
                if (adDataModel != null) CommonUtils.sendClickTrackersEvent(mContext, adDataModel);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    private void sendErrorCallbackForArticle(String localizedMessage) {
        if (articleCallback != null) articleCallback.onLoadedArticles(false, localizedMessage);
    }

    public void loadAd() {
        loadArticle();
    }

    void loadArticle() {
        // Drops overlapping calls instead of queueing them.
        if (this.isInLoad) return;
        this.isInLoad = true;

        MWRequestArticle requestArticle = new MWRequestArticle(mContext, mArticleUnitID);
        requestArticle.execute(new LorreRaApiCallback() {
            @Override
            public void onFailure(IOException e) {
                MainThreadHandler.post(() -> sendErrorCallbackForArticle(e.getLocalizedMessage()));
                isInLoad = false;
            }

            @Override
            public void onSuccess(String json) {

                // The JSON is parsed on the main thread because it updates articleTitle, which is
                // a view.
                MainThreadHandler.post(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // A reply without a data object counts as a failed load; the flag is
                        // cleared here because this return skips the reset at the end.
                        if (dataObject == null) {
                            sendErrorCallbackForArticle("기사 정보를 가져오는데 실패했습니다.");
                            isInLoad = false;
                            return;
                        }

                        articleModel = new LorreraArticleModel(dataObject);
                        articleTitle.setText(articleModel.title);

                        if (articleCallback != null) {
                            try {
                                articleCallback.onLoadedArticles(true, null);

                                // The data object must also hold a data array, and index 0 feeds
                                // the tracking model. A missing key or an empty array throws here
                                // and is only logged, after success has already been reported.
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray array = data.getJSONArray("data");
                                JSONObject object = array.getJSONObject(0);
                                adDataModel = new AdDataModel(object);

                                CommonUtils.sendImpressTrackersEvent(mContext, adDataModel);

                            } catch (Exception e) {
                                LogPrint.d(e.getMessage());
                            }
                        }

                    } catch (Exception e) {
                        // JSON parse errors reach the listener as a failed load with the
                        // exception's message.
                        sendErrorCallbackForArticle(e.getLocalizedMessage());
                    }
                    // Runs after a success or a caught error, so the next loadArticle call can
                    // start a new request.
                    isInLoad = false;
                });
            }
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        LogPrint.d("onWindowVisibilityChanged(LorreraBannerWithArticleView) : " + visibility);
        super.onWindowVisibilityChanged(visibility);
    }


    public void setAdListener(iArticleBannerCallback articleCallback) {
        this.articleCallback = articleCallback;
    }

    /**
     * Returns this so setup calls can be chained, such as setArticleUnitID(id).setAdListener(cb).
     */
    public LorreraArticleBannerView setArticleUnitID(String articleUnitID) {
        try {
            this.mArticleUnitID = articleUnitID;
            return this;
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
    }

}
