package com.lanvatec.doyouad.manager

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import java.net.URLDecoder
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * 앱 설치 확인 클래스
 */
class DyadInstallChecker(internal  val context: Context) {

    private val TAG = "DoyouAD"

    /** 앱 프리퍼런스 관리 */
    internal var prefs = AppPreferencesManager(context)

    /** 백그라운드 실행 */
    private val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()

    /** 설치 횟수 */
    internal var installCnt = 0

    /** 설치 확인 */
    fun checkInstall() {

        // Once this flag is true the referrer is never requested again.
        if (prefs["dyadInstallCheck", false]) return

        try {
            val referrerClient = InstallReferrerClient.newBuilder(this.context).build()
            // The connection is started on the single background thread, so checkInstall returns
            // without waiting.
            this.backgroundExecutor.execute {
                this.getInstallReferrerFromClient(referrerClient)
            }
        } catch (e: Exception) {
            // If the referrer client cannot be built, the flag is still set so later launches skip
            // the check.
            prefs["dyadInstallCheck"] = true
        }
    }

    /**
     * 설치 레퍼러 정보 획득
     * @param referrerClient 설치 레퍼러 클라이언트
     */
    private fun getInstallReferrerFromClient(referrerClient: InstallReferrerClient) {
        // The listener receives the client so it can use and end this same connection.
        referrerClient.startConnection(ReferrerStateListener(referrerClient, this))
    }

    /**
     * 쿼리 문자열을 키/값으로 분리
     * @param query 쿼리 문자열
     */
    internal fun splitQuery(query: String?): Map<String, String> {
        val queryPairs = LinkedHashMap<String, String>()
        // A null query gives an empty map.
        query?.let {
            // An empty string yields one empty pair; a pair without "=" gives indexOf -1 and is
            // skipped.
            val pairs = it.split("&")
            pairs.forEach { pair ->
                val idx = pair.indexOf("=")
                if (idx < 0) return@forEach
                // Keys and values are URL-decoded as UTF-8, and a repeated key keeps only its last
                // value.
                queryPairs[URLDecoder.decode(pair.substring(0, idx), "UTF-8")] =
                    URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
            }
        }
        return queryPairs
    }
}
