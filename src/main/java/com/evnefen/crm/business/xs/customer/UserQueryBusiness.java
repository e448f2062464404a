/*
 * Queries customer information from a remote service through CallService. Each public method
 * builds a small XML parameter block from escaped values and loads it into a WSUnit with a
 * transaction code and the login user's credentials. It then sends the request and maps each
 * DATAITEMLIST row of the reply into a UserQueryEntity. getPaySuccessInfo searches by a time range
 * and a customer ID and returns every row as a list, while selectCustInfo looks up one customer
 * number and returns a single entity. Coded values for sex, ID type and customer source are
 * translated through SysCode lookups, which share the instance field syscode.
 */
package com.evnefen.crm.business.xs.customer;

import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.customer.UserQueryEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * 
 * @ClassName: UserQueryBusiness
 * @Description: TODO(客户相关信息条线)
 *
 */
public class UserQueryBusiness {

	/**
	 * Scratch slot for the latest SysCode lookup, shared by both methods; it is set back to null
	 * before every lookup so a code found for an earlier field is never applied to a later one.
	 */
	private SysCode syscode;

	/**
	 * 
	 * @Title: getPaySuccessInfo
	 * @Description: TODO(获取客户相关信息)
	 * @param @param startTime 开始时间
	 * @param @param endTime 结束时间
	 * @param @param sCustNameID CRM用户身份识别码
	 * @param @param info
	 * @param @return 设定文件
	 * @return ReturnResult 返回类型
	 * @throws
	 */
	public ReturnResult getPaySuccessInfo(String startTime, String endTime, String sCustNameID, WSUnit info) {
		// Result codes: "-9" means the input check failed, "-2" means the transaction was not
		// executed, "-1" means it failed, and "0" means success. Every result carries the list,
		// which is empty unless the call succeeded and is never null.
		ReturnResult result = null;
		// The caller's WSUnit is modified in place: its transaction code, user name and password
		// are overwritten here, so whatever the caller put in those fields is lost.
		info.TransCode = ETransCode.XS_USER_QUERY;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<UserQueryEntity> userQuery = new ArrayList<>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<STIME>%s</STIME>", escapeXml(startTime)));
		sb.append(String.format("<ETIME>%s</ETIME>", escapeXml(endTime)));
		sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", escapeXml(sCustNameID)));
		sb.append("</PARAMLIST>");
		try {
			// If the parameter block fails the check, the exception message goes back to the
			// caller with code "-9" and nothing is sent.
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
			return new ReturnResult("-9", e1.getMessage(), userQuery);
		}
		WSUnit unitRtn = CallService.callService(info);
		// hasTrans() false means the service never ran the transaction, so its message is passed
		// through with code "-2".
		if (!unitRtn.hasTrans()) { // 未执行
			result = new ReturnResult("-2", unitRtn.ResultMsg, userQuery);
		} else {// 已交易
			// Only a ResultCode of exactly "-1" counts as failure; any other value, including
			// null, goes to the parsing branch.
			if ("-1".equals(unitRtn.ResultCode)) { // 交易失败
				result = new ReturnResult("-1", unitRtn.ResultMsg, userQuery);
			} else {// 交易成功
				// Each child of DATAITEMLIST is one customer row whose fields are read by child
				// element name. JDOM's getChildText returns null for a missing child, so plain
				// text fields can be null, whereas the three code-mapped fields fall back to "".
				Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				List<?> lst = elList.getChildren();
				for (int i = 0; i < lst.size(); i++) {
					UserQueryEntity uQ = new UserQueryEntity();
					Element element = (Element) lst.get(i);
					uQ.setCustno(element.getChildText("CUSTNO"));// CRM 客户号
					uQ.setAccCustno(element.getChildText("ACCCUSTNO"));// 统一开户客户号
					uQ.setUserName(element.getChildText("CUSTNAME")); // 客户姓名
					syscode = null;
					if (!StringUtil.isNullOrEmpty(element.getChildText("SEX"))) {
						// The raw SEX value is looked up in the FIN_XContacts_Sex category, and
						// the toString() of the code found is stored; an empty or missing value
						// skips the lookup entirely.
						syscode = SysCode.getCode("FIN_XContacts_Sex", element.getChildText("SEX"));
					}
					if (syscode != null) {
						uQ.setGender(syscode.toString()); // 性别
					} else {
						uQ.setGender("");
					}
					syscode = null;
					if (!StringUtil.isNullOrEmpty(element.getChildText("PAPERTYPE"))) {
						syscode = SysCode.getCode("FIN_IDTYPE_CODE", element.getChildText("PAPERTYPE"));
					}
					if (syscode != null) {
						uQ.setIdType(syscode.toString()); // 证件类型
					} else {
						uQ.setIdType("");
					}
					uQ.setIdNumber(element.getChildText("PAPERNO"));// 证件号码
					syscode = null;
					if (!StringUtil.isNullOrEmpty(element.getChildText("KHLY"))) {
						syscode = SysCode.getCode("FIN_KHLY", element.getChildText("KHLY"));
					}
					if (syscode != null) {
						// syscode + "" yields the same text as toString() here, since syscode is
						// known to be non-null.
						uQ.setClientOrigine(syscode + ""); // 客户来源
					} else {
						uQ.setClientOrigine("");
					}
					uQ.setCellphone(element.getChildText("MOBILEPHONE"));// 移动电话
					uQ.setWorkPhone(element.getChildText("DWDH"));// 工作电话
					uQ.setHomePhone(element.getChildText("PHONE"));// 家庭电话
					// Contact channels are joined with ";" and carry no leading or trailing
					// separator; the colon after each label is full-width. For example, QQ "123"
					// plus EMAIL "a@b" gives "QQ：123;EMAIL：a@b", and a row with none of the five
					// channels gives "".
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
					if (!StringUtil.isNullOrEmpty(element.getChildText("MSN"))) {
						if ("".equals(otherNetworks)) {
							otherNetworks += "MSN：" + element.getChildText("MSN");
						} else {
							otherNetworks += ";MSN：" + element.getChildText("MSN");
						}
					}
					if (!StringUtil.isNullOrEmpty(element.getChildText("OTHER"))) {
						if ("".equals(otherNetworks)) {
							otherNetworks += "其他：" + element.getChildText("OTHER");
						} else {
							otherNetworks += ";其他：" + element.getChildText("OTHER");
						}
					}
					uQ.setOtherNetworks(otherNetworks);// 其他网络信息
					uQ.setLocation(element.getChildText("ADDRESS"));// 客户地址
					uQ.setCreateTime(element.getChildText("CREATETIME"));// 建档时间
					userQuery.add(uQ);
				}
				// Success returns an empty message, and the list holds one entity per DATAITEMLIST
				// child, in reply order.
				result = new ReturnResult("0", "", userQuery);
			}
		}
		return result;
	}

	/**
	 * 
	 * @Description: TODO(查询基本信息)
	 * @param @param custno
	 * @param @return 设定文件
	 * @return ReturnResult 返回类型
	 * @throws
	 */
	public ReturnResult selectCustInfo(String custno) {
		ReturnResult result = null;
		// Unlike getPaySuccessInfo, this method builds its own WSUnit, so the caller supplies only
		// the customer number.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.QZKH_CX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId(); // 查询类用登录用户ID
		info.Password = SysEmpuser.getLoginUser().getPassWord(); // 查询类用登录用户密码

		StringBuffer sb = new StringBuffer();

		sb.append("<CUSTLIST>");
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(custno)));
		sb.append("</CUSTLIST>");

		// 2-组装请求报文
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e1) {
			// Failure codes here carry null data rather than an empty list, so callers must check
			// the code before using the data.
			return new ReturnResult("-9", e1.getMessage(), null);
		}

		// 3-调用交互，发送请求，等待响应
		WSUnit unitRtn = CallService.callService(info);

		// 4-处理交易返回
		if (!unitRtn.hasTrans()) { // 未执行
			result = new ReturnResult("-2", unitRtn.ResultMsg, null);
		} else {// 已交易
			if ("-1".equals(unitRtn.ResultCode)) { // 交易失败
				result = new ReturnResult("-1", unitRtn.ResultMsg, null);
			} else {// 交易成功
				Element el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				List<?> custList = el.getChildren();
				// entity is declared outside the loop and replaced on every pass, so the result
				// carries the entity for the last row. It is null when DATAITEMLIST has no
				// children.
				UserQueryEntity entity = null;
				for (int i = 0; i < custList.size(); i++) {

					entity = new UserQueryEntity();
					Element e = (Element) custList.get(i);
					entity.setUserName(e.getChildText("CUSTNAME"));
					entity.setBrithday(e.getChildText("BRITHDAY"));
					syscode = null;
					if(!StringUtil.isNullOrEmpty(e.getChildText("SEX"))) {
						syscode = SysCode.getCode("FIN_XContacts_Sex", e.getChildText("SEX"));
					}	
					if(syscode != null) {
						entity.setGender(syscode.toString());
					}else {
						entity.setGender("");
					}
					syscode = null;
					if(!StringUtil.isNullOrEmpty(e.getChildText("KHLY"))) {
						syscode = SysCode.getCode("FIN_KHLY",e.getChildText("KHLY"));
					}
					if(syscode != null) {
						entity.setClientOrigine(syscode.toString());
					}else {
						entity.setClientOrigine("");
					}
					entity.setLocation(e.getChildText("ADDRESS"));
					// This join ends every channel with ";" except OTHER. For example, QQ "123"
					// and WX "w" give "QQ：123;WX：w;", and OTHER alone gives "其他：x".
					String otherNetworks = "";
					if(!StringUtil.isNullOrEmpty(e.getChildText("QQ"))) {
						otherNetworks += "QQ："+e.getChildText("QQ")+";";
					}
					if(!StringUtil.isNullOrEmpty(e.getChildText("WX"))) {
						otherNetworks += "WX："+e.getChildText("WX")+";";
					}
					if(!StringUtil.isNullOrEmpty(e.getChildText("EMAIL"))) {
						otherNetworks += "EMAIL："+e.getChildText("EMAIL")+";";
					}
					if(!StringUtil.isNullOrEmpty(e.getChildText("MSN"))) {
						otherNetworks += "MSN："+e.getChildText("MSN")+";";
					}
					if(!StringUtil.isNullOrEmpty(e.getChildText("OTHER"))) {
						otherNetworks += "其他："+e.getChildText("OTHER");
					}
					entity.setOtherNetworks(otherNetworks);
					entity.setCellphone(e.getChildText("MOBILEPHONE"));
					entity.setHomePhone(e.getChildText("PHONE"));
					entity.setWorkPhone(e.getChildText("DWDH"));
					syscode = null;
					if(!StringUtil.isNullOrEmpty(e.getChildText("PAPERTYPE"))) {
						syscode = SysCode.getCode("FIN_IDTYPE_CODE", e.getChildText("PAPERTYPE"));
					}
					if(syscode!=null) {
						entity.setIdType(syscode.toString());
					}else {
						entity.setIdType("");
					}
					entity.setIdNumber(e.getChildText("PAPERNO"));
					entity.setCreateTime(e.getChildText("CREATETIME"));
				}
				// Code "0" with the single entity described above as the data, not a list.
				result = new ReturnResult("0", "", entity);
			}
		}
		return result;
	}

	/**
	 * "&" is replaced first so the "&lt;" and "&gt;" produced next are not escaped again; "a<b&c"
	 * becomes "a&lt;b&amp;c". Quotes are left as they are, which is enough for element text. null
	 * stays null, and String.format then writes it as "null".
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
