/*
 * Handles the result of connecting to the install referrer service. On OK, it reads the referrer
 * string. When splitQuery finds parameters in it, a new thread sends that string as the query of a
 * POST to the ad server. One install is counted only if the reply is exactly "Success". Whatever
 * the response code or outcome, the check is marked done in the prefs and the connection is ended.
 */
package com.lanvatec.doyouad.manager

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.lanvatec.doyouad.utils.DoyouAdLog
import com.lanvatec.doyouad.utils.DoyouAdUtil
import java.net.URL

/**
 * 설치 레퍼러 연결 결과 처리: 레퍼러에 파라미터가 있으면 설치를 광고 서버에 알리고, 확인 완료를 기록
 */
class ReferrerStateListener(
    private val referrerClient: InstallReferrerClient,
    private val checker: DyadInstallChecker
) : InstallReferrerStateListener {

    private val TAG = "DoyouAD"

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        DoyouAdLog.d(TAG, "install referrer response : $responseCode")
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                val referrer = referrerClient.installReferrer.installReferrer
                // A referrer with no parameters sends nothing, but is still marked as checked in
                // the finally block.
                if (checker.splitQuery(referrer).isNotEmpty()) {
                    // The network request runs on its own thread. The finally block below runs
                    // without waiting for it.
                    Thread {
                        if (DoyouAdUtil.sendHTTPRequestPOST(URL("https://ad.doyouad.com?$referrer")) == "Success") {
                            checker.installCnt++
                        }
                    }.start()
                }
            }
        } catch (e: Exception) {
            DoyouAdLog.d(TAG, e.message.toString())
        } finally {
            // This runs in finally, so the flag is written even when the response is not OK or
            // reading the referrer throws.
            checker.prefs["dyadInstallCheck"] = true
            // The connection can end before the POST thread finishes, since that thread uses only
            // the referrer string, which has already been read.
            referrerClient.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        DoyouAdLog.d(TAG, "install referrer disconnected")
    }
}
