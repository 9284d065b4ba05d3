/*
 * Reads the message, icon and landing URL from the repository's remote config, and keeps a
 * last-shown time and two counters in its store, all for one unit. getMessage and
 * resetFrequencyCappingCountIfNeeded both measure from lastShownTime. This class only reads that
 * value; it changes only when its setter is called.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

/**
 * The custom message a unit may show in the pop's preview instead of a reward or an article. It
 * is shown only while the remote config turns it on, and at most once per minimum interval; the
 * counts start again once the maximum interval has passed since the last showing.
 */
class CustomPreviewMessageUseCase(private val unitId: String, private val repository: CustomPreviewMessageRepository) {
    val iconUrl: String?
        get() = repository.getRemoteString(unitId, KEY_ICON_URL)

    var lastShownTime: Long
        get() = repository.getLong(unitId, KEY_LAST_SHOWN_TIME)
        set(value) = repository.setLong(unitId, KEY_LAST_SHOWN_TIME, value)

    fun getMessage(): String? {
        val remoteConfig = repository.popRemoteConfig
        // Example: with a minimum interval of 60000 ms and a last showing 30000 ms ago, 30000 <
        // 60000, so no message is given. A unit never shown has lastShownTime 0, so the gap is the
        // whole clock and the check passes.
        if (!remoteConfig.customPreviewMessageEnabled ||
            System.currentTimeMillis() - lastShownTime < remoteConfig.popFrequencyMinInterval
        ) {
            return null
        }
        return repository.getRemoteString(unitId, KEY_MESSAGE)
    }

    fun getLandingUrl(): String? = repository.getRemoteString(unitId, KEY_LANDING_URL)

    fun increaseImpressionCount() = increase(KEY_IMPRESSION_COUNT)

    fun increaseClickCount() = increase(KEY_CLICK_COUNT)

    fun resetFrequencyCappingCountIfNeeded() {
        // Compares with >=, so a gap exactly equal to the maximum interval resets both counters.
        // The last-shown time itself is left unchanged.
        if (System.currentTimeMillis() - lastShownTime >= repository.popRemoteConfig.popFrequencyMaxInterval) {
            repository.setLong(unitId, KEY_IMPRESSION_COUNT, 0L)
            repository.setLong(unitId, KEY_CLICK_COUNT, 0L)
        }
    }

    fun updateConfig() {
        repository.popRemoteConfig.update()
    }

    private fun increase(key: String) {
        // A key never set reads as 0, so the first increase stores 1.
        repository.setLong(unitId, key, repository.getLong(unitId, key) + 1)
    }

    companion object {
        private const val KEY_MESSAGE = "buzzad_pop_custom_preview_message"
        private const val KEY_ICON_URL = "buzzad_pop_custom_preview_message_icon_url"
        private const val KEY_LANDING_URL = "buzzad_pop_custom_preview_message_landing_url"
        private const val KEY_LAST_SHOWN_TIME = "pop-custom-preview-last-shown-time"
        private const val KEY_IMPRESSION_COUNT = "pop-custom-preview-impression-count"
        private const val KEY_CLICK_COUNT = "pop-custom-preview-click-count"
    }
}
