/*
 * Wraps one loaded popup ad item and exposes what is needed to show it. Construction splits the
 * item's display info into a popup style and a position, maps the style to the public Type, and
 * subscribes once to an asset loader session so the request policy hears about the first display.
 * loadImages fetches every template image concurrently and stores them, keyed by URL, in the map
 * that createRenderer hands to each TemplateRenderer. release and sendTrackers report to the
 * request policy and to tracker URLs respectively.
 */
package com.kakao.adfit.ads.popup

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.View
import com.kakao.adfit.config.AdExtras
import com.kakao.adfit.config.AdResult
import com.kakao.adfit.config.AssetLoader
import com.kakao.adfit.config.ImageLoaderProvider
import com.kakao.adfit.config.RequestInfo
import com.kakao.adfit.policy.RequestPolicyManager
import com.kakao.adfit.common.AdFitLogger
import com.kakao.adfit.common.AdHandle
import com.kakao.adfit.common.Disposer
import com.kakao.adfit.common.ViewStateDelegate
import com.kakao.adfit.template.AdItem
import com.kakao.adfit.template.TemplateRenderer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList

internal class LoadedPopupAd(
    private val context: Context,
    adUnitId: String,
    responseId: String,
    private val model: AdItem,
    private val options: AdExtras?,
    private val condition: RequestPolicyManager
) : AdFitPopupAd() {

    private val loadedImages: HashMap<String, BitmapDrawable> = hashMapOf()
    private val requestInfo = RequestInfo(context, responseId, adUnitId, model.requestOptions)
    /**
     * True only when options is non-null and its displayDismissToday is true; null options give
     * false.
     */
    private val testMode = options?.displayDismissToday == true

    val logTag: String = "AdFitPopupAd($adUnitId/$responseId)"
    val assetLoader = AssetLoader(context, model.loadSettings, requestInfo)
    val displayType: PopupStyle
    override val type: Type
    val layoutType: Position

    init {
        // The part before the first "/" selects the style and the part after it selects the
        // position; a missing part reaches parse as null.
        val displayList = model.displayInfo.split("/")
        displayType = parseDisplayType(displayList.getOrNull(0))
        // This when has no else branch, so any new PopupStyle value needs a mapping here before
        // the code compiles.
        type = when (displayType) {
            PopupStyle.Transition -> Type.Transition
            PopupStyle.Exit -> Type.Exit
        }
        layoutType = parseLayout(displayList.getOrNull(1))

        // 세션 이벤트가 오면 요청 정책에 알리고 구독을 해제합니다.
        val session = assetLoader.createSession()
        // A placeholder is created first so the lambda can capture the var; the lambda reads
        // disposer when it runs, which after the next line is the session subscription, so
        // onDisplayed is reported once and then the subscription is dropped.
        var disposer: Disposer = Disposer.instance.create()
        disposer = session.subscribe {
            condition.onDisplayed()
            disposer.dispose()
        }
    }

    fun createRenderer(context: Context) = TemplateRenderer(
        context,
        model.templateSource,
        loadedImages,
        "default"
    )

    /**
     * Returns null when no click result is registered under the id.
     */
    fun findAsset(id: String) = model.clickResults[id]

    // 모든 이미지를 미리 로드하며, 하나라도 실패하면 false를 반환합니다.
    suspend fun loadImages(): Boolean {
        val images = model.getImageUrls("default")
        // An ad without images counts as loaded and never touches the image loader.
        if (images.isEmpty()) return true

        val logEnabled = AdFitLogger.isDebugEnabled()
        // Stays zero when debug logging is off; it is only read inside logEnabled branches.
        var startTime = 0L
        if (logEnabled) {
            AdFitLogger.debug("Image preparing started.")
            startTime = SystemClock.elapsedRealtime()
        }

        val loadedImages = try {
            val imageLoader = ImageLoaderProvider.instance.getSession(context).imageLoader
            val resources = context.resources
            val flows = ArrayList<Flow<Pair<String, BitmapDrawable>>>(images.size)
            images.forEach { url ->
                val loader = imageLoader.load(url)
                flows.add(PopupImageFlow(loader, url, resources))
            }
            // merge collects all per-URL flows concurrently, and toList suspends until every one
            // completes.
            val result = flows.merge().toList()
            // For example, three URLs yielding only two pairs throws here, and the catch below
            // turns that into a false result.
            if (result.size != images.size) {
                throw RuntimeException("The number of loaded images does not match the number of requested URLs. [req = ${images.size}][result = ${result.size}]")
            }
            if (logEnabled) {
                AdFitLogger.debug("Image preparing completed. [elapsed = ${SystemClock.elapsedRealtime() - startTime} ms]")
            }
            result
        } catch (e: Exception) {
            if (logEnabled) {
                AdFitLogger.debug("Image preparing failed. [elapsed = ${SystemClock.elapsedRealtime() - startTime} ms]")
            }
            null
        }

        if (loadedImages != null) {
            // Keys are URLs, so a URL listed twice passes the size check but leaves a single
            // entry.
            this.loadedImages.putAll(loadedImages)
        }

        return loadedImages != null
    }

    fun createViewTracker(name: String, v: View, viewDelegate: ViewStateDelegate) =
        AdHandle(name, v, viewDelegate, assetLoader, options)

    fun release() {
        condition.onRelease()
    }

    fun sendTrackers(trackers: List<String>) {
        if (trackers.isEmpty()) return
        // An empty list returns early, so no image loader session is fetched.
        ImageLoaderProvider.instance.getSession(context).send(trackers, null, requestInfo)
    }

    private fun parseLayout(layout: String?) = Position.parse(layout)

    private fun parseDisplayType(type: String?) = PopupStyle.parse(type)

    fun isTestMode() = testMode

    /**
     * Adapts a loader flow of AdResult values into (url, drawable) pairs and converts a Failure
     * into an exception.
     */
    private class PopupImageFlow(
        private val flow: Flow<AdResult<Bitmap>>,
        private val url: String,
        private val resources: Resources
    ) : Flow<Pair<String, BitmapDrawable>> {

        override suspend fun collect(collector: FlowCollector<Pair<String, BitmapDrawable>>) {
            flow.collect(PopupImageCollector(collector, url, resources))
        }

        private class PopupImageCollector(
            private val collector: FlowCollector<Pair<String, BitmapDrawable>>,
            private val url: String,
            private val resources: Resources
        ) : FlowCollector<AdResult<Bitmap>> {

            override suspend fun emit(value: AdResult<Bitmap>) {
                when (value) {
                    is AdResult.Success -> {
                        // The drawable is built with the context's Resources so that its density
                        // matches the display.
                        collector.emit(url to BitmapDrawable(resources, value.value))
                    }
                    is AdResult.Failure -> {
                        // Throwing from emit aborts the merged collection, so one failed image
                        // fails the whole loadImages call.
                        throw RuntimeException(
                            "Image loading failed. [url = $url]",
                            value.exception
                        )
                    }
                }
            }
        }
    }
}
