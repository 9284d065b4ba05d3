/*
 * Shows a bottom sheet that asks the user to opt in to the pop, then starts it, logging show, OK
 * and cancel events when a feed unit id is present. onCreate restores whether the show event was
 * already sent, builds the tracker and observes the view model's two LiveData values, whose
 * handlers live in the companion. On continue, on API 23+ without overlay permission the activity
 * opens overlay settings through a settings monitor; the monitor's result comes back through
 * onNewIntent, which checks request code 100. With the permission already held, it runs
 * preload-and-show, publishes a success event on RxBus and finishes at once.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager
import com.zenvitec.lib.rxbus.RxBus
import io.eldavik.hover.overlay.OverlayPermission

class OptInAndShowPopActivity : ZenvitecBottomSheet() {

    companion object {
        /**
         * Extra holding the feed unit id; when it is absent no tracker is built and every track
         * call does nothing.
         */
        const val KEY_FEED_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.optin.KEY_FEED_UNIT_ID"

        /**
         * Saved across recreation so the show event fires once per sheet, not again after a
         * rotation.
         */
        private const val KEY_IS_FIRST_OPEN_EVENT_SENT = "com.zenvitec.buzzad.benefit.pop.optin.KEY_IS_FIRST_OPEN_EVENT_SENT"

        private val logTag = OptInAndShowPopActivity::class.java.simpleName

        @JvmStatic
        fun getIntent(context: Context, feedUnitId: String) = Intent(context, OptInAndShowPopActivity::class.java).apply {
            putExtra("com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER", OptInAndShowPopBottomSheetFragmentProvider::class.java)
            putExtra("com.zenvitec.buzzresource.bottomsheet.KEY_WRAP_CONTENT", true)
            putExtra(KEY_FEED_UNIT_ID, feedUnitId)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        private fun handleShouldContinue(activity: OptInAndShowPopActivity, shouldContinue: Boolean) {
            // Skips the LiveData emission once the activity is finishing, so the pop is not
            // started twice.
            if (activity.isFinishing) {
                return
            }
            activity.trackOptInOk()
            // For example, API 26 without permission goes to settings and the flow resumes in
            // onNewIntent; API 22, or any level with permission, starts the pop right here.
            if (activity.needsOverlayPermission()) {
                activity.openOverlaySettings()
            } else {
                BuzzAdPopInternal.getComponent().preloadAndShowPopUseCase().execute()
                RxBus.publish(OptInAndShowPopSuccessEvent())
                activity.finish()
            }
        }

        private fun handleShouldFinish(activity: OptInAndShowPopActivity, shouldFinish: Boolean) {
            // Records the cancel and closes the sheet whatever value was emitted.
            activity.trackOptInCancel()
            activity.finish()
        }
    }

    private var eventTracker: PopEventTracker? = null
    private lateinit var viewModel: OptInAndShowPopViewModel
    private var firstOpenEventSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored before the show check below so recreation does not log a second show event.
        savedInstanceState?.let {
            firstOpenEventSent = it.getBoolean(KEY_IS_FIRST_OPEN_EVENT_SENT)
        }
        eventTracker = createEventTracker()

        // Observers follow this activity's lifecycle; the companion handlers take the activity as
        // an argument.
        viewModel = ViewModelProvider(this).get(OptInAndShowPopViewModel::class.java).apply {
            shouldContinue.observe(this@OptInAndShowPopActivity) { shouldContinue ->
                handleShouldContinue(this@OptInAndShowPopActivity, shouldContinue)
            }
            shouldFinish.observe(this@OptInAndShowPopActivity) { shouldFinish ->
                handleShouldFinish(this@OptInAndShowPopActivity, shouldFinish)
            }
        }

        if (!firstOpenEventSent) {
            trackOptInShown()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A denied result, or any other request code, leaves the sheet open.
        if (isSettingsResultOk(intent)) {
            BuzzAdPopInternal.getComponent().preloadAndShowPopUseCase().execute()
            RxBus.publish(OptInAndShowPopSuccessEvent())
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_FIRST_OPEN_EVENT_SENT, firstOpenEventSent)
    }

    private fun needsOverlayPermission(): Boolean {
        // Below API 23 the check is always false, so no settings screen is opened there.
        return !BuzzAdPop.hasPermission(applicationContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    // True when the settings monitor reports a granted result for request code 100
    private fun isSettingsResultOk(intent: Intent?): Boolean {
        // A null intent counts as not granted.
        return intent?.let {
            it.getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false)
                && it.getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == 100
        } ?: false
    }

    private fun createEventTracker(): PopEventTracker? {
        // Null when the caller built the intent without KEY_FEED_UNIT_ID.
        val feedUnitId = intent.getStringExtra(KEY_FEED_UNIT_ID)
        if (feedUnitId == null) {
            BuzzLog.d(logTag, "Could not get feed unit id from intent.")
            return null
        }
        return PopEventTracker(feedUnitId, AttributeMapBuilderImpl())
    }

    private fun openOverlaySettings() {
        // Request code 100 must match the check in isSettingsResultOk; the monitor is given this
        // class so the result arrives here as a new intent.
        SettingsMonitorManager().openSettingsActivity(
            OverlaySettingsMonitor(this, OptInAndShowPopActivity::class.java, 100), this,
            OverlayPermission.createIntentToRequestOverlayPermission(applicationContext)
        )
    }

    private fun trackOptInShown() {
        eventTracker?.trackEvent(PopEventTracker.EventType.BOTTOMSHEET_SHOW, PopEventTracker.EventName.FEED_TO_POP_OPT_IN, eventTracker?.buildPermissionAttributeMap(needsOverlayPermission()))
        // Set even when the tracker is null, so the show event is never attempted twice.
        firstOpenEventSent = true
    }

    private fun trackOptInOk() {
        // The permission attribute is read at click time and may differ from the value sent with
        // the show event.
        eventTracker?.trackEvent(PopEventTracker.EventType.BOTTOMSHEET_CLICK, PopEventTracker.EventName.FEED_TO_POP_OPT_IN_OK, eventTracker?.buildPermissionAttributeMap(needsOverlayPermission()))
    }

    private fun trackOptInCancel() {
        eventTracker?.trackEvent(PopEventTracker.EventType.BOTTOMSHEET_CLICK, PopEventTracker.EventName.FEED_TO_POP_OPT_IN_CANCEL, eventTracker?.buildPermissionAttributeMap(needsOverlayPermission()))
    }
}
