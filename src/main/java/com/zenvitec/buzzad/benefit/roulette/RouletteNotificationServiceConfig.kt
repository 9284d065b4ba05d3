/*
 * Immutable set of optional notification settings for the roulette service, created only through
 * Builder. Chained setter calls fill the builder, and build() passes it to the private
 * constructor, which copies each value across.
 */
package com.zenvitec.buzzad.benefit.roulette

class RouletteNotificationServiceConfig private constructor(
    val channelName: String?,
    val largeIconResourceId: Int?,
    val smallIconResourceId: Int?,
    val text: String?,
    val title: String?,
) {
    private constructor(builder: Builder) : this(
        channelName = builder.channelName,
        largeIconResourceId = builder.largeIconResourceId,
        smallIconResourceId = builder.smallIconResourceId,
        text = builder.text,
        title = builder.title,
    )

    /**
     * Every field starts null and has a private setter, so values change only through the chaining
     * methods, and any field left unset stays null in the built config.
     */
    class Builder {
        var channelName: String? = null
            private set
        var largeIconResourceId: Int? = null
            private set
        var smallIconResourceId: Int? = null
            private set
        var text: String? = null
            private set
        var title: String? = null
            private set

        fun channelName(channelName: String) = apply { this.channelName = channelName }

        fun largeIconResourceId(largeIconResourceId: Int) =
            apply { this.largeIconResourceId = largeIconResourceId }

        fun smallIconResourceId(largeIconResourceId: Int) =
            apply { this.smallIconResourceId = largeIconResourceId }

        fun text(text: String) = apply { this.text = text }

        fun title(title: String) = apply { this.title = title }

        fun build() = RouletteNotificationServiceConfig(this)
    }
}
