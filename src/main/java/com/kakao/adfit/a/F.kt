package com.kakao.adfit.a

/**
 * Holds either a value (c) or an exception (b). The overloaded companion a picks the case from the
 * argument type.
 */
public sealed class F {
    public open class c(value: Any?) : F() {
        private val b: Any? = value

        public fun a(): Any? = b
    }

    public open class b(e: Exception) : F() {
        private val b: Exception = e

        public fun a(): Exception = b
    }

    companion object a {
        fun a(value: Any?) = c(value)
        fun a(e: Exception) = b(e)
    }
}
