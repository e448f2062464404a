package com.evnefen.crm.entity.ydcf.shouye;

/**
 * Performance reminder of the ydcf home page.
 */
public class YejiTXEntity {
	private String JZBF;
	private String QJBF;
	private String QJJS;

	public String getJZBF() {
		return JZBF;
	}
	public void setJZBF(String jZBF) {
		this.JZBF = jZBF;
	}
	public String getQJBF() {
		return QJBF;
	}
	public void setQJBF(String qJBF) {
		this.QJBF = qJBF;
	}
	public String getQJJS() {
		return QJJS;
	}
	public void setQJJS(String qJJS) {
		this.QJJS = qJJS;
	}
}
