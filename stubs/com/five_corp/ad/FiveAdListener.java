/* Stand-in for the Five ad SDK (com.five_corp.ad): callbacks of an ad. */
package com.five_corp.ad;

public interface FiveAdListener {
    void onFiveAdLoad(FiveAdInterface ad);
    void onFiveAdError(FiveAdInterface ad, ErrorCode errorCode);
    void onFiveAdClose(FiveAdInterface ad);
    void onFiveAdClick(FiveAdInterface ad);
    void onFiveAdStart(FiveAdInterface ad);
    void onFiveAdPause(FiveAdInterface ad);
    void onFiveAdResume(FiveAdInterface ad);
    void onFiveAdViewThrough(FiveAdInterface ad);
    void onFiveAdReplay(FiveAdInterface ad);
    void onFiveAdImpressionImage(FiveAdInterface ad);
    void onFiveAdStall(FiveAdInterface ad);
    void onFiveAdRecover(FiveAdInterface ad);

    enum ErrorCode {
        NETWORK_ERROR, NO_AD, INTERNAL_ERROR
    }
}
