package com.evnefen.crm.util.service;

import com.evnefen.crm.util.SrxUtil;

/**
 * Check value (Key) that WSUnit adds to a request whose InputData it has cleaned.
 */
public class SecurityEncryption {

	/** MD5 of the UTF-8 text as lower-case hex. */
	public static String StringCheck(String xml) {
		return SrxUtil.md5Digest(xml);
	}
}
