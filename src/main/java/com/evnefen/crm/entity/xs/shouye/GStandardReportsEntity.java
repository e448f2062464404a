/*
 * Holds one row of report figures: organisation ids at several levels, one person's id and name,
 * then paired daily and monthly counts and ratios, all kept as Strings. It has no behaviour beyond
 * paired getters and setters, so every value comes in and goes out as text, and any parsing or
 * formatting is done by the callers. Unset fields stay null, which callers must tell apart from a
 * zero count. Unlike ServiceTiXingEntity, TongZhiEntity and YejiTXEntity, it does not implement
 * Serializable.
 */
package com.evnefen.crm.entity.xs.shouye;

public class GStandardReportsEntity {
	/**
	 * The first four ids and the three below (sQU, sBU, sZU) are separate slots. The class does
	 * not keep them consistent, so a caller may fill one set and leave the other null.
	 */
	private String sZGS;//总公司id
	private String sFGS;//分公司id
	private String sZXZ;//中心组id
	private String sZZ;//组id

	//薪资核对
	private String sQU;//区部id
	private String sBU;//销售部
	private String sZU;//组
	
	private String sOrgID;//机构id
	/**
	 * One slot serves whichever level the row describes. What sEmpID and sEmpName refer to
	 * therefore depends on which organisation fields the caller filled.
	 */
	private String sEmpID;//员工id/组长id/部长id/区长id
	private String sEmpName;//员工name/组长name/部长name/区长name
	/**
	 * Each daily figure has a twin with a MONTH prefix. Both are stored separately, and nothing
	 * here derives the monthly value from the daily ones.
	 */
	private String sFL;//日访量
	private String sMONTHFL;//月访量
	private String sCOMFL;//日完成访量
	private String sMONTHCOMFL;//月完成访量
	private String sSALEFL;//日有效访量
	private String sMONTHSALEFL;//月有效访量
	private String sACTION;//日出单力度
	private String sMONTHACTION;//月出单力度
	/**
	 * This is the daily counterpart of sMONTHBLBDL. Like every rate here it is text, so it is kept
	 * exactly as the caller formatted it.
	 */
	private String sBLBDL;

	//本月必退保率
	private String sMONTHBLBDL;
	/**
	 * sMONTHBDL has no daily twin, unlike most figures above it.
	 */
	private String sMONTHBDL;//上月本月的保单量
	//客户数量
	private String sCUSTOMERNUM;//日
	private String sMONTHCUSTOMERNUM;//月
	//客户分类
	private String sOLDCUSTFL;//老客户占比
	private String sNEWCUSTFL;//新客户占比
	private String sMONTHOLDCUSTFL;//老客户拓新
	private String sMONTHOLDCUSTMUSTFL;//老客户当月拓新
	private String sMONTHINTRO;//当月转介绍占比

	//客户贡献率
	private String sQFCHECK;
	private String sCOMCHECK;

	/**
	 * Accessor names keep the field's leading lowercase s, as in getsZGS. JavaBeans introspection
	 * turns that into the property sZGS, which matches the field, so renaming either the field or
	 * its accessor breaks mapping by property name.
	 */
	public String getsZGS() {
		return sZGS;
	}

	public void setsZGS(String sZGS) {
		this.sZGS = sZGS;
	}

	public String getsFGS() {
		return sFGS;
	}

	public void setsFGS(String sFGS) {
		this.sFGS = sFGS;
	}

	public String getsZXZ() {
		return sZXZ;
	}

	public void setsZXZ(String sZXZ) {
		this.sZXZ = sZXZ;
	}

	public String getsZZ() {
		return sZZ;
	}

	public void setsZZ(String sZZ) {
		this.sZZ = sZZ;
	}

	public String getsQU() {
		return sQU;
	}

	public void setsQU(String sQU) {
		this.sQU = sQU;
	}

	public String getsBU() {
		return sBU;
	}

	public void setsBU(String sBU) {
		this.sBU = sBU;
	}

	public String getsZU() {
		return sZU;
	}

	public void setsZU(String sZU) {
		this.sZU = sZU;
	}

	public String getsOrgID() {
		return sOrgID;
	}

	public void setsOrgID(String sOrgID) {
		this.sOrgID = sOrgID;
	}

	public String getsEmpID() {
		return sEmpID;
	}

	public void setsEmpID(String sEmpID) {
		this.sEmpID = sEmpID;
	}

	public String getsEmpName() {
		return sEmpName;
	}

	public void setsEmpName(String sEmpName) {
		this.sEmpName = sEmpName;
	}

	public String getsFL() {
		return sFL;
	}

	public void setsFL(String sFL) {
		this.sFL = sFL;
	}

	public String getsMONTHFL() {
		return sMONTHFL;
	}

	public void setsMONTHFL(String sMONTHFL) {
		this.sMONTHFL = sMONTHFL;
	}

	public String getsCOMFL() {
		return sCOMFL;
	}

	public void setsCOMFL(String sCOMFL) {
		this.sCOMFL = sCOMFL;
	}

	public String getsMONTHCOMFL() {
		return sMONTHCOMFL;
	}

	public void setsMONTHCOMFL(String sMONTHCOMFL) {
		this.sMONTHCOMFL = sMONTHCOMFL;
	}

	public String getsSALEFL() {
		return sSALEFL;
	}

	public void setsSALEFL(String sSALEFL) {
		this.sSALEFL = sSALEFL;
	}

	public String getsMONTHSALEFL() {
		return sMONTHSALEFL;
	}

	public void setsMONTHSALEFL(String sMONTHSALEFL) {
		this.sMONTHSALEFL = sMONTHSALEFL;
	}

	public String getsACTION() {
		return sACTION;
	}

	public void setsACTION(String sACTION) {
		this.sACTION = sACTION;
	}

	public String getsMONTHACTION() {
		return sMONTHACTION;
	}

	public void setsMONTHACTION(String sMONTHACTION) {
		this.sMONTHACTION = sMONTHACTION;
	}

	public String getsBLBDL() {
		return sBLBDL;
	}

	public void setsBLBDL(String sBLBDL) {
		this.sBLBDL = sBLBDL;
	}

	public String getsMONTHBLBDL() {
		return sMONTHBLBDL;
	}

	public void setsMONTHBLBDL(String sMONTHBLBDL) {
		this.sMONTHBLBDL = sMONTHBLBDL;
	}

	public String getsMONTHBDL() {
		return sMONTHBDL;
	}

	public void setsMONTHBDL(String sMONTHBDL) {
		this.sMONTHBDL = sMONTHBDL;
	}

	public String getsCUSTOMERNUM() {
		return sCUSTOMERNUM;
	}

	public void setsCUSTOMERNUM(String sCUSTOMERNUM) {
		this.sCUSTOMERNUM = sCUSTOMERNUM;
	}

	public String getsMONTHCUSTOMERNUM() {
		return sMONTHCUSTOMERNUM;
	}

	public void setsMONTHCUSTOMERNUM(String sMONTHCUSTOMERNUM) {
		this.sMONTHCUSTOMERNUM = sMONTHCUSTOMERNUM;
	}

	public String getsOLDCUSTFL() {
		return sOLDCUSTFL;
	}

	public void setsOLDCUSTFL(String sOLDCUSTFL) {
		this.sOLDCUSTFL = sOLDCUSTFL;
	}

	public String getsNEWCUSTFL() {
		return sNEWCUSTFL;
	}

	public void setsNEWCUSTFL(String sNEWCUSTFL) {
		this.sNEWCUSTFL = sNEWCUSTFL;
	}

	public String getsMONTHOLDCUSTFL() {
		return sMONTHOLDCUSTFL;
	}

	public void setsMONTHOLDCUSTFL(String sMONTHOLDCUSTFL) {
		this.sMONTHOLDCUSTFL = sMONTHOLDCUSTFL;
	}

	public String getsMONTHOLDCUSTMUSTFL() {
		return sMONTHOLDCUSTMUSTFL;
	}

	public void setsMONTHOLDCUSTMUSTFL(String sMONTHOLDCUSTMUSTFL) {
		this.sMONTHOLDCUSTMUSTFL = sMONTHOLDCUSTMUSTFL;
	}

	public String getsMONTHINTRO() {
		return sMONTHINTRO;
	}

	public void setsMONTHINTRO(String sMONTHINTRO) {
		this.sMONTHINTRO = sMONTHINTRO;
	}

	public String getsQFCHECK() {
		return sQFCHECK;
	}

	public void setsQFCHECK(String sQFCHECK) {
		this.sQFCHECK = sQFCHECK;
	}

	public String getsCOMCHECK() {
		return sCOMCHECK;
	}

	public void setsCOMCHECK(String sCOMCHECK) {
		this.sCOMCHECK = sCOMCHECK;
	}
}
