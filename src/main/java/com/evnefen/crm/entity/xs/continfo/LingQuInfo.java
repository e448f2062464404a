/*
 * Holds ten String values, each with a public getter and setter. Every value starts null and stays
 * as last set, with no validation, conversion or equality logic of its own.
 */
package com.evnefen.crm.entity.xs.continfo;

public class LingQuInfo {
	private String sbclzrq;
	private String ssfst;
	private String ssfhm;
	private String szrbm;
	private String sjfzrbm;
	private String sjfzrlx;
	/**
	 * Kept as text rather than a numeric type.
	 */
	private String sjfje;
	private String syfrq;
	private String sywhxrq;
	private String scwdzrq;

	public String getSbclzrq() {
		return sbclzrq;
	}
	/**
	 * Stores the reference as given, null included.
	 */
	public void setSbclzrq(String sbclzrq) {
		this.sbclzrq = sbclzrq;
	}
	public String getSsfst() {
		return ssfst;
	}
	public void setSsfst(String ssfst) {
		this.ssfst = ssfst;
	}
	public String getSsfhm() {
		return ssfhm;
	}
	public void setSsfhm(String ssfhm) {
		this.ssfhm = ssfhm;
	}
	public String getSzrbm() {
		return szrbm;
	}
	public void setSzrbm(String szrbm) {
		this.szrbm = szrbm;
	}
	public String getSjfzrbm() {
		return sjfzrbm;
	}
	public void setSjfzrbm(String sjfzrbm) {
		this.sjfzrbm = sjfzrbm;
	}
	public String getSjfzrlx() {
		return sjfzrlx;
	}
	public void setSjfzrlx(String sjfzrlx) {
		this.sjfzrlx = sjfzrlx;
	}
	public String getSjfje() {
		return sjfje;
	}
	public void setSjfje(String sjfje) {
		this.sjfje = sjfje;
	}
	public String getSyfrq() {
		return syfrq;
	}
	public void setSyfrq(String syfrq) {
		this.syfrq = syfrq;
	}
	public String getSywhxrq() {
		return sywhxrq;
	}
	public void setSywhxrq(String sywhxrq) {
		this.sywhxrq = sywhxrq;
	}
	public String getScwdzrq() {
		return scwdzrq;
	}
	public void setScwdzrq(String scwdzrq) {
		this.scwdzrq = scwdzrq;
	}
}
