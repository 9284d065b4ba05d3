package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu

interface ToolbarMenuFactory {
    fun create(context: Context, menuType: MenuType): ToolbarMenu?
}
