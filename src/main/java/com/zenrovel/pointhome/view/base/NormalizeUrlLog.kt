/*
 * Builds the normalizeUrl entry line, embedding the url exactly as passed.
 */
package com.zenrovel.pointhome.view.base

/** normalizeUrl 진입 로그 */
internal class NormalizeUrlLog(private val url: String) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] normalizeUrl called with url: $url"
}
