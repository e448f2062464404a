/*
 * Holds one row of figures for an employee, tagged with organisation ids and names, and implements
 * Serializable so instances can be written out and read back. The ORGID/JGMC pairs come unnumbered
 * and then numbered 1 to 5, followed by the employee id and name, then a run of figures, then the
 * YS and YSDZ blocks. Every field is a public String with a getter and setter, so callers may use
 * either route, and both touch the same storage.
 */
package com.evnefen.crm.entity.xs.glbk;

import java.io.Serializable;

public class XindanzhibiaoZZYJEntity implements Serializable {
	/**
	 * Java serialization compares this id with the one recorded in the stream. Changing it makes
	 * previously serialized instances fail to deserialize with InvalidClassException. Adding or
	 * removing fields under the same id is tolerated, and fields absent from the stream read as
	 * null.
	 */
	private static final long serialVersionUID = 111079268628171147L;
	/**
	 * Because the fields are public, outside code may assign them directly, so the setters are not
	 * the only place a value can change.
	 */
	public String ORGID;
	public String JGMC;

	/**
	 * Each number has its own independent id/name pair. Nothing here requires lower numbers to be
	 * filled before higher ones, or an id to be set together with its name.
	 */
	public String ORGID1;
	public String JGMC1;

	public String ORGID2;
	public String JGMC2;

	public String ORGID3;
	public String JGMC3;

	public String ORGID4;
	public String JGMC4;

	public String ORGID5;
	public String JGMC5;

	public String EMPID;

	public String USERNAME;

	/**
	 * The figures from here down are strings as well. A value like "1200.50" must be parsed before
	 * it is summed or compared, and an unset value returns null.
	 */
	public String JZBF;

	public String GMBF;

	public String JS;// 件数

	public String YJB;

	public String YJJ;

	public String SYDYAL;

	public String FDKHS;

	public String WFDKHS;

	public String FYC;

	/**
	 * These accessors come before their fields are declared. Java resolves fields regardless of
	 * declaration order, so moving either block does not change behaviour.
	 */
	public String getYSGB() {
		return YSGB;
	}

	public void setYSGB(String ySGB) {
		YSGB = ySGB;
	}

	public String getYSJB() {
		return YSJB;
	}

	public void setYSJB(String ySJB) {
		YSJB = ySJB;
	}

	public String getYSJS() {
		return YSJS;
	}

	public void setYSJS(String ySJS) {
		YSJS = ySJS;
	}

	public String getYSFYC() {
		return YSFYC;
	}

	public void setYSFYC(String ySFYC) {
		YSFYC = ySFYC;
	}

	public String getYSDZGB() {
		return YSDZGB;
	}

	public void setYSDZGB(String ySDZGB) {
		YSDZGB = ySDZGB;
	}

	public String getYSDZJB() {
		return YSDZJB;
	}

	public void setYSDZJB(String ySDZJB) {
		YSDZJB = ySDZJB;
	}

	public String getYSDZJS() {
		return YSDZJS;
	}

	public void setYSDZJS(String ySDZJS) {
		YSDZJS = ySDZJS;
	}

	public String getYSDZFYC() {
		return YSDZFYC;
	}

	public void setYSDZFYC(String ySDZFYC) {
		YSDZFYC = ySDZFYC;
	}

	/**
	 * The YS and YSDZ figures form two parallel groups of four with matching suffixes (GB, JB, JS,
	 * FYC). Each field is set on its own, and nothing links a YS value to its YSDZ counterpart.
	 */
	public String YSGB;
	public String YSJB;
	public String YSJS;
	public String YSFYC;
	public String YSDZGB;
	public String YSDZJB;
	public String YSDZJS;
	public String YSDZFYC;

	public String getORGID() {
		return ORGID;
	}

	public void setORGID(String oRGID) {
		ORGID = oRGID;
	}

	public String getJGMC() {
		return JGMC;
	}

	public void setJGMC(String jGMC) {
		JGMC = jGMC;
	}

	public String getORGID1() {
		return ORGID1;
	}

	public void setORGID1(String oRGID1) {
		ORGID1 = oRGID1;
	}

	public String getJGMC1() {
		return JGMC1;
	}

	public void setJGMC1(String jGMC1) {
		JGMC1 = jGMC1;
	}

	public String getORGID2() {
		return ORGID2;
	}

	public void setORGID2(String oRGID2) {
		ORGID2 = oRGID2;
	}

	public String getJGMC2() {
		return JGMC2;
	}

	public void setJGMC2(String jGMC2) {
		JGMC2 = jGMC2;
	}

	public String getORGID3() {
		return ORGID3;
	}

	public void setORGID3(String oRGID3) {
		ORGID3 = oRGID3;
	}

	public String getJGMC3() {
		return JGMC3;
	}

	public void setJGMC3(String jGMC3) {
		JGMC3 = jGMC3;
	}

	public String getORGID4() {
		return ORGID4;
	}

	public void setORGID4(String oRGID4) {
		ORGID4 = oRGID4;
	}

	public String getJGMC4() {
		return JGMC4;
	}

	public void setJGMC4(String jGMC4) {
		JGMC4 = jGMC4;
	}

	public String getORGID5() {
		return ORGID5;
	}

	public void setORGID5(String oRGID5) {
		ORGID5 = oRGID5;
	}

	public String getJGMC5() {
		return JGMC5;
	}

	public void setJGMC5(String jGMC5) {
		JGMC5 = jGMC5;
	}

	public String getEMPID() {
		return EMPID;
	}

	public void setEMPID(String eMPID) {
		EMPID = eMPID;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}

	public String getJZBF() {
		return JZBF;
	}

	public void setJZBF(String jZBF) {
		JZBF = jZBF;
	}

	public String getGMBF() {
		return GMBF;
	}

	public void setGMBF(String gMBF) {
		GMBF = gMBF;
	}

	public String getJS() {
		return JS;
	}

	public void setJS(String jS) {
		JS = jS;
	}

	public String getYJB() {
		return YJB;
	}

	public void setYJB(String yJB) {
		YJB = yJB;
	}

	public String getYJJ() {
		return YJJ;
	}

	public void setYJJ(String yJJ) {
		YJJ = yJJ;
	}

	public String getSYDYAL() {
		return SYDYAL;
	}

	public void setSYDYAL(String sYDYAL) {
		SYDYAL = sYDYAL;
	}

	public String getFDKHS() {
		return FDKHS;
	}

	public void setFDKHS(String fDKHS) {
		FDKHS = fDKHS;
	}

	public String getWFDKHS() {
		return WFDKHS;
	}

	public void setWFDKHS(String wFDKHS) {
		WFDKHS = wFDKHS;
	}

	public String getFYC() {
		return FYC;
	}

	public void setFYC(String fYC) {
		FYC = fYC;
	}

}
