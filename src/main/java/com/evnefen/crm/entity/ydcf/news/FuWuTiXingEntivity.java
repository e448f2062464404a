/*
 * Serializable holder of 28 String fields, each reachable only through its own getter and setter
 * with no checks or derived values, so any text, empty string or null is stored as given. With
 * only a no-argument constructor, an instance always starts with every field null and is filled
 * setter by setter, in any order, since no field depends on another.
 */
package com.evnefen.crm.entity.ydcf.news;

import java.io.Serializable;

public class FuWuTiXingEntivity implements Serializable {
	
	/**
	 * Java serialization checks this value when reading a stream; while it stays 1L, adding a
	 * field still lets older streams load, leaving the new field null.
	 */
	private static final long serialVersionUID = 1L;

    private String  KHXM;  	    //客户姓名
    private String  KHQKJL;  	//客户情况记录
    private String  FWGJXS;  	//服务跟进形式
    private String  FWSJ;  	    //服务时间
    private String  PCHM;       //批次号码
    private String  RGHBJL;     //人工核保结论
    private String  GLJGDM;     //管理机构代码
    private String  XSJGDM;     //销售机构代码
    private String  DLRDM;      //代理人代码
    /**
     * Time and date fields such as FSSJ, XGSJ and XCLXSJ are Strings too, so no format is enforced
     * and comparing them is textual rather than chronological unless the text itself sorts that
     * way.
     */
    private String  FSSJ;       //发生时间
    private String  XGSJ;       //修改时间
	private String  XCLXSJ;     //下次联系时间
    
    private String  WTJLXBM;  	//问题件类型编码
    private String  ZT;  	    //状态
    private String  BCGYY;
    private String  DZZT;
    private String  DZRQ;
    private String  CJZT;
    private String  FLAG;
    /**
     * BF is a String, not parsed as a number, so a value like "12.5", "abc" or an empty string is
     * stored unchanged.
     */
    private String  BF;         //保费
    private String  TBRXM;      //投保人姓名
    private String  TBRKHH;
    private String  TBDH;       //投保单号
    
    private String  BTGYY;  	//不通过原因
    private String  CSJL;  	    //初审结论
    private String  CSJLRQ;  	//初审结论日期
    private String  CSTGRQ;  	//初审通过日期
    private String  CCCSSJ;
    
    /**
     * This is the only constructor, so every field starts null and must be filled through the
     * setters.
     */
    public FuWuTiXingEntivity() {
		super();
	}


	public String getPCHM() {
		return PCHM;
	}



	/**
	 * The parameter differs from the field only in the case of its first letter, so the
	 * unqualified PCHM on the left resolves to the field; renaming the parameter to PCHM would
	 * turn this into a self-assignment that leaves the field null. Every other setter here follows
	 * the same pattern.
	 */
	public void setPCHM(String pCHM) {
		PCHM = pCHM;
	}



	public String getTBDH() {
		return TBDH;
	}



	public void setTBDH(String tBDH) {
		TBDH = tBDH;
	}



	public String getTBRKHH() {
		return TBRKHH;
	}



	public void setTBRKHH(String tBRKHH) {
		TBRKHH = tBRKHH;
	}



	public String getTBRXM() {
		return TBRXM;
	}



	public void setTBRXM(String tBRXM) {
		TBRXM = tBRXM;
	}



	public String getBF() {
		return BF;
	}



	public void setBF(String bF) {
		BF = bF;
	}



	public String getRGHBJL() {
		return RGHBJL;
	}



	public void setRGHBJL(String rGHBJL) {
		RGHBJL = rGHBJL;
	}



	public String getGLJGDM() {
		return GLJGDM;
	}



	public void setGLJGDM(String gLJGDM) {
		GLJGDM = gLJGDM;
	}



	public String getXSJGDM() {
		return XSJGDM;
	}



	public void setXSJGDM(String xSJGDM) {
		XSJGDM = xSJGDM;
	}



	public String getDLRDM() {
		return DLRDM;
	}



	public void setDLRDM(String dLRDM) {
		DLRDM = dLRDM;
	}



	public String getFSSJ() {
		return FSSJ;
	}



	public void setFSSJ(String fSSJ) {
		FSSJ = fSSJ;
	}



	public String getXGSJ() {
		return XGSJ;
	}



	public void setXGSJ(String xGSJ) {
		XGSJ = xGSJ;
	}



	public String getCCCSSJ() {
		return CCCSSJ;
	}



	public void setCCCSSJ(String cCCSSJ) {
		CCCSSJ = cCCSSJ;
	}



	public String getCSJLRQ() {
		return CSJLRQ;
	}



	public void setCSJLRQ(String cSJLRQ) {
		CSJLRQ = cSJLRQ;
	}



	public String getCSTGRQ() {
		return CSTGRQ;
	}



	public void setCSTGRQ(String cSTGRQ) {
		CSTGRQ = cSTGRQ;
	}



	public String getCSJL() {
		return CSJL;
	}



	public void setCSJL(String cSJL) {
		CSJL = cSJL;
	}



	public String getBTGYY() {
		return BTGYY;
	}



	public void setBTGYY(String bTGYY) {
		BTGYY = bTGYY;
	}


	public String getWTJLXBM() {
		return WTJLXBM;
	}


	public void setWTJLXBM(String wTJLXBM) {
		WTJLXBM = wTJLXBM;
	}


	public String getZT() {
		return ZT;
	}


	public void setZT(String zT) {
		ZT = zT;
	}


	public String getBCGYY() {
		return BCGYY;
	}


	public void setBCGYY(String bCGYY) {
		BCGYY = bCGYY;
	}


	public String getDZZT() {
		return DZZT;
	}


	public void setDZZT(String dZZT) {
		DZZT = dZZT;
	}


	public String getDZRQ() {
		return DZRQ;
	}


	public void setDZRQ(String dZRQ) {
		DZRQ = dZRQ;
	}


	public String getCJZT() {
		return CJZT;
	}


	public void setCJZT(String cJZT) {
		CJZT = cJZT;
	}


	public String getFLAG() {
		return FLAG;
	}


	public void setFLAG(String fLAG) {
		FLAG = fLAG;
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


	public String getFWSJ() {
		return FWSJ;
	}


	public void setFWSJ(String fWSJ) {
		FWSJ = fWSJ;
	}


	public String getXCLXSJ() {
		return XCLXSJ;
	}


	public void setXCLXSJ(String xCLXSJ) {
		XCLXSJ = xCLXSJ;
	}
}
