/*
 * Declares the node subtypes that the renderer turns into views. Rows and columns carry a content
 * alignment, a button is a text node drawn as a Button, and an image node holds a themed image
 * value.
 */
package com.kakao.adfit.viewmodel

import com.kakao.adfit.property.ImageValue
import com.kakao.adfit.property.Variant

/* The template parser's names for the node model. */
typealias ViewModel = Node
typealias ContainerViewModel = ContainerNode
typealias TextViewModel = TextNode
typealias ImageViewModel = ImageNode

open class ImageNode : Node() {
    var image: ImageValue? = null
}

/**
 * Has no fields of its own. The renderer builds any container that is not a row or column as a
 * FrameLayout.
 */
class BoxViewModel : ContainerNode()

class ColumnViewModel : ContainerNode() {
    var contentAlign: Variant? = null
}

class RowViewModel : ContainerNode() {
    var contentAlign: Variant? = null
}

class ButtonViewModel : TextNode()
