/*
 * Fetches the server's system time through the remote service, sending the login user's
 * credentials and an empty PARAMLIST, and returns the SYSTIME text as the result's data.
 */
package com.evnefen.crm.business.xs.shouye;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import org.jdom.Element;

public class RegisterSysTimeBusiness {

	/**
	 * 从接口取得系统时间
	 */
	public ReturnResult getSysTime() {

		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_GETSYSTIME;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append("</PARAMLIST>");
		
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), null);
		}

		WSUnit unitRtn = CallService.callService(info);

		// Failure codes -9, -2 and -1 all carry null data; -2 and -1 pass the reply's message
		// through.
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, null);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, null);
		}
		
		Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		// Only the first ITEM under DATAITEMLIST is read, and its SYSTIME text is returned as a
		// String without parsing.
		Element elCustEL = elCustList.getChild("ITEM");
		String sysTime = elCustEL.getChildText("SYSTIME");
		return new ReturnResult("0", "", sysTime);
	}
}
