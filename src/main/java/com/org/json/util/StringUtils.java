package com.org.json.util;

import android.text.TextUtils;

public class StringUtils {

	/** The items with the separator between them. */
	public static String join(String[] items, String separator) {
		return TextUtils.join(separator, items);
	}
}
