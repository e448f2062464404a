/*
 * Holds four String values, each with a public getter and setter; each starts null and is returned
 * exactly as last set.
 */
package com.evnefen.crm.entity.xs.continfo;

public class ZhangHuInfo {
	private String sbdjfxs;
	private String shm;
	private String skhh;
	private String szh;

	public String getSbdjfxs() {
		return sbdjfxs;
	}
	public void setSbdjfxs(String sbdjfxs) {
		this.sbdjfxs = sbdjfxs;
	}
	public String getShm() {
		return shm;
	}
	public void setShm(String shm) {
		this.shm = shm;
	}
	public String getSkhh() {
		return skhh;
	}
	public void setSkhh(String skhh) {
		this.skhh = skhh;
	}
	public String getSzh() {
		return szh;
	}
	public void setSzh(String szh) {
		this.szh = szh;
	}

}
