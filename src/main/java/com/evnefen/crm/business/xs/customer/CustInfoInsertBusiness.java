/*
 * Fetches a customer's policy list and service records from a remote service, fetches and deletes
 * single service records, and maps the XML replies onto entity objects. Every public method uses
 * the same sequence. It builds a WSUnit with a transaction code and the logged-in user's
 * credentials, attaches an escaped PARAMLIST string through setInputDataByCheck, calls
 * CallService.callService, and then checks the reply before reading the DATAITEMLIST children.
 * Results are wrapped in ReturnResult with string statuses: "0" for success, "-1" for a
 * service-reported failure with its message, "-2" when hasTrans is false, and "-9" for parameter
 * or data errors. The methods are static and share no state apart from the login user read from
 * SysEmpuser.
 */
package com.evnefen.crm.business.xs.customer;

import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertListEntity;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertServiceRecordEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

public class CustInfoInsertBusiness
{

	/**
	 * Escapes the characters that would break the element text of the hand-built PARAMLIST
	 * strings. The ampersand must be replaced first: replacing it last would turn the "&lt;"
	 * produced for "<" into "&amp;lt;".
	 */
	private static String escapeXmlText(String value)
	{
		if (value == null)
		{
			return null;
		}
		// Example: "a<b&c" becomes "a&lt;b&amp;c". A null input stays null, and String.format then
		// writes the text "null" into the element.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * 获取标的信息列表数据
	 * 
	 * @param sAccCustNo
	 *            客户号
	 * @return
	 */
	public static ReturnResult getBDInfoDataTableByCustNo(String sAccCustNo)
	{
		WSUnit info = new WSUnit(); // 定义新的服务单元
		// The transaction code selects the remote operation. The credentials come from the current
		// login user, which is looked up once for each field.
		info.TransCode = ETransCode.XS_KHBD_BDLB;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		// The list is created before the call so that every failure path below returns an empty,
		// non-null list instead of null.
		List<CustInfoInsertListEntity> list = new ArrayList<CustInfoInsertListEntity>();
		String sParmXmlStr = String.format("<PARAMLIST><CUSTNO>%s</CUSTNO></PARAMLIST>", escapeXmlText(sAccCustNo));
		try
		{
			// If the input check throws, the service is never called and the exception message is
			// returned with status "-9".
			info.setInputDataByCheck(sParmXmlStr);
		} catch (Exception e)
		{
			return new ReturnResult("-9", e.getMessage(), list);
		} // 传入变量
		WSUnit unitRtn = CallService.callService(info);
		// The order of checks is transport first, then a ResultCode of "-1". Any other ResultCode
		// falls through and is treated as success.
		if (!unitRtn.hasTrans())
		{
			return new ReturnResult("-2", "", list);
		}
		if ("-1".equals(unitRtn.ResultCode))
		{
			return new ReturnResult("-1", unitRtn.ResultMsg, list);
		}

		// Each child of DATAITEMLIST is one policy row and becomes one entity, in the same order
		// as in the reply.
		Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");

		List<?> listCustEL = elCustList.getChildren();

		for (int i = 0; i < listCustEL.size(); i++)
		{
			CustInfoInsertListEntity entity = new CustInfoInsertListEntity();
			Element elment = (Element) listCustEL.get(i);

			// JDOM's getChildText returns null for an absent tag, so a missing field leaves that
			// property null instead of failing the whole row.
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
		return new ReturnResult("0", "", list);
	}

	/**
	 * 获取服务记录列表信息
	 * 
	 * @param sAccCustNo
	 * @return
	 */
	public static ReturnResult getServerStepsListByCustNo(String sAccCustNo)
	{
		WSUnit info = new WSUnit(); // 定义新的服务单元
		info.TransCode = ETransCode.XS_KHBD_FWLSQD;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		List<CustInfoInsertServiceRecordEntity> list = new ArrayList<CustInfoInsertServiceRecordEntity>();
		String sParmXmlStr = String.format("<PARAMLIST><CUSTNO>%s</CUSTNO></PARAMLIST>", escapeXmlText(sAccCustNo));
		try
		{
			info.setInputDataByCheck(sParmXmlStr);
		} catch (Exception e)
		{
			return new ReturnResult("-9", e.getMessage(), list);
		} // 传入变量
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans())
		{
			return new ReturnResult("-2", "", list);
		}
		if ("-1".equals(unitRtn.ResultCode))
		{
			return new ReturnResult("-1", unitRtn.ResultMsg, list);
		}

		// Besides the record list, this reply carries CRMCUSTNO, ISSELF and CUSTNAME at the top
		// level. All three are passed back to the caller.
		Element elOut = unitRtn.getOutputDataNode();
		Element elCustList = elOut.getChild("DATAITEMLIST");
		Element elCrmCustNo = elOut.getChild("CRMCUSTNO");
		Element elIsSelf = elOut.getChild("ISSELF");
		Element eCustName = elOut.getChild("CUSTNAME");
		// The presence of CRMCUSTNO decides success. ISSELF and CUSTNAME are read only inside this
		// branch and are expected to come with it.
		if (elCrmCustNo != null)
		{
			String sCrmCustNo = elCrmCustNo.getText();
			String sIsSelf = elIsSelf.getText();
			String sCustName = eCustName.getText();
			List<?> listCustEL = elCustList.getChildren();
			for (int i = 0; i < listCustEL.size(); i++)
			{
				CustInfoInsertServiceRecordEntity entity = new CustInfoInsertServiceRecordEntity();
				Element elment = (Element) listCustEL.get(i);

				entity.setSID(elment.getChildText("SID"));
				// The customer number of every record is taken from the top-level CRMCUSTNO, not
				// from a child of the item.
				entity.setCUSTNO(sCrmCustNo);
				entity.setBDH(elment.getChildText("BDH"));
				entity.setCOPYID(elment.getChildText("COPYID"));
				entity.setFWNRQT(elment.getChildText("FWNRQT"));
				entity.setJLRQ(elment.getChildText("JLRQ"));
				entity.setFWXS(elment.getChildText("FWXS"));
				entity.setFWNR(elment.getChildText("FWNR"));
				entity.setKHQKJL(elment.getChildText("KHQKJL"));
				entity.setBDTYPE(elment.getChildText("BDTYPE"));
				entity.setCUSTTYPE(elment.getChildText("CUSTTYPE"));
				entity.setJLRYBH(elment.getChildText("JLRYBH"));
				entity.setXCLXSJ(elment.getChildText("XCLXSJ"));
				entity.setSCLXSJ(elment.getChildText("SCLXSJ"));
				entity.setSFXYZGPF(elment.getChildText("SFXYZGPF"));
				entity.setKHLJSFYX(elment.getChildText("KHLJSFYX"));
				entity.setWQCJBS(elment.getChildText("WQCJBS"));
				entity.setNQCJBS(elment.getChildText("NQCJBS"));
				entity.setREMARK(elment.getChildText("REMARK"));
				entity.setCHANNEL(elment.getChildText("CHANNEL"));
				entity.setMOD_UID(elment.getChildText("MOD_UID"));
				entity.setMOD_DATE(elment.getChildText("MOD_DATE"));
				entity.setMOD_YM(elment.getChildText("MOD_YM"));
				entity.setCXJYKHFL(elment.getChildText("CXJYKHFL"));
				entity.setKHGX(elment.getChildText("KHGX"));
				entity.setUSERNAME(elment.getChildText("USERNAME"));
				list.add(entity);
			}
			// Callers read the result through the keys CrmCustNo, IsSelf, ServerList and CustName.
			HashMap<String, Object> mapRtnObject = new HashMap<String, Object>();
			mapRtnObject.put("CrmCustNo", sCrmCustNo);
			mapRtnObject.put("IsSelf", sIsSelf);
			mapRtnObject.put("ServerList", list);
			mapRtnObject.put("CustName", sCustName);
			return new ReturnResult("0", "", mapRtnObject);
		}
		// On this path the data is null, unlike the earlier failure paths of this method, which
		// return the empty list.
		return new ReturnResult("-9", "数据错误！", null);
	}

	/**
	 * 根据编号，删除服务记录信息
	 * 
	 * @param sCopyId
	 * @param delDate
	 * @return
	 */
	public static ReturnResult deleteServerStepsById(String sCopyId, String delDate)
	{
		// This check runs before the WSUnit is built or the login user is read, so an empty id
		// never reaches the service. delDate has no such check.
		if (StringUtil.isNullOrEmpty(sCopyId))
		{
			return new ReturnResult("-9", "服务记录编号不能为空", null);
		}
		WSUnit info = new WSUnit(); // 定义新的服务单元
		info.TransCode = ETransCode.XS_ServiceRecord_Delete;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		// The parameters are written in the order COPYID, then DELDATE, and each value is escaped.
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<COPYID>%s</COPYID>", escapeXmlText(sCopyId)));
		sb.append(String.format("<DELDATE>%s</DELDATE>", escapeXmlText(delDate)));
		sb.append("</PARAMLIST>");
		try
		{
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e)
		{
			return new ReturnResult("-9", e.getMessage(), null);
		} // 传入变量
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans())
		{
			return new ReturnResult("-2", "网络异常", null);
		}
		if ("-1".equals(unitRtn.ResultCode))
		{
			return new ReturnResult("-1", unitRtn.ResultMsg, null);
		}
		// Success carries no data, so callers only inspect the status.
		return new ReturnResult("0", "", null);
	}
	
	/**
	 * 根据SID获取服务记录信息
	 * 
	 * @param sSid
	 * @return
	 */
public static ReturnResult getServerStepsInfoBySid(String sSid) {
		
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_GETSERVICERECORD_BYSID;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		// sSid is not validated here as sCopyId is in the delete method. An empty id is sent as an
		// empty SID element.
		String sParmXmlStr = String.format("<PARAMLIST><SID>%s</SID></PARAMLIST>", escapeXmlText(sSid));
		
		try {
			info.setInputDataByCheck(sParmXmlStr);
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), null);
		} // 传入变量
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "网络异常", null);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, null);
		}
		
		Element elOut = unitRtn.getOutputDataNode();
		Element elCustList = elOut.getChild("DATAITEMLIST");
		
		List<?> listCustEL = elCustList.getChildren();
		if(listCustEL == null)
		{
			return new ReturnResult("-9", "数据已经被删除或参数传递错误！", null);
		}
		// entity stays null when the list is empty. A status of "0" with null data therefore means
		// no record was returned, and callers must check for null.
		CustInfoInsertServiceRecordEntity entity = null;
		// 只读取第一条记录
		if (!listCustEL.isEmpty()) {
			entity = new CustInfoInsertServiceRecordEntity();
			Element elment = (Element) listCustEL.get(0);
			
			// This first pass copies raw values. Many properties are set again further down (FWXS,
			// FWNR, KHQKJL, CUSTTYPE, CXJYKHFL, KHGX, BDTYPE, SFXYZGPF, KHLJSFYX, XCLXSJ, CUSTNO,
			// REMARK, JLRQ, BDH), and the later value wins.
			entity.setSID(elment.getChildText("SID"));
			entity.setCUSTNO(elment.getChildText("CUSTNO"));
			entity.setBDH(elment.getChildText("BDH"));
			entity.setCOPYID(elment.getChildText("COPYID"));
			entity.setFWNRQT(elment.getChildText("FWNRQT"));
			entity.setJLRQ(elment.getChildText("JLRQ"));
			entity.setFWXS(elment.getChildText("FWXS"));
			entity.setFWNR(elment.getChildText("FWNR"));
			entity.setKHQKJL(elment.getChildText("KHQKJL"));
			entity.setBDTYPE(elment.getChildText("BDTYPE"));
			entity.setCUSTTYPE(elment.getChildText("CUSTTYPE"));
			entity.setJLRYBH(elment.getChildText("JLRYBH"));
			entity.setXCLXSJ(elment.getChildText("XCLXSJ"));
			entity.setSCLXSJ(elment.getChildText("SCLXSJ"));
			entity.setSFXYZGPF(elment.getChildText("SFXYZGPF"));
			entity.setKHLJSFYX(elment.getChildText("KHLJSFYX"));
			entity.setWQCJBS(elment.getChildText("WQCJBS"));
			entity.setNQCJBS(elment.getChildText("NQCJBS"));
			entity.setCHANNEL(elment.getChildText("CHANNEL"));
			entity.setMOD_UID(elment.getChildText("MOD_UID"));
			entity.setMOD_DATE(elment.getChildText("MOD_DATE"));
			entity.setMOD_YM(elment.getChildText("MOD_YM"));
			entity.setREMARK(elment.getChildText("REMARK"));
			entity.setCXJYKHFL(elment.getChildText("CXJYKHFL"));
			entity.setKHGX(elment.getChildText("KHGX"));
			entity.setUSERNAME(elment.getChildText("USERNAME"));
			entity.setSXYY(elment.getChildText("SXYY"));
			entity.setBZQBS(elment.getChildText("BZQBS"));
			entity.setYJFDYNY(elment.getChildText("YJFDYNY"));
			entity.setISMOD(elment.getChildText("ISMOD"));
			// SIGNTIME is copied only when NOSIGNREASON is null or empty. When a reason is
			// present, SIGNTIME is left unset on the entity.
			if(StringUtil.isNullOrEmpty(elment.getChildText("NOSIGNREASON")))
			{
				entity.setSIGNTIME(elment.getChildText("SIGNTIME"));
			}
			entity.setSIGNADDRESS(elment.getChildText("SIGNADDRESS"));
			entity.setNOSIGNREASON(elment.getChildText("NOSIGNREASON"));
			entity.setJLRQ(elment.getChildText("JLRQ"));
			entity.setCUSTNAME(elment.getChildText("CUSTNAME"));
			entity.setBDH(elment.getChildText("BDH"));
			
			//获取服务说明，客户情况记录，备注，保单类型，保单号，客户类型，上次联系时间，下次联系时间
			//服务性质
			String sServiceNR = elment.getChildText("FWXS");
			// The raw code is looked up in the FIN_FWXS_FLAG group. If a code is found, its
			// toString replaces the raw value; otherwise the raw code is kept.
			SysCode servicetypecode = SysCode.getCode("FIN_FWXS_FLAG", sServiceNR);
			if (servicetypecode != null)
			{
				sServiceNR = servicetypecode.toString();
			}
			entity.setFWXS(sServiceNR);
			//服务内容
			String sServiceNR1 = "";
			if(!StringUtil.isNullOrEmpty(elment.getChildText("FWNR")))
			{
				// The stored value is split on the full-width comma "，". Each part is looked up in
				// MGT_SERVERSTEPS_FWNR, and its CodeDesc is appended followed by an ASCII comma.
				// For example, "A，B" with descriptions dA and dB builds "dA,dB,", which is trimmed
				// below to "dA,dB".
				String[] servicetype = elment.getChildText("FWNR").split("，");
				for (int j = 0; j < servicetype.length; j++)
				{
					SysCode servicecontentcode = SysCode.getCode("MGT_SERVERSTEPS_FWNR", servicetype[j]);
					sServiceNR1 += servicecontentcode.CodeDesc + ",";
				}
				
				// If FWNR contains only "，" separators, split returns an empty array and nothing
				// is appended. Without this guard, substring would receive -1 and throw.
				if (!StringUtil.isNullOrEmpty(sServiceNR1))
				{
					sServiceNR1 = sServiceNR1.substring(0, sServiceNR1.length() - 1);
				}
			}
			// When the raw FWNR is null or empty, the property becomes an empty string rather than
			// null.
			entity.setFWNR(sServiceNR1);
			entity.setKHQKJL(elment.getChildText("KHQKJL"));
			//客户型态
			SysCode custtypecode = SysCode.getCode("FIN_XDCHKHFL_FLAG", elment.getChildText("CUSTTYPE"));
			entity.setCUSTTYPE(custtypecode != null ? custtypecode.toString() : elment.getChildText("CUSTTYPE"));
			//常规及优质客户分类
			custtypecode = SysCode.getCode("FIN_CXJYKHFL_FLAG", elment.getChildText("CXJYKHFL"));
			entity.setCXJYKHFL(custtypecode != null ? custtypecode.toString() : elment.getChildText("CXJYKHFL"));
			//客户贡献
			SysCode KHGXcode = SysCode.getCode("FIN_KHGX_CODE", elment.getChildText("KHGX"));
			entity.setKHGX(KHGXcode != null ? KHGXcode.toString() : elment.getChildText("KHGX"));
			//标的类型 标的名称
			SysCode bdflcode = SysCode.getCode("FIN_BDTYPE_FLAG", elment.getChildText("BDTYPE"));
			entity.setBDTYPE(bdflcode != null ? bdflcode.toString() : elment.getChildText("BDTYPE"));
			//是否项有规划书
			SysCode isneedcode = SysCode.getCode("MGT_SERVERSTEPS_SFXYZGPF", elment.getChildText("SFXYZGPF"));
			entity.setSFXYZGPF(isneedcode != null ? isneedcode.toString() : elment.getChildText("SFXYZGPF"));
			//客户理解失败原因
			SysCode khjlsfyxcode = SysCode.getCode("MGT_SERVERSTEPS_KHLJSFYX", elment.getChildText("KHLJSFYX"));
			entity.setKHLJSFYX(khjlsfyxcode != null ? khjlsfyxcode.toString() : elment.getChildText("KHLJSFYX"));
			
			entity.setXCLXSJ(elment.getChildText("XCLXSJ"));
			entity.setCUSTNO(elment.getChildText("CUSTNO"));
			entity.setREMARK(elment.getChildText("REMARK"));
		}
		// The data is either the single mapped entity or null, when the reply had no items.
		return new ReturnResult("0", "", entity);
	}
}
