/*
 * Runs the service-record web-service transactions that add, edit, copy, delete and look up a
 * customer's service records, plus the customer and contract lookups that feed the same form. Each
 * public method fills a WSUnit with a transaction code and the logged-in user's employee id and
 * password, builds an XML parameter string, passes it through setInputDataByCheck, sends it with
 * CallService.callService and maps the reply to a ReturnResult. The result codes follow one
 * pattern: "-2" when hasTrans returns false, "-1" when the server's ResultCode is "-1", "-9" for
 * local or parse failures and "0" for success, except that copyServerSteps passes the server's own
 * code through. Replies are read as JDOM Element trees, and each row is copied field by field into
 * a new instance of this class, which takes its setters from AddFuWuRecordEntity. escapeXml is
 * applied to each caller-supplied value placed into the request XML.
 */
package com.evnefen.crm.business.xs.shouye;

import android.util.Log;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertListEntity;
import com.evnefen.crm.entity.xs.shouye.AddFuWuRecordEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

/**
 * 新增    服务记录
 */
public class AddFuWuRecordBusiness extends AddFuWuRecordEntity {
	/***
	 * Descrition 根据客户号查询服务记录列表
	 */
	public static ReturnResult getServerStepsListByCustNo(String sAccCustNo) {
		// On success, returns a map with the keys CrmCustNo, IsSelf, CustName and ServerList,
		// where ServerList holds the parsed rows. Error results carry the still-empty list, except
		// the missing-CRMCUSTNO case, which carries null.
		WSUnit info = new WSUnit();
		//交易编码
		info.TransCode = ETransCode.XS_KHBD_FWLSQD;

		//工号
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		//密码
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		// The list is created before the request, so the early "-9", "-2" and "-1" returns hand
		// back an empty list rather than null.
		ArrayList<AddFuWuRecordBusiness> list = new ArrayList<AddFuWuRecordBusiness>();
			//组xml
		String sParmXmlStr = String.format("<PARAMLIST><CUSTNO>%s</CUSTNO></PARAMLIST>", escapeXml(sAccCustNo));
		try {
			// If setInputDataByCheck throws, its message becomes a "-9" result and no request is
			// sent.
			info.setInputDataByCheck(sParmXmlStr);
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), list);
		}
		//访问服务器
		WSUnit unitRtn = CallService.callService(info);
		// When hasTrans returns false, the reply is not parsed at all and "-2" is returned with an
		// empty message.
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "", list);
		}
		// Only the exact code "-1" is treated as a server failure; any other ResultCode falls
		// through to parsing as success.
		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, list);
		}
		//解析xml
		Element elOut = unitRtn.getOutputDataNode();

		Element elCustList = elOut.getChild("DATAITEMLIST");

		Element elCrmCustNo = elOut.getChild("CRMCUSTNO");
		Element elIsSelf =  elOut.getChild("ISSELF");
		Element eCustName = elOut.getChild("CUSTNAME");
		String sCrmCustNo = null;
		String sIsSelf = null;
		String sCustName = null;

		// CRMCUSTNO is the only header element whose presence is checked; when it is missing, the
		// method returns "-9" "数据错误！" with null data instead of the list.
		if(elCrmCustNo !=null){
			sCrmCustNo = elCrmCustNo.getText();
			sIsSelf = elIsSelf.getText();
			sCustName = eCustName.getText();
		}else {
			return new ReturnResult("-9", "数据错误！", null);
		}

		Element elment;
		// Each child of DATAITEMLIST becomes one entity, in document order, and getChildText gives
		// null for a missing tag, so absent fields stay null. For example, three children yield a
		// ServerList of three entities.
		List<?> listCustEL = elCustList.getChildren();
		for (int i = 0; i < listCustEL.size(); i++) {
			AddFuWuRecordBusiness entity = new AddFuWuRecordBusiness();
			elment = (Element) listCustEL.get(i);
			entity.setSID(elment.getChildText("SID"));//	唯一键
			entity.setBDH(elment.getChildText("BDH"));//	保单号/保单号
			entity.setCOPYID(elment.getChildText("COPYID"));//	记录编号/服务记录编号
			entity.setFWNRQT(elment.getChildText("FWNRQT"));//	服务内容其他
			entity.setJLRQ(elment.getChildText("JLRQ"));//	记录日期
			entity.setFWXS(elment.getChildText("FWXS"));//	服务形式
			entity.setFWNR(elment.getChildText("FWNR"));//	服务内容
			entity.setKHQKJL(elment.getChildText("KHQKJL"));//	客户情况记录/主要服务提问/提问及客户所关注的问题
			entity.setBDTYPE(elment.getChildText("BDTYPE"));//	合同类型
			entity.setCUSTTYPE(elment.getChildText("CUSTTYPE"));//	客户类型
			entity.setJLRYBH(elment.getChildText("JLRYBH"));//	记录人员编号
			entity.setXCLXSJ(elment.getChildText("XCLXSJ"));//	下次联系时间
			entity.setSCLXSJ(elment.getChildText("SCLXSJ"));//	上次联系时间
			entity.setSFXYZGPF(elment.getChildText("SFXYZGPF"));//	是否需要重构评分
			entity.setKHLJSFYX(elment.getChildText("KHLJSFYX"));//	客户联接是否有效
			entity.setWQCJBS(elment.getChildText("WQCJBS"));//	外勤操作标识
			entity.setNQCJBS(elment.getChildText("NQCJBS"));//	内勤操作标识
			entity.setREMARK(elment.getChildText("REMARK"));//	备注
			entity.setCHANNEL(elment.getChildText("CHANNEL"));//	数据模式
			entity.setMOD_UID(elment.getChildText("MOD_UID"));//	操作人员
			entity.setMOD_DATE(elment.getChildText("MOD_DATE"));//	操作日期
			entity.setMOD_YM(elment.getChildText("MOD_YM"));//	操作时间
			entity.setCXJYKHFL(elment.getChildText("CXJYKHFL"));//	持续经营客户分类
			entity.setKHGX(elment.getChildText("KHGX"));//	客户概述
			entity.setUSERNAME(elment.getChildText("USERNAME"));//	服务人姓名

			list.add(entity);
		}
		// Callers must read these map keys by their exact case-sensitive names; getCustNo and
		// getContList store the similar value under "CRMCUSTNO" instead of "CrmCustNo".
		HashMap<String, Object> mapRtnObject = new HashMap<>();
		mapRtnObject.put("CrmCustNo", sCrmCustNo);
		mapRtnObject.put("IsSelf", sIsSelf);
		mapRtnObject.put("ServerList", list);
		mapRtnObject.put("CustName", sCustName);
		return new ReturnResult("0", "", mapRtnObject);
	}

	/**
	 * 获取xml的段
	 *
	 * @param sElcementName  标签名
	 * @param sElementValue  标签值
	 * @return 标签名或标签值为空时返回空字符串
	 */
	private static String geneXmlStr(String sElcementName, String sElementValue) {
		// A null or empty name or value produces no element at all, so saveServer leaves such
		// fields out of the request rather than sending empty tags. For example, geneXmlStr("SID",
		// "") returns "", and the record is then sent without an SID element.
		if (StringUtil.isNullOrEmpty(sElcementName) || StringUtil.isNullOrEmpty(sElementValue)) return "";
		// Only the value is escaped; the tag name is inserted as given, so it has to be a plain
		// element name like the literals in saveServer.
		return String.format("<%s>%s</%s>", sElcementName, escapeXml(sElementValue), sElcementName);
	}

	/**
	 * 转义xml文本中的特殊字符
	 *
	 * @param sValue 文本值
	 * @return 转义后的文本，为null时返回null
	 */
	private static String escapeXml(String sValue) {
		// Null passes through unchanged; in the String.format callers, a null argument is then
		// printed as the text "null".
		if (sValue == null) return null;
		// Ampersand must be replaced first, or the entities added by the later replacements would
		// be escaped again. Example: "a<b&c" becomes "a&lt;b&amp;c".
		return sValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/***
	 * 服务记录录入 新增/修改
	 */
	public static ReturnResult saveServer(String fwxsItem,String xdcckhflItem, String cxjykhflItem, String contItem, String shixiaoItem, String custgxItem, String wqdyyItem, String sfxyzgpfItem, String sFWNRID,String xclxsj, String custName, String bdhm, String khqkjl, String beizhu,String qddz,String custNo,
									  String sContState,String sPayToDate,String sAddOrMod, String copyid,String sBDFWDZ,String sID,String khjlsfyx,String SIGNID,String SIGNTIME,String FWNRQT) {
		// Builds a single SERVERSTEPSINFO element, with OPTTYPE carrying sAddOrMod as the
		// add/modify flag, and on success returns the SID text found at PARAMLIST/SID in the
		// reply. The arguments are long and positional; the comments below show which tag each one
		// fills, for example xdcckhflItem goes to CUSTTYPE and wqdyyItem goes to NOSIGNREASON.
		WSUnit info = new WSUnit();
		//交易编码
		info.TransCode = ETransCode.XS_SERVICERECORD_MOD;

		//工号
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		//密码
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		ArrayList<AddFuWuRecordBusiness> list = new ArrayList<AddFuWuRecordBusiness>();
		// Elements appear in append order, and any field whose value is null or empty is dropped
		// by geneXmlStr.
		StringBuffer sbParmXmlStr = new StringBuffer();
		sbParmXmlStr.append("<SERVERSTEPSINFOLIST>");
		sbParmXmlStr.append("<SERVERSTEPSINFO>");

		sbParmXmlStr.append(geneXmlStr("SID", sID));//	唯一KEY
		sbParmXmlStr.append(geneXmlStr("COPYID", copyid));//	编号
		sbParmXmlStr.append(geneXmlStr("CUSTNO", custNo));//	客户单位编号
		sbParmXmlStr.append(geneXmlStr("CUSTNAME", custName));//	客户姓名
		sbParmXmlStr.append(geneXmlStr("BDH", bdhm));//	保单号码
		sbParmXmlStr.append(geneXmlStr("FWXS", fwxsItem));//	FWXS	服务形式
		sbParmXmlStr.append(geneXmlStr("FWNR", sFWNRID));//	服务内容
		sbParmXmlStr.append(geneXmlStr("FWNRQT", FWNRQT));//	服务内容其他
		sbParmXmlStr.append(geneXmlStr("KHQKJL", khqkjl));//	KHQKJL	客户情况记录
		sbParmXmlStr.append(geneXmlStr("BDTYPE", contItem));//	BDTYPE	保单/合同类型
		sbParmXmlStr.append(geneXmlStr("CUSTTYPE", xdcckhflItem));//	CUSTTYPE	客户分类
		sbParmXmlStr.append(geneXmlStr("XCLXSJ", xclxsj));//	XCLXSJ	下次联系时间
		sbParmXmlStr.append(geneXmlStr("SFXYZGPF", sfxyzgpfItem));//	SFXYZGPF	是否需要重构评分
		sbParmXmlStr.append(geneXmlStr("KHLJSFYX", khjlsfyx));//	KHLJSFYX	客户联接是否有效
		sbParmXmlStr.append(geneXmlStr("CXJYKHFL", cxjykhflItem));//	CXJYKHFL	持续经营客户分类
		sbParmXmlStr.append(geneXmlStr("SXYY", shixiaoItem));//	SXYY	失效原因
		sbParmXmlStr.append(geneXmlStr("REMARK", beizhu));//	备注

		sbParmXmlStr.append(geneXmlStr("BDZT", sContState));//	BDZT	保单状态
		sbParmXmlStr.append(geneXmlStr("PAYTODATE", sPayToDate));//	PAYTODATE	保单的交至日期

		sbParmXmlStr.append(geneXmlStr("KHGX", custgxItem));//	KHGX	客户概述
		sbParmXmlStr.append(geneXmlStr("OPTTYPE", sAddOrMod));//	新增/修改标识
		sbParmXmlStr.append(geneXmlStr("BDFWDZ", sBDFWDZ));//	保单服务地址

		sbParmXmlStr.append(geneXmlStr("SIGNADDRESS", qddz));//	签到地址

		sbParmXmlStr.append(geneXmlStr("NOSIGNREASON", wqdyyItem));// 未签到原因

		sbParmXmlStr.append(geneXmlStr("SIGNID",SIGNID));	//签到编号

		sbParmXmlStr.append(geneXmlStr("SIGNTIME",SIGNTIME)); //签到时间
		sbParmXmlStr.append("</SERVERSTEPSINFO>");
		sbParmXmlStr.append("</SERVERSTEPSINFOLIST>");
		// Writes the whole request XML to the Android log under the tag "xs".
		Log.e("xs","xs_____"+sbParmXmlStr);
		try {
			info.setInputDataByCheck(sbParmXmlStr.toString());
		} catch (Exception e1) {
			return new ReturnResult("-9", e1.getMessage(), list);
		}
		//访问服务器
		WSUnit unitRtn = CallService.callService(info);
		ReturnResult result = null;
		// Same "-2" and "-1" handling as the list query, but here the outcome is held in result
		// and returned once at the end.
		if (!unitRtn.hasTrans()) {
			result = new ReturnResult("-2", "", list);
		} else {
			if ("-1".equals(unitRtn.ResultCode))
				result = new ReturnResult("-1", unitRtn.ResultMsg, list);
			else {
				
				//解析xml
				Element elOut = unitRtn.getOutputDataNode();
				// The SID is looked up in two steps; a reply missing either PARAMLIST or its SID
				// child ends as "-9" "无数据" with null data, even though the server did not report
				// "-1".
				Element elSid = elOut.getChild("PARAMLIST");
				if (elSid != null) {
					elSid = elSid.getChild("SID");
				}
				if (elSid != null) {
					result = new ReturnResult("0", "", elSid.getText());
				}else {
					result = new ReturnResult("-9", "无数据", null);
				}

			}
		}
		return result;
	}

	/**
	 * 根据服务记录sID查询服务记录信息
	 * @param sSid	服务记录编号
	 * @return 查询结果，只取第一条记录
	 */
	public static ReturnResult getServerStepsInfoBySid(String sSid) {
		// Fetches one record by SID, with more fields than the list query, among them CUSTNO, the
		// sign-in fields, SXYY, BZQBS, YJFDYNY and ISMOD.
		WSUnit info = new WSUnit();
		//交易编码
		info.TransCode = ETransCode.XS_GETSERVICERECORD_BYSID;

		//工号
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		//密码
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		new AddFuWuRecordBusiness();
		//组xml
		String sParmXmlStr = String.format("<PARAMLIST><SID>%s</SID></PARAMLIST>", escapeXml(sSid));
		try {
			info.setInputDataByCheck(sParmXmlStr);
		} catch (Exception e) {
			// Unlike getServerStepsListByCustNo, the failure results of this method carry null
			// data rather than a list.
			return new ReturnResult("-9", e.getMessage(), null);
		}
		//访问服务器
		WSUnit unitRtn = CallService.callService(info);
		ReturnResult result = null;
		if (!unitRtn.hasTrans()) {
			result = new ReturnResult("-2", "网络异常", null);
		} else {
			if ("-1".equals(unitRtn.ResultCode))
				result = new ReturnResult("-1", unitRtn.ResultMsg, null);
			else {
				//解析xml
				Element elOut = unitRtn.getOutputDataNode();
				//联系记录列表
				Element elCustList = elOut.getChild("DATAITEMLIST");
				Element elment;
				List<?> listCustEL = elCustList.getChildren();
				//没数据
				if (listCustEL == null) {
					result = new ReturnResult("-9", "数据已经被删除或参数传递错误！", null);
				} else {
					AddFuWuRecordBusiness entity = null;
					// The break after the first entity means only the first child is ever read. If
					// DATAITEMLIST has no children, the loop body never runs, entity stays null,
					// and the method still returns "0" with null data, so callers must check the
					// data for null.
					for (int i = 0; i < listCustEL.size(); i++) {
						entity = new AddFuWuRecordBusiness();
						elment = (Element) listCustEL.get(i);
						entity.setSID(elment.getChildText("SID"));//	唯一键
						entity.setCUSTNO(elment.getChildText("CUSTNO"));// 客户单位
						entity.setBDH(elment.getChildText("BDH"));//	保单号/保单号
						entity.setCOPYID(elment.getChildText("COPYID"));//	记录编号/服务记录编号
						entity.setFWNRQT(elment.getChildText("FWNRQT"));//	服务内容其他
						entity.setJLRQ(elment.getChildText("JLRQ"));//	记录日期
						entity.setFWXS(elment.getChildText("FWXS"));//	服务形式
						entity.setFWNR(elment.getChildText("FWNR"));//	服务内容
						entity.setKHQKJL(elment.getChildText("KHQKJL"));//	客户情况记录/主要服务提问/提问及客户所关注的问题
						entity.setBDTYPE(elment.getChildText("BDTYPE"));//	合同类型
						entity.setCUSTTYPE(elment.getChildText("CUSTTYPE"));//	客户类型
						entity.setJLRYBH(elment.getChildText("JLRYBH"));//	记录人员编号
						entity.setXCLXSJ(elment.getChildText("XCLXSJ"));//	下次联系时间
						entity.setSCLXSJ(elment.getChildText("SCLXSJ"));//	上次联系时间
						entity.setSFXYZGPF(elment.getChildText("SFXYZGPF"));//	是否需要重构评分
						entity.setKHLJSFYX(elment.getChildText("KHLJSFYX"));//	客户联接是否有效
						entity.setWQCJBS(elment.getChildText("WQCJBS"));//	外勤操作标识
						entity.setNQCJBS(elment.getChildText("NQCJBS"));//	内勤操作标识
						entity.setCHANNEL(elment.getChildText("CHANNEL"));//	数据模式
						entity.setMOD_UID(elment.getChildText("MOD_UID"));//	操作人员
						entity.setNOSIGNREASON(elment.getChildText("NOSIGNREASON"));//	不签到原因
						entity.setSIGNADDRESS(elment.getChildText("SIGNADDRESS"));//	签到地址
						entity.setMOD_DATE(elment.getChildText("MOD_DATE"));//	操作日期
						entity.setMOD_YM(elment.getChildText("MOD_YM"));//	操作时间
						entity.setREMARK(elment.getChildText("REMARK"));//	备注
						entity.setCXJYKHFL(elment.getChildText("CXJYKHFL"));//	持续经营客户分类
						entity.setKHGX(elment.getChildText("KHGX"));//	客户概述
						entity.setUSERNAME(elment.getChildText("USERNAME"));//	服务人姓名
						entity.setSXYY(elment.getChildText("SXYY"));//	失效原因
						entity.setBZQBS(elment.getChildText("BZQBS"));//	标准期标识
						entity.setYJFDYNY(elment.getChildText("YJFDYNY"));//	预计非抵年月
						entity.setISMOD(elment.getChildText("ISMOD"));//	外勤人员是否可以修改
						entity.setSIGNTIME(elment.getChildText("SIGNTIME"));
						break;
					}
					return new ReturnResult("0", "", entity);
				}
			}
		}
		return result;
	}

	/**
	 * 根据服务记录编号 删除服务记录信息
	 * @param sCopyId	服务记录编号
	 * @param delDate	操作日期
	 * @return 删除结果
	 */
	public static ReturnResult deleteServerStepsById(String sCopyId, String delDate) {
		// A null or empty copy id is rejected with "-9" before the login lookup or any network
		// call.
		if (StringUtil.isNullOrEmpty(sCopyId)) return new ReturnResult("-9", "服务记录编号不能为空", null);
		WSUnit info = new WSUnit();
		//交易编码
		info.TransCode = ETransCode.XS_ServiceRecord_Delete;

		//工号
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		//密码
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		new AddFuWuRecordBusiness();
		//组xml
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// The record to delete is identified by COPYID, not SID, and delDate travels with it as
		// DELDATE.
		sb.append(String.format("<COPYID>%s</COPYID>", escapeXml(sCopyId)));//流水单号
		sb.append(String.format("<DELDATE>%s</DELDATE>", escapeXml(delDate)));//	操作日期
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), null);
		}
		//访问服务器
		WSUnit unitRtn = CallService.callService(info);
		ReturnResult result = null;
		if (!unitRtn.hasTrans()) {
			result = new ReturnResult("-2", "网络异常", null);
		} else {
			if ("-1".equals(unitRtn.ResultCode))
				result = new ReturnResult("-1", unitRtn.ResultMsg, null);
			else {
				// A successful delete carries no data; any ResultCode other than "-1" counts as
				// success.
				result = new ReturnResult("0", "", null);
			}
		}
		return result;
	}
	/***
	 *在添加新增的时候是查询合同号
	 */
	public static ReturnResult getCustName(String contNo) {  //传合同号，查询客户姓名
		// Looks up customers by contract number with FLAG "0". getCustNo and getContList send the
		// same XS_FUWURECORD_CHECK code with FLAG "1" and "2", so the FLAG and the parameter
		// element are what tell the three requests apart.
		WSUnit info = new WSUnit();
//交易编码
		info.TransCode = ETransCode.XS_FUWURECORD_CHECK;

		//工号
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		//密码
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<AddFuWuRecordBusiness> YJObj = new ArrayList<AddFuWuRecordBusiness>();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<BDH>%s</BDH>", escapeXml(contNo)));
		sb.append(String.format("<FLAG>%s</FLAG>", "0"));
		sb.append("</PARAMLIST>");
		try {
			// Unlike the list and detail queries, an exception here is only printed; the method
			// does not return and still goes on to call the service.
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		//访问服务器
		WSUnit unitRtn = CallService.callService(info);
		ReturnResult result = null;
		if (!unitRtn.hasTrans()) {
			result = new ReturnResult("-2", unitRtn.ResultMsg, YJObj);
		} else {
			if ("-1".equals(unitRtn.ResultCode))
				result = new ReturnResult("-1", unitRtn.ResultMsg, YJObj);
			else {
				Element elOut = unitRtn.getOutputDataNode();
				Element elIsSelf =  elOut.getChild("ISSELF");
				// When the reply has no ISSELF element, IsSelf defaults to "1"; getCustNo and
				// getContList leave it null in the same case.
				String sIsSelf = "1";

				if(elIsSelf != null){
					sIsSelf = elIsSelf.getText();
				}

				Element elCustList = elOut.getChild("DATAITEMLIST");
				Element elCustTZ;

				AddFuWuRecordBusiness yjEntity;
				List<?> lstCustTZ = elCustList.getChildren();
				// Every child is read, starting at index 0, and each becomes an entity with
				// customer number, name, contract state, account customer number and pay-to date.
				for (int i = 0; i < lstCustTZ.size(); i++) {
					yjEntity = new AddFuWuRecordBusiness();
					elCustTZ = (Element) lstCustTZ.get(i);
					yjEntity.setCUSTNO(elCustTZ.getChildText("CUSTNO"));
					yjEntity.setCUSTNAME(elCustTZ.getChildText("CUSTNAME"));
					yjEntity.setCONTSTATE(elCustTZ.getChildText("CONTSTATE"));
					yjEntity.setACCCUSTNO(elCustTZ.getChildText("ACCCUSTNO"));
					yjEntity.setPAYTODATE(elCustTZ.getChildText("PAYTODATE"));
					YJObj.add(yjEntity);
				}
				HashMap<String, Object> mapRtnObject = new HashMap<>();
				mapRtnObject.put("IsSelf", sIsSelf);
				mapRtnObject.put("ServerList", YJObj);
				return new ReturnResult("0", "", mapRtnObject);
			}
		}
		return result;
	}

	/***
	 *在添加新增的时候是查询客户号
	 */
	public static ReturnResult getCustNo(String custName) {  //按客户名称，查询客户号
		// Looks up by customer name with FLAG "1"; the reply carries its own FLAG inside
		// DATAITEMLIST, and that value decides how the rows are read.
		WSUnit info = new WSUnit();
//交易编码
		info.TransCode = ETransCode.XS_FUWURECORD_CHECK;

		//工号
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		//密码
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<AddFuWuRecordBusiness> YJObj = new ArrayList<AddFuWuRecordBusiness>();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", escapeXml(custName)));
		sb.append(String.format("<FLAG>%s</FLAG>", "1"));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		//访问服务器
		WSUnit unitRtn = CallService.callService(info);
		ReturnResult result = null;
		if (!unitRtn.hasTrans()) {
			result = new ReturnResult("-2", unitRtn.ResultMsg, YJObj);
		} else {
			if ("-1".equals(unitRtn.ResultCode))
				result = new ReturnResult("-1", unitRtn.ResultMsg, YJObj);
			else {
				Element elOut = unitRtn.getOutputDataNode();
				Element elIsSelf =  elOut.getChild("ISSELF");
				// CRMCUSTNO and ISSELF are both optional here, and a missing one leaves null under
				// its key in the result map.
				Element elCUSTNO = elOut.getChild("CRMCUSTNO");

				String accCustNo = null;
				String sIsSelf = null;
				if(elCUSTNO != null){
					accCustNo = elCUSTNO.getText();
				}
				if(elIsSelf != null){
					sIsSelf = elIsSelf.getText();
				}

				Element elCustList = elOut.getChild("DATAITEMLIST");
				Element elCustTZ;

				AddFuWuRecordBusiness yjEntity;
				List<?> lstCustTZ = elCustList.getChildren();
				// Reads the FLAG child of the reply's DATAITEMLIST, which is a separate value from
				// the FLAG "1" sent in the request.
				String  CustOrContFlag  = elCustList.getChildText("FLAG");
				// Rows are read from index 1, so the first child of DATAITEMLIST never becomes an
				// entity. For example, FLAG "0" with four children gives three entities carrying
				// the insured person's name, SEX, CUSTAGE and ISCMBCCUSTOMER; with one child,
				// nothing is added.
				if("0".equals(CustOrContFlag)&&lstCustTZ.size()!=1){
					for (int i = 1; i < lstCustTZ.size(); i++) {

						yjEntity = new AddFuWuRecordBusiness();
						elCustTZ = (Element) lstCustTZ.get(i);
						yjEntity.setBDH(elCustTZ.getChildText("CONTNO"));//合同号
						yjEntity.setACCCUSTNO(elCustTZ.getChildText("ACCCUSTNO"));//客户号
						yjEntity.setCUSTNO(elCustTZ.getChildText("CUSTNO"));//被保人ID
						yjEntity.setCUSTNAME(elCustTZ.getChildText("CUSTNAME"));//被保人姓名
						yjEntity.setCUSTGENDER(elCustTZ.getChildText("SEX"));//被保人性别
						yjEntity.setCUSTAGE(elCustTZ.getChildText("CUSTAGE"));//年龄
						yjEntity.setISCMBCCUSTOMER(elCustTZ.getChildText("ISCMBCCUSTOMER"));//产寿代码
						yjEntity.setCONTSTATE(elCustTZ.getChildText("CONTSTATE"));//保单状态
						yjEntity.setPAYTODATE(elCustTZ.getChildText("PAYTODATE"));//保单缴至日期
						YJObj.add(yjEntity);
					}
				}

				// A missing or empty FLAG adds one entity whose only set value is setCust("0"), so
				// ServerList then holds exactly that one element.
				if(StringUtil.isNullOrEmpty(CustOrContFlag)){
					yjEntity = new AddFuWuRecordBusiness();
					yjEntity.setCust("0");
					YJObj.add(yjEntity);
				}

				// FLAG "1" rows carry RISKNAME instead of the name, gender, age and ISCMBCCUSTOMER
				// fields. Any other FLAG value, such as "2", adds nothing, and the method returns
				// "0" with an empty ServerList.
				if("1".equals(CustOrContFlag)&&lstCustTZ.size()!=1){
					for (int i = 1; i < lstCustTZ.size(); i++) {

						yjEntity = new AddFuWuRecordBusiness();
						elCustTZ = (Element) lstCustTZ.get(i);
						yjEntity.setBDH(elCustTZ.getChildText("CONTNO"));//合同号
						yjEntity.setACCCUSTNO(elCustTZ.getChildText("ACCCUSTNO"));//客户号
						yjEntity.setCUSTNO(elCustTZ.getChildText("CUSTNO"));//被保人ID
						yjEntity.setCONTSTATE(elCustTZ.getChildText("CONTSTATE"));//保单状态
						yjEntity.setPAYTODATE(elCustTZ.getChildText("PAYTODATE"));//保单缴至日期
						yjEntity.setRISKNAME(elCustTZ.getChildText("RISKNAME"));//险种名称
						YJObj.add(yjEntity);
					}
				}
				HashMap<String, Object> mapRtnObject = new HashMap<>();
				mapRtnObject.put("IsSelf", sIsSelf);
				mapRtnObject.put("ServerList", YJObj);
				mapRtnObject.put("CRMCUSTNO", accCustNo);
				return new ReturnResult("0", "", mapRtnObject);
			}
		}
		return result;
	}
	/***
	 *在添加新增的时候按客户号查询合同列表
	 */
	public static ReturnResult getContList(String accustNo) {  //按客户账号，查询合同号
		// Lists the contracts of an account customer number, sending FLAG "2".
		WSUnit info = new WSUnit();
//交易编码
		info.TransCode = ETransCode.XS_FUWURECORD_CHECK;

		//工号
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		//密码
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<AddFuWuRecordBusiness> YJObj = new ArrayList<AddFuWuRecordBusiness>();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<ACCCUSTNO>%s</ACCCUSTNO>", escapeXml(accustNo)));
		sb.append(String.format("<FLAG>%s</FLAG>", "2"));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		//访问服务器
		WSUnit unitRtn = CallService.callService(info);
		ReturnResult result = null;
		if (!unitRtn.hasTrans()) {
			result = new ReturnResult("-2", unitRtn.ResultMsg, YJObj);
		} else {
			if ("-1".equals(unitRtn.ResultCode))
				result = new ReturnResult("-1", unitRtn.ResultMsg, YJObj);
			else {
				Element elOut = unitRtn.getOutputDataNode();
				Element elCustList = elOut.getChild("DATAITEMLIST");
				Element elIsSelf =  elOut.getChild("ISSELF");
				Element elCUSTNO = elOut.getChild("CRMCUSTNO");

				String accCustNo = null;
				String sIsSelf = null;
				if(elCUSTNO != null){
					accCustNo = elCUSTNO.getText();
				}
				if(elIsSelf != null){
					sIsSelf = elIsSelf.getText();
				}

				AddFuWuRecordBusiness yjEntity;
				List<?> lstCustTZ = elCustList.getChildren();
				// As in getCustNo, reading starts at index 1, so the first child is skipped; no
				// reply FLAG is checked, and each remaining row is read with both personal and
				// risk fields.
				for (int i = 1; i < lstCustTZ.size(); i++) {
					yjEntity = new AddFuWuRecordBusiness();
					Element elCustTZ = (Element) lstCustTZ.get(i);
					yjEntity.setBDH(elCustTZ.getChildText("CONTNO"));			//合同号
					yjEntity.setACCCUSTNO(elCustTZ.getChildText("ACCCUSTNO"));	//客户号
					yjEntity.setCUSTNO(elCustTZ.getChildText("CUSTNO"));		//客户单位号
					yjEntity.setCUSTNAME(elCustTZ.getChildText("CUSTNAME"));    //姓名
					yjEntity.setCUSTGENDER(elCustTZ.getChildText("SEX"));		//性别
					yjEntity.setCUSTAGE(elCustTZ.getChildText("CUSTAGE"));		//年龄
					yjEntity.setRISKNAME(elCustTZ.getChildText("RISKNAME"));	//险种
					yjEntity.setISCMBCCUSTOMER(elCustTZ.getChildText("ISCMBCCUSTOMER"));//ISCMBCCUSTOMER
					yjEntity.setCONTSTATE(elCustTZ.getChildText("CONTSTATE"));	//保单状态
					yjEntity.setPAYTODATE(elCustTZ.getChildText("PAYTODATE"));	//交至日期
					YJObj.add(yjEntity);
				}
				HashMap<String, Object> mapRtnObject = new HashMap<>();
				mapRtnObject.put("IsSelf", sIsSelf);
				mapRtnObject.put("ServerList", YJObj);
				mapRtnObject.put("CRMCUSTNO", accCustNo);
				return new ReturnResult("0", "", mapRtnObject);
			}
		}
		return result;
	}

	/**获取服务器系统时间
	 *
	 * @return 系统时间
	 */
	public ReturnResult getSysTime(){
		// This is the only instance method here, so it needs an AddFuWuRecordBusiness object to
		// call it. It sends an empty PARAMLIST and returns the SYSTIME text as the result data.
		WSUnit info = new WSUnit();

		//交易编码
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
		//访问服务器
		WSUnit unitRtn = CallService.callService(info);
		ReturnResult result = null;
		if (!unitRtn.hasTrans()) {
			result = new ReturnResult("-2", unitRtn.ResultMsg, null);
		} else {
			if ("-1".equals(unitRtn.ResultCode))
				result = new ReturnResult("-1", unitRtn.ResultMsg, null);
			else {
				//解析xml
				Element elOut = unitRtn.getOutputDataNode();
				Element elCustList = elOut.getChild("DATAITEMLIST");
				// getChild returns the first ITEM element only, and SYSTIME is passed on as a raw
				// string without parsing.
				String sysTime = elCustList.getChild("ITEM").getChildText("SYSTIME");
				result = new ReturnResult("0", "", sysTime);
			}
		}
		return result;
	}

	/***
	 * Descrition 将源服务记录复制到所选保单（保单号/交至日期/保单状态）
	 */
	public static ReturnResult copyServerSteps(List<CustInfoInsertListEntity> lstCont, String sSourceSid,String sSXYY) {
		// Validation runs in this order: an empty source SID is rejected first, then a null or
		// empty contract list, each with "-9" and before any network call.
		if(StringUtil.isNullOrEmpty(sSourceSid)) return new ReturnResult("-9", "源服务记录编号不能为空！", null);
			if(lstCont!=null && lstCont.size()>0){
				WSUnit info = new WSUnit();
				//交易编码
				info.TransCode = ETransCode.XS_SERVICERECORD_COPY;

				//工号
				info.UserName = SysEmpuser.getLoginUser().getEmpId();
				//密码
				info.Password = SysEmpuser.getLoginUser().getPassWord();
				StringBuffer sbParmXmlStr = new StringBuffer();
				// Building the XML and the input check share one try, so an exception from the
				// entity getters or from setInputDataByCheck becomes a "-9" result.
				try {
					sbParmXmlStr.append("<PARAMLIST>");
					sbParmXmlStr.append(String.format("<SOURCESID>%s</SOURCESID>", escapeXml(sSourceSid)));
					sbParmXmlStr.append(String.format("<SXYY>%s</SXYY>", escapeXml(sSXYY)));
					// One SOURCESID and one SXYY are sent for the whole batch; ITEMLIST then holds
					// one ITEM per selected contract, in list order.
					sbParmXmlStr.append("<ITEMLIST>");
					for (CustInfoInsertListEntity lcCont : lstCont) {
						// Each value passes through String.valueOf and then escapeXml before it is
						// inserted.
						sbParmXmlStr.append(String.format("<ITEM><BDH>%s</BDH><PAYTODATE>%s</PAYTODATE><CONTSTATE>%s</CONTSTATE></ITEM>",
								escapeXml(String.valueOf(lcCont.getContNo())), escapeXml(String.valueOf(lcCont.getPAYTODATE())), escapeXml(String.valueOf(lcCont.getContState()))));
					}
					sbParmXmlStr.append("</ITEMLIST>");
					sbParmXmlStr.append("</PARAMLIST>");
					info.setInputDataByCheck(sbParmXmlStr.toString());
				} catch (Exception e) {
					return new ReturnResult("-9", e.getMessage(), null);
				}
				// Prints the request XML to standard output and to the Android log under the tag
				// "xs".
				System.out.print(sbParmXmlStr.toString());
				Log.e("xs","!!!!!"+sbParmXmlStr.toString());
				//访问服务器
				WSUnit unitRtn = CallService.callService(info);
				ReturnResult result = null;
				if (!unitRtn.hasTrans()) {
					result = new ReturnResult("-2", "网络异常", null);
				} else {
					if ("-1".equals(unitRtn.ResultCode))
						result = new ReturnResult("-1", unitRtn.ResultMsg, null);
					else {
						// Unlike the other methods, success here passes the server's ResultCode
						// and ResultMsg through unchanged instead of "0", so a caller testing for
						// "0" depends on the code the server sends.
						result = new ReturnResult(unitRtn.ResultCode, unitRtn.ResultMsg, null);

					}
				}
				return result;
			} else {
				// Reached for both a null and an empty contract list.
				return new ReturnResult("-9", "请至少选择一张需要复制办理结论的保单！", null);
			}
	}

}
