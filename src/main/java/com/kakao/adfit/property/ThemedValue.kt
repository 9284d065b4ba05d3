package com.kakao.adfit.property

sealed class ThemedValue(themeName: String, value: Any?) {

    companion object {
        const val DEFAULT_THEME = "default"
    }

    /**
     * The map starts with just the constructor's theme. The default theme may be absent, in which
     * case valueFor can return null.
     */
    private val values: MutableMap<String, Any?> = mutableMapOf(themeName to value)

    // Falls back to the default theme when the requested theme has no value.
    fun valueFor(themeName: String) = when (themeName) {
        // Asking for the default theme never falls back. For any other theme, a stored null also
        // falls back to the default value.
        DEFAULT_THEME -> values[DEFAULT_THEME]
        else -> values[themeName] ?: values[DEFAULT_THEME]
    }

    fun setValue(themeName: String, value: Any?) {
        values[themeName] = value
    }

}
