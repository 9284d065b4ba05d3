/*
 * Turns a JSON ad template into a Template made of a tree of view models plus event trackers and
 * links. parseTemplate first fills the image, text and color tables and the link map from the
 * "template" object. Only then does it build the view-model tree from "layout" through createNode,
 * which calls the apply* methods recursively. Values written as "@image/", "@text/", "@color/" or
 * "@link/" references are looked up in those tables, and a missing id throws
 * NasAdAssetNotFoundException. The tables are instance fields that are never cleared, so a later
 * parse on the same instance adds to the entries an earlier parse left behind.
 */
package com.kakao.adfit.template

import android.graphics.Color

import com.kakao.adfit.ads.nas.NasAdAssetNotFoundException
import com.kakao.adfit.asset.Alignment
import com.kakao.adfit.asset.Background
import com.kakao.adfit.asset.ColorAsset
import com.kakao.adfit.asset.ColorBackground
import com.kakao.adfit.asset.ImageAsset
import com.kakao.adfit.asset.Link
import com.kakao.adfit.asset.TextAsset
import com.kakao.adfit.property.ImageValue
import com.kakao.adfit.tracking.EventTrackers
import com.kakao.adfit.util.optFloatOrNull
import com.kakao.adfit.util.optIntOrNull
import com.kakao.adfit.util.optStringOrNull
import com.kakao.adfit.viewmodel.BoxViewModel
import com.kakao.adfit.viewmodel.ButtonViewModel
import com.kakao.adfit.viewmodel.ColumnViewModel
import com.kakao.adfit.viewmodel.ContainerViewModel
import com.kakao.adfit.viewmodel.ImageViewModel
import com.kakao.adfit.viewmodel.RowViewModel
import com.kakao.adfit.viewmodel.TextViewModel
import com.kakao.adfit.viewmodel.ViewModel

import org.json.JSONObject

/**
 * Asset tables are filled during parseTemplate's first phase and only read afterwards, so every
 * reference in the layout must name an id that was declared under "assets" or "links".
 */
internal class TemplateParser {

    /**
     * Keyed by asset id, and each ImageAsset holds one source per asset group name; texts and
     * colors follow the same layout.
     */
    private val images = hashMapOf<String, ImageAsset>()
    private val texts = hashMapOf<String, TextAsset>()
    private val colors = hashMapOf<String, ColorAsset>()
    /**
     * Replaced as a whole only when the template has a "links" array, otherwise whatever an
     * earlier parse stored stays in place.
     */
    private var links: Map<String, Link> = emptyMap()

    /**
     * Unknown or missing "type" yields null, which applyChildren drops and parseTemplate rejects
     * for the root; NasAdAssetNotFoundException from any resolver passes through unchanged.
     */
    private fun createNode(json: JSONObject): ViewModel? {
        return when (json.optStringOrNull("type")) {
            "box" -> BoxViewModel()
                .apply { applyBoxAttributes(json, this) }
            "button" -> ButtonViewModel()
                .apply { applyButtonAttributes(json, this) }
            "column" -> ColumnViewModel()
                .apply { applyColumnAttributes(json, this) }
            "image" -> ImageViewModel()
                .apply { applyImageAttributes(json, this) }
            "row" -> RowViewModel()
                .apply { applyRowAttributes(json, this) }
            "text" -> TextViewModel()
                .apply { applyTextAttributes(json, this) }
            else -> null
        }
    }

    /**
     * Assets and links must be read before createNode runs, because the apply* methods resolve
     * references against the tables filled here.
     */
    fun parseTemplate(src: JSONObject): Template {
        val templateJson = src.optJSONObject("template")
        if (templateJson == null) {
            throw RuntimeException("Could not find a \"template\".")
        }
        var eventMap: EventTrackers? = null
        // Any exception while reading events, links or assets is rewrapped, so callers see one
        // generic failure for this phase.
        try {
            var stringMap: Map<String, Link>?
            eventMap = templateJson.readEvents("events")
            stringMap = templateJson.readLinks("links")
            // readLinks returns null when "links" is absent or not an array, in which case the
            // existing map is kept.
            if (stringMap != null) {
                links = stringMap
            }
            val assets = templateJson.optJSONArray("assets")
            if (assets != null) {
                val assetsLength = assets.length()
                for (i in 0 until assetsLength) {
                    val asset = assets.optJSONObject(i) ?: continue

                    // Unnamed groups all share the "default" key, so two unnamed groups defining
                    // the same id make the later entry go through put with that same key.
                    val groupId = asset.optStringOrNull("name") ?: "default"

                    val images = asset.optJSONArray("images")
                    if (images != null) {
                        val imagesLength = images.length()
                        for (j in 0 until imagesLength) {
                            val image = images.optJSONObject(j) ?: continue
                            val assetId = image.optStringOrNull("id") ?: continue
                            // An image entry missing id, width, height or url is skipped silently
                            // rather than failing the parse.
                            val width = image.optIntOrNull("width") ?: continue
                            val height = image.optIntOrNull("height") ?: continue
                            val url = image.optStringOrNull("url") ?: continue
                            val data = ImageValue.Source(width, height, url)

                            // The same id in several groups merges into one asset; for example
                            // "logo" in groups "a" and "b" becomes a single ImageAsset created
                            // with "a" and then given "b" through put.
                            val existing = this.images[assetId]
                            if (existing != null) {
                                existing.put(groupId, data)
                            } else {
                                this.images[assetId] = ImageAsset(groupId, data)
                            }
                        }
                    }

                    val texts = asset.optJSONArray("texts")
                    if (texts != null) {
                        val textsLength = texts.length()
                        for (j in 0 until textsLength) {
                            val text = texts.optJSONObject(j) ?: continue
                            val assetId = text.optStringOrNull("id") ?: continue
                            val data = text.optStringOrNull("text") ?: continue

                            val existing = this.texts[assetId]
                            if (existing != null) {
                                existing.put(groupId, data)
                            } else {
                                this.texts[assetId] = TextAsset(groupId, data)
                            }
                        }
                    }

                    val colors = asset.optJSONArray("colors")
                    if (colors != null) {
                        val colorsLength = colors.length()
                        for (j in 0 until colorsLength) {
                            val color = colors.optJSONObject(j) ?: continue
                            val assetId = color.optStringOrNull("id") ?: continue
                            // Values that Color.parseColor rejects come back as null and the entry
                            // is skipped.
                            val data = color.readColorValue("value") ?: continue

                            val existing = this.colors[assetId]
                            if (existing != null) {
                                existing.put(groupId, data)
                            } else {
                                this.colors[assetId] = ColorAsset(groupId, data)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            throw RuntimeException("Failed to parse JSON data.", e)
        }

        val layout = templateJson.optJSONObject("layout")
        if (layout == null) {
            throw RuntimeException("Could not find a \"layout\".")
        }
        val node: ViewModel?
        try {
            // Missing-asset errors are rethrown as they are so they stay distinguishable from
            // malformed JSON, which is wrapped.
            node = createNode(layout)
        } catch (e: NasAdAssetNotFoundException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException("Failed to parse JSON data.", e)
        }

        // Only links whose URL is not an http(s) address are kept
        val validLinks = links.filterValues {
            !it.url.startsWith("https://", true) && !it.url.startsWith("http://", true)
        }
        // dspId and appProductType default to an empty string, while a null root still fails here
        // after all the other parsing has been done.
        return Template(
            dspId = templateJson.optString("dspId", ""),
            rootViewModel = node ?: throw RuntimeException("Could not find a \"rootViewModel\"."),
            events = eventMap ?: EventTrackers(),
            links = validLinks,
            appProductType = templateJson.optStringOrNull("appProductType") ?: ""
        )
    }

    private fun JSONObject.readColor(key: String): ColorAsset? {
        optStringOrNull(key)?.also {
            return resolveColorValue(it)
        }
        return null
    }

    private fun JSONObject.readColorValue(key: String): Int? {
        optStringOrNull(key)?.also {
            return parseColor(it)
        }
        return null
    }

    /**
     * Returns a background only for a color reference or a "#"-style hex literal; any other string
     * gives null and sends applyLayoutAttributes down its no-background branch.
     */
    private fun JSONObject.readBackground(key: String): Background? {
        optStringOrNull(key)?.also {
            return resolveColorFill(it)
        }
        return null
    }

    private fun JSONObject.readImage(key: String): ImageAsset? {
        optStringOrNull(key)?.also {
            return resolveImage(it)
        }
        return null
    }

    /**
     * Never null for a present key, since a non-reference string becomes a literal TextAsset.
     */
    private fun JSONObject.readTextValue(key: String): TextAsset? {
        return optStringOrNull(key)?.let { resolveText(it) }
    }

    private fun JSONObject.readLink(key: String): Link? {
        return optStringOrNull(key)?.let { resolveLink(it) }
    }

    /**
     * A later entry with the same id overwrites an earlier one, and entries without id or url are
     * skipped.
     */
    private fun JSONObject.readLinks(key: String): Map<String, Link>? {
        val linksJson = optJSONArray(key) ?: return null
        val items = hashMapOf<String, Link>()
        for (i in 0 until linksJson.length()) {
            val item = linksJson.optJSONObject(i) ?: continue
            val id = item.optStringOrNull("id") ?: continue
            val url = item.optStringOrNull("url") ?: continue
            // Non-string elements in "clicktrackers" are silently dropped.
            val tracker: List<String>? = item.optJSONArray("clicktrackers")?.let { clicktrackers ->
                ArrayList<String>(clicktrackers.length()).also { list ->
                    for (i in 0 until clicktrackers.length()) {
                        (clicktrackers.opt(i) as? String)?.also {
                            list.add(it)
                        }
                    }
                }
            }
            // clickTrackers is an empty list both when the array is missing and when it has no
            // string elements.
            items[id] = Link(
                id = id,
                url = url,
                clickTrackers = tracker?.ifEmpty { null } ?: emptyList()
            )
        }
        return items
    }

    /**
     * Numbers are used directly; any other type, including a Long for an integer outside Int
     * range, gives null and leaves the size unset.
     */
    private fun JSONObject.readSize(key: String): Float? {
        val value = opt(key)
        return when (value) {
            is Int -> value.toFloat()
            is Float -> value
            is Double -> value.toFloat()
            is String -> parseSize(value)
            else -> null
        }
    }

    /**
     * A value such as "16:9" gives about 1.7777778; other formats give null.
     */
    private fun JSONObject.readAspectRatio(key: String): Float? {
        val value = optStringOrNull(key)
        return if (value != null) parseAspectRatio(value) else null
    }

    private fun JSONObject.readAlign(key: String): Alignment? {
        val value = optStringOrNull(key)
        return value?.let { parseAlign(it) }
    }

    private fun JSONObject.readFontWeight(key: String): Int? {
        val value = optStringOrNull(key)
        return if (value != null) parseFontWeight(value) else null
    }

    /**
     * Types other than the three listed are ignored, and a present but empty array still yields an
     * empty EventTrackers object rather than null.
     */
    private fun JSONObject.readEvents(key: String): EventTrackers? {
        val events = optJSONArray(key) ?: return null
        return EventTrackers().apply {
            for (i in 0 until events.length()) {
                val item = events.optJSONObject(i) ?: continue
                val type = item.optStringOrNull("type") ?: continue
                val url = item.optStringOrNull("url") ?: continue
                when (type) {
                    "rendered" -> renderedTrackers().add(url)
                    "viewable" -> viewableTrackers().add(url)
                    "hide" -> hideTrackers().add(url)
                }
            }
        }
    }

    /**
     * Shared by every node type through the more specific apply* methods, and it runs before their
     * own attributes are set.
     */
    private fun applyLayoutAttributes(json: JSONObject, node: ViewModel) {
        json.readSize("width")?.also {
            node.setWidth(it)
        }
        json.readSize("height")?.also {
            node.setHeight(it)
        }
        json.optFloatOrNull("minWidth")?.also {
            node.setMinWidth(it)
        }
        json.optFloatOrNull("minHeight")?.also {
            node.setMinHeight(it)
        }
        json.optFloatOrNull("maxWidth")?.also {
            node.setMaxWidth(it)
        }
        json.optFloatOrNull("maxHeight")?.also {
            node.setMaxHeight(it)
        }
        json.readAspectRatio("aspectRatio")?.also {
            node.setAspectRatio(it)
        }
        json.optFloatOrNull("weight")?.also {
            node.setWeight(it)
        }

        // Padding
        json.optFloatOrNull("padding")?.also {
            node.setPaddingLeft(it)
            node.setPaddingTop(it)
            node.setPaddingRight(it)
            node.setPaddingBottom(it)
        }
        // Applied after "padding" so axis keys and then per-side keys win; for example padding 8
        // with paddingLeft 4 gives left 4 and 8 on the other three sides.
        json.optFloatOrNull("paddingHorizontal")?.also {
            node.setPaddingLeft(it)
            node.setPaddingRight(it)
        }
        json.optFloatOrNull("paddingVertical")?.also {
            node.setPaddingTop(it)
            node.setPaddingBottom(it)
        }
        json.optFloatOrNull("paddingLeft")?.also {
            node.setPaddingLeft(it)
        }
        json.optFloatOrNull("paddingTop")?.also {
            node.setPaddingTop(it)
        }
        json.optFloatOrNull("paddingRight")?.also {
            node.setPaddingRight(it)
        }
        json.optFloatOrNull("paddingBottom")?.also {
            node.setPaddingBottom(it)
        }

        // Margin
        json.optFloatOrNull("margin")?.also {
            node.setMarginLeft(it)
            node.setMarginTop(it)
            node.setMarginRight(it)
            node.setMarginBottom(it)
        }
        // Same precedence as padding: the all-sides value is set first, then the axis values, then
        // the per-side values.
        json.optFloatOrNull("marginHorizontal")?.also {
            node.setMarginLeft(it)
            node.setMarginRight(it)
        }
        json.optFloatOrNull("marginVertical")?.also {
            node.setMarginTop(it)
            node.setMarginBottom(it)
        }
        json.optFloatOrNull("marginLeft")?.also {
            node.setMarginLeft(it)
        }
        json.optFloatOrNull("marginTop")?.also {
            node.setMarginTop(it)
        }
        json.optFloatOrNull("marginRight")?.also {
            node.setMarginRight(it)
        }
        json.optFloatOrNull("marginBottom")?.also {
            node.setMarginBottom(it)
        }

        json.readAlign("align")?.also {
            node.setAlign(it)
        }

        // Background
        json.readBackground("background")?.also { bg ->
            node.setBackground(bg)
            // Corner and border settings apply only to a ColorBackground; other Background kinds
            // ignore them.
            if (bg is ColorBackground) {
                // A positive backgroundCornerRadius wins; the top radius is read only when the
                // full radius is missing or not positive, for example radius 0 with top 6 rounds
                // only the top corners by 6.
                json.optFloatOrNull("backgroundCornerRadius")?.takeIf { it > 0f }?.also { radius ->
                    bg.setCornerRadius(radius)
                } ?: json.optFloatOrNull("backgroundTopCornerRadius")?.also { radius ->
                    if (radius > 0f) bg.setTopCornerRadius(radius)
                }

                // Border color is read only when the width is positive, so a color given without a
                // width has no effect.
                json.optFloatOrNull("backgroundBorderWidth")?.also { width ->
                    if (width > 0f) {
                        bg.setBorderWidth(width)
                        json.readColor("backgroundBorderColor")?.also {
                            bg.setBorderColor(it)
                        }
                    }
                }
            }
        } ?: run {
            // Runs when "background" is missing or unresolvable, for example "red", and creates a
            // transparent background only if a corner radius or border needs something to draw on.
            var bg = json.optFloatOrNull("backgroundCornerRadius")?.let { radius ->
                if (radius > 0f) ColorBackground(ColorAsset.transparent())
                    .apply {
                        node.setBackground(this)
                        setCornerRadius(radius)
                    }
                else null
            }
            if (bg == null) {
                bg = json.optFloatOrNull("backgroundTopCornerRadius")?.let { radius ->
                    if (radius > 0f) ColorBackground(ColorAsset.transparent())
                        .apply {
                            node.setBackground(this)
                            setTopCornerRadius(radius)
                        }
                    else null
                }
            }
            // Reuses the background made for the corners when there is one, so a radius and a
            // border end up on the same object.
            json.optFloatOrNull("backgroundBorderWidth")?.also { width ->
                if (width > 0f) {
                    val border = bg ?: ColorBackground(ColorAsset.transparent()).apply {
                        node.setBackground(this)
                    }
                    border.setBorderWidth(width)
                    json.readColor("backgroundBorderColor")?.also {
                        border.setBorderColor(it)
                    }
                }
            }
        }

        // Only "@link/" references are read, and plain URLs are ignored; resolution uses the
        // unfiltered link map.
        json.readLink("link")?.also {
            node.setLink(it)
        }
    }

    private fun applyBoxAttributes(json: JSONObject, node: BoxViewModel) {
        applyContainerAttributes(json, node)
    }

    /**
     * A button takes exactly the text attributes and nothing else.
     */
    private fun applyButtonAttributes(json: JSONObject, node: ButtonViewModel) {
        applyTextAttributes(json, node)
    }

    private fun applyTextAttributes(json: JSONObject, node: TextViewModel) {
        applyLayoutAttributes(json, node)

        json.readTextValue("text")?.also {
            node.setText(it)
        }

        json.readAlign("textAlign")?.also {
            node.setTextAlign(it)
        }

        json.readColor("textColor")?.also {
            node.setTextColor(it)
        }

        json.optFloatOrNull("textSize")?.also {
            node.setTextSize(it)
        }

        // A numeric textWeight wins; textStyle is read only when textWeight is absent, so "bold"
        // gives 600.
        json.optIntOrNull("textWeight")?.also {
            node.setTextWeight(it)
        } ?: json.readFontWeight("textStyle")?.also {
            node.setTextWeight(it)
        }

        json.optIntOrNull("maxLines")?.also {
            node.setMaxLines(it)
        }
    }

    private fun applyColumnAttributes(json: JSONObject, node: ColumnViewModel) {
        applyContainerAttributes(json, node)

        json.readAlign("contentAlign")?.also {
            node.setContentAlign(it)
        }
    }

    private fun applyImageAttributes(json: JSONObject, node: ImageViewModel) {
        applyLayoutAttributes(json, node)
        // A plain or missing "src" falls back to a literal "url", but an unknown "@image/" id
        // throws instead of falling back.
        json.readImage("src")?.also {
            node.setImage(it)
        } ?: json.optStringOrNull("url")?.also {
            node.setImage(ImageAsset(it))
        }
    }

    private fun applyRowAttributes(json: JSONObject, node: RowViewModel) {
        applyContainerAttributes(json, node)

        json.readAlign("contentAlign")?.also {
            node.setContentAlign(it)
        }
    }

    private fun applyContainerAttributes(json: JSONObject, node: ContainerViewModel) {
        applyLayoutAttributes(json, node)
        applyChildren(json, node)
    }

    /**
     * Each child goes through createNode, so grandchildren are built recursively depth-first.
     */
    private fun applyChildren(json: JSONObject, node: ContainerViewModel) {
        val content = json.optJSONArray("content") ?: return
        arrayListOf<ViewModel>().also { list ->
            for (i in 0 until content.length()) {
                createNode(content.optJSONObject(i))?.also { child ->
                    list.add(child)
                }
            }
            // An empty result, meaning every child was null or of an unknown type, leaves the
            // node's children untouched.
            if (list.isNotEmpty()) {
                node.setChildren(list)
            }
        }
    }

    /**
     * "wrap" gives -2f, "fill" gives -1f, "12.5" gives 12.5f, and anything else gives null so the
     * size stays unset.
     */
    private fun parseSize(value: String): Float? {
        return when (value) {
            "wrap" -> -2.0f
            "fill" -> -1.0f
            else -> value.toFloatOrNull()
        }
    }

    /**
     * Both parts must be positive numbers; "0:1", "4/3" and "a:b" all give null.
     */
    private fun parseAspectRatio(value: String): Float? {
        val parts = value.split(':')
        if (parts.size == 2) {
            val w = parts[0].toFloatOrNull()
            val h = parts[1].toFloatOrNull()
            if (w != null && h != null && w > 0f && h > 0f) {
                return w / h
            }
        }
        return null
    }

    /**
     * Matching is case-sensitive, so "Center" gives null and the alignment is left unset.
     */
    private fun parseAlign(value: String): Alignment? {
        return when (value) {
            "topLeft" -> Alignment.TopLeft
            "topCenter" -> Alignment.TopCenter
            "topRight" -> Alignment.TopRight
            "centerLeft" -> Alignment.CenterLeft
            "center" -> Alignment.Center
            "centerRight" -> Alignment.CenterRight
            "bottomLeft" -> Alignment.BottomLeft
            "bottomCenter" -> Alignment.BottomCenter
            "bottomRight" -> Alignment.BottomRight
            else -> null
        }
    }

    /**
     * Any other keyword gives null; other weights have to be given through the numeric textWeight.
     */
    private fun parseFontWeight(value: String): Int? {
        return when (value) {
            "normal" -> 400
            "bold" -> 600
            else -> null
        }
    }

    private fun resolveImage(value: String): ImageAsset? {
        return if (value.startsWith("@image/")) {
            val assetId = value.substring(7)
            images[assetId] ?: throw NasAdAssetNotFoundException("image", assetId)
        } else {
            null
        }
    }

    /**
     * Never returns null: a non-reference string is wrapped as a literal value.
     */
    private fun resolveText(value: String): TextAsset {
        return if (value.startsWith("@text/")) {
            val assetId = value.substring(6)
            texts[assetId] ?: throw NasAdAssetNotFoundException("text", assetId)
        } else {
            TextAsset(value = value)
        }
    }

    /**
     * A literal is passed to Color.parseColor, and a rejected value gives null instead of
     * throwing.
     */
    private fun resolveColorValue(value: String): ColorAsset? {
        return if (value.startsWith("@color/")) {
            val assetId = value.substring(7)
            colors[assetId] ?: throw NasAdAssetNotFoundException("color", assetId)
        } else {
            parseColor(value)?.let {
                ColorAsset(value = it)
            }
        }
    }

    private fun resolveColorFill(value: String): Background? {
        return if (value.startsWith("@color/")) {
            val assetId = value.substring(7)
            colors[assetId]?.let {
                ColorBackground(it)
            } ?: throw NasAdAssetNotFoundException("color", assetId)
        } else {
            // Only "#RRGGBB" or "#AARRGGBB" literals (length 7 or 9) are accepted here, so a name
            // like "red" gives no fill even though parseColor would accept it.
            if (value.startsWith("#") && (value.length == 7 || value.length == 9)) {
                resolveColorValue(value)?.let { ColorBackground(it) }
            } else {
                null
            }
        }
    }

    private fun parseColor(value: String): Int? {
        // Color.parseColor throws for unknown formats, and that exception is turned into null.
        return try {
            Color.parseColor(value)
        } catch (e: Exception) {
            null
        }
    }

    private fun resolveLink(value: String): Link? {
        return if (value.startsWith("@link/")) {
            val assetId = value.substring(6)
            links[assetId] ?: throw NasAdAssetNotFoundException("link", assetId)
        } else {
            null
        }
    }
}
