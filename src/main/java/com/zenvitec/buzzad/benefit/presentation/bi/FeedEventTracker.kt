/*
 * Each public method fixes an event type and name and builds the attribute map; track then sends
 * it with the unit id given at construction. Values may be null, such as a missing session id on
 * methods that accept one, or a tab name looked up outside the list. Such values go into the map
 * as they are.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import com.zenvitec.buzzad.benefit.BenefitBI

/**
 * The feed's analytics events of one unit, each sent through BenefitBI with its type, name and
 * attributes; every event carries the feed session id it belongs to, where there is one.
 */
class FeedEventTracker(private val unitId: String) {

    /**
     * Because of the empty default map, events sent without attributes carry no session id at all.
     */
    private fun track(type: String, name: String, attributes: Map<String, Any?> = emptyMap()) {
        BenefitBI.trackEvent(unitId, type, name, attributes)
    }

    /**
     * The entry point's own unit id and session id travel next to the feed's session id, linking
     * the feed to where it was opened from.
     */
    fun sendFeedCreateFirstOpenEvent(entryPointName: String, entryPointUnitId: String, entryPointSessionId: String, sessionId: String) =
        track("feed_create", "first_open", mapOf(
            "entry_point" to entryPointName,
            "entry_point_unit_id" to entryPointUnitId,
            "entry_point_session_id" to entryPointSessionId,
            SESSION_ID to sessionId,
        ))

    fun sendFeedPauseOnViewDurationEvent(durationMillis: Long, sessionId: String) =
        track("feed_pause", "on_view_duration", mapOf("duration_millis" to durationMillis, SESSION_ID to sessionId))

    fun sendFeedDestroyStayDurationEvent(durationMillis: Long, sessionId: String) =
        track("feed_destroy", "stay_duration", mapOf("duration_millis" to durationMillis, SESSION_ID to sessionId))

    /**
     * getOrNull keeps a bad index from throwing: with tabIndex 3 and two tab names, tab_name is
     * null. filter_names sends only the clicked tab's filters, not the whole nested list.
     */
    fun sendFeedClickCustomTabEvent(tabIndex: Int, tabNames: List<String>?, filterNames: List<List<String>>?, sessionId: String) =
        track("feed_click", "custom_tab", mapOf(
            "tab_index" to tabIndex,
            "tab_name" to tabNames?.getOrNull(tabIndex),
            "tab_names" to tabNames,
            "filter_names" to filterNames?.getOrNull(tabIndex),
            SESSION_ID to sessionId,
        ))

    /**
     * Here the caller supplies the tab name instead of it being looked up, and the session id may
     * be null.
     */
    fun sendFeedClickCustomFilterEvent(_tabIndex: Int, _tabName: String, filterName: String, filters: List<String>?, sessionId: String?) =
        track("feed_click", "custom_filter", mapOf(
            "tab_index" to _tabIndex,
            "tab_name" to _tabName,
            "filter_name" to filterName,
            "filter_names" to filters,
            SESSION_ID to sessionId,
        ))

    fun sendFeedScrollDownTriggerAutoLoadingEvent(sessionId: String?) =
        track("feed_scroll_down", "trigger_auto_loading", mapOf(SESSION_ID to sessionId))

    fun sendFeedShowFabEvent(sessionId: String) = track("feed_show", "fab", mapOf(SESSION_ID to sessionId))

    fun sendFeedClickFabEvent(sessionId: String) = track("feed_click", "fab", mapOf(SESSION_ID to sessionId))

    fun sendFeedShowBannerEvent(placementId: String, sessionId: String) =
        track("feed_show", "banner", mapOf(PLACEMENT_ID to placementId, SESSION_ID to sessionId))

    fun sendFeedClickBannerEvent(placementId: String, sessionId: String) =
        track("feed_click", "banner", mapOf(PLACEMENT_ID to placementId, SESSION_ID to sessionId))

    fun sendNoAdBannerEvent(placementId: String, isBridge: Boolean, sessionId: String) =
        track("no_ad", "banner", mapOf(PLACEMENT_ID to placementId, "is_bridge" to isBridge, SESSION_ID to sessionId))

    /**
     * Neither push event passes attributes, so neither one carries a session id.
     */
    fun sendPushClickFeedEntryEvent() = track("push_click", "feed_entry")

    fun sendPushServiceNotiClickFeedEntryEvent() = track("push_service_noti_click", "feed_entry")

    fun sendReloadButtonClickReloadOnErrorEvent(count: Int, sessionId: String) =
        track("reload_button_click", "reload_on_error", mapOf("count" to count, SESSION_ID to sessionId))

    fun sendReloadButtonShowReloadButtonShowEvent(count: Int, sessionId: String) =
        track("reload_button_show", "reload_button_show", mapOf("count" to count, SESSION_ID to sessionId))

    /**
     * Shared attribute names, so every event spells the session and placement keys the same way.
     */
    private companion object {
        const val SESSION_ID = "feed_session_id"
        const val PLACEMENT_ID = "placement_id"
    }
}
