package com.evnefen.crm.entity.ydcf.customer;

/**
 * Customer base data of ydcf: the xs customer plus comment, driving licence, smoking, social security and occupation code.
 */
public class CustomerInfoEntity extends com.evnefen.crm.entity.xs.customer.CustomerInfoEntity {
	private String Comment;
	private String DriveLicenseFlag;
	private String DriveLicenseLevel;
	private String SmokeStatus;
	private String SocialSecurityFlag;
	private String Zydm;

	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		this.Comment = comment;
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
	public String getZydm() {
		return Zydm;
	}
	public void setZydm(String zydm) {
		this.Zydm = zydm;
	}
}
