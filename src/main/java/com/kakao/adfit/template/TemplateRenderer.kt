/*
 * Walks the template's node tree from rootViewModel and builds a matching Android view for each
 * node, recursing through containers. Each theme-dependent value (text, colors, image, background
 * color) is resolved by themeName. Images come only from the preloaded map keyed by URL, so an
 * image URL missing from the map shows nothing. Sizes, paddings, margins and radii are converted
 * from dp with the screen density, and each child's layout params match the type of its parent
 * group. Clicks on linked nodes go to the ClickListener passed to createView.
 */
package com.kakao.adfit.template

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.adfit.property.BorderStyle
import com.kakao.adfit.property.ImageValue
import com.kakao.adfit.property.Variant
import com.kakao.adfit.template.view.ClickListener
import com.kakao.adfit.viewmodel.ButtonViewModel
import com.kakao.adfit.viewmodel.ColumnViewModel
import com.kakao.adfit.viewmodel.ContainerNode
import com.kakao.adfit.viewmodel.ImageNode
import com.kakao.adfit.viewmodel.Node
import com.kakao.adfit.viewmodel.RowViewModel
import com.kakao.adfit.viewmodel.TextNode
import kotlin.math.roundToInt

/**
 * Builds the views of a template for a theme: a box is a FrameLayout, a row or column a
 * LinearLayout, an image an ImageView of the preloaded images, a text a TextView, a button a
 * Button. Sizes are dp (-1 fill, -2 wrap); a node with a link reports its clicks.
 */
internal class TemplateRenderer(
    private val context: Context,
    private val template: NasAd,
    private val images: HashMap<String, BitmapDrawable>,
    private val themeName: String
) {
    /**
     * Density is read once per renderer, and every dp value is multiplied by it. For example, 8dp
     * at density 2.0 gives 16px.
     */
    private val density = context.resources.displayMetrics.density

    /**
     * Returns the root view unattached and with no layout params. Only children get params, from
     * layoutParams.
     */
    fun createView(parent: ViewGroup, listener: ClickListener): View = create(template.rootViewModel, listener)

    /**
     * Negative values pass through unscaled, so -1 and -2 stay MATCH_PARENT and WRAP_CONTENT. For
     * example, 10dp at density 3 gives 30px, while -2 stays -2.
     */
    private fun px(dp: Float) = if (dp < 0f) dp.toInt() else (dp * density).roundToInt()

    /**
     * Maps the nine-point alignment to gravity. START and END follow layout direction, and null
     * gives NO_GRAVITY.
     */
    private fun gravity(align: Variant?) = when (align) {
        Variant.TopLeft -> Gravity.TOP or Gravity.START
        Variant.Top -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
        Variant.TopRight -> Gravity.TOP or Gravity.END
        Variant.Left -> Gravity.CENTER_VERTICAL or Gravity.START
        Variant.Center -> Gravity.CENTER
        Variant.Right -> Gravity.CENTER_VERTICAL or Gravity.END
        Variant.BottomLeft -> Gravity.BOTTOM or Gravity.START
        Variant.Bottom -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        Variant.BottomRight -> Gravity.BOTTOM or Gravity.END
        null -> Gravity.NO_GRAVITY
    }

    private fun create(node: Node, listener: ClickListener): View {
        val view = when (node) {
            is ContainerNode -> {
                // A row keeps LinearLayout's default horizontal orientation. Any other container,
                // such as a box, becomes a FrameLayout that stacks its children.
                val group = when (node) {
                    is RowViewModel -> LinearLayout(context).apply { gravity = gravity(node.contentAlign) }
                    is ColumnViewModel -> LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = gravity(node.contentAlign)
                    }
                    else -> FrameLayout(context)
                }
                // Children are built depth first and added in list order, each with params chosen
                // for this group's type.
                node.children.forEach { group.addView(create(it, listener), layoutParams(group, it)) }
                group
            }
            is ImageNode -> ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                // The view bounds follow the image's proportions only when the node has a positive
                // aspect ratio.
                adjustViewBounds = node.aspectRatio > 0f
                (node.image?.valueFor(themeName) as? ImageValue.Source)?.let { setImageDrawable(images[it.url]) }
            }
            is TextNode -> (if (node is ButtonViewModel) Button(context) else TextView(context)).apply {
                // Text that is missing for the theme, or is not a CharSequence, becomes an empty
                // string.
                text = node.text.valueFor(themeName) as? CharSequence ?: ""
                (node.textColor.valueFor(themeName) as? Int)?.let { setTextColor(it) }
                // fontSize is applied as dp, so the text follows density but not the user's font
                // scale.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, node.fontSize)
                maxLines = node.maxLines
                // The setters store a text's alignment in fontFamily, which is why fontFamily is
                // used as the gravity here.
                gravity = gravity(node.fontFamily)
                // Weights of 600 and above are drawn bold. For example, 500 stays normal and 700
                // becomes bold.
                if (node.fontWeight >= 600) setTypeface(typeface, Typeface.BOLD)
            }
            else -> View(context)
        }
        // Padding is set after the view is built, so it replaces any default padding of the view
        // type, such as a Button's.
        view.setPadding(px(node.paddingLeft), px(node.paddingTop), px(node.paddingRight), px(node.paddingBottom))
        (node.borderStyle as? BorderStyle)?.let { style ->
            view.background = GradientDrawable().apply {
                (style.color.valueFor(themeName) as? Int)?.let { setColor(it) }
                // A positive radius rounds all four corners and takes precedence. topRadius is
                // used only when radius is 0.
                if (style.radius > 0f) cornerRadius = style.radius * density
                else if (style.topRadius > 0f) {
                    val r = style.topRadius * density
                    // cornerRadii takes an x and y value per corner, in the order top-left,
                    // top-right, bottom-right, bottom-left. Only the first four values are set, so
                    // only the top two corners are rounded.
                    cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
                }
                // The stroke width is in dp. A border with no color for the theme is drawn with 0,
                // which is transparent.
                if (style.width > 0f) setStroke(px(style.width), style.overlayColor.valueFor(themeName) as? Int ?: 0)
            }
        }
        // Only nodes with a link get a click listener. It passes the clicked view along with the
        // link's id, URL and trackers.
        node.linkTarget?.let { link ->
            view.setOnClickListener { listener.onClick(it, link.id, link.url, link.clickTrackers) }
        }
        return view
    }

    private fun layoutParams(parent: ViewGroup, node: Node): ViewGroup.MarginLayoutParams {
        // A size of 0 means wrap content, while -1 and -2 pass through px unchanged. For example,
        // a width of 100 at density 2 gives 200px.
        val width = if (node.width == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else px(node.width)
        val height = if (node.height == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else px(node.height)
        val params = if (parent is LinearLayout) {
            // Inside a LinearLayout, weight shares the leftover space along the orientation. The
            // node's own alignment, stored as backgroundStyle, becomes its gravity within the
            // parent.
            LinearLayout.LayoutParams(width, height, node.weight).apply { gravity = gravity(node.backgroundStyle) }
        } else {
            FrameLayout.LayoutParams(width, height, gravity(node.backgroundStyle))
        }
        // Margins are converted like every other dp value, so negative margins pass through
        // unscaled.
        params.setMargins(px(node.marginLeft), px(node.marginTop), px(node.marginRight), px(node.marginBottom))
        return params
    }
}
