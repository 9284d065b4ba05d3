/*
 * Builds an Open Measurement session for a video creative whose impression and media events are
 * owned by JavaScript in the WebView, and sends the load and impression signals. A session is
 * created only when verificationScripts is non-empty, and request() resets that list.
 * setMediaProperties stores the skip, autoplay and position values in fields that notifyLoaded
 * later turns into VastProperties. The playback hooks only log.
 */
package com.fenravan.sdk.omid;

import android.content.Context;
import android.webkit.WebView;

import com.iab.omid.library.cjnet1.adsession.AdEvents;
import com.iab.omid.library.cjnet1.adsession.AdSession;
import com.iab.omid.library.cjnet1.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet1.adsession.AdSessionContext;
import com.iab.omid.library.cjnet1.adsession.CreativeType;
import com.iab.omid.library.cjnet1.adsession.ErrorType;
import com.iab.omid.library.cjnet1.adsession.ImpressionType;
import com.iab.omid.library.cjnet1.adsession.Owner;
import com.iab.omid.library.cjnet1.adsession.Partner;
import com.iab.omid.library.cjnet1.adsession.media.PlayerState;
import com.iab.omid.library.cjnet1.adsession.media.Position;
import com.iab.omid.library.cjnet1.adsession.media.VastProperties;
import com.mmc.common.MzLog;

/**
 * Video OMSDK imp
 */

public final class VideoOmSession extends OmSessionBase {

    /**
     * These keep their defaults until setMediaProperties runs. A null position is passed unchanged
     * into VastProperties.
     */
    public boolean skippable = false;
    public boolean autoPlay = false;
    public float skipOffset = 0f;
    public Position position = null;

    /**
     * Constructor
     */
    public VideoOmSession(Context mContext) {
        super(mContext);
        // The tag is set after the base constructor, whose log line therefore still uses the
        // default tag.
        tag = "OMVideo_native";
    }

    /**
     * OMSDK 개체 생성
     */
    @Override
    public final void createOmObjects(WebView mWebView) {

        MzLog.d(tag + "  createMoatObject");

        this.adSession = createAdSession(mWebView);
        // Unlike the base version, AdEvents is created only when a session exists. With no
        // verification scripts, adEvents stays null and registerAdView just logs a failure.
        this.adEvents = adSession != null ? AdEvents.createAdEvents(adSession) : null;

        registerAdView(mWebView);
    }

    /**
     * OMSDK 세션 생성
     */
    @Override
    public final AdSession createAdSession(WebView mWebView) {

        MzLog.d(tag + " getAdSession");

        AdSession mAdSession = null;

        MzLog.d(tag + "  getVerificationScriptResource");

        try {

            // A null list throws here, and the catch below also returns null.
            MzLog.d(tag + "  verificationScriptResources.size() : " + verificationScripts.size());

            // For example, directly after request() the list is empty, so the size is 0 and no
            // session is built.
            if (verificationScripts.size() <= 0) {//omsdk 리소스 미설정시 null return
                MzLog.d(tag + "  verificationScriptResources return false");
                return mAdSession;
            } else {
                MzLog.d(tag + "  verificationScriptResources return true");
            }

        } catch (Exception e) {

            if (MzLog.ISLOG) {
                e.printStackTrace();
            }

            return mAdSession;
        }

        try {

            Partner mPartner = null;
            AdSessionContext mAdSessionContext = null;
            AdSessionConfiguration mAdSessionConfiguration = null;

            mPartner = Partner.createPartner("Cjnet1", "3.1.1");

            if (mWebView instanceof WebView) {

                mAdSessionContext = AdSessionContext.createHtmlAdSessionContext(mPartner, mWebView, "", "");
                // This is a video creative counted when rendering begins, with both impression and
                // media events owned by JAVASCRIPT.
                mAdSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO
                        , ImpressionType.BEGIN_TO_RENDER, Owner.JAVASCRIPT, Owner.JAVASCRIPT, false);

            }

            if (mAdSessionContext != null && mAdSessionConfiguration != null) {
                mAdSession = AdSession.createAdSession(mAdSessionConfiguration, mAdSessionContext);
            }

            MzLog.d(tag + "  adSessionContext: " + mAdSessionContext);
            MzLog.d(tag + "  adSessionConfiguration: " + mAdSessionConfiguration);
            MzLog.d(tag + "  session : " + mAdSession);

        } catch (Exception e) {

            if (MzLog.ISLOG) {
                e.printStackTrace();
            }

        }

        // This is null when the WebView was null or session creation threw.
        return mAdSession;

    }

    /**
     * OMSDK session Event
     */
    @Override
    public final void onStart(float volume, float duration) {

        MzLog.d("OMVideo start");

        MzLog.d("OMVideo volume : " + volume);
        MzLog.d("OMVideo duration : " + duration);

    }

    @Override
    public final void onFirstQuartile() {
        MzLog.d("OMVideo firstQuartile");

    }

    @Override
    public final void onMidpoint() {
        MzLog.d("OMVideo midpoint");

    }

    @Override
    public final void onThirdQuartile() {
        MzLog.d("OMVideo thirdQuartile");

    }

    @Override
    public final void onComplete() {
        MzLog.d("OMVideo complete");

    }

    @Override
    public final void onPause() {
        MzLog.d("OMVideo pause");

    }

    @Override
    public final void onResume() {
        MzLog.d("OMVideo resume");

    }

    @Override
    public final void onClick() {
        MzLog.d("OMVideo click");

    }

    @Override
    public final void onVolumeChange(float mute) {
        MzLog.d("OMVideo volumeChange : " + mute);

    }

    @Override
    public final void notifyLoaded() {

        MzLog.d("OMVideo isSkip : " + skippable);
        MzLog.d("OMVideo isAutoPlay : " + autoPlay);
        MzLog.d("OMVideo skipOffset : " + skipOffset);

        // This only logs the position; a null or unlisted position logs nothing.
        if (position == Position.MIDROLL) {
            MzLog.d("OMVideo position : MIDROLL");
        } else if (position == Position.POSTROLL) {
            MzLog.d("OMVideo position : POSTROLL");
        } else if (position == Position.PREROLL) {
            MzLog.d("OMVideo position : PREROLL");
        } else if (position == Position.STANDALONE) {
            MzLog.d("OMVideo position : STANDALONE");
        }

        VastProperties mVastProperties = null;

        try {

            // The skippable flag picks the factory. For example, skippable=true, skipOffset=5f,
            // autoPlay=true and PREROLL gives createVastPropertiesForSkippableMedia(5f, true,
            // PREROLL). When the media is not skippable, skipOffset is not used.
            if (skippable) {
                mVastProperties = VastProperties.createVastPropertiesForSkippableMedia(skipOffset, autoPlay, position);
            } else {
                mVastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(autoPlay, position);
            }

            // When adEvents is null this throws, the catch swallows it, and no load event is sent.
            adEvents.loaded(mVastProperties);

        } catch (Exception e) {
            if (MzLog.ISLOG) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public final void onSkipped() {
        MzLog.d("OMVideo skipped");

    }

    /**
     * This only logs. A null or unlisted state logs just the header line.
     */
    public static void logPlayerStateChange(PlayerState playerState) {

        MzLog.d("OMVideo playerStateChange");

        if (playerState == PlayerState.COLLAPSED) {
            MzLog.d("OMVideo PlayerState : COLLAPSED");

        } else if (playerState == PlayerState.EXPANDED) {
            MzLog.d("OMVideo PlayerState : EXPANDED");

        } else if (playerState == PlayerState.FULLSCREEN) {
            MzLog.d("OMVideo PlayerState : FULLSCREEN");

        } else if (playerState == PlayerState.MINIMIZED) {
            MzLog.d("OMVideo PlayerState : MINIMIZED");

        } else if (playerState == PlayerState.NORMAL) {
            MzLog.d("OMVideo PlayerState : NORMAL");

        }
    }

    @Override
    public final void notifyImpression(PlayerState playerState) {

        MzLog.d("OMVideo impression");

        // Without adEvents, no impression is reported and nothing is logged beyond the first line.
        if (adEvents != null) {

            try {

                logPlayerStateChange(playerState);

                adEvents.impressionOccurred();

            } catch (Exception e) {

                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }

                // When the impression call fails, the failure is reported to the session as a
                // GENERIC error carrying the exception message, if a session exists.
                ErrorType type = ErrorType.GENERIC;
                String message = e.getMessage();

                if (adSession != null) {
                    adSession.error(type, message);
                }

                MzLog.d(tag + "  sessionError : " + message);

            }

        }

    }

    @Override
    public final void setMediaProperties(boolean _skippable, float _skipOffset, Position _position, boolean _autoPlay) {

        // The values are only stored, so this must run before notifyLoaded for them to reach
        // VastProperties.
        this.skippable = _skippable;
        this.skipOffset = _skipOffset;
        this.position = _position;
        this.autoPlay = _autoPlay;

    }

}
