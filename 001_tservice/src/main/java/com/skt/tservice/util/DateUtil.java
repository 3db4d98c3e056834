/*
 * Date helpers that work on yyyyMMdd strings (yyyyMMddHHmm for the two-argument compare) against
 * the device's current date. Most methods format today through SimpleDateFormat, slice the digits
 * back out with substring and rebuild a Calendar, so results follow the default time zone. The
 * methods do not depend on each other.
 */
package com.skt.tservice.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date Util
 *
 */
public class DateUtil {

	/**
	 * Returns strDay minus today in days, so a future date is positive; null or input shorter than
	 * 8 characters gives 0.
	 */
	public static int getCompareDate(String strDay) {
		
		int result = 0;
		
		if (strDay == null || strDay.length() < 8)
			return result;
		
		int create_year = Integer.parseInt(strDay.substring(0, 4));
		int create_month = Integer.parseInt(strDay.substring(4, 6));
		int create_day = Integer.parseInt(strDay.substring(6, 8));
		
		Calendar testcal = Calendar.getInstance();
		testcal.set(create_year, create_month - 1, create_day);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String todayDay = sdf.format(new Date(System.currentTimeMillis()));
		
		int year = Integer.parseInt(todayDay.substring(0, 4));
		int month = Integer.parseInt(todayDay.substring(4, 6));
		int day = Integer.parseInt(todayDay.substring(6, 8));
		
		Calendar today = Calendar.getInstance();
		today.set(year, month - 1, day);

		long t_byDate = today.get(Calendar.DAY_OF_YEAR);
		long t_byYear = today.get(Calendar.YEAR);
		long p_byDate = testcal.get(Calendar.DAY_OF_YEAR);
		long p_byYear = testcal.get(Calendar.YEAR);
		
		// Turns each date into an absolute day count: year times 365, plus the leap days before
		// that year (every 4th, minus every 100th, plus every 400th), plus the day of year. For
		// example, strDay 20240101 with today 20231231 gives
		// (1+2024*365+490)-(365+2023*365+490)=1.
		t_byDate += t_byYear * 365 + (t_byYear - 1) / 4 - (t_byYear - 1) / 100 + (t_byYear - 1) / 400;
		p_byDate += p_byYear * 365 + (p_byYear - 1) / 4 - (p_byYear - 1) / 100 + (p_byYear - 1) / 400;
		
		
		result = (int)(p_byDate - t_byDate);
		return result;
	}
	
	public static int getCompareDate(String firstDay, String endDay) {
		
		int result = 0;
		
		if (firstDay == null || firstDay.length() < 8)
			return result;
		
		if (endDay == null || endDay.length() < 8)
			return result;
			
		Calendar fDay, eDay;
		fDay = Calendar.getInstance();
		eDay = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so the comparison depends only on the parsed
		// fields down to the minute.
		fDay.clear();
		eDay.clear();
		int year = Integer.parseInt(firstDay.substring(0, 4));
		int month = Integer.parseInt(firstDay.substring(4, 6));
		int day = Integer.parseInt(firstDay.substring(6, 8));
		int hour = Integer.parseInt(firstDay.substring(8, 10));
		int min = Integer.parseInt(firstDay.substring(10, 12));
		// Reads 12 characters, as year, month, day, hour and minute; month is 0-based in Calendar,
		// hence the minus 1.
		fDay.set(year, month - 1, day, hour, min);
		year = Integer.parseInt(endDay.substring(0, 4));
		month = Integer.parseInt(endDay.substring(4, 6));
		day = Integer.parseInt(endDay.substring(6, 8));
		hour = Integer.parseInt(endDay.substring(8, 10));
		min = Integer.parseInt(endDay.substring(10, 12));
		eDay.set(year, month - 1, day, hour, min);

		// Only the sign is meaningful: negative when firstDay is earlier than endDay, 0 when they
		// are equal, positive when it is later. It is not a count of days.
		result = fDay.compareTo(eDay);
		
		return result;
	}
	
	public static String getLastDay() {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String todayDay = sdf.format(new Date(System.currentTimeMillis()));
		
		int year = Integer.parseInt(todayDay.substring(0, 4));
		int month = Integer.parseInt(todayDay.substring(4, 6));
		
		Calendar firstDay = Calendar.getInstance();
		firstDay.set(year, month-1, 1);
		
		int lastDay = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		// For example, in February 2024 this gives 2024-02-29; lastDay is not padded, but it is
		// always at least 28, so it always has two digits.
		return String.format("%04d", year) + "-" + String.format("%02d", month) + "-" + lastDay;
	}
	
	public static int getCurrentMonth() {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String todayDay = sdf.format(new Date(System.currentTimeMillis()));
		
		int month = Integer.parseInt(todayDay.substring(4, 6));
		
		return month;
	}

	/**
	 * Expects at least 8 characters; 20240305 becomes 2024.03.05.
	 */
	public static String getDateFormat(String strDay) {

		return strDay.substring(0, 4) + "." + strDay.substring(4, 6) + "."	+ strDay.subSequence(6, 8);
	}
	
	public static String getDateFormatYYMMDD(String input) {

		// Drops the century, so 20240305 becomes 24.03.05.
		return input.substring(2, 4) + "." + input.substring(4, 6) + "."	+ input.subSequence(6, 8);
	}

	/**
	 * Returns today minus the given date in days, so past dates are positive; this is the opposite
	 * sign from getCompareDate(String).
	 */
	public static int dDay(String yyyymmdd) { // yyyymmdd

		if (yyyymmdd == null || yyyymmdd.length() < 8)
			return 0;

		Calendar noda = Calendar.getInstance();
		Calendar start = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		String todayStr = sdf.format(new Date(System.currentTimeMillis()));

		int year = Integer.parseInt(todayStr.substring(0, 4));
		int month = Integer.parseInt(todayStr.substring(4, 6));
		int day = Integer.parseInt(todayStr.substring(6, 8));
		noda.set(year, month - 1, day);

		year = Integer.parseInt(yyyymmdd.substring(0, 4));
		month = Integer.parseInt(yyyymmdd.substring(4, 6));
		day = Integer.parseInt(yyyymmdd.substring(6, 8));

		start.set(year, month - 1, day);

		long l_noda = noda.getTimeInMillis();
		long l_start = start.getTimeInMillis();

		long ONE_DAY = 86400000;

		// Both calendars come from getInstance with only their date fields reset, so they keep
		// almost the same time of day. Flooring the millis by 86400000 and subtracting then counts
		// whole days, and yesterday gives 1.
		l_noda = l_noda / ONE_DAY;
		l_start = l_start / ONE_DAY;

		long l_nday = l_noda - l_start;

		Log.d("date", "date : " + l_noda + " " + l_start + " " + todayStr
				+ " " + yyyymmdd);

		return (int) l_nday;

	}

}
