package com.evnefen.crm.entity.xs.customer;

/**
 * Customer base data (name, identity, contacts, region, source).
 */
public class CustomerInfoEntity {
	private String Address;
	private String Birthday;
	private String CardNo;
	private String CardType;
	private String CustName;
	private String CustomerId;
	private String CustSource;
	private String Email;
	private String HomePhone;
	private String ISCMBCCUSTOMER;
	private String Mobile;
	private String Msn;
	private String OfficePhone;
	private String Other;
	private String QqNo;
	private String Quyu;
	private String Quyushuxing;
	private String Sex;
	private String Sfcz;
	private String SingleFlag;
	private String WxNo;
	private String Zuquyu;

	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		this.Address = address;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		this.Birthday = birthday;
	}
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		this.CardNo = cardNo;
	}
	public String getCardType() {
		return CardType;
	}
	public void setCardType(String cardType) {
		this.CardType = cardType;
	}
	public String getCustName() {
		return CustName;
	}
	public void setCustName(String custName) {
		this.CustName = custName;
	}
	public String getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(String customerId) {
		this.CustomerId = customerId;
	}
	public String getCustSource() {
		return CustSource;
	}
	public void setCustSource(String custSource) {
		this.CustSource = custSource;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		this.Email = email;
	}
	public String getHomePhone() {
		return HomePhone;
	}
	public void setHomePhone(String homePhone) {
		this.HomePhone = homePhone;
	}
	public String getISCMBCCUSTOMER() {
		return ISCMBCCUSTOMER;
	}
	public void setISCMBCCUSTOMER(String iSCMBCCUSTOMER) {
		this.ISCMBCCUSTOMER = iSCMBCCUSTOMER;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}
	public String getMsn() {
		return Msn;
	}
	public void setMsn(String msn) {
		this.Msn = msn;
	}
	public String getOfficePhone() {
		return OfficePhone;
	}
	public void setOfficePhone(String officePhone) {
		this.OfficePhone = officePhone;
	}
	public String getOther() {
		return Other;
	}
	public void setOther(String other) {
		this.Other = other;
	}
	public String getQqNo() {
		return QqNo;
	}
	public void setQqNo(String qqNo) {
		this.QqNo = qqNo;
	}
	public String getQuyu() {
		return Quyu;
	}
	public void setQuyu(String quyu) {
		this.Quyu = quyu;
	}
	public String getQuyushuxing() {
		return Quyushuxing;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		this.Sex = sex;
	}
	public String getSfcz() {
		return Sfcz;
	}
	public void setSfcz(String sfcz) {
		this.Sfcz = sfcz;
	}
	public String getSingleFlag() {
		return SingleFlag;
	}
	public void setSingleFlag(String singleFlag) {
		this.SingleFlag = singleFlag;
	}
	public String getWxNo() {
		return WxNo;
	}
	public void setWxNo(String wxNo) {
		this.WxNo = wxNo;
	}
	public String getZuquyu() {
		return Zuquyu;
	}
	public void setZuquyu(String zuquyu) {
		this.Zuquyu = zuquyu;
	}
}
