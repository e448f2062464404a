/*
 * Pairs a risk name with a sign date as two unparsed strings, each read and set through its own
 * accessor.
 */
package com.evnefen.crm.entity.xs.customer;

public class LishiTouBaoInfoEntity {

	private String _RISKNAME;
	private String _SIGNDATE;
	public String get_RISKNAME() {
		return _RISKNAME;
	}
	public void set_RISKNAME(String _RISKNAME) {
		this._RISKNAME = _RISKNAME;
	}
	public String get_SIGNDATE() {
		return _SIGNDATE;
	}
	public void set_SIGNDATE(String _SIGNDATE) {
		this._SIGNDATE = _SIGNDATE;
	}
}
