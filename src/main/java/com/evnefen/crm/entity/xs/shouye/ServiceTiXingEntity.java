/*
 * Carries one customer service reminder row as six String fields with plain accessors,
 * serializable under a fixed version id.
 */
package com.evnefen.crm.entity.xs.shouye;

import java.io.Serializable;

public class ServiceTiXingEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String CUSTNO;
	private String KHXM;
	private String KHQKJL;
	private String FWGJXS;
	private String SCFWSJ;
	private String XCLXSJ;
	public String getCUSTNO() {
		return CUSTNO;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, which is why the
	 * bare assignment reaches the field. Giving the parameter the field's exact name would make
	 * this a self-assignment.
	 */
	public void setCUSTNO(String cUSTNO) {
		CUSTNO = cUSTNO;
	}
	public String getKHXM() {
		return KHXM;
	}
	public void setKHXM(String kHXM) {
		KHXM = kHXM;
	}
	public String getKHQKJL() {
		return KHQKJL;
	}
	public void setKHQKJL(String kHQKJL) {
		KHQKJL = kHQKJL;
	}
	public String getFWGJXS() {
		return FWGJXS;
	}
	public void setFWGJXS(String fWGJXS) {
		FWGJXS = fWGJXS;
	}
	public String getSCFWSJ() {
		return SCFWSJ;
	}
	public void setSCFWSJ(String sCFWSJ) {
		SCFWSJ = sCFWSJ;
	}
	public String getXCLXSJ() {
		return XCLXSJ;
	}
	public void setXCLXSJ(String xCLXSJ) {
		XCLXSJ = xCLXSJ;
	}
}
