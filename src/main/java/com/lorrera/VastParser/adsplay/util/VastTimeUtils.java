/*
 * Converts between whole seconds and HH:mm:ss strings; for example, convertIntToTimeStr(3725)
 * gives "01:02:05".
 */
package com.lorrera.VastParser.adsplay.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VastTimeUtils {
	public static String convertIntToTimeStr(int time) {
		int h = time / 3600;
		int m = (time % 3600) / 60;
		int s = time % 60;
		return String.format("%02d:%02d:%02d", h, m, s);
	}

	/**
	 * Parses with SimpleDateFormat and sums the fields, so "00:01:30" gives 90. Text that does not
	 * parse gives 0, and text after the seconds, such as a fraction, is ignored.
	 */
	public static int convertTimeStrToIntValue(String timeStr) {
		DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		try {
			Date date = dateFormat.parse(timeStr);
			Calendar calendar = Calendar.getInstance();
			if(date != null) {
				calendar.setTime(date);
				return calendar.get(Calendar.HOUR_OF_DAY) * (60 * 60) + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
			} else {
				return 0;
			}
		} catch (ParseException e) {
			return 0;
		}
	}
}
