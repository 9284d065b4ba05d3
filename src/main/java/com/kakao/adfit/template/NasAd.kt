/*
 * Ad model that holds the DSP id, the root of the view-model node tree, a tracker, action links
 * and product type. The secondary constructor casts its typed trackers and links into the primary
 * fields. tracker() returns that tracker to AdModel callers. textsFor walks the tree from the root
 * for one theme.
 */
package com.kakao.adfit.template

import com.kakao.adfit.config.AdModel
import com.kakao.adfit.config.AdTracker
import com.kakao.adfit.property.ImageValue
import com.kakao.adfit.property.LinkTarget
import com.kakao.adfit.tracking.EventTrackers
import com.kakao.adfit.viewmodel.ContainerNode
import com.kakao.adfit.viewmodel.ImageNode
import com.kakao.adfit.viewmodel.Node
import java.util.concurrent.atomic.AtomicInteger

internal class NasAd(
    val dspId: String,
    val rootViewModel: Node,
    private val tracker: AdTracker,
    val actionLinks: Map<*, *>,
    val productType: String
) : AdModel {

    /** The form TemplateParser builds it in. */
    constructor(dspId: String, rootViewModel: Node, events: EventTrackers, links: Map<String, LinkTarget>, appProductType: String) :
        this(dspId, rootViewModel, events as AdTracker, links as Map<*, *>, appProductType)

    companion object {

        private val idCounter = AtomicInteger(1)

    }

    /**
     * Each instance takes the next number from the counter shared by all instances, so the first
     * one created is NasAd-1.
     */
    private val label = "NasAd-${idCounter.getAndIncrement()}"

    override fun tracker(): AdTracker = tracker

    // Collects the distinct, non-empty image URLs of the node tree for the given theme.
    fun textsFor(themeName: String): List<CharSequence> {
        val result = mutableSetOf<CharSequence>()
        // Used as a stack, so removeLast makes the walk depth-first, with later children visited
        // before earlier ones.
        val queue = ArrayDeque<Node>()
        queue.addLast(rootViewModel)

        while (queue.isNotEmpty()) {
            when (val node = queue.removeLast()) {
                is ImageNode -> {
                    // Missing theme entries fall back to the default theme in valueFor, and the
                    // stored value must be a Source or this cast throws.
                    val url = (node.image?.valueFor(themeName) as ImageValue.Source?)?.url
                    if (!url.isNullOrEmpty()) result.add(url)
                }
                is ContainerNode -> queue.addAll(node.children)
            }
        }

        // The set keeps first-seen order, so a URL found twice appears once, at its first
        // position.
        return result.toList()
    }

}
