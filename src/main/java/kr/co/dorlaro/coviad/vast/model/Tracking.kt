/*
 * Mutable data holder for one tracking entry, with a fractional offset and a changeable send
 * count.
 */
package kr.co.dorlaro.coviad.vast.model

data class Tracking(
        var event: String,
        var offset: Double,
        var url: String,
        var sendCount: Int
) {
}
