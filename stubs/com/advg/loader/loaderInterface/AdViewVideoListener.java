/* Stand-in for the AdView SDK (com.advg, not served). */
package com.advg.loader.loaderInterface;

public interface AdViewVideoListener {
    void onReceivedVideo(String s);

    void onFailedReceivedVideo(String s);

    void onPlayedError(String s);

    void onVideoClosed();

    void onVideoStartPlayed();

    void onVideoFinished();

    void onVideoClicked(int x, int y);

    void onVideoReady();
}
