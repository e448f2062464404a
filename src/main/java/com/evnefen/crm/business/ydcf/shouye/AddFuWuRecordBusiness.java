/*
 * Builds XML parameter strings from entity fields or arguments and sends each one as a WSUnit
 * transaction through CallService, using the logged-in user's id and password. It then maps the
 * returned XML back into entities, lists, a map or plain strings inside a ReturnResult. Every
 * method keeps the same order: set TransCode and credentials, pass input through
 * setInputDataByCheck, call the service, test hasTrans() and then ResultCode "-1", and only then
 * read the output node. The codes returned are "0" for success, "-1" with the service message,
 * "-2" when hasTrans() is false, and "-9" for an input-check error or missing data. escapeXml is
 * shared by every request, and geneXmlStr lets saveServer omit empty fields.
 */
package com.evnefen.crm.business.ydcf.shouye;

import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.ydcf.shouye.ServerStepsEntity;
import com.evnefen.crm.entity.xs.message.ServiceRecordQueryEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Keeps no state of its own even though it extends ServerStepsEntity; most methods are static, but
 * getServiceNoteInfo and getSysTime need an instance.
 */
public class AddFuWuRecordBusiness extends ServerStepsEntity {

	/**
	 * 拼装节点数据：判断拼装节点的名称与节点值是否为空，为空时不拼装该节点
	 * 
	 * @param sElcementName
	 *            节点名称
	 * @param sElementValue
	 *            节点值
	 * @return 节点XML字符串
	 */
	private static String geneXmlStr(String sElcementName, String sElementValue) {

		// An empty name or value produces "", so the element is left out entirely rather than sent
		// empty. For example, ("FWXS", "a<b") gives "<FWXS>a&lt;b</FWXS>" and ("FWXS", "") gives
		// "".
		return (!StringUtil.isNullOrEmpty(sElcementName) && !StringUtil
				.isNullOrEmpty(sElementValue)) ? String.format("<%s>%s</%s>",
				sElcementName, escapeXml(sElementValue), sElcementName) : "";
	}

	/**
	 * 转义节点文本中的XML特殊字符
	 * 
	 * @param value
	 *            节点文本
	 * @return 转义后的文本
	 */
	private static String escapeXml(String value) {
		// A null value passes through as null, and String.format then writes it as the text
		// "null", so a null argument is sent as "<CUSTNAME>null</CUSTNAME>" rather than as an
		// empty element.
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first, or the ampersands added for < and > would be
		// escaped again. For example, "a&<" becomes "a&amp;&lt;". Quotes are not escaped, so use
		// this only for element text.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	/**
	 * 保存新增的服务记录
	 * 
	 * @param addfuwu
	 *            服务记录对象
	 * @param addId
	 *            签到ID
	 * @param sAddOrMod
	 *            操作类型
	 * @return
	 */
	public static ReturnResult saveServer(ServerStepsEntity addfuwu,
			String addId, String sAddOrMod) {

		// Credentials come from SysEmpuser.getLoginUser(), which is dereferenced directly, so a
		// user must be logged in before any method here is called.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_FWLS_ADD;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		// This list stays empty and is only handed back as data on the failure paths; on success
		// the data is the new SID string.
		List<ServerStepsEntity> list = new ArrayList<ServerStepsEntity>();

		StringBuffer sbParmXmlStr = new StringBuffer();
		// One SERVERSTEPSINFO record is wrapped in a SERVERSTEPSINFOLIST; the child elements
		// appear in the order of the calls below.
		sbParmXmlStr.append("<" + "SERVERSTEPSINFOLIST" + ">");
		sbParmXmlStr.append("<" + "SERVERSTEPSINFO" + ">");

		// Each field goes through geneXmlStr, so a null or empty entity field is left out of the
		// request instead of being sent empty.
		sbParmXmlStr.append(geneXmlStr("SID", addfuwu.getSID()));
		sbParmXmlStr.append(geneXmlStr("COPYID", addfuwu.getCOPYID()));
		sbParmXmlStr.append(geneXmlStr("CUSTNO", addfuwu.getCUSTNO()));
		sbParmXmlStr.append(geneXmlStr("FWXS", addfuwu.getFWXS()));
		sbParmXmlStr.append(geneXmlStr("FWNR", addfuwu.getFWNR()));
		sbParmXmlStr.append(geneXmlStr("FWNRQT", addfuwu.getFWNRQT()));
		sbParmXmlStr.append(geneXmlStr("KHQKJL", addfuwu.getKHQKJL()));
		sbParmXmlStr.append(geneXmlStr("XCLXSJ", addfuwu.getXCLXSJ()));
		sbParmXmlStr.append(geneXmlStr("SFXYZGPF", addfuwu.getSFXYZGPF()));
		sbParmXmlStr.append(geneXmlStr("KHGX", addfuwu.getKHGX()));

		sbParmXmlStr.append(geneXmlStr("LOCALREGISTER",
				addfuwu.getLOCALREGISTER()));
		sbParmXmlStr.append(geneXmlStr("SIGNTIME", addfuwu.getSIGNTIME()));
		sbParmXmlStr.append(geneXmlStr("NOSIGNREASON",
				addfuwu.getNOSIGNREASON()));

		// OPTTYPE and SIGNID come from the arguments rather than the entity, and they are also
		// dropped when empty.
		sbParmXmlStr.append(geneXmlStr("OPTTYPE", sAddOrMod));
		sbParmXmlStr.append(geneXmlStr("SIGNID", addId));

		sbParmXmlStr.append("</" + "SERVERSTEPSINFO" + ">");
		sbParmXmlStr.append("</" + "SERVERSTEPSINFOLIST" + ">");

		try {
			// If the input check throws, "-9" with the exception message is returned before the
			// service is called.
			info.setInputDataByCheck(sbParmXmlStr.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), list);
		}

		WSUnit unitRtn = CallService.callService(info);

		// A false hasTrans() gives "-2" with an empty message; otherwise ResultCode "-1" forwards
		// the service's ResultMsg.
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "", list);
		} else if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, list);
		}

		// The saved record's SID is read from PARAMLIST/SID; if either element is missing, the
		// result is "-9" with "无数据" and null data.
		Element elSid = unitRtn.getOutputDataNode().getChild("PARAMLIST");
		if (elSid != null) {
			elSid = elSid.getChild("SID");
		}
		return (elSid != null) ? new ReturnResult("0", "", elSid.getText())
				: new ReturnResult("-9", "无数据", null);
	}
	
	
	
	/**
	 * 按客户姓名查询客户
	 * 
	 * @return 包含IsSelf、ServerList、CRMCUSTNO的Map
	 */
	public static ReturnResult getCustNo(String custName) {
		
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_FUWURECORD_CHECK;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		List<ServerStepsEntity> YJObj = new ArrayList<ServerStepsEntity>();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		
		sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", escapeXml(custName)));
		
		sb.append("</PARAMLIST>");
		try {
			// If the input check throws, the stack trace is printed and the service is still
			// called with whatever input info holds.
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			// Both failure codes return the empty entity list as data, while success returns a
			// Map, so callers must check the code before casting the data.
			return new ReturnResult("-2", unitRtn.ResultMsg, YJObj);
		}

		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, YJObj);
		} else {

			ServerStepsEntity yjEntity= null; 
			
			Element elOut = unitRtn.getOutputDataNode();
			// ISSELF and CRMCUSTNO are optional; when absent, their map values stay null.
			Element elIsSelf = elOut.getChild("ISSELF");
			Element elCUSTNO = elOut.getChild("CRMCUSTNO");
			String accCustNo = null;
			String sIsSelf = null;

			if (elCUSTNO != null) {
				accCustNo = elCUSTNO.getText();
			}
			if (elIsSelf != null) {
				sIsSelf = elIsSelf.getText();
			}

			// DATAITEMLIST is read without a null check; each of its children becomes one entity,
			// and a missing child tag makes getChildText return null for that field.
			List<?> lstCustTZ = elOut.getChild("DATAITEMLIST")
					.getChildren();

			for (int i = 0; i < lstCustTZ.size(); i++) {
				
						
					   yjEntity = new ServerStepsEntity();
						
						Element element = (Element) lstCustTZ
								.get(i);
						
						yjEntity.setACCCUSTNO(element.getChildText("ACCCUSTNO"));
						yjEntity.setCUSTNO(element.getChildText("CUSTNO"));
						yjEntity.setCUSTNAME(element.getChildText("CUSTNAME"));
						yjEntity.setSEX(element.getChildText("SEX"));
						yjEntity.setCUSTAGE(element.getChildText("CUSTAGE"));
						yjEntity.setISCMBCCUSTOMER(element.getChildText("ISCMBCCUSTOMER"));
						yjEntity.setMOBILEPHONE(element.getChildText("MOBILEPHONE"));
						

					YJObj.add(yjEntity);					
				}

			// The data holds three keys: "IsSelf" and "CRMCUSTNO" as strings, and "ServerList" as
			// the List of ServerStepsEntity.
			Map<String, Object> mapRtnObject = new HashMap<String, Object>();

			mapRtnObject.put("IsSelf", sIsSelf);
			mapRtnObject.put("ServerList", YJObj);
			mapRtnObject.put("CRMCUSTNO", accCustNo);
			
			return new ReturnResult("0", "", mapRtnObject);
		}
	}

	
	/**
	 * 获取服务记录信息
	 * 
	 * @param startTime
	 *            : 开始日期
	 * @param endTime
	 *            : 结束日期
	 * @return 服务记录列表
	 */
	public ReturnResult getServiceNoteInfo(String startTime,
			String endTime, WSUnit info) {

		// Overwrites TransCode and credentials on the caller's WSUnit; any other field the caller
		// set on info is kept and sent with the call.
		info.TransCode = ETransCode.XS_ServiceRecord_CustNo;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		List<ServiceRecordQueryEntity> servicenotesearch = new ArrayList<ServiceRecordQueryEntity>();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// The dates are sent exactly as given, escaped but not parsed or validated.
		sb.append(String.format("<STARTBARQ>%s</STARTBARQ>", escapeXml(startTime)));
		sb.append(String.format("<ENDBARQ>%s</ENDBARQ>", escapeXml(endTime)));

		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), servicenotesearch);
		}

		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, servicenotesearch);
		}

		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, servicenotesearch);
		} else {

			Element elOut = unitRtn.getOutputDataNode();

			List<?> lst = elOut.getChild("DATAITEMLIST").getChildren();

			for (int i = 0; i < lst.size(); i++) {
				ServiceRecordQueryEntity entity = new ServiceRecordQueryEntity();
				Element element = (Element) lst.get(i);

				entity.set_JLRQ(element.getChildText("JLRQ"));
				entity.set_CUSTNAME(element.getChildText("CUSTNAME"));

				// The FWXS code is replaced by its SysCode text from "FIN_FWXS_FLAG" via
				// toString(); an unknown code is kept as the raw value.
				String sServiceNR = element.getChildText("FWXS");
				SysCode servicetypecode = SysCode.getCode("FIN_FWXS_FLAG",
						sServiceNR);
				if (servicetypecode != null) {
					sServiceNR = servicetypecode.toString();
				}
				entity.set_FWXS(sServiceNR);

				// 服务内容
				String sServiceNR1 = "";
				if (!StringUtil.isNullOrEmpty(element.getChildText("FWNR"))) {
					// FWNR holds codes separated by the full-width comma "，". Their descriptions,
					// or the raw code when unknown, are joined with the ASCII ",". For example,
					// "01，02" becomes "desc01,desc02".
					String[] servicetype = element.getChildText("FWNR").split(
							"，");
					for (int j = 0; j < servicetype.length; j++) {
						SysCode servicecontentcode = SysCode.getCode(
								"MGT_SERVERSTEPS_FWNR", servicetype[j]);
						sServiceNR1 += (servicecontentcode != null ? servicecontentcode.CodeDesc
								: servicetype[j]) + ",";
					}

					// Drops the trailing comma, e.g. "desc01,desc02," becomes "desc01,desc02". The
					// guard matters when FWNR is just "，": split then returns no elements and the
					// string stays "".
					if (!StringUtil.isNullOrEmpty(sServiceNR1)) {
						sServiceNR1 = sServiceNR1.substring(0,
								sServiceNR1.length() - 1);
					}
				}
				entity.set_FWNR(sServiceNR1);

				entity.set_KHQKJL(element.getChildText("KHQKJL"));

				// KHGX and SFXYZGPF follow the FWXS pattern: SysCode toString() when the code is
				// found, otherwise the raw text.
				SysCode KHGXcode = SysCode.getCode("FIN_KHGX_CODE",
						element.getChildText("KHGX"));
				entity.set_KHGX(KHGXcode != null ? KHGXcode.toString()
						: element.getChildText("KHGX"));

				SysCode isneedcode = SysCode.getCode(
						"MGT_SERVERSTEPS_SFXYZGPF",
						element.getChildText("SFXYZGPF"));
				entity.set_SFXYZGPF(isneedcode != null ? isneedcode.toString()
						: element.getChildText("SFXYZGPF"));

				// The remaining fields are copied untranslated.
				entity.set_XCLXSJ(element.getChildText("XCLXSJ"));
				entity.set_CUSTNO(element.getChildText("CUSTNO"));
				entity.set_SID(element.getChildText("SID"));
				entity.set_COPYID(element.getChildText("COPYID"));

				servicenotesearch.add(entity);

			}

			return new ReturnResult("0", "", servicenotesearch);
		}
	}
	
	
	/**
	 * 
	 * 通过SID获取获取关联服务流水
	 * @param sSid
	 * @return 第一条服务流水，无数据时为null
	 */
	public static ReturnResult getServerStepsInfoBySid(String sSid) {
		
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_GETSERVICERECORD_BYSID;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		// The SID is escaped and sent as the only parameter.
		String sParmXmlStr = String.format("<PARAMLIST><SID>%s</SID></PARAMLIST>",escapeXml(sSid));
		
		try {
			info.setInputDataByCheck(sParmXmlStr);
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(),null);
		}

		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			// A false hasTrans() gives "-2" with the fixed message "网络异常" instead of the service's
			// ResultMsg.
			return new ReturnResult("-2", "网络异常",null);
		} else if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg,null);
		}

		Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");

		List<?> listCustEL = elCustList.getChildren();
		if (listCustEL == null){
			return new ReturnResult("-9", "数据已经被删除或参数传递错误！", null);
		}
		ServerStepsEntity entity = null;
		// 只取第一条记录
		if (listCustEL.size() > 0) {
				entity = new ServerStepsEntity();
				Element elment =(Element) listCustEL.get(0); 
				
				// Fields are copied raw with no SysCode translation, unlike getServiceNoteInfo, so
				// callers get codes rather than descriptions.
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
				entity.setKHGX(elment.getChildText("KHGX"));
				entity.setMOD_DATE(elment.getChildText("MOD_DATE"));
				entity.setMOD_YM(elment.getChildText("MOD_YM"));
				entity.setCXJYKHFL(elment.getChildText("CXJYKHFL"));
				entity.setUSERNAME(elment.getChildText("USERNAME"));
				entity.setSXYY(elment.getChildText("SXYY"));
				entity.setREMARK(elment.getChildText("REMARK"));
				entity.setBZQBS(elment.getChildText("BZQBS"));
				entity.setYJFDYNY(elment.getChildText("YJFDYNY"));
				entity.setISMOD(elment.getChildText("ISMOD"));
				entity.setSIGNADDRESS(elment.getChildText("SIGNADDRESS"));
				entity.setNOSIGNREASON(elment.getChildText("NOSIGNREASON"));
				entity.setSIGNTIME(elment.getChildText("SIGNTIME"));
				entity.setCUSTNAME(elment.getChildText("CUSTNAME"));
		}
		
		return new ReturnResult("0", "", entity);

	}
	
	
	
	/**
	 * 获取当前系统时间
	 * 
	 * @return 系统时间
	 */
	public ReturnResult getSysTime() {
		
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_GETSYSTIME;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		// This call takes no parameters, so an empty PARAMLIST is sent.
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append("</PARAMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), null);
		}

		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, null);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, null);
		} else {
			// Reads SYSTIME from the first ITEM under DATAITEMLIST and returns it as an unparsed
			// string; a missing DATAITEMLIST or ITEM is not checked.
			String sysTime = unitRtn.getOutputDataNode()
					.getChild("DATAITEMLIST").getChild("ITEM")
					.getChildText("SYSTIME");

			return new ReturnResult("0", "", sysTime);
		}

	}
	
	/**
	 * 查询客户是否为本人客户
	 * 
	 * @param custno
	 * @return ISSELF标志
	 */
	public static ReturnResult getIsSelf(String custno) {
		
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_KHDA_ISSELF;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		ServerStepsEntity entity = new ServerStepsEntity();

		String sParmXmlStr = String.format(
				"<PARAMLIST><CRMCUSTNO>%s</CRMCUSTNO></PARAMLIST>",
				escapeXml(custno));
		
		try {
			info.setInputDataByCheck(sParmXmlStr);
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(),null);
		}

		
		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "网络异常",null);
		} else if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg,null);
		}

		// ISSELF is read directly under DATAITEMLIST, not from an item row and not from the output
		// root as in getCustNo.
		String isSelf = unitRtn.getOutputDataNode().getChild("DATAITEMLIST").getChildText("ISSELF");

		return new ReturnResult("0", "", isSelf);
	}
}
