package com.kakao.adfit.ads.popup

/** The loader's name for the loaded popup ad. */
internal typealias AdFitPopupAdImpl = LoadedPopupAd
