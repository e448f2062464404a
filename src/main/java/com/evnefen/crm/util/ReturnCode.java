package com.evnefen.crm.util;

/**
 * Result of the login call (SysEmpuser.login): a ReturnResult that starts empty.
 */
public class ReturnCode extends ReturnResult {

	public ReturnCode() {
		super(null, null, null);
	}
}
