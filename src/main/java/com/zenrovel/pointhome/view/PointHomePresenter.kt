/*
 * Handles how the PointHome web UI closes and how messages flow between the host and the page. A
 * back press walks back through the WebView history. When no history is left, it records the
 * caller as NATIVE and invokes closedCallback. closeMain, driven by the bridge, reads a nested
 * "parameter" JSON string and clears the stored account when the session has expired. It then
 * either closes at once or shows a non-cancelable alert that closes on confirmation. The shared
 * dialog field keeps a second alert from opening while one is showing.
 */
package com.zenrovel.pointhome.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.R
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.databinding.PhMainPresenterBinding
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.view.base.BasePointHomePresenter
import org.json.JSONObject

/**
 * # PointHomePresenter
 *
 * PointHome WebView UI를 관리하는 Presenter
 *
 * ## 역할
 * - WebView 뒤로가기 및 닫기 처리
 * - JavaScript Bridge를 통한 호스트 앱 메시지 전달
 * - 웹 브라우징 모드 전환 알림
 *
 * @param context Android 컨텍스트
 * @param attrs XML 속성 (optional)
 * @param serviceData Service 설정 정보
 * @param closedCallback PointHome 닫힘 콜백
 * @param inWebBrowsingMode 웹 브라우징 모드 콜백
 *
 * @see BasePointHomePresenter
 */
internal class PointHomePresenter (
    context: Context,
    attrs: AttributeSet? = null,
    override val serviceData: PointHomeServiceData,
    private val closedCallback: () -> Unit,
    private val inWebBrowsingMode: (isFullScreen: Boolean) -> Unit
) : BasePointHomePresenter(context, attrs, serviceData) {

    override fun handleBackPress() {
        LogTracer.d { "$TAG handleBackPress called" }

        // WebView GoBack 처리
        if (webView?.canGoBack() == true) {
            LogTracer.d { "$TAG WebView canGoBack - goBack()" }
            webView?.goBack()
        } else {
            LogTracer.d { "$TAG WebView cannot go back - closing presenter" }
            // The caller is set to NATIVE before closedCallback, which separates this path from
            // the WEB-initiated closes in closeMain.
            PointHomeSDK.setCaller(PointHomeSDK.CallResource.NATIVE)
            closedCallback()
            clearWebViewFocus()
            LogTracer.d { "$TAG ACTION_DOWN Make PointHomeState.Close" }
        }
    }

    override fun handleInWebBrowser(event: Event.InWebBrowser) {
        LogTracer.d { "$TAG handleInWebBrowser called with isFullScreen=${event.isFullScreen}" }
        // The base class handles the event first; only then is the host told whether the page is
        // full screen.
        super.handleInWebBrowser(event)
        inWebBrowsingMode(event.isFullScreen)
    }

    override fun closeMain(data: JSONObject) {
        LogTracer.i { "$TAG :: closeMain() RawData $data" }
        try {
            // parameter 문자열이 비어 있으면 빈 JSONObject 사용
            val parameterRaw = data.toStringValue("parameter", "")
            // "parameter" holds JSON text inside data, e.g.
            // {"parameter":"{\"message\":\"Bye\",\"isExpired\":true}"} gives message "Bye" and
            // isExpired true. An empty string becomes an empty object, so message is "" and
            // isExpired false, which leads to a direct close. Malformed text throws and is caught
            // below, so nothing closes.
            val parameterData: JSONObject = if (parameterRaw.isNotEmpty()) {
                JSONObject(parameterRaw)
            } else {
                JSONObject()
            }

            val message = parameterData.toStringValue("message", "")
            val isExpired = parameterData.toBooleanValue("isExpired", false)

            LogTracer.d {
                """
                [PointHomePresenter] MainBackEvent
                message : $message
                isExpired: $isExpired
                """.trimIndent()
            }

            // The stored account for serviceData.appID is cleared whenever isExpired is true,
            // whether or not a message follows.
            if (isExpired) {
                val pointHomeAccount = PrefRepository.Account(serviceData.appID)
                LogTracer.w { "$TAG :: closeMain() : User_sessionExpire_Call" }
                pointHomeAccount.clear()
            }

            if (message.isNotEmpty()) {
                // 다이얼로그가 이미 표시 중인지 확인
                if (dialog?.isShowing == true) {
                    LogTracer.d { "$TAG Dialog already showing, returning" }
                    return
                }

                val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
                builder.setTitle("알림")
                builder.setMessage(message)
                builder.setCancelable(false)
                // The lambda's dialog parameter shadows the field. Confirming closes with caller
                // WEB, loads about:blank into the state view and hides stateContainer.
                builder.setPositiveButton("확인") { dialog, _ ->
                    LogTracer.d { "$TAG Dialog positive button clicked - closing" }
                    dialog.dismiss()
                    PointHomeSDK.setCaller(PointHomeSDK.CallResource.WEB)
                    closedCallback()
                    LogTracer.d { "$TAG WebViewState Done" }
                    webViewStateUI?.requestStateUrl(url = "about:blank")
                    (binding as PhMainPresenterBinding).stateContainer.visibility = GONE
                }

                dialog = builder.create()
                // Resetting the field on dismiss lets a later closeMain show a new alert.
                dialog?.setOnDismissListener {
                    LogTracer.d { "$TAG Dialog dismissed" }
                    dialog = null
                }
                dialog?.show()
                LogTracer.d { "$TAG Dialog shown" }
            } else {
                LogTracer.d { "$TAG No message, closing directly" }
                PointHomeSDK.setCaller(PointHomeSDK.CallResource.WEB)
                closedCallback()
            }
        } catch (e: Exception) {
            e.message?.let {
                LogTracer.e { "$TAG MainBack error $it" }
            } ?: run {
                LogTracer.e { "$TAG MainBack Unknown error" }
            }
        }
    }

    /** 호스트 앱 메시지를 JavaScript Bridge로 전달 */
    fun sendMessageToIFrame(message: JSONObject) {
        LogTracer.d { "$TAG sendMessageToIFrame called with message: $message" }

        // If mainBridgeHandler is null, the message is dropped.
        mainBridgeHandler?.sendHostAppMessage(message)
    }


    companion object {
        private const val TAG = "[PointHomePresenter]"
    }
}
