package com.kakao.adfit.property

/**
 * What a node draws behind itself (a BorderStyle).
 */
open class Decoration
