/*
 * Draws each character independently from 62 letters and digits using SecureRandom; a length of
 * zero or less gives an empty string.
 */
package com.zenvitec.buzzad.benefit.core.utils

import java.security.SecureRandom

/**
 * Random strings for request keys.
 */
class RandomUtils {
    private val random = SecureRandom()

    fun generateRandomAlphanumericString(length: Int): String =
        (1..length).map { ALPHANUMERIC[random.nextInt(ALPHANUMERIC.length)] }.joinToString("")

    companion object {
        private const val ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
