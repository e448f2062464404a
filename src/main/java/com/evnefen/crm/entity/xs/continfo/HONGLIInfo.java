/*
 * Holds seventeen String values, each with a public getter and setter. Fields are capitalised, and
 * each setter's parameter starts lower-case, which lets the bare assignments reach the fields.
 * Every value, including the rate and amount fields, is kept as text, and each starts null.
 */
package com.evnefen.crm.entity.xs.continfo;

public class HONGLIInfo {
	/**
	 * Nothing here checks or links the values, so any consistency between fields is up to whoever
	 * fills them.
	 */
	private String ContNo;
	private String PolNo;
	private String RiskCode;
	private String DutyCode;
	private String DutyName;
	private String FisCalYear;
	private String BonusNo;
	private String BonusType;
	/**
	 * Held as text, so any arithmetic on this value must parse it first.
	 */
	private String BonusRate;
	private String TerminalBonusRate;
	private String BaseAmnt;
	private String SumBonusAmnt;
	private String BonusAmnt;
	private String AvailableAmnt;
	private String BonusMakeDate;
	private String SDispatchDate;
	private String ADispatchDate;

	public String getContNo() {
		return ContNo;
	}

	/**
	 * Works only because contNo and ContNo differ in case; naming the parameter ContNo would make
	 * this assign the parameter to itself and leave the field unchanged.
	 */
	public void setContNo(String contNo) {
		ContNo = contNo;
	}

	public String getPolNo() {
		return PolNo;
	}

	public void setPolNo(String polNo) {
		PolNo = polNo;
	}

	public String getRiskCode() {
		return RiskCode;
	}

	public void setRiskCode(String riskCode) {
		RiskCode = riskCode;
	}

	public String getDutyCode() {
		return DutyCode;
	}

	public void setDutyCode(String dutyCode) {
		DutyCode = dutyCode;
	}

	public String getDutyName() {
		return DutyName;
	}

	public void setDutyName(String dutyName) {
		DutyName = dutyName;
	}

	public String getFisCalYear() {
		return FisCalYear;
	}

	public void setFisCalYear(String fisCalYear) {
		FisCalYear = fisCalYear;
	}

	public String getBonusNo() {
		return BonusNo;
	}

	public void setBonusNo(String bonusNo) {
		BonusNo = bonusNo;
	}

	public String getBonusType() {
		return BonusType;
	}

	public void setBonusType(String bonusType) {
		BonusType = bonusType;
	}

	public String getBonusRate() {
		return BonusRate;
	}

	public void setBonusRate(String bonusRate) {
		BonusRate = bonusRate;
	}

	public String getTerminalBonusRate() {
		return TerminalBonusRate;
	}

	public void setTerminalBonusRate(String terminalBonusRate) {
		TerminalBonusRate = terminalBonusRate;
	}

	public String getBaseAmnt() {
		return BaseAmnt;
	}

	public void setBaseAmnt(String baseAmnt) {
		BaseAmnt = baseAmnt;
	}

	public String getSumBonusAmnt() {
		return SumBonusAmnt;
	}

	public void setSumBonusAmnt(String sumBonusAmnt) {
		SumBonusAmnt = sumBonusAmnt;
	}

	public String getBonusAmnt() {
		return BonusAmnt;
	}

	public void setBonusAmnt(String bonusAmnt) {
		BonusAmnt = bonusAmnt;
	}

	public String getAvailableAmnt() {
		return AvailableAmnt;
	}

	public void setAvailableAmnt(String availableAmnt) {
		AvailableAmnt = availableAmnt;
	}

	public String getBonusMakeDate() {
		return BonusMakeDate;
	}

	public void setBonusMakeDate(String bonusMakeDate) {
		BonusMakeDate = bonusMakeDate;
	}

	/**
	 * A JavaBeans introspector derives the property name SDispatchDate from this getter, since a
	 * name whose first two letters are capitals is not lower-cased.
	 */
	public String getSDispatchDate() {
		return SDispatchDate;
	}

	/**
	 * The parameter sDispatchDate differs from the field SDispatchDate only in case, so the bare
	 * assignment targets the field.
	 */
	public void setSDispatchDate(String sDispatchDate) {
		SDispatchDate = sDispatchDate;
	}

	public String getADispatchDate() {
		return ADispatchDate;
	}

	public void setADispatchDate(String aDispatchDate) {
		ADispatchDate = aDispatchDate;
	}

}
