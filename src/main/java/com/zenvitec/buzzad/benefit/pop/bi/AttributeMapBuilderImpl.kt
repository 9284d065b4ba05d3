/*
 * Builds each attribute map as a small immutable map keyed by the toString of a tracker
 * EventAttributeKey, so callers can merge them with plus.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventAttributeKey
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

/**
 * Each map holds only what is known: no session, no purpose screen or no icon leaves its key out.
 */
class AttributeMapBuilderImpl : AttributeMapBuilder {
    /**
     * With a session, the map has one entry, POP_SESSION_ID to its id.
     */
    override fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any> =
        popEventSession?.let { mapOf(EventAttributeKey.POP_SESSION_ID.toString() to it.id) } ?: emptyMap()

    /**
     * The enum name is lowercased, so a purpose screen named MAIN_FEED would be sent as main_feed.
     */
    override fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any> =
        popParams.extraShowPopParam?.let { mapOf(EventAttributeKey.PURPOSE_SCREEN.toString() to it.purposeScreen.name.lowercase()) } ?: emptyMap()

    /**
     * The icon is named by its resource entry, the theme's icon while no content is shown yet.
     */
    override fun buildIconAttributeMap(context: Context, popConfig: PopConfig, popHoverContent: PopHoverContent?, theme: BuzzAdPopTheme): Map<String, Any> {
        // getResourceEntryName throws for an id that is not a resource, so both the content's icon
        // and the theme's icon must be real resources.
        val iconRes = popHoverContent?.currentIconRes ?: theme.iconResId
        return mapOf(
            EventAttributeKey.ICON.toString() to context.resources.getResourceEntryName(iconRes),
            EventAttributeKey.ICON_NAME.toString() to context.getString(theme.popName),
        )
    }

    /**
     * Always one entry, true or false, unlike the maps above that may be empty.
     */
    override fun buildPermissionAttributeMap(permissionNeeded: Boolean): Map<String, Any> =
        mapOf(EventAttributeKey.PERMISSION_NEEDED.toString() to permissionNeeded)
}
