/*
 * Carries one record as mutable String fields, each read and written only through its own getter
 * and setter with no checks, conversion or defaults, so every field is null until set. Coded
 * fields such as _HYLB, _ZYDM and _MARRIAGE each have a matching *NAME field, and the class stores
 * the two independently, never filling or checking one from the other.
 */
package com.evnefen.crm.entity.ydcf.customer;

public class GeRenLiuShuiInfoEntity {
	/**
	 * Every field is a String, including time-like ones such as _JLSJ and _MOD_DATE, so no format
	 * or range is enforced here and any text, empty string or null is kept exactly as given.
	 */
	private String _LSBH;
	private String _CUSTNO;
	private String _JLSJ;
	private String _HYLB;
	private String _ZYDM;
	private String _ZW;
	private String _SR;
	private String _AHLX;
	private String _AH;
	private String _BZ;
	private String _CHANNEL;
	private String _SUBCHANNEL;
	private String _MOD_UID;
	private String _MOD_DATE;
	private String _MARRIAGE;
	private String _JTSR;
	private String _SHYXL;
	private String _ZJSNL;
	/**
	 * The *NAME fields from here down pair with code fields above, _HYLBNAME with _HYLB and so on;
	 * setting a code leaves its name unchanged, so a caller must set both to keep them consistent.
	 */
	private String _HYLBNAME;
	private String _ZYDMNAME;
	private String _ZWNAME;
	private String _MARRIAGENAME;
	private String _JTSRNAME;
	private String _SHYXLNAME;
	private String _ZJSNLNAME;
	private String _ISMOD;
	private String _USERNAME;
	
	/**
	 * Accessors keep the leading underscore, so under JavaBeans naming the property is exposed as
	 * _LSBH rather than LSBH; renaming a field or its getter and setter changes the property name
	 * that any bean-based binding sees.
	 */
	public String get_LSBH() {
		return _LSBH;
	}
	/**
	 * The parameter shadows the field, so the this. qualifier is what makes the assignment reach
	 * the field; without it the value would go to the parameter and the field would stay null.
	 */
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
	
	
	public String get_HYLB() {
		return _HYLB;
	}
	public void set_HYLB(String _HYLB) {
		this._HYLB = _HYLB;
	}
	public String get_ZYDM() {
		return _ZYDM;
	}
	public void set_ZYDM(String _ZYDM) {
		this._ZYDM = _ZYDM;
	}
	public String get_ZW() {
		return _ZW;
	}
	public void set_ZW(String _ZW) {
		this._ZW = _ZW;
	}
	public String get_SR() {
		return _SR;
	}
	public void set_SR(String _SR) {
		this._SR = _SR;
	}
	public String get_AHLX() {
		return _AHLX;
	}
	public void set_AHLX(String _AHLX) {
		this._AHLX = _AHLX;
	}
	public String get_AH() {
		return _AH;
	}
	public void set_AH(String _AH) {
		this._AH = _AH;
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
	public String get_MARRIAGE() {
		return _MARRIAGE;
	}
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
