package com.evnefen.crm.entity.usersign;

/**
 * One sign-in record: who signed where and when.
 */
public class UserLocationEntity {
	private String Address;
	private String EmpName;
	private String Id;
	private String Latitude;
	private String Longitude;
	private String PhoneNum;
	private String SignTime;

	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		this.Address = address;
	}
	public String getEmpName() {
		return EmpName;
	}
	public void setEmpName(String empName) {
		this.EmpName = empName;
	}
	public void setId(String id) {
		this.Id = id;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		this.Latitude = latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		this.Longitude = longitude;
	}
	public String getPhoneNum() {
		return PhoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.PhoneNum = phoneNum;
	}
	public String getSignTime() {
		return SignTime;
	}
	public void setSignTime(String signTime) {
		this.SignTime = signTime;
	}
}
