/*
 * Queries the remote service for the policies tied to one customer number and turns each returned
 * item into an LCContBusiness row. The login user's id and password go with the request, the
 * customer number is wrapped in a PARAMLIST XML body, and CallService performs the round trip. The
 * reply is read from its DATAITEMLIST node, whose children become list entries one to one. Every
 * return hands back a ReturnResult whose data is the same list, which stays empty whenever a
 * failure code is returned.
 */
package com.evnefen.crm.business.xs.shouye;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.shouye.BaoDanShiShiXinXiEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * Extends the policy entity so the business class doubles as the row type it fills; the query
 * method is static and keeps no instance state.
 */
public class LCContBusiness extends BaoDanShiShiXinXiEntity {

	/**
	 * 按客户号查找保单信息
	 */

	public static com.evnefen.crm.util.ReturnResult getBDInfoDataTableByCustNo(String sAccCustNo) {

		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_KHBD_BDLB;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<LCContBusiness> list = new ArrayList<LCContBusiness>();
		// With %s a null customer number is written as the text null, so the service would receive
		// <CUSTNO>null</CUSTNO> rather than an empty tag.
		String sParmXmlStr = String.format("<PARAMLIST><CUSTNO>%s</CUSTNO></PARAMLIST>", sAccCustNo);
		try {
			info.setInputDataByCheck(sParmXmlStr);
		} catch (Exception e) {
			// Code -9 means the parameter XML failed the input check; the service is never called
			// in that case.
			return new com.evnefen.crm.util.ReturnResult("-9", e.getMessage(), list);
		}
		com.evnefen.crm.util.WSUnit unitRtn = CallService.callService(info);

		// Code -2 comes with an empty message when the reply reports no transaction, while code -1
		// passes the service's own message through.
		if (!unitRtn.hasTrans()) {
			return new com.evnefen.crm.util.ReturnResult("-2", "", list);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			return new com.evnefen.crm.util.ReturnResult("-1", unitRtn.ResultMsg, list);
		}

		// Each child of DATAITEMLIST is taken as one policy, whatever its tag name.
		Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");

		@SuppressWarnings("unchecked")
		List<Element> listCustEL = elCustList.getChildren();
		for (int i = 0; i < listCustEL.size(); i++) {
			LCContBusiness entity = new LCContBusiness();
			Element elment = listCustEL.get(i);

			// getChildText yields null for any tag the item lacks, so absent fields leave null on
			// the entity instead of failing; all values are stored as raw strings, with no parsing
			// of dates or amounts.
			entity.setContNo(elment.getChildText("CONTNO"));
			entity.setAppntNo(elment.getChildText("APPNTNO"));
			entity.setAppntName(elment.getChildText("APPNTNAME"));
			entity.setAppntSex(elment.getChildText("APPNTSEX"));
			entity.setAppntSexName(elment.getChildText("APPNTSEXNAME"));
			entity.setAppntBirthday(elment.getChildText("APPNTBIRTHDAY"));
			entity.setmobile(elment.getChildText("MOBILE"));
			entity.setcompanyphone(elment.getChildText("COMPANYPHONE"));
			entity.sethomephone(elment.getChildText("HOMEPHONE"));
			entity.setpostaladdress(elment.getChildText("POSTALADDRESS"));
			entity.setAgentArea(elment.getChildText("AGENTAREA"));
			entity.setAgentGrpArea(elment.getChildText("AGENTGRPAREA"));
			entity.setAgentAreaFlag(elment.getChildText("AGENTAREAFLAG"));
			entity.setSIGNDATE(elment.getChildText("SIGNDATE"));
			entity.setpayintv(elment.getChildText("PAYINTV"));
			entity.setisPayEnd(elment.getChildText("ISPAYEND"));
			entity.setServiceState(elment.getChildText("SERVICESTATE"));
			entity.setisLock(elment.getChildText("ISLOCK"));
			entity.setContState(elment.getChildText("CONTSTATE"));
			entity.setINSUREDNO(elment.getChildText("INSUREDNO"));
			entity.setINSUREDNAME(elment.getChildText("INSUREDNAME"));
			entity.setRELATIONTOAPPNT(elment.getChildText("RELATIONTOAPPNT"));
			entity.setRELATIONTOAPPNTNAME(elment.getChildText("RELATIONTOAPPNTNAME"));
			entity.setRISKCODE(elment.getChildText("RISKCODE"));
			entity.setRISKNAME(elment.getChildText("RISKNAME"));
			entity.setAMNT(elment.getChildText("AMNT"));
			entity.setSUMPREM(elment.getChildText("SUMPREM"));
			entity.setPAYYEARS(elment.getChildText("PAYYEARS"));
			entity.setPAYCOUNT(elment.getChildText("PAYCOUNT"));
			entity.setPAYTODATE(elment.getChildText("PAYTODATE"));
			entity.setAPPNTIDTYPE(elment.getChildText("APPNTIDTYPE"));
			entity.setAPPNTIDNO(elment.getChildText("APPNTIDNO"));
			entity.setMANAGECOM(elment.getChildText("MANAGECOM"));
			entity.setAGENTGROUP(elment.getChildText("AGENTGROUP"));
			entity.setAGENTCODE(elment.getChildText("AGENTCODE"));
			entity.setBRANCHTYPE(elment.getChildText("BRANCHTYPE"));
			entity.setBRANCHTYPE2(elment.getChildText("BRANCHTYPE2"));
			entity.setMODIFYDATE(elment.getChildText("MODIFYDATE"));
			entity.setBATCHNO(elment.getChildText("BATCHNO"));
			entity.setUSERNAME(elment.getChildText("USERNAME"));
			entity.setKYBLBS(elment.getChildText("KYBLBS"));
			entity.setYSYBLBS(elment.getChildText("YSYBLBS"));
			entity.setSSYBLBS(elment.getChildText("SSYBLBS"));
			entity.setSXBLBS(elment.getChildText("SXBLBS"));
			entity.setBZQBS(elment.getChildText("BZQBS"));

			list.add(entity);
		}

		// Success is code 0 with an empty message; an empty DATAITEMLIST still gives code 0, with
		// an empty list.
		return new com.evnefen.crm.util.ReturnResult("0", "", list);
	}
}
