/*
 * onCreate gets the pop component for the intent's unit id and injects the fields. Then, in order,
 * it builds the toolbar, close button, optional utility view and feed fragment, all of which use
 * injected values. Two RxBus events let other code finish the screen or show its close button. The
 * icon state is published as HIDE at the end of onCreate and as COLLAPSE in onDestroy. getIntent
 * fills the extras onCreate reads and adds FLAG_ACTIVITY_NEW_TASK, so a non-activity context can
 * start the screen.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/**
 * The pop's feed screen, opened from the floating icon. While it is open the icon waits at its
 * hide position; a tap there, or this screen's close button, closes the screen and brings the icon
 * back.
 */
class PopContentActivity : AppCompatActivity() {
    @Inject
    lateinit var popConfig: PopConfig

    @Inject
    lateinit var pottoStateUseCase: PottoStateUseCase

    @Inject
    lateinit var popEventTracker: PopEventTracker

    @Inject
    @PopUnitId
    lateinit var popUnitId: String

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    @Inject
    lateinit var overlayPermissionUseCase: OverlayPermissionUseCase

    @Inject
    lateinit var buzzRoulette: SdkFeedGame

    @Inject
    lateinit var toolbarMenuFactory: FeedToolbarMenuFactory

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val unitId = intent.getStringExtra(KEY_UNIT_ID)
        // The provider is looked up under this registry key. If it is not registered, or the
        // intent has no unit id, the screen closes before any injection.
        val provider = Injection.providerMap["BuzzAdBenefit-pop"] as PopComponentProvider?
        if (unitId == null || provider == null) {
            // Returning right after finish leaves every lateinit field unset; onDestroy relies on
            // that to tell whether setup ran.
            finish()
            return
        }
        // Built for this activity and unit id. inject must run before any @Inject field below is
        // read.
        val component = provider.getPopComponent(this, unitId)
        component.inject(this)
        val feedConfig = component.feedConfig()
        setContentView(R.layout.bz_activity_pop_content)

        // ViewModelProvider keeps one FeedViewModel per activity across configuration changes, so
        // the factory is used only when none exists yet.
        val feedViewModel = ViewModelProvider(this, feedViewModelFactory)[FeedViewModel::class.java]
        // Menu taps go to the view model. The activity acts on them only through clickedMenu,
        // observed below.
        val toolbarHolder = feedConfig.buildFeedToolbarHolder().apply {
            setToolbarMenuFactory(toolbarMenuFactory)
            setToolbarMenuClickListener(object : BuzzToolbarHolder.MenuClickListener {
                override fun onClick(menuType: MenuType) = feedViewModel.onMenuClicked(menuType)
            })
        }
        findViewById<ViewGroup>(R.id.popToolbarContainer)!!.addView(toolbarHolder.getView(this, popUnitId))
        feedViewModel.clickedMenu.observe(this, ::onMenuClicked)
        feedViewModel.totalReward.observe(this) { toolbarHolder.onTotalRewardUpdated(it) }

        val closeButton = findViewById<ImageView>(R.id.popCloseButton)!!.apply {
            // The icon is read from BuzzAdPop's theme at creation time, so a theme changed before
            // the screen opens takes effect.
            setImageResource(BuzzAdPop.getInstance().theme.popFeedCloseIconResId)
            setOnClickListener {
                // Tracked before finish. Finishing then runs onDestroy, which publishes COLLAPSE.
                popEventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK, PopEventTracker.EventName.CLOSE_BUTTON)
                finish()
            }
        }
        val utilityContainer = findViewById<ViewGroup>(R.id.popUtilityContainer)!!
        // Creates a new handler by reflection on every onCreate, so the class needs an accessible
        // no-argument constructor. A null view adds nothing.
        popConfig.popUtilityLayoutHandlerClass.newInstance().onCreateView(this, utilityContainer)?.let { utilityContainer.addView(it) }

        // After recreation the restored fragment is reused. Otherwise commitNow attaches a new one
        // synchronously, before init.
        val feedFragment = supportFragmentManager.findFragmentById(R.id.feedContainer) as FeedFragment?
            ?: FeedFragment().also { supportFragmentManager.beginTransaction().replace(R.id.feedContainer, it).commitNow() }
        feedFragment.init(feedConfig, { toolbarHolder.onFeedInit(this) }, intent.getParcelableExtra(KEY_ENTRY_POINT))
        // The landing URL opens only on first creation, not again when the activity is recreated
        // with saved state.
        if (savedInstanceState == null) {
            intent.getStringExtra(KEY_LANDING_URL)?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }

        RxBus.register(PopContentActivityFinish::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe { finish() }.addTo(disposables)
        // The close button becomes visible only when this event arrives; until then the layout
        // sets its visibility.
        RxBus.register(PopContentActivityCloseButton::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe { closeButton.visibility = View.VISIBLE }.addTo(disposables)
        // Reached only past the early return, so HIDE goes out exactly when injection ran.
        // onDestroy sends COLLAPSE under the same condition.
        RxBus.publish(PopControlServicePopIconState(PopIconState.HIDE))
    }

    /**
     * The toolbar's buttons: the roulette game, the inquiry page of the unit, and the reward
     * notifications (push) on or off.
     */
    private fun onMenuClicked(menuType: MenuType) {
        when (menuType) {
            // No start listener is passed, so the start or a failure is not reported here.
            MenuType.ROULETTE -> buzzRoulette.start(this, null)
            // The unit id is appended as a query: unit id 42 opens the INQUIRY URL followed by
            // ?unit_id=42.
            MenuType.INQUIRY -> startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse(ServerUrlSettings.get(ServerDomain.INQUIRY).url + "?unit_id=" + popUnitId)))
            MenuType.SETTINGS -> BuzzAdPush.getInstance().let { push ->
                val listener = object : BuzzAdPush.OnRegisterListener {
                    override fun onSuccess() {}
                    override fun onCanceled() {}
                }
                // Works as a toggle: a registered user gets the unregister dialog, anyone else the
                // register dialog. Both outcomes are ignored.
                if (push.isRegistered(this)) push.unregisterWithDialog(this, listener) else push.registerWithDialog(this, listener)
            }
        }
    }

    override fun onDestroy() {
        // Disposing first stops late events from calling finish or touching the close button.
        disposables.clear()
        // popConfig is set only when injection ran, which is also the only case in which HIDE was
        // published.
        if (::popConfig.isInitialized) {
            RxBus.publish(PopControlServicePopIconState(PopIconState.COLLAPSE))
        }
        super.onDestroy()
    }

    companion object {
        private const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.KEY_UNIT_ID"
        private const val KEY_LANDING_URL = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.KEY_LANDING_URL"
        private const val KEY_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.KEY_POP_EVENT_SESSION"
        private const val KEY_ENTRY_POINT = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.KEY_ENTRY_POINT"

        /**
         * landingUrl, popEventSession and entryPoint may be null. onCreate skips a null landing
         * URL and passes a null entry point on to the feed.
         */
        @JvmStatic
        fun getIntent(context: Context, unitId: String, landingUrl: String?, popEventSession: PopEventSession?, entryPoint: EntryPoint?): Intent =
            Intent(context, PopContentActivity::class.java)
                .putExtra(KEY_UNIT_ID, unitId)
                .putExtra(KEY_LANDING_URL, landingUrl)
                .putExtra(KEY_POP_EVENT_SESSION, popEventSession)
                .putExtra(KEY_ENTRY_POINT, entryPoint)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
