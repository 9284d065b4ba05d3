/*
 * Wraps android.util.Log. Most methods log only while isDebug is true, but the Throwable and
 * Exception overloads of w and e always log and also print the stack trace. Single-message methods
 * take their tag from the caller's stack frame, while the two-argument forms use the fixed TAG and
 * put the given tag into the message.
 */
package com.lanvatec.doyouad.utils

import androidx.annotation.Keep

/**
 * 로그 처리
 */
@Keep
object DoyouAdLog {

    /** 태그 */
    var TAG = "### 앱 로그 "

    /** 디버그 모드 */
    var isDebug = true

    /**
     * 호출 태그 정보 조합
     */
    @Keep
    private fun tag(): String {
        // Index 4 skips the stack-capture frames, tag() and the public log method, so it points at
        // whoever called the log method.
        val traces = Thread.currentThread().stackTrace
        val index = 4

        val infoStr = "(" + traces[index].fileName + ":" + traces[index].lineNumber + ")"
        val classStr = traces[index].className.substringAfterLast(".")
        val method = traces[index].methodName
        val maxLength = 80
        val tag = "### App ### $classStr.$method"

        // Example: infoStr "(Main.kt:12)" has 12 chars, so a 75-char tag exceeds 80 and is cut to
        // 68 chars, giving 68+3+12 = 83. The ellipsis is always added, so a result can run 3 chars
        // past maxLength.
        return if (tag.length + infoStr.length > maxLength) {
            tag.take(maxLength - infoStr.length) + "..." + infoStr
        } else {
            "$tag...$infoStr"
        }
    }

    @Keep
    fun v(msg: String?) {
        if (isDebug) android.util.Log.v(tag(), msg.toString())
    }

    @Keep
    fun d(tag: String?, msg: Any?) {
        if (isDebug) android.util.Log.d(TAG, "### > $tag : $msg")
    }

    @Keep
    fun dd(msg: Any?) {
        if (isDebug) android.util.Log.d(tag(), msg.toString())
    }

    @Keep
    fun i(msg: String?) {
        if (isDebug) android.util.Log.i(tag(), msg.toString())
    }

    @Keep
    fun w(msg: String?) {
        if (isDebug) android.util.Log.w(tag(), msg.toString())
    }

    @Keep
    fun w(e: Throwable?) {
        android.util.Log.w(tag(), e?.localizedMessage.toString())
        e?.printStackTrace()
    }

    @Keep
    fun w(e: Exception?) {
        android.util.Log.w(tag(), e?.localizedMessage.toString())
        e?.printStackTrace()
    }

    @Keep
    fun e(msg: Any?) {
        if (isDebug) android.util.Log.e(tag(), msg.toString())
    }
    @Keep
    fun e(tag: String?, msg: Any?) {
        if (isDebug) android.util.Log.d(TAG, "### > $tag : $msg")
    }


    @Keep
    fun e(e: Throwable?) {
        android.util.Log.e(tag(), e?.localizedMessage.toString())
        e?.printStackTrace()
    }

    @Keep
    fun e(e: Exception?) {
        android.util.Log.e(tag(), e?.localizedMessage.toString())
        e?.printStackTrace()
    }
}
