package com.evnefen.crm.entity.customer;

/**
 * Customer of the personal (gr) module.
 */
public class CustomerEntity {
	private String Address;
	private String Birthday;
	private String CardNo;
	private String CardType;
	private String CareerFirst;
	private String CareerSecond;
	private String Comment;
	private String CustName;
	private String CustomerId;
	private String CustSource;
	private String DriveLicenseFlag;
	private String DriveLicenseLevel;
	private String Email;
	private String HomePhone;
	private String IsLock;
	private String Mobile;
	private String OfficePhone;
	private String Other;
	private String QqNo;
	private String Sex;
	private String SmokeStatus;
	private String SocialSecurityFlag;
	private String WxNo;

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
	public void setCareerFirst(String careerFirst) {
		this.CareerFirst = careerFirst;
	}
	public String getCareerSecond() {
		return CareerSecond;
	}
	public void setCareerSecond(String careerSecond) {
		this.CareerSecond = careerSecond;
	}
	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		this.Comment = comment;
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
	public String getDriveLicenseFlag() {
		return DriveLicenseFlag;
	}
	public void setDriveLicenseFlag(String driveLicenseFlag) {
		this.DriveLicenseFlag = driveLicenseFlag;
	}
	public String getDriveLicenseLevel() {
		return DriveLicenseLevel;
	}
	public void setDriveLicenseLevel(String driveLicenseLevel) {
		this.DriveLicenseLevel = driveLicenseLevel;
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
	public String getIsLock() {
		return IsLock;
	}
	public void setIsLock(String isLock) {
		this.IsLock = isLock;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		this.Mobile = mobile;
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
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		this.Sex = sex;
	}
	public String getSmokeStatus() {
		return SmokeStatus;
	}
	public void setSmokeStatus(String smokeStatus) {
		this.SmokeStatus = smokeStatus;
	}
	public String getSocialSecurityFlag() {
		return SocialSecurityFlag;
	}
	public void setSocialSecurityFlag(String socialSecurityFlag) {
		this.SocialSecurityFlag = socialSecurityFlag;
	}
	public String getWxNo() {
		return WxNo;
	}
	public void setWxNo(String wxNo) {
		this.WxNo = wxNo;
	}
}
