package com.evnefen.crm.entity.xs.message;

/**
 * 消息查询实体
 */
@SuppressWarnings("serial")
public class MessageQueryEntity {

    /**
     * 保单客户姓名
     */
    private String custName;

    /**
     * 保单客户性别
     */
    private String sex;

    /**
     * 客户年龄
     */
    private String custAge;

    /**
     * 是否本行客户
     */
    private String isCmbcCustoner;

    /**
     * 客户代码（客户号码）
     */
    private String custNo;

    /**
     * 保单号码
     */
    private String ContNo;

    /**
     * 投保人代码 (客户号码)
     */
    private String appNtNo;

    /**
     * 保单投保人姓名
     */
    private String appNtNoName;

    /**
     * 被保险人姓名
     */
    private String insuredName;

    /**
     * 与投保人的关系名称
     */
    private String relationToAppNtName;

    /**
     * 险种名称
     */
    private String riskName;

    /**
     * 保险金额
     */
    private String amnt;

    /**
     * 保费
     */
    private String sumpRem;

    /**
     * 缴费年限
     */
    private String payYears;

    /**
     * 已缴（期次）
     */
    private String payCount;

    /**
     * 缴费截止
     */
    private String payToDate;

    /**
     * @return 保单客户姓名
     */
    public String getCustName() {
        // Every field is a String returned exactly as set. Nothing here parses or validates a
        // value, and a field never set reads as null.
        return custName;
    }

    /**
     * @param custName 保单客户姓名
     */
    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     * @return 保单客户性别
     */
    public String getSex() {
        return sex;
    }

    /**
     * @param sex 保单客户性别
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * @return 客户年龄
     */
    public String getCustAge() {
        // Age is kept as text, so comparing or sorting it needs parsing first. As strings, "9"
        // sorts after "10".
        return custAge;
    }

    /**
     * @param custAge 客户年龄
     */
    public void setCustAge(String custAge) {
        this.custAge = custAge;
    }

    /**
     * @return 是否本行客户
     */
    public String getIsCmbcCustoner() {
        return isCmbcCustoner;
    }

    /**
     * @param isCmbcCustoner 是否本行客户
     */
    public void setIsCmbcCustoner(String isCmbcCustoner) {
        this.isCmbcCustoner = isCmbcCustoner;
    }

    /**
     * @return 客户代码（客户号码）
     */
    public String getCustNo() {
        return custNo;
    }

    /**
     * @param custNo 客户代码（客户号码）
     */
    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    /**
     * @return 保单号码
     */
    public String getContNo() {
        return ContNo;
    }

    /**
     * @param contNo 保单号码
     */
    public void setContNo(String contNo) {
        // The field is spelled ContNo and differs from the parameter only in case, so this
        // assignment reaches the field without this. If either name is changed to match the other,
        // the parameter would be assigned to itself.
        ContNo = contNo;
    }

    /**
     * @return 投保人代码 (客户号码)
     */
    public String getAppNtNo() {
        return appNtNo;
    }

    /**
     * @param appNtNo 投保人代码 (客户号码)
     */
    public void setAppNtNo(String appNtNo) {
        this.appNtNo = appNtNo;
    }

    /**
     * @return 保单投保人姓名
     */
    public String getAppNtNoName() {
        return appNtNoName;
    }

    /**
     * @param appNtNoName 保单投保人姓名
     */
    public void setAppNtNoName(String appNtNoName) {
        this.appNtNoName = appNtNoName;
    }

    /**
     * @return 被保险人姓名
     */
    public String getInsuredName() {
        return insuredName;
    }

    /**
     * @param insuredName 被保险人姓名
     */
    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    /**
     * @return 与投保人的关系名称
     */
    public String getRelationToAppNtName() {
        return relationToAppNtName;
    }

    /**
     * @param relationToAppNtName 与投保人的关系名称
     */
    public void setRelationToAppNtName(String relationToAppNtName) {
        this.relationToAppNtName = relationToAppNtName;
    }

    /**
     * @return 险种名称
     */
    public String getRiskName() {
        return riskName;
    }

    /**
     * @param riskName 险种名称
     */
    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }

    /**
     * @return 保险金额
     */
    public String getAmnt() {
        return amnt;
    }

    /**
     * @param amnt 保险金额
     */
    public void setAmnt(String amnt) {
        // Amount and premium are text as received, so summing them needs parsing first. As
        // strings, "1000" + "200" gives "1000200", not 1200.
        this.amnt = amnt;
    }

    /**
     * @return 保费
     */
    public String getSumpRem() {
        return sumpRem;
    }

    /**
     * @param sumpRem 保费
     */
    public void setSumpRem(String sumpRem) {
        this.sumpRem = sumpRem;
    }

    /**
     * @return 缴费年限
     */
    public String getPayYears() {
        return payYears;
    }

    /**
     * @param payYears 缴费年限
     */
    public void setPayYears(String payYears) {
        this.payYears = payYears;
    }

    /**
     * @return 已缴（期次）
     */
    public String getPayCount() {
        // payCount and payYears are separate strings. Nothing here keeps the paid count within the
        // paying term.
        return payCount;
    }

    /**
     * @param payCount 已缴（期次）
     */
    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    /**
     * @return 缴费截止
     */
    public String getPayToDate() {
        return payToDate;
    }

    /**
     * @param payToDate 缴费截止
     */
    public void setPayToDate(String payToDate) {
        this.payToDate = payToDate;
    }

}
