package com.evnefen.crm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * String, number and date helpers.
 */
public class StringUtil {

	public static final String SHORT_DATE_FMT = "yyyy-MM-dd";
	public static final String LONG_DATE_FMT = "yyyy-MM-dd HH:mm:ss";

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Null-safe: two nulls are equal. */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** 0 when the text is not an integer. */
	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Parses the start of the text with the pattern (a trailing time part is ignored). Null when
	 * the text is null or does not match.
	 */
	public static Date StringToDate(String date, String fmt) {
		if (isNullOrEmpty(date)) {
			return null;
		}
		try {
			return new SimpleDateFormat(fmt).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/** "" for a null date. */
	public static String getDateByFormat(Date date, String fmt) {
		return date == null ? "" : new SimpleDateFormat(fmt).format(date);
	}

	/** Re-formats a date text; "" for null or empty text, the text itself when it does not parse. */
	public static String formatToStr(String date, String fromFmt, String toFmt) {
		if (isNullOrEmpty(date)) {
			return "";
		}
		Date d = StringToDate(date, fromFmt);
		return d == null ? date : getDateByFormat(d, toFmt);
	}

	/** True when both are SHORT_DATE_FMT dates and the first is not after the second. */
	public static boolean isDateQualified(String first, String second) {
		Date d1 = StringToDate(first, SHORT_DATE_FMT);
		Date d2 = StringToDate(second, SHORT_DATE_FMT);
		return d1 != null && d2 != null && !d1.after(d2);
	}

	/** True when both SHORT_DATE_FMT dates lie in the same month (a query may not span months). */
	public static boolean isDataJudge(String start, String end) {
		Date d1 = StringToDate(start, SHORT_DATE_FMT);
		Date d2 = StringToDate(end, SHORT_DATE_FMT);
		if (d1 == null || d2 == null) {
			return false;
		}
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
	}

	/**
	 * Compares two "yyyy-MM-dd HH:mm" times: 1 when the first is later, 0 when equal, -1 when
	 * earlier or when either does not parse.
	 */
	public static int compareDateTime(String first, String second) {
		Date d1 = StringToDate(first, "yyyy-MM-dd HH:mm");
		Date d2 = StringToDate(second, "yyyy-MM-dd HH:mm");
		if (d1 == null || d2 == null) {
			return -1;
		}
		return Integer.signum(d1.compareTo(d2));
	}

	/** Full-width characters (U+FF01..U+FF5E and the ideographic space) to their ASCII forms. */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/** Turns 【】 into [] and drops 『』, so the text wraps evenly in a TextView. */
	public static String StringFilter(String str) {
		if (str == null) {
			return null;
		}
		return str.replace("【", "[").replace("】", "]").replaceAll("[『』]", "").trim();
	}

	/** 6 to 16 letters and digits, holding at least one of each. */
	public static boolean checkpassword(String pwd) {
		return pwd != null && pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
	}
}
