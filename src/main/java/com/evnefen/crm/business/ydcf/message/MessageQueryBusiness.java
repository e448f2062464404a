/*
 * Looks up policy information through one remote transaction, XS_XINXI_QUERY, in three ways: by
 * contract number, by customer name and by an APPNTNO value. Each static method fills a fresh
 * WSUnit with the login user's id and password and sends a PARAMLIST holding the search key and a
 * FLAG of 0, 1 or 2. It then checks hasTrans and ResultCode and turns each DATAITEMLIST child into
 * a MessageQueryEntity. The methods share no state. On failure the data is an empty string rather
 * than a list, so callers must check the code before casting the data.
 */
package com.evnefen.crm.business.ydcf.message;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.message.MessageQueryEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class MessageQueryBusiness {
	public static ReturnResult getContNoMessage(String ContNo) {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_XINXI_QUERY;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<MessageQueryEntity> list = new ArrayList<MessageQueryEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// The key goes in under BDH with FLAG 0; the FLAG value paired with the key tag is what
		// tells the three requests apart.
		sb.append(String.format("<BDH>%s</BDH>", ContNo));
		sb.append(String.format("<FLAG>%s</FLAG>", 0));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// Result codes are the same in all three methods: "-9" when the input cannot be set,
			// "-2" without transaction permission, "-1" on service error, and "0" with the list.
			return new ReturnResult("-9", e.getMessage(), "");
		}
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			// Unlike the "-1" case, the service message is not passed on here, so the caller gets
			// an empty message.
			return new ReturnResult("-2", "", "");// 无交易权限
		}
		// Any code other than "-1", including an unknown one, is treated as success and the reply
		// is parsed.
		if (!"-1".equals(unitRtn.ResultCode)) {// 当不是服务返回异常
			Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<?> listXZEL = elCustList.getChildren();
			for (int i = 0; i < listXZEL.size(); i++) {
				MessageQueryEntity entity = new MessageQueryEntity();
				Element elmentxz = (Element) listXZEL.get(i);
				entity.setContNo(elmentxz.getChildText("CONTNO"));
				entity.setAppNtNoName(elmentxz.getChildText("APPNTNAME"));
				entity.setAppNtNo(elmentxz.getChildText("APPNTNO"));
				entity.setInsuredName(elmentxz.getChildText("INSUREDNAME"));
				entity.setRelationToAppNtName(elmentxz.getChildText("RELATIONTOAPPNTNAME"));
				entity.setRiskName(elmentxz.getChildText("RISKNAME"));
				entity.setAmnt(elmentxz.getChildText("AMNT"));
				entity.setSumpRem(elmentxz.getChildText("SUMPREM"));
				entity.setPayYears(elmentxz.getChildText("PAYYEARS"));
				entity.setPayCount(elmentxz.getChildText("PAYCOUNT"));
				entity.setPayToDate(elmentxz.getChildText("PAYTODATE"));
				list.add(entity);
			}
			// A reply with no DATAITEMLIST children still returns "0" with an empty list.
			return new ReturnResult("0", "", list);
		} else {
			return new ReturnResult("-1", unitRtn.ResultMsg, "");// 服务返回异常
		}
	}

	public static ReturnResult getUserNameMessage(String CustName) {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_XINXI_QUERY;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<MessageQueryEntity> list = new ArrayList<MessageQueryEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", CustName));
		// FLAG 1 pairs with CUSTNAME, and each row of this reply carries more fields than the
		// other two searches read.
		sb.append(String.format("<FLAG>%s</FLAG>", 1));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), "");
		}
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "", "");// 无交易权限
		}
		if (!"-1".equals(unitRtn.ResultCode)) {// 当不是服务返回异常
			Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<?> listXZEL = elCustList.getChildren();
			// 从第二个元素开始读取
			for (int i = 1; i < listXZEL.size(); i++) {
				MessageQueryEntity entity = new MessageQueryEntity();
				Element elmentxz = (Element) listXZEL.get(i);
				entity.setContNo(elmentxz.getChildText("CONTNO"));
				entity.setSex(elmentxz.getChildText("SEX"));
				entity.setCustAge(elmentxz.getChildText("CUSTAGE"));
				entity.setCustNo(elmentxz.getChildText("CUSTNO"));
				// When APPNTNO is missing or empty, the row's ACCCUSTNO is stored instead; for
				// example, an empty APPNTNO with ACCCUSTNO=88 stores 88.
				if (StringUtil.isNullOrEmpty(elmentxz.getChildText("APPNTNO"))) {
					entity.setAppNtNo(elmentxz.getChildText("ACCCUSTNO"));
				} else {
					entity.setAppNtNo(elmentxz.getChildText("APPNTNO"));
				}
				entity.setAppNtNoName(elmentxz.getChildText("APPNTNAME"));
				entity.setCustName(elmentxz.getChildText("CUSTNAME"));
				entity.setInsuredName(elmentxz.getChildText("INSUREDNAME"));
				entity.setRelationToAppNtName(elmentxz.getChildText("RELATIONTOAPPNTNAME"));
				entity.setRiskName(elmentxz.getChildText("RISKNAME"));
				entity.setAmnt(elmentxz.getChildText("AMNT"));
				entity.setSumpRem(elmentxz.getChildText("SUMPREM"));
				entity.setPayYears(elmentxz.getChildText("PAYYEARS"));
				entity.setPayCount(elmentxz.getChildText("PAYCOUNT"));
				entity.setPayToDate(elmentxz.getChildText("PAYTODATE"));
				entity.setIsCmbcCustoner(elmentxz.getChildText("ISCMBCCUSTOMER"));
				list.add(entity);
			}
			return new ReturnResult("0", "", list);
		} else {
			return new ReturnResult("-1", unitRtn.ResultMsg, "");// 服务返回异常
		}
	}

	public static ReturnResult getAppNtNoMessage(String AccCustNo) {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_XINXI_QUERY;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<MessageQueryEntity> list = new ArrayList<MessageQueryEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<APPNTNO>%s</APPNTNO>", AccCustNo));
		// FLAG 2 pairs with APPNTNO, and the argument is put into that tag as given.
		sb.append(String.format("<FLAG>%s</FLAG>", 2));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), "");
		}
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "", "");// 无交易权限
		}
		if (!"-1".equals(unitRtn.ResultCode)) {// 当不是服务返回异常
			Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<?> listXZEL = elCustList.getChildren();
			// Uses the same field mapping as getContNoMessage, reading from index 0, without the
			// fallback to ACCCUSTNO that getUserNameMessage uses.
			for (int i = 0; i < listXZEL.size(); i++) {
				MessageQueryEntity entity = new MessageQueryEntity();
				Element elmentxz = (Element) listXZEL.get(i);
				entity.setContNo(elmentxz.getChildText("CONTNO"));
				entity.setAppNtNoName(elmentxz.getChildText("APPNTNAME"));
				entity.setInsuredName(elmentxz.getChildText("INSUREDNAME"));
				entity.setAppNtNo(elmentxz.getChildText("APPNTNO"));
				entity.setRelationToAppNtName(elmentxz.getChildText("RELATIONTOAPPNTNAME"));
				entity.setRiskName(elmentxz.getChildText("RISKNAME"));
				entity.setAmnt(elmentxz.getChildText("AMNT"));
				entity.setSumpRem(elmentxz.getChildText("SUMPREM"));
				entity.setPayYears(elmentxz.getChildText("PAYYEARS"));
				entity.setPayCount(elmentxz.getChildText("PAYCOUNT"));
				entity.setPayToDate(elmentxz.getChildText("PAYTODATE"));
				list.add(entity);
			}
			return new ReturnResult("0", "", list);
		} else {
			return new ReturnResult("-1", unitRtn.ResultMsg, "");// 服务返回异常
		}

	}
}
