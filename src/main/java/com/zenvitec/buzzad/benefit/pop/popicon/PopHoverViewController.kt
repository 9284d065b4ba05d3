/*
 * Runs a floating pop icon built on a HoverView: it sets up idle behaviour and state listeners,
 * swaps in new hover content each time the icon is shown, and picks which preview message
 * (anonymous, custom, reward or article) to attach. Commands arrive over the RxBus. Icon state
 * changes are always handled, while show-pop and track-show requests are handled only when this is
 * not the in-app pop. Showing a pop sets the landing reward from the params, rebuilds the content
 * and adds the icon collapsed, then fetches the base reward asynchronously before building the
 * preview. Opening the feed passes through a login check and an optional interceptor that chooses
 * between the pop content screen and a full-screen feed. The lateinit collaborators are assigned
 * in init, so init must run before showing, opening or releasing.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceTrackShowPopEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageViewFactory
import com.zenvitec.buzzad.benefit.pop.navigation.PopActionIntentUseCase
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.preview.domain.Injection
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog
import io.eldavik.hover.HoverView
import io.eldavik.hover.OnExitListener
import io.eldavik.hover.state.HoverViewState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * Not thread-safe; the bus callbacks, the main handler and the reward callbacks all read and write
 * the same mutable fields.
 */
class PopHoverViewController {

  private val context: Context
  private val hoverViewBase: HoverView
  private val popConfig: PopConfig
  /**
   * Used only by the no-argument showPop; bus-driven shows pass their own params.
   */
  private var popParams: PopParams?
  private val popTheme: BuzzAdPopTheme
  private val unitId: String
  private val isInAppPop: Boolean
  private val disposables = CompositeDisposable()
  /**
   * Starts from the constructor params and is replaced whenever a show-pop or track-show event
   * arrives, so tracking and feed opening use the latest session.
   */
  private var popEventSession: PopEventSession? = null
  private val isAnonymousUsecase: IsAnonymousUsecase
  private val feedOpenActionFactory: CheckLoginActionFactory
  private val popEventTracker: PopEventTracker
  /**
   * Assigned in init and cleared in release, so release before init throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var baseRewardManager: BaseRewardManager

  private val hoverViewInteractor = HoverViewInteractor()
  /**
   * Records a drag-to-close event only for the in-app pop; drag exits of the overlay pop are not
   * tracked here.
   */
  private val onExitListener = object : OnExitListener {
    override fun onExit() {
      if (isInAppPop) {
        val sessionMap = popEventTracker.buildSessionAttributeMap(popEventSession)
        popEventTracker.trackEvent(PopEventTracker.EventType.POP_CLOSE_DRAG, PopEventTracker.EventName.INAPP_POP, sessionMap)
      }
    }
  }
  /**
   * Bound to the main looper, so the preview runnable always runs on the UI thread.
   */
  private val mainHandler: Handler = Handler(Looper.getMainLooper())
  private lateinit var dataStore: DataStore
  private lateinit var popActionIntentUseCase: PopActionIntentUseCase
  private lateinit var customPreviewMessageUseCase: CustomPreviewMessageUseCase
  private var hoverView: HoverView? = null
  private var popHoverContent: PopHoverContent? = null
  private var popMessageView: PopMessageView? = null
  private var nativeArticle: NativeArticle? = null
  /**
   * Removed from the handler in release and open, so both require init to have assigned it.
   */
  private lateinit var showPreviewRunnable: Runnable
  /**
   * Receives the continuation and must call it with the container type to open; when it is null,
   * the Pop container is used directly.
   */
  private var feedOpenInterceptor: ((onInterceptDone: (contentOpenType: FeedContainerType) -> Unit) -> Unit)? = null
  /**
   * Comes from PopParams.totalReward on every show.
   */
  private var landingReward: Int = 0
  /**
   * Comes from the asynchronous base reward fetch; it is set to 0 when the fetch fails or times
   * out.
   */
  private var baseReward: Int = 0

  /**
   * Reads both feature configs from the SDK singleton; checkNotNull throws IllegalStateException
   * with the given message if either is not prepared yet.
   */
  constructor(
    context: Context,
    popConfig: PopConfig,
    popParams: PopParams?,
    popTheme: BuzzAdPopTheme,
    isInAppPop: Boolean,
    hoverViewBase: HoverView
  ) : this(
    context,
    popConfig,
    popParams,
    popTheme,
    isInAppPop,
    hoverViewBase,
    checkNotNull(BuzzAdBenefitBase.getInstance().config.getFeatureConfig(ConfigurableFeature.AD, AdConfig::class.java)) {
      "AdConfig is not prepared"
    },
    checkNotNull(
      BuzzAdBenefitBase.getInstance().config.getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
    ) { "ExtauthProviderConfig is not prepared" }
  )

  /**
   * Derives the anonymous check, the login-gated feed action and the event tracker from the
   * configs, and always asks for init.
   */
  private constructor(
    context: Context,
    popConfig: PopConfig,
    popParams: PopParams?,
    popTheme: BuzzAdPopTheme,
    isInAppPop: Boolean,
    hoverViewBase: HoverView,
    adConfig: AdConfig,
    extauthProviderConfig: ExtauthProviderConfig
  ) :
    this(context,
      popConfig,
      popParams,
      popTheme,
      isInAppPop,
      hoverViewBase,
      adConfig.isAnonymousUsecase,
      extauthProviderConfig.feedOpenActionFactory.with(context, popConfig.unitId),
      PopEventTracker(popConfig.unitId, AttributeMapBuilderImpl()),
      true
    )

  /**
   * With runInit false the caller must call init itself before any method that touches the
   * lateinit fields; the bus subscriptions are registered in either case.
   */
  constructor(
    context: Context,
    popConfig: PopConfig,
    popParams: PopParams?,
    popTheme: BuzzAdPopTheme,
    isInAppPop: Boolean,
    hoverViewBase: HoverView,
    isAnonymousUsecase: IsAnonymousUsecase,
    feedOpenActionFactory: CheckLoginActionFactory,
    popEventTracker: PopEventTracker,
    runInit: Boolean
  ) {
    this.context = context
    this.popConfig = popConfig
    unitId = popConfig.unitId
    this.popParams = popParams
    this.popTheme = popTheme
    this.isInAppPop = isInAppPop
    // Stays null when no params are given, and the trackers then get a null session.
    popEventSession = this.popParams?.popEventSession
    this.hoverViewBase = hoverViewBase
    this.isAnonymousUsecase = isAnonymousUsecase
    this.feedOpenActionFactory = feedOpenActionFactory
    this.popEventTracker = popEventTracker
    BuzzLog.d(TAG, "PopHoverViewController()")
    if (runInit) {
      init(hoverViewBase)
    }
    registerRxBus()
  }

  fun buildBaseRewardManager(): BaseRewardManager = BuzzAdBenefitBase.getInstance().benefitBaseComponent.baseRewardManager()

  /**
   * Reads dataStore, so it must not run before dataStore is assigned.
   */
  fun buildCustomPreviewMessageUseCase(unitId: String) = CustomPreviewMessageUseCase(
      unitId,
      Injection.getCustomPreviewMessageRepository(dataStore, PopRemoteConfig.getInstance())
  )

  /**
   * The order matters: the custom message use case needs the data store, and the runnable reads
   * the hover view built just before it.
   */
  fun init(hoverViewBase: HoverView) {
    BuzzLog.d(TAG, "init()")
    dataStore = getDataStore()
    popActionIntentUseCase = PopActionIntentUseCase()
    customPreviewMessageUseCase = buildCustomPreviewMessageUseCase(unitId)
    baseRewardManager = buildBaseRewardManager()
    hoverView = buildHoverView(unitId, hoverViewBase)
    // Reads the hoverView field when it runs, so after release sets it to null the runnable does
    // nothing.
    showPreviewRunnable =  Runnable { hoverView?.preview().also { BuzzLog.d(TAG, "showPreviewRunnable hoverView.preview") } }
  }

  /**
   * Configures the given base view in place and returns that same instance.
   */
  fun buildHoverView(unitId: String?, hoverViewBase: HoverView): HoverView {
    BuzzLog.d(TAG, "buildHoverView()")
    // TRANSLUCENT dims the icon to 0.4 alpha when idle and restores it to 1 on activity; INVISIBLE
    // closes the whole view when idle; other modes do nothing.
    hoverViewBase.idleAction = object : HoverView.HoverViewIdleAction {
      override fun changeState(iconView: View) {
        when (getIdleMode(popConfig)) {
          PopConfig.PopIdleMode.TRANSLUCENT -> iconView?.alpha = 0.4f
          PopConfig.PopIdleMode.INVISIBLE -> BuzzLog.d(TAG, "PopConfig.PopIdleMode.INVISIBLE changeState hoverView.close()").also { hoverViewBase.close() }
          else -> {
          }
        }
      }

      override fun restoreState(iconView: View) {
        when (getIdleMode(popConfig)) {
          PopConfig.PopIdleMode.TRANSLUCENT -> iconView?.alpha = 1f
          else -> {
          }
        }
      }
    }
    // The in-app pop never goes idle; the overlay pop uses the configured idle time.
    if (isInAppPop) {
      hoverViewBase.idleTimeInMillis = HoverView.INFINITE_IDLE
    } else {
      hoverViewBase.idleTimeInMillis = popConfig.idleTimeInMillis
    }
    hoverViewBase.onExitListener = onExitListener
    // Each state that ends the preview stops the message countdown, so a finished countdown cannot
    // re-show the icon after the user has moved on.
    hoverViewBase.addOnStateChangeListener(object : HoverView.DefaultOnStateChangeListener() {
      override fun onClosed() {
        BuzzLog.d(TAG, "onClosed hoverView.removeFromWindow()")
        // Resets collapse-on-docked so a later show does not inherit it.
        hoverViewInteractor.setCollapseOnDocked(false)
        popMessageView?.clearMessageCountdown()
      }

      override fun onCollapsed() {
        popMessageView?.clearMessageCountdown()
      }

      override fun onHidden() {
        BuzzLog.d(TAG, "onHidden")
        // Hiding is how the close button appears, so the content activity is told through the bus.
        publishCloseButtonEvent()
        popMessageView?.clearMessageCountdown()
      }

      override fun onPreviewed() {
        // When the preview countdown ends, the icon is added back to the window and collapsed,
        // which ends the preview.
        popMessageView?.startMessageCountdown(object : PopMessageView.OnCountdownListener {
          override fun onFinish() {
            BuzzLog.d(TAG, "onPreviewed showPopIcon")
            showPopIcon(hoverViewBase)
          }
        })
      }
    })
    // Lets the interactor route state notifications and listeners to this view.
    hoverViewInteractor.setHoverView(hoverViewBase)
    return hoverViewBase
  }

  /**
   * Creates a new store on each call; init keeps one instance for the use cases and the inset
   * cache.
   */
  fun getDataStore(): PreferenceStore = PreferenceStore(context, BuzzAdBenefitBase.getInstance().core.appId)

  /**
   * Picks a reward message when the combined reward is positive, for example base 0 and landing 30
   * gives an ad view showing 30. Otherwise it falls back to the article of the unit's pop object,
   * and returns null when there is none.
   */
  fun buildLineItemPreview(unitId: String): PopMessageView? {
    var messageView: PopMessageView? = null
    val reward = getReward()
    BuzzLog.d(TAG, "buildLineItemPreview() reward = $reward")
    if (hasReward() && reward > 0) { // 보상이 있는 경우
      val adMessageView = PopMessageViewFactory(context).createAdView(popConfig.popAdMessageViewClass)
      adMessageView?.reward = reward
      messageView = adMessageView
    } else { // 보상이 없는 경우
      val popObject = com.zenvitec.buzzad.benefit.pop.di.Injection.getPopObjectsHolder().get(unitId)
      // Cached even when null, because open passes it on to the content screen.
      nativeArticle = popObject?.nativeArticle
      BuzzLog.d(TAG, "buildLineItemPreview() nativeArticle = $nativeArticle")
      nativeArticle?.let { article ->
        val articleMessageView = PopMessageViewFactory(context).createArticleView(popConfig.popArticleMessageViewClass)
        articleMessageView?.setArticle(article)
        messageView = articleMessageView
      }
    }
    return messageView
  }

  /**
   * Priority is anonymous first, then preview: a non-empty custom message if custom messages are
   * enabled, otherwise the reward or article preview. Null means no message view, for example when
   * showPreview is false for a logged-in user.
   */
  fun buildPopMessageView(showPreview: Boolean, showMessagePreview: Boolean, isAnonymous: Boolean, message: String?, unitId: String): PopMessageView? {
    BuzzLog.d(TAG, "buildPopMessageView() message = $message")
    return if (isAnonymous) {
      buildAnonymousMessageView()
    } else if (showPreview) {
      if (showMessagePreview && message != null && message.isNotEmpty()) {
        buildMessagePreview(message)
      } else {
        buildLineItemPreview(unitId)
      }
    } else {
      null
    }
  }

  private fun buildAnonymousMessageView(): PopMessageView {
    val messageView = PopMessageViewFactory(context).createAnonymousView(popConfig.popAnonymousMessageViewClass)
    // Renders the view with its own duration before it is attached.
    messageView.updateView(messageView.durationInSeconds)
    return messageView
  }

  fun buildMessagePreview(message: String): PopMessageView {
    BuzzLog.d(TAG, "buildMessagePreview() message = $message")
    val messageView = PopMessageViewFactory(context).createCustomMessageView()
    messageView.setMessage(message)
    // The icon URL comes from the same use case as the message, so both describe one custom
    // message.
    messageView.loadIcon(customPreviewMessageUseCase.iconUrl)
    return messageView
  }

  /**
   * A null view is ignored; otherwise the view is added to the window before it is collapsed.
   */
  private fun showPopIcon(hoverView: HoverView?) {
    BuzzLog.d(TAG, "showPopIcon()")
    if (hoverView == null) return
    hoverView.addToWindow()
    hoverView.collapse()
  }

  fun hasBaseReward() = baseReward > 0

  fun hasLandingReward() = landingReward > 0

  /**
   * True when either reward is above zero, for example base 0 and landing 5.
   */
  fun hasReward() = hasBaseReward() || hasLandingReward()

  /**
   * Tells the pop content listeners whether to show the reward-ready look.
   */
  private fun updatePopMode() {
    if (hasReward()) {
      hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.REWARD_READY)
    } else {
      hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.IDLE)
    }
  }

  /**
   * Plain sum, for example base 10 plus landing 20 gives 30.
   */
  fun getReward(): Int {
    val reward = baseReward + landingReward
    BuzzLog.d(TAG, "getReward() getBaseReward = $baseReward, getLandingReward = $landingReward")
    return reward
  }

  /**
   * True for a null or empty unit id, or when no hover view exists, which is the case after
   * release.
   */
  fun isNotReady(unitId: String?): Boolean {
    if (unitId.isNullOrEmpty()) {
      Log.e(TAG, "isNotReady() unitId is empty")
      return true
    } else if (hoverView == null) {
      Log.e(TAG, "isNotReady() view is gone")
      return true
    }
    return false
  }

  private fun getIdleMode(popConfig: PopConfig) = popConfig.popIdleMode

  private fun publishCloseButtonEvent() {
    RxBus.publish(PopContentActivityCloseButton())
  }

  fun setLandingReward(landingReward: Int) {
    this.landingReward = landingReward
  }

  fun getLandingReward() = landingReward

  /**
   * Builds a fresh themed icon view on every call; the message view may be null, which gives
   * content without a preview.
   */
  fun loadPopHoverContent(popMessageView: PopMessageView?): PopHoverContent {
    val popView = PopIconView(context)
    popView.setTheme(popTheme)
    return PopHoverContent(popView, popTheme, popMessageView)
  }

  /**
   * Cancels the pending preview first so it cannot run on a closed view, then closes the view and
   * disposes the bus subscriptions so later events no longer reach this instance.
   */
  fun release() {
    BuzzLog.d(TAG, "release()")
    mainHandler.removeCallbacks(showPreviewRunnable)
    hoverView?.apply {
      BuzzLog.d(TAG, "onDestroy hoverView.close()")
      this.close()
    }
    clearDisposables()
    hoverViewInteractor.onDestroy()
    popMessageView = null
    popHoverContent = null
    // With hoverView null, isNotReady makes every later show a no-op.
    hoverView = null
    baseRewardManager.clear()
  }

  private fun clearDisposables() {
    disposables.clear()
  }

  fun finishContentActivity() {
    RxBus.publish(PopContentActivityFinish())
  }

  /**
   * Emits only through the listener callback; it does not fail on its own, so a missing callback
   * is handled by the timeout in executeWithBaseReward.
   */
  fun getAvailableBaseReward(): Single<Int> {
    return Single.create { emitter ->
      baseRewardManager.clear()
      baseRewardManager.getAvailableFeedBaseReward(unitId, object : BaseRewardManager.BaseRewardListener {
        override fun onBaseRewardLoaded(reward: Int) {
          emitter.onSuccess(reward)
        }
      })
    }
  }

  /**
   * The old content is unregistered from pop interaction events before the new one is registered,
   * so only the visible content reacts.
   */
  private fun updatePopHoverContent() {
    // Uses the current popMessageView, so a content rebuild keeps or drops the preview depending
    // on that field.
    val newPopHoverContent: PopHoverContent = loadPopHoverContent(popMessageView)
    hoverView?.setHoverContent(newPopHoverContent)
    popHoverContent?.let { hoverViewInteractor.removeOnPopInteractionListener(it) }
    hoverViewInteractor.addOnPopInteractionListener(newPopHoverContent)
    popHoverContent = newPopHoverContent
  }

  fun getBaseReward() = baseReward

  fun setBaseReward(baseReward: Int) {
    this.baseReward = baseReward
  }

  fun setFeedOpenInterceptor(feedOpenInterceptor: (onInterceptDone: (contentOpenType: FeedContainerType) -> Unit) -> Unit) {
    this.feedOpenInterceptor = feedOpenInterceptor
  }

  /**
   * All subscriptions go into disposables, which release clears.
   */
  fun registerRxBus() {
    com.zenvitec.lib.rxbus.RxBus.register(PopControlServicePopIconState::class.java).subscribe(
      {
        when (it.state) {
          // Rebuilding the content before showing the icon makes the re-shown icon use the current
          // message view and theme.
          PopIconState.COLLAPSE -> {
            BuzzLog.d(TAG, "popControlServicePopIconState PopIconState.COLLAPSE showPopIcon").also {
              updatePopHoverContent()
              showPopIcon(hoverView)
              updatePopMode()
            }
          }
          PopIconState.HIDE -> {
            // A closed view cannot be hidden, and onHidden would not fire, so the close-button
            // event is published directly.
            if (hoverView?.state is HoverViewState.Closed) {
              publishCloseButtonEvent()
            } else {
              hoverView?.hide()
              BuzzLog.d(TAG, "popControlServicePopIconState PopIconState.HIDE hoverView.hide")
            }
          }
          PopIconState.CLOSE -> {
            hoverView?.close()
            BuzzLog.d(TAG, "popControlServicePopIconState PopIconState.CLOSE hoverView.close")
          }
          else -> {
          }
        }
      }, { throwable -> BuzzLog.d(TAG, throwable) }).addTo(disposables)
    if (!isInAppPop) {
      // The in-app pop is driven only by its own showPop calls, not by the show-pop events on the
      // bus.
      com.zenvitec.lib.rxbus.RxBus.register(PopControlServiceShowPop::class.java).subscribe(
        {
          popEventSession = it.popParams.popEventSession
          showPop(it.popParams)
        }, { throwable -> BuzzLog.d(TAG, throwable) }).addTo(disposables)
      // Only stores the session and prepares the content; it does not add the icon, track or
      // preview.
      com.zenvitec.lib.rxbus.RxBus.register(PopControlServiceTrackShowPopEvent::class.java).subscribe(
        {
          initPopEventSession(it.popParams)
        }, { throwable -> BuzzLog.d(TAG, throwable) }).addTo(disposables)
    }
  }

  /**
   * Does nothing before init, after release, or when no params were given.
   */
  fun showPop() {
    if (hoverView != null && popParams != null) {
      showPop(requireNotNull(popParams))
    }
  }

  private fun initPopEventSession(popParams: PopParams) {
    popEventSession = popParams.popEventSession
    showPopHover(popParams)
  }

  /**
   * The show is tracked after the content is rebuilt so the icon attributes describe the new
   * content. Any open content activity is finished before the preview and the optional feed are
   * started.
   */
  fun showPop(popParams: PopParams) {
    showPopHover(popParams)
    showPopIcon(hoverView)
    updatePopMode()
    trackShowEvent(popParams, popConfig)

    finishContentActivity()
    // Runs after showPopIcon, which collapses the view, because the preview only runs in the
    // Collapsed state.
    showPopPreviewMessageIfNeeded(popParams)
    if (popParams.openFeed) {
      openContentActivity(HoverViewState.Collapsed, popParams.uri, unitId, popParams.entryPoint)
    }
  }

  /**
   * Content is refreshed without a message preview here; the preview content is built later by
   * showPopPreviewMessage.
   */
  private fun showPopHover(popParams: PopParams) {
    if (!canShowPop()) return
    hoverView = hoverView ?: buildHoverView(unitId, hoverViewBase)
    setLandingReward(popParams.totalReward)
    // Recomputed on every show so the hide target follows the current window size.
    hoverView?.setPositionToHide(getHoverViewPositionToHide())
    refreshPopContent(false, popParams)
  }

  private fun canShowPop(): Boolean {
    when {
      isNotReady(unitId) -> {
        BuzzLog.e(TAG, "Insufficient params. fail to show pop")
        return false
      }
      // A hidden view means the close button is showing for the content screen, so the show is
      // skipped.
      hoverView?.state is HoverViewState.Hidden -> {
        BuzzLog.d(TAG, "showPop called but hoverView state hidden (PopContentActivity is open)")
        return false
      }
      else -> return true
    }
  }

  private fun showPopPreviewMessageIfNeeded(popParams: PopParams) {
    BuzzLog.d(TAG, "showPopPreviewMessageIfNeeded")
    // Anonymous users always get the anonymous message, whatever showPreview says, and without
    // waiting for the base reward.
    if (isAnonymousUsecase.execute()) {
      showPopPreviewMessage(popParams)
    } else if (popParams.showPreview) {
      executeWithBaseReward(popParams) { newPopParams -> showPopPreviewMessage(newPopParams) }
    }
  }

  private fun showPopPreviewMessage(popParams: PopParams) {
    BuzzLog.d(TAG, "showPopPreviewMessage")
    // Also stops a delayed reward result from attaching a preview after the user has opened or
    // hidden the pop.
    if (hoverView?.state !is HoverViewState.Collapsed) {
      BuzzLog.d(TAG, "showPopPreviewMessage called but HoverViewStateType is not COLLAPSED. Do not show pop preview message")
      return
    }
    popMessageView = buildPopMessageView(
            popParams.showPreview,
            popParams.showCustomPreviewMessage,
            isAnonymousUsecase.execute(),
            customPreviewMessageUseCase.getMessage(),
            unitId
    )

    // Passing showPreview here decides whether a later tap on the preview may use the custom
    // landing URL.
    refreshPopContent(popParams.showPreview, popParams)
    showPopIcon(hoverView)
    updatePopMode()

    popMessageView?.apply {
      hoverViewInteractor.addOnPreviewInteractionListener(this)
      if (this is PopCustomMessageView) {
        // Custom messages record the time shown and the impression count for the use case's
        // display rules.
        customPreviewMessageUseCase.lastShownTime = System.currentTimeMillis()
        customPreviewMessageUseCase.increaseImpressionCount()
      }
      // Removing the callback first leaves at most one preview pending, and it runs 500 ms after
      // the content is swapped.
      mainHandler.removeCallbacks(showPreviewRunnable)
      mainHandler.postDelayed(showPreviewRunnable, 500L)
    }
  }

  /**
   * The block always runs once on the main thread. The reward is the fetched value, for example
   * 100 in 200 ms, or 0 when the fetch errors.
   */
  private fun executeWithBaseReward(popParams: PopParams, block: (popParams: PopParams) -> Unit) {
    BuzzLog.d(TAG, "getAvailableBaseRewardAndExecute")
    getAvailableBaseReward()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorReturn { 0 }
        .timeout(1, TimeUnit.SECONDS)
        .subscribe(
            { availableFeedBaseReward ->
              baseReward = availableFeedBaseReward
              block(popParams)
              BuzzLog.d(TAG, "getAvailableBaseReward onSuccess $availableFeedBaseReward")
            },
            { error ->
              Handler(Looper.getMainLooper()).post {
                baseReward = 0
                block(popParams)
                BuzzLog.d(TAG, "getAvailableBaseReward onError $error")
              }
            })
  }

  /**
   * The feed opens only after the login action lets it through.
   */
  fun openContentActivity(stateType: HoverViewState, uri: Uri?, unitId: String, entryPoint: EntryPoint?) {
    feedOpenActionFactory.getCheckLoginAction { open(stateType, uri?.toString(), unitId, entryPoint) }.execute()
  }

  /**
   * In every branch the pending preview is cancelled and the message view is dropped, so content
   * rebuilt later has no stale preview.
   */
  fun open(stateType: HoverViewState, landingUrl: String?, unitId: String, entryPoint: EntryPoint?) {
    openFeedWithInterceptor { feedContainerType ->
      mainHandler.removeCallbacks(showPreviewRunnable)
      if (feedContainerType == FeedContainerType.Pop) {
        hoverView?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
        // Passes the message view class and the cached article so the content screen knows which
        // preview was showing.
        popActionIntentUseCase.open(context, stateType, unitId, landingUrl, getMessageViewClass(popMessageView), nativeArticle, popEventSession, entryPoint)
      } else if (feedContainerType == FeedContainerType.FullScreen) {
        // A full-screen feed uses the feed config and keeps the entry point but not the landing
        // URL.
        val feedConfig = popConfig.feedConfig
        BuzzAdFeed.createFeedNavigator(feedConfig).apply {
          this.entryPoint = entryPoint
        }.open(context)
      }
      popMessageView = null
    }
  }

  private fun getMessageViewClass(popMessageView: PopMessageView?) = popMessageView?.javaClass

  /**
   * Starts from the bottom-right corner of the window and moves it up and left by the close button
   * offsets. For example, a 1080x2340 window, offsets 100 and 200, a 60 px status bar and no known
   * inset on the overlay gives an offsetY of 260 and a point of (980, 2080).
   */
  fun getHoverViewPositionToHide(): Point {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val windowSize = Point()
    windowManager.defaultDisplay.getSize(windowSize)
    BuzzLog.d(TAG, "getHoverViewPositionToHide windowSize.x = ${windowSize.x}, windowSize.y = ${windowSize.y}")
    val offsetX = context.resources.getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_x)
    var offsetY = context.resources.getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_y)
    val safeInsetTop: Int? = getSystemWindowInsetTop(windowManager)
    // The in-app pop subtracts the status bar height. The overlay pop adds it only when no usable
    // top inset is known.
    offsetY = if (isInAppPop) {
      offsetY - getStatusBarHeight()
    } else {
      if (safeInsetTop == null || safeInsetTop < 0) {
        offsetY + getStatusBarHeight()
      } else {
        offsetY
      }
    }
    BuzzLog.d(TAG, "getHoverViewPositionToHide calculatedOffsetY = $offsetY")
    windowSize.offset(-offsetX, -offsetY)
    return windowSize
  }

  /**
   * Looks up the platform status bar dimension by name and returns 0 when it is not found.
   */
  private fun getStatusBarHeight(): Int {
    var result = 0
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
      result = context.resources.getDimensionPixelSize(resourceId)
    }
    return result
  }

  /**
   * Caches the inset in the data store; below Q with no cached value it stays null. A null cutout
   * is not cached, so the next call reads it again.
   */
  private fun getSystemWindowInsetTop(windowManager: WindowManager): Int? {
    var safeInsetTop = dataStore.get("buzzad-pop-system-window-inset-top", Int::class.java)
    if (safeInsetTop == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      safeInsetTop = getSafeInsetTop(windowManager)
      if (safeInsetTop != null) {
        dataStore.set("buzzad-pop-system-window-inset-top", safeInsetTop)
      }
    }
    return safeInsetTop
  }

  @RequiresApi(Build.VERSION_CODES.Q)
  private fun getSafeInsetTop(windowManager: WindowManager): Int? {
    return windowManager.defaultDisplay.cutout?.safeInsetTop
  }

  /**
   * Content is swapped before the interface is bound, so taps on the new content use this call's
   * params.
   */
  private fun refreshPopContent(showMessagePreview: Boolean, popParams: PopParams) {
    updatePopHoverContent()
    bindContentActivityInterface(showMessagePreview, popParams)
  }

  private fun bindContentActivityInterface(showMessagePreview: Boolean, popParams: PopParams) {
    hoverViewInteractor.setContentActivityInterface(object : HoverViewInteractor.ContentActivityInterface {
      override fun open(stateType: HoverViewState) {
        // Every tap goes through the login check before anything is tracked or opened.
        feedOpenActionFactory.getCheckLoginAction {
          var landingUrl: String? = null
          // The custom landing URL is used only when a message preview was requested, the tap came
          // from the preview, and the current message is a custom one; the click count is raised
          // only in that case.
          if (showMessagePreview && stateType is HoverViewState.Previewed && popMessageView is PopCustomMessageView) {
            landingUrl = customPreviewMessageUseCase.getLandingUrl()
            customPreviewMessageUseCase.increaseClickCount()
          }
          trackClickEvent(popParams, popConfig)
          this@PopHoverViewController.open(stateType, landingUrl, unitId, popParams.entryPoint)
        }.execute()
      }

      override fun close() {
        finishContentActivity()
      }
    })
  }

  private fun trackShowEvent(popParams: PopParams, popConfig: PopConfig) {
    // Keys from later maps overwrite earlier ones, so icon attributes win over session and screen
    // attributes on a clash.
    val attributeMap = LinkedHashMap<String, Any>().apply {
      putAll(popEventTracker.buildSessionAttributeMap(popParams.popEventSession))
      putAll(popEventTracker.buildPurposeScreenAttributeMap(popParams))
      // Reads the current popHoverContent, which is why showPop tracks only after the content is
      // refreshed.
      putAll(popEventTracker.buildIconAttributeMap(context, popConfig, popHoverContent, popTheme))
    }
    popEventTracker.trackEvent(PopEventTracker.EventType.SHOW, getEventName(), attributeMap)
  }

  private fun trackClickEvent(popParams: PopParams, popConfig: PopConfig) {
    val attributeMap = LinkedHashMap<String, Any>().apply {
      putAll(popEventTracker.buildSessionAttributeMap(popParams.popEventSession))
      putAll(popEventTracker.buildPurposeScreenAttributeMap(popParams))
      putAll(popEventTracker.buildIconAttributeMap(context, popConfig, popHoverContent, popTheme))
    }
    popEventTracker.trackEvent(PopEventTracker.EventType.CLICK, getEventName(), attributeMap)
  }

  /**
   * The in-app pop and the overlay pop report under different event names.
   */
  private fun getEventName() = if (isInAppPop) {
    PopEventTracker.EventName.INAPP_POP
  } else {
    PopEventTracker.EventName.POP
  }

  /**
   * An interceptor may continue later or never; without one the Pop container opens at once.
   */
  private fun openFeedWithInterceptor(onContinue: (contentOpenType: FeedContainerType) -> Unit) {
    feedOpenInterceptor?.also {
      it.invoke(onContinue)
    } ?: kotlin.run {
      onContinue.invoke(FeedContainerType.Pop)
    }
  }

  companion object {
    const val TAG = "PopHoverViewController"
  }
}
