/*
 * onCreate reads the config and injects the public fields. onViewCreated builds the toolbar,
 * routes menu clicks and the reward total through the view model shared with the activity, and
 * mounts or reuses the child feed fragment. onStart puts a custom behaviour on the sheet view, and
 * onDismiss reports the close unless the activity is only being recreated.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush
import com.zenvitec.buzzresource.bottomsheet.ZenvitecViewPagerBottomSheetBehavior
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings

/**
 * The feed in a bottom sheet: the unit's toolbar over a [FeedFragment]. Closing the sheet tells
 * the shared [FeedViewModel], so that its activity closes too.
 */
class FeedBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set by injection in onCreate; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: FeedViewModelFactory
    lateinit var toolbarMenuFactory: FeedToolbarMenuFactory
    lateinit var sdkFeedGame: SdkFeedGame

    private lateinit var feedConfig: FeedConfig
    private var toolbarHolder: BuzzToolbarHolder? = null

    /**
     * Lazy, so the injected factory exists by the first read. Scoping it to the activity is what
     * makes the model shared.
     */
    private val feedViewModel: FeedViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[FeedViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Config and injection come before super.onCreate, so the fields are ready when that call
        // recreates restored child fragments. Missing arguments, or a missing config argument,
        // make this line throw.
        feedConfig = requireArguments().getSerializable(FEED_CONFIG) as FeedConfig
        (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first"))
            .getFeedComponent(feedConfig).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bz_fragment_feed_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds a new holder for each view, so a recreated view never shows the old one.
        val holder = feedConfig.buildFeedToolbarHolder()
        holder.setToolbarMenuFactory(toolbarMenuFactory)
        (holder as? DefaultFeedToolbarHolder)?.setRoulette(sdkFeedGame)
        holder.setToolbarMenuClickListener(object : BuzzToolbarHolder.MenuClickListener {
            override fun onClick(menuType: MenuType) = feedViewModel.onMenuClicked(menuType)
        })
        view.findViewById<FrameLayout>(R.id.feedToolbarContainer)!!
            .addView(holder.getView(requireActivity(), feedConfig.unitId))
        toolbarHolder = holder
        // Bound to the view's lifecycle, so a destroyed view's observers are removed and do not
        // pile up when the view is recreated.
        feedViewModel.clickedMenu.observe(viewLifecycleOwner, ::onMenuClicked)
        feedViewModel.totalReward.observe(viewLifecycleOwner) { holder.onTotalRewardUpdated(it) }

        // After a recreate the child manager has already restored the feed fragment. Only when
        // there is none is a new one added, with commitNow so it exists before init runs.
        val feedFragment = childFragmentManager.findFragmentById(R.id.feedContainer) as FeedFragment?
            ?: FeedFragment().also {
                childFragmentManager.beginTransaction().replace(R.id.feedContainer, it).commitNow()
            }
        // init runs for a restored fragment as well as a new one. The callback checks activity
        // because it may arrive after the fragment has left its activity.
        feedFragment.init(
            feedConfig,
            { activity?.let { holder.onFeedInit(it) } },
            requireArguments().getParcelable<EntryPoint>(ENTRY_POINT),
        )
    }

    /** The sheet opens at full height and drags through the current tab's list. */
    override fun onStart() {
        super.onStart()
        // The sheet view exists only once the dialog is shown, hence this step runs in onStart.
        // With no dialog or no sheet, nothing changes.
        val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val behavior = ZenvitecViewPagerBottomSheetBehavior<View>()
        // With the collapsed state skipped, a drag down goes straight from expanded to hidden.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The replaced default behaviour carried the dialog's own hide handling, so a
                // hidden sheet must dismiss here, or an empty dialog would remain.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
        sheet.requestLayout()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A rotation dismisses and rebuilds the sheet, so only a real close is reported. With no
        // activity, != true still reports the close.
        if (activity?.isChangingConfigurations != true) feedViewModel.onFeedFragmentDestroyed()
    }

    private fun onMenuClicked(menuType: MenuType) {
        // Clicks that arrive after the fragment has left its activity are dropped.
        val activity = activity ?: return
        when (menuType) {
            MenuType.ROULETTE -> sdkFeedGame.start(activity, null)
            MenuType.SETTINGS -> {
                val push = BuzzAdPush.getInstance()
                val listener = object : BuzzAdPush.OnRegisterListener {
                    override fun onSuccess() {}
                    override fun onCanceled() {}
                }
                // Acts as a toggle: a registered user is offered unregistering, anyone else is
                // offered registering. Both outcomes are ignored.
                if (push.isRegistered(activity)) push.unregisterWithDialog(activity, listener)
                else push.registerWithDialog(activity, listener)
            }
            MenuType.INQUIRY -> {
                val url = ServerUrlSettings.get(ServerDomain.INQUIRY).url + "?unit_id=" + feedConfig.unitId
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    BuzzLog.e(TAG, "No browser for the inquiry page", e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "FeedBottomSheetDialogFragment"
        const val FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG"
        const val ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT"
    }
}
