/*
 * Fetches customer birthday reminders for the logged-in employee, whose employee ID is sent as
 * YEYID. Each §-separated reply item becomes a BirthdayTiXingEntity.
 */
package com.evnefen.crm.business.xs.shouye;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.shouye.BirthdayTiXingEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class BirthdayTiXingBusiness {

	/**
	 * Returns -2 or -1 with an empty list when the call fails, else 0 with one entity per item.
	 */
	public ReturnResult getShengRiTiXinginfo() {
		// 1、创建wsUnit对象等
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_SYTP_SRTX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		// 2、设置参数
		ArrayList<BirthdayTiXingEntity> SRObj = new ArrayList<BirthdayTiXingEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<YEYID>%s</YEYID>", SysEmpuser.getLoginUser().getEmpId()));
		sb.append("</PARAMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// A rejected input is only printed; the service is still called with whatever input
			// info holds.
			e.printStackTrace();
		}

		// 3、调用Web服务
		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, SRObj);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1", unitRtn.ResultMsg, SRObj);
			} else {

				// 6、获取子元素队列
				Element elCustList = unitRtn.getOutputDataNode().getChild(
						"DATAITEMLIST");
				List<Element> lstCustTZ = elCustList.getChildren();

				for (int i = 0; i < lstCustTZ.size(); i++) {
					BirthdayTiXingEntity btEntity = new BirthdayTiXingEntity();
					Element element = lstCustTZ.get(i);
					// The -1 limit keeps trailing empty fields, so an item with blank phone
					// numbers still splits into seven parts. An item with fewer than seven parts
					// throws ArrayIndexOutOfBoundsException.
					String[] aryItem = element.getText().split(
							"\u00a7", -1);
					btEntity.setCUSTOMERNO(aryItem[0]);
					btEntity.setCUSTOMERNAME(aryItem[1]);
					btEntity.setAPPNTSEXNAME(aryItem[2]);
					btEntity.setBIRTHDAY(aryItem[3]);
					btEntity.setMOBILEPHONE(aryItem[4]);
					btEntity.setDWDH(aryItem[5]);
					btEntity.setPHONE(aryItem[6]);
					SRObj.add(btEntity);
				}
				ReturnResult res = new ReturnResult("0", "", SRObj);
				return res;
			}
		}
	}

}
