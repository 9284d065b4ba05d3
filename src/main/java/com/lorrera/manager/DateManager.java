/*
 * Formats a millisecond time as "yyyy-MM-dd HH:mm:ss" text in the device's default time zone.
 */
package com.lorrera.manager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateManager {
    public static String getDateForPointBanner(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(new Date(time));
    }
}
