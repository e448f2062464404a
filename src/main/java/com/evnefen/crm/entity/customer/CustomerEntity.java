package com.evnefen.crm.entity.customer;

/**
 * Customer of the personal (gr) module: the ydcf customer's data plus career and lock flag.
 */
public class CustomerEntity extends com.evnefen.crm.entity.ydcf.customer.CustomerInfoEntity {
	private String CareerFirst;
	private String CareerSecond;
	private String IsLock;

	public void setCareerFirst(String careerFirst) {
		this.CareerFirst = careerFirst;
	}
	public String getCareerSecond() {
		return CareerSecond;
	}
	public void setCareerSecond(String careerSecond) {
		this.CareerSecond = careerSecond;
	}
	public String getIsLock() {
		return IsLock;
	}
	public void setIsLock(String isLock) {
		this.IsLock = isLock;
	}
}
