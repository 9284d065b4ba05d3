/*
 * A lottery's day, whether it is active, and its winning numbers, which may be null.
 */
package com.zenvitec.lottery

class Lottery(
    val day: Int,
    val active: Boolean,
    val winningNumbers: List<Int>?,
)
