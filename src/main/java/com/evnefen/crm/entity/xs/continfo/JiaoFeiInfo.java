/*
 * Holds eight String values, each with a public getter and setter. Every value starts null and is
 * returned unchanged. The field name sjfjg also occurs in BaoQuanInfo and XianZhongInfo.
 */
package com.evnefen.crm.entity.xs.continfo;

public class JiaoFeiInfo {
	/**
	 * Kept as text; this class does no parsing or range checks.
	 */
	private String sjfcs;
	private String sjfsjhm;
	private String sjfmdfl;
	private String szsjje;
	private String sjfjg;
	private String sjfhxrq;
	private String sjflx;
	private String sxjzrq;

	public String getSjfcs() {
		return sjfcs;
	}
	public void setSjfcs(String sjfcs) {
		this.sjfcs = sjfcs;
	}
	public String getSjfsjhm() {
		return sjfsjhm;
	}
	public void setSjfsjhm(String sjfsjhm) {
		this.sjfsjhm = sjfsjhm;
	}
	public String getSjfmdfl() {
		return sjfmdfl;
	}
	public void setSjfmdfl(String sjfmdfl) {
		this.sjfmdfl = sjfmdfl;
	}
	public String getSzsjje() {
		return szsjje;
	}
	public void setSzsjje(String szsjje) {
		this.szsjje = szsjje;
	}
	public String getSjfjg() {
		return sjfjg;
	}
	/**
	 * Stores the reference as given, null included.
	 */
	public void setSjfjg(String sjfjg) {
		this.sjfjg = sjfjg;
	}
	public String getSjfhxrq() {
		return sjfhxrq;
	}
	public void setSjfhxrq(String sjfhxrq) {
		this.sjfhxrq = sjfhxrq;
	}
	public String getSjflx() {
		return sjflx;
	}
	public void setSjflx(String sjflx) {
		this.sjflx = sjflx;
	}
	public String getSxjzrq() {
		return sxjzrq;
	}
	public void setSxjzrq(String sxjzrq) {
		this.sxjzrq = sxjzrq;
	}

}
