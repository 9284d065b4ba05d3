/*
 * JavaScript calls these methods on a WebView background thread. Each method therefore moves its
 * work to the UI thread before touching views or the listener. On failure, the whole ad layout is
 * hidden before the listener is told.
 */
package com.lanvatec.doyouad.view

import android.app.Activity
import android.view.View
import android.webkit.JavascriptInterface
import com.lanvatec.doyouad.databinding.AdviewLayoutBinding

/**
 * 광고 프레임(raw/doyouad_frame)이 호출하는 JS 브리지: 광고 수신 결과를 리스너에 전달
 */
class AdBridge(
    private val adEventListener: AdView.AdEventListener?,
    private val binding: AdviewLayoutBinding,
    private val activity: Activity?
) {
    @JavascriptInterface
    fun onLoaded() {
        runOnUi { adEventListener?.result(AdResult.SUCCESS, "") }
    }

    @JavascriptInterface
    fun onFailed(message: String) {
        runOnUi {
            binding.doyouadBack.visibility = View.GONE
            adEventListener?.result(AdResult.FAIL, message)
        }
    }

    private fun runOnUi(action: () -> Unit) {
        // Without an activity, the web view's post queues the action on its UI thread instead.
        activity?.runOnUiThread(action) ?: binding.doyouad.post(action)
    }
}
