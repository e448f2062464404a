package com.evnefen.crm.entity.sys;

/**
 * Data dictionary entry (code table row). Fields are public: callers read and write them directly.
 */
public class SysCodeEntity {
	public String CodeType;
	public String CodeId;
	public String CodeDesc;
	public String DepparentCode;
	public int DisplayOrder;
	public String Remark;

	public String getCodeId() {
		return CodeId;
	}
	public void setCodeId(String codeId) {
		this.CodeId = codeId;
	}
	public String getCodeDesc() {
		return CodeDesc;
	}
	public void setCodeDesc(String codeDesc) {
		this.CodeDesc = codeDesc;
	}
	public String getDepparentCode() {
		return DepparentCode;
	}
}
