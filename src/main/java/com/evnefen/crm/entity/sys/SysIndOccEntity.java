package com.evnefen.crm.entity.sys;

/**
 * Industry/occupation code with its title.
 */
public class SysIndOccEntity {
	public String OccupationalCode;
	public String OccupationalTitle;

	public String getOccupationalCode() {
		return OccupationalCode;
	}
	public void setOccupationalCode(String occupationalCode) {
		this.OccupationalCode = occupationalCode;
	}
	public void setOccupationalTitle(String occupationalTitle) {
		this.OccupationalTitle = occupationalTitle;
	}
}
