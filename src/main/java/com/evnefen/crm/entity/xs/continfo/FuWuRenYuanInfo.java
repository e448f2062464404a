/*
 * Holds seven String values, each with a public getter and setter. Each value starts null and is
 * returned exactly as last set, with no validation or conversion.
 */
package com.evnefen.crm.entity.xs.continfo;

public class FuWuRenYuanInfo {
	private String sfwqsrq;
	private String sfwzzrq;
	private String sfwrybm;
	private String sfwryxm;
	private String squ;
	private String sbu;
	private String szu;

	/**
	 * Returns null until setSfwqsrq is called.
	 */
	public String getSfwqsrq() {
		return sfwqsrq;
	}
	public void setSfwqsrq(String sfwqsrq) {
		this.sfwqsrq = sfwqsrq;
	}
	public String getSfwzzrq() {
		return sfwzzrq;
	}
	public void setSfwzzrq(String sfwzzrq) {
		this.sfwzzrq = sfwzzrq;
	}
	public String getSfwrybm() {
		return sfwrybm;
	}
	public void setSfwrybm(String sfwrybm) {

		this.sfwrybm = sfwrybm;
	}
	public String getSfwryxm() {
		return sfwryxm;
	}
	public void setSfwryxm(String sfwryxm) {
		this.sfwryxm = sfwryxm;
	}
	public String getSqu() {
		return squ;
	}
	public void setSqu(String squ) {
		this.squ = squ;
	}
	public String getSbu() {
		return sbu;
	}
	public void setSbu(String sbu) {
		this.sbu = sbu;
	}
	public String getSzu() {
		return szu;
	}
	public void setSzu(String szu) {
		this.szu = szu;
	}


}
