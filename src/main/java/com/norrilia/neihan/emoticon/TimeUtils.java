/*
 * Parses yyyy-MM-dd HH:mm:ss timestamps and measures the time from them to now, either as a flat
 * count of days, hours, minutes and seconds or as a calendar span that borrows between fields.
 * formatElapsedText renders that span as Chinese text.
 */
package com.norrilia.neihan.emoticon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	public static SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm");// 缩短的时间，除去日期
	public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");// 自定义日期
	/**
	 * All three formats use the device default time zone, so parsed times are read as local time.
	 */
	public static SimpleDateFormat FULL_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 完整的时间格式

	public static ElapsedTime getElapsedSince(String targetTime) throws ParseException {
		Date now = new Date();
		Date target = TimeUtils.FULL_TIME_FORMAT.parse(targetTime);
		long diff = now.getTime() - target.getTime();

		long MILLI_SECONDS = 1000;
		long MILLI_MINUTES = 60 * MILLI_SECONDS;
		long MILLI_HOURS = 60 * MILLI_MINUTES;
		long MILLI_DAYS = 24 * MILLI_HOURS;

		// A difference of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second; a target in the
		// future makes every part zero or negative.
		long days = diff / MILLI_DAYS;
		long hours = diff / MILLI_HOURS - days * 24;
		long minutes = diff / MILLI_MINUTES - days * 24 * 60 - hours * 60;
		long seconds = diff / MILLI_SECONDS - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
		return new ElapsedTime(days, hours, minutes, seconds);
	}

	public static ElapsedTime getCalendarDifference(String postTime) {
		try {
			Calendar then = Calendar.getInstance();
			Calendar now = Calendar.getInstance();
			Date date = TimeUtils.FULL_TIME_FORMAT.parse(postTime);
			then.setTime(date);
			// A time after now gives the same span, counted the other way.
			if (then.after(now)) {
				Calendar later = then;
				then = now;
				now = later;
			}
			int day = now.get(Calendar.DAY_OF_MONTH) - then.get(Calendar.DAY_OF_MONTH);
			int month = now.get(Calendar.MONTH) - then.get(Calendar.MONTH);
			int year = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);

			int hour = now.get(Calendar.HOUR_OF_DAY) - then.get(Calendar.HOUR_OF_DAY);
			int minute = now.get(Calendar.MINUTE) - then.get(Calendar.MINUTE);
			int second = now.get(Calendar.SECOND) - then.get(Calendar.SECOND);
			// A negative part borrows from the next larger one, so 30 Nov 23:00 to 1 Dec 01:00 is
			// 2 hours.
			if (second < 0) {
				second += 60;
				minute--;
			}
			if (minute < 0) {
				minute += 60;
				hour--;
			}
			if (hour < 0) {
				hour += 24;
				day--;
			}
			if (day < 0) {
				// Borrowing uses the length of then's month, so 31 Jan to 1 Mar in the same
				// non-leap year gives 1 month and 1 day.
				day += then.getActualMaximum(Calendar.DAY_OF_MONTH);
				month--;
			}
			if (month < 0) {
				month += 12;
				year--;
			}

			return new ElapsedTime(year, month, day, hour, minute, second);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only when the text does not parse.
		return null;
	}

	public static String formatElapsedText(String postTime) {
		String time = "";
		ElapsedTime elapsedTime = TimeUtils.getCalendarDifference(postTime);
		// A time that does not parse shows no elapsed text.
		if (elapsedTime == null)
			return time;
		// Zero parts are skipped and seconds are never shown, so 1 year, 2 months, 0 days and 4
		// hours gives "1年 2个月4小时", and anything under a minute gives an empty string.
		if (elapsedTime.years > 0)
			time += elapsedTime.years + "年 ";
		if (elapsedTime.months > 0)
			time += elapsedTime.months + "个月";
		if (elapsedTime.days > 0)
			time += elapsedTime.days + "天";
		if (elapsedTime.hours > 0)
			time += elapsedTime.hours + "小时";
		if (elapsedTime.minutes > 0)
			time += elapsedTime.minutes + "分钟";
		return time;
	}
}
