/*
 * Serializable holder of three Strings, filled either one by one through the setters or all at
 * once through the three-argument constructor.
 */
package com.evnefen.crm.entity.ydcf.news;

import java.io.Serializable;

/**
 *  用户服务记录Entity
 */
public class FuWuTXXSEntivity implements Serializable  {
	
	private static final long serialVersionUID = 1L;
	
	private String YWHJ;
	private String FWTXNR;		//服务提醒内容
	private String YWFSSJ;		//业务发生时间

	/**
	 * Declaring the three-argument constructor removes Java's implicit one, so this explicit
	 * no-argument form is what still allows an empty instance to be created.
	 */
	public FuWuTXXSEntivity() {
		super();
	}

	/**
	 * Arguments go in field order YWHJ, FWTXNR, YWFSSJ; since all three are Strings, swapping two
	 * still compiles and silently stores them in the wrong fields.
	 */
	public FuWuTXXSEntivity(String ywhj, String fwtxnr, String ywfssj) {
		super();
		this.YWHJ = ywhj;
		this.FWTXNR = fwtxnr;
		this.YWFSSJ = ywfssj;
	}

	public String getYWHJ() {
		return YWHJ;
	}

	public void setYWHJ(String yWHJ) {
		YWHJ = yWHJ;
	}

	public String getFWTXNR() {
		return FWTXNR;
	}

	public void setFWTXNR(String fWTXNR) {
		FWTXNR = fWTXNR;
	}

	public String getYWFSSJ() {
		return YWFSSJ;
	}

	public void setYWFSSJ(String yWFSSJ) {
		YWFSSJ = yWFSSJ;
	}
	
}
