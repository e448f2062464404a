/*
 * Carries one row of a list as a mutable, serializable bean. Every instance field is a String, and
 * each has a public getter and setter that read or assign it directly, with no parsing, validation
 * or defaulting. TotalRowNum and PageRowNum are stored next to the row's own values, so one object
 * holds both. Callers populate it through the setters and read it back in any order, and an unset
 * field reads as null.
 */
package com.evnefen.crm.entity.ydcf.qingdan;

import java.io.Serializable;

// 清单实体类
public class QingDanEntity implements Serializable {

    /**
     * Fixed at 1L, so deserializing an older stream does not fail when fields are added or
     * removed. Fields absent from the stream come back as null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Both fields are Strings, so any numeric use needs parsing by the caller. A null or
     * non-numeric value is stored as given.
     */
    private String TotalRowNum;
    private String PageRowNum;
    private String _KHGX;
    private String _BDH;
    private String _TBRXM;
    private String _ZXXZ;
    private String _BFHJ;
    private String _JFDYR;
    private String _JFQX;
    private String _YJBFCS;
    private String _BDXZT;
    private String _SFSD;
    private String _FWZT;
    private String _JFZK;
    private String _BDFL;
    private String _XDCCKHFL;
    private String _CXJYKHFL;
    /**
     * _KYBLBS, _YSYBLBS, _SSYBLBS and _SXBLBS are separate from _KYBS, _YSYBS, _SSYBS and _SXBS,
     * declared further down. Setting one of a pair leaves the other unchanged, so a caller needing
     * both must set both.
     */
    private String _KYBLBS;
    private String _YSYBLBS;
    private String _SSYBLBS;
    private String _SFTD;
    private String _SXRQ;
    private String _SXBLBS;
    private String _SXYY;
    private String _KHH;
    /**
     * _khdh, _zhychksj, _yhkh, _zhmc and _khdz are lower-case, unlike the rest, and their
     * accessors keep that case (get_khdh, not get_KHDH). Any name-based or reflective mapping must
     * use these exact spellings.
     */
    private String _khdh;
    private String _zhychksj;
    private String _yhkh;
    private String _SJFJG;
    private String _JFFS;

    private String _zhmc;
    private String _khdz;

    public String get_SJFJG() {
        return _SJFJG;
    }

    public void set_SJFJG(String _SJFJG) {
        this._SJFJG = _SJFJG;
    }

    public String get_JFFS() {
        return _JFFS;
    }

    public void set_JFFS(String _JFFS) {
        this._JFFS = _JFFS;
    }

    /**
     * Reads a field declared below. Java allows this inside method bodies, because declaration
     * position matters only for initializer order.
     */
    public String get_SXBS() {
        return _SXBS;
    }

    public void set_SXBS(String _SXBS) {
        this._SXBS = _SXBS;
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

    /**
     * These four fields have no initializer, so placing them after their accessors changes
     * nothing, and they start null like the rest.
     */
    private String _KYBS;

    private String _SXBS;
    private String _YSYBS;
    private String _SSYBS;

    public String getTotalRowNum() {
        return TotalRowNum;
    }

    /**
     * Assigns without "this." because the parameter totalRowNum differs in case from the field
     * TotalRowNum. If the parameter were renamed to match the field, the line would assign the
     * parameter to itself and leave the field null. setPageRowNum below relies on the same case
     * difference.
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

    public String get_KHGX() {
        return _KHGX;
    }

    public void set_KHGX(String _KHGX) {
        this._KHGX = _KHGX;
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

    /**
     * _KHH and _khdh are different fields with different accessors; setting one does not affect
     * the other.
     */
    public String get_KHH() {
        return _KHH;
    }

    public void set_KHH(String _KHH) {
        this._KHH = _KHH;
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

    public String get_yhkh() {
        return _yhkh;
    }

    /**
     * The value is stored as given; nothing here trims or reformats it, so get_yhkh returns
     * exactly the setter's input.
     */
    public void set_yhkh(String _yhkh) {
        this._yhkh = _yhkh;
    }

    public String get_zhmc() {
        return _zhmc;
    }

    public void set_zhmc(String _zhmc) {
        this._zhmc = _zhmc;
    }

    public String get_khdz() {
        return _khdz;
    }

    /**
     * Like every setter in this class, accepts null and overwrites any earlier value.
     */
    public void set_khdz(String _khdz) {
        this._khdz = _khdz;
    }

}
