/*
 * Holds one notice with its text, title and timing. It also holds the sender, the recipients as
 * employee, organisation, role and team id strings with matching name strings, the read and status
 * flags, and attached files. Every value except the valid flag is a String, so id lists arrive as
 * single strings whose separator is chosen by the code that fills them. Dates likewise stay in
 * whatever text form they were given. Instances are mutable, serializable beans, and the setters
 * store what they receive without checks.
 */
package com.evnefen.crm.entity.xs.shouye;

import java.io.Serializable;
import java.util.Map;

public class TongZhiEntity implements Serializable {
	/**
	 * A fixed id means adding a field does not by itself reject previously serialized instances.
	 * Fields absent from the stream are left null, or 0 for the int.
	 */
	private static final long serialVersionUID = 1L;
	private String _CONTENT;// 内容
	private String _CRETIME;// 创建时间
	/**
	 * _EMPIDS and _EMPNAMES, like _RECORGIDS and _ORGNAMES, are independent strings. Nothing here
	 * keeps their entries in step, so a caller that edits one must edit its partner.
	 */
	private String _EMPIDS;// 所选接收人id
	private String _ENDDATE;// 结束时间
	/**
	 * _FLAG, _ISREAD and _FLAGSTATUS are three separate status slots, and setting one leaves the
	 * others unchanged.
	 */
	private String _FLAG;// 标志（0未读，1已读，2删除）
	private String _IMPORTANCE;// 公告重要性，添加从服务器返回
	private String _NOTICEID;// 返回唯一标识
	private String _RECORGIDS;// 范围机构ids
	private String _ORGNAMES;// 范围机构names
	private String _EMPNAMES;// 所选接收人names
	private String _ROLEIDS;// 角色ids 从服务器返回
	private String _SEC;// 秒到分
	private String _ISONLY;// 是否接收人id 从服务器返回
	private String _SENDERID;// 发送人id
	private String _STRURL;// 附件url 从服务器返回
	private String _TEAMIDS;// 总部按区部来发送，该字段则为发送的总部的id
	private String _TITLE;// 标题
	private String _ISREAD;// 是否已读注：公告范围为总部的信息
	private String _USERNAME;// 公告发布人名字 服务器返回
	private String _URGENCY;// 紧急程度
	/**
	 * As a primitive int, this defaults to 0 and can never be null. An entity whose flag was never
	 * set therefore cannot be told apart from one explicitly set to 0.
	 */
	private int _VALID_FLAG;//原始表有效标志*
	private String _MODIFYDATE;//修改日期*
	private String _MODIFYUSER;//修改人
	private String _CREORG;//接收人机构ID
	private String _FLAGSTATUS;
	private String _NOTICETYPE;//当前通知类型
	/**
	 * The map is stored and returned by reference, so changes made through either the setter's
	 * argument or the getter's result are seen by everyone holding it. It must also be a
	 * serializable map implementation at runtime, or serializing the notice fails.
	 */
	private Map<String,String> _files;

	/**
	 * Getter names keep the leading underscore, so under JavaBeans rules get_CONTENT maps to the
	 * property _CONTENT, matching the field name.
	 */
	public String get_CONTENT() {
		return _CONTENT;
	}

	public void set_CONTENT(String _CONTENT) {
		this._CONTENT = _CONTENT;
	}

	public String get_CRETIME() {
		return _CRETIME;
	}

	public void set_CRETIME(String _CRETIME) {
		this._CRETIME = _CRETIME;
	}

	public String get_EMPIDS() {
		return _EMPIDS;
	}

	public void set_EMPIDS(String _EMPIDS) {
		this._EMPIDS = _EMPIDS;
	}

	public String get_ENDDATE() {
		return _ENDDATE;
	}

	public void set_ENDDATE(String _ENDDATE) {
		this._ENDDATE = _ENDDATE;
	}

	public String get_FLAG() {
		return _FLAG;
	}

	public void set_FLAG(String _FLAG) {
		this._FLAG = _FLAG;
	}

	public String get_IMPORTANCE() {
		return _IMPORTANCE;
	}

	public void set_IMPORTANCE(String _IMPORTANCE) {
		this._IMPORTANCE = _IMPORTANCE;
	}

	public String get_NOTICEID() {
		return _NOTICEID;
	}

	public void set_NOTICEID(String _NOTICEID) {
		this._NOTICEID = _NOTICEID;
	}

	public String get_RECORGIDS() {
		return _RECORGIDS;
	}

	public void set_RECORGIDS(String _RECORGIDS) {
		this._RECORGIDS = _RECORGIDS;
	}

	public String get_ORGNAMES() {
		return _ORGNAMES;
	}

	public void set_ORGNAMES(String _ORGNAMES) {
		this._ORGNAMES = _ORGNAMES;
	}

	public String get_EMPNAMES() {
		return _EMPNAMES;
	}

	public void set_EMPNAMES(String _EMPNAMES) {
		this._EMPNAMES = _EMPNAMES;
	}

	public String get_ROLEIDS() {
		return _ROLEIDS;
	}

	public void set_ROLEIDS(String _ROLEIDS) {
		this._ROLEIDS = _ROLEIDS;
	}

	public String get_SEC() {
		return _SEC;
	}

	public void set_SEC(String _SEC) {
		this._SEC = _SEC;
	}

	public String get_ISONLY() {
		return _ISONLY;
	}

	public void set_ISONLY(String _ISONLY) {
		this._ISONLY = _ISONLY;
	}

	public String get_SENDERID() {
		return _SENDERID;
	}

	public void set_SENDERID(String _SENDERID) {
		this._SENDERID = _SENDERID;
	}

	public String get_STRURL() {
		return _STRURL;
	}

	public void set_STRURL(String _STRURL) {
		this._STRURL = _STRURL;
	}

	public String get_TEAMIDS() {
		return _TEAMIDS;
	}

	public void set_TEAMIDS(String _TEAMIDS) {
		this._TEAMIDS = _TEAMIDS;
	}

	public String get_TITLE() {
		return _TITLE;
	}

	public void set_TITLE(String _TITLE) {
		this._TITLE = _TITLE;
	}

	public String get_ISREAD() {
		return _ISREAD;
	}

	public void set_ISREAD(String _ISREAD) {
		this._ISREAD = _ISREAD;
	}

	public String get_USERNAME() {
		return _USERNAME;
	}

	public void set_USERNAME(String _USERNAME) {
		this._USERNAME = _USERNAME;
	}

	public String get_URGENCY() {
		return _URGENCY;
	}

	public void set_URGENCY(String _URGENCY) {
		this._URGENCY = _URGENCY;
	}

	public int get_VALID_FLAG() {
		return _VALID_FLAG;
	}

	public void set_VALID_FLAG(int _VALID_FLAG) {
		this._VALID_FLAG = _VALID_FLAG;
	}

	public String get_MODIFYDATE() {
		return _MODIFYDATE;
	}

	public void set_MODIFYDATE(String _MODIFYDATE) {
		this._MODIFYDATE = _MODIFYDATE;
	}

	public String get_MODIFYUSER() {
		return _MODIFYUSER;
	}

	public void set_MODIFYUSER(String _MODIFYUSER) {
		this._MODIFYUSER = _MODIFYUSER;
	}

	public String get_CREORG() {
		return _CREORG;
	}

	public void set_CREORG(String _CREORG) {
		this._CREORG = _CREORG;
	}

	public String get_FLAGSTATUS() {
		return _FLAGSTATUS;
	}

	public void set_FLAGSTATUS(String _FLAGSTATUS) {
		this._FLAGSTATUS = _FLAGSTATUS;
	}

	public String get_NOTICETYPE() {
		return _NOTICETYPE;
	}

	public void set_NOTICETYPE(String _NOTICETYPE) {
		this._NOTICETYPE = _NOTICETYPE;
	}

	/**
	 * Returns the same map instance that was passed to set_files, or null if none was set.
	 */
	public Map<String, String> get_files() {
		return _files;
	}

	public void set_files(Map<String, String> _files) {
		this._files = _files;
	}
}
