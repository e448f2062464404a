/*
 * Holds one family member's coverage entry for a customer, each value a String read and written
 * only through its get_/set_ pair with no validation. Code fields such as gender, marital status,
 * role, coverage type and annual premium each sit beside a *NAME field with display text. Callers
 * fill both fields, because this class never derives one from the other. The channel, modifier and
 * modify-time fields travel with the row unchanged.
 */
package com.evnefen.crm.entity.xs.customer;

public class JiaTingBaoZhangInfoEntity {

	private String _LSBH; // 流水编号
	private String _CUSTNO; // 客户号
	private String _JLSJ; // 录入时间
	private String _CYXM; // 家庭成员姓名
	private String _XB; // 性别
	/**
	 * Age is kept as text, so a value like "35" must be parsed by the caller before any
	 * arithmetic; null means unset.
	 */
	private String _NL; // 年龄
	private String _HYZK; // 婚姻状况
	private String _JS; // 角色
	private String _BZLX; // 保障类型
	/**
	 * The annual premium is text too, so sums and comparisons need parsing first. By string order,
	 * "900" sorts after "1200", because '9' is greater than '1'.
	 */
	private String _NJBF; // 年均保费
	private String _BZ; // 备注
	private String _CHANNEL; // 渠道代码
	private String _SUBCHANNEL; // 子渠道代码
	private String _MOD_UID; // 修改人
	private String _MOD_DATE; // 修改时间
	private String _XBNAME;//性别名称
	private String _HYZKNAME;//婚姻状况名称
	private String _JSNAME;//角色名称
	private String _BZLXNAME;//保障类型名称
	private String _NJBFNAME;//年均保费名称
	/**
	 * _ISMOD is opaque text that this class stores but never reads.
	 */
	private String _ISMOD;
	private String _USERNAME;//修改人姓名
	public String get_ISMOD() {
		return _ISMOD;
	}

	/**
	 * This setter assigns through this. because the parameter shadows the field. The setters that
	 * take lowercase parameter names need no this. qualifier.
	 */
	public void set_ISMOD(String _ISMOD) {
		this._ISMOD = _ISMOD;
	}

	public String get_LSBH() {
		return _LSBH;
	}

	public void set_LSBH(String _lsbh) {
		_LSBH = _lsbh;
	}

	public String get_CUSTNO() {
		return _CUSTNO;
	}

	public void set_CUSTNO(String _custno) {
		_CUSTNO = _custno;
	}

	public String get_JLSJ() {
		return _JLSJ;
	}

	public void set_JLSJ(String _jlsj) {
		_JLSJ = _jlsj;
	}

	public String get_CYXM() {
		return _CYXM;
	}

	public void set_CYXM(String _cyxm) {
		_CYXM = _cyxm;
	}

	public String get_XB() {
		return _XB;
	}

	public void set_XB(String _xb) {
		_XB = _xb;
	}

	public String get_NL() {
		return _NL;
	}

	public void set_NL(String _nl) {
		_NL = _nl;
	}

	public String get_HYZK() {
		return _HYZK;
	}

	public void set_HYZK(String _hyzk) {
		_HYZK = _hyzk;
	}

	public String get_JS() {
		return _JS;
	}

	public void set_JS(String _js) {
		_JS = _js;
	}

	public String get_BZLX() {
		return _BZLX;
	}

	public void set_BZLX(String _bzlx) {
		_BZLX = _bzlx;
	}

	public String get_NJBF() {
		return _NJBF;
	}

	public void set_NJBF(String _njbf) {
		_NJBF = _njbf;
	}

	public String get_BZ() {
		return _BZ;
	}

	public void set_BZ(String _bz) {
		_BZ = _bz;
	}

	public String get_CHANNEL() {
		return _CHANNEL;
	}

	public void set_CHANNEL(String _channel) {
		_CHANNEL = _channel;
	}

	public String get_SUBCHANNEL() {
		return _SUBCHANNEL;
	}

	public void set_SUBCHANNEL(String _subchannel) {
		_SUBCHANNEL = _subchannel;
	}

	public String get_MOD_UID() {
		return _MOD_UID;
	}

	public void set_MOD_UID(String _mod_uid) {
		_MOD_UID = _mod_uid;
	}

	public String get_MOD_DATE() {
		return _MOD_DATE;
	}

	public void set_MOD_DATE(String _mod_date) {
		_MOD_DATE = _mod_date;
	}

	public String get_XBNAME() {
		return _XBNAME;
	}

	public void set_XBNAME(String _XBNAME) {
		this._XBNAME = _XBNAME;
	}

	public String get_HYZKNAME() {
		return _HYZKNAME;
	}

	public void set_HYZKNAME(String _HYZKNAME) {
		this._HYZKNAME = _HYZKNAME;
	}

	public String get_JSNAME() {
		return _JSNAME;
	}

	public void set_JSNAME(String _JSNAME) {
		this._JSNAME = _JSNAME;
	}

	public String get_BZLXNAME() {
		return _BZLXNAME;
	}

	public void set_BZLXNAME(String _BZLXNAME) {
		this._BZLXNAME = _BZLXNAME;
	}

	public String get_NJBFNAME() {
		return _NJBFNAME;
	}

	public void set_NJBFNAME(String _NJBFNAME) {
		this._NJBFNAME = _NJBFNAME;
	}

	public String get_USERNAME() {
		return _USERNAME;
	}

	public void set_USERNAME(String _USERNAME) {
		this._USERNAME = _USERNAME;
	}

}
