package com.evnefen.crm.entity.sys;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The login user (employee) as the login reply gives it. The public fields are filled by
 * SysEmpuser.userLogin and read directly by callers.
 */
public class SysEmpuserEntity {
	public String EmpId;
	public String UserId;
	public String PassWord;
	public String UserName;
	public String IsUser;
	public String Sex;
	public String StaffLevel;
	public String OrgId;
	public String JobName;
	public String AccOrgId;
	public String RecCreateUid;
	public String UserUsetatus;
	public String RecCreateDate;
	public String DimissionStatus;
	public String Last_Update_Date;
	public String Channel;
	public String CheckCoed;
	/** Download addresses of the new app version, inner (NW) and outer (WW) network. */
	public String NW;
	public String WW;

	private boolean IsWQFlag;
	private boolean IsNQFlag;
	private String LastLoginTime;
	private String IsPWD;
	private String PassWord1;
	private String ServerSoftVersionNum;
	/** Sale channels of the user: id to name, in reply order. */
	private Map<String, String> Salechannels = new LinkedHashMap<String, String>();

	public String getEmpId() {
		return EmpId;
	}
	public String getUserId() {
		return UserId;
	}
	public String getPassWord() {
		return PassWord;
	}
	public String getOrgId() {
		return OrgId;
	}
	public String getJobName() {
		return JobName;
	}
	public String getChannel() {
		return Channel;
	}
	/** Older name of getPassWord(), still used by SysCode, SysIndOcc and SysEmpuser.logOff. */
	public String getPASSWORD() {
		return PassWord;
	}
	/** Older name of getEmpId(), still used by SysCode and SysIndOcc. */
	public String getPERSON_CODE() {
		return EmpId;
	}
	public void setIsWQFlag(boolean isWQFlag) {
		this.IsWQFlag = isWQFlag;
	}
	public void setIsNQFlag(boolean isNQFlag) {
		this.IsNQFlag = isNQFlag;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.LastLoginTime = lastLoginTime;
	}
	public String getIsPWD() {
		return IsPWD;
	}
	public void setIsPWD(String isPWD) {
		this.IsPWD = isPWD;
	}
	public void setPassWord1(String passWord1) {
		this.PassWord1 = passWord1;
	}
	public String getServerSoftVersionNum() {
		return ServerSoftVersionNum;
	}
	public void setServerSoftVersionNum(String serverSoftVersionNum) {
		this.ServerSoftVersionNum = serverSoftVersionNum;
	}
	public void setSalechannel(String id, String name) {
		Salechannels.put(id, name);
	}
}
