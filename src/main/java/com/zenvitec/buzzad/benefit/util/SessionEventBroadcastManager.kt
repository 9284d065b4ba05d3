/*
 * Relays SessionChangedEvent and SessionReadyEvent posts on RxBus to Android BroadcastReceivers by
 * calling their onReceive with an empty Intent. The register methods subscribe a receiver on the
 * io scheduler, deliver on the main thread and keep the Disposable in one map keyed by receiver,
 * and the unregister methods remove and dispose it. Both event kinds share that map, so a receiver
 * holds at most one subscription, and either unregister method ends whichever one it has.
 */
package com.zenvitec.buzzad.benefit.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.event.SessionChangedEvent
import com.zenvitec.buzzad.benefit.event.SessionReadyEvent
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

// SessionChangedEvent or SessionReadyEvent
object SessionEventBroadcastManager {
    private const val TAG = "SessionReadyBroadcastManager"
    private val receiverDisposables = HashMap<BroadcastReceiver, Disposable>()

    @JvmStatic
    fun registerSessionChangedBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
        // A receiver already in the map, for either event type, is not subscribed again, and the
        // call only logs.
        if (!receiverDisposables.containsKey(broadcastReceiver)) {
            receiverDisposables[broadcastReceiver] = RxBus.register(SessionChangedEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notifySessionChanged(broadcastReceiver, context, it) }, this::logSessionChangedError)
        } else {
            BuzzLog.d(TAG, "the broadcastReceiver is already registered")
        }
    }

    @JvmStatic
    fun unregisterSessionChangedBroadcastReceiver(broadcastReceiver: BroadcastReceiver) {
        receiverDisposables.remove(broadcastReceiver)?.dispose()
    }

    @JvmStatic
    fun registerSessionReadyBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver, userProfile: UserProfile?) {
        // When the profile already has a session key, the receiver is called at once on the
        // caller's thread and nothing is stored, so a later unregister finds no entry and does
        // nothing.
        if (userProfile?.sessionKey != null) {
            broadcastReceiver.onReceive(context, Intent()) // There is no event to pass in onReceive()
        } else {
            if (!receiverDisposables.containsKey(broadcastReceiver)) {
                receiverDisposables[broadcastReceiver] = RxBus.register(SessionReadyEvent::class.java)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ notifySessionReady(broadcastReceiver, context, it) }, this::logSessionReadyError)
            } else {
                BuzzLog.d(TAG, "the broadcastReceiver is already registered")
            }
        }
    }

    @JvmStatic
    fun unregisterSessionReadyBroadcastReceiver(broadcastReceiver: BroadcastReceiver) {
        receiverDisposables.remove(broadcastReceiver)?.dispose()
    }

    /**
     * The event object is not passed on, so the receiver only learns that the event occurred.
     */
    private fun notifySessionChanged(broadcastReceiver: BroadcastReceiver, context: Context, event: SessionChangedEvent) {
        broadcastReceiver.onReceive(context, Intent())
    }

    private fun logSessionChangedError(throwable: Throwable) {
        BuzzLog.d(TAG, throwable)
    }

    private fun notifySessionReady(broadcastReceiver: BroadcastReceiver, context: Context, event: SessionReadyEvent) {
        broadcastReceiver.onReceive(context, Intent())
    }

    private fun logSessionReadyError(throwable: Throwable) {
        BuzzLog.d(TAG, throwable)
    }
}
