/*
 * Carries one service-record query result as plain strings. Every field is a private String
 * reached only through a get_/set_ pair that stores and returns the value unchanged, with no
 * parsing, validation or defaults, so a field that was never set reads back as null. Accessor
 * names keep the fields' leading underscore and upper case, so JavaBeans-style introspection sees
 * properties such as "_SID" and "_CUSTNO". No field depends on another, so setters can be called
 * in any order and give the same state.
 */
package com.evnefen.crm.entity.xs.message;

/**
 * 服务记录查询实体
 */
@SuppressWarnings("serial")
public class ServiceRecordQueryEntity {

    /**
     * 系统流水号(sid)
     */
    private String _SID;

    /**
     * 客户号码(CustomerID)
     */
    private String _CUSTNO;

    /**
     * 客户姓名
     */
    private String _CUSTNAME;

    /**
     * 保单号码
     */
    private String _BDH;

    /**
     * 副本号
     */
    private String _COPYID;

    /**
     * 记录日期
     */
    private String _JLRQ;

    /**
     * 服务形式
     */
    private String _FWXS;

    /**
     * 服务内容
     */
    private String _FWNR;

    /**
     * 服务内容其他
     */
    private String _FWNRQT;

    /**
     * 客户情况记录
     */
    private String _KHQKJL;

    /**
     * 保单类型
     */
    private String _BDTYPE;

    /**
     * 客户类型
     */
    private String _CUSTTYPE;

    /**
     * 下次联系时间
     */
    private String _XCLXSJ;

    /**
     * Carries no description. Like every field here it is opaque text that this class neither
     * reads nor interprets.
     */
    private String _SFXYZGPF;

    /**
     * Also undescribed and uninterpreted here. Its meaning rests entirely on whoever fills and
     * reads it.
     */
    private String _KHLJSFYX;

    /**
     * 客户分类
     */
    private String _CXJYKHFL;

    /**
     * 客户关系
     */
    private String _KHGX;

    /**
     * Returns the serial number exactly as last set, or null before any set.
     */
    public String get_SID() {
        return _SID;
    }

    public void set_SID(String _SID) {
        this._SID = _SID;
    }

    public String get_CUSTNO() {
        return _CUSTNO;
    }

    public void set_CUSTNO(String _CUSTNO) {
        this._CUSTNO = _CUSTNO;
    }

    public String get_CUSTNAME() {
        return _CUSTNAME;
    }

    public void set_CUSTNAME(String _CUSTNAME) {
        this._CUSTNAME = _CUSTNAME;
    }

    public String get_BDH() {
        return _BDH;
    }

    public void set_BDH(String _BDH) {
        this._BDH = _BDH;
    }

    public String get_COPYID() {
        return _COPYID;
    }

    public void set_COPYID(String _COPYID) {
        this._COPYID = _COPYID;
    }

    /**
     * Sits among the accessors out of field order. It reads only _FWNRQT and is independent of
     * _FWNR.
     */
    public String get_FWNRQT() {
        return _FWNRQT;
    }

    public void set_FWNRQT(String _FWNRQT) {
        this._FWNRQT = _FWNRQT;
    }

    /**
     * The record date is kept as text and no format is checked, so whatever string the setter
     * received comes back.
     */
    public String get_JLRQ() {
        return _JLRQ;
    }

    public void set_JLRQ(String _JLRQ) {
        this._JLRQ = _JLRQ;
    }

    public String get_FWXS() {
        return _FWXS;
    }

    public void set_FWXS(String _FWXS) {
        this._FWXS = _FWXS;
    }

    public String get_FWNR() {
        return _FWNR;
    }

    public void set_FWNR(String _FWNR) {
        this._FWNR = _FWNR;
    }

    public String get_KHQKJL() {
        return _KHQKJL;
    }

    public void set_KHQKJL(String _KHQKJL) {
        this._KHQKJL = _KHQKJL;
    }

    public String get_BDTYPE() {
        return _BDTYPE;
    }

    public void set_BDTYPE(String _BDTYPE) {
        this._BDTYPE = _BDTYPE;
    }

    public String get_CUSTTYPE() {
        return _CUSTTYPE;
    }

    public void set_CUSTTYPE(String _CUSTTYPE) {
        this._CUSTTYPE = _CUSTTYPE;
    }

    /**
     * The next-contact time is likewise raw text with no format or range check.
     */
    public String get_XCLXSJ() {
        return _XCLXSJ;
    }

    public void set_XCLXSJ(String _XCLXSJ) {
        this._XCLXSJ = _XCLXSJ;
    }

    public String get_SFXYZGPF() {
        return _SFXYZGPF;
    }

    public void set_SFXYZGPF(String _SFXYZGPF) {
        this._SFXYZGPF = _SFXYZGPF;
    }

    public String get_KHLJSFYX() {
        return _KHLJSFYX;
    }

    public void set_KHLJSFYX(String _KHLJSFYX) {
        this._KHLJSFYX = _KHLJSFYX;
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

}
