package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

enum class MenuType {
    INQUIRY,
    ROULETTE,
    SETTINGS,
}
