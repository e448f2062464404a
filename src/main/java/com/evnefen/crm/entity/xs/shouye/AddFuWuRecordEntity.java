package com.evnefen.crm.entity.xs.shouye;

import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertServiceRecordEntity;

/**
 * Service record plus the customer/policy data the xs service-record screen shows with it.
 * CUSTAGE/CUSTGENDER are set as setCUSTAGE/setCUSTGENDER (AddFuWuRecordBusiness) and read as get_CUSTAGE/get_CUSTGENDER
 * (xs CustListAdapter): each pair reaches one field, so the value set is the value read.
 * Cont has no setter in the tree, so getCont() stays null.
 */
public class AddFuWuRecordEntity extends CustInfoInsertServiceRecordEntity {
	private String CUSTAGE;
	private String CUSTGENDER;
	private String ACCCUSTNO;
	private String Cont;
	private String CONTSTATE;
	private String Cust;
	private String ISCMBCCUSTOMER;
	private String LOCALREGISTER;
	private String PAYTODATE;
	private String RISKNAME;

	public String getACCCUSTNO() {
		return ACCCUSTNO;
	}
	public void setACCCUSTNO(String aCCCUSTNO) {
		this.ACCCUSTNO = aCCCUSTNO;
	}
	public String getCont() {
		return Cont;
	}
	public String getCONTSTATE() {
		return CONTSTATE;
	}
	public void setCONTSTATE(String cONTSTATE) {
		this.CONTSTATE = cONTSTATE;
	}
	public String getCust() {
		return Cust;
	}
	public void setCust(String cust) {
		this.Cust = cust;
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
	public String getPAYTODATE() {
		return PAYTODATE;
	}
	public void setPAYTODATE(String pAYTODATE) {
		this.PAYTODATE = pAYTODATE;
	}
	public String getRISKNAME() {
		return RISKNAME;
	}
	public void setRISKNAME(String rISKNAME) {
		this.RISKNAME = rISKNAME;
	}
	public String get_CUSTAGE() {
		return CUSTAGE;
	}
	public void setCUSTAGE(String cUSTAGE) {
		this.CUSTAGE = cUSTAGE;
	}
	public String get_CUSTGENDER() {
		return CUSTGENDER;
	}
	public void setCUSTGENDER(String cUSTGENDER) {
		this.CUSTGENDER = cUSTGENDER;
	}
}
