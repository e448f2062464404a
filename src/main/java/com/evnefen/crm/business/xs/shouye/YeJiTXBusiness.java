/*
 * Loads performance reminders for the logged-in user by sending the user's id as YEYID, with the
 * sub-transaction code taken from the static field on SysEmpuser. Each DATAITEMLIST child is
 * §-separated text that is split into one YejiTXEntity. Codes -2 and -1 return the empty list with
 * the reply's message, and code 0 returns the filled list.
 */
package com.evnefen.crm.business.xs.shouye;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.shouye.YejiTXEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class YeJiTXBusiness {
	/**
	 * 获取业绩提醒
	 */
	public ReturnResult getYeJiInfo() {

		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_SYTP_YJTX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		info.SubTransCode = SysEmpuser.SubTransCode;
		ArrayList<YejiTXEntity> YJObj = new ArrayList<YejiTXEntity>();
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
			return new ReturnResult("-2", unitRtn.ResultMsg, YJObj);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, YJObj);
		} else {
			Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<Element> lstCustTZ = elCustList.getChildren();
			for (int i = 0; i < lstCustTZ.size(); i++) {
				YejiTXEntity yjEntity = new YejiTXEntity();
				Element element = lstCustTZ.get(i);
				// Limit -1 keeps trailing empty fields, so every value stays at a fixed position;
				// each item needs at least eleven fields, indexes 0 to 10.
				String[] aryItem = element.getText().split("§", -1);
				// The first six positions are assigned in reverse order of these lines: index 0
				// feeds BY2YS and index 5 feeds ZZY2SS, with each YS value sitting just before its
				// SS partner.
				yjEntity.setZZY2SS(aryItem[5]);
				yjEntity.setZZY2YS(aryItem[4]);
				yjEntity.setGDY2SS(aryItem[3]);
				yjEntity.setGDY2YS(aryItem[2]);
				yjEntity.setBY2SS(aryItem[1]);
				yjEntity.setBY2YS(aryItem[0]);
				yjEntity.setXDGMBF(aryItem[6]);
				yjEntity.setXDJZBF(aryItem[7]);
				yjEntity.setFYC(aryItem[8]);
				yjEntity.setYSFYX(aryItem[9]);
				yjEntity.setYSDZFYC(aryItem[10]);
				YJObj.add(yjEntity);
			}
			return new ReturnResult("0", "", YJObj);
		}
	}
}
