package com.kakao.adfit.n

/** The message of an error event. */
internal class j(val a: String) {
    override fun toString() = a
}
