/*
 * Declares the feed game's contract: setup through init, setProfile and the notification setters,
 * checks such as isAvailable, isIntegrated and isProfileSet, and the entry points launch and
 * start. The notification count and launch answer asynchronously as Singles, and start answers
 * through an optional listener.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile;
import com.zenvitec.buzzad.benefit.roulette.RouletteBIEventListener;
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction;
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig;
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener;

import io.reactivex.Single;

/**
 * A game shown from the feed. Java, so that Kotlin callers read its getters as properties while
 * implementations override them as functions.
 */
public interface SdkFeedGame {
    Single<Integer> getNotificationCount();

    boolean getNotificationStatus();

    boolean isAvailable();

    /**
     * Marked deprecated; the two-argument overload below takes the same application and app id
     * without the event listener.
     */
    @Deprecated
    void init(Application application, String appId, RouletteBIEventListener rouletteBIEventListener);

    void init(Application application, String appId);

    boolean isIntegrated();

    boolean isProfileSet();

    Single<Boolean> launch(Context context);

    void setZenvitecEnabled(boolean isEnabled);

    /**
     * Accepts null for the notification action.
     */
    void setNotificationAction(@Nullable RouletteNotificationAction rouletteNotificationAction);

    void setNotificationServiceConfig(RouletteNotificationServiceConfig rouletteNotificationServiceConfig);

    void setNotificationStatus(Context context, boolean useNotification, RouletteNotificationStatusListener rouletteNotificationStatusListener);

    void setProfile(ExternalProfile externalProfile, String adid);

    /**
     * The listener may be null when the caller does not need to hear whether the start succeeded.
     */
    void start(Activity activity, @Nullable FeedGameStartListener listener);
}
