/*
 * Gives the parser setter functions that each assign one node or background property directly,
 * with no checks or conversion. A later call for the same property replaces the earlier value.
 * TemplateRenderer reads these properties back when it builds views.
 */
package com.kakao.adfit.template

import com.kakao.adfit.asset.Alignment
import com.kakao.adfit.asset.Background
import com.kakao.adfit.asset.ColorAsset
import com.kakao.adfit.asset.ColorBackground
import com.kakao.adfit.asset.ImageAsset
import com.kakao.adfit.asset.Link
import com.kakao.adfit.asset.TextAsset
import com.kakao.adfit.property.ThemedValue
import com.kakao.adfit.viewmodel.ColumnViewModel
import com.kakao.adfit.viewmodel.ContainerViewModel
import com.kakao.adfit.viewmodel.ImageViewModel
import com.kakao.adfit.viewmodel.RowViewModel
import com.kakao.adfit.viewmodel.TextViewModel
import com.kakao.adfit.viewmodel.ViewModel

/*
 * The setter forms that TemplateParser calls, onto the node and property model: a node's align
 * is its backgroundStyle, a text's align its fontFamily, its size and weight fontSize and
 * fontWeight, a background its borderStyle and a link its linkTarget.
 */
internal fun ThemedValue.put(themeName: String, value: Any?) = setValue(themeName, value)

/**
 * A width of 0 is rendered as wrap content, and -1 and -2 are rendered as match and wrap.
 */
internal fun ViewModel.setWidth(value: Float) { width = value }
internal fun ViewModel.setHeight(value: Float) { height = value }
internal fun ViewModel.setMinWidth(value: Float) { minWidth = value }
internal fun ViewModel.setMinHeight(value: Float) { minHeight = value }
internal fun ViewModel.setMaxWidth(value: Float) { maxWidth = value }
internal fun ViewModel.setMaxHeight(value: Float) { maxHeight = value }
/**
 * The renderer adjusts image bounds only when this value is above 0.
 */
internal fun ViewModel.setAspectRatio(value: Float) { aspectRatio = value }
/**
 * The renderer uses this as the LinearLayout weight when the parent is a row or column.
 */
internal fun ViewModel.setWeight(value: Float) { weight = value }
internal fun ViewModel.setPaddingLeft(value: Float) { paddingLeft = value }
internal fun ViewModel.setPaddingTop(value: Float) { paddingTop = value }
internal fun ViewModel.setPaddingRight(value: Float) { paddingRight = value }
internal fun ViewModel.setPaddingBottom(value: Float) { paddingBottom = value }
internal fun ViewModel.setMarginLeft(value: Float) { marginLeft = value }
internal fun ViewModel.setMarginTop(value: Float) { marginTop = value }
internal fun ViewModel.setMarginRight(value: Float) { marginRight = value }
internal fun ViewModel.setMarginBottom(value: Float) { marginBottom = value }
/**
 * Only the alignment's variant is kept. The renderer turns it into the node's layout gravity
 * inside its parent.
 */
internal fun ViewModel.setAlign(value: Alignment) { backgroundStyle = value.variant }
/**
 * Any Background is stored here, but the renderer draws it only when it is a BorderStyle.
 */
internal fun ViewModel.setBackground(value: Background) { borderStyle = value }
internal fun ViewModel.setLink(value: Link) { linkTarget = value }

/**
 * When this is positive, the renderer ignores the top corner radius.
 */
internal fun ColorBackground.setCornerRadius(value: Float) { radius = value }
internal fun ColorBackground.setTopCornerRadius(value: Float) { topRadius = value }
/**
 * The renderer draws a stroke only for a width above 0, using the border color for the theme.
 */
internal fun ColorBackground.setBorderWidth(value: Float) { width = value }
internal fun ColorBackground.setBorderColor(value: ColorAsset) { overlayColor = value }

internal fun TextViewModel.setText(value: TextAsset) { text = value }
/**
 * The renderer reads this back as the TextView's gravity.
 */
internal fun TextViewModel.setTextAlign(value: Alignment) { fontFamily = value.variant }
internal fun TextViewModel.setTextColor(value: ColorAsset) { textColor = value }
internal fun TextViewModel.setTextSize(value: Float) { fontSize = value }
/**
 * The renderer draws text bold only when this is 600 or more.
 */
internal fun TextViewModel.setTextWeight(value: Int) { fontWeight = value }
internal fun TextViewModel.setMaxLines(value: Int) { maxLines = value }

/**
 * Becomes the column LinearLayout's gravity, which positions all of its children together.
 */
internal fun ColumnViewModel.setContentAlign(value: Alignment) { contentAlign = value.variant }
internal fun RowViewModel.setContentAlign(value: Alignment) { contentAlign = value.variant }
internal fun ImageViewModel.setImage(value: ImageAsset) { image = value }
/**
 * The order of this list is the order in which the renderer adds the child views.
 */
internal fun ContainerViewModel.setChildren(value: List<ViewModel>) { children = value }
