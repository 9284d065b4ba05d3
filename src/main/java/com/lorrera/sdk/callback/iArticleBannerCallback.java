/*
 * Events a banner with articles reports to the host: an article click and the load result with an
 * error message.
 */
package com.lorrera.sdk.callback;

public interface iArticleBannerCallback {
    void onArticleClicked();

    void onLoadedArticles(boolean isSuccess, String errorMessage);
}
