/*
 * Lists the targets a landing can open, each with a dotted string key and a numeric code. The
 * codes are grouped by hundreds: 1001xx common, 1002xx roulette app, 1003xx roulette notification
 * and 1004xx offerwall. Lookup through from() uses only the string key.
 */
package com.zenrovel.cashblock.domain.basement.block

enum class BlockLandingType(val value: String, val code: Int) {
    // region # common # 100000
    NONE("", 100000),
    /**
     * Each code adds one to the previous entry within its group, so a new common entry would take
     * 100105.
     */
    COMMON_NOTICE_VIEW("Notice.View", 100101),
    COMMON_TERMS_VIEW("Terms.View", 100102),
    COMMON_PRIVACY_VIEW("Privacy.View", 100103),
    COMMON_EXTERNAL_LINK("External.Link", 100104),
    // endregion

    // region # roulette #
    ROULETTE_APP_MAIN("Roulette.App.Main.View", 100201),
    ROULETTE_APP_TICKET_BOX("Roulette.App.TicketBox.View", 100202),
    ROULETTE_APP_TOUCH_TICKET("Roulette.App.TouchTicket.View", 100203),
    ROULETTE_APP_VIDEO_TICKET("Roulette.App.VideoTicket.View", 100204),
    // endregion

    // region # roulette #
    ROULETTE_NOTIFICATION_MAIN("Roulette.Notification.Main", 100301),
    ROULETTE_NOTIFICATION_TICKET_BOX("Roulette.Notification.TicketBox", 100302),
    ROULETTE_NOTIFICATION_TOUCH_TICKET("Roulette.Notification.TouchTicket", 100303),
    ROULETTE_NOTIFICATION_VIDEO_TICKET("Roulette.Notification.VideoTicket", 100304),
    // endregion

    // region # offerwall #
    OFFERWALL_APP_MAIN_LIST("Offerwall.App.Main.List", 100401),
    // endregion
    ;

    companion object {
        /**
         * Matches the whole string exactly and with case, so "roulette.app.main.view" resolves to
         * NONE. Any unmatched string also falls back to NONE instead of null.
         */
        fun from(value: String): BlockLandingType = entries.firstOrNull { value == it.value } ?: NONE
    }
}
