package com.zenrovel.pointhome.view.base

/** normalizedUri 가 null 인 경우 로그 */
internal object NormalizedUriNullLog : () -> String {
    /**
     * This constant message marks the branch where normalization produced no URI.
     */
    override fun invoke() = "[BasePointHomePresenter] normalizedUri == null"
}
