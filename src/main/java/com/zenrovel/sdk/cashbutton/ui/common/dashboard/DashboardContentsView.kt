/*
 * A dashboard panel inflates its layout (bottom tab menu, dashboard item container, linear banner,
 * random reward view and bubble tips) and relays the host's lifecycle and refresh calls to those
 * children. init(activity) must run first, because every method except onPause and onDestroy reads
 * the weakly held activity and returns early when it is missing or no longer alive. Each entry
 * point runs inside runCatching, so exceptions thrown by the children are swallowed rather than
 * crashing the host. Tab and item selections from the children come back through the inner
 * callbacks, which open other screens. Reward-view progress drives a crossfade between the reward
 * view and the dashboard contents.
 */
package com.zenrovel.sdk.cashbutton.ui.common.dashboard

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.IBottomTabCallback
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.IDashboardCallback
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashbuttonDashboardContentViewBinding
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.ui.cashmore.MainMenuHelper
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import java.lang.ref.WeakReference

internal class DashboardContentsView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Held weakly so this view does not keep the activity alive; it stays null until init, and
     * every guarded method returns early until then.
     */
    private var weakActivity: WeakReference<Activity>? = null
    private var binding: AvtcbLyCashbuttonDashboardContentViewBinding? = null
    /**
     * Slide distance in pixels for the reward animation. It stays 0 until the posted block in init
     * reads the bottom-margin dimension, so any progress value before then moves nothing.
     */
    var animationYPoint: Float = 0f
    /**
     * Item code from the most recent dashboard selection, or empty if none has been selected yet.
     */
    var selectItemCode: String = ""

    init {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child and needs
        // no addView.
        this.binding = AvtcbLyCashbuttonDashboardContentViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun init(activity: Activity) {
        this.weakActivity = WeakReference(activity)
        this.binding?.avtCpBaseBottomTabMenuView?.setCallback(activity, BottomTabCallback())
        this.binding?.avtCpBaseLyDashboardContainer?.setCallbackDashboard(DashboardCallback())
        // Posted so the position is set after layout. Setting y works through translation relative
        // to the view's laid-out top, which is only known after the layout pass.
        this.binding?.avtCpRandomRewardView?.post {
            this.animationYPoint = context.resources.getDimensionPixelSize(R.dimen.avt_cp_base_Button_margin_bottom).toFloat()
            this.binding?.avtCpRandomRewardView?.alpha = 0f
            this.binding?.avtCpRandomRewardView?.y = this.animationYPoint
        }
        // The reward view reports progress through this callback, which then moves both the reward
        // view and the dashboard contents.
        this.binding?.avtCpRandomRewardView?.setAnimationCallback(AnimationCallback())
    }

    fun opened() {
        runCatching {
            // runCatching is inline, so this return leaves opened() itself, not just the lambda.
            val activity = this.weakActivity?.get() ?: return
            if (activity.isAlive().not()) {
                return
            }
            binding?.avtCpBaseLinearBanner?.onResume()
            // After 500 ms the activity is read and checked again, because it may have died during
            // the delay.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    val current = this.weakActivity?.get() ?: return@postDelayed
                    if (current.isAlive().not()) {
                        return@postDelayed
                    }
                    // Only an AppRootActivity host triggers a reward request; any other host gets
                    // nothing.
                    when (current) {
                        is AppRootActivity -> {
                            this.binding?.avtCpRandomRewardView?.request(activity)
                        }
                    }
                },
                500
            )
        }
    }

    fun updateBalance(cash: Int) {
        runCatching {
            val activity = this.weakActivity?.get() ?: return
            // Also stops while the activity is finishing, which the other guards do not check.
            if (activity.isAlive().not() || activity.isFinishing) {
                return
            }

            val cashmoreBannerAdapter = binding?.avtCpBaseLyDashboardContainer ?: return
            cashmoreBannerAdapter.updateBalance()
        }
    }

    fun bindTabOnMark() {
        runCatching {
            val activity = this.weakActivity?.get() ?: return
            if (activity.isAlive().not()) {
                return
            }
            binding?.avtCpBaseBottomTabMenuView?.bindTabOnMark()
        }
    }

    fun hide() {
        runCatching {
            val activity = this.weakActivity?.get() ?: return
            if (activity.isAlive().not()) {
                return
            }

            this.binding?.avtCpBaseLinearBanner?.onPause()
            this.binding?.avtCpRandomRewardView?.dismiss()
        }
    }

    fun loadLinearView() {
        runCatching {
            val activity = this.weakActivity?.get() ?: return
            if (activity.isAlive().not()) {
                return
            }

            this.binding?.avtCpBaseLinearBanner?.load()
        }
    }

    fun loadItems() {
        runCatching {
            val activity = this.weakActivity?.get() ?: return
            if (activity.isAlive().not()) {
                return
            }
            this.binding?.avtCpBaseLyDashboardContainer?.loadDashboard()
        }
    }

    fun showTips() {
        runCatching {
            val activity = this.weakActivity?.get() ?: return
            if (activity.isAlive().not()) {
                return
            }

            this.binding?.avtCpBaseDashboardBottomBubbletips?.show()
        }
    }

    fun closeTips() {
        runCatching {
            val activity = this.weakActivity?.get() ?: return
            if (activity.isAlive().not()) {
                return
            }

            this.binding?.avtCpBaseDashboardBottomBubbletips?.dismiss()
        }
    }

    fun onResume() {
        runCatching {
            val activity = this.weakActivity?.get() ?: return
            if (activity.isAlive().not()) {
                return
            }
            this.binding?.avtCpBaseLinearBanner?.onResume()
            this.binding?.avtCpBaseLyDashboardContainer?.onResume()
            // Calls the guarded bindTabOnMark, which repeats the same activity check before
            // refreshing the tab marks.
            bindTabOnMark()
        }
    }

    fun onPause() {
        runCatching {
            // Not guarded by the activity check, so it also runs before init or after the activity
            // is gone.
            this.binding?.avtCpRandomRewardView?.dismiss()
        }
    }

    fun onDestroy() {
        runCatching {
            // Releases the banner. This is also unguarded, so it runs even when the activity
            // reference has already been cleared.
            this.binding?.avtCpBaseLinearBanner?.release()
        }
    }

    companion object {
        const val NAME = "Dashboard#ContentsView"
    }

    private inner class BottomTabCallback : IBottomTabCallback {
        /**
         * Opens the main activity on the chosen tab, then resets this menu to NONE so no tab stays
         * highlighted on the dashboard.
         */
        override fun onSelected(selectTab: BottomTabMenuType) {
            runCatching {
                val activity = weakActivity?.get() ?: return
                if (activity.isAlive().not() || activity.isFinishing) {
                    return@runCatching
                }

                val menu = selectTab
                AvtDashBoardMainActivity.start(activity, MainParcel.createWithTab(menu))
                binding?.avtCpBaseBottomTabMenuView?.setCurrentTab(BottomTabMenuType.NONE)
            }
        }
    }

    private inner class DashboardCallback : IDashboardCallback {
        /**
         * The code is stored before landing, so selectItemCode reflects the tapped item even if
         * landingTab fails and the error is swallowed.
         */
        override fun onSelected(itemType: DashboardItemType, itemCode: String) {
            runCatching {
                val activity = weakActivity?.get() ?: return
                if (activity.isAlive().not()) {
                    return@runCatching
                }
                selectItemCode = itemCode
                MainMenuHelper.landingTab(activity, itemType.typeName, itemCode)
            }
        }

        /**
         * Intentionally does nothing; the container's load completion needs no response here.
         */
        override fun onLoaded() {

        }
    }

    // Fades and slides the random reward view in while the dashboard contents slide up and fade out
    private inner class AnimationCallback : (Float) -> Unit {
        /**
         * With animationYPoint 100 and progress 0.25, the reward view gets alpha 0.25 and y 75,
         * and the contents get y −25 and alpha 0.75. At progress 1, the reward view sits at 0
         * fully opaque and the contents are 100 px up and invisible.
         */
        private fun animationProgress(animationProgress: Float) {
            this@DashboardContentsView.binding?.avtCpRandomRewardView?.alpha = animationProgress
            this@DashboardContentsView.binding?.avtCpRandomRewardView?.y = animationYPoint - (animationProgress * animationYPoint)
            val alpha = 1f - animationProgress
            this@DashboardContentsView.binding?.avtCpLyDashboardContentsView?.y = -(animationProgress * animationYPoint)
            this@DashboardContentsView.binding?.avtCpLyDashboardContentsView?.alpha = alpha
        }

        override fun invoke(animationProgress: Float) {
            this.animationProgress(animationProgress)
        }
    }
}
