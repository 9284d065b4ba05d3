/*
 * Evaluates a lottery ticket's numbers against its lottery's day, active flag and winning numbers.
 */
package com.zenvitec.lottery

class LotteryTicket(
    val lottery: Lottery,
    val numbers: List<Int>,
) {
    private fun getDrawnNumberSize(): Int =
        numbers.count { it != null }

    fun getDrawableIndices(): ArrayList<Int> {
        val indices = arrayListOf<Int>()
        if (drawable()) {
            indices.add(lottery.day - 1)
            indices.add(lottery.day)
        }
        return indices
    }

    /**
     * The ticket is drawable when the lottery is active and the drawn count equals the day or is
     * one less. For day 3 that means 2 or 3 numbers, and getDrawableIndices then returns [2, 3].
     */
    fun drawable(): Boolean =
        lottery.active && (lottery.day == getDrawnNumberSize() || lottery.day == getDrawnNumberSize() + 1)

    fun failed(): Boolean =
        (!lottery.active && lottery.day != getDrawnNumberSize()) || (lottery.active && getDrawnNumberSize() < lottery.day - 1)

    /**
     * A null or empty winning list yields false.
     */
    fun isWinner(): Boolean =
        lottery.winningNumbers?.let{
            it.isNotEmpty() && it.containsAll(numbers)
        }?: false

    fun isComplete(): Boolean =
        getDrawnNumberSize() == 6
}
