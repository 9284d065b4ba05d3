/*
 * Loads a video ad whose request parameters come from the unit id, parses the returned VAST XML,
 * downloads the media file into the app cache and prepares a MediaPlayer that draws into a
 * TextureView inside a full-size RelativeLayout. load sends the API request; handleVastResponse
 * parses the first VAST document, builds the layout and calls prepareVideo, which downloads on a
 * background thread and creates the player on the main thread. Load success and failure reach the
 * MediationAdListener through main-thread posts, and isLoaded turns true only after the player is
 * prepared. Callers then take the view from getAdView and drive playback with playVideo,
 * pauseVideo, resumeVideo, stopVideo and reset, while playback events go to the VastClient.
 */
package com.lorrera.adapters;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrera.VastParser.adsplay.VastClient;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.manager.Utils;
import com.lorrera.sdk.R;
import com.lorrera.sdk.api.MWRequestMixerVideo;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.loader.MMAdData;
import com.lorrera.sdk.models.mobvideo.MixerVideoListResponseModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MixerVideoAdapter extends AdapterObject {

    private final Context mContext;

    private MediationAdListener mediationAdListener;
    private String mBannerType;
    private RelativeLayout mMainLayout;
    private boolean isRewardAdLoaded;
    private boolean isRewardAD;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;

    public boolean isPointBanner;

    /**
     * Unit id split on underscores; load reads index 0 as the template index, 1 as width and 2 as
     * height, so "12_640_360" requests template "12" at 640 by 360.
     */
    String[] mScriptInfo = null;
    private final String mUnitId;
    private final String mSiteNo;
    private final String mExid;

    /**
     * unitId must be non-null because split is called on it directly.
     */
    public MixerVideoAdapter(Context context, String exid, String appKey, String unitId, String extra, MMAdData mmAdData, boolean isFrontLineDisable, boolean isCpc, String siteNo) {
        super(exid, appKey, unitId, extra, mmAdData, isFrontLineDisable, isCpc);
        this.mUnitId = unitId;
        this.mScriptInfo = unitId.split("_");
        this.mContext = context;
        this.mSiteNo = siteNo;
        this.mAdType = 400;
        this.mExid = exid;
    }

    @Override
    public void load(String bannerType) {
        mBannerType = bannerType;
        // Cleared first so isLoaded reports false until the player for this request is prepared.
        isRewardAdLoaded = false;
        // bannerType must be non-null; only "REWARD_VIDEO" sets the two flags, and other types
        // leave them as they were.
        if (bannerType.equals("REWARD_VIDEO")) {
            isRewardAD = true;
            isPointBanner = true;
        }
        // Missing pieces fall back to defaults, so a unit id of "7" requests template "7" at 1280
        // by 720, and an empty id sends an empty template.
        String templateIdx = (mScriptInfo != null && mScriptInfo.length > 0) ? mScriptInfo[0] : "";
        String width = (mScriptInfo != null && mScriptInfo.length > 1) ? mScriptInfo[1] : "1280";
        String height = (mScriptInfo != null && mScriptInfo.length > 2) ? mScriptInfo[2] : "720";

        MWRequestMixerVideo.request(mContext, templateIdx, width, height, new LorreRaApiResponseCallback() {
            @Override
            public void onSuccess(Object listResponseModel) {
                // The result is cast directly, so a response of another type throws here instead
                // of reaching the failure path.
                handleVastResponse((MixerVideoListResponseModel) listResponseModel);

            }

            @Override
            public void onFailure(Exception e) {
                LogPrint.d("api error : " + e.getLocalizedMessage());
                // Every API failure is reported to the listener as "NO FILL", whatever the
                // exception was.
                sendOnAdFailedToLoad("NO FILL");
            }
        });
    }

    /**
     * Only the first VAST document of the response is used; getFirstVastXML must return non-null
     * because isEmpty is called on it.
     */
    private void handleVastResponse(MixerVideoListResponseModel response) {
        if(response == null || response.getFirstVastXML().isEmpty()) {
            sendOnAdFailedToLoad("NO FILL");
            return;
        }

        // Kept in a field because playback, click and close methods all report their events
        // through it.
        vastClient = new VastClient();
        vastClient.parseXml(response.getFirstVastXML(), new VastClient.VASTLoadListener() {

            @Override
            public void onError(Exception e) {
                LogPrint.d("VAST Error : " + e.getLocalizedMessage());
                sendOnAdFailedToLoad("NO FILL");
            }

            @Override
            public void onVASTLoaded() {
                // The layout and its surface listener exist before the player is created, so the
                // surface can be attached in either order: by the listener or by onPrepared.
                setLayout();

                mediaUrl = vastClient.getMediaFileUrl();
                // Only a null or empty URL is rejected here; any other value goes to the download.
                if(isMediaPlayable(mediaUrl)) {
                    prepareVideo();
                } else {
                    sendOnAdFailedToLoad("NO FILL");
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return isRewardAdLoaded;
    }

    @Override
    public void setAdListner(MediationAdListener listener) {
        mediationAdListener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returns the MediaPlayer duration in milliseconds, or 0 while no player exists.
     */
    public int getMediaDuration() {
        if(mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }

        return 0;
    }

    @Override
    public boolean show() {
        // Does nothing; playback starts only through playVideo on the view from getAdView.
        return false;
    }

    private void sendOnLoadAd() {
        // Posting to the main looper makes the flag write and the listener call happen on the main
        // thread, even when called from the download thread or an API callback.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(()->{
            isRewardAdLoaded = true;
            if (mediationAdListener != null) {
                mediationAdListener.onAdLoaded();
            }
        });
    }

    private void sendOnAdFailedToLoad(String error) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(()->{
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad(error);
            }
        });
    }

    private void setLayout() {
        mMainLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mMainLayout.setLayoutParams(layoutParams);
        mMainLayout.setGravity(Gravity.CENTER);

        View.inflate(mContext, R.layout.lorrera_mixer_video_layout, mMainLayout);

        // Reset because a freshly inflated TextureView has no surface yet.
        isSurfaceTextureAvailable = false;
        textureView = mMainLayout.findViewById(R.id.textureView);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // If the player already exists the surface is attached now; otherwise onPrepared
                // attaches it when the player is ready.
                isSurfaceTextureAvailable = true;
                if(mediaPlayer != null) {
                    mediaPlayer.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                LogPrint.d("onSurfaceTextureSizeChanged : " + width + " / " + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                isSurfaceTextureAvailable = false;
                LogPrint.d("onSurfaceTextureDestroyed");
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                LogPrint.d("onSurfaceTextureUpdated");
            }
        });
    }

    /**
     * Scales the view so the video covers it, cropping overflow around the centre; for a 1080x1920
     * view and 1280x720 video, 1080 is not above 1920*1.78=3413, so newWidth is 3413, newHeight
     * 1920 and xScale about 3.16.
     */
    private void adjustAspectCropRatio(int videoWidth, int videoHeight) {
        if (textureView == null)  {
            return;
        }

        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();

        // Needs nonzero video dimensions; a zero height makes the ratio infinite.
        double aspectRatio = (double)videoWidth / videoHeight;
        int newWidth, newHeight;
        if (viewWidth > (viewHeight * aspectRatio)) {
            newHeight = (int)(viewWidth/aspectRatio);
            newWidth = viewWidth;
        }
        else {
            newWidth = (int)(viewHeight * aspectRatio);
            newHeight = viewHeight;
        }

        float xScale = (float)newWidth / viewWidth;
        float yScale = (float)newHeight / viewHeight;

        final Matrix transformMatrix = new Matrix();
        transformMatrix.setScale(xScale, yScale, viewWidth/2f, viewHeight/2f);

        textureView.setTransform(transformMatrix);
    }

    /**
     * Letterboxes the video inside the view; for a 1080x1920 view and 1280x720 video the ratio is
     * 0.5625, 1920 exceeds 607, so the picture becomes 1080x607 with yoff (1920-607)/2=656.
     */
    private void adjustAspectFitRatio(int videoWidth, int videoHeight) {
        if (textureView == null)  {
            return;
        }

        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();

        double aspectRatio = (double)videoHeight / videoWidth;
        int newWidth, newHeight;
        if (viewHeight > (int)(viewWidth * aspectRatio)) {
            newWidth = viewWidth;
            newHeight = (int)(viewWidth * aspectRatio);
        } else {
            newWidth = (int)(viewHeight / aspectRatio);
            newHeight = viewHeight;
        }

        // center position
        int xoff = (viewWidth - newWidth) / 2;
        int yoff = (viewHeight - newHeight) / 2;

        final Matrix txform = new Matrix();

        textureView.getTransform(txform);
        // setScale replaces whatever getTransform copied in and scales about the origin, which is
        // why postTranslate then shifts the picture to the centre.
        txform.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
        txform.postTranslate(xoff, yoff);

        textureView.setTransform(txform);
    }

    // video
    VastClient vastClient;
    /**
     * True only after pauseVideo paused a playing player, so resumeVideo restarts only what it
     * paused.
     */
    private boolean pauseByLifeCycle = false;
    private String mediaUrl = null;
    private boolean isSurfaceTextureAvailable = false;

    private boolean isMediaPlayable(String mediaUrl) {
        return (mediaUrl != null && !mediaUrl.isEmpty());
    }

    private void prepareVideo() {
        try {
            LogPrint.d("mediaUrl : " + mediaUrl);

            final String downloadUrl = mediaUrl;
            // Every load writes the same cache file, replacing the previous download.
            final File fileURL = new File(mContext.getCacheDir(), "mobwithsdk_cached_video.mp4");
            // download the media file to the cache before preparing the player
            new Thread(() -> {
                try {
                    try(InputStream in = new URL(downloadUrl).openStream();
                        FileOutputStream out = new FileOutputStream(fileURL)) {
                        byte[] buf = new byte[1024];
                        int i = 0;
                        // Copies up to 1024 bytes per read until read returns -1 at end of stream.
                        while ((i = in.read(buf)) != -1) {
                            out.write(buf, 0, i);
                        }

                        MainThreadHandler.post(()->{
                            try {
                                // Any earlier player is released before the field is replaced, so
                                // a repeated load does not keep two players.
                                if(mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(fileURL.getPath());
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // The load is reported as soon as the player is prepared;
                                        // the surface is attached here only if the TextureView
                                        // already has one.
                                        sendOnLoadAd();

                                        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                                        if(surfaceTexture != null) {
                                            isSurfaceTextureAvailable = true;
                                            mediaPlayer.setSurface(new Surface(surfaceTexture));
                                        }
                                    }
                                });

                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Reports the error to VAST, stops and releases the player
                                        // through reset, which nulls the field, and reports a load
                                        // failure.
                                        LogPrint.d("MediaPlayer Error : " + what + " / " + extra);

                                        if(vastClient != null)
                                            vastClient.sendError();

                                        stopVideo();
                                        reset();
                                        sendOnAdFailedToLoad("Error in play video");
                                        // Returning true marks the error handled, so MediaPlayer
                                        // does not also call the completion listener.
                                        return true;
                                    }
                                });

                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        if(vastClient != null) {
                                            vastClient.completeAd();
                                        }

                                        LogPrint.d("MediaPlayer Completion");
                                    }
                                });

                                // Returns at once; onPrepared or onError follows on the main
                                // thread.
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                LogPrint.d("IOException : " + e.getLocalizedMessage());
                                sendOnAdFailedToLoad("NO FILL");
                            }
                        });
                    }
                } catch (IOException e) {
                    LogPrint.d("IOException : " + e.getLocalizedMessage());
                    // A failed download or file write ends the load here without creating a
                    // player.
                    sendOnAdFailedToLoad("NO FILL");
                }
            }).start();

        } catch (Exception e) {
            // Covers only starting the thread; exceptions inside the thread are handled by its own
            // catches.
            LogPrint.d("Exception : " + e.getLocalizedMessage());
            sendOnAdFailedToLoad("NO FILL");
        }
    }

    /**
     * Polls every 100 ms while playing and passes whole seconds, so 2350 ms is reported as 2; it
     * stops rescheduling once the player is paused, stopped or released.
     */
    private void updatePlayerTime() {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                    int progress = mediaPlayer.getCurrentPosition();

                    if(vastClient != null)
                        vastClient.updateProgress(progress / 1000);

                    MainThreadHandler.postDelayed(this, 100);
                }
            }
        });
    }

    /**
     * Retries every 100 ms, without a limit, until the surface, the player and the loaded flag are
     * all present; the impression is sent only when playback actually starts.
     */
    public void playVideo() {
        if(isSurfaceTextureAvailable && mediaPlayer != null && isRewardAdLoaded) {
            vastClient.sendImpression();
            // Applies the fit transform using the view size at start time.
            adjustAspectFitRatio(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            pauseByLifeCycle = false;
            mediaPlayer.start();
            updatePlayerTime();
        } else {
            MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo();
                }
            }, 100);
        }
    }

    public void pauseVideo() {
        // Only a playing player is paused, so pauseVideo on a stopped or finished player leaves
        // pauseByLifeCycle false.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pauseByLifeCycle = true;
        }
    }

    public void resumeVideo() {
        if(pauseByLifeCycle) {
            if(mediaPlayer != null) {
                mediaPlayer.start();
                pauseByLifeCycle = false;
            }
        }
    }

    public boolean isPaused() {
        return pauseByLifeCycle;
    }

    public void stopVideo() {
        // A paused player is not stopped here, because isPlaying is false for it.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void performAdClick() {
        if(vastClient != null) {
            // Opens the VAST click-through URL through Utils and then reports the click.
            String clickUrl = vastClient.getClickThrough();

            Utils.getBrowserPackageName(mContext, clickUrl, false);

            vastClient.clickedVideo();
        }
    }

    @Override
    public void close() {
        if(vastClient != null) {
            // Reports the close to VAST only; the player stays alive until destroy or reset.
            vastClient.closeAd();
        }
    }

    @Override
    public Object getAdView() {
        return mMainLayout;
    }

    public void reset() {
        // Releases the player and clears its tracking state; isRewardAdLoaded is left as it is.
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            vastClient.resetTracking();
        }
    }

    private void reloadVideo() {
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        playVideo();
    }
}
