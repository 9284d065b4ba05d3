/*
 * App config for this ad type, with a fixed base URL and a template string that stays null until
 * set.
 */
package com.kakao.adfit.template

import android.content.Context
import com.kakao.adfit.request.AppConfig

internal class NasAppConfig(context: Context): AppConfig(context) {

    override val baseUrl: String = "https://display.adserver.example/sdk/app-nas"

    var template: String? = null

}
