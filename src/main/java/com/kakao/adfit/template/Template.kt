package com.kakao.adfit.template

/** The parser's name for a parsed template. */
internal typealias Template = NasAd
