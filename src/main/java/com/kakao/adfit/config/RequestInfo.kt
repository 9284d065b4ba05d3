package com.kakao.adfit.config

import android.content.Context

/** Which response and unit a tracker request belongs to. */
class RequestInfo(val context: Context, val responseId: String, val adUnitId: String, val requestOptions: Map<String, String>)
