package com.evnefen.crm.entity.xs.shouye;

/**
 * One local sign-in (register) record: id, time and address.
 */
public class SearchRegisterEntity {
	private String RegisterAddress;
	private String RegisterId;
	private String RegisterTime;

	public String getRegisterAddress() {
		return RegisterAddress;
	}
	public void setRegisterAddress(String registerAddress) {
		this.RegisterAddress = registerAddress;
	}
	public String getRegisterId() {
		return RegisterId;
	}
	public void setRegisterId(String registerId) {
		this.RegisterId = registerId;
	}
	public String getRegisterTime() {
		return RegisterTime;
	}
	public void setRegisterTime(String registerTime) {
		this.RegisterTime = registerTime;
	}
}
