/*
 * Loads notices for the logged-in user by sending the user's id as YEYID to the remote service,
 * then turns each DATAITEMLIST child into a TongZhiEntity. Codes -2 and -1 return the empty list
 * with the reply's message, and code 0 returns the filled list.
 */
package com.evnefen.crm.business.xs.shouye;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.shouye.TongZhiEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class TongZhiBusiness {
	/**
	 * 获取业务人员的通知信息
	 */
	public ReturnResult getTongZhiInfo() {

		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_TZCX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		// The sub-transaction code is copied from a static field on SysEmpuser, so it is shared by
		// every caller instead of being read from the login user.
		info.SubTransCode = SysEmpuser.SubTransCode;
		ArrayList<TongZhiEntity> TZObj = new ArrayList<TongZhiEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<YEYID>%s</YEYID>", SysEmpuser.getLoginUser().getEmpId()));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, TZObj);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, TZObj);
		} else {
			Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<Element> lstCustTZ = elCustList.getChildren();
			for (int i = 0; i < lstCustTZ.size(); i++) {
				TongZhiEntity tzEntity = new TongZhiEntity();
				Element element = lstCustTZ.get(i);
				// Fields are §-separated text, and limit -1 keeps trailing empty fields; index 0
				// is the notice id and index 5 the title, so at least six fields must be present.
				String[] aryItem = element.getText().split("§", -1);
				tzEntity.set_NOTICEID(aryItem[0]);
				tzEntity.set_ISREAD(aryItem[1]);
				tzEntity.set_CRETIME(aryItem[2]);
				tzEntity.set_CONTENT(aryItem[3]);
				tzEntity.set_CREORG(aryItem[4]);
				tzEntity.set_TITLE(aryItem[5]);
				TZObj.add(tzEntity);
			}
			return new ReturnResult("0", "", TZObj);
		}
	}

}
