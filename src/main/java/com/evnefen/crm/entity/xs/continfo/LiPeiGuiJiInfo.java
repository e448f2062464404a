/*
 * Holds twelve String values, each with a public getter and setter. Each value starts null and is
 * returned exactly as last set. Field names sbdh, stbr and sjfdyr also occur in BaoQuanInfo, and
 * sxzjc also occurs in XianZhongInfo.
 */
package com.evnefen.crm.entity.xs.continfo;

public class LiPeiGuiJiInfo {
	private String sbdh;
	private String stbr;
	private String scxr;
	private String sxz;
	private String sjfdyr;
	private String sbarq;
	private String slarq;
	private String sjarq;
	private String spazt;
	/**
	 * Kept as text, so sums or comparisons need parsing by the caller.
	 */
	private String slpje;
	private String ssfbz;
	private String sxzjc;

	public String getSbdh() {
		return sbdh;
	}
	/**
	 * Stores the value unchecked; null and empty strings are kept as given.
	 */
	public void setSbdh(String sbdh) {
		this.sbdh = sbdh;
	}
	public String getStbr() {
		return stbr;
	}
	public void setStbr(String stbr) {
		this.stbr = stbr;
	}
	public String getScxr() {
		return scxr;
	}
	public void setScxr(String scxr) {
		this.scxr = scxr;
	}
	public String getSxz() {
		return sxz;
	}
	public void setSxz(String sxz) {
		this.sxz = sxz;
	}
	public String getSjfdyr() {
		return sjfdyr;
	}
	public void setSjfdyr(String sjfdyr) {
		this.sjfdyr = sjfdyr;
	}
	public String getSbarq() {
		return sbarq;
	}
	public void setSbarq(String sbarq) {
		this.sbarq = sbarq;
	}
	public String getSlarq() {
		return slarq;
	}
	public void setSlarq(String slarq) {
		this.slarq = slarq;
	}
	public String getSjarq() {
		return sjarq;
	}
	public void setSjarq(String sjarq) {
		this.sjarq = sjarq;
	}
	public String getSpazt() {
		return spazt;
	}
	public void setSpazt(String spazt) {
		this.spazt = spazt;
	}
	public String getSlpje() {
		return slpje;
	}
	public void setSlpje(String slpje) {
		this.slpje = slpje;
	}
	public String getSsfbz() {
		return ssfbz;
	}
	public void setSsfbz(String ssfbz) {
		this.ssfbz = ssfbz;
	}
	public String getSxzjc() {
		return sxzjc;
	}
	public void setSxzjc(String sxzjc) {
		this.sxzjc = sxzjc;
	}

}
