package com.kakao.adfit.config

import android.content.Context

/** Where and for which unit a session requests. */
class AdRequestConfig(val context: Context, val adUnitId: String)
