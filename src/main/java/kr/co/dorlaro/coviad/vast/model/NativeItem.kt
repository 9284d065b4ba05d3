/*
 * Mutable data holder of eleven string fields for one native item; generated equality and copy
 * cover all eleven.
 */
package kr.co.dorlaro.coviad.vast.model

data class NativeItem(
        var logo: String,
        var name: String,
        var title: String,
        var adChannel: String,
        var adIdentity: String,
        var bodyCopy: String,
        var thumbnail: String,
        var subCopy: String,
        var landingButton: String,
        var landingTitle: String,
        var endCard: String
)
