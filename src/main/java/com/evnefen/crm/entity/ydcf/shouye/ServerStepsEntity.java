package com.evnefen.crm.entity.ydcf.shouye;

import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertServiceRecordEntity;

/**
 * Service record plus the customer data the ydcf service-record screen shows with it.
 */
public class ServerStepsEntity extends CustInfoInsertServiceRecordEntity {
	private String ACCCUSTNO;
	private String CUSTAGE;
	private String ISCMBCCUSTOMER;
	private String LOCALREGISTER;
	private String MOBILEPHONE;
	private String SEX;

	public String getACCCUSTNO() {
		return ACCCUSTNO;
	}
	public void setACCCUSTNO(String aCCCUSTNO) {
		this.ACCCUSTNO = aCCCUSTNO;
	}
	public String getCUSTAGE() {
		return CUSTAGE;
	}
	public void setCUSTAGE(String cUSTAGE) {
		this.CUSTAGE = cUSTAGE;
	}
	public String getISCMBCCUSTOMER() {
		return ISCMBCCUSTOMER;
	}
	public void setISCMBCCUSTOMER(String iSCMBCCUSTOMER) {
		this.ISCMBCCUSTOMER = iSCMBCCUSTOMER;
	}
	public String getLOCALREGISTER() {
		return LOCALREGISTER;
	}
	public void setLOCALREGISTER(String lOCALREGISTER) {
		this.LOCALREGISTER = lOCALREGISTER;
	}
	public String getMOBILEPHONE() {
		return MOBILEPHONE;
	}
	public void setMOBILEPHONE(String mOBILEPHONE) {
		this.MOBILEPHONE = mOBILEPHONE;
	}
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		this.SEX = sEX;
	}
}
