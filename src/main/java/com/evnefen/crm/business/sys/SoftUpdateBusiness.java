/*
 * Asks the remote service for version data and stores it on the logged-in user object.
 * getSoftUpdate builds a PARAMLIST with TYPE 6 and calls the service. For each RESULTLIST entry it
 * copies the server version, NW and WW onto SysEmpuser's login user, and it reports the outcome as
 * a ReturnResult code.
 */
package com.evnefen.crm.business.sys;

import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.List;

import org.jdom.Element;

public class SoftUpdateBusiness {
	
	/**
	 * 获取软件最新版本
	 */
	public static ReturnResult getSoftUpdate() {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.APPUPDATE;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<TYPE>%s</TYPE>", "6"));
		sb.append("</PARAMLIST>");
		try {
			// If the input is rejected, "-9" is returned with the exception message and the
			// service is never called.
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e1) {
			return new ReturnResult("-9", e1.getMessage(),null);
		}
		WSUnit unitRtn = CallService.callService(info);
	 
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "",null);
		} else {
			if (!"-1".equals(unitRtn.ResultCode)) {
				
				Element elCustList = unitRtn.getOutputDataNode().getChild("RESULTLIST");
				List<?> listCustEL  = elCustList.getChildren();
				Element elment;
				SysEmpuser syse = SysEmpuser.getLoginUser();
				// Each entry overwrites the same three values, so when there are several entries
				// the last one wins.
				for (int i=0;i<listCustEL.size();i++) {
					elment = (Element) listCustEL.get(i);
					syse.setServerSoftVersionNum(elment.getChild("SERVERSOFTVERSIONNCICDI").getText());
					syse.NW = elment.getChild("NW").getText();
					syse.WW = elment.getChild("WW").getText();
				}
				return new ReturnResult("0", "", null);
			} else {
				// Any reply code of "-1" is a failure and carries the reply's ResultMsg; every
				// other code is parsed as success.
				return new ReturnResult("-1", unitRtn.ResultMsg, null);
			}
		}
	}

}
