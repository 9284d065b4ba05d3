package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One toolbar button; a button with a badge asks for its count on each update, and a failed
 * count shows none.
 */
class ToolbarMenu(val layout: MenuLayout, private val badgeCount: (() -> Single<Int>)? = null) {
    fun updateNotificationBadge() {
        badgeCount?.invoke()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ layout.setBadgeCount(it) }, { layout.setBadgeCount(0) })
    }
}
