/*
 * Plays a VAST video ad inside a RelativeLayout and reports its progress to the host and to
 * tracking URLs. On attach it builds an ExoPlayer from the ad's media file, inflates a player view
 * with play, pause, replay, volume, countdown and optional CTA overlays plus an end screen, and
 * mutes playback. A timer polls every 300 ms and measures on-screen geometry to set enablePlay,
 * then starts or pauses the player. Tracking requests go out through OkHttp: the impression on the
 * first rendered frame, and position events through one-shot ExoPlayer messages timed to each
 * event's offset. Detaching releases the player and removes the inflated layout so the next attach
 * rebuilds it, which is why setVastAd must come before attach.
 */
package kr.co.dorlaro.coviad.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.setMargins
import androidx.core.view.setPadding
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import kr.co.dorlaro.coviad.R
import kr.co.dorlaro.coviad.vast.model.VastAd

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Implements DefaultLifecycleObserver so a host can register it on a lifecycle; onPause(owner) and
 * onResume(owner) lead to the same handlers as the public onPause() and onResume().
 */
class CoviAdPlayerView : RelativeLayout, DefaultLifecycleObserver {
    /**
     * Kept in prevVideoPlayState; playVideo reports AdListener.onResume only when the previous
     * state is PAUSE or ERROR.
     */
    enum class VideoPlayState { NONE, STARTED, PAUSE, RESUME, ENDED, ERROR }
    companion object {
        private const val TAG: String = "CoviAdPlayerView"
    }

    /**
     * Pixel sizes computed from display density in onAttachedToWindow and zero before that, so the
     * view builders must run after that step. For example, at density 2.0, dp96 becomes 192 px.
     */
    private var dp2: Int = 0
    private var dp3: Int = 0
    private var dp4: Int = 0
    private var dp5: Int = 0
    private var dp6: Int = 0
    private var dp8: Int = 0
    private var dp12: Int = 0
    private var dp24: Int = 0
    private var dp25: Int = 0
    private var dp30: Int = 0
    private var dp32: Int = 0
    private var dp34: Int = 0
    private var dp38: Int = 0
    private var dp42: Int = 0
    private var dp45: Int = 0
    private var dp72: Int = 0
    private var dp80: Int = 0
    private var dp96: Int = 0
    private var dp120: Int = 0

    /**
     * Created in initVideoPlayer and released in onDetachedFromWindow; any method that touches it
     * before the first attach throws, because the property is lateinit.
     */
    internal lateinit var exoPlayer: SimpleExoPlayer // 비디오 플레이어
    /**
     * Set through setVastAd; onAttachedToWindow, and onMeasure once enableMeasureViewHeight is on,
     * read it unconditionally.
     */
    internal lateinit var vastAd: VastAd // VAST 광고 정보
    /**
     * Created in createPlayerView; its parent, the inflated layout, is the view removed on detach.
     */
    internal lateinit var playerView: PlayerView

    private lateinit var videoEventListener: VideoListener
    private lateinit var videoPlayerListener: Player.EventListener

    /**
     * Captured once in init from display metrics; checkViewability uses y as the lower screen
     * bound.
     */
    private val screenSize = Point()
    private var isActive: Boolean = false // 이 뷰의 화면 출력 상태를 나타낸다. true : onAttachedToWindow, false : onDetachedFromWindow
    /**
     * Turned on by enableMeasureViewHeight, after which onMeasure derives the height from the
     * media aspect ratio.
     */
    private var useOnMeasure: Boolean = false

    private var adListener: AdListener? = null

    private var showNetworkLog: Boolean = false // 디버깅용 : 전송된 트래킹 URL 로그를 보여준다.
    private var showOutputLog: Boolean = false // 디버깅용 : 이 뷰의 상태 로그를 보여준다.
    private var showVideoLog: Boolean = false // 디버깅용 : 비디오 상태 로그를 보여준다.

    private var playerVolume = 0f
    /**
     * Starts true, so the volume button is first built with the muted icon (unmute_96x96),
     * matching the icon changeMute sets.
     */
    private var isMute = true

    /**
     * Gate for playback: checkViewability sets it from geometry, or forces it true when
     * viewability checks are off; onResumeAdPlayerView and play() can also set it. The play and
     * pause buttons and autoplay act only while it is true.
     */
    private var enablePlay: Boolean = false
    /**
     * checkViewability and playAdPlayer treat any value other than "atp" as click-to-play, while
     * onConfigurationChanged reacts only to exactly "ctp".
     */
    private var playtype: String = "atp" // atp: auto-play,ctp: click-play
    /**
     * Recomputed on every attach from a non-blank clickThrough before the views are built, so the
     * builders see the current value.
     */
    internal var enableCtaButton: Boolean = false

    /**
     * One client shared by all tracking requests; each call is enqueued asynchronously and its
     * result is only logged.
     */
    private val httpClient: OkHttpClient = OkHttpClient()

    private lateinit var fragmentTransaction: FragmentTransaction

    private lateinit var volumeOnOffButton: ImageButton // 음소거 on/off 버튼
    private lateinit var playButton: ViewGroup
    private lateinit var pauseButton: ViewGroup
    private lateinit var videoDurationView: ViewGroup // 동영상 경과 시간 view TextView와 원형 배경
    private lateinit var videoTimeTextView : TextView // 경과 시간을 나타내는 TextView
    private lateinit var endScreenView : View
    private lateinit var coviButton : ImageButton
    private lateinit var ctaButton : View

    /**
     * Counts READY notifications so onReadyToPlay fires once per attach; attach and player errors
     * reset it, so a READY after an error reports again.
     */
    private var callReadyToPlay : Int = 0

    /**
     * Guard that keeps addVideoEvents from registering the same listeners twice; removeVideoEvents
     * clears it.
     */
    private var isAddVideoEvents = false // AddVideoEvents 실행 여부
    /**
     * Cleared after the player is released on detach, so the next attach creates and prepares a
     * new player.
     */
    private var isInitVideoPlayer = false // initVideoPlayer 실행 여부

    /**
     * Set at STATE_ENDED or through setAdCompleted; together with isVideoEnded it makes attach
     * show the end screen and makes play() replay.
     */
    private var adCompleted: Boolean = false
    /**
     * Set when the first pending "imp" entry is sent; reset on replay so the impression goes out
     * again.
     */
    private var isSentImpressionLog: Boolean = false // imp 로그 전송 완료 여부
    /**
     * Lets playVideo tell the first start of a run from a resume; replay resets it.
     */
    private var isVideoStarted: Boolean = false // 비디오 시작 여부
    private var isVideoEnded: Boolean = false // 비디오 종료 여부
    private var isVideoPlaying: Boolean = false // 비디오 재생 여부

    /**
     * Only incremented from zero and never reset here, so onVideoStarted fires once per view
     * instance, replays included. pauseAdPlayer does nothing while it is zero.
     */
    private var videoPlayCount: Int = 0

    /**
     * Holds at most one viewability timer; startTimer cancels any previous one first.
     */
    private var timer: Timer? = null

    /**
     * Blocks replay for 3 seconds after a replay click.
     */
    private var clickedReplayButton: Boolean = false // 빠른 재시작 클릭 방지 플래그

    private val useNetwork: Boolean = true

    /**
     * When false, checkViewability skips the geometry and just enables play.
     */
    private var useCheckViewability: Boolean = true // true : 화면 노출 여부를 확인해 재생 가능 여부를 정한다.

    /**
     * Starts with five standard events. initExoPlayerMessageMap adds other non-"imp" events from
     * the ad, registerSendTrackingEvents fills each with a scheduled message, and
     * cancelSendTrackingEvents cancels them. The ad's trackEvents must contain every key, or the
     * !! in registerSendTrackingEvent throws.
     */
    private val exoPlayerMessageMap: MutableMap<String, PlayerMessage?> =
        mutableMapOf("start" to null, "qtr1" to null, "qtr2" to null, "qtr3" to null, "qtr4" to null)

    /**
     * Ad length in whole seconds, taken from the creative; it seeds the countdown text and
     * updateVideoTime's arithmetic.
     */
    private var videoDuration : Int = 0

    /**
     * Last state passed to the player listener; isReadyToPlay reads this cached value instead of
     * querying the player.
     */
    private var videoPlaybackState = Player.STATE_IDLE

    private var prevVideoPlayState: VideoPlayState = VideoPlayState.NONE

    /**
     * Kept as one instance so updateVideoTime can remove it with removeCallbacks before reposting,
     * which leaves at most one pending countdown update.
     */
    private var updateVideoTimeAction: Runnable = object : Runnable {
        override fun run() = updateVideoTime()
    }

    /**
     * Every constructor runs init; views are not built here because they need vastAd and the dp
     * sizes, which become available only at attach.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
        getAttrs(attrs)

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
        getAttrs(attrs, defStyle)
    }

    private fun getAttrs(attrs: AttributeSet) {}

    private fun getAttrs(attrs: AttributeSet, defStyle: Int) {}

    /**
     * Example: a 1280x720 media file with a 1080 px width spec gives (1080 / 1280) * 720 = 607 px.
     * The height goes into layoutParams after super has set the measured size, so it does not
     * change this pass's result.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //layout_height="auto" 처리를 위한 코드
        if (useOnMeasure) {
            val width = vastAd.creative.mediaFile.width
            val height = vastAd.creative.mediaFile.height

            var widthSize =
                MeasureSpec.getSize(widthMeasureSpec).toFloat() // onMeasure()에 전달되는 widthMeasureSpec에는 해당 상위 레이아웃의 속성 중 종횡비가 반영된 너비값을 전달받는다.

            var compareHeight = ((widthSize / width) * height).toInt()
            this.layoutParams.height = compareHeight
        }
    }

    /**
     * Records screen size, sets default layout params and builds the two player listeners; the
     * listeners reach the player only through addVideoEvents.
     */
    private fun init(context: Context) {
        if (showOutputLog) Log.d(TAG, ">>> init() ")
        val dm = context.resources.displayMetrics
        screenSize.x = dm.widthPixels
        screenSize.y = dm.heightPixels
        this.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        videoPlayCount = 0

        isVideoEnded = false
        isSentImpressionLog = false

        // ExoPlayer Event Listener
        videoPlayerListener = object : Player.EventListener {
            // ExoPlayer Error
            override fun onPlayerError(error: ExoPlaybackException) {
                // Marking ERROR makes the next playVideo report onResume, and resetting the
                // counter lets onReadyToPlay fire again on recovery.
                super.onPlayerError(error)
                prevVideoPlayState = VideoPlayState.ERROR
                adListener?.onError()
                callReadyToPlay = 0
                if (showVideoLog) Log.d(TAG, ">>>>>    onPlayerError = $error")
            }

            // 플레이어나 엔진의 재생 상태가 변경될 때 호출
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                if (showVideoLog) Log.d(TAG, ">>>>>    onPlaybackStateChanged = $playbackState")

                // Runs on every state change, restarting the 200 ms countdown loop whenever the
                // player is buffering or ready; the loop stops itself in IDLE or ENDED.
                updateVideoTime()

                videoPlaybackState = playbackState
                when (playbackState) {
                    Player.STATE_READY -> {
                        if(callReadyToPlay == 0) {
                            adListener?.onReadyToPlay()
                            callReadyToPlay++
                        }
                        // In autoplay with viewability checks, the play button is hidden as soon
                        // as media is ready, since the timer will start playback.
                        if ((playtype == "atp") && (useCheckViewability)) playButton.visibility = View.GONE
                    }

                    Player.STATE_ENDED -> { // 재생 완료 시
                        // Flags are set before the end screen is shown, and the timer stops so
                        // viewability polling no longer starts or pauses the finished video.
                        isVideoEnded = true
                        adCompleted = true
                        showEndScreen()
                        stopTimer()
                        adListener?.onVideoEnded()
                    }
                }
            }


            // 재생 여부가 변경될 때 호출
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Mirrors the player's isPlaying; checkViewability pauses only while this is true,
                // and isPlaying() returns it.
                this@CoviAdPlayerView.isVideoPlaying = isPlaying
                if (showVideoLog) Log.d(TAG, ">>>>>    isPlaying = $isPlaying")
            }
        }

        videoEventListener = object : VideoListener {
            // 처음 재생된 first 프레임이 렌더링됨을 나타냄
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                if (showVideoLog) Log.d(TAG, ">>>>>    onRenderedFirstFrame()")
                // The impression goes out on the first frame only while play is permitted;
                // otherwise the "start" message sends it.
                if ((enablePlay) && !isSentImpressionLog) {
                    // 첫번째 프레임이 시작할때 imp 트래킹 전송
                    sendImpressionLog()
                }
            }
        }
    }

    /**
     * createStyledPlayerView binds exoPlayer, so initVideoPlayer must already have run. A blank
     * endCard gives a thumbnail end screen with a replay button, otherwise an end-card image. The
     * end screen is added before the controller, so the controller overlay draws above it.
     */
    private fun createPlayerView() {
        val xmlCamp = vastAd.nativeItem
        playerView = createStyledPlayerView("normal", this, context)
        endScreenView = when (xmlCamp.endCard.isBlank()) {
            true -> createEndScreenView("normal")
            false -> createEndCardScreenView("normal")
        }

        endScreenView.visibility = View.GONE
        playerView.addView(endScreenView)

        val playerControllerView = createPlayerControllerView("normal")
        playerView.addView(playerControllerView)
    }

    /**
     * 비디오 플레이어 초기화 함수로 플레이어의 기본 구성 정보 세팅
     */
    private fun initVideoPlayer() {
        // Also guards re-entry within one attach; onDetachedFromWindow clears the flag after
        // releasing the player.
        if (isInitVideoPlayer) return // 이미 실행했으면 실행하지 않는다.

        // ExoPlayer 생성 및 초기화
        exoPlayer = SimpleExoPlayer.Builder(context).build()

        // 캠페인 XML에서 비디오정보파싱 미디어 플레이어 준비
        val videoURL = vastAd.creative.mediaFile.url
        videoDuration = vastAd.creative.duration

        val uri = Uri.parse(videoURL)
        val mediaSource = buildMediaSource(uri)
        // Preparing starts buffering, but nothing plays until playVideo sets playWhenReady.
        exoPlayer.prepare(mediaSource)

        // 볼륨 off (mute)
        playerVolume = exoPlayer.volume
        // The current volume is saved, then the player starts silent; onAttachedToWindow also
        // calls changeMute to sync the button icon.
        exoPlayer.volume = 0f

        isInitVideoPlayer = true
    }

    /**
     * 비디오 URL로 ProgressiveMediaSource 생성
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        // The package name is passed as the HTTP user agent for media requests.
        val dataSourceFactory: DataSource.Factory =
            DefaultHttpDataSourceFactory(context.packageName)
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }


    /**
     * imp 이벤트 로그 전송
     */
    private fun sendImpressionLog() {
        // Sends only entries whose sendCount is still 0, and increments it before enqueueing, so
        // repeated calls from the first-frame and start paths send each URL once. The ad must
        // define an "imp" entry list, or the !! throws.
        for (tracking in vastAd.creative.trackEvents["imp"]!!) {
            //캠페인 XML URL에서 필요한 정보 가져오기
            val event = "imp"
            val url = tracking.url
            val offset = tracking.offset
            val count = tracking.sendCount
            // positionMS is only used in the log line.
            val positionMS = (offset * 1000).toLong()
            if(count == 0) {
                tracking.sendCount += 1
                isSentImpressionLog = true // 이벤트 전송 완료 상태로 변경
                val request = Request.Builder().url(url).build()
                httpClient.newCall(request).enqueue(
                    object : Callback {
                        override fun onResponse(call: Call, response: Response) {
                            if (showNetworkLog) Log.d(
                                TAG,
                                ">>> 로그 전송 event = $event, positionMS = $positionMS"
                            )
                        }

                        override fun onFailure(call: Call, e: IOException) {}
                    }
                )
            }
        }
    }


    /*
        이벤트 제작용
     */
     private fun registerSendTrackingEvent(event: String): PlayerMessage? {
        // The loop keeps the offset of the last entry, so with offsets 5.0 and 7.5 the message
        // fires at 7500 ms; "start" is fixed at 10 ms. Returns null, scheduling nothing for the
        // event, as soon as an entry has an empty URL.
        var positionMS = 0L
        for (tracking in vastAd.creative.trackEvents[event]!!) {
            //캠페인 XML URL에서 필요한 정보 가져오기

            val url = tracking.url
            val offset = tracking.offset

            if (url == "") return null

            // start 이벤트는 재생 직후 전송
            if (event == "start") {
                positionMS = 10L
                continue
            }
            positionMS = (offset * 1000).toLong()
        }

        //이벤트 트래킹 생성
        return exoPlayer.createMessage { _, _ ->
            var count = 0
            for (tracking in vastAd.creative.trackEvents[event]!!) {
                val url = tracking.url

                if (tracking.sendCount == 0) {
                    tracking.sendCount += 1//중복방지용
                    // The start message also covers the impression if the first-frame path did not
                    // send it, for example because play was not yet permitted then.
                    if (event == "start" && !isSentImpressionLog) { // 첫번째 프레임으로 시작할때만 imp 전송
                        sendImpressionLog()
                    }
                    val duration = exoPlayer.duration
                    val request = Request.Builder()
                        .url(url)
                        .build()
                    httpClient.newCall(request)
                        .enqueue(object : Callback {
                            override fun onResponse(call: Call, response: Response) {
                                // The map entry is cleared once a request finishes or fails, so
                                // cancelSendTrackingEvents then skips the delivered message.
                                exoPlayerMessageMap[event] = null
                                if (showNetworkLog) Log.d(
                                    TAG,
                                    ">>> 로그 전송 event = $event, positionMS = $positionMS, url = $url"
                                )
                            }

                            override fun onFailure(call: Call, e: IOException) {
                                exoPlayerMessageMap[event] = null
                            }
                        })
                }
                count++
            }
        }
            .setHandler(Handler(Looper.getMainLooper()))
            .setPosition(positionMS) // 포지션값에 다다르면
            .setDeleteAfterDelivery(true) // 실행후 삭제
            .send() // 전달
    }


    private fun addVideoEvents() {
        if (!isAddVideoEvents) {
            exoPlayer.addListener(videoPlayerListener)
            exoPlayer.addVideoListener(videoEventListener)
            isAddVideoEvents = true
        }
    }

    /**
     * Runs without checking the guard; removing listeners that are not registered is harmless for
     * the player, and the guard is cleared so addVideoEvents can add them again.
     */
    private fun removeVideoEvents() {
        exoPlayer.removeListener(videoPlayerListener)
        exoPlayer.removeVideoListener(videoEventListener)
        isAddVideoEvents = false
    }

    /**
     * First adds any ad-specific event keys, then nulls every entry without cancelling earlier
     * messages.
     */
    private fun initExoPlayerMessageMap() {
        for ((event, _) in vastAd.creative.trackEvents) {
            if (!exoPlayerMessageMap.containsKey(event) && event != "imp") {
                exoPlayerMessageMap[event] = null
            }
        }
        // Only values of existing keys are replaced during iteration, which is not a structural
        // change, so the loop does not fail.
        for ((event, _) in exoPlayerMessageMap) {
            exoPlayerMessageMap[event] = null
        }
    }

    /**
     * Events whose URLs are empty end up mapped to null and are never scheduled.
     */
    private fun registerSendTrackingEvents() {
        for ((event, _) in exoPlayerMessageMap) {
            exoPlayerMessageMap[event] = registerSendTrackingEvent(event)
        }
    }


    private fun cancelSendTrackingEvents() {
        for ((event, _) in exoPlayerMessageMap) {
            if (exoPlayerMessageMap[event] != null) {
                exoPlayerMessageMap[event]!!.cancel()
                exoPlayerMessageMap[event] = null
            }
        }
    }

    // ExoPlayer의 실행을 실제 담당하는 뷰 => PlayerView
    internal fun createStyledPlayerView(type: String = "common", container : ViewGroup, context: Context): PlayerView {
        val playerLayout = inflate(context, R.layout.video_player_view, null)
        val styledPlayerView: PlayerView = playerLayout.findViewById(R.id.player_view)!!
        container.addView(playerLayout)

        styledPlayerView.useController = false // 플레이어 조작을 위한 컨트롤러 뷰
        if (type == "normal") {
            styledPlayerView.resizeMode =
                AspectRatioFrameLayout.RESIZE_MODE_FILL // 비디오 view에 꽉 차게 조절
            styledPlayerView.setBackgroundColor(Color.BLACK)
            styledPlayerView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            styledPlayerView.player = exoPlayer // 비디오 create스트림을 view에 연결
        }

        return styledPlayerView
    }

    /**
     * A 96 dp centered square with a half-transparent black circle under the icon; a tap plays
     * only while enablePlay is true.
     */
    internal fun createPlayButton(screenType: String = "common"): ViewGroup {
        val relativeLayout = RelativeLayout(context)
        val relLayoutParam = FrameLayout.LayoutParams(dp96, dp96)
        relLayoutParam.gravity = Gravity.CENTER
        relativeLayout.layoutParams = relLayoutParam

        val backgroundButton = ImageView(context) //Circle 배경
        backgroundButton.setImageResource(R.drawable.ic_circle)
        backgroundButton.setColorFilter(Color.parseColor("#ff000000"))
        backgroundButton.alpha = 0.5f
        relativeLayout.addView(backgroundButton)

        val imageButton = ImageButton(context) //Play 버튼
        imageButton.setImageResource(R.drawable.ic_play)
        imageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageButton.setBackgroundColor(Color.TRANSPARENT)

        val param = FrameLayout.LayoutParams(dp96, dp96)
        param.gravity = Gravity.CENTER
        imageButton.layoutParams = param
        imageButton.setOnClickListener { onClickPlayButton() }
        relativeLayout.addView(imageButton)

        return relativeLayout
    }

    /**
     * Shown while playback is paused; tapping it resumes playback through onClickPauseButton.
     */
    private fun createPauseButton(screenType: String = "common"): ViewGroup {
        val relativeLayout = RelativeLayout(context)
        val relLayoutParam = FrameLayout.LayoutParams(dp96, dp96)
        relLayoutParam.gravity = Gravity.CENTER
        relativeLayout.layoutParams = relLayoutParam

        val backgroundButton = ImageView(context) //Circle 배경
        backgroundButton.setImageResource(R.drawable.ic_circle)
        backgroundButton.setColorFilter(Color.parseColor("#ff000000"))
        backgroundButton.alpha = 0.5f
        relativeLayout.addView(backgroundButton)

        val imageButton = ImageButton(context) //Pause 버튼
        imageButton.setImageResource(R.drawable.ic_pause)
        imageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageButton.setBackgroundColor(Color.TRANSPARENT)

        val param = FrameLayout.LayoutParams(dp96, dp96)
        param.gravity = Gravity.CENTER
        imageButton.layoutParams = param
        imageButton.setOnClickListener {onClickPauseButton()}
        relativeLayout.addView(imageButton)

        return relativeLayout
    }

    /**
     * Used only on the thumbnail end screen; taps go to onClickReplayButton, which is debounced
     * there.
     */
    private fun createReplayButton(screenType: String = "common"): ViewGroup {
        val relativeLayout = RelativeLayout(context)
        val relLayoutParam = FrameLayout.LayoutParams(dp96, dp96)
        relLayoutParam.gravity = Gravity.CENTER
        relativeLayout.layoutParams = relLayoutParam

        val backgroundButton = ImageView(context) //Circle 배경
        backgroundButton.setImageResource(R.drawable.ic_circle)
        backgroundButton.setColorFilter(Color.parseColor("#ff000000"))
        backgroundButton.alpha = 0.5f
        relativeLayout.addView(backgroundButton)

        val imageButton = ImageButton(context) //Replay 버튼
        imageButton.setImageResource(R.drawable.ic_replay)
        imageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageButton.setBackgroundColor(Color.TRANSPARENT)

        val param = FrameLayout.LayoutParams(dp96, dp96)
        param.gravity = Gravity.CENTER
        imageButton.layoutParams = param
        imageButton.setOnClickListener {onClickReplayButton()}
        relativeLayout.addView(imageButton)

        return relativeLayout
    }

    /**
     * A 30 dp button in the bottom-left corner with 8 dp margins; the icon follows isMute at build
     * time, and later taps flip it through changeMute or changeUnmute.
     */
    internal fun createVolumeOnOffImageButton(screenType: String = "common"): ImageButton {
        val button = ImageButton(context)
        if(isMute){
            button.setImageResource(R.drawable.unmute_96x96)
        } else {
            button.setImageResource(R.drawable.mute_96x96)
        }
        button.scaleType = ImageView.ScaleType.CENTER_INSIDE
        button.setBackgroundColor(Color.TRANSPARENT)
        button.setPadding(dp6)

        //버튼 사이즈 및 위치
        val params = FrameLayout.LayoutParams(dp30, dp30)
        params.setMargins(dp8)
        params.gravity = Gravity.BOTTOM or Gravity.LEFT
        button.layoutParams = params

        button.setOnClickListener { onClickVolumeButton() }

        return button
    }

    /**
     * setMargins sets all four margins to 8 dp, then top and right are cut to 2 dp, so the button
     * sits close to the top-right corner.
     */
    private fun createCoviImageButton(screenType: String = "common"): ImageButton {
        val button = ImageButton(context)
        button.setImageResource(R.drawable.ic_covi_logo_black)
        button.scaleType = ImageView.ScaleType.CENTER_INSIDE
        button.setBackgroundColor(Color.TRANSPARENT)
        button.setPadding(dp6)
        //버튼 사이즈 및 위치
        val params = FrameLayout.LayoutParams(dp30, dp30)
        params.setMargins(dp8)
        params.topMargin = dp2
        params.rightMargin = dp2
        params.gravity = Gravity.TOP or Gravity.RIGHT
        button.layoutParams = params
        button.setOnClickListener { onClickCoviButton() }

        return button
    }

    /**
     * 클릭 목적지 URL 로 이동 (Call/Web/APP)
     * 동영상 종료후 상태
     */
    internal fun createEndScreenView(screenType: String = "normal"): ViewGroup {
        val endCardLayout = FrameLayout(this.context)
        endCardLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        val endScreenImageView = ImageView(this.context)
        endScreenImageView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        endScreenImageView.scaleType =
            ImageView.ScaleType.FIT_XY //플레이어 사이즈 100%채우기(종횡비 무관)

        // Image loading is posted to the main looper and skipped while the activity is finishing
        // or destroyed, or when the view's context is not an AppCompatActivity, directly or as the
        // base of a ContextWrapper (getAppCompatActivity throws then).
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            try{
                val activity = getAppCompatActivity()
                val endScreenUrl = vastAd.nativeItem.thumbnail //제품썸네일 이미지

                if(activity.isActivityAvailable()) {
                    Glide.with(context).load(endScreenUrl).into(endScreenImageView) //배경에 이미지 입혀줌
                }

            } catch (e : Exception){
                e.printStackTrace()
            }
        }


        endCardLayout.addView(endScreenImageView)  //레이아웃 최하단에 이미지를 붙임
        endCardLayout.addView(createReplayButton(screenType))

        // enableCtaButton is set in onAttachedToWindow before createPlayerView, so this sees the
        // current ad's value.
        if(enableCtaButton) endCardLayout.addView(createCtaButton(screenType))

        return endCardLayout
    }

    /**
     *  제품 정보 출력 -> 엔드카드
      */
     internal fun createEndCardScreenView(screenType: String = "common"): ViewGroup {
        val endCardLayout = FrameLayout(this.context) // FrameLayout
        endCardLayout.layoutParams = RelativeLayout.LayoutParams(
                                                LayoutParams.MATCH_PARENT,
                                                LayoutParams.MATCH_PARENT
                                            )

        val endCardImageView = ImageView(this.context)
        endCardImageView.layoutParams = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        endCardImageView.scaleType = ImageView.ScaleType.FIT_XY //플레이어 사이즈 100%채우기(종횡비 무관)

        val handler = Handler(Looper.getMainLooper())
        handler.post {
            try{
                val activity = getAppCompatActivity()
                val endCardUrl = vastAd.nativeItem.endCard
                if(activity.isActivityAvailable()) {
                    // Like the thumbnail screen, loading is posted to the main looper and skipped
                    // while the activity is finishing or destroyed; a failed cast in
                    // getAppCompatActivity is caught and printed.
                    Glide.with(context).load(endCardUrl).into(endCardImageView)
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }


        endCardLayout.addView(endCardImageView)
        if(enableCtaButton) endCardLayout.addView(createCtaButton())

        return endCardLayout
    }

    //제품 정보가 있는곳을 클릭 했을때 페이지이동 버튼
    internal fun createCtaButton(screenType: String = "common"): Button {
        val ctaButton = Button(context)
        val xmlCamp = vastAd.nativeItem
        ctaButton.text = when (xmlCamp.landingTitle.isBlank()) {
            true -> "더 알아보기"
            false -> xmlCamp.landingTitle
        }
        ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        ctaButton.setTextColor(Color.WHITE)
        ctaButton.setBackgroundColor(Color.BLACK)
        ctaButton.background = ContextCompat.getDrawable(ctaButton.context, R.drawable.radius)
        ctaButton.setPadding(dp6)
        val params = FrameLayout.LayoutParams(dp80, dp32)
        params.setMargins(dp8)

        params.gravity = Gravity.BOTTOM or Gravity.RIGHT
        ctaButton.layoutParams = params


        ctaButton.setOnClickListener { onClickCtaButton() }

        return ctaButton
    }

    /**
     * 비디오 시간 창을 생성
     */
    internal fun createVideoDurationView(screenType: String = "common"): RelativeLayout {
        val relativeLayout = RelativeLayout(context)
        val relLayoutParams = FrameLayout.LayoutParams(dp30, dp30)
        if (screenType == "normal") {
            relLayoutParams.gravity = Gravity.TOP or Gravity.LEFT
        }
        relLayoutParams.setMargins(dp8)
        relativeLayout.layoutParams = relLayoutParams

        val backgroundButton = ImageView(relativeLayout.context) //Circle 배경
        backgroundButton.setImageResource(R.drawable.ic_circle)
        backgroundButton.setColorFilter(Color.parseColor("#ff000000"))
        backgroundButton.alpha = 0.5f
        relativeLayout.addView(backgroundButton)

        val videoTimeText = TextView(relativeLayout.context) //남은 시간 텍스트
        val bpParams = LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        videoTimeText.layoutParams = bpParams
        videoTimeText.text = videoDuration.toString()
        videoTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        videoTimeText.gravity = Gravity.CENTER
        videoTimeText.setTextColor(Color.WHITE)

        relativeLayout.addView(videoTimeText)

        if (screenType == "normal") {
            videoTimeTextView = videoTimeText
        }

        return relativeLayout
    }

    /**
     * Only "normal" adds children, and it assigns the lateinit button fields that later handlers
     * read. The pause button starts hidden, the logo button appears only for isCoviAd, and the CTA
     * stays hidden until updateVideoTime shows it after 3 s.
     */
    internal fun createPlayerControllerView(screenType: String = "common"): FrameLayout {
        val controllerView = FrameLayout(this.context)
        controllerView.layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )

        if (screenType == "normal") {
            playButton = createPlayButton("common")
            controllerView.addView(playButton)

            pauseButton = createPauseButton("common")
            pauseButton.visibility = View.GONE
            controllerView.addView(pauseButton)

            volumeOnOffButton = createVolumeOnOffImageButton("common")
            controllerView.addView(volumeOnOffButton)

            videoDurationView = createVideoDurationView("normal")
            controllerView.addView(videoDurationView)

            if(vastAd.isCoviAd){
                coviButton = createCoviImageButton("common")
                controllerView.addView(coviButton)
            }

            if(enableCtaButton) {
                ctaButton = createCtaButton()
                controllerView.addView(ctaButton)
                ctaButton.visibility = View.GONE
            }

        }

        return controllerView
    }

    /**
     * DP to pix
     */
    private fun intDpToPx(dp: Int): Int {
        val result = dp.toFloat()
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            result,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * DP to pix
     */
    private fun floatDpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * 시스템 UI 숨김
     */
    private fun hideSystemUi() {
        if (showOutputLog) Log.d(TAG, ">>>> hideSystemUi")
        val activity: AppCompatActivity = this.getAppCompatActivity()

        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            WindowCompat.getInsetsController(
                activity.window,
                activity.window.decorView
            )?.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        activity.supportActionBar?.hide()
    }

    /**
     * 시스템 UI 표시
     */
    private fun showSystemUi() {
        if (showOutputLog) Log.d(TAG, ">>>> showSystemUi")
        val activity: AppCompatActivity = this.getAppCompatActivity()

        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, true)
            WindowCompat.getInsetsController(
                activity.window,
                activity.window.decorView
            )?.show(WindowInsetsCompat.Type.systemBars())
        } else {
            val decorView: View = activity.window.decorView
            decorView.systemUiVisibility = 0
        }
        activity.supportActionBar?.show()
    }

    /**
     * 화면 방향을 가로로 변경
     */
    private fun changeOrientationLandscape() {
        val activity = this.getAppCompatActivity()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * 화면 방향을 세로로 변경
     */
    private fun changeOrientationPortrait() {
        val activity = this.getAppCompatActivity()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Adding 999 ms rounds the remaining time up to whole seconds. For a 15 s ad the total is
     * 15999: at 13500 ms it shows 2, at 14001 it shows 1, and from 15000 on it shows 0, at which
     * point the countdown hides.
     */
    private fun updateVideoTime() {
        val duration: Long = videoDuration * 1000L + 999
        val currentPosition: Long = exoPlayer.currentPosition
        val leftTime = (duration - currentPosition) / 1000
        videoTimeTextView.text = leftTime.toString()

        //enableCtaButton
        if(enableCtaButton){
            // The CTA overlay appears once playback passes 3000 ms and then stays visible.
            if(currentPosition >= 3000) {
                if (ctaButton.visibility == View.GONE) ctaButton.visibility = View.VISIBLE
            }
        }

        if (leftTime < 1) videoDurationView.visibility = View.GONE // 동영상 종료 guide 제거
        // Removing before reposting keeps one loop alive even though listener callbacks also call
        // this method.
        playerView.removeCallbacks(updateVideoTimeAction)
        val playbackState = exoPlayer.playbackState
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED
        ) {
            playerView.postDelayed(updateVideoTimeAction, 200)
        }
    }

    /**
     * 화면 노출 여부 확인
     */
    private fun checkViewability() {
        var isPlayCondition = false

        if (useCheckViewability) {
            val position = getLocationOnScreen(this)
            val winVisibleRect = Rect()
            getGlobalVisibleRect(winVisibleRect)
            winVisibleRect.top = position.y
            winVisibleRect.left = position.x
            val inScreenTop = winVisibleRect.top + height
            // True when the view's bottom (top + height) is at or below the screen top and its top
            // is at or above the bottom bound.
            val checkBottom = inScreenTop >= 0 && winVisibleRect.top <= screenSize.y // 화면 평면 내에 위치
            // Using 1 avoids division by zero before layout gives the view a size.
            val totalArea: Int = if (width * height == 0) 1 else width * height // 전체 사각형 넓이
            val localVisibleRect = Rect()
            getLocalVisibleRect(localVisibleRect)
            val localVisibleArea =
                localVisibleRect.width() * localVisibleRect.height() // 보이는 부분 넓이
            // Integer division gives 1 only when the whole area is visible. A 1000x500 view
            // showing 1000x499 yields 499000 / 500000 = 0, so fullVisible is 0 and play is not
            // allowed.
            val fullVisible = localVisibleArea / totalArea * 100 // 보이는 부분 비율
            val fullNonVisible = winVisibleRect.width() * winVisibleRect.height() / totalArea // 전역 가시 영역 비율
            val drawingRect = Rect()
            isPlayCondition = checkBottom && fullVisible >= 100
            getDrawingRect(drawingRect)
        } else {
            // With checks disabled, play is always permitted and the player is left as it is.
            enablePlay = true
            return
        }

        //화면에 보이고 있고 + 전면일때 플레이 컨디션 true

        if (isPlayCondition != enablePlay) {
            enablePlay = isPlayCondition
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                val playbackState = exoPlayer.playbackState
                if (enablePlay) {  // 전면 true
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            // Resetting to false while idle or buffering makes the next tick see a
                            // difference again and retry once the player is ready.
                            enablePlay = false
                        }
                        Player.STATE_BUFFERING -> {
                            enablePlay = false
                        }

                        Player.STATE_READY -> {
                            pauseButton.visibility = View.GONE
                            if (playtype == "atp") { // auto play
                                playVideo()
                            } else { // ctp == click play
                                // In click-to-play, becoming visible only shows the play button.
                                playButton.visibility = View.VISIBLE
                            }
                        }
                        Player.STATE_ENDED -> {
                            playButton.visibility = View.GONE
                            pauseButton.visibility = View.GONE

                            enablePlay = false
                        }
                        else -> {
                        }
                    }
                } else if (isVideoPlaying) { // 전면이 아니고 비디오 재생중이면
                    // Marking PAUSE makes the next playVideo report onResume.
                    prevVideoPlayState = VideoPlayState.PAUSE
                    pauseExoplayer()
                    playButton.visibility = View.GONE
                    pauseButton.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 절대 좌표 얻기
     */
    private fun getLocationOnScreen(view: View): Point {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

    /**
     * 재생 버튼 클릭 시
     */
    private fun onClickPlayButton() {
        if (enablePlay) {
            playVideo()
            playButton.visibility = View.GONE
            pauseButton.visibility = View.GONE
        }
    }


    /**
     * 재시작 버튼 클릭 시
     */
    private fun onClickReplayButton() {
        if (!clickedReplayButton) {
            clickedReplayButton = true
            Timer().schedule(object: TimerTask() {
                override fun run(){
                    clickedReplayButton = false
                }
            }, 3000L)
            adListener?.onReplay()
            addVideoEvents()
            isVideoStarted = false
            isSentImpressionLog = false
            vastAd.initTrackingEventsSendCount()
            initExoPlayerMessageMap()
            registerSendTrackingEvents()

            exoPlayer.seekTo(0)
            // playVideo sets playWhenReady without checking enablePlay; the restarted timer pauses
            // again if the view is not fully visible.
            playVideo() //플레이어 오토플레이 설정에 따른 비디오 플레이
            isVideoEnded = false
            startTimer()
            hideEndScreen()
        }
    }


    /**
     * 일시정지 상태 버튼 클릭 시 재생 재개
     */
    private fun onClickPauseButton() {
        if (enablePlay) {
            exoPlayer.playWhenReady = true
            pauseButton.visibility = View.GONE
        }
    }

    private fun onClickBackButton() {}

    /**
     * 음소거 버튼 클릭 시 음소거 전환
     */
    private fun onClickVolumeButton() {
        isMute = !isMute
        when(isMute){
            true -> changeMute()
            false -> changeUnmute()
        }
    }

    private fun changeMute() {
        isMute = true
        exoPlayer.volume = 0f
        volumeOnOffButton.setImageResource(R.drawable.unmute_96x96)
    }

    /**
     * Sets full volume 1f instead of the volume saved in playerVolume.
     */
    private fun changeUnmute() {
        isMute = false
        exoPlayer.volume = 1f
        volumeOnOffButton.setImageResource(R.drawable.mute_96x96)
    }

    /**
     * Covi 버튼 클릭 시 안내 페이지로 이동
     */
    private fun onClickCoviButton() {
        val intent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://ads-info.example/info/privacy.html")
        )
        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * 클릭 목적지 URL 로 이동 (Call/Web/APP)
     *  Cta버튼 클릭시
     */
    private fun onClickCtaButton() {
        if(!enableCtaButton) return
        adListener?.onLanding()
        for (trackingURL in vastAd.creative.videoClicks.clickTracking) {
            if (!trackingURL.isBlank()) {
                val request = Request.Builder().url(trackingURL).build()
                httpClient.newCall(request).enqueue(object : Callback {
                    override fun onResponse(call: Call, response: Response) {}

                    override fun onFailure(call: Call, e: IOException) {}
                })
            }
        }

        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(vastAd.creative.videoClicks.clickThrough)
        )
        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * 300ms 간격으로 반복 실행되며 화면내 위치정보 판단 및 enablePlay 설정
     */
    private fun startTimer() {
        // A running timer, as on a replay of an ad marked completed during playback, is cancelled
        // first. Each tick checks on the main thread, which owns the views and enablePlay.
        stopTimer()
        // The first tick runs after 200 ms and then every 300 ms.
        val newTimer = Timer(false)
        newTimer.schedule(object : TimerTask() {
            override fun run() {
                post { checkViewability() }
            }
        }, 200, 300)
        timer = newTimer
    }

    /**
     * timer 중지
     */
    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * The play and pause buttons are not touched here; callers such as checkViewability and attach
     * hide them.
     */
    private fun showEndScreen() {
        endScreenView.visibility = View.VISIBLE

        videoDurationView.visibility = View.GONE
        volumeOnOffButton.visibility = View.GONE
    }

    private fun hideEndScreen() {
        endScreenView.visibility = View.GONE

        videoDurationView.visibility = View.VISIBLE
        volumeOnOffButton.visibility = View.VISIBLE
    }


    /**
     * 비디오 재생
     */
    private fun playVideo() {
        if (showVideoLog) Log.d(TAG, ">>>>>    playVideo()")
        exoPlayer.playWhenReady = true
        if (!isVideoStarted) {
            isVideoStarted = true
            if (videoPlayCount == 0) {
                videoPlayCount++
                adListener?.onVideoStarted()
            }

            prevVideoPlayState = VideoPlayState.STARTED
        } else {
            if (prevVideoPlayState == VideoPlayState.PAUSE || prevVideoPlayState == VideoPlayState.ERROR) {
                prevVideoPlayState = VideoPlayState.RESUME
                adListener?.onResume()
            }
        }
    }

    /**
     * 필수 파라매터 세팅
     */
    fun setVastAd(vastAd: VastAd) {
        this.vastAd = vastAd
    }

    /***
    Play Type Set
     ***/
    fun setPlaytype(playtype: String) {
        this.playtype = playtype
    }


    /*
     * 음소거
     */
    fun changeVolumeOff(){
        isMute = true
        playerVolume = exoPlayer.volume // get playerVolume
        exoPlayer.volume = 0f // mute
        volumeOnOffButton.setImageResource(R.drawable.ic_volume_off_shadow)
    }

    //View Height을 WARP_CONTENT 이며 onMeasure를 사용하기 위해 필요한 메소드
    fun enableMeasureViewHeight(){
        useOnMeasure = true
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //   Public methods
    //
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 해당 광고 정지
     */
    private fun pauseAdPlayer() {
        if (videoPlayCount == 0) return //플레이된 비디오가 없는 경우 PASS
        prevVideoPlayState = VideoPlayState.PAUSE
        pauseButton.visibility = View.GONE
        val playerState = exoPlayer.playbackState
        if (playerState == Player.STATE_BUFFERING || playerState == Player.STATE_READY) {
            pauseExoplayer()
            pauseButton.visibility = View.VISIBLE
            playButton.visibility = View.GONE
        }
    }


    /**
     * 해당 광고 재생
     */
    private fun playAdPlayer() {
        pauseButton.visibility = View.GONE
        if (enablePlay) {
            if ("atp" == playtype) {
                playVideo()
            } else {
                playButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * @param adListener listen ad event.
     */
    fun setAdListener(adListener: AdListener) {
        this.adListener = adListener
    }


    /**
     * Uses the base context when the player view's context wraps an AppCompatActivity, otherwise
     * casts the context itself; a context that is neither throws ClassCastException.
     */
    private fun getAppCompatActivity(): AppCompatActivity {
        var activity: AppCompatActivity? = null
        val context: Context = playerView.context
        val contextWrapper = context as ContextWrapper
        if (contextWrapper.baseContext is AppCompatActivity) {
            activity = contextWrapper.baseContext as AppCompatActivity
        } else {
            activity = context as AppCompatActivity
        }
        return activity
    }


    /**
     * 해당 광고 재생
     */
    fun play() {
        if(!useCheckViewability){
            enablePlay = true
        }

        if (!isVideoEnded && !adCompleted) {
            if(isReadyToPlay()) onClickPlayButton()

        } else { // 재생 완료 후 play 호출시 => Replay로 동작
            when (isReadyToPlay()) {
                true -> onClickPlayButton()
                false -> onClickReplayButton()
            }
        }
    }

    /**
     * 해당 광고 replay
     */
    fun replay() {
        if (isVideoEnded || adCompleted) onClickReplayButton()
    }


    /**
     * 해당 광고 정지
     */
    fun stop() {
        pauseAdPlayer()
    }

    /**
     * 해당 광고 정지
     */
    fun pause() {
        pauseAdPlayer()
    }


    /**
     * 해당 광고 음소거로 변경
     */
    fun mute() {
        changeMute()
    }


    /**
     * 해당 광고 음소거 해제로 변경
     */
    fun unmute() {
        changeUnmute()
    }


    /**
     * 해당 광고 음소거 전환
     */
    fun toggleMute() {
        onClickVolumeButton()
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    //   Lifecycle methods
    //
    ///////////////////////////////////////////////////////////////////////////
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (showOutputLog) Log.d(TAG, ">>> onAttachedToWindow() ")
        isActive = true

        dp2 = intDpToPx(2)
        dp3 = intDpToPx(3)
        dp4 = intDpToPx(4)
        dp5 = intDpToPx(5)
        dp6 = intDpToPx(6)
        dp8 = intDpToPx(8)
        dp12 = intDpToPx(12)
        dp24 = intDpToPx(24)
        dp25 = intDpToPx(25)
        dp30 = intDpToPx(30)
        dp32 = intDpToPx(32)
        dp34 = intDpToPx(34)
        dp38 = intDpToPx(38)
        dp42 = intDpToPx(42)
        dp45 = intDpToPx(45)
        dp72 = intDpToPx(72)
        dp80 = intDpToPx(80)
        dp96 = intDpToPx(96)
        dp120 = intDpToPx(120)

        // 4. initVideoPlayer
        callReadyToPlay = 0
        initVideoPlayer()
        addVideoEvents()

        //enableCtaButton
        val clickThrough = vastAd.creative.videoClicks.clickThrough
        val clickTracking = vastAd.creative.videoClicks.clickTracking
        enableCtaButton = clickThrough.isNotBlank()

        //5. exoplayer view 생성
        createPlayerView()

        // 6. 음소거 설정하기
        changeMute()

        // 7. 비디오 재생
        if (!isVideoEnded && !adCompleted) { // 재생 중
            startTimer()
            initExoPlayerMessageMap()
            registerSendTrackingEvents()

            // Autoplay here happens only if play was already permitted; otherwise the first timer
            // tick decides.
            if (playtype == "atp"){
                if(enablePlay) playVideo()
            }
        } else {
            // 엔드카드가 있을 경우 비디오 이벤트 리스너 제거
            if (vastAd.nativeItem.endCard.isNotBlank())  {
                // With an end card, listeners are removed so player callbacks no longer act on the
                // finished ad; the thumbnail end screen keeps them.
                removeVideoEvents()
            }
            playButton.visibility = View.GONE
            pauseExoplayer()
            showEndScreen() // 재생 완료
        }
    }

    /**
     * Tracking messages are cancelled and the map cleared before the player is released;
     * isInitVideoPlayer is cleared so the next attach builds a new player.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        isActive = false

        //1. 타이머 중지
        stopTimer()

        //2. video 관련 이벤트 제거
        removeVideoEvents()

        //3. 서버로 전송되는 포지션 이벤트 제거
        cancelSendTrackingEvents()

        exoPlayer.release()
        isInitVideoPlayer = false
        // The player layout and its overlays are bound to the released player; the next attach
        // builds new ones.
        removeView(playerView.parent as View)
        if (showOutputLog) Log.d(TAG, ">>> onDetachedFromWindow()")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (showOutputLog) Log.d(TAG, ">>> LifecycleOwner onPause() ")
        onPauseAdPlayerView()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (showOutputLog) Log.d(TAG, ">>> LifecycleOwner onResume() ")
        onResumeAdPlayerView()
    }

    /**
     * Only click-to-play reacts: portrait pauses and shows the play button, landscape just pauses.
     * Each pause also reports onPause.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        val isPortrait = newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT
        when (isPortrait) {
            true -> { //portrait

                if(playtype == "ctp") {
                    pauseExoplayer()
                    pauseButton.visibility = View.GONE
                    playButton.visibility = View.VISIBLE
                }
            }

            false -> { //landscape
                if (playtype == "ctp") pauseExoplayer()

            }
        }
    }

    /**
     * 광고 pause
     */
    private fun onPauseAdPlayerView() {
        if (!isActive) return



        changeVolumeOff()


        if (isVideoEnded) return  // 재생완료된 비디오의 경우 종료
        pauseAdPlayer()
    }

    /**
     * 광고 resume
     */
    private fun onResumeAdPlayerView() {
        if (!isActive) return

        if (isVideoEnded) return // 재생완료된 비디오의 경우 종료

        enablePlay = true
        playAdPlayer()
    }
    /**
     * 전면 판단용도로 사용됨.
     */
    fun onPause() {
        onPauseAdPlayerView()
    }

    /**
     * 전면 판단용도로 사용됨.
     */
    fun onResume() {
        onResumeAdPlayerView()
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //   Viewability
    //
    ///////////////////////////////////////////////////////////////////////////
    fun enableCheckViewability(enable: Boolean) {
        useCheckViewability = enable
    }

    fun enableFullscreen(enable: Boolean){
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //   fullscreen mode
    //
    ///////////////////////////////////////////////////////////////////////////

    fun fullscreen() {
    }

    /**
     * Reports onPause on every call, even when playback was already paused.
     */
    private fun pauseExoplayer(){
        adListener?.onPause()
        exoPlayer.playWhenReady = false
    }

    /**
     * Returns the value cached by the listener, which stays at its last value once listeners are
     * removed.
     */
    fun isPlaying(): Boolean{
        return isVideoPlaying
    }

    fun isReadyToPlay(): Boolean{
        return videoPlaybackState == Player.STATE_READY
    }

    /**
     * True makes the next attach show the end screen and makes play() act as replay.
     */
    fun setAdCompleted(completed: Boolean){
        adCompleted = completed
    }

    /**
     * Same as tapping the CTA, including the guard that ignores it when clickThrough was blank at
     * attach.
     */
    fun clickCtaButton(){
        onClickCtaButton()
    }

    private fun Activity.isActivityAvailable(): Boolean {
        return !(this.isFinishing || this.isDestroyed)
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //   AdListener Interface
    //
    ///////////////////////////////////////////////////////////////////////////
    interface AdListener {
        /**
         * Fires once per attach on the first READY, and again after a player error. Per the code,
         * onVideoStarted fires once per view instance, onPause on every internal pause, and
         * onResume only when playback follows a pause or error.
         */
        fun onReadyToPlay()

        /**
         * Called when ad player start the video
         */
        fun onVideoStarted()

        /**
         * Called when video ended
         */
        fun onVideoEnded()

        /**
         * Called when ad player replayed the video
         */
        fun onReplay()

        /**
         * Called when ad player moved to landing url
         */
        fun onLanding()

        /**
         * Called when video paused
         */
        fun onPause()

        /**
         * Called when video resumed
         */
        fun onResume()

        /**
         * Called when error occurred
         */
        fun onError()
    }
}
