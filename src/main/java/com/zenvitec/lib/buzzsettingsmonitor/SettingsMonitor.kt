/*
 * Watches from the main thread for a preference that subclasses test in hasSet, and once it holds,
 * launches an activity carrying result extras. run() polls on an interval and holds the activity
 * only through a weak reference, so an ended activity is not kept alive. A positive check goes to
 * startActivity, and the subscription is added to compositeDisposable.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent

import com.zenvitec.lib.BuzzLog

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

abstract class SettingsMonitor(activity: Activity, private val postActivityClass: Class<*>?, private val requestCode: Int) {
    private val wrActivity: WeakReference<Activity> = WeakReference(activity)
    private val compositeDisposable = CompositeDisposable()

    /**
     *
     * @return true if the preference has been set.
     */
    abstract fun hasSet(activity: Activity): Boolean

    fun run() {
        // A one-element array serves as a mutable flag shared with the lambdas below; it is set to
        // 1 after a positive check, so takeWhile ends polling at the next tick.
        val notifier = intArrayOf(0)

        // Ticks every 200 ms, at most 300 times, so polling gives up after about 60 seconds if the
        // preference is never set.
        val d = Observable.interval(DEFAULT_TRY_PERIOD_MILLIS,
                TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .take(MAX_TRY_COUNT)
            .takeWhile { _ -> notifier[0] < 1 }
            .flatMap {
                // Completes without emitting when the activity is gone or the preference is unset,
                // so each tick either emits true once or emits nothing.
                Observable.create { emitter: ObservableEmitter<Boolean?> ->
                    val activity = wrActivity.get()
                    if (activity != null && hasSet(activity)) {
                        notifier[0] = 1
                        startActivity(activity)
                        if (!emitter.isDisposed) {
                            emitter.onNext(notifier[0] > 0)
                        }
                    }
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }
            }
            .subscribe({ _ ->
                // ignore
            }) { error: Throwable -> BuzzLog.e(TAG, error) }
        compositeDisposable.add(d)
    }

    private fun startActivity(activity: Activity) {
        // Targets postActivityClass when one is given, otherwise reuses the activity's own intent;
        // the flags bring an existing instance forward instead of stacking a new one.
        val intent: Intent = if (postActivityClass != null) {
            Intent(activity, postActivityClass)
        } else {
            activity.intent
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra(KEY_SETTINGS_RESULT, true)
        intent.putExtra(KEY_SETTINGS_REQUEST_CODE, requestCode)
        activity.startActivity(intent)
    }

    companion object {
        private const val TAG = "SettingsMonitor"
        const val KEY_SETTINGS_RESULT = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor." +
                "KEY_SETTINGS_RESULT"
        const val KEY_SETTINGS_REQUEST_CODE = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor." +
                "KEY_SETTINGS_REQUEST_CODE"
        private const val MAX_TRY_COUNT = 300L
        private const val DEFAULT_TRY_PERIOD_MILLIS = 200L
    }
}
