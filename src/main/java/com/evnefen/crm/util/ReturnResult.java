package com.evnefen.crm.util;

/**
 * Result of a call: code, message, payload and an optional title. The fields are public, so the
 * getters and setters are not the only access path.
 */
public class ReturnResult {
	
	//返回码
	public  String ResultCode;
	//返回消息
	public  String ResultMessage;
	//返回对象
	public  Object ResultObject;
	
	public  String stitle;
	
	public String getResultMessage() {
		return ResultMessage;
	}
	public void setResultMessage(String resultMessage) {
		ResultMessage = resultMessage;
	}
	public String getResultCode() {
		return ResultCode;
	}
	public void setResultCode(String resultCode) {
		ResultCode = resultCode;
	}

	public Object getResultObject() {
		return ResultObject;
	}
	public void setResultObject(Object resultObject) {
		ResultObject = resultObject;
	}
	public ReturnResult(String ResultCode,String ResultMessage,Object ResultObject){
		this.ResultCode = ResultCode;
		this.ResultMessage = ResultMessage;
		this.ResultObject = ResultObject;
	}
	/**
	 * Accessor names say ResultStitle but the field is stitle. It stays null when the
	 * three-argument constructor is used.
	 */
	public String getResultStitle() {
		return stitle;
	}
	public void setResultStitle(String ResultStitle) {
		this.stitle = ResultStitle;
	}
	public ReturnResult(String ResultCode,String ResultMessage,Object ResultObject,String ResultStitle){
		this.ResultCode = ResultCode;
		this.ResultMessage = ResultMessage;
		this.ResultObject = ResultObject;
		this.stitle=ResultStitle;
	}
}
