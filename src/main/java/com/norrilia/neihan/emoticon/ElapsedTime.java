package com.norrilia.neihan.emoticon;

/**
 * A span of time split into calendar parts, as TimeUtils computes it.
 */
public class ElapsedTime {
	/**
	 * The fields are public and mutable, and nothing keeps the parts within calendar ranges.
	 */
	public long years;
	public long months;
	public long days;
	public long hours;
	public long minutes;
	public long seconds;

	/**
	 * For spans under a month: years and months stay zero.
	 */
	public ElapsedTime(long days, long hours, long minutes, long seconds) {
		this(0, 0, days, hours, minutes, seconds);
	}

	public ElapsedTime(long years, long months, long days, long hours, long minutes, long seconds) {
		this.years = years;
		this.months = months;
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}
}
