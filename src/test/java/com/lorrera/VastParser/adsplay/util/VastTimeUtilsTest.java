/*
 * Checks both conversions. 01:02:05 is 3600 + 120 + 5 = 3725 seconds, a fraction after the seconds
 * is dropped, an unparsable string gives 0, and 3725 formats back to 01:02:05.
 */
package com.lorrera.VastParser.adsplay.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VastTimeUtilsTest {
    @Test
    public void convertsBetweenSecondsAndTimeStrings() {
        assertEquals(3725, VastTimeUtils.convertTimeStrToIntValue("01:02:05"));
        assertEquals(15, VastTimeUtils.convertTimeStrToIntValue("00:00:15.500"));
        assertEquals(0, VastTimeUtils.convertTimeStrToIntValue("soon"));
        assertEquals("01:02:05", VastTimeUtils.convertIntToTimeStr(3725));
    }
}
