/*
 * Renders a floating cash button that switches between loading, success and error layouts as
 * states arrive from FloatingButtonState. The constructor starts collecting coinState on a
 * main-thread scope, and each emission is routed to showLoading, showSuccess or showError, which
 * toggle view visibility and recolor the frame. On success, updateUI picks a tint and a center
 * icon, optionally downloading an SVG icon once through Coil and caching it in customCenterIcon. A
 * mutex-guarded flag keeps icon downloads from overlapping, and stopObserving cancels the scope
 * that owns both collection and downloads.
 */
package com.zenrovel.pointhome.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.zenrovel.pointhome.R
import com.zenrovel.pointhome.core.network.Envelope
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.databinding.AvtcbLyCashbuttonWidgetBinding
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.statehelper.FloatingButtonState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CashButtonView : BaseButtonView<AvtcbLyCashbuttonWidgetBinding> {

    companion object {
        private const val TAG = "[CashButtonView]"

        /**
         * Timing for animateIcon: the icon waits 500 ms, then slides up 50 px while fading in over
         * 300 ms, so it settles 800 ms after the call.
         */
        private const val ANIMATION_START_DELAY = 500L
        private const val ANIMATION_DURATION = 300L
        private const val ANIMATION_DISTANCE = 50F
    }

    /**
     * Holds the first successfully downloaded custom icon; once set, later success states reuse it
     * instead of downloading again.
     */
    private var customCenterIcon: Drawable? = null
    /**
     * True while a download runs. It is read and written only inside iconLoadingMutex so two
     * launches cannot both start loading.
     */
    private var isIconLoading = false
    internal val floatingButtonState = FloatingButtonState()
    /**
     * Every coroutine of this view runs here on the main thread. SupervisorJob keeps one failed
     * child from cancelling the coinState collector. After stopObserving cancels it, new launches
     * never run.
     */
    private val jobScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Template for the frame image. updateTint tints mutated copies from its constant state and
     * never tints this instance. The getter throws if the resource is missing.
     */
    private val baseFloatingFrame: Drawable by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ph_fb_frame_unit)
            ?: throw IllegalStateException("Drawable resource ph_fb_frame_unit not found")
    }
    private val baseCoinIcon: Drawable by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ph_fb_ic_coin_on)
            ?: throw IllegalStateException("Drawable resource ph_fb_ic_coin_on not found")
    }
    private val baseCoinOffIcon: Drawable by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ph_fb_ic_coin_off)
            ?: throw IllegalStateException("Drawable resource ph_fb_ic_coin_off not found")
    }
    private val defaultPaleBlueColor: Int by lazy {
        ContextCompat.getColor(context, R.color.avtcb_clr_pale_blue)
    }
    private val defaultOffColor: Int by lazy {
        ContextCompat.getColor(context, R.color.avtcb_clr_off)
    }
    private val iconLoadingMutex = Mutex()

    /**
     * Maps numeric error codes to the icon chosen in showError; codes with no entry become
     * GENERIC_ERROR.
     */
    enum class ServiceErrorCode(val code: Int) {
        ERROR_1000(1000),      // 서비스 에러
        ERROR_2000(2000),      // 서비스 에러
        ERROR_5000(5000),      // 서비스 에러
        NO_CONNECT(Envelope.NO_CONNECT),      // 네트워크 끊김
        INSPECTION(5003),      // 서비스 점검 중
        GENERIC_ERROR(-1);     // 기타 예외 처리

        companion object {
            /**
             * Linear search in declaration order, e.g. 5003 gives INSPECTION and 4000 gives
             * GENERIC_ERROR.
             */
            fun fromCode(code: Int): ServiceErrorCode {
                return entries.find { it.code == code } ?: GENERIC_ERROR
            }
        }
    }

    /**
     * Cancelling first drops any running or delayed animation, so repeated state updates restart
     * from the offset pose instead of stacking animations.
     */
    private fun animateIcon() {
        binding.phFbIvCenterIcon.apply {
            animate().cancel()
            translationY = ANIMATION_DISTANCE
            alpha = 0F
            visibility = VISIBLE
            animate()
                .translationY(0F)
                .alpha(1F)
                .setDuration(ANIMATION_DURATION)
                .setStartDelay(ANIMATION_START_DELAY)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    private fun applyColorToViews(color: Int) {
        updateTint(color)
    }

    /**
     * Suspends on the IO dispatcher while Coil downloads and decodes the image. Both result
     * branches switch to Main before invoking the callbacks, because the callbacks touch views.
     */
    private suspend fun getButtonIcon(
        context: Context,
        url: String,
        success: (Drawable) -> Unit,
        fail: () -> Unit,
    ) = withContext(Dispatchers.IO) {
        // A fresh loader is built per call, with an SVG decoder registered and server cache
        // headers ignored for caching decisions.
        val imageLoader = ImageLoader.Builder(context)
            .components { add(SvgDecoder.Factory()) }
            .respectCacheHeaders(false)
            .build()

        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                    LogTracer.d { "$TAG SVG load start: $url" }
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) = Unit

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    fail()
                    LogTracer.e { "$TAG SVG load fail: $url – ${result.throwable.message}" }
                }

                override fun onCancel(request: ImageRequest) = Unit
            })
            .build()

        // execute suspends until the request finishes and yields either a SuccessResult or an
        // ErrorResult.
        when (val result = imageLoader.execute(request)) {
            is SuccessResult -> withContext(Dispatchers.Main) {
                LogTracer.d { "$TAG SVG load success: $url" }
                success(result.drawable)
            }
            is ErrorResult -> withContext(Dispatchers.Main) {
                LogTracer.e { "$TAG SVG decode fail: $url – ${result.throwable.message}" }
                fail()
            }
        }
    }

    /**
     * Starts at most one download at a time. A call made while one is running is dropped rather
     * than queued, and its fallback is not shown either.
     */
    private fun loadCustomIcon(customIconUrl: String, fallback: Drawable) {
        jobScope.launch {
            // The check and the set happen under one lock so the first caller wins.
            iconLoadingMutex.withLock {
                if (isIconLoading) {
                    LogTracer.d { "$TAG loadCustomIcon: already loading, skip" }
                    return@launch
                }
                isIconLoading = true
            }
            // The finally block clears the flag even when the load throws or the scope is
            // cancelled, so a later updateUI can try again.
            try {
                getButtonIcon(context, customIconUrl, { drawable ->
                    LogTracer.d { "$TAG loadCustomIcon: success loading icon" }
                    customCenterIcon = drawable
                    // Shown only while the success layout is still on screen.
                    if (binding.phFbBgCoverHole.visibility == VISIBLE) setIconWithAnimation(drawable)
                }, {
                    LogTracer.e { "$TAG loadCustomIcon: failed loading icon, using fallback" }
                    // The fallback is shown but not cached, so the next success state attempts the
                    // download again.
                    if (binding.phFbBgCoverHole.visibility == VISIBLE) setIconWithAnimation(fallback)
                })
            } finally {
                iconLoadingMutex.withLock {
                    isIconLoading = false
                }
            }
        }
    }

    /**
     * Empty input skips parsing. Otherwise Color.parseColor turns "#FF0000" into opaque red, and a
     * string it rejects, such as "xyz", yields defaultColor.
     */
    private fun parseColorOrDefault(colorRes: String, defaultColor: Int): Int {
        return if (colorRes.isNotEmpty()) {
            try {
                Color.parseColor(colorRes)
            } catch (e: IllegalArgumentException) {
                LogTracer.e { "$TAG parseColorOrDefault: Invalid color format: $colorRes, using default" }
                defaultColor
            }
        } else defaultColor
    }

    private fun setIconWithAnimation(drawable: Drawable) {
        binding.phFbIvCenterIcon.setImageDrawable(drawable)
        animateIcon()
    }

    /**
     * Hides the progress bar, icon, cover and coin text, shows the state holder tinted with the
     * error color, and picks an icon from the error code.
     */
    private fun showError(error: PointHomeError) {
        LogTracer.e { "$TAG showError: error code = ${error.errorCode}" }
        binding.phFbIvStateholder.visibility = VISIBLE
        updateTint(defaultErrorColor)
        binding.progressBar.visibility = GONE
        binding.phFbIvCenterIcon.visibility = GONE
        binding.phFbBgCoverHole.visibility = GONE
        binding.phFbTvCoin.visibility = GONE
        val serviceErrorCode = ServiceErrorCode.fromCode(error.errorCode)
        val errorRes = when (serviceErrorCode) {
            ServiceErrorCode.ERROR_1000,
            ServiceErrorCode.ERROR_2000,
            ServiceErrorCode.ERROR_5000,
            ->  R.drawable.ph_fb_ic_service_error
            ServiceErrorCode.NO_CONNECT -> R.drawable.ph_fb_ic_service_no_connect
            ServiceErrorCode.INSPECTION -> R.drawable.ph_fb_ic_service_inspection
            else -> R.drawable.ph_fb_ic_service_error
        }
        try {
            // On API 24 and above the vector is inflated through VectorDrawableCompat; older
            // versions go through AppCompatResources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.phFbIvStateholder.setImageDrawable(VectorDrawableCompat.create(context.resources, errorRes, context.theme))
            } else {
                binding.phFbIvStateholder.setImageDrawable(AppCompatResources.getDrawable(context, errorRes))
            }
        } catch (e: Exception) {
            LogTracer.e { "$TAG showError Exception setting drawable: $e" }
            binding.phFbIvStateholder.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ph_fb_ic_service_error))
        }
    }

    private fun showLoading() {
        LogTracer.d { "$TAG showLoading: Updating UI to loading state" }
        // Loading uses the off color and shows only the progress bar.
        updateTint(defaultOffColor)
        binding.progressBar.visibility = VISIBLE
        binding.phFbIvCenterIcon.visibility = GONE
        binding.phFbBgCoverHole.visibility = GONE
        binding.phFbIvStateholder.visibility = GONE
        binding.phFbTvCoin.visibility = GONE
    }

    /**
     * Shows the success layout, then styles it from coinValue. A value that parses to a nonzero
     * Int gets the server color, defaulting to pale blue, plus the coin icon. A zero or
     * non-numeric value, e.g. "0" or "abc", passes an empty color so the off color and off icon
     * are used.
     */
    private fun showSuccess(gettableCash: FloatingButtonState.CoinState.Success) {
        LogTracer.d { "$TAG showSuccess: Updating UI with success state, coinValue=${gettableCash.coinValue}" }
        try {
            binding.progressBar.visibility = GONE
            binding.phFbIvCenterIcon.visibility = VISIBLE
            binding.phFbBgCoverHole.visibility = VISIBLE
            binding.phFbIvStateholder.visibility = GONE
            binding.phFbTvCoin.visibility = VISIBLE
            if (gettableCash.coinValue.toIntOrNull() == null || gettableCash.coinValue.toIntOrNull() == 0)
                updateUI("", gettableCash.iconRes, defaultOffColor, baseCoinOffIcon)
            else
                updateUI(gettableCash.colorRes, gettableCash.iconRes, defaultPaleBlueColor, baseCoinIcon)
            // The text is the raw string, so a non-numeric value is still displayed as-is.
            binding.phFbTvCoin.text = gettableCash.coinValue
        } catch (e: Exception) {
            LogTracer.e { "$TAG showSuccess Exception : $e" }
        }
    }

    /**
     * mutate detaches the copy's state so tinting it leaves baseFloatingFrame and other users of
     * the resource untouched. If the drawable has no constant state, only the cover frame
     * background is recolored.
     */
    private fun updateTint(color: Int) {
        try {
            baseFloatingFrame.constantState?.newDrawable()?.mutate()?.let { drawable ->
                DrawableCompat.setTint(drawable, color)
                binding.phFbIvFrame.setImageDrawable(drawable)
            }
            binding.phFbBgCoverFrame.setBackgroundColor(color)
        } catch (e: Exception) {
            LogTracer.e { "$TAG updateTint Exception : $e" }
        }
    }

    /**
     * Tint is applied first, then the icon. A non-empty iconRes uses the cached icon or starts a
     * download with defaultIcon as fallback. An empty iconRes shows defaultIcon directly.
     */
    private fun updateUI(colorRes: String, iconRes: String, defaultColor: Int, defaultIcon: Drawable) {
        applyColorToViews(parseColorOrDefault(colorRes, defaultColor))
        if (iconRes.isNotEmpty()) {
            try {
                if (customCenterIcon == null) {
                    LogTracer.d { "$TAG updateUI: loading custom icon from $iconRes" }
                    loadCustomIcon(iconRes, defaultIcon)
                } else {
                    LogTracer.d { "$TAG updateUI: using cached custom icon" }
                    setIconWithAnimation(customCenterIcon!!)
                }
            } catch (e: Exception) {
                LogTracer.e { "$TAG updateUI: failed loading custom icon, fallback to default" }
                setIconWithAnimation(defaultIcon)
            }
        } else {
            setIconWithAnimation(defaultIcon)
        }
    }

    /**
     * Delegates to the state holder, whose resulting emissions reach this view through the
     * coinState collector.
     */
    fun buttonProfileRequest(serviceData: PointHomeServiceData) {
        LogTracer.d { "$TAG buttonProfileRequest called" }
        floatingButtonState.buttonProfileRequest(serviceData)
    }

    private val defaultErrorColor: Int by lazy {
        ContextCompat.getColor(context, R.color.avtcb_clr_fill_error)
    }

    /**
     * Cancellation is permanent for this view: the coinState collection and any running icon
     * download stop, and later icon loads never start.
     */
    internal fun stopObserving() {
        LogTracer.d { "$TAG stopObserving: Cancelling jobScope" }
        jobScope.cancel()
    }

    /**
     * Collection begins as soon as the view is constructed, and each state runs its show method on
     * the main thread.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LogTracer.d { "$TAG init: Start collecting coinState" }
        jobScope.launch {
            floatingButtonState.coinState.collect { state ->
                when (state) {
                    is FloatingButtonState.CoinState.Success -> {
                        LogTracer.d { "$TAG coinState: Success with value ${state.coinValue}" }
                        showSuccess(state)
                    }
                    is FloatingButtonState.CoinState.Loading -> {
                        LogTracer.d { "$TAG coinState: Loading" }
                        showLoading()
                    }
                    is FloatingButtonState.CoinState.Error -> {
                        LogTracer.e { "$TAG coinState: Error ${state.error}" }
                        showError(state.error)
                    }
                }
            }
        }
    }
}
