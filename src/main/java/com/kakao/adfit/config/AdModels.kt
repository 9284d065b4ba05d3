/*
 * Three small contracts: an ad model exposes its AdTracker, and an AdFactory turns JSON into an ad
 * object.
 */
package com.kakao.adfit.config

import org.json.JSONObject

/** An ad built from a server response, with the trackers it sends. */
interface AdModel {
    fun tracker(): AdTracker
}

/** The trackers of one ad. */
open class AdTracker

/** Builds an ad model from its JSON. */
abstract class AdFactory {
    abstract fun create(src: JSONObject): Any
}
