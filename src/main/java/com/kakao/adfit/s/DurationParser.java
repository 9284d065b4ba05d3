/*
 * Turns a clock-style duration string into milliseconds. Bad input is logged as a warning instead
 * of thrown.
 */
package com.kakao.adfit.s;

import android.text.TextUtils;

import com.kakao.adfit.r.WarnLogger;

public abstract class DurationParser {

    // Parses "s", "m:s" or "h:m:s", optionally followed by ".n" added as milliseconds
    public static long parse(String duration)
    {
        // A null or empty string returns 0 and logs no warning.
        if(TextUtils.isEmpty(duration))
        {
            return 0;
        }

        long total = 0;

        try
        {
            int milIndex = duration.indexOf('.');
            // Only a dot after the first character counts; the part after it is added as raw
            // milliseconds, so "1.5" gives 1005, not 1500.
            if(milIndex > 0)
            {
                total += Integer.parseInt(duration.substring(milIndex+1));
                duration = duration.substring(0, milIndex);
            }

            // split drops trailing empty fields, so "5:" is read as a single field and gives 5000.
            String[] array = duration.split(":");

            switch (array.length)
            {
                case 1:
                    // The 1000L multiplier keeps the arithmetic in long. For example, "90" gives
                    // 90000.
                    total += Integer.parseInt(array[0]) * 1000L;
                    break;
                case 2:
                    total += Integer.parseInt(array[0]) * 60000L;
                    total += Integer.parseInt(array[1]) * 1000L;
                    break;
                // For example, "1:02:03" gives 3600000 + 120000 + 3000 = 3723000, and
                // "1:02:03.250" adds 250 for 3723250.
                case 3:
                    total += Integer.parseInt(array[0]) * 3600000L;
                    total += Integer.parseInt(array[1]) * 60000L;
                    total += Integer.parseInt(array[2]) * 1000L;
                    break;
                // More than three fields leaves total at 0 plus any milliseconds already added.
                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            // A bad number keeps whatever was summed before it, so the result can be partial
            // rather than 0.
            WarnLogger.warn("Invalid Duration");
        }

        return total;
    }
}
