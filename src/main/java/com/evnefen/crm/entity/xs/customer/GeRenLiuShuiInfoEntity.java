/*
 * Holds one customer's personal details as plain strings, each read or replaced through a
 * get_/set_ pair with no checks or conversion. Coded values such as the industry category,
 * occupation code and marriage sit beside a matching *NAME field for display text. The code field
 * and its name field are filled separately, so a caller that sets a code must also set its name
 * for the two to agree. The class does no lookups, parsing or storage of its own; it only carries
 * values between callers.
 */
package com.evnefen.crm.entity.xs.customer;

public class GeRenLiuShuiInfoEntity {

	/**
	 * Every field is a String that starts as null, so an unset value comes back as null rather
	 * than an empty string. Times and amounts such as the entry time and income stay as unparsed
	 * text.
	 */
	private String _LSBH; // 流水编号
	private String _CUSTNO; // 客户号
	private String _JLSJ; // 录入时间
	private String _HYLB; // 行业类别
	private String _ZYDM; // 职业代码
	private String _ZW; // 职位
	private String _SR; // 年收入
	private String _AHLX;
	private String _AH;
	private String _BZ; // 备注
	private String _CHANNEL; // 渠道代码
	private String _SUBCHANNEL; // 子渠道代码
	private String _MOD_UID; // 修改人
	private String _MOD_DATE; // 修改时间
	private String _MARRIAGE;//婚姻
	private String _JTSR;//家庭收入
	private String _SHYXL;
	private String _ZJSNL;
	/**
	 * No getter derives a name from its code. After a code changes, its name keeps the old text
	 * until the matching set_…NAME is called as well.
	 */
	private String _HYLBNAME;//行业类别名称
	private String _ZYDMNAME;//职业代码名称
	private String _ZWNAME;//职位名称
	private String _MARRIAGENAME;//婚姻
	private String _JTSRNAME;//家庭收入
	private String _SHYXLNAME;
	private String _ZJSNLNAME;
	/**
	 * _ISMOD is stored as opaque text; nothing in this class reads or interprets its value.
	 */
	private String _ISMOD;
	private String _USERNAME;//修改人姓名
	public String get_LSBH() {
		return _LSBH;
	}

	/**
	 * Setters keep the reference passed in, null included. Since String is immutable, the stored
	 * value cannot change behind the caller.
	 */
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

	public String get_HYLB() {
		return _HYLB;
	}

	public void set_HYLB(String _hylb) {
		_HYLB = _hylb;
	}

	public String get_ZYDM() {
		return _ZYDM;
	}

	public void set_ZYDM(String _zydm) {
		_ZYDM = _zydm;
	}

	public String get_ZW() {
		return _ZW;
	}

	public void set_ZW(String _zw) {
		_ZW = _zw;
	}

	public String get_SR() {
		return _SR;
	}

	public void set_SR(String _sr) {
		_SR = _sr;
	}

	public String get_AHLX() {
		return _AHLX;
	}

	public void set_AHLX(String _ahlx) {
		_AHLX = _ahlx;
	}

	public String get_AH() {
		return _AH;
	}

	public void set_AH(String _ah) {
		_AH = _ah;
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

	public String get_MARRIAGE() {
		return _MARRIAGE;
	}

	/**
	 * From here on the setters assign through this., because the parameter has the same name as
	 * the field. Without this., the line would assign the parameter to itself and leave the field
	 * unchanged.
	 */
	public void set_MARRIAGE(String _MARRIAGE) {
		this._MARRIAGE = _MARRIAGE;
	}

	public String get_JTSR() {
		return _JTSR;
	}

	public void set_JTSR(String _JTSR) {
		this._JTSR = _JTSR;
	}

	public String get_SHYXL() {
		return _SHYXL;
	}

	public void set_SHYXL(String _SHYXL) {
		this._SHYXL = _SHYXL;
	}

	public String get_ZJSNL() {
		return _ZJSNL;
	}

	public void set_ZJSNL(String _ZJSNL) {
		this._ZJSNL = _ZJSNL;
	}

	public String get_HYLBNAME() {
		return _HYLBNAME;
	}

	public void set_HYLBNAME(String _HYLBNAME) {
		this._HYLBNAME = _HYLBNAME;
	}

	public String get_ZYDMNAME() {
		return _ZYDMNAME;
	}

	public void set_ZYDMNAME(String _ZYDMNAME) {
		this._ZYDMNAME = _ZYDMNAME;
	}

	public String get_ZWNAME() {
		return _ZWNAME;
	}

	public void set_ZWNAME(String _ZWNAME) {
		this._ZWNAME = _ZWNAME;
	}

	public String get_MARRIAGENAME() {
		return _MARRIAGENAME;
	}

	public void set_MARRIAGENAME(String _MARRIAGENAME) {
		this._MARRIAGENAME = _MARRIAGENAME;
	}

	public String get_JTSRNAME() {
		return _JTSRNAME;
	}

	public void set_JTSRNAME(String _JTSRNAME) {
		this._JTSRNAME = _JTSRNAME;
	}

	public String get_SHYXLNAME() {
		return _SHYXLNAME;
	}

	public void set_SHYXLNAME(String _SHYXLNAME) {
		this._SHYXLNAME = _SHYXLNAME;
	}

	public String get_ZJSNLNAME() {
		return _ZJSNLNAME;
	}

	public void set_ZJSNLNAME(String _ZJSNLNAME) {
		this._ZJSNLNAME = _ZJSNLNAME;
	}

	public String get_ISMOD() {
		return _ISMOD;
	}

	public void set_ISMOD(String _ISMOD) {
		this._ISMOD = _ISMOD;
	}

	public String get_USERNAME() {
		return _USERNAME;
	}

	public void set_USERNAME(String _USERNAME) {
		this._USERNAME = _USERNAME;
	}


}
