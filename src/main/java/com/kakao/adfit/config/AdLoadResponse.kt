package com.kakao.adfit.config

import com.kakao.adfit.template.AdItem

/** A server response: its id, its ads and the ad options of its "ext". */
class AdLoadResponse internal constructor(val id: String, internal val ads: List<AdItem>, val options: AdExtras?)
