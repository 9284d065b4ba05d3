/*
 * Holds stateless helpers: one reads a UTF-8 stream into a newline-joined string, one sends an
 * empty-body HTTPS POST and reports "Success" or an empty string (logging failures through
 * DoyouAdLog.d), and one picks the device locale by API level.
 */
package com.lanvatec.doyouad.utils

import android.content.Context
import android.os.Build
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

/**
 * 유틸리티 함수 정의
 */
object DoyouAdUtil {

    /**
     * html 관련 정보 정제
     * @param inputStream html 스트림
     */
    @Throws(IOException::class)
    fun readHTMLFromUTF8File(inputStream: InputStream): String {

        // Any read failure becomes a RuntimeException without the original cause, and the finally
        // block closes the stream on both paths.
        return try {

            val reader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
            var line: String? = reader.readLine()
            val result = StringBuilder()

            // Every line gets a trailing "\n", so a non-empty stream yields text ending in a
            // newline, and an empty one yields "".
            while (line != null) {
                result.append(line)
                result.append("\n")
                line = reader.readLine()
            }

            result.toString()
        } catch (e: Exception) {
            throw RuntimeException("Can't parse HTML file.")

        } finally {
            inputStream.close()
        }
    }

    /**
     * HTTP 요청 POST
     * @param url 주소(URL)
     * @return 성공(Success) 실패(공백 반환)
     */
    fun sendHTTPRequestPOST(url: URL): String {
        // The cast makes a non-HTTPS URL throw ClassCastException before any request is made.
        val httpConn: HttpsURLConnection = url.openConnection() as HttpsURLConnection

        httpConn.requestMethod = "POST"
        // Both timeouts are 3000 ms.
        httpConn.connectTimeout = 3000
        httpConn.readTimeout = 3000
        httpConn.useCaches = false
        httpConn.defaultUseCaches = false
        httpConn.doOutput = true
        httpConn.doInput = true

        // The output stream is opened and closed without writing, so the POST is sent with an
        // empty body.
        val request = DataOutputStream(httpConn.outputStream)

        request.run {
            flush()
            close()
        }

        // Only status 200 counts as success. The body is read and discarded, and a read error is
        // rethrown wrapped in RuntimeException. Any other status is logged and returns "".
        return if (httpConn.responseCode == 200) {
            try { readStream(BufferedInputStream(httpConn.inputStream)) } catch (e: Exception) { throw RuntimeException(e) } finally { httpConn.disconnect() }
            "Success"
        } else {
            DoyouAdLog.d("sendHTTPRequestPost", "rsp code : ${httpConn.responseCode}, rsp msg : ${httpConn.responseMessage}")
            ""
        }
    }

    /**
     * 스트림 읽기
     * @param inputStream 버퍼 방식 인풋 스트림
     */
    private fun readStream(inputStream: BufferedInputStream): String {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val stringBuilder = StringBuilder()

        // forEachLine closes the reader when done, and appendLine adds "\n" after each line.
        reader.forEachLine { line -> stringBuilder.appendLine(line) }
        return stringBuilder.toString()
    }

    /**
     * 로케일 반환
     * @param context 기기 컨텍스트
     */
    fun getLocale(context: Context?): Locale? {
        // On API 24 and above, the first entry of the locale list is used; older versions fall
        // back to the single deprecated locale. A null context yields null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context?.resources?.configuration?.locales?.get(0)
        } else {
            @Suppress("DEPRECATION")
            context?.resources?.configuration?.locale
        }
    }
}
