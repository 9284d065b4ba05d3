/*
 * Holds the state and call order shared by the banner and video Open Measurement sessions.
 * request() creates the event handler, activates the SDK and starts an asynchronous init task;
 * OmsdkResultHandler then posts event 0 or 1, and OmEventHandler reacts by updating
 * progressTracker. createOmObjects builds the session through the subclass's createAdSession,
 * creates adEvents and registers the WebView. notifyLoaded and notifyImpression both need that to
 * have happened first. sessionFinish ends the session and posts event 4 or 5. The public fields
 * are read directly by the handler and by subclasses.
 */
package com.fenravan.sdk.omid;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.iab.omid.library.cjnet1.Omid;
import com.iab.omid.library.cjnet1.adsession.AdEvents;
import com.iab.omid.library.cjnet1.adsession.AdSession;
import com.iab.omid.library.cjnet1.adsession.media.PlayerState;
import com.iab.omid.library.cjnet1.adsession.media.Position;
import com.fenravan.sdk.async.AsyncTaskRunner;
import com.fenravan.sdk.task.OmsdkInitTask;
import com.fenravan.sdk.task.OmsdkTask;
import com.fenravan.sdk.tracker.MediaTracker;
import com.fenravan.sdk.tracker.ProgressTracker;
import com.mmc.common.MzLog;

import java.util.ArrayList;

public abstract class OmSessionBase {

    public MediaTracker mediaTracker = null;
    public ProgressTracker progressTracker = null;

    public String tag = "MZ_OMCommon";
    public boolean sessionStarted = false;
    public AdEvents adEvents = null;
    public ArrayList verificationScripts = new ArrayList();

    public Context context = null;
    public OmEventHandler handler = null;
    public AdSession adSession = null;

    public OmSessionBase(Context _context) {

        MzLog.d("OMCommon init");

        this.context = _context;
        sessionStarted = false;

        // When this runs, subclasses have not yet set their tag, so this line is logged under the
        // default tag.
        String appVer = Omid.getVersion();
        MzLog.d(tag + " appVersion : " + appVer);

    }

    /**
     * Events are dropped silently until request() has created the handler. After that they are
     * queued and handled later on the handler's thread, not inside this call.
     */
    public final void sendEvent(int eventType) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = eventType;
            handler.sendMessage(msg);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // OMSDK
    /////////////////////////////////////////////////////////////////////////////
    /**
     * OMSDK 세션 생성
     */
    public abstract AdSession createAdSession(WebView mWebView);

    public void createOmObjects(WebView mWebView) {

        MzLog.d(tag + "  createMoatObject");

        AdEvents mAdEvents = null;
        AdSession mAdSession = null;

        // The same reference is stored in the field and in the local. It must be in the field
        // before registerAdView, because registerAdView reads this.adSession.
        this.adSession = mAdSession = createAdSession(mWebView);
        this.adEvents = mAdEvents = AdEvents.createAdEvents(mAdSession);

        if (mAdEvents == null) {
            MzLog.d(tag + "  createOmObject adEvents fail");
        } else {
            MzLog.d(tag + "  createOmObject adEvents success");
        }

        if (mAdSession == null) {
            MzLog.d(tag + "  createOmObject adSession fail");
        } else {
            MzLog.d(tag + "  createOmObject adSession success");
        }

        // When createAdSession returned null, this only logs a failure.
        registerAdView(mWebView);

    }

    /**
     * This sends the load signal without media properties, for non-video sessions. It needs
     * createOmObjects to have set adEvents, and an exception from the SDK is logged and swallowed.
     */
    public void notifyLoaded() {

        if (adEvents != null) {

            try {
                MzLog.d(tag + "  loaded");
                adEvents.loaded();
                MzLog.d(tag + "  loaded success");

            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }

                MzLog.d(tag + "  loaded fail");
            }

        } else {
            MzLog.d(tag + "  loaded fail");
        }

    }

    public void notifyImpression(PlayerState playerState) {

        MzLog.d(tag + "  impression");

        // When adEvents is missing or the call throws, nothing is reported apart from a log line.
        if (adEvents != null) {

            try {
                adEvents.impressionOccurred();
                MzLog.d("OMimpression success");

            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                MzLog.d("OMimpression fail ");
            }
        } else {
        	MzLog.d("OMimpression fail ");
        }

    }

    ///////////////////////////////////////////////////////////////////////
    // session
    //////////////////////////////////////////////////////////////////////
    public void onStart(float volume, float duration) {

    }

    /**
     * These playback hooks do nothing in the base class, so a session type that does not override
     * them ignores the calls.
     */
    public void onFirstQuartile() {

    }

    public void onMidpoint() {

    }

    public void onThirdQuartile() {

    }

    public void onComplete() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onClick() {

    }

    public void onVolumeChange(float mute) {

    }

    /**
     * This does nothing here; VideoOmSession stores the values for use in its notifyLoaded.
     */
    public void setMediaProperties(boolean skippable, float skipOffset, Position position, boolean autoPlay) {

    }

    public void onSkipped() {

    }

    ///////////////////////////////////////////////////////////////////////
    // OMSDK tracker
    //////////////////////////////////////////////////////////////////////
    public final void sessionFinish() {

        MzLog.d(tag + "  sessionFinish");

        // This acts only while sessionStarted is true. The flag is cleared first, so repeated
        // calls do nothing.
        if (sessionStarted) {

            sessionStarted = false;

            AdSession mSession = adSession;

            if (mSession != null) {

                try {
                    mSession.finish();
                    // The field is cleared only after finish() succeeds. If it throws, the
                    // reference is kept and event 5 is posted instead of 4.
                    adSession = null;
                    sendEvent(4);
                    MzLog.d(tag + "  sessionFinish success");

                } catch (Exception e) {
                    if (MzLog.ISLOG) {
                        e.printStackTrace();
                    }

                    //session finish error
                    sendEvent(5);
                    MzLog.d(tag + "  sessionFinish fail");

                }

            } else {

                // When there was no session object, this still counts as finished and posts event
                // 4.
                adSession = null;
                sendEvent(4);

                MzLog.d(tag + "  sessionFinish fail");
            }

        }

    }

    public final void registerAdView(WebView mWebView) {

        MzLog.d(tag + "  registerAdView");

        // This needs the adSession field to be set, normally by createOmObjects. Registration
        // failures are only logged.
        if (adSession != null) {

            try {

                adSession.registerAdView(mWebView);
                MzLog.d(tag + "  registerAdView success");

            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }

                MzLog.d(tag + "  registerAdView fail");
            }

        } else {

            MzLog.d(tag + "  registerAdView fail");
        }

    }

    public final void request() {

        // The handler is created first so that events from the init task, or the failure event
        // below, have somewhere to go.
        handler = new OmEventHandler(this);

        MzLog.d(tag + " request");

        String appVer = Omid.getVersion();
        MzLog.d(tag + " Version : " + appVer);

        boolean isActive = Omid.isActive();
        MzLog.d(tag + " isActive : " + isActive);

        // The verification list is reset on every request. Until it is refilled,
        // VideoOmSession.createAdSession returns null.
        this.verificationScripts = new ArrayList();

        try {

            // An IllegalArgumentException from activation or from starting the task is reported as
            // load fail (event 1). Other exception types are not caught here.
            Omid.activate(context);
            requestOmsdk(context);

        } catch (IllegalArgumentException e) {

            // load fail
            sendEvent(1);

            if (MzLog.ISLOG) {
                e.printStackTrace();
            }

        }

    }

    public final void requestOmsdk(Context context) {

        MzLog.d(tag + "  requestOMSDK");

        // The init task carries an OmsdkResultHandler bound to this session, and its outcome comes
        // back through handleResult and sendEvent.
        OmsdkTask mTask = new OmsdkInitTask(context, new Message());
        mTask.resultHandler = new OmsdkResultHandler(this);

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        AsyncTaskRunner mRunner = new AsyncTaskRunner(context, new Handler());
        mRunner.execute(mTask);
    }



}
