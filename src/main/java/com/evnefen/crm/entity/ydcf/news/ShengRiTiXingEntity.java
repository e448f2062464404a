/*
 * Serializable holder of eight String fields with plain getters and setters and Java's implicit
 * no-argument constructor, so each field starts null and is filled by the setters.
 */
package com.evnefen.crm.entity.ydcf.news;

import java.io.Serializable;

public class ShengRiTiXingEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String CUSTOMERNO;
	private String CUSTOMERNAME;
	private String APPNTSEXNAME;
	private String BIRTHDAY;
	/**
	 * MOBILEPHONE, DWDH and PHONE are separate fields, and nothing here chooses between them,
	 * fills one from another or checks their format.
	 */
	private String MOBILEPHONE;
	private String DWDH;
	private String PHONE;
	private String ISONE;
	
	
	public String getCUSTOMERNO() {
		return CUSTOMERNO;
	}
	/**
	 * As in the other setters, the parameter differs from the field only in its first letter's
	 * case, which is what lets the bare name on the left refer to the field.
	 */
	public void setCUSTOMERNO(String cUSTOMERNO) {
		CUSTOMERNO = cUSTOMERNO;
	}
	public String getCUSTOMERNAME() {
		return CUSTOMERNAME;
	}
	public void setCUSTOMERNAME(String cUSTOMERNAME) {
		CUSTOMERNAME = cUSTOMERNAME;
	}
	public String getAPPNTSEXNAME() {
		return APPNTSEXNAME;
	}
	public void setAPPNTSEXNAME(String aPPNTSEXNAME) {
		APPNTSEXNAME = aPPNTSEXNAME;
	}
	public String getBIRTHDAY() {
		return BIRTHDAY;
	}
	public void setBIRTHDAY(String bIRTHDAY) {
		BIRTHDAY = bIRTHDAY;
	}
	public String getMOBILEPHONE() {
		return MOBILEPHONE;
	}
	public void setMOBILEPHONE(String mOBILEPHONE) {
		MOBILEPHONE = mOBILEPHONE;
	}
	public String getDWDH() {
		return DWDH;
	}
	public void setDWDH(String dWDH) {
		DWDH = dWDH;
	}
	public String getPHONE() {
		return PHONE;
	}
	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}
	/**
	 * ISONE is held as a String rather than a boolean, so the class gives its value no meaning and
	 * accepts any text or null.
	 */
	public String getISONE() {
		return ISONE;
	}
	public void setISONE(String iSONE) {
		ISONE = iSONE;
	}
}
