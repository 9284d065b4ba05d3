/*
 * Converts an "hh:mm:ss" duration string into whole seconds, returning -1 for blank, malformed or
 * non-numeric input.
 */
package kr.co.dorlaro.coviad

class Util {
    companion object {
        fun timeFormatToSeconds(
            format: String
        ): Int {

            // BLANK 이면 -1
            if (format.isBlank()) return -1

            // ":" (콜론) 기준으로 3개로 나누어 지지 않으면 -1
            val hhmmss = format.split(":")
            if (hhmmss.size != 3) return -1

            // Integer 값으로 치환
            val hour = hhmmss[0].toIntOrNull() ?: return -1
            val minute = hhmmss[1].toIntOrNull() ?: return -1
            val second = hhmmss[2].toIntOrNull() ?: return -1
            // No range check is made, so "00:90:00" gives 5400. "01:02:03" gives 3723.
            return (hour * 60 * 60) + (minute * 60) + second
        }
    }
}
