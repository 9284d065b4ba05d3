/*
 * Hosts one popup ad by stacking an ad view from the bound ad and a row of option buttons, either
 * at the bottom or centered. bind() clears any previous content and tracker, builds the ad view
 * through the ad's renderer with a PopupClickHandler, builds the buttons with ButtonLayout and,
 * outside the bottom layout, creates a view tracker. onMeasure sizes the ad view within limits
 * taken from the screen, then fits the button row to the ad's width, and shrinks the ad when the
 * stack is too tall. The content height it stores is what layoutChildren uses to place the stack.
 * Attach, focus, visibility and layout callbacks are forwarded to the listener registered through
 * delegate.
 */
package com.kakao.adfit.ads.popup

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.kakao.adfit.common.inappbrowser.activity.IABActivity
import com.kakao.adfit.template.view.ClickListener
import com.kakao.adfit.util.AdFitLogger
import com.kakao.adfit.util.AdHandle
import com.kakao.adfit.util.DeviceUtils
import com.kakao.adfit.util.DisplayUtils
import com.kakao.adfit.util.IntentUtils
import com.kakao.adfit.util.LayoutUtils
import com.kakao.adfit.util.ScreenSizeProvider
import com.kakao.adfit.util.ViewStateDelegate
import com.kakao.adfit.util.ViewUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class PopupAdView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Host callbacks. When shouldOverrideUrl or shouldOverrideClick returns true,
     * PopupClickHandler skips its own handling. onClickHandled receives option-button clicks and
     * clicks the host took over.
     */
    interface ClickEventHandler {
        fun shouldOverrideUrl(url: String): Boolean
        fun shouldOverrideClick(eventName: String, url: String): Boolean
        fun onClickHandled(eventName: String, url: String)
        fun onAdClicked(view: View)
    }

    /**
     * ClickListener handed to the renderer's ad view. Each click either goes to the host override,
     * or opens the URL, sends trackers and notifies listeners.
     */
    private class PopupClickHandler(
        private val clickEventHandler: ClickEventHandler,
        private val popupAd: LoadedPopupAd
    ): ClickListener {

        override fun onClick(v: View, eventName: String, url: String, clickTrackers: List<String>) {
            // A click the host takes over still sends its trackers, but no URL is opened and
            // neither the click event nor onAdClicked fires.
            if (clickEventHandler.shouldOverrideClick(eventName, url)) {
                trackClicks(clickTrackers)
                clickEventHandler.onClickHandled(eventName, url)
                return
            }
            val context = v.context
            // Order is open URL, then send trackers, then notify; the URL may first gain tracking
            // parameters.
            openUrl(context, appendTrackingParams(url, v))
            trackClicks(clickTrackers)
            notifyClicked(v)
        }

        /**
         * Only URLs containing the analytics host string are changed. "b" is "F" when the view is
         * shown, else "B", and "r" is "R" on a device reported rooted, else "N". For example
         * "…?x=1" on a shown, non-rooted device becomes "…?x=1&b=F&r=N". A parse failure is logged
         * and returns the URL unchanged.
         */
        fun appendTrackingParams(url: String, v: View): String {
            return if (!url.contains("analytics.ad.daum.net")) {
                url
            } else {
                try {
                    Uri.parse(url)
                        .buildUpon()
                        .appendQueryParameter("b", if (v.isShown) "F" else "B")
                        .appendQueryParameter("r", if (DeviceUtils.isRooted(v.context)) "R" else "N")
                        .build()
                        .toString()
                } catch (e: Exception) {
                    AdFitLogger.error("Failed to append query parameters. [error = $e]")
                    url
                }
            }
        }

        /**
         * An external open wins first. Failing that, the host may claim the URL. Otherwise it
         * opens in the in-app browser activity, and a failure to start that is logged and
         * swallowed.
         */
        fun openUrl(context: Context, url: String) {
            if (IntentUtils.openExternally(context, url)) {
                return
            }
            if (clickEventHandler.shouldOverrideUrl(url)) {
                return
            }
            try {
                context.startActivity(IABActivity.newIntent(context, url))
            } catch (e: Exception) {
                AdFitLogger.error("Failed to start IABActivity. [error = $e]")
            }
        }

        fun trackClicks(clickTrackers: List<String>) {
            popupAd.sendTrackers(clickTrackers)
        }

        fun notifyClicked(v: View) {
            // The click event is dispatched with a null argument before the host is told.
            popupAd.assetLoader.clickEvent().dispatch(null)
            clickEventHandler.onAdClicked(v)
        }
    }

    /**
     * Builds a FrameLayout of option buttons from the ad's display type. Exit gets one centered
     * Exit button. Transition gets Close at the end edge, plus Done-today at the start edge only
     * in test mode.
     */
    private class ButtonLayout(
        private val context: Context,
        private val model: LoadedPopupAd,
        private val clickHandler: ClickEventHandler
    ) {

        fun build(): View {
            return FrameLayout(context).apply {
                when(model.displayType) {
                    PopupStyle.Exit -> {
                        addView(createButton(PopupOption.ExitOption), LayoutUtils.createLayoutParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                    }
                    PopupStyle.Transition -> {
                        if (model.isTestMode()) {
                            addView(createButton(PopupOption.DoneTodayOption), LayoutUtils.createLayoutParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START.or(Gravity.CENTER_VERTICAL)))
                        }
                        addView(createButton(PopupOption.CloseOption), LayoutUtils.createLayoutParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END.or(Gravity.CENTER_VERTICAL)))
                    }
                }
            }
        }

        /**
         * Produces white, single-line, 16dp text with 10dp padding. Font padding and, on API 28
         * and up, fallback line spacing are turned off to keep the height to the text itself.
         */
        private fun createButton(option: PopupOption): View {
            return TextView(context).apply {
                setText(option.textRes)
                gravity = Gravity.CENTER_VERTICAL
                includeFontPadding = false
                setSingleLine(true)
                maxLines = 1
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                ViewUtils.setPadding(this, DisplayUtils.dpToPx(context, 10))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    isFallbackLineSpacing = false
                }

                val eventName = option.eventName
                // Only options with an event name get a click listener, so the Exit button does
                // nothing here.
                if (!eventName.isNullOrEmpty()) {
                    isClickable = true
                    setOnClickListener {
                        // Looks up the asset for the event name and sends its trackers only when
                        // there are some. It reports the asset's URL, or an empty string when no
                        // asset is found.
                        val asset = model.findAsset(eventName)
                        if (asset != null && !asset.getTrackers().isNullOrEmpty()) {
                            model.sendTrackers(asset.getTrackers())
                        }
                        val url = asset?.getUrl() ?: ""
                        clickHandler.onClickHandled(eventName, url)
                    }
                }
            }
        }
    }

    /**
     * Used as the prefix of debug logs and as the name given to the view tracker; the hash code
     * tells instances apart.
     */
    var name = "AdFitPopupAdView@" + this.hashCode()
        private set

    /**
     * Cached screen dimensions. They are invalidated on configuration change and recalculated at
     * the start of each measure.
     */
    private val screenSize: ScreenSizeProvider =
        ScreenSizeProvider.create(this)

    private var stateListener: ViewStateDelegate.ViewStateListener? = null
    /**
     * View state read by the tracker created in bind(). The listener set through it is the one the
     * lifecycle overrides below call.
     */
    val delegate: ViewStateDelegate = object : ViewStateDelegate {
        override fun isWindowFocused() = hasWindowFocus()
        // True only when this view's own flag and the framework both report it attached.
        override fun isAttached() = attached && isAttachedToWindow
        override fun viewWidth() = measuredWidth
        override fun viewHeight() = measuredHeight
        override fun isViewVisible() = visibility == VISIBLE
        override fun isWindowVisible() = windowVisibility == VISIBLE
        override fun setStateListener(listener: ViewStateDelegate.ViewStateListener) {
            stateListener = listener
        }
    }

    private var attached = false
    private var headerView: View? = null
    private var buttonView: View? = null
    /**
     * Chosen from the bound ad and reset to the default on rebind. It decides the width clamp in
     * onMeasure and the vertical placement in layoutChildren.
     */
    private var position: Position = Position.getDefault()

    private var adHandle: AdHandle? = null
    /**
     * Height of the children plus vertical padding, set in onMeasure before the suggested minimum
     * is applied. layoutChildren reads it to compute the top offset.
     */
    private var contentHeight = 0

    override fun generateDefaultLayoutParams(): LayoutParams {
        // Children added without params get full width and wrapped height.
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        stateListener?.onAttachStateChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Drops the cached screen size so the layout requested next measures against the new
        // dimensions.
        screenSize.invalidate()
        requestLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        stateListener?.onAttachStateChanged()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutChildren(l, t, r, b)
        stateListener?.onLayoutChanged()
    }

    /**
     * The width limit starts from the screen width, is cut to 80% in CENTER, then capped by the
     * parent's size unless the spec is UNSPECIFIED. For example a 1080px screen in CENTER gives
     * 864, and a parent AT_MOST 800 lowers that to 800. The height limit is the screen height,
     * capped the same way.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        contentHeight = 0
        if (!screenSize.calculate()) {
            AdFitLogger.warn("Failed to calculate screen size. The layout may be incorrect.")
        }

        var clampWidth = screenSize.widthPixels()
        when (position) {
            Position.BOTTOM -> {} // do nothing
            Position.CENTER -> clampWidth = (clampWidth.toFloat() * 0.8f).roundToInt()
        }
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            clampWidth = min(clampWidth, View.MeasureSpec.getSize(widthMeasureSpec))
        }

        var clampHeight = screenSize.heightPixels()
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            clampHeight = min(clampHeight, View.MeasureSpec.getSize(heightMeasureSpec))
        }

        var widthState = 0
        var heightState = 0
        var headerWidth = 0
        var headerHeight = 0
        var buttonWidth = 0
        var buttonHeight = 0

        headerView?.let { view ->
            if (view.visibility != GONE) {
                // Only the TOO_SMALL bits of each child's measured state are kept and combined
                // into this view's state.
                view.measure(
                    MeasureSpec.makeMeasureSpec(clampWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(clampHeight, MeasureSpec.AT_MOST)
                )

                headerWidth = view.measuredWidth
                headerHeight = view.measuredHeight
                widthState = View.combineMeasuredStates(0, view.measuredWidthAndState and MEASURED_STATE_TOO_SMALL)
                heightState = View.combineMeasuredStates(0, view.measuredHeightAndState and MEASURED_STATE_TOO_SMALL)
            }
        }

        buttonView?.let { view ->
            if (view.visibility != GONE) {
                // The button row is forced to exactly the ad view's measured width. With no
                // visible ad view that width is 0.
                view.measure(
                    MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(clampHeight, MeasureSpec.AT_MOST)
                )
                buttonWidth = view.measuredWidth
                buttonHeight = view.measuredHeight
                widthState = View.combineMeasuredStates(widthState, view.measuredWidthAndState and MEASURED_STATE_TOO_SMALL)
                heightState = View.combineMeasuredStates(heightState, view.measuredHeightAndState and MEASURED_STATE_TOO_SMALL)
            }
        }

        // This local shadows the field. For example with a limit of 1000, an ad of 950, buttons of
        // 80 and a top padding of 30, the total is 1060. The ad is then remeasured with at most
        // 1000-80-30=890 so the buttons keep their 80.
        var contentHeight = headerHeight + buttonHeight + paddingTop + paddingBottom
        if (contentHeight > clampHeight) {
            // Shrink the ad view so the buttons keep their height
            widthState = 0
            heightState = 0
            headerView?.let { view ->
                if (view.visibility != GONE) {
                    val actualHeightSpec = clampHeight - buttonHeight - paddingTop - paddingBottom

                    view.measure(
                        MeasureSpec.makeMeasureSpec(clampWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(actualHeightSpec, MeasureSpec.AT_MOST)
                    )
                    headerWidth = view.measuredWidth
                    headerHeight = view.measuredHeight
                    widthState = View.combineMeasuredStates(0, view.measuredWidthAndState and MEASURED_STATE_TOO_SMALL)
                    heightState = View.combineMeasuredStates(0, view.measuredHeightAndState and MEASURED_STATE_TOO_SMALL)
                }
            }

            buttonView?.let { view ->
                if (view.visibility != GONE) {
                    // The button row keeps its first-pass height exactly, while its width follows
                    // the shrunken ad's new width.
                    view.measure(
                        MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(view.measuredHeight, MeasureSpec.EXACTLY)
                    )
                    buttonWidth = view.measuredWidth
                    buttonHeight = view.measuredHeight
                    widthState = View.combineMeasuredStates(widthState, view.measuredWidthAndState and MEASURED_STATE_TOO_SMALL)
                    heightState = View.combineMeasuredStates(heightState, view.measuredHeightAndState and MEASURED_STATE_TOO_SMALL)
                }
            }
            contentHeight = headerHeight + buttonHeight + paddingTop + paddingBottom
        }
        // The field keeps the content height without the suggested minimum, so layoutChildren
        // offsets by content and not by any extra minimum height.
        this.contentHeight = contentHeight
        contentHeight = max(contentHeight, suggestedMinimumHeight)

        // Width is the wider of the two children plus horizontal padding, resolved against the
        // parent's spec.
        setMeasuredDimension(
            View.resolveSizeAndState(
                max(headerWidth, buttonWidth) + (paddingLeft + paddingRight),
                widthMeasureSpec,
                widthState
            ),
            View.resolveSizeAndState(
                contentHeight,
                heightMeasureSpec,
                heightState
            )
        )
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        stateListener?.onVisibilityChanged()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        stateListener?.onWindowFocusChanged()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        stateListener?.onWindowVisibilityChanged()
    }

    /**
     * Children are stacked top to bottom in child index order, each centered horizontally within
     * the padded width. In BOTTOM the top is paddingTop+height-contentHeight, so height 1200 and
     * content 400 give 800. Otherwise half the spare height is added, so padding 30, height 1200
     * and content 430 give 30+385=415.
     */
    private fun layoutChildren(l: Int, t: Int, r: Int, b: Int) {
        val height = b - t
        val width = r - l - (paddingLeft + paddingRight)
        var topMargin = if (position == Position.BOTTOM) {
            paddingTop + height - contentHeight
        } else {
            paddingTop + (height - contentHeight) / 2
        }

        for (index in 0 until childCount) {
            getChildAt(index)?.let { child ->
                if (child.visibility != GONE) {
                    val childWidth = child.measuredWidth
                    val childHeight = child.measuredHeight
                    layoutChild(
                        child,
                        paddingLeft + (width - childWidth) / 2,
                        topMargin,
                        childWidth,
                        childHeight
                    )
                    // The next visible child starts right under this one; there are no gaps or
                    // margins.
                    topMargin = topMargin + childHeight
                }
            }
        }
    }

    private fun layoutChild(child: View, left: Int, top: Int, width: Int, height: Int) {
        child.layout(left, top, width + left, height + top)
    }

    private fun createClickListener(
        clickEventHandler: ClickEventHandler,
        popupAd: LoadedPopupAd
    ): ClickListener {
        return PopupClickHandler(clickEventHandler, popupAd)
    }

    /**
     * Earlier content is cleared only when children exist: errors while removing are ignored, and
     * the old tracker is disposed. A null ad, or one that is not a LoadedPopupAd, returns null.
     * Otherwise it returns the ad view.
     */
    fun bind(popupAd: AdFitPopupAd?, clickEventHandler: ClickEventHandler): View? {
        if (childCount != 0) {
            try {
                removeAllViews()
                position = Position.getDefault()
                headerView = null
                buttonView = null
                contentHeight = 0
            } catch (e: Exception) {
            }
            adHandle?.dispose()
            adHandle = null
        }

        if (popupAd == null || popupAd !is LoadedPopupAd) {
            if (AdFitLogger.config.isDebugEnabled()) {
                AdFitLogger.debug("$name.popupAd = null")
            }
            return null
        }

        if (AdFitLogger.config.isDebugEnabled()) {
            AdFitLogger.debug("$name.popupAd = ${popupAd.logTag}")
        }

        val context = context
        // The renderer receives this view as parent and the click handler that routes the ad's
        // clicks.
        val headerView = popupAd.createRenderer(context).createView(this, createClickListener(clickEventHandler, popupAd))
        this.headerView = headerView

        val buttonViewContainer = ButtonLayout(context, popupAd, clickEventHandler).build()
        buttonView = buttonViewContainer

        position = popupAd.layoutType
        if (position == Position.BOTTOM) {
            // Buttons go above the ad; no view tracker is attached in this layout
            setPadding(0, 0, 0, 0)
            // Padding is 10dp on every side. Inserting at index 0 puts the buttons first in
            // layoutChildren's stacking order, and returning here leaves adHandle null.
            ViewUtils.setPadding(buttonViewContainer, DisplayUtils.dpToPx(context, 10))
            addView(buttonViewContainer, 0)
            return headerView
        }
        if (position == Position.CENTER) {
            // CENTER adds 10dp above the whole stack. The button row gets its own 10dp top gap and
            // is appended, so it stacks after the ad view.
            setPadding(0, DisplayUtils.dpToPx(context, 10), 0, 0)
        }
        buttonViewContainer.setPadding(0, DisplayUtils.dpToPx(context, 10), 0, 0)
        addView(buttonViewContainer)

        // The tracker lives until the next bind() that finds children and disposes it.
        adHandle = popupAd.createViewTracker(name, headerView, delegate)
        return headerView
    }

    companion object
}
