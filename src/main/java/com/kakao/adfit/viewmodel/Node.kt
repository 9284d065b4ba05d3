/*
 * Base of the view-model tree, holding sizes, size limits, margins, paddings, corner and border
 * data, a background Variant and a link target. Each of these defaults to zero or null.
 */
package com.kakao.adfit.viewmodel

import com.kakao.adfit.property.Decoration
import com.kakao.adfit.property.LinkTarget
import com.kakao.adfit.property.Variant

abstract class Node {

    companion object

    var marginTop: Float = 0f

    var marginLeft: Float = 0f

    var marginRight: Float = 0f

    var marginBottom: Float = 0f

    var paddingTop: Float = 0f

    var paddingLeft: Float = 0f

    var paddingRight: Float = 0f

    var paddingBottom: Float = 0f

    var borderWidth: Float = 0f

    var width: Float = 0f

    var height: Float = 0f

    var minWidth: Float = 0f

    var maxWidth: Float = 0f

    var minHeight: Float = 0f

    var maxHeight: Float = 0f

    var cornerRadius: Float = 0f

    var backgroundStyle: Variant? = null

    /**
     * Takes any Decoration subtype, such as BorderStyle, and is null by default.
     */
    var borderStyle: Decoration? = null

    /**
     * Null by default; otherwise holds the id, URL and click trackers for this node.
     */
    var linkTarget: LinkTarget? = null

    /** Width / height; 0f means none. */
    var aspectRatio: Float = 0f

    /** Share of the free space in a row or column; 0f means none. */
    var weight: Float = 0f

}
