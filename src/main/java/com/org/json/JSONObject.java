package com.org.json;

/**
 * JSON helpers of this package, joined to Android's org.json.
 */
public class JSONObject {

	/** The text as a JSON string literal, quotes included. */
	public static String quote(String string) {
		return org.json.JSONObject.quote(string);
	}
}
