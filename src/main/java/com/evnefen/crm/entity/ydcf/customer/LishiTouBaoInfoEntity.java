/*
 * Holds two String values for one record through plain accessors with no parsing, so _SIGNDATE
 * keeps whatever format the caller supplies.
 */
package com.evnefen.crm.entity.ydcf.customer;

/**
 * @className LishiTouBaoInfoEntity
 * @desc 历史投保信息实体
 *
 */
public class LishiTouBaoInfoEntity {

	private String _RISKNAME;	//险种名称
	private String _SIGNDATE;	//签单日期
	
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
