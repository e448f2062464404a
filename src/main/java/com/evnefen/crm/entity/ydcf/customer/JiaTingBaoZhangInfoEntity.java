/*
 * Holds one record as String fields behind plain getters and setters, with nothing validated,
 * converted or defaulted, so each field is null until its setter runs. Codes such as _XB, _HYZK,
 * _JS, _BZLX and _NJBF each have a separate *NAME field, and the class never derives or checks one
 * against the other.
 */
package com.evnefen.crm.entity.ydcf.customer;

public class JiaTingBaoZhangInfoEntity {
	private String _LSBH;
	private String _CUSTNO;
	private String _JLSJ;
	private String _CYXM;
	private String _XB;
	/**
	 * _NL is stored as text, not a number, so no range is checked; a value like "abc" or an empty
	 * string is kept exactly as set.
	 */
	private String _NL;
	private String _HYZK;
	private String _JS;
	private String _BZLX;
	private String _NJBF;
	private String _BZ;
	private String _CHANNEL;
	private String _SUBCHANNEL;
	private String _MOD_UID;
	private String _MOD_DATE;
	/**
	 * From here the *NAME fields mirror the code fields above one to one; setting _XB, for
	 * example, leaves _XBNAME as it was, so both must be set together to stay consistent.
	 */
	private String _XBNAME;
	private String _HYZKNAME;
	private String _JSNAME;
	private String _BZLXNAME;
	private String _NJBFNAME;
	private String _ISMOD;
	private String _USERNAME;
	
	/**
	 * Accessors are declared in a different order from the fields, starting with _ISMOD; the order
	 * has no effect on behaviour, so new accessors can go anywhere.
	 */
	public String get_ISMOD() {
		return _ISMOD;
	}
	public void set_ISMOD(String _ISMOD) {
		this._ISMOD = _ISMOD;
	}
	public String get_LSBH() {
		return _LSBH;
	}
	public void set_LSBH(String _LSBH) {
		this._LSBH = _LSBH;
	}
	public String get_CUSTNO() {
		return _CUSTNO;
	}
	public void set_CUSTNO(String _CUSTNO) {
		this._CUSTNO = _CUSTNO;
	}
	public String get_JLSJ() {
		return _JLSJ;
	}
	public void set_JLSJ(String _JLSJ) {
		this._JLSJ = _JLSJ;
	}
	public String get_CYXM() {
		return _CYXM;
	}
	public void set_CYXM(String _CYXM) {
		this._CYXM = _CYXM;
	}
	public String get_XB() {
		return _XB;
	}
	public void set_XB(String _XB) {
		this._XB = _XB;
	}
	public String get_NL() {
		return _NL;
	}
	public void set_NL(String _NL) {
		this._NL = _NL;
	}
	public String get_HYZK() {
		return _HYZK;
	}
	public void set_HYZK(String _HYZK) {
		this._HYZK = _HYZK;
	}
	public String get_JS() {
		return _JS;
	}
	public void set_JS(String _JS) {
		this._JS = _JS;
	}
	public String get_BZLX() {
		return _BZLX;
	}
	public void set_BZLX(String _BZLX) {
		this._BZLX = _BZLX;
	}
	public String get_NJBF() {
		return _NJBF;
	}
	public void set_NJBF(String _NJBF) {
		this._NJBF = _NJBF;
	}
	public String get_BZ() {
		return _BZ;
	}
	public void set_BZ(String _BZ) {
		this._BZ = _BZ;
	}
	public String get_CHANNEL() {
		return _CHANNEL;
	}
	public void set_CHANNEL(String _CHANNEL) {
		this._CHANNEL = _CHANNEL;
	}
	public String get_SUBCHANNEL() {
		return _SUBCHANNEL;
	}
	public void set_SUBCHANNEL(String _SUBCHANNEL) {
		this._SUBCHANNEL = _SUBCHANNEL;
	}
	public String get_MOD_UID() {
		return _MOD_UID;
	}
	public void set_MOD_UID(String _MOD_UID) {
		this._MOD_UID = _MOD_UID;
	}
	public String get_MOD_DATE() {
		return _MOD_DATE;
	}
	public void set_MOD_DATE(String _MOD_DATE) {
		this._MOD_DATE = _MOD_DATE;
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
