package com.evnefen.crm.entity.sys;

/**
 * One function right (menu item) of the login user, as returned by the module transaction.
 */
public class FUNCTIONS {
	public String FUNCID;
	public String FUNCNAME;

}
