package kr.co.dorlaro.coviad.vast.model

data class Verification(
        var vendor: String,
        var apiFramework: String,
        var browserOptional: String,
        var javascriptResourceUrl: String
)
