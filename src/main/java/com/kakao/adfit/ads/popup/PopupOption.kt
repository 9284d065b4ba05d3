/*
 * Option buttons for the popup, each pairing a label resource with an optional click event name;
 * ExitOption has none, so its button gets no click listener.
 */
package com.kakao.adfit.ads.popup

import androidx.annotation.StringRes
import com.kakao.adfit.ads.R

internal sealed class PopupOption(
    @StringRes val textRes: Int,
    val eventName: String? = null
) {

    object DoneTodayOption : PopupOption(
        R.string.adfit_popup_option_done_today,
        "dismiss_today_click"
    )

    object CloseOption : PopupOption(
        R.string.adfit_popup_option_close,
        "close_click"
    )

    object ExitOption : PopupOption(
        R.string.adfit_popup_option_exit
    )
}
