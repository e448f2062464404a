/*
 * Holds nine String values, each with a public getter and setter. Each value starts null and is
 * returned unchanged. Field names sjfjg, sjfqx and sjfdyr also occur in BaoQuanInfo, and sxzjc
 * occurs in LiPeiGuiJiInfo.
 */
package com.evnefen.crm.entity.xs.continfo;

public class XianZhongInfo {
	private String sjfjg;
	private String scbrq;
	private String sxzmc;
	/**
	 * Kept as text, with no numeric conversion in this class.
	 */
	private String sbf;
	private String sbe;
	private String sjfqx;
	private String syjqs;
	private String sjfdyr;
	private String sxzjc;

	public String getSjfjg() {
		return sjfjg;
	}
	/**
	 * Stores the value unchecked; null is kept as null.
	 */
	public void setSjfjg(String sjfjg) {
		this.sjfjg = sjfjg;
	}
	public String getScbrq() {
		return scbrq;
	}
	public void setScbrq(String scbrq) {
		this.scbrq = scbrq;
	}
	public String getSxzmc() {
		return sxzmc;
	}
	public void setSxzmc(String sxzmc) {
		this.sxzmc = sxzmc;
	}
	public String getSbf() {
		return sbf;
	}
	public void setSbf(String sbf) {
		this.sbf = sbf;
	}
	public String getSbe() {
		return sbe;
	}
	public void setSbe(String sbe) {
		this.sbe = sbe;
	}
	public String getSjfqx() {
		return sjfqx;
	}
	public void setSjfqx(String sjfqx) {
		this.sjfqx = sjfqx;
	}
	public String getSyjqs() {
		return syjqs;
	}
	public void setSyjqs(String syjqs) {
		this.syjqs = syjqs;
	}
	public String getSjfdyr() {
		return sjfdyr;
	}
	public void setSjfdyr(String sjfdyr) {
		this.sjfdyr = sjfdyr;
	}
	public String getSxzjc() {
		return sxzjc;
	}
	public void setSxzjc(String sxzjc) {
		this.sxzjc = sxzjc;
	}

}
