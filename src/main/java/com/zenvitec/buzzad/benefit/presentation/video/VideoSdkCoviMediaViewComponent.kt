/*
 * Hosts a Covi video ad player inside a LinearLayout and links its playback events to click and
 * reward requests for one native campaign. updateNativeCampaign clears the old subscriptions,
 * resets the reward status subject and calls loadVideoView. loadVideoView asks BuzzCovi to build
 * the player, and its onLoaded callback adds the view and stores the controller that click,
 * visibility and touch handling use. When a fresh play starts, the click use case fetches reward
 * info into a BehaviorSubject. When the video ends, a subscription to that subject posts back the
 * reward, fetches the info again, or stops once the status reaches rewarded.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.models.AutoplayType
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoClickError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.VisibilityTracker
import com.zenvitec.buzzad.benefit.presentation.media.MediaViewComponent
import com.zenvitec.buzzad.benefit.presentation.media.VideoMediaViewComponent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.os.NetworkStatus
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VideoErrorMapper
import com.zenvitec.buzzad.benefit.presentation.video.data.model.NetworkType
import com.zenvitec.buzzad.benefit.presentation.video.data.model.VideoError
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestClickAndFetchVideoSdkRewardInfoUseCase
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestRewardPostbackUseCase
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.covi.BuzzCovi
import com.zenvitec.lib.covi.BuzzCoviConfig
import com.zenvitec.lib.covi.BuzzCoviVideoAdEventListener
import com.zenvitec.lib.covi.BuzzCoviVideoController
import com.zenvitec.lib.covi.BuzzCoviVideoViewError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * creativeVideo is replaced by updateCreative, and the three injected collaborators stay fixed for
 * the life of the view.
 */
internal class VideoSdkCoviMediaViewComponent(
    context: Context,
    private var creativeVideo: CreativeVideoSdkCovi,
    private val requestClickAndFetchVideoSdkItemUseCase: RequestClickAndFetchVideoSdkRewardInfoUseCase,
    private val requestRewardPostbackUseCase: RequestRewardPostbackUseCase,
    private val videoEventListener: VideoEventListener
) : LinearLayout(context), MediaViewComponent, VideoMediaViewComponent {
    private var campaignInteractor: CampaignInteractor? = null
    /**
     * While this is null, loadVideoView logs an error and builds no player.
     */
    private var campaign: NativeCampaign? = null
    private var rewardEventListener: RewardEventListener? = null

    private val buzzCovi = BuzzCovi()
    /**
     * Null until BuzzCovi's onLoaded callback runs, and set back to null by updateCreative. While
     * it is null, click cannot play, visibility changes are dropped and touch interception falls
     * back to LinearLayout.
     */
    private var videoController: BuzzCoviVideoController? = null

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so the subscription made
     * in onVideoEnded receives the current status at once, for example Init when no click response
     * has arrived yet.
     */
    private var videoRewardStatusSubject: BehaviorSubject<VideoRewardStatus> = BehaviorSubject.createDefault(
        VideoRewardStatusInit
    )

    /**
     * With WIDTH_FIXED, a measured width of 1000 px gives a height of (1000 * 0.5225).toInt() =
     * 522 px.
     */
    private var aspectRatio = 0.5225f.toDouble()
    private var aspectRatioType = MediaViewComponent.AspectRatioType.WIDTH_FIXED
    /**
     * These members shadow the name of View's scaleX/scaleY property, so a plain scaleX inside
     * this class refers to these fields and not to the view's transform.
     */
    private var scaleX = 1.0f
    private var scaleY = 1.0f

    /**
     * RxJava's CompositeDisposable disposes anything added to it after dispose(), which is why
     * updateNativeCampaign replaces it rather than reusing it.
     */
    private var disposables = CompositeDisposable()

    init {
        BuzzLog.d(TAG, "init()")
    }

    /**
     * Built during construction, so it starts with the view's default scale until setScaleValue
     * updates it.
     */
    private val visibilityTracker = createVisibilityTracker()

    private fun createVisibilityTracker(): VisibilityTracker {
        // Uses the view's own scale, not the stored scale values.
        return VisibilityTracker(this, 1f, getScaleX(), getScaleY()).apply {
            addOnVisibilityChangeListener {
                // Forwards each visibility change to the player controller, if one is loaded.
                updateVisibility(it)
            }
        }
    }

    override fun updateRewardEventListener(rewardEventListener: RewardEventListener?) {
        this.rewardEventListener = rewardEventListener
    }

    override fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?) {
        this.campaignInteractor = campaignInteractor
    }

    override fun onClicked(landingRequired: Boolean) {
        // click runs only if the interactor invokes the callback, and nothing happens when no
        // interactor has been set.
        campaignInteractor?.click(campaign) {
            click(landingRequired)
        }
    }

    /**
     * Forces exact sizes derived from the aspect ratio. With HEIGHT_FIXED, a height of 400 gives a
     * width of (400 * 0.5225).toInt() = 209. Any other type keeps both given sizes, but still
     * passes them as EXACTLY.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = MeasureSpec.getSize(heightMeasureSpec)
            var adjustedWidth = width
            var adjustedHeight = height
            if (MediaViewComponent.AspectRatioType.WIDTH_FIXED == aspectRatioType) {
                adjustedHeight = (width * aspectRatio).toInt()
            } else if (MediaViewComponent.AspectRatioType.HEIGHT_FIXED == aspectRatioType) {
                adjustedWidth = (height * aspectRatio).toInt()
            }
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(adjustedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(adjustedHeight, MeasureSpec.EXACTLY)
            )
        } else {
            // A ratio of zero or below leaves the parent's measure specs unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun setAspectRatio(aspectRatio: Double) {
        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun setAspectRatioType(aspectRatioType: MediaViewComponent.AspectRatioType) {
        // No layout is requested here, so a new type takes effect on the next measure pass.
        this.aspectRatioType = aspectRatioType
    }

    override fun setScaleValue(scaleX: Float, scaleY: Float) {
        this.scaleX = scaleX
        this.scaleY = scaleY
        // The tracker keeps its own copy of the scale, so it must be told about each change.
        visibilityTracker.updateScale(scaleX, scaleY)
    }

    override fun updateCreative(creative: CreativeVideo) {
        if (creative !is CreativeVideoSdkCovi) {
            BuzzLog.e(TAG, "Invalid create type: CreativeVideoSdkCovi is expected")
            return
        }
        // An equal creative keeps the current player. A different one drops the controller and
        // views, but no new player is built until updateNativeCampaign calls loadVideoView.
        if (creativeVideo == creative) {
            return
        }
        creativeVideo = creative
        videoController = null
        removeAllViews()
    }

    override fun updateNativeCampaign(nativeCampaign: NativeCampaign?) {
        this.campaign = nativeCampaign
        // Disposing before the subject is replaced stops pending click or postback callbacks from
        // the previous campaign from pushing into the new campaign's status.
        disposables.dispose()
        disposables = CompositeDisposable()
        videoRewardStatusSubject = BehaviorSubject.createDefault(VideoRewardStatusInit)
        loadVideoView()
    }

    fun click(landingRequired: Boolean) {
        // The listener is notified on every click, while playback starts only when landing is
        // required and a controller is loaded.
        rewardEventListener?.onClicked()
        if (landingRequired) {
            videoController?.play()
        }
    }

    private fun loadVideoView() {
        val videoAdKey = creativeVideo.videoAdKey
        if (videoAdKey == null) {
            BuzzLog.e(TAG, "Creative doesn't have VideoAdKey. Video Player cannot be initialized.")
            return
        }
        val nativeCampaign = campaign
        if (nativeCampaign == null) {
            BuzzLog.e(TAG, "NativeCampaign is null. Video Player cannot be initialized.")
            return
        }
        // Only the application context goes to VideoLoadListener and the network check, so neither
        // of them keeps this view's context.
        val applicationContext = context.applicationContext
        buzzCovi.loadView(
            context,
            videoAdKey,
            toBuzzCoviAutoPlay(AutoplayType.valueOf(creativeVideo.autoplay)),
            object : BuzzCovi.BuzzCoviViewLoadListener {
                // Load errors are only logged, so the layout stays empty and videoController stays
                // null.
                override fun onError(videoAdError: BuzzCoviVideoViewError) {
                    BuzzLog.e(
                        TAG,
                        "Error is occurred while preparing video player: " + videoAdError.message
                    )
                }

                override fun onLoaded(videoView: View, videoController: BuzzCoviVideoController) {
                    // Clearing first keeps a single player view in the layout when loading runs
                    // more than once.
                    removeAllViews()
                    addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                    // For a campaign already participated in, the controller is asked to apply its
                    // persistent video status.
                    if (nativeCampaign.isParticipated) {
                        videoController.applyPersistentVideoStatus()
                    }
                    // The controller is published only after its view is attached, so click and
                    // touch handling never act on a player that is not shown.
                    this@VideoSdkCoviMediaViewComponent.videoController = videoController
                }
            },
            object : BuzzCoviVideoAdEventListener {
                override fun onError() {
                    videoEventListener.onError(
                        VideoErrorStatus.PLAY_ERROR_UNKNOWN,
                        "Error occurred while playing video"
                    )
                }

                override fun onLanding() {
                    videoEventListener.onLanding()
                }

                override fun onPause() {
                    videoEventListener.onPause()
                }

                override fun onReplay() {
                    videoEventListener.onReplay()
                }

                override fun onResume() {
                    videoEventListener.onResume()
                }

                // Each end event adds a subscription that stays live until the status becomes
                // rewarded or the disposables are cleared. For example, an end while Init triggers
                // a click request; its success emits Received, this same subscription gets it and
                // posts back, and the emitted Rewarded makes takeUntil complete.
                override fun onVideoEnded() {
                    // Video is ended, try to reward now.
                    val disposable = videoRewardStatusSubject
                        // Stop video reward request when rewarded
                        .takeUntil(this@VideoSdkCoviMediaViewComponent::isRewardGranted)
                        // In case Rx error is occurred.
                        .subscribe(
                            {
                                handleVideoEnded(nativeCampaign, it)
                            },
                            this@VideoSdkCoviMediaViewComponent::logRewardInfoError
                        )

                    disposables.add(disposable)

                    videoEventListener.onVideoEnded()
                }

                // Replays report wasVideoEnded as true and skip the click request, so reward info
                // is fetched only for a first play.
                override fun onVideoStarted(wasVideoEnded: Boolean) {
                    if (!wasVideoEnded) {
                        requestClickAndFetchVideoRewardInfo(nativeCampaign)
                    }
                    videoEventListener.onVideoStarted()
                }
            },
            VideoLoadListener(applicationContext)
        )
    }

    /**
     * Used by takeUntil, which still emits the matching Rewarded status before it completes.
     */
    private fun isRewardGranted(status: VideoRewardStatus): Boolean {
        return status is VideoRewardStatusRewarded
    }

    private fun handleVideoEnded(campaign: NativeCampaign, status: VideoRewardStatus) {
        when (status) {
            is VideoRewardInfoReceived -> {
                // An invalid info leads to another click request, whose result comes back through
                // the subject to this same handler.
                val rewardInfo = status.rewardInfo
                // Reward info exists.
                if (rewardInfo.isValid) {
                    // The rewardInfo is valid. Request reward postback then.
                    requestRewardPostback(campaign, rewardInfo)
                } else {
                    // The rewardInfo is invalid. Try to request click to get valid rewardInfo.
                    BuzzLog.e(
                        TAG,
                        "The VideoRewardInfo is invalid. Try to request click to get new one."
                    )
                    requestClickAndFetchVideoRewardInfo(campaign)
                }
            }

            is VideoRewardStatusInit -> {
                // Video is ended but reward info is not found.Try to request click API to get it.
                BuzzLog.d(
                    TAG,
                    "Video is ended but VideoRewardInfo is not found. Try to request click to get it."
                )
                requestClickAndFetchVideoRewardInfo(campaign)
            }

            // Just ignore if already rewarded.
            is VideoRewardStatusRewarded -> {}
        }
    }

    /**
     * Called only for errors raised inside the subject stream, not for failed requests, which have
     * their own handlers.
     */
    private fun logRewardInfoError(throwable: Throwable) {
        BuzzLog.e(
            TAG,
            "videoRewardInfoSubject - onError",
            throwable
        )
    }

    private fun updateVisibility(visible: Boolean) {
        videoController?.onVisibilityChanged(visible)
    }

    /**
     * The exhaustive when maps each AutoplayType constant one to one onto the Covi config.
     */
    private fun toBuzzCoviAutoPlay(autoPlayType: AutoplayType): BuzzCoviConfig.AutoPlay {
        return when (autoPlayType) {
            AutoplayType.ENABLED -> BuzzCoviConfig.AutoPlay.ENABLED
            AutoplayType.DISABLED -> BuzzCoviConfig.AutoPlay.DISABLED
            AutoplayType.ON_WIFI -> BuzzCoviConfig.AutoPlay.ON_WIFI
        }
    }

    private fun requestClickAndFetchVideoRewardInfo(nativeCampaign: NativeCampaign) {
        BuzzLog.d(TAG, "requestClickAndFetchVideoRewardInfo()")
        // Both guards return before any request is made, so nothing reaches the subject or the
        // listener.
        if (nativeCampaign !is NativeAd) {
            BuzzLog.e(TAG, "Invalid Campaign: NativeCampaign must be a NativeAd")
            return
        }

        if (nativeCampaign.isParticipated) {
            BuzzLog.d(TAG, "Already participated. The request to Click API is aborted.")
            return
        }

        val applicationContext = context.applicationContext
        val disposable = requestClickAndFetchVideoSdkItemUseCase.execute(nativeCampaign, creativeVideo)
            .subscribe(
                {
                    BuzzLog.d(
                        TAG,
                        "requestClickAndFetchVideoRewardInfo() - onSuccess(VideoRewardInfo)"
                    )
                    // Success only emits into the subject. A reward is requested later, when
                    // handleVideoEnded sees this status.
                    videoRewardStatusSubject.onNext(VideoRewardInfoReceived(it))
                },
                {
                    BuzzLog.e(
                        TAG,
                        "requestClickAndFetchVideoRewardInfo() - onError",
                        it
                    )
                    // ALREADY_PARTICIPATED is reported as such. Any other failure is classed by
                    // current connectivity, and the subject keeps its previous status.
                    val error =
                        if (it is VideoClickError && it.errorType == VideoClickError.ErrorType.ALREADY_PARTICIPATED) {
                            VideoError.AlreadyParticipated
                        } else if (NetworkStatus(applicationContext).isConnected) {
                            VideoError.NetworkErrorOnConnected(
                                NetworkType.RequestClickAndFetchVideoItem,
                                it
                            )
                        } else {
                            VideoError.NetworkDisconnected(NetworkType.RequestClickAndFetchVideoItem)
                        }
                    videoEventListener.onError(
                        VideoErrorMapper.transform(error),
                        "Error occurred while playing video"
                    )
                })
        disposables.add(disposable)
    }

    private fun requestRewardPostback(nativeCampaign: NativeCampaign, videoRewardInfo: VideoSdkCoviRewardInfo) {
        BuzzLog.d(TAG, "requestRewardPostback()")
        if (nativeCampaign !is NativeAd) {
            BuzzLog.e(TAG, "Invalid Campaign: NativeCampaign must be a NativeAd")
            return
        }

        if (nativeCampaign.isParticipated) {
            BuzzLog.d(TAG, "Already participated. The request to Reward API is aborted.")
            return
        }

        // A reward of 0 or less aborts the request before the reward info is read.
        if (nativeCampaign.reward <= 0) {
            BuzzLog.d(
                TAG,
                "Reward must be bigger than 0: but " + nativeCampaign.reward + ". The request to Reward API is aborted."
            )
            return
        }
        // Both fields must be non-null here, since !! throws NullPointerException otherwise.
        val postbackUrl = videoRewardInfo.postbackUrl!!
        val sessionId = videoRewardInfo.sessionId!!
        val disposable =
            requestRewardPostbackUseCase.requestRewardPostback(postbackUrl, sessionId).subscribe(
                {
                    BuzzLog.d(TAG, "requestRewardPostback() - onSuccess()")
                    // Rewarded is emitted before onSuccess, so every end-of-video subscription
                    // completes and no further postback starts.
                    videoRewardStatusSubject.onNext(VideoRewardStatusRewarded)
                    rewardEventListener?.onSuccess()
                },
                {
                    BuzzLog.e(TAG, "requestRewardPostback() - onError()", it)
                    // Only a RewardError carries a specific result. Any other throwable is
                    // reported as UNKNOWN_ERROR.
                    if (it is RewardError) {
                        rewardEventListener?.onFailure(RewardResult.getNativeAdRewardResultFromException(it))
                    } else {
                        rewardEventListener?.onFailure(RewardResult.UNKNOWN_ERROR)
                    }
                })
        disposables.add(disposable)

        // onRequested is called only when all guards pass and the postback has been subscribed.
        rewardEventListener?.onRequested()
    }

    /**
     * This player draws its own content, so no separate media image is loaded.
     */
    override fun loadMediaImage(imageUrl: String?) {
        // Do nothing
    }

    override fun updateVideoUiConfig(videoUIConfig: VideoUIConfig) {
        // Do nothing
    }

    override fun setAutoPlayEnabled(enabled: Boolean) {
        // Autoplay follows the creative's setting.
    }

    override fun setCreativeType(creativeType: Creative.Type?) {
        // NOTE: Do nothing
    }

    /**
     * Once a player is loaded, touches are intercepted only while the controller reports it is not
     * visible, so the player's own views receive touches while it is shown.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val videoController = videoController
        return if (videoController == null) {
            super.onInterceptTouchEvent(ev)
        } else {
            !videoController.isVisible
        }
    }

    /**
     * Reward progress for the current campaign: Init, then Received holding the fetched info, then
     * Rewarded after a successful postback.
     */
    private interface VideoRewardStatus

    private object VideoRewardStatusRewarded : VideoRewardStatus

    private object VideoRewardStatusInit : VideoRewardStatus

    private class VideoRewardInfoReceived(val rewardInfo: VideoSdkCoviRewardInfo) :
        VideoRewardStatus

    companion object {
        /**
         * The tag uses a different name from the class, so log filters must search for this
         * string.
         */
        private const val TAG = "VideoSdkMediaViewComponent"
    }
}
