/*
 * Holds one record's values as a mutable, serializable bean. Every field has a public get_/set_
 * pair that reads or assigns it directly, with no validation, conversion or defaulting. Callers
 * fill the object through the setters and read it back through the getters in any order. An unset
 * field reads as null, or as 0 for the single int field.
 */
package com.evnefen.crm.entity.ydcf.news;

import java.io.Serializable;
import java.util.Map;

/**
 * 通知实体类
 * 
 */
public class TongzhiEntity implements Serializable {
  /**
   * Fixed at 1L, so Java checks this value rather than one computed from the class shape. Older
   * serialized instances still deserialize after fields are added or removed, and new fields come
   * back at their defaults. Change it only to reject streams written with an earlier field layout.
   */
  private static final long serialVersionUID = 1L;
  
  private String _CONTENT;

  /**
   * _CRETIME, _ENDDATE and _MODIFYDATE are Strings, not date types. No format is checked, so the
   * text is kept exactly as the setter received it.
   */
  private String _CRETIME;

  /**
   * _EMPIDS, _RECORGIDS, _ROLEIDS and _TEAMIDS each hold one String. Nothing here splits or joins
   * several values inside it, so callers must do that themselves.
   */
  private String _EMPIDS;

  private String _ENDDATE;

  private String _FLAG;

  private String _IMPORTANCE;

  private String _NOTICEID;

  private String _RECORGIDS;

  private String _ROLEIDS;

  private String _SEC;

  private String _ISONLY;

  private String _SENDERID;

  private String _STRURL;

  private String _TEAMIDS;

  private String _TITLE;

  private String _URGENCY;

  /**
   * This is the only primitive field. Unlike the String fields it can never be null, and it reads
   * 0 until set_VALID_FLAG is called.
   */
  private int _VALID_FLAG;

  private String _MODIFYDATE;

  private String _MODIFYUSER;

  private String _CREORG;

  private String _FLAGSTATUS;
  
  private String _NOTICETYPE;
  
  /**
   * The setter stores, and the getter returns, the very Map reference passed in. Serializing this
   * entity therefore also requires that map's implementation to be serializable, or writing it
   * fails.
   */
  private Map<String, String> _files;

  private String _ORGNAMES;

  private String _EMPNAMES;

  private String _ISREAD;
  
  private String _USERNAME;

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

  public String get_URGENCY() {
    return _URGENCY;
  }

  public void set_URGENCY(String _URGENCY) {
    this._URGENCY = _URGENCY;
  }

  public int get_VALID_FLAG() {
    return _VALID_FLAG;
  }

  /**
   * Any int is accepted; there is no range check, so negative or large values are stored
   * unchanged.
   */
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

  public Map<String, String> get_files() {
    return _files;
  }

  /**
   * No copy is made, so later changes to the caller's map, or to a map obtained from get_files,
   * show up on this entity.
   */
  public void set_files(Map<String, String> _files) {
    this._files = _files;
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

  public String get_ISREAD() {
    return _ISREAD;
  }

  public void set_ISREAD(String _ISREAD) {
    this._ISREAD = _ISREAD;
  }

public String get_USERNAME() {
	return _USERNAME;
}

/**
 * Like every setter in this class, accepts null and silently overwrites any earlier value.
 */
public void set_USERNAME(String _USERNAME) {
	this._USERNAME = _USERNAME;
}
  
  
}
