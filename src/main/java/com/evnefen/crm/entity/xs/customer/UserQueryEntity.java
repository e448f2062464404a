package com.evnefen.crm.entity.xs.customer;

/**
 * One customer found by the customer query.
 */
public class UserQueryEntity {
	private String AccCustno;
	private String Brithday;
	private String Cellphone;
	private String ClientOrigine;
	private String CreateTime;
	private String Custno;
	private String Gender;
	private String HomePhone;
	private String IdNumber;
	private String IdType;
	private String Location;
	private String OtherNetworks;
	private String UserName;
	private String WorkPhone;

	public String getAccCustno() {
		return AccCustno;
	}
	public void setAccCustno(String accCustno) {
		this.AccCustno = accCustno;
	}
	public String getBrithday() {
		return Brithday;
	}
	public void setBrithday(String brithday) {
		this.Brithday = brithday;
	}
	public String getCellphone() {
		return Cellphone;
	}
	public void setCellphone(String cellphone) {
		this.Cellphone = cellphone;
	}
	public String getClientOrigine() {
		return ClientOrigine;
	}
	public void setClientOrigine(String clientOrigine) {
		this.ClientOrigine = clientOrigine;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}
	public String getCustno() {
		return Custno;
	}
	public void setCustno(String custno) {
		this.Custno = custno;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		this.Gender = gender;
	}
	public String getHomePhone() {
		return HomePhone;
	}
	public void setHomePhone(String homePhone) {
		this.HomePhone = homePhone;
	}
	public String getIdNumber() {
		return IdNumber;
	}
	public void setIdNumber(String idNumber) {
		this.IdNumber = idNumber;
	}
	public String getIdType() {
		return IdType;
	}
	public void setIdType(String idType) {
		this.IdType = idType;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		this.Location = location;
	}
	public String getOtherNetworks() {
		return OtherNetworks;
	}
	public void setOtherNetworks(String otherNetworks) {
		this.OtherNetworks = otherNetworks;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		this.UserName = userName;
	}
	public String getWorkPhone() {
		return WorkPhone;
	}
	public void setWorkPhone(String workPhone) {
		this.WorkPhone = workPhone;
	}
}
