/*
 * Loads service reminders for the logged-in user. The user's id is sent as YEYID, the remote
 * service is called, and each DATAITEMLIST child is split into one ServiceTiXingEntity. Failure
 * codes -2 and -1 return the still-empty list with the reply's message, while success returns code
 * 0 with the filled list.
 */
package com.evnefen.crm.business.xs.shouye;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.shouye.ServiceTiXingEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class ServiceTiXingBussiness {
	/**
	 * 获取服务提醒信息
	 */
	public ReturnResult getFuWuTiXinginfo() {

		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_SYTP_YDYTX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<ServiceTiXingEntity> FWObj = new ArrayList<ServiceTiXingEntity>();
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
			return new ReturnResult("-2", unitRtn.ResultMsg, FWObj);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, FWObj);
		} else {
			Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<Element> lstCustTZ = elCustList.getChildren();
			for (int i = 0; i < lstCustTZ.size(); i++) {
				ServiceTiXingEntity yjEntity = new ServiceTiXingEntity();
				Element element = lstCustTZ.get(i);
				// Each item is one delimited text, not a set of child tags; limit -1 keeps
				// trailing empty fields, so "C1§A§§§§" gives six entries with the last four empty.
				String[] aryItem = element.getText().split("§", -1);
				// Positions 0 to 5 map in order to the six setters, so every item must carry at
				// least six fields.
				yjEntity.setCUSTNO(aryItem[0]);
				yjEntity.setKHXM(aryItem[1]);
				yjEntity.setKHQKJL(aryItem[2]);
				yjEntity.setFWGJXS(aryItem[3]);
				yjEntity.setSCFWSJ(aryItem[4]);
				yjEntity.setXCLXSJ(aryItem[5]);
				FWObj.add(yjEntity);
			}
			return new ReturnResult("0", "", FWObj);
		}
	}
}
