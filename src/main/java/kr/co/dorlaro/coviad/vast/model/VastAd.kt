package kr.co.dorlaro.coviad.vast.model

/**
 * Filled in place by VastParser. The tracking keys that the player reads ("imp", "start",
 * "qtr1".."qtr4") are created empty here; progress keys ("sec3" ...) are added by the parser.
 */
class VastAd {
    var adId: String = ""
    var adSystem: String = ""
    var adTitle: String = ""
    var description: String = ""
    var creative: Creative = Creative(
        0, 0,
        mutableMapOf("imp" to mutableListOf(), "start" to mutableListOf(), "qtr1" to mutableListOf(),
            "qtr2" to mutableListOf(), "qtr3" to mutableListOf(), "qtr4" to mutableListOf()),
        VideoClicks("", mutableListOf()),
        MediaFile("", "", 0, 0, "")
    )
    var verification: Verification = Verification("", "", "", "")
    var videoAspectRatio: String = ""
    var viewableRate: Int = 0
    var playTypeAtpUrl: String = ""
    var playTypeCtpUrl: String = ""
    var nativeItem: NativeItem = NativeItem("", "", "", "", "", "", "", "", "", "", "")
    var adError: VastAdError = VastAdError("", "")
    var isCoviAd: Boolean = true

    /** Lets a replay send every tracking URL again. */
    fun initTrackingEventsSendCount() {
        for ((_, trackings) in creative.trackEvents) {
            for (tracking in trackings) tracking.sendCount = 0
        }
    }
}
