package com.evnefen.crm.util;

import java.util.UUID;

public class UuidUtil {

	/** A random UUID as 32 hex digits, without dashes. */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
