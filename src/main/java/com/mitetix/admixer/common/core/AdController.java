/*
 * A controller owns one ad request. start serialises the AdRequest and posts it with a
 * ConfigCommand. onComplete, on the main thread, checks the status, parses the body, keeps its
 * config, lets the subclass store the ad through onAd and only then tells the handler. stop
 * detaches both the command and the handler, so a late response is dropped and nothing more is
 * reported.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.graphics.Rect;

import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.command.Command;
import com.mitetix.admixer.common.command.ConfigCommand;

import org.json.JSONObject;

/**
 * Shared part of the banner, video and native controllers: posts the request to the ad server
 * and reports event 1 to the handler, with code 0 and the response's "ad" object on success.
 */
abstract class AdController implements Command.OnCommandCompletedListener {
    final Context context;
    final AdRequest request;
    AdEventHandler eventHandler;
    Rect parentRect;
    JSONObject configInfo = new JSONObject();
    /**
     * The request in flight; onComplete compares against it to ignore results from a stopped or
     * replaced request.
     */
    private ConfigCommand command;

    AdController(Context context, AdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void setEventHandler(AdEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setParentRect(Rect parentRect) {
        this.parentRect = parentRect;
    }

    public JSONObject getConfigInfo() {
        return configInfo;
    }

    public void start() {
        try {
            command = new ConfigCommand(context, this);
            command.setUrl(Constants.AD_REQUEST_URL);
            command.setMethod("POST");
            command.setBody(request.toJson().toString());
            command.execute();
        } catch (Exception e) {
            // Failures before the request leaves are reported at once with code 1.
            report(1, e.getMessage());
        }
    }

    public void stop() {
        command = null;
        eventHandler = null;
    }

    @Override
    public void onComplete(Command done) {
        // After stop the field is null, so any response is ignored; a restart also drops the
        // previous request's answer.
        if (done != command) return;
        JSONObject result = ((CommandData) done.getData()).getJson();
        String body = result.optString("data");
        // Covers HTTP errors and ConfigCommand's -1 for network failures; both are reported as
        // code -1 "No ad".
        if (result.optInt("code") != 200) {
            AdMixerLog.d("AdMixer request failed : " + result.optInt("code") + ", " + body);
            report(-1, "No ad : " + body);
            return;
        }
        try {
            JSONObject response = new JSONObject(body);
            // A missing config leaves an empty object rather than null.
            configInfo = response.optJSONObject("config") != null ? response.optJSONObject("config") : new JSONObject();
            // A body without an "ad" object throws and is reported as a parse error with code 1.
            JSONObject ad = response.getJSONObject("ad");
            onAd(ad);
            // numAds is 1 and paramObj is the ad's JSON text.
            if (eventHandler != null) eventHandler.handleSingleEvent(1, 0, 1, ad.toString());
        } catch (Exception e) {
            report(1, "Error Parsing Ad : " + e.getMessage());
        }
    }

    /** Keeps what the view will need from the ad before the handler hears of it. */
    abstract void onAd(JSONObject ad) throws Exception;

    private void report(int errorCode, String message) {
        if (eventHandler != null) eventHandler.handleSingleEvent(1, errorCode, 0, message);
    }
}
