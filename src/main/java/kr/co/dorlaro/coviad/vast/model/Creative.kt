/*
 * Mutable data holder for one creative, whose tracking entries are grouped into lists under string
 * keys.
 */
package kr.co.dorlaro.coviad.vast.model

data class Creative(
        var creativeId: Int,
        var duration: Int,
        var trackEvents: MutableMap<String, MutableList<Tracking>>,
        var videoClicks: VideoClicks,
        var mediaFile: MediaFile
) {
}
