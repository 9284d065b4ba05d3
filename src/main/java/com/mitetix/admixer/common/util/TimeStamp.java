/*
 * Turns a VAST time offset into seconds by splitting on colons, so "01:02:03.9" gives 3600 + 120 +
 * 3 = 3723. Null, two-part or non-numeric input ends in the catch and gives 0.
 */
package com.mitetix.admixer.common.util;

public final class TimeStamp {
    private TimeStamp() {
    }

    /** "HH:mm:ss[.mmm]" to whole seconds (fractions dropped); 0 for anything else. */
    public static int toSeconds(String time) {
        try {
            String[] parts = time.trim().split(":");
            if (parts.length != 3) return 0;
            return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + (int) Double.parseDouble(parts[2]);
        } catch (Exception e) {
            return 0;
        }
    }
}
