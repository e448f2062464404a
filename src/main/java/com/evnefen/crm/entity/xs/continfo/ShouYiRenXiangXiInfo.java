/*
 * Holds twelve String values, each with a public getter and setter. Each value starts null and is
 * returned unchanged. This class uses szjhm where BeiBaoXianRenXiangXiInfo and
 * TouBaoRenXiangXiInfo use szjh, so copying values between them must map that field by hand.
 */
package com.evnefen.crm.entity.xs.continfo;

public class ShouYiRenXiangXiInfo {
	private String ssyrxm;
	private String sxb;
	private String szjlx;
	/**
	 * Named szjhm here, unlike szjh in the other two classes.
	 */
	private String szjhm;
	private String sybbrgx;
	private String ssysx;
	private String ssybl;
	private String slxrdh;
	private String szy;
	private String sdz;
	private String syb;
	private String scsrq;

	public String getSsyrxm() {
		return ssyrxm;
	}
	public void setSsyrxm(String ssyrxm) {
		this.ssyrxm = ssyrxm;
	}
	public String getSxb() {
		return sxb;
	}
	public void setSxb(String sxb) {
		this.sxb = sxb;
	}
	public String getSzjlx() {
		return szjlx;
	}
	public void setSzjlx(String szjlx) {
		this.szjlx = szjlx;
	}
	public String getSzjhm() {
		return szjhm;
	}
	/**
	 * Stores the value unchecked; null is kept as null.
	 */
	public void setSzjhm(String szjhm) {
		this.szjhm = szjhm;
	}
	public String getSybbrgx() {
		return sybbrgx;
	}
	public void setSybbrgx(String sybbrgx) {
		this.sybbrgx = sybbrgx;
	}
	public String getSsysx() {
		return ssysx;
	}
	public void setSsysx(String ssysx) {
		this.ssysx = ssysx;
	}
	public String getSsybl() {
		return ssybl;
	}
	public void setSsybl(String ssybl) {
		this.ssybl = ssybl;
	}
	public String getSlxrdh() {
		return slxrdh;
	}
	public void setSlxrdh(String slxrdh) {
		this.slxrdh = slxrdh;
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
	public String getScsrq() {
		return scsrq;
	}
	public void setScsrq(String scsrq) {
		this.scsrq = scsrq;
	}

}
