package kr.co.dorlaro.coviad.vast.model

data class VideoClicks(
        var clickThrough: String,
        var clickTracking: MutableList<String>
)
