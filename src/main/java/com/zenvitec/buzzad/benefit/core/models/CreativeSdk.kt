package com.zenvitec.buzzad.benefit.core.models

import com.zenvitec.adnadloader.AdnAdLoadData

/**
 * A native ad that a mediated network's SDK loads and draws.
 */
class CreativeSdk(val adnAdLoadData: AdnAdLoadData) : Creative(Type.SDK)

/**
 * A banner that a mediated network's SDK loads and draws.
 */
class CreativeBannerSdk(val adnAdLoadData: AdnAdLoadData) : Creative(Type.BANNER_SDK)

/**
 * An ad drawn from its own HTML.
 */
class CreativeHtml(val html: String) : Creative(Type.HTML)
