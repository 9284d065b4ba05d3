/*
 * Subclasses supply the base URL, and the context is kept for their use.
 */
package com.kakao.adfit.request

import android.content.Context

/** The server an ad format requests from. */
abstract class AppConfig(val context: Context) {
    abstract val baseUrl: String
}
