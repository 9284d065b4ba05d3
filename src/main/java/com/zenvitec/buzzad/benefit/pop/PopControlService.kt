/*
 * Runs the pop's floating icon as a foreground service. Each start command posts the ongoing
 * notification, builds the icon's controller on the first successful start only, and publishes on
 * the shared bus whether the start worked. The controller comes from the unit's pop graph, wrapped
 * around a hover view placed in a window at the configured side. It stays in a field until
 * onDestroy releases it. Subclasses may override buildNotification, while the hover view setup
 * stays private.
 */
package com.zenvitec.buzzad.benefit.pop

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceOnStartCommandEvent
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.eldavik.hover.HoverView
import io.eldavik.hover.SideDock
import io.eldavik.hover.window.WindowViewController

/**
 * The foreground service that keeps the pop's floating icon on screen. It builds the icon's
 * controller once, tells [BuzzAdPop] through the bus whether it started, and releases the icon
 * when it stops. Hosts may extend it to change the notification.
 */
abstract class PopControlService : Service() {
    /**
     * Null until a start succeeds and again after onDestroy; later starts reuse it instead of
     * building a second icon.
     */
    protected var popHoverViewController: PopHoverViewController? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val started = try {
            val popConfig = BuzzAdPopInternal.getComponent().popConfig()
            // Every start posts with the same configured id, so a repeated start replaces the one
            // notification rather than adding another.
            startForeground(popConfig.getPopNotificationConfig(this).notificationId, buildNotification(popConfig))
            if (popHoverViewController == null) {
                popHoverViewController = BuzzAdPopInternal.getComponent().popHoverViewController(this, createHoverView(popConfig))
            }
            true
        } catch (e: Exception) {
            BuzzLog.e(TAG, e)
            false
        }
        // Published on success and failure alike, so a listener waiting on the start always learns
        // the outcome.
        RxBus.publish(PopControlServiceOnStartCommandEvent(started))
        // A failed start stops the service at once instead of leaving it running without an icon.
        if (!started) stopSelf()
        return START_STICKY
    }

    override fun onDestroy() {
        // Nothing is released when no start succeeded, since the field is then still null.
        popHoverViewController?.release()
        popHoverViewController = null
        super.onDestroy()
    }

    /**
     * Runs on every start. On Android 8 and later, creating a channel with an existing id updates
     * it rather than adding one. The channel's name and the title both come from the theme's pop
     * name, and ongoing keeps the user from swiping the notification away.
     */
    protected open fun buildNotification(popConfig: PopConfig): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(BuzzAdPop.getInstance().theme.popName), NotificationManager.IMPORTANCE_MIN))
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(popConfig.getPopNotificationConfig(this).smallIconResId)
            .setContentTitle(getString(BuzzAdPop.getInstance().theme.popName))
            .setOngoing(true)
            .build()
    }

    /**
     * RIGHT maps to dock side 1 and any other side to 0. The position along the edge passes
     * through unchanged, and the two margins set the gaps to the preview and to the screen edge.
     */
    private fun createHoverView(popConfig: PopConfig): HoverView {
        val side = popConfig.initialSidePosition
        return HoverView.createForWindow(
            this,
            WindowViewController(getSystemService(Context.WINDOW_SERVICE) as WindowManager),
            SideDock.SidePosition(if (side.side == SidePosition.Side.RIGHT) 1 else 0, side.position),
            popConfig.marginBetweenIconAndPreview,
            popConfig.marginBetweenIconAndScreenEdge,
        )
    }

    companion object {
        private const val TAG = "PopControlService"
        /**
         * Also serves as the only channel id, so every notification built here shares one channel.
         */
        const val CHANNEL_ID = "com.zenvitec.buzzad.benefit.pop"
    }
}
