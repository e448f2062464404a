/*
 * Holds seventeen String fields for one record. Each has a getter and setter that copy the
 * reference in or out with no parsing, so amounts, rates and dates stay as text in whatever format
 * the caller supplied. Field names start with an upper-case letter while the accessors are get/set
 * plus the name, which matters wherever fields and bean properties are matched by name.
 */
package com.evnefen.crm.entity.ydcf.continfo;

public class HONGLIInfo {
    /**
     * Upper-case field names differ from the derived bean property names. By the JavaBeans
     * decapitalize rule, getContNo yields property contNo, while getSDispatchDate and
     * getADispatchDate keep SDispatchDate and ADispatchDate because their first two letters are
     * both capitals.
     */
    private String ContNo;
    private String PolNo;
    private String RiskCode;	//险种代码
    private String DutyCode;    //	责任编号
    private String DutyName;	//责任名称
    private String FisCalYear;  //	会计年度
    private String BonusNo;	    //分红年度
    private String BonusType;	//红利类型
    private String BonusRate;	//红利发放比例
    private String TerminalBonusRate;	//终了红利计算利率
    private String BaseAmnt;	    //分单基本保额
    private String SumBonusAmnt;//领取红利基数
    private String BonusAmnt;	//红利立即领取金额
    private String AvailableAmnt;//红利可利用金额
    private String BonusMakeDate;//红利业务处理日期
    private String SDispatchDate;//红利寄出日期
    private String ADispatchDate;//红利寄回日期


    public String getContNo() {
        return ContNo;
    }

    /**
     * No this. prefix is needed because the parameter contNo and the field ContNo differ in case,
     * and Java names are case-sensitive. The same holds for every setter down to setBonusMakeDate.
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

    public String getSDispatchDate() {
        return SDispatchDate;
    }

    /**
     * The parameter has exactly the field's name and shadows it, so this. is required here. A bare
     * SDispatchDate = SDispatchDate would assign the parameter to itself and leave the field
     * unchanged.
     */
    public void setSDispatchDate(String SDispatchDate) {
        this.SDispatchDate = SDispatchDate;
    }

    public String getADispatchDate() {
        return ADispatchDate;
    }

    /**
     * The same shadowing as in setSDispatchDate applies, so the this. prefix must stay.
     */
    public void setADispatchDate(String ADispatchDate) {
        this.ADispatchDate = ADispatchDate;
    }
}
