/*
 * Gives every preview view a countdown on the main looper. startMessageCountdown stores the
 * listener and posts one finish callback, removing any pending one first, so restarts never stack.
 * Touch events from the hover view pause and restart the countdown through the same runnable.
 * Subclasses change its length by overriding countdownMillis, and the four abstract kinds below
 * add their own content setters.
 */
package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor
import io.eldavik.hover.TabMessageView

/**
 * The pop's preview message. Once shown it counts down and then lets the pop fold back to its
 * icon; a finger held on it stops the count, and letting go starts it again.
 */
abstract class PopMessageView(context: Context) : FrameLayout(context), HoverViewInteractor.OnPreviewEventListener {
    /**
     * Bound to the main looper, so onFinish runs on the main thread whichever thread started the
     * countdown.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var countdownListener: OnCountdownListener? = null
    /**
     * One runnable instance, which is what lets removeCallbacks find and cancel it. It reads the
     * listener when it runs, so after a clear nothing is called.
     */
    private val finishRunnable = Runnable { countdownListener?.onFinish() }

    protected open val countdownMillis: Long = 5000L

    fun startMessageCountdown(listener: OnCountdownListener) {
        countdownListener = listener
        handler.removeCallbacks(finishRunnable)
        // The countdown restarts in full rather than resuming: with the default 5000 ms, a start
        // at t with a touch-up at t+3000 finishes at t+8000.
        handler.postDelayed(finishRunnable, countdownMillis)
    }

    fun clearMessageCountdown() {
        handler.removeCallbacks(finishRunnable)
        // Dropping the listener also keeps a later touch-up from restarting the countdown.
        countdownListener = null
    }

    override fun onTouchDown(messageView: TabMessageView) {
        // Only the pending callback is removed; the listener stays, so the touch-up can restart
        // it.
        handler.removeCallbacks(finishRunnable)
    }

    override fun onTouchUp(messageView: TabMessageView) {
        countdownListener?.let { startMessageCountdown(it) }
    }

    interface OnCountdownListener {
        fun onFinish()
    }
}

/** Tells of the reward waiting in the feed. */
abstract class PopAdMessageView(context: Context) : PopMessageView(context) {
    abstract var reward: Int
}

/** Asks a user without an account to sign in; it stays [durationInSeconds] seconds. */
abstract class PopAnonymousMessageView(context: Context) : PopMessageView(context) {
    abstract val durationInSeconds: Int

    /**
     * Derived on every read: 5 seconds gives 5000 ms, and each start uses the current value.
     */
    override val countdownMillis: Long
        get() = durationInSeconds * 1000L

    abstract fun updateView(durationInSeconds: Int)
}

/** Shows the feed's first article. */
abstract class PopArticleMessageView(context: Context) : PopMessageView(context) {
    abstract fun setArticle(article: NativeArticle)
}

/** Shows the unit's custom message with its icon. */
abstract class PopCustomMessageView(context: Context) : PopMessageView(context) {
    abstract fun setMessage(message: String)
    abstract fun loadIcon(iconUrl: String?)
}
