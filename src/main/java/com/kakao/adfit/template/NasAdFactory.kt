/*
 * Turns a JSON ad response into a NasAd, using a new TemplateParser for each call.
 */
package com.kakao.adfit.template

import com.kakao.adfit.config.AdFactory
import org.json.JSONObject

internal class NasAdFactory: AdFactory() {

    override fun create(src: JSONObject): NasAd {
        val parser = TemplateParser()
        return parser.parseTemplate(src)
    }

}
