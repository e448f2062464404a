package com.evnefen.crm.entity.xs.custinfoinsert;

/**
 * One service record (服务记录): customer, policy, service form and content, follow-up and sign-in data.
 * Base of the other service-record entities (AddFuWuRecordEntity, ServerStepsEntity, ydcf CustInfoInsertServiceRecordEntity).
 */
public class CustInfoInsertServiceRecordEntity {
	private String BDH;
	private String BDTYPE;
	private String BZQBS;
	private String CHANNEL;
	private String COPYID;
	private String CUSTNAME;
	private String CUSTNO;
	private String CUSTTYPE;
	private String CXJYKHFL;
	private String FWNR;
	private String FWNRQT;
	private String FWXS;
	private String ISMOD;
	private String JLRQ;
	private String JLRYBH;
	private String KHGX;
	private String KHLJSFYX;
	private String KHQKJL;
	private String MOD_DATE;
	private String MOD_UID;
	private String MOD_YM;
	private String NOSIGNREASON;
	private String NQCJBS;
	private String REMARK;
	private String SCLXSJ;
	private String SFXYZGPF;
	private String SID;
	private String SIGNADDRESS;
	private String SIGNTIME;
	private String SXYY;
	private String USERNAME;
	private String WQCJBS;
	private String XCLXSJ;
	private String YJFDYNY;

	public String getBDH() {
		return BDH;
	}
	public void setBDH(String bDH) {
		this.BDH = bDH;
	}
	public String getBDTYPE() {
		return BDTYPE;
	}
	public void setBDTYPE(String bDTYPE) {
		this.BDTYPE = bDTYPE;
	}
	public String getBZQBS() {
		return BZQBS;
	}
	public void setBZQBS(String bZQBS) {
		this.BZQBS = bZQBS;
	}
	public void setCHANNEL(String cHANNEL) {
		this.CHANNEL = cHANNEL;
	}
	public String getCOPYID() {
		return COPYID;
	}
	public void setCOPYID(String cOPYID) {
		this.COPYID = cOPYID;
	}
	public String getCUSTNAME() {
		return CUSTNAME;
	}
	public void setCUSTNAME(String cUSTNAME) {
		this.CUSTNAME = cUSTNAME;
	}
	public String getCUSTNO() {
		return CUSTNO;
	}
	public void setCUSTNO(String cUSTNO) {
		this.CUSTNO = cUSTNO;
	}
	public String getCUSTTYPE() {
		return CUSTTYPE;
	}
	public void setCUSTTYPE(String cUSTTYPE) {
		this.CUSTTYPE = cUSTTYPE;
	}
	public String getCXJYKHFL() {
		return CXJYKHFL;
	}
	public void setCXJYKHFL(String cXJYKHFL) {
		this.CXJYKHFL = cXJYKHFL;
	}
	public String getFWNR() {
		return FWNR;
	}
	public void setFWNR(String fWNR) {
		this.FWNR = fWNR;
	}
	public String getFWNRQT() {
		return FWNRQT;
	}
	public void setFWNRQT(String fWNRQT) {
		this.FWNRQT = fWNRQT;
	}
	public String getFWXS() {
		return FWXS;
	}
	public void setFWXS(String fWXS) {
		this.FWXS = fWXS;
	}
	public String getISMOD() {
		return ISMOD;
	}
	public void setISMOD(String iSMOD) {
		this.ISMOD = iSMOD;
	}
	public String getJLRQ() {
		return JLRQ;
	}
	public void setJLRQ(String jLRQ) {
		this.JLRQ = jLRQ;
	}
	public void setJLRYBH(String jLRYBH) {
		this.JLRYBH = jLRYBH;
	}
	public String getKHGX() {
		return KHGX;
	}
	public void setKHGX(String kHGX) {
		this.KHGX = kHGX;
	}
	public String getKHLJSFYX() {
		return KHLJSFYX;
	}
	public void setKHLJSFYX(String kHLJSFYX) {
		this.KHLJSFYX = kHLJSFYX;
	}
	public String getKHQKJL() {
		return KHQKJL;
	}
	public void setKHQKJL(String kHQKJL) {
		this.KHQKJL = kHQKJL;
	}
	public String getMOD_DATE() {
		return MOD_DATE;
	}
	public void setMOD_DATE(String mOD_DATE) {
		this.MOD_DATE = mOD_DATE;
	}
	public void setMOD_UID(String mOD_UID) {
		this.MOD_UID = mOD_UID;
	}
	public void setMOD_YM(String mOD_YM) {
		this.MOD_YM = mOD_YM;
	}
	public String getNOSIGNREASON() {
		return NOSIGNREASON;
	}
	public void setNOSIGNREASON(String nOSIGNREASON) {
		this.NOSIGNREASON = nOSIGNREASON;
	}
	public void setNQCJBS(String nQCJBS) {
		this.NQCJBS = nQCJBS;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		this.REMARK = rEMARK;
	}
	public void setSCLXSJ(String sCLXSJ) {
		this.SCLXSJ = sCLXSJ;
	}
	public String getSFXYZGPF() {
		return SFXYZGPF;
	}
	public void setSFXYZGPF(String sFXYZGPF) {
		this.SFXYZGPF = sFXYZGPF;
	}
	public String getSID() {
		return SID;
	}
	public void setSID(String sID) {
		this.SID = sID;
	}
	public String getSIGNADDRESS() {
		return SIGNADDRESS;
	}
	public void setSIGNADDRESS(String sIGNADDRESS) {
		this.SIGNADDRESS = sIGNADDRESS;
	}
	public String getSIGNTIME() {
		return SIGNTIME;
	}
	public void setSIGNTIME(String sIGNTIME) {
		this.SIGNTIME = sIGNTIME;
	}
	public String getSXYY() {
		return SXYY;
	}
	public void setSXYY(String sXYY) {
		this.SXYY = sXYY;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		this.USERNAME = uSERNAME;
	}
	public void setWQCJBS(String wQCJBS) {
		this.WQCJBS = wQCJBS;
	}
	public String getXCLXSJ() {
		return XCLXSJ;
	}
	public void setXCLXSJ(String xCLXSJ) {
		this.XCLXSJ = xCLXSJ;
	}
	public void setYJFDYNY(String yJFDYNY) {
		this.YJFDYNY = yJFDYNY;
	}
}
