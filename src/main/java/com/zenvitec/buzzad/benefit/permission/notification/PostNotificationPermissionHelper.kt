/*
 * Asks for the notification permission through BuzzPermission unless a non-required request was
 * already made. After a non-required request finishes, PostNotificationPreferenceStore records it,
 * so later non-required calls return GRANTED without prompting. Required calls always reach
 * BuzzPermission.
 */
package com.zenvitec.buzzad.benefit.permission.notification

import android.content.Context
import com.zenvitec.permission.BuzzPermission
import com.zenvitec.permission.GrantStatus
import io.reactivex.Single
import javax.inject.Inject

class PostNotificationPermissionHelper @Inject constructor(
    private val context: Context,
    private val postNotificationPreferenceStore: PostNotificationPreferenceStore,
    private val buzzPermission: BuzzPermission
) {
    fun requestPostNotificationPermissionIfNeeded(isRequired: Boolean): Single<GrantStatus> {
        // Example: flag stored as true and isRequired false gives GRANTED with no prompt, while
        // isRequired true prompts even when the flag is set.
        return if (postNotificationPreferenceStore.getIsRequested() && isRequired.not()) {
            Single.just(GrantStatus.GRANTED)
        } else {
            buzzPermission.requestNotificationPermissionIfNeeded(context)
                .doAfterTerminate { markRequestedAfterRequest(isRequired) }
        }
    }

    fun startAppSettings(): Single<GrantStatus> = buzzPermission.startSettingsActivityForNotification(
        context
    )

    private fun markRequestedAfterRequest(isRequired: Boolean) {
        if (isRequired.not()) {
            postNotificationPreferenceStore.setIsRequested()
        }
    }
}
