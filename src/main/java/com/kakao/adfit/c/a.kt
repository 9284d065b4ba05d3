package com.kakao.adfit.c

enum class a {
    NONE, WIFI_ONLY, ALWAYS
}
