/*
 * Declares the four attribute maps a pop event can carry: session, purpose screen, icon and
 * permission need, each keyed by string with non-null values.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

/**
 * Builds the attributes that the pop's events carry.
 */
interface AttributeMapBuilder {
    /**
     * The session may be null; the implementation decides what an absent session yields.
     */
    fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any>
    fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any>
    fun buildIconAttributeMap(context: Context, popConfig: PopConfig, popHoverContent: PopHoverContent?, theme: BuzzAdPopTheme): Map<String, Any>
    fun buildPermissionAttributeMap(permissionNeeded: Boolean): Map<String, Any>
}
