/*
 * Holds twelve String values, each with a public getter and setter. Every value starts null and is
 * returned exactly as last set. Its fields match BeiBaoXianRenXiangXiInfo except for swd, which
 * has no counterpart there, and sytbrgx, which this class does not have.
 */
package com.evnefen.crm.entity.xs.continfo;

public class TouBaoRenXiangXiInfo {
	private String stbrxm;
	private String sxb;
	private String syb;
	private String szjlx;
	private String szjh;
	private String scsrq;
	private String ssj;
	private String sjtdh;
	private String sbgdh;
	private String szy;
	private String sdz;
	/**
	 * Only this class among the shown ones has this field.
	 */
	private String swd;

	 public String getStbrxm() {
		return stbrxm;
	}

	/**
	 * Stores the reference as given, without trimming or checks.
	 */
	public void setStbrxm(String stbrxm) {
		this.stbrxm = stbrxm;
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

	 public String getSwd() {
		return swd;
	}

	public void setSwd(String swd) {
		this.swd = swd;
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
