/*
 * Builds the feed toolbar view for a unit, with an icon, a title, a themed background and
 * right-side menu buttons made by a menu factory. The roulette button is added hidden. onFeedInit
 * later shows it only if an asynchronous roulette check passes and the privacy policy allows ad
 * allocation. Order matters: setToolbarMenuFactory must come before getView or no buttons are
 * made. setTheme must come before getView to affect the icon tint, and setRoulette must come
 * before onFeedInit or the roulette button stays hidden. Every created menu is kept so badge
 * refreshes reach all of them.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.ToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class DefaultFeedToolbarHolder : BuzzToolbarHolder {
    protected lateinit var toolbar: FeedToolbar

    private var feedTheme: BuzzAdFeedTheme? = null
    /**
     * Read only while the toolbar is built, so changing it after getView does not retint the
     * existing icon.
     */
    protected var theme: ZenvitecTheme<*> = BuzzAdTheme.globalTheme
        private set

    /**
     * Gets one entry per createMenuLayout success and is never cleared, so calling getView again
     * adds duplicates.
     */
    private val menus = ArrayList<ToolbarMenu>()
    private var toolbarMenuFactory: ToolbarMenuFactory? = null
    private var menuClickListener: BuzzToolbarHolder.MenuClickListener? = null
    private var roulette: SdkFeedGame? = null

    private var rouletteMenuLayout: MenuLayout? = null

    override fun getView(activity: Activity, unitId: String): View {
        // If no theme is registered for the unit, the background color is left at the toolbar's
        // default.
        feedTheme = FeedThemeManager.get(unitId)

        return createToolbarView(activity)
    }

    override fun onFeedInit(activity: Activity) {
        showRouletteMenuItemIfNeeded(activity)
    }

    private fun createToolbarView(context: Context): View {
        // toolbar must be assigned before the menu buttons are added, because createMenuLayout
        // calls toolbar.addRightMenuButton.
        toolbar = FeedToolbar(context).apply {
            setIconResource(R.drawable.bz_ic_newspaper)
            setIconTint(theme.colorPrimary(context))
            title = context.getString(R.string.bz_feed_toolbar_title)

            feedTheme?.let {
                setBackgroundColor(ContextCompat.getColor(context, it.backgroundColor))
            }
        }

        addRouletteMenuItemView(context)
        addSettingsMenuItemView(context)

        return toolbar
    }

    override fun setToolbarMenuClickListener(toolbarMenuClickListener: BuzzToolbarHolder.MenuClickListener) {
        menuClickListener = toolbarMenuClickListener
    }

    override fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory) {
        this.toolbarMenuFactory = toolbarMenuFactory
    }

    /**
     * No-op here; the total reward is ignored unless a subclass overrides it.
     */
    override fun onTotalRewardUpdated(totalReward: Int) {
    }

    override fun updateNotificationBadges() {
        menus.forEach { it.updateNotificationBadge() }
    }

    protected fun showInquiry() {
        menuClickListener?.onClick(MenuType.INQUIRY)
    }

    protected fun showRoulette() {
        menuClickListener?.onClick(MenuType.ROULETTE)
    }

    /**
     * The button starts GONE; only the availability check in showRouletteMenuItemIfNeeded can make
     * it visible.
     */
    protected fun addRouletteMenuItemView(context: Context) {
        createMenuLayout(context, MenuType.ROULETTE)?.let {
            rouletteMenuLayout = it
            it.visibility = View.GONE
        }
    }

    protected fun addSettingsMenuItemView(context: Context) {
        // The layout is not kept; the settings menu is reachable afterward only through menus.
        createMenuLayout(context, MenuType.SETTINGS)
    }

    protected fun addInquiryMenuItemView(context: Context) {
        // Not called by this class; a subclass can use it to add an inquiry button.
        createMenuLayout(context, MenuType.INQUIRY)
    }

    private fun showRouletteMenuItemIfNeeded(activity: Activity) {
        // Skipped entirely when no roulette layout exists, for example when the factory was
        // missing or returned null.
        rouletteMenuLayout?.let {
            // Shows the roulette menu only when the roulette can be used
            checkRouletteAvailability(activity, object : RouletteAvailabilityListener {
                override fun onAvailable() {
                    it.visibility = View.VISIBLE
                    // Refreshes the badges of all menus, not only the roulette one, once the
                    // button appears.
                    this@DefaultFeedToolbarHolder.updateNotificationBadges()
                }

                override fun onNotAvailable() {
                    it.visibility = View.GONE
                }
            })
        }
    }

    /**
     * If setRoulette was never called, neither callback fires. launch runs on the io scheduler and
     * results arrive on the main thread.
     */
    fun checkRouletteAvailability(context: Context, rouletteAvailabilityListener: RouletteAvailabilityListener) {
        roulette?.let { roulette ->
            roulette.launch(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The roulette counts as available only if launch emitted true, the game
                        // reports isAvailable, and ad allocation is allowed. An emission of false,
                        // any one check failing, or an error all lead to onNotAvailable.
                        if (it && roulette.isAvailable && isCanAllocateAd) {
                            rouletteAvailabilityListener.onAvailable()
                        } else {
                            rouletteAvailabilityListener.onNotAvailable()
                        }
                    }, {
                        rouletteAvailabilityListener.onNotAvailable()
                    })
        }
    }

    fun getAvailableRouletteTicketCount(rouletteAvailableTicketCountListener: RouletteAvailableTicketCountListener) {
        roulette?.let { roulette ->
            roulette.getNotificationCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ availableTicketCount ->
                        rouletteAvailableTicketCountListener.onCountFetched(availableTicketCount)
                    }, {
                        // A failed fetch is reported as a count of 0 rather than an error. Without
                        // a roulette, no callback fires.
                        rouletteAvailableTicketCountListener.onCountFetched(0)
                    })
        }
    }

    internal val isCanAllocateAd: Boolean
        get() = BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager().canAllocateAd()

    fun setRoulette(roulette: SdkFeedGame) {
        this.roulette = roulette
    }

    fun setTheme(zenvitecTheme: ZenvitecTheme<*>) {
        this.theme = zenvitecTheme
    }

    @Deprecated("This is an internal function. Unrecommended use.")
    fun isPrivacyPolicyAccepted(): Boolean = isCanAllocateAd

    private fun createMenuLayout(context: Context, menuType: MenuType): MenuLayout? {
        // Returns null and changes nothing when the factory is unset or returns no menu for this
        // type.
        toolbarMenuFactory?.create(context, menuType)?.let { menu ->
            menus.add(menu)

            return menu.layout.also {
                toolbar.addRightMenuButton(it)
                it.setOnClickListener {
                    // menuClickListener is read when the click happens, so a listener set after
                    // getView still receives the menu type.
                    menuClickListener?.onClick(menuType)
                }
            }
        }

        return null
    }
}
