package com.evnefen.crm.entity.xs.shouye;

/**
 * One policy row (policy, applicant, insured, risk, agent and flags) of a customer's policy list.
 */
public class BaoDanShiShiXinXiEntity {
	private String AgentArea;
	private String AgentAreaFlag;
	private String AGENTCODE;
	private String AGENTGROUP;
	private String AgentGrpArea;
	private String AMNT;
	private String AppntBirthday;
	private String APPNTIDNO;
	private String APPNTIDTYPE;
	private String AppntName;
	private String AppntNo;
	private String AppntSex;
	private String AppntSexName;
	private String BATCHNO;
	private String BRANCHTYPE;
	private String BRANCHTYPE2;
	private String BZQBS;
	private String companyphone;
	private String ContNo;
	private String ContState;
	private String homephone;
	private String INSUREDNAME;
	private String INSUREDNO;
	private String isLock;
	private String isPayEnd;
	private String KYBLBS;
	private String MANAGECOM;
	private String mobile;
	private String MODIFYDATE;
	private String PAYCOUNT;
	private String payintv;
	private String PAYTODATE;
	private String PAYYEARS;
	private String postaladdress;
	private String RELATIONTOAPPNT;
	private String RELATIONTOAPPNTNAME;
	private String RISKCODE;
	private String RISKNAME;
	private String ServiceState;
	private String SIGNDATE;
	private String SSYBLBS;
	private String SUMPREM;
	private String SXBLBS;
	private String USERNAME;
	private String YSYBLBS;

	public void setAgentArea(String agentArea) {
		this.AgentArea = agentArea;
	}
	public void setAgentAreaFlag(String agentAreaFlag) {
		this.AgentAreaFlag = agentAreaFlag;
	}
	public String getAGENTCODE() {
		return AGENTCODE;
	}
	public void setAGENTCODE(String aGENTCODE) {
		this.AGENTCODE = aGENTCODE;
	}
	public void setAGENTGROUP(String aGENTGROUP) {
		this.AGENTGROUP = aGENTGROUP;
	}
	public void setAgentGrpArea(String agentGrpArea) {
		this.AgentGrpArea = agentGrpArea;
	}
	public String getAMNT() {
		return AMNT;
	}
	public void setAMNT(String aMNT) {
		this.AMNT = aMNT;
	}
	public void setAppntBirthday(String appntBirthday) {
		this.AppntBirthday = appntBirthday;
	}
	public void setAPPNTIDNO(String aPPNTIDNO) {
		this.APPNTIDNO = aPPNTIDNO;
	}
	public void setAPPNTIDTYPE(String aPPNTIDTYPE) {
		this.APPNTIDTYPE = aPPNTIDTYPE;
	}
	public void setAppntName(String appntName) {
		this.AppntName = appntName;
	}
	public void setAppntNo(String appntNo) {
		this.AppntNo = appntNo;
	}
	public void setAppntSex(String appntSex) {
		this.AppntSex = appntSex;
	}
	public void setAppntSexName(String appntSexName) {
		this.AppntSexName = appntSexName;
	}
	public void setBATCHNO(String bATCHNO) {
		this.BATCHNO = bATCHNO;
	}
	public void setBRANCHTYPE(String bRANCHTYPE) {
		this.BRANCHTYPE = bRANCHTYPE;
	}
	public void setBRANCHTYPE2(String bRANCHTYPE2) {
		this.BRANCHTYPE2 = bRANCHTYPE2;
	}
	public void setBZQBS(String bZQBS) {
		this.BZQBS = bZQBS;
	}
	public void setcompanyphone(String companyphone) {
		this.companyphone = companyphone;
	}
	public String getContNo() {
		return ContNo;
	}
	public void setContNo(String contNo) {
		this.ContNo = contNo;
	}
	public String getContState() {
		return ContState;
	}
	public void setContState(String contState) {
		this.ContState = contState;
	}
	public void sethomephone(String homephone) {
		this.homephone = homephone;
	}
	public String getINSUREDNAME() {
		return INSUREDNAME;
	}
	public void setINSUREDNAME(String iNSUREDNAME) {
		this.INSUREDNAME = iNSUREDNAME;
	}
	public void setINSUREDNO(String iNSUREDNO) {
		this.INSUREDNO = iNSUREDNO;
	}
	public String getisLock() {
		return isLock;
	}
	public void setisLock(String isLock) {
		this.isLock = isLock;
	}
	public void setisPayEnd(String isPayEnd) {
		this.isPayEnd = isPayEnd;
	}
	public void setKYBLBS(String kYBLBS) {
		this.KYBLBS = kYBLBS;
	}
	public void setMANAGECOM(String mANAGECOM) {
		this.MANAGECOM = mANAGECOM;
	}
	public void setmobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMODIFYDATE(String mODIFYDATE) {
		this.MODIFYDATE = mODIFYDATE;
	}
	public void setPAYCOUNT(String pAYCOUNT) {
		this.PAYCOUNT = pAYCOUNT;
	}
	public String getpayintv() {
		return payintv;
	}
	public void setpayintv(String payintv) {
		this.payintv = payintv;
	}
	public String getPAYTODATE() {
		return PAYTODATE;
	}
	public void setPAYTODATE(String pAYTODATE) {
		this.PAYTODATE = pAYTODATE;
	}
	public void setPAYYEARS(String pAYYEARS) {
		this.PAYYEARS = pAYYEARS;
	}
	public void setpostaladdress(String postaladdress) {
		this.postaladdress = postaladdress;
	}
	public void setRELATIONTOAPPNT(String rELATIONTOAPPNT) {
		this.RELATIONTOAPPNT = rELATIONTOAPPNT;
	}
	public String getRELATIONTOAPPNTNAME() {
		return RELATIONTOAPPNTNAME;
	}
	public void setRELATIONTOAPPNTNAME(String rELATIONTOAPPNTNAME) {
		this.RELATIONTOAPPNTNAME = rELATIONTOAPPNTNAME;
	}
	public void setRISKCODE(String rISKCODE) {
		this.RISKCODE = rISKCODE;
	}
	public String getRISKNAME() {
		return RISKNAME;
	}
	public void setRISKNAME(String rISKNAME) {
		this.RISKNAME = rISKNAME;
	}
	public String getServiceState() {
		return ServiceState;
	}
	public void setServiceState(String serviceState) {
		this.ServiceState = serviceState;
	}
	public void setSIGNDATE(String sIGNDATE) {
		this.SIGNDATE = sIGNDATE;
	}
	public void setSSYBLBS(String sSYBLBS) {
		this.SSYBLBS = sSYBLBS;
	}
	public String getSUMPREM() {
		return SUMPREM;
	}
	public void setSUMPREM(String sUMPREM) {
		this.SUMPREM = sUMPREM;
	}
	public void setSXBLBS(String sXBLBS) {
		this.SXBLBS = sXBLBS;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		this.USERNAME = uSERNAME;
	}
	public void setYSYBLBS(String ySYBLBS) {
		this.YSYBLBS = ySYBLBS;
	}
}
