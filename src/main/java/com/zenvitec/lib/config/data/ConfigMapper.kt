/*
 * Copies the server's config data into a domain Config.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.config.model.V1ConfigData
import com.zenvitec.lib.config.domain.model.Config

class ConfigMapper {
    // An absent configs object maps to an empty config.
    fun transform(configs: V1ConfigData?): Config = Config(HashMap(configs ?: emptyMap<String, String>()))
}
