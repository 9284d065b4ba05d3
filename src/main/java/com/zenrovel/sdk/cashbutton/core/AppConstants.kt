/*
 * Groups process-wide SDK state into nested objects: account values read live from PrefRepository,
 * mutable settings held in memory, a device API check, a view background cleaner and a
 * per-activity dialog registry. Setting values are plain vars with no synchronisation, so the last
 * writer wins. They return to their defaults whenever the process restarts.
 */
package com.zenrovel.sdk.cashbutton.core

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The signed-in account and the settings the SDK runs with.
 */
object AppConstants {

    object Account {
        /**
         * Read from PrefRepository on every access, so it always reflects the latest stored value.
         */
        val userID: String
            get() = PrefRepository.Account.userID

        /**
         * The user counts as signed in only when both the stored user id and the access token are
         * non-empty; if either is blank, the user is signed out.
         */
        fun isLogin(): Boolean = userID.isNotEmpty() && PrefRepository.Account.accessToken.isNotEmpty()
    }

    object Setting {
        object App {
            object buttonRefresh {
                /** How long the coin-fly animation waits before the button refreshes (a server setting). */
                var animationInterval: Long = 2_000L
            }
        }

        object AppInfo {
            /** The host app's name as the service knows it; empty until it is set. */
            var name: String = ""

            /** Whether the cash button lets the user spend cash (a server setting, off until it says so). */
            var useCashButtonCashUse: Boolean = false
        }

        object Advertise {
            /** Set when the SSP's server was blocked (as by a private DNS), cleared by the next ad. */
            var usePrivateDns: Boolean = false

            object network {
                object igaWorks {
                    /** The SSP app key of the service (a server setting, empty until it is set). */
                    var appKey: String = ""
                }

                object zenvitec {
                    /** The benefit SDK's feed unit of the service (a server setting, empty until it is set). */
                    var feedUnitID: String = ""
                }
            }
        }
    }

    object Device {
        /** Ads are only requested from Android 7.0 (N) on. */
        val allowAdsApiLevel: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    object Recycle {
        /** Drops the backgrounds of a view and all its children so their bitmaps can be freed. */
        fun recursiveRecycle(view: View?) {
            // A null view ends the recursion without doing anything.
            view ?: return
            if (view is ViewGroup) {
                // Depth first: every child is cleared before the view's own background is dropped.
                for (index in 0 until view.childCount) recursiveRecycle(view.getChildAt(index))
            }
            view.background = null
        }
    }

    /** Dialogs opened over activities that keep no list of their own, kept per activity without holding either. */
    object DialogSet {
        /**
         * Weak keys let a finished activity's entry drop out once the activity is collected. Each
         * dialog is held through a WeakReference, so the set never keeps a dialog alive.
         */
        private val dialogs = WeakHashMap<Activity, MutableSet<WeakReference<Dialog>>>()

        fun add(activity: Activity, dialog: Dialog) {
            // The set is created with the first dialog for an activity. Each add wraps a new
            // reference, and WeakReference compares by identity, so adding the same dialog twice
            // stores two entries.
            dialogs.getOrPut(activity) { mutableSetOf() }.add(WeakReference(dialog))
        }
    }
}
