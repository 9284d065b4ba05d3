/*
 * Makes one round trip. onCreate shows a guide toast and opens the overlay-permission screen.
 * onActivityResult then checks the permission directly, ignoring the result code, posts the answer
 * on the event bus and finishes.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent
import com.zenvitec.lib.rxbus.RxBus
import io.eldavik.hover.overlay.OverlayPermission

/**
 * A screen with no view of its own that opens the system's overlay-permission screen for the pop
 * and, when the user comes back, tells the waiting pop whether it was granted.
 */
class BuzzPermissionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a first start. After a recreation the settings screen is already open, and
        // asking again would stack a second request and a second toast.
        if (savedInstanceState == null) {
            // Falls back to the generic pop name resource when the intent carries no name.
            val popName = getString(intent.getIntExtra(KEY_POP_NAME, R.string.bz_pop_name))
            Toast.makeText(this, getString(R.string.bz_pop_overlay_permission_guide, popName), Toast.LENGTH_LONG).show()
            startActivityForResult(OverlayPermission.createIntentToRequestOverlayPermission(this), REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Whatever the user did on that screen, including just going back, one event with the
            // current permission state is published before the activity closes.
            RxBus.publish(PopPermissionCompleteEvent(OverlayPermissionUseCase.hasPermission(this)))
            finish()
        }
    }

    companion object {
        private const val REQUEST_CODE = 1001
        private const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.permission.KEY_UNIT_ID"
        private const val KEY_POP_NAME = "com.zenvitec.buzzad.benefit.pop.permission.KEY_POP_NAME"

        /**
         * The new-task flag lets a context that is not an activity, such as a service, start this
         * screen.
         */
        @JvmStatic
        fun getIntent(context: Context, unitId: String, @StringRes popName: Int): Intent =
            Intent(context, BuzzPermissionActivity::class.java)
                .putExtra(KEY_UNIT_ID, unitId)
                .putExtra(KEY_POP_NAME, popName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
