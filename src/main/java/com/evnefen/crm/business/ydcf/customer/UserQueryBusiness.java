/*
 * Fetches prospective customer records from a remote service for the logged-in employee and turns
 * the XML reply into UserQueryEntity objects. Both methods follow the same path. They fill a
 * WSUnit with a transaction code and the login user's id and password, build an XML parameter
 * string and pass it to setInputDataByCheck. They then call CallService.callService and check
 * hasTrans and ResultCode before reading DATAITEMLIST. Raw sex, ID type and origin codes become
 * display text through SysCode lookups, with the shared syscode field as scratch space.
 * getPaySuccessInfo returns a list of rows, while selectCustInfo returns a single entity.
 */
package com.evnefen.crm.business.ydcf.customer;

import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.ydcf.customer.UserQueryEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class UserQueryBusiness {
	/**
	 * Scratch slot for the latest SysCode lookup, shared by both methods and every row; each
	 * lookup first sets it to null, so a value from an earlier field or row is not reused.
	 */
	private SysCode syscode;

	/**
	 * 潜再客户信息查询
	 * */
	public ReturnResult getPaySuccessInfo(String startTime, String endTime, String sCustNameID, WSUnit info) {
		// Writes the transaction code and login credentials into the caller's WSUnit, so the
		// passed object is changed. Result codes: "0" with the entity list, "-2" without
		// transaction permission, "-1" on service error, "-9" when the input cannot be set; the
		// list is empty on every code but "0".
		info.TransCode = ETransCode.YDCF_QZKH_QD;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<UserQueryEntity> userQuery = new ArrayList<UserQueryEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// Values are inserted as given; a null argument becomes the text "null" through
		// String.format.
		sb.append(String.format("<STIME>%s</STIME>", startTime));
		sb.append(String.format("<ETIME>%s</ETIME>", endTime));
		sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", sCustNameID));
		sb.append("</PARAMLIST>");
		try {
			// A failure to set the input returns "-9" with the exception message instead of
			// calling the service.
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return new ReturnResult("-9", e.getMessage(), userQuery);
		}
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, userQuery);// 无交易权限
		}
		// Any ResultCode other than "-1", including an empty or unknown code, is treated as
		// success and the reply is parsed.
		if (!"-1".equals(unitRtn.ResultCode)) {
			Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<?> lst = elList.getChildren();
			for (int i = 0; i < lst.size(); i++) {
				UserQueryEntity uQ = new UserQueryEntity();
				Element element = (Element) lst.get(i);
				uQ.setCustno(element.getChildText("CUSTNO"));
				uQ.setAccCustno(element.getChildText("ACCCUSTNO"));
				uQ.setUserName(element.getChildText("CUSTNAME"));
				// Reset before the lookup: an empty or missing SEX leaves syscode null, so the
				// gender falls back to ""; PAPERTYPE and KHLY below follow the same pattern.
				syscode = null;
				if (!StringUtil.isNullOrEmpty(element.getChildText("SEX"))) {
					syscode = SysCode.getCode("FIN_XContacts_Sex", element.getChildText("SEX"));
				}
				if (syscode != null) {
					uQ.setGender(syscode.toString());
				} else {
					uQ.setGender("");
				}
				syscode = null;
				if (!StringUtil.isNullOrEmpty(element.getChildText("PAPERTYPE"))) {
					syscode = SysCode.getCode("FIN_IDTYPE_CODE", element.getChildText("PAPERTYPE"));
				}
				if (syscode != null) {
					uQ.setIdType(syscode.toString());
				} else {
					uQ.setIdType("");
				}
				uQ.setIdNumber(element.getChildText("PAPERNO"));
				syscode = null;
				if (!StringUtil.isNullOrEmpty(element.getChildText("KHLY"))) {
					syscode = SysCode.getCode("FIN_KHLY", element.getChildText("KHLY"));
				}
				if (syscode != null) {
					uQ.setClientOrigine("" + syscode);
				} else {
					uQ.setClientOrigine("");
				}
				uQ.setCellphone(element.getChildText("MOBILEPHONE"));
				uQ.setHomePhone(element.getChildText("PHONE"));
				uQ.setWorkPhone(element.getChildText("DWDH"));
				// Joins the contact fields, putting ";" only between present parts: QQ=123 and
				// EMAIL=x with WX empty gives "QQ：123;EMAIL：x".
				String otherNetworks = "";
				if (!StringUtil.isNullOrEmpty(element.getChildText("QQ"))) {
					otherNetworks = "QQ：" + element.getChildText("QQ");
				}
				if (!StringUtil.isNullOrEmpty(element.getChildText("WX"))) {
					if ("".equals(otherNetworks)) {
						otherNetworks += "WX：" + element.getChildText("WX");
					} else {
						otherNetworks += ";WX：" + element.getChildText("WX");
					}
				}
				if (!StringUtil.isNullOrEmpty(element.getChildText("EMAIL"))) {
					if ("".equals(otherNetworks)) {
						otherNetworks += "EMAIL：" + element.getChildText("EMAIL");
					} else {
						otherNetworks += ";EMAIL：" + element.getChildText("EMAIL");
					}
				}
				// MSN adds no text of its own, only a ";" when something came before it; with
				// QQ=123, MSN set and OTHER=y the result is "QQ：123;;其他：y".
				if (!StringUtil.isNullOrEmpty(element.getChildText("MSN"))) {
					if ("".equals(otherNetworks)) {
						otherNetworks += "";
					} else {
						otherNetworks += ";";
					}
				}
				if (!StringUtil.isNullOrEmpty(element.getChildText("OTHER"))) {
					if ("".equals(otherNetworks)) {
						otherNetworks += "其他："+element.getChildText("OTHER");
					} else {
						otherNetworks += ";其他："+element.getChildText("OTHER");
					}
				}

				uQ.setOtherNetworks(otherNetworks);
				uQ.setLocation(element.getChildText("ADDRESS"));
				uQ.setCreateTime(element.getChildText("CREATETIME"));
				userQuery.add(uQ);
			}
			// The list is empty when DATAITEMLIST has no children, and the code is still "0".
			return new ReturnResult("0", "", userQuery);
		} else {
			return new ReturnResult("-1", unitRtn.ResultMsg, userQuery);// 服务返回异常
		}
	}

	/**
	 * 潜再客户明细查询
	 * **/
	public ReturnResult selectCustInfo(String custno) {
		// Unlike getPaySuccessInfo, this builds its own WSUnit, so nothing the caller holds is
		// changed.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_QZKH_CX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();
		sb.append("<CUSTLIST>");
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", custno));
		sb.append("</CUSTLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// Here a failure to set the input returns "-9" with null data and prints no stack
			// trace.
			return new ReturnResult("-9", e.getMessage(), null);
		}
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, null);// 无交易权限
		}
		if (!"-1".equals(unitRtn.ResultCode)) {// 当不是服务返回异常
			Element el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<?> custList = el.getChildren();
			// Each child overwrites entity, so only the last DATAITEMLIST child is returned; with
			// no children, entity stays null and is returned under code "0".
			UserQueryEntity entity = null;
			for (int i = 0; i < custList.size(); i++) {
				entity = new UserQueryEntity();
				Element e = (Element) custList.get(i);
				entity.setUserName(e.getChildText("CUSTNAME"));
				entity.setBrithday(e.getChildText("BRITHDAY"));
				syscode = null;
				if (!StringUtil.isNullOrEmpty(e.getChildText("SEX"))) {
					syscode = SysCode.getCode("FIN_XContacts_Sex", e.getChildText("SEX"));
				}
				if (syscode != null) {
					entity.setGender(syscode.toString());
				} else {
					entity.setGender("");
				}
				syscode = null;
				if (!StringUtil.isNullOrEmpty(e.getChildText("KHLY"))) {
					syscode = SysCode.getCode("FIN_KHLY", e.getChildText("KHLY"));
				}
				if (syscode != null) {
					entity.setClientOrigine(syscode.toString());
				} else {
					entity.setClientOrigine("");
				}
				entity.setLocation(e.getChildText("ADDRESS"));
				// Each present QQ, WX and EMAIL part ends with ";" and OTHER does not, so QQ=1
				// alone gives "QQ：1;" while QQ=1 and OTHER=z give "QQ：1;其他：z".
				String otherNetworks = "";
				if (!StringUtil.isNullOrEmpty(e.getChildText("QQ"))) {
					otherNetworks += "QQ：" + e.getChildText("QQ") + ";";
				}
				if (!StringUtil.isNullOrEmpty(e.getChildText("WX"))) {
					otherNetworks += "WX：" + e.getChildText("WX") + ";";
				}
				if (!StringUtil.isNullOrEmpty(e.getChildText("EMAIL"))) {
					otherNetworks += "EMAIL：" + e.getChildText("EMAIL") + ";";
				}
				if (!StringUtil.isNullOrEmpty(e.getChildText("OTHER"))) {
					otherNetworks += "其他：" + e.getChildText("OTHER");
				}

				entity.setOtherNetworks(otherNetworks);
				entity.setCellphone(e.getChildText("MOBILEPHONE"));
				entity.setHomePhone(e.getChildText("PHONE"));
				entity.setWorkPhone(e.getChildText("DWDH"));
				syscode = null;
				if (!StringUtil.isNullOrEmpty(e.getChildText("PAPERTYPE"))) {
					syscode = SysCode.getCode("FIN_IDTYPE_CODE", e.getChildText("PAPERTYPE"));
				}
				if (syscode != null) {
					entity.setIdType(syscode.toString());
				} else {
					entity.setIdType("");
				}
				entity.setIdNumber(e.getChildText("PAPERNO"));
				entity.setCreateTime(e.getChildText("CREATETIME"));
			}
			return new ReturnResult("0", "", entity);
		} else {
			return new ReturnResult("-1", unitRtn.ResultMsg, null);// 服务返回异常
		}
	}
}
