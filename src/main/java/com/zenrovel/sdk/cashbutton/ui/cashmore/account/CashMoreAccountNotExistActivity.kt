/*
 * A screen holding only a message and a close button; it is opened through start.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashmoreAccountNotExistActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * Tells the user that no app account is linked to their sign-in.
 */
internal class CashMoreAccountNotExistActivity : AppBaseActivity<AvtcbLyCashmoreAccountNotExistActivityBinding>() {

    companion object {
        fun start(activity: Activity) {
            // It is launched from the given activity with the NONE transition value.
            activity.start(Intent(activity, CashMoreAccountNotExistActivity::class.java), ActivityTransitionType.NONE.value, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super must run first, because AppBaseActivity.onCreate is what inflates and sets
        // binding.
        super.onCreate(savedInstanceState)
        // If inflation failed, binding is null and the close button gets no listener; back still
        // finishes the screen.
        binding?.avtCpCmaneButtonClose?.setOnClickListener { finish() }
    }
}
