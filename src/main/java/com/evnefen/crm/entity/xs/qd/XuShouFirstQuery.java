/*
 * Holds one query-result row as strings, together with the paging values TotalRowNum and
 * PageRowNum on the same object. Every field is private and reached only through a getter/setter
 * pair that stores and returns the value unchanged, with no parsing or validation, so unset fields
 * read back as null. The class is Serializable without a declared serialVersionUID, so the JVM
 * computes one from the class structure. Adding, removing or retyping fields therefore makes
 * earlier serialized instances unreadable.
 */
package com.evnefen.crm.entity.xs.qd;

import java.io.Serializable;

/**
 * 续收查询
 */
@SuppressWarnings("serial")
public class XuShouFirstQuery implements Serializable {

	/**
	 * 总行数
	 */
	private String TotalRowNum;

	/**
	 * 每页容量
	 */
	private String PageRowNum;

	/**
	 * 保单号
	 */
	private String _BDH;

	/**
	 * 投保人姓名
	 */
	private String _TBRXM;

	/**
	 * 险种名称
	 */
	private String _ZXXZ;

	/**
	 * 保费合计
	 */
	private String _BFHJ;

	/**
	 * Undescribed field. Like the others it is opaque text that this class never interprets.
	 */
	private String _JFDYR;

	/**
	 * 缴费期限
	 */
	private String _JFQX;

	/**
	 * 应交保费次数
	 */
	private String _YJBFCS;

	/**
	 * 保单效力状态
	 */
	private String _BDXZT;

	/**
	 * Also undescribed; stored and returned as given.
	 */
	private String _SFSD;

	/**
	 * 服务状态
	 */
	private String _FWZT;

	/**
	 * 缴费状况
	 */
	private String _JFZK;

	/**
	 * 保单分类
	 */
	private String _BDFL;

	/**
	 * 缴费方式
	 */
	private String _JFFS;

	/**
	 * 客户分类
	 */
	private String _XDCCKHFL;

	/**
	 * 客户分类
	 */
	private String _CXJYKHFL;

	/**
	 * 客户关系
	 */
	private String _KHGX;

	/**
	 * This field and the undescribed fields after it are plain strings with no meaning assigned in
	 * this class. None is derived from another, so each must be set on its own.
	 */
	private String _KYBLBS;

	private String _YSYBLBS;

	private String _SSYBLBS;

	private String _SFTD;

	/**
	 * 客户号
	 **/
	private String _KHH;

	private String _KYBS;

	private String _YSYBS;

	private String _SSYBS;

	private String _SXBS;

	private String _SJFJG;

	/**
	 * 日期
	 **/
	private String _SXRQ;

	private String _SXBLBS;

	/**
	 * 原因
	 **/
	private String _SXYY;

	/**
	 * 电话号码
	 **/
	private String _khdh;

	/**
	 * Undescribed and lower-case like its neighbours, so its accessors are get_zhychksj and
	 * set_zhychksj.
	 */
	private String _zhychksj;

	/**
	 * 银行卡号
	 **/
	private String _yhkh;

	/**
	 * 账户名称
	 **/
	private String _zhmc;

	/**
	 * 客户地址
	 */
	private String _khdz;

	/**
	 * Row counts are text, so callers must parse them before doing arithmetic. For example, "45"
	 * rows at "10" per page only becomes 5 pages after both are parsed and the division is rounded
	 * up.
	 */
	public String getTotalRowNum() {
		return TotalRowNum;
	}

	/**
	 * The parameter differs from the field only in case, which lets the bare assignment reach the
	 * field. Renaming the parameter to TotalRowNum would make it assign to itself.
	 */
	public void setTotalRowNum(String totalRowNum) {
		TotalRowNum = totalRowNum;
	}

	public String getPageRowNum() {
		return PageRowNum;
	}

	public void setPageRowNum(String pageRowNum) {
		PageRowNum = pageRowNum;
	}

	public String get_BDH() {
		return _BDH;
	}

	public void set_BDH(String _BDH) {
		this._BDH = _BDH;
	}

	public String get_TBRXM() {
		return _TBRXM;
	}

	public void set_TBRXM(String _TBRXM) {
		this._TBRXM = _TBRXM;
	}

	public String get_ZXXZ() {
		return _ZXXZ;
	}

	public void set_ZXXZ(String _ZXXZ) {
		this._ZXXZ = _ZXXZ;
	}

	public String get_BFHJ() {
		return _BFHJ;
	}

	public void set_BFHJ(String _BFHJ) {
		this._BFHJ = _BFHJ;
	}

	public String get_JFDYR() {
		return _JFDYR;
	}

	public void set_JFDYR(String _JFDYR) {
		this._JFDYR = _JFDYR;
	}

	public String get_JFQX() {
		return _JFQX;
	}

	public void set_JFQX(String _JFQX) {
		this._JFQX = _JFQX;
	}

	public String get_YJBFCS() {
		return _YJBFCS;
	}

	public void set_YJBFCS(String _YJBFCS) {
		this._YJBFCS = _YJBFCS;
	}

	public String get_BDXZT() {
		return _BDXZT;
	}

	public void set_BDXZT(String _BDXZT) {
		this._BDXZT = _BDXZT;
	}

	public String get_SFSD() {
		return _SFSD;
	}

	public void set_SFSD(String _SFSD) {
		this._SFSD = _SFSD;
	}

	public String get_FWZT() {
		return _FWZT;
	}

	public void set_FWZT(String _FWZT) {
		this._FWZT = _FWZT;
	}

	public String get_JFZK() {
		return _JFZK;
	}

	public void set_JFZK(String _JFZK) {
		this._JFZK = _JFZK;
	}

	public String get_BDFL() {
		return _BDFL;
	}

	public void set_BDFL(String _BDFL) {
		this._BDFL = _BDFL;
	}

	public String get_JFFS() {
		return _JFFS;
	}

	public void set_JFFS(String _JFFS) {
		this._JFFS = _JFFS;
	}

	/**
	 * This field and _CXJYKHFL share the same description but are separate fields; setting one
	 * leaves the other untouched.
	 */
	public String get_XDCCKHFL() {
		return _XDCCKHFL;
	}

	public void set_XDCCKHFL(String _XDCCKHFL) {
		this._XDCCKHFL = _XDCCKHFL;
	}

	public String get_CXJYKHFL() {
		return _CXJYKHFL;
	}

	public void set_CXJYKHFL(String _CXJYKHFL) {
		this._CXJYKHFL = _CXJYKHFL;
	}

	public String get_KHGX() {
		return _KHGX;
	}

	public void set_KHGX(String _KHGX) {
		this._KHGX = _KHGX;
	}

	public String get_KYBLBS() {
		return _KYBLBS;
	}

	public void set_KYBLBS(String _KYBLBS) {
		this._KYBLBS = _KYBLBS;
	}

	public String get_YSYBLBS() {
		return _YSYBLBS;
	}

	public void set_YSYBLBS(String _YSYBLBS) {
		this._YSYBLBS = _YSYBLBS;
	}

	public String get_SSYBLBS() {
		return _SSYBLBS;
	}

	public void set_SSYBLBS(String _SSYBLBS) {
		this._SSYBLBS = _SSYBLBS;
	}

	public String get_SFTD() {
		return _SFTD;
	}

	public void set_SFTD(String _SFTD) {
		this._SFTD = _SFTD;
	}

	/**
	 * Customer number as text; no link to any other field is kept.
	 */
	public String get_KHH() {
		return _KHH;
	}

	public void set_KHH(String _KHH) {
		this._KHH = _KHH;
	}

	public String get_KYBS() {
		return _KYBS;
	}

	public void set_KYBS(String _KYBS) {
		this._KYBS = _KYBS;
	}

	public String get_YSYBS() {
		return _YSYBS;
	}

	public void set_YSYBS(String _YSYBS) {
		this._YSYBS = _YSYBS;
	}

	public String get_SSYBS() {
		return _SSYBS;
	}

	public void set_SSYBS(String _SSYBS) {
		this._SSYBS = _SSYBS;
	}

	public String get_SXBS() {
		return _SXBS;
	}

	public void set_SXBS(String _SXBS) {
		this._SXBS = _SXBS;
	}

	public String get_SJFJG() {
		return _SJFJG;
	}

	public void set_SJFJG(String _SJFJG) {
		this._SJFJG = _SJFJG;
	}

	public String get_SXRQ() {
		return _SXRQ;
	}

	public void set_SXRQ(String _SXRQ) {
		this._SXRQ = _SXRQ;
	}

	public String get_SXBLBS() {
		return _SXBLBS;
	}

	public void set_SXBLBS(String _SXBLBS) {
		this._SXBLBS = _SXBLBS;
	}

	public String get_SXYY() {
		return _SXYY;
	}

	public void set_SXYY(String _SXYY) {
		this._SXYY = _SXYY;
	}

	public String get_khdh() {
		return _khdh;
	}

	public void set_khdh(String _khdh) {
		this._khdh = _khdh;
	}

	public String get_zhychksj() {
		return _zhychksj;
	}

	public void set_zhychksj(String _zhychksj) {
		this._zhychksj = _zhychksj;
	}

	/**
	 * The card number is stored as the exact string given, so any spacing or leading zeros
	 * survive.
	 */
	public String get_yhkh() {
		return _yhkh;
	}

	public void set_yhkh(String _yhkh) {
		this._yhkh = _yhkh;
	}

	public String get_zhmc() {
		return _zhmc;
	}

	public void set_zhmc(String _zhmc) {
		this._zhmc = _zhmc;
	}

	/**
	 * Last accessor pair. The address text is returned exactly as set, or null if never set.
	 */
	public String get_khdz() {
		return _khdz;
	}

	public void set_khdz(String _khdz) {
		this._khdz = _khdz;
	}

}
