/*
 * A two-case result type: Value wraps any value, null included, and Failure wraps an Exception.
 * Because of is overloaded, the static type of the argument decides the case, so an exception
 * passed as Any? becomes a Value.
 */
package com.kakao.adfit.a

/**
 * Holds either a value (Value) or an exception (Failure). The overloaded companion Factory.of
 * picks the case from the argument type.
 */
public sealed class Outcome {
    public open class Value(value: Any?) : Outcome() {
        private val value: Any? = value

        public fun get(): Any? = value
    }

    public open class Failure(e: Exception) : Outcome() {
        private val exception: Exception = e

        public fun get(): Exception = exception
    }

    companion object Factory {
        fun of(value: Any?) = Value(value)
        fun of(e: Exception) = Failure(e)
    }
}
