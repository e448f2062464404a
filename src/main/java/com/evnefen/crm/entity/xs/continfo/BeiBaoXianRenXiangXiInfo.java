/*
 * Holds twelve String values, each with a public getter and setter. Every value starts null and is
 * stored and returned unchanged. Eleven field names also occur in TouBaoRenXiangXiInfo, but the
 * two classes share no supertype, so values must be copied between them field by field.
 */
package com.evnefen.crm.entity.xs.continfo;

public class BeiBaoXianRenXiangXiInfo {
	/**
	 * Accessors follow a different order from these fields; order has no effect on behaviour.
	 */
	private String stbrxm;
	private String sytbrgx;
	private String szy;
	private String sdz;
	private String syb;
	private String szjlx;
	private String szjh;
	private String scsrq;
	private String sxb;
	private String ssj;
	private String sjtdh;
	private String sbgdh;

	public String getStbrxm() {
		return stbrxm;
	}
	public void setStbrxm(String stbrxm) {
		this.stbrxm = stbrxm;
	}
	public String getSytbrgx() {
		return sytbrgx;
	}
	/**
	 * Stores the value unchecked; null is kept as null.
	 */
	public void setSytbrgx(String sytbrgx) {
		this.sytbrgx = sytbrgx;
	}
	public String getSxb() {
		return sxb;
	}
	public void setSxb(String sxb) {
		this.sxb = sxb;
	}
	public String getSsj() {
		return ssj;
	}
	public void setSsj(String ssj) {
		this.ssj = ssj;
	}
	public String getSjtdh() {
		return sjtdh;
	}
	public void setSjtdh(String sjtdh) {
		this.sjtdh = sjtdh;
	}
	public String getSbgdh() {
		return sbgdh;
	}
	public void setSbgdh(String sbgdh) {
		this.sbgdh = sbgdh;
	}
	public String getSzy() {
		return szy;
	}
	public void setSzy(String szy) {
		this.szy = szy;
	}
	public String getSdz() {
		return sdz;
	}
	public void setSdz(String sdz) {

		this.sdz = sdz;
	}
	public String getSyb() {
		return syb;
	}
	public void setSyb(String syb) {
		this.syb = syb;
	}
	public String getSzjlx() {
		return szjlx;
	}
	public void setSzjlx(String szjlx) {
		this.szjlx = szjlx;
	}
	public String getSzjh() {
		return szjh;
	}
	public void setSzjh(String szjh) {
		this.szjh = szjh;
	}
	public String getScsrq() {
		return scsrq;
	}
	public void setScsrq(String scsrq) {
		this.scsrq = scsrq;
	}

}
