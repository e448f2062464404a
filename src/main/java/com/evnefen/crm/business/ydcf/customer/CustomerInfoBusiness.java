/*
 * Wraps a set of customer-record transactions that go through CallService. Each public method
 * stamps a WSUnit with a transaction code and the logged-in employee's id and password, and most
 * build a small XML request whose text values pass through xmlText. The method then sends the unit
 * and maps the reply into a ReturnResult: "-2" when hasTrans is false, "-1" with the service
 * message when ResultCode is "-1", and otherwise a payload read child by child from DATAITEMLIST
 * or PARAMLIST in the output node. Methods that take a WSUnit argument overwrite its TransCode,
 * UserName and Password before sending. The class keeps no instance state, so its calls need no
 * set order.
 */
package com.evnefen.crm.business.ydcf.customer;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.ydcf.customer.CustomerInfoEntity;
import com.evnefen.crm.entity.ydcf.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.entity.ydcf.customer.JiaTingBaoZhangInfoEntity;
import com.evnefen.crm.entity.ydcf.customer.LishiTouBaoInfoEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.KeyValuePair;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * 客户信息 service
 */
public class CustomerInfoBusiness {
	/**
	 * A null input returns null, and String.format with %s then writes the four letters null into
	 * the element, so a null argument reaches the service as that text rather than as an empty
	 * element. Quotes are not escaped; every call site places the value between tags, not inside
	 * an attribute.
	 */
	private static String xmlText(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first, or the "&" inside "&lt;" and "&gt;" would be
		// escaped again. For "a<b&c" this order gives "a&lt;b&amp;c"; replacing "<" first and "&"
		// last would give "a&amp;lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	/**
	 * 新增客户信息
	 * 
	 * @param custName
	 * @param sex
	 * @param khly
	 * @param birthDay
	 * @param parperType
	 * @param parperNo
	 * @param mobilePhone
	 * @param phone
	 * @param dwdh
	 * @param qq
	 * @param wx
	 * @param email
	 * @param other
	 * @param address
	 * @param sBZ
	 * @param sSmokeStatus
	 * @param sCustSbFlag
	 * @param sCustDriveLicense
	 * @param sCustDriveLicenseLevel
	 * @param strZydm
	 * @return
	 */
	public ReturnResult insertCustInfo(String custName, String sex,
			String khly, String birthDay, String parperType, String parperNo,
			String mobilePhone, String phone, String dwdh, String qq,
			String wx, String email, String other, String address,
			String sBZ, String sSmokeStatus, String sCustSbFlag,
			String sCustDriveLicense, String sCustDriveLicenseLevel,
			String strZydm, WSUnit info) {

		// The caller's WSUnit is changed in place: TransCode and both credentials are overwritten,
		// so whatever the caller put in those three fields is replaced before the request is sent.
		info.TransCode = ETransCode.YDCF_QZKH_TJ;
		// Employee id and password are read from the current login user on every call rather than
		// cached, so a call made with no logged-in user fails here, before any request is built.
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		Element el;
		List<?> custList;

		ReturnResult customerReturn;
		WSUnit unitRtn;
		// The list is created before any branch so that every outcome, including the early "-9"
		// return, hands back a non-null list, empty unless the reply is parsed.
		List<CustomerInfoEntity> list = new ArrayList<CustomerInfoEntity>();
		StringBuffer sb = new StringBuffer();
		// Tag names are the literal request names and appear in argument order. BRITHDAY is also
		// written by updateCust and read as HXBRITHDAY and CRMBRITHDAY in getGeRenXinxiById, so a
		// change to that spelling has to be made in all of them together.
		sb.append("<CUSTLIST>");
		sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", xmlText(custName)));
		sb.append(String.format("<SEX>%s</SEX>", xmlText(sex)));
		sb.append(String.format("<KHLY>%s</KHLY>", xmlText(khly)));
		sb.append(String.format("<BRITHDAY>%s</BRITHDAY>", xmlText(birthDay)));
		sb.append(String.format("<PAPERTYPE>%s</PAPERTYPE>", xmlText(parperType)));
		sb.append(String.format("<PAPERNO>%s</PAPERNO>", xmlText(parperNo)));
		sb.append(String.format("<MOBILEPHONE>%s</MOBILEPHONE>", xmlText(mobilePhone)));
		sb.append(String.format("<PHONE>%s</PHONE>", xmlText(phone)));
		sb.append(String.format("<DWDH>%s</DWDH>", xmlText(dwdh)));
		sb.append(String.format("<QQ>%s</QQ>", xmlText(qq)));
		sb.append(String.format("<WX>%s</WX>", xmlText(wx)));
		sb.append(String.format("<EMAIL>%s</EMAIL>", xmlText(email)));
		sb.append(String.format("<OTHER>%s</OTHER>", xmlText(other)));
		sb.append(String.format("<ADDRESS>%s</ADDRESS>", xmlText(address)));
		sb.append(String.format("<BZ>%s</BZ>", xmlText(sBZ)));
		sb.append(String.format("<XYZT>%s</XYZT>", xmlText(sSmokeStatus)));
		sb.append(String.format("<SFYSB>%s</SFYSB>", xmlText(sCustSbFlag)));
		sb.append(String.format("<JZ>%s</JZ>", xmlText(sCustDriveLicense)));
		sb.append(String.format("<ZJCX>%s</ZJCX>", xmlText(sCustDriveLicenseLevel)));
		sb.append(String.format("<ZYDM>%s</ZYDM>", xmlText(strZydm)));		
		sb.append("</CUSTLIST>");
		// setInputDataByCheck may throw; its message is returned with code "-9" and the service is
		// never called.
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			customerReturn = new ReturnResult("-9", e.getMessage(),
					list);
			return customerReturn;
		}
		// From here on the reply is read only from the returned unit, not from info.
		unitRtn = CallService.callService(info);

		// A false hasTrans means no transaction result came back; that maps to "-2" carrying
		// ResultMsg and the empty list.
		if (!unitRtn.hasTrans()) {
			customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					list);
		} else {
			// Only "-1" and "-999" are treated as service errors. Any other ResultCode, including
			// null (where "-1".equals(null) is false), falls through to parsing the output.
			if ("-1".equals(unitRtn.ResultCode)) {
				customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, list);
			} else if ("-999".equals(unitRtn.ResultCode)) {
				customerReturn = new ReturnResult("-999",
						unitRtn.ResultMsg, list);
			} else {
				// getChild returns the first child named DATAITEMLIST; each of its children yields
				// one CustomerInfoEntity with only sfcz set, from that child's FLAG. A reply with
				// two items gives a list of two entities in document order.
				el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				custList = el.getChildren();
				for (int i = 0; i < custList.size(); i++) {
					CustomerInfoEntity customer = new CustomerInfoEntity();
					customer.setSfcz(((Element) custList.get(i))
							.getChildText("FLAG"));
					list.add(customer);
				}
				// Success is "0" with an empty message; the caller reads the FLAG values from the
				// list.
				customerReturn = new ReturnResult("0", "", list);
			}
		}
		return customerReturn;

	}

	/**
	 * 获得 客户是否存在
	 * 
	 * @param parperType
	 * @param parperNo
	 * @return
	 */
	public ReturnResult getCustNameInfo(String parperType, String parperNo, WSUnit info,String sCustno) {
		// Same request and reply cycle as insertCustInfo with a three-field CUSTLIST. Here only
		// "-1" is a service error, so a "-999" ResultCode goes to the parsing branch.
		info.TransCode = ETransCode.YDCF_QZKH_PD;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		Element el;
		List<?> custList;
		StringBuffer sb;
		ReturnResult customerReturn;
		WSUnit unitRtn;
		List<CustomerInfoEntity> list = new ArrayList<CustomerInfoEntity>();
		sb = new StringBuffer();
		sb.append("<CUSTLIST>");
		sb.append(String.format("<PAPERTYPE>%s</PAPERTYPE>", xmlText(parperType)));
		sb.append(String.format("<PAPERNO>%s</PAPERNO>", xmlText(parperNo)));
		// CUSTNO is written after the paper fields, although it is the last parameter and sits
		// after info in the signature.
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", xmlText(sCustno)));
		sb.append("</CUSTLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			customerReturn = new ReturnResult("-9", e.getMessage(),
					list);
			return customerReturn;
		}
		// The reply to this check is read the same way as an insert reply: one entity per item,
		// carrying FLAG in sfcz.
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					list);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, list);
			} else {
				// When DATAITEMLIST has no children the loop does not run and the "0" result
				// carries an empty list.
				el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				custList = el.getChildren();
				for (int i = 0; i < custList.size(); i++) {
					CustomerInfoEntity customer = new CustomerInfoEntity();
					customer.setSfcz(((Element) custList.get(i))
							.getChildText("FLAG"));
					list.add(customer);
				}
				customerReturn = new ReturnResult("0", "", list);
			}
		}
		return customerReturn;
	}

	/**
	 * 修改客户信息
	 * 
	 * @return
	 */

	public ReturnResult updateCust(String custName, String sex, String khly,
			String birthDay, String parperType, String parperNo,
			String mobilePhone, String phone, String dwdh, String qq,
			String wx, String email, String other, String address,
			String sBZ, String sSmokeStatus, String sCustSbFlag,
			String sCustDriveLicense, String sCustDriveLicenseLevel,
			String strZydm, String custno, WSUnit info) {
		// The caller's WSUnit is overwritten exactly as in insertCustInfo.
		info.TransCode = ETransCode.YDCF_QZKH_XG;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		Element el;
		List<?> custList;
		StringBuffer sb;
		ReturnResult customerReturn;
		WSUnit unitRtn;
		List<CustomerInfoEntity> list = new ArrayList<CustomerInfoEntity>();
		sb = new StringBuffer();
		// The root here is UPDATECUSTLIST and CUSTNO is written first, ahead of the same twenty
		// fields insertCustInfo sends in the same order.
		sb.append("<UPDATECUSTLIST>");
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", xmlText(custno)));
		sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", xmlText(custName)));
		sb.append(String.format("<SEX>%s</SEX>", xmlText(sex)));
		sb.append(String.format("<KHLY>%s</KHLY>", xmlText(khly)));
		sb.append(String.format("<BRITHDAY>%s</BRITHDAY>", xmlText(birthDay)));
		sb.append(String.format("<PAPERTYPE>%s</PAPERTYPE>", xmlText(parperType)));
		sb.append(String.format("<PAPERNO>%s</PAPERNO>", xmlText(parperNo)));
		sb.append(String.format("<MOBILEPHONE>%s</MOBILEPHONE>", xmlText(mobilePhone)));
		sb.append(String.format("<PHONE>%s</PHONE>", xmlText(phone)));
		sb.append(String.format("<DWDH>%s</DWDH>", xmlText(dwdh)));
		sb.append(String.format("<QQ>%s</QQ>", xmlText(qq)));
		sb.append(String.format("<WX>%s</WX>", xmlText(wx)));
		sb.append(String.format("<EMAIL>%s</EMAIL>", xmlText(email)));
		sb.append(String.format("<OTHER>%s</OTHER>", xmlText(other)));
		sb.append(String.format("<ADDRESS>%s</ADDRESS>", xmlText(address)));
		sb.append(String.format("<BZ>%s</BZ>", xmlText(sBZ)));
		sb.append(String.format("<XYZT>%s</XYZT>", xmlText(sSmokeStatus)));
		sb.append(String.format("<SFYSB>%s</SFYSB>", xmlText(sCustSbFlag)));
		sb.append(String.format("<JZ>%s</JZ>", xmlText(sCustDriveLicense)));
		sb.append(String.format("<ZJCX>%s</ZJCX>", xmlText(sCustDriveLicenseLevel)));		
		sb.append(String.format("<ZYDM>%s</ZYDM>", xmlText(strZydm)));
		sb.append("</UPDATECUSTLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			customerReturn = new ReturnResult("-9", e.getMessage(),
					list);
			return customerReturn;
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					list);
		} else {
			// "-1" and "-999" both return the service message with the empty list; every other
			// code is parsed.
			if ("-1".equals(unitRtn.ResultCode)) {
				customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, list);
			} else if ("-999".equals(unitRtn.ResultCode)) {
				customerReturn = new ReturnResult("-999",
						unitRtn.ResultMsg, list);
			} else {
				// The reply is parsed exactly as for an insert: each item's FLAG becomes one
				// entity's sfcz.
				el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				custList = el.getChildren();
				for (int i = 0; i < custList.size(); i++) {
					CustomerInfoEntity customer = new CustomerInfoEntity();
					customer.setSfcz(((Element) custList.get(i))
							.getChildText("FLAG"));
					list.add(customer);
				}
				customerReturn = new ReturnResult("0", "", list);
			}
		}
		return customerReturn;
	}

	/**
	 * 删除客户
	 * 
	 * @param acccustno
	 * @param custno
	 * @return
	 */
	public ReturnResult deleteCust(String acccustno, String custno, WSUnit info) {
		info.TransCode = ETransCode.YDCF_QZKH_SC;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		Element el;
		List<?> custList;
		StringBuffer sb;
		ReturnResult customerReturn;
		WSUnit unitRtn;
		List<CustomerInfoEntity> list = new ArrayList<CustomerInfoEntity>();
		sb = new StringBuffer();
		sb.append("<DELETECUSTLIST>");
		// The request carries both identifiers, CUSTNO before ACCCUSTNO, although the method
		// receives them in the opposite order (acccustno first).
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", xmlText(custno)));
		sb.append(String.format("<ACCCUSTNO>%s</ACCCUSTNO>", xmlText(acccustno)));
		sb.append("</DELETECUSTLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			customerReturn = new ReturnResult("-9", e.getMessage(),
					list);
			return customerReturn;
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					list);
		} else {
			// Only "-1" counts as a service error in this method; "-999" or any other code leads
			// to parsing DATAITEMLIST.
			if ("-1".equals(unitRtn.ResultCode)) {
				customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, list);
			} else {
				el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				custList = el.getChildren();
				for (int i = 0; i < custList.size(); i++) {
					CustomerInfoEntity customer = new CustomerInfoEntity();
					customer.setSfcz(((Element) custList.get(i))
							.getChildText("FLAG"));
					list.add(customer);
				}
				customerReturn = new ReturnResult("0", "", list);
			}
		}
		return customerReturn;

	}

	/**
	 * Builds its own WSUnit and sets no input data, so the request consists of the transaction
	 * code and the credentials alone.
	 */
	public ReturnResult getHyZyDm() {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_KHXX_HYZY;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();		
		ReturnResult ReturnList;
		Element elList;
		List<?> lst;
		WSUnit unitRtn;
		List<KeyValuePair<String, String>> list = new ArrayList<KeyValuePair<String, String>>();
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			ReturnList = new ReturnResult("-2", unitRtn.ResultMsg, list);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				ReturnList = new ReturnResult("-1", unitRtn.ResultMsg, list);
			} else {
				// Each item under DATAITEMLIST holds its key and value as plain text, not as child
				// elements.
				elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				lst = elList.getChildren();

				for (int i = 0; i < lst.size(); i++) {
					Element elment = (Element) lst.get(i);

					// The limit -1 keeps trailing empty fields: "A§" splits into ["A", ""], giving
					// key "A" and an empty value, whereas the default split would drop the empty
					// string and leave one element.
					String[] aryItem = elment.getText().split("§", -1);
					// Index 0 becomes the key and index 1 the value; with "A§B§C" the third part
					// is ignored, so the pair is A and B.
					KeyValuePair<String, String> entity = new KeyValuePair<String, String>(
							aryItem[0], aryItem[1]);
					list.add(entity);
				}
				// Pairs keep the order of the reply items; duplicate keys are all kept, since the
				// result is a list and not a map.
				ReturnList = new ReturnResult("0", "", list);
			}
		}
		return ReturnList;
	}

	/** 客户模块 -开始 **/

	/**
	 * 查询个人客户信息
	 * 
	 * @return
	 */
	public ReturnResult getGeRenXinxiById(String id) {
		// Looks up customer records by ACCCUSTNO and returns them as CustomerInfoEntity objects in
		// a list, empty on either failure code.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_CUST_BASE_INFO;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();		
		Element elCustList;
		List<?> lstCustTZ;
		StringBuffer sb;
		WSUnit unitRtn;
		ArrayList<CustomerInfoEntity> grObj = new ArrayList<CustomerInfoEntity>();

		sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<ACCCUSTNO>%s</ACCCUSTNO>", xmlText(id)));
		sb.append("</PARAMLIST>");
		
		// In this and the following lookups a failure to set the input is only printed, and the
		// service call still goes ahead.
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())// 交易失败，即网络失败
		{
			ReturnResult customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					grObj);
			return customerReturn;
		} else {
			// Anything other than "-1" is parsed, so this method has no separate "-999" case.
			if (!("-1".equals(unitRtn.ResultCode))) {

				elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				lstCustTZ = elCustList.getChildren();

				for (int i = 0; i < lstCustTZ.size(); i++) {
					CustomerInfoEntity lsEntity = new CustomerInfoEntity();
					Element element = (Element) lstCustTZ.get(i);
					// Identity fields and the fields after the branch are read the same way for
					// every customer type.
					lsEntity.setCustomerId(element.getChildText("CUSTNO"));
					lsEntity.setCustSource(element.getChildText("KHLY"));
					lsEntity.setCustName(element.getChildText("CUSTNAME"));
					lsEntity.setISCMBCCUSTOMER(element.getChildText("ISCMBCCUSTOMER"));
					// When ISCMBCCUSTOMER is "1", each contact field prefers the HX-prefixed child
					// and falls back to the CRM-prefixed one when the HX value is null or empty.
					// For example, an empty HXMOBILEPHONE with CRMMOBILEPHONE "123" gives mobile
					// "123".
					if("1".equals(element.getChildText("ISCMBCCUSTOMER")))//招商客户
					{
						// Sex follows the same preference with APPNTSEX over plain SEX, not an
						// HX/CRM pair.
						if(!StringUtil.isNullOrEmpty(element.getChildText("APPNTSEX")))
							lsEntity.setSex(element.getChildText("APPNTSEX"));
						else
							lsEntity.setSex(element.getChildText("SEX"));
						if(!StringUtil.isNullOrEmpty(element.getChildText("HXPAPERTYPE")))
							lsEntity.setCardType(element.getChildText("HXPAPERTYPE"));
						else
							lsEntity.setCardType(element.getChildText("CRMPAPERTYPE"));
						if(!StringUtil.isNullOrEmpty(element.getChildText("HXPAPERNO")))
							lsEntity.setCardNo(element.getChildText("HXPAPERNO"));
						else
							lsEntity.setCardNo(element.getChildText("CRMPAPERNO"));
						if(!StringUtil.isNullOrEmpty(element.getChildText("HXBRITHDAY")))
							lsEntity.setBirthday(element.getChildText("HXBRITHDAY"));
						else
							lsEntity.setBirthday(element.getChildText("CRMBRITHDAY"));
						if(!StringUtil.isNullOrEmpty(element.getChildText("HXMOBILEPHONE")))
							lsEntity.setMobile(element.getChildText("HXMOBILEPHONE"));
						else
							lsEntity.setMobile(element.getChildText("CRMMOBILEPHONE"));
						if(!StringUtil.isNullOrEmpty(element.getChildText("HXDWDH")))
							lsEntity.setOfficePhone(element.getChildText("HXDWDH"));
						else
							lsEntity.setOfficePhone(element.getChildText("CRMDWDH"));
						if(!StringUtil.isNullOrEmpty(element.getChildText("HXPHONE")))
							lsEntity.setHomePhone(element.getChildText("HXPHONE"));
						else
							lsEntity.setHomePhone(element.getChildText("CRMPHONE"));
						if(!StringUtil.isNullOrEmpty(element.getChildText("HXADDRESS")))
							lsEntity.setAddress(element.getChildText("HXADDRESS"));
						else
							lsEntity.setAddress(element.getChildText("CRMADDRESS"));
						
					}
					else//非招商客户
					{
						// Any other flag value, including an absent ISCMBCCUSTOMER child, takes
						// the CRM-prefixed fields and plain SEX directly and ignores HX values
						// even when they are present.
						lsEntity.setSex(element.getChildText("SEX"));
						lsEntity.setCardType(element.getChildText("CRMPAPERTYPE"));
						lsEntity.setCardNo(element.getChildText("CRMPAPERNO"));
						lsEntity.setBirthday(element.getChildText("CRMBRITHDAY"));
						lsEntity.setMobile(element.getChildText("CRMMOBILEPHONE"));
						lsEntity.setOfficePhone(element.getChildText("CRMDWDH"));
						lsEntity.setHomePhone(element.getChildText("CRMPHONE"));
						lsEntity.setAddress(element.getChildText("CRMADDRESS"));
					}
					
					// getChildText returns null for an absent child, so any tag missing from the
					// reply leaves the matching entity field null.
					lsEntity.setQqNo(element.getChildText("QQ"));
					lsEntity.setMsn(element.getChildText("MSN"));
					lsEntity.setWxNo(element.getChildText("WX"));
					lsEntity.setEmail(element.getChildText("EMAIL"));
					lsEntity.setOther(element.getChildText("OTHER"));
					lsEntity.setQuyu(element.getChildText("AGENTAREA"));
					lsEntity.setZuquyu(element.getChildText("AGENTGRPAREA"));
					lsEntity.setSingleFlag(element.getChildText("SINGLEFLAG"));
					lsEntity.setComment(element.getChildText("BZ"));
					lsEntity.setSmokeStatus(element.getChildText("XYZT"));
					lsEntity.setSocialSecurityFlag(element.getChildText("SFYSB"));
					lsEntity.setDriveLicenseFlag(element.getChildText("JZ"));
					lsEntity.setDriveLicenseLevel(element.getChildText("ZJCX"));
					lsEntity.setZydm(element.getChildText("ZYDM"));
					grObj.add(lsEntity);
				}

				ReturnResult customerReturn = new ReturnResult("0", "",
						grObj);
				return customerReturn;
			}
			else
			{
				ReturnResult customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, grObj);
				return customerReturn;
			}
			
		}

	}

	/**
	 * 查询历史投保信息
	 * 
	 * @return
	 */
	public ReturnResult getLishiTouBaoInfoById(String id) {
		// Fetches history records for one ACCCUSTNO; each item contributes only RISKNAME and
		// SIGNDATE to its entity.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_CUST_HIS_CONTINFO;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();		
		Element elCustList;
		List<?> lstCustTZ;
		StringBuffer sb;
		WSUnit unitRtn;
		ArrayList<LishiTouBaoInfoEntity> lsObj = new ArrayList<LishiTouBaoInfoEntity>();

		sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<ACCCUSTNO>%s</ACCCUSTNO>", xmlText(id)));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		unitRtn = CallService.callService(info);

		// As in the other lookups, the failure results carry the empty list rather than null.
		if (!unitRtn.hasTrans())// 交易失败，即网络失败
		{
			ReturnResult customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					lsObj);
			return customerReturn;
		} else {
			if (!("-1".equals(unitRtn.ResultCode))) {

				elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				lstCustTZ = elCustList.getChildren();

				for (int i = 0; i < lstCustTZ.size(); i++) {
					LishiTouBaoInfoEntity lsEntity = new LishiTouBaoInfoEntity();
					Element element = (Element) lstCustTZ.get(i);
					lsEntity.set_RISKNAME(element.getChildText("RISKNAME"));
					lsEntity.set_SIGNDATE(element.getChildText("SIGNDATE"));
					lsObj.add(lsEntity);
				}

				ReturnResult customerReturn = new ReturnResult("0", "",
						lsObj);
				return customerReturn;
			}
			else
			{
				ReturnResult customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, lsObj);
				return customerReturn;
			}
			
		}

	}

	/**
	 * 查询个人客户流水信息
	 * 
	 * @return
	 */
	public ReturnResult getGeRenLiuShuiInfo(String id) {
		// Keyed by CUSTNO, unlike the two lookups above, which send ACCCUSTNO.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_KHDA_CX;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();		
		Element elCustList;
		List<?> lstCustTZ;
		StringBuffer sb;
		WSUnit unitRtn;
		ArrayList<GeRenLiuShuiInfoEntity> LSObj = new ArrayList<GeRenLiuShuiInfoEntity>();

		sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", xmlText(id)));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())// 交易失败，即网络失败
		{
			ReturnResult customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					LSObj);
			return customerReturn;
		} else {
			if (!("-1".equals(unitRtn.ResultCode))) {

				// Each DATAITEMLIST child becomes one GeRenLiuShuiInfoEntity, in reply order.
				elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				lstCustTZ = elCustList.getChildren();

				for (int i = 0; i < lstCustTZ.size(); i++) {
					GeRenLiuShuiInfoEntity lsEntity = new GeRenLiuShuiInfoEntity();
					Element element = (Element) lstCustTZ.get(i);
					lsEntity.set_LSBH(element.getChildText("LSBH"));
					lsEntity.set_CUSTNO(element.getChildText("CUSTNO"));
					lsEntity.set_JLSJ(element.getChildText("JLSJ"));
					lsEntity.set_HYLB(element.getChildText("HYLB"));
					lsEntity.set_ZYDM(element.getChildText("ZYDM"));
					lsEntity.set_ZW(element.getChildText("ZW"));
					lsEntity.set_SR(element.getChildText("SR"));
					// The reply tag is AHTYPE while the setter is set_AHLX; SaveGeRenLiuShuiInfo
					// writes the value back under AHTYPE, so the two names stay paired.
					lsEntity.set_AHLX(element.getChildText("AHTYPE"));
					lsEntity.set_AH(element.getChildText("AH"));
					lsEntity.set_BZ(element.getChildText("BZ"));
					lsEntity.set_CHANNEL(element.getChildText("CHANNEL"));
					lsEntity.set_SUBCHANNEL(element.getChildText("SUBCHANNEL"));
					lsEntity.set_MOD_UID(element.getChildText("MOD_UID"));
					lsEntity.set_MOD_DATE(element.getChildText("MOD_DATE"));
					lsEntity.set_MARRIAGE(element.getChildText("MARRIAGE"));
					lsEntity.set_JTSR(element.getChildText("JTSR"));
					lsEntity.set_SHYXL(element.getChildText("SHYXL"));
					lsEntity.set_ZJSNL(element.getChildText("ZJSNL"));
					// The *NAME children are read next to their code fields; GeRenXiangXiByLSBH
					// reads the codes but none of these names.
					lsEntity.set_HYLBNAME(element.getChildText("HYLBNAME"));
					lsEntity.set_ZYDMNAME(element.getChildText("ZYDMNAME"));
					lsEntity.set_ZWNAME(element.getChildText("ZWNAME"));
					lsEntity.set_MARRIAGENAME(element.getChildText("MARRIAGENAME"));
					lsEntity.set_JTSRNAME(element.getChildText("JTSRNAME"));
					lsEntity.set_SHYXLNAME(element.getChildText("SHYXLNAME"));
					lsEntity.set_ZJSNLNAME(element.getChildText("ZJSNLNAME"));
					lsEntity.set_USERNAME(element.getChildText("USERNAME"));
					LSObj.add(lsEntity);
				}

				ReturnResult customerReturn = new ReturnResult("0", "",
						LSObj);
				return customerReturn;
			}
			else
			{
				ReturnResult customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, LSObj);
				return customerReturn;
			}
			
		}

	}

	/**
	 * 查询家庭保障
	 * 
	 * @return
	 */
	public ReturnResult getJiaTingBaoZhangInfo(String id) {
		// Family records for one CUSTNO, one JiaTingBaoZhangInfoEntity per item, with the empty
		// list returned on either failure code.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_FAMLIYINFO_SELECT;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();		
		Element elCustList;
		List<?> lstCustTZ;
		StringBuffer sb;
		WSUnit unitRtn;
		ArrayList<JiaTingBaoZhangInfoEntity> JTObj = new ArrayList<JiaTingBaoZhangInfoEntity>();

		sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", xmlText(id)));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())// 交易失败，即网络失败
		{
			ReturnResult customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					JTObj);
			return customerReturn;
		} else {
			if (!("-1".equals(unitRtn.ResultCode))) {

				elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				lstCustTZ = elCustList.getChildren();

				for (int i = 0; i < lstCustTZ.size(); i++) {
					JiaTingBaoZhangInfoEntity lsEntity = new JiaTingBaoZhangInfoEntity();
					Element element = (Element) lstCustTZ.get(i);
					lsEntity.set_USERNAME(element.getChildText("USERNAME"));
					lsEntity.set_LSBH(element.getChildText("LSBH"));
					lsEntity.set_CUSTNO(element.getChildText("CUSTNO"));
					lsEntity.set_JLSJ(element.getChildText("JLSJ"));
					lsEntity.set_CYXM(element.getChildText("CYXM"));
					lsEntity.set_XB(element.getChildText("XB"));
					lsEntity.set_NL(element.getChildText("NL"));
					lsEntity.set_HYZK(element.getChildText("HYZK"));
					lsEntity.set_JS(element.getChildText("JS"));
					lsEntity.set_BZLX(element.getChildText("BZLX"));
					lsEntity.set_NJBF(element.getChildText("NJBF"));
					lsEntity.set_BZ(element.getChildText("BZ"));
					lsEntity.set_CHANNEL(element.getChildText("CHANNEL"));
					lsEntity.set_SUBCHANNEL(element.getChildText("SUBCHANNEL"));
					lsEntity.set_MOD_UID(element.getChildText("MOD_UID"));
					lsEntity.set_MOD_DATE(element.getChildText("MOD_DATE"));
					// The *NAME children are read here but not by getCustFamilyUpdateInfo, which
					// fills only the code fields plus ISMOD.
					lsEntity.set_XBNAME(element.getChildText("XBNAME"));
					lsEntity.set_HYZKNAME(element.getChildText("HYZKNAME"));
					lsEntity.set_JSNAME(element.getChildText("JSNAME"));
					lsEntity.set_BZLXNAME(element.getChildText("BZLXNAME"));
					lsEntity.set_NJBFNAME(element.getChildText("NJBFNAME"));
					JTObj.add(lsEntity);
				}

				ReturnResult customerReturn = new ReturnResult("0", "",
						JTObj);
				return customerReturn;
			}
			else
			{
				ReturnResult customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, JTObj);
				return customerReturn;
			}
			
		}

	}

	/**
	 * 个人流水编号查询详细个人信息
	 * 
	 * @return
	 */
	public ReturnResult GeRenXiangXiByLSBH(String lsbh) {
		// Fetches records by LSBH. Unlike the list-returning lookups, both failure results carry a
		// null payload instead of an empty list, so callers must check the code before touching
		// the data.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_ARCHIVESCUSTINFOLSBH;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();		
		Element elCustList;
		List<?> lstCustTZ;
		StringBuffer sb;
		WSUnit unitRtn;
		ArrayList<GeRenLiuShuiInfoEntity> listLS = new ArrayList<GeRenLiuShuiInfoEntity>();

		sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<LSBH>%s</LSBH>", xmlText(lsbh)));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())// 交易失败，即网络失败
		{
			ReturnResult customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					null);
			return customerReturn;
		} else {
			if (!("-1".equals(unitRtn.ResultCode))) {

				// Each item becomes one entity in listLS; a reply with no items gives "0" and an
				// empty list, not null.
				elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				lstCustTZ = elCustList.getChildren();

				for (int i = 0; i < lstCustTZ.size(); i++) {
					GeRenLiuShuiInfoEntity lsEntity = new GeRenLiuShuiInfoEntity();
					Element element = (Element) lstCustTZ.get(i);

					lsEntity.set_LSBH(element.getChildText("LSBH"));
					lsEntity.set_CUSTNO(element.getChildText("CUSTNO"));
					lsEntity.set_JLSJ(element.getChildText("JLSJ"));
					lsEntity.set_HYLB(element.getChildText("HYLB"));
					lsEntity.set_ZYDM(element.getChildText("ZYDM"));
					lsEntity.set_ZW(element.getChildText("ZW"));
					lsEntity.set_SR(element.getChildText("SR"));
					lsEntity.set_AHLX(element.getChildText("AHTYPE"));
					lsEntity.set_AH(element.getChildText("AH"));
					lsEntity.set_BZ(element.getChildText("BZ"));
					lsEntity.set_CHANNEL(element.getChildText("CHANNEL"));
					lsEntity.set_SUBCHANNEL(element.getChildText("SUBCHANNEL"));
					lsEntity.set_MOD_UID(element.getChildText("MOD_UID"));
					lsEntity.set_MOD_DATE(element.getChildText("MOD_DATE"));
					lsEntity.set_MARRIAGE(element.getChildText("MARRIAGE"));
					lsEntity.set_JTSR(element.getChildText("JTSR"));
					lsEntity.set_SHYXL(element.getChildText("SHYXL"));
					lsEntity.set_ZJSNL(element.getChildText("ZJSNL"));
					// ISMOD is read here but not in getGeRenLiuShuiInfo, while that method's *NAME
					// fields are absent here.
					lsEntity.set_ISMOD(element.getChildText("ISMOD"));
					lsEntity.set_USERNAME(element.getChildText("USERNAME"));

					listLS.add(lsEntity);
				}

				ReturnResult customerReturn = new ReturnResult("0", "",
						listLS);
				return customerReturn;
			}
			else
			{
				ReturnResult customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, null);
				return customerReturn;
			}
			
		}

	}

	/**
	 * 个人流水编号查询家庭详细信息
	 * 
	 * @return
	 */
	public ReturnResult getCustFamilyUpdateInfo(String sLsbh, WSUnit info) {
		// The caller's WSUnit is overwritten with this transaction code and the login credentials.
		info.TransCode = ETransCode.XS_CUSTFAMLIYLSBH;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();		
		Element elList;
		List<?> lst;
		StringBuffer sb;
		WSUnit unitRtn;
		// Created up front so every return path, including "-2" and "-1", hands back this same
		// object, with no fields set on failure.
		JiaTingBaoZhangInfoEntity fe = new JiaTingBaoZhangInfoEntity();
		sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<LSBH>%s</LSBH>", xmlText(sLsbh)));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())// 交易失败，即网络失败
		{
			ReturnResult customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					fe);
			return customerReturn;
		} else {
			if (!("-1".equals(unitRtn.ResultCode))) {

				elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				lst = elList.getChildren();

				// Every item writes into the same fe, so with several items the last one's values
				// win; with none, fe is returned with no fields set.
				for (int i = 0; i < lst.size(); i++) {
					Element element = (Element) lst.get(i);
					fe.set_JLSJ(element.getChildText("JLSJ"));
					fe.set_CYXM(element.getChildText("CYXM"));
					fe.set_XB(element.getChildText("XB"));
					fe.set_NL(element.getChildText("NL"));
					fe.set_HYZK(element.getChildText("HYZK"));
					fe.set_JS(element.getChildText("JS"));
					fe.set_BZLX(element.getChildText("BZLX"));
					fe.set_NJBF(element.getChildText("NJBF"));
					fe.set_BZ(element.getChildText("BZ"));
					fe.set_ISMOD(element.getChildText("ISMOD"));
					fe.set_CUSTNO(element.getChildText("CUSTNO"));
					fe.set_USERNAME(element.getChildText("USERNAME"));
					fe.set_MOD_UID(element.getChildText("MOD_UID"));
				}

				ReturnResult customerReturn = new ReturnResult("0", "",
						fe);
				return customerReturn;
			}
			else
			{
				ReturnResult customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, fe);
				return customerReturn;
			}
			
		}

	}

	/**
	 * 新增家庭成员保障信息
	 * 
	 * @return
	 */
	public ReturnResult getCustFamilyAddInfo(String sLsbhs, String sCustNo, String sCyxm,
			String sSex, String sAge, String sHyzk, String sRole,
			String sBzlx, String sNjbf, String sBz, String sOptType, WSUnit info) {
		// Adds or edits a family-member entry depending on sOptType and returns the LSBH reported
		// in the reply as the payload.
		info.TransCode = ETransCode.XS_ArchivesFamliyInfo_MOD;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();		
		Element elList;
		List<?> lst;
		StringBuffer sb;
		WSUnit unitRtn;
		// Starts as "" so both failure results carry "" rather than null, and so a success with no
		// PARAMLIST items also yields "".
		String sLsbh = "";
		sb = new StringBuffer();
		sb.append("<ARCHIVESFAMLIYINFO>");
		// LSBH is sent only when sOptType is not "0". With "0" the request omits it; any other
		// value, including null, sends sLsbhs. OPTTYPE always carries sOptType as given.
		if(!"0".equals(sOptType)){
			sb.append(String.format("<LSBH>%s</LSBH>", xmlText(sLsbhs)));
		}
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", xmlText(sCustNo)));
		sb.append(String.format("<CYXM>%s</CYXM>", xmlText(sCyxm)));
		sb.append(String.format("<XB>%s</XB>", xmlText(sSex)));
		sb.append(String.format("<NL>%s</NL>", xmlText(sAge)));
		sb.append(String.format("<HYZK>%s</HYZK>", xmlText(sHyzk)));
		sb.append(String.format("<JS>%s</JS>", xmlText(sRole)));
		sb.append(String.format("<BZLX>%s</BZLX>", xmlText(sBzlx)));
		sb.append(String.format("<NJBF>%s</NJBF>", xmlText(sNjbf)));
		sb.append(String.format("<BZ>%s</BZ>", xmlText(sBz)));
		sb.append(String.format("<OPTTYPE>%s</OPTTYPE>", xmlText(sOptType)));
		sb.append("</ARCHIVESFAMLIYINFO>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())// 交易失败，即网络失败
		{
			ReturnResult customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					sLsbh);
			return customerReturn;
		} else {
			if (!("-1".equals(unitRtn.ResultCode))) {

				// This reply is read from PARAMLIST, not DATAITEMLIST.
				elList = unitRtn.getOutputDataNode().getChild("PARAMLIST");
				lst = elList.getChildren();

				// Each item overwrites sLsbh, so only the last item's LSBH is returned.
				for (int i = 0; i < lst.size(); i++) {
					Element element = (Element) lst.get(i);
					sLsbh = element.getChildText("LSBH");
				}

				ReturnResult customerReturn = new ReturnResult("0", "",
						sLsbh);
				return customerReturn;
			}
			else
			{
				ReturnResult customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, sLsbh);
				return customerReturn;
			}
			
		}

	}

	/**
	 * 删除家庭成员信息
	 * 
	 * @return
	 */
	public ReturnResult DeleteCustFamilyUpdateInfo(String sLsbh, WSUnit info) {
		// Deletes by LSBH; no output data is read, so success returns a null payload and only the
		// code tells the outcome.
		info.TransCode = ETransCode.XS_ArchivesFamliyInfo_DELETE;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();		
		StringBuffer sb;
		WSUnit unitRtn;
		sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<LSBH>%s</LSBH>", xmlText(sLsbh)));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())// 交易失败，即网络失败
		{
			ReturnResult customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					null);
			return customerReturn;
		} else {
			if (!("-1".equals(unitRtn.ResultCode))) {

				ReturnResult customerReturn = new ReturnResult("0", "",
						null);
				return customerReturn;
			}
			else
			{
				ReturnResult customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, null);
				return customerReturn;
			}
			
		}

	}

	/**
	 * 保存或新增个人客户流水
	 * 
	 * @param lsObj
	 *            个人流水实体
	 * @param sAddOrEdit
	 *            新增或修改 1为修改 0为新增
	 * @return
	 */
	public ReturnResult SaveGeRenLiuShuiInfo(GeRenLiuShuiInfoEntity lsObj,
			String sAddOrEdit) {
		// sAddOrEdit decides both whether LSBH is sent and the OPTTYPE value.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_KHDA_TJ;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		StringBuffer sb;
		WSUnit unitRtn;
		sb = new StringBuffer();
		sb.append("<ARCHIVESCUSTINFO>");
		// Only "1" includes LSBH; "0" and any other value send none, while OPTTYPE still carries
		// sAddOrEdit as given.
		if ("1".equals(sAddOrEdit))
		{
			sb.append(String.format("<LSBH>%s</LSBH>", xmlText(lsObj.get_LSBH())));
		}
		// CUSTNO is always written; unlike the fields below it is not tested with isNullOrEmpty
		// first.
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", xmlText(lsObj.get_CUSTNO())));
		// Each optional field is appended only when StringUtil.isNullOrEmpty reports false for its
		// value, so a skipped field is left out of the request entirely rather than sent as an
		// empty element.
		if(!StringUtil.isNullOrEmpty(lsObj.get_HYLB())){
			sb.append(String.format("<HYLB>%s</HYLB>", xmlText(lsObj.get_HYLB())));
		}
		if(!StringUtil.isNullOrEmpty(lsObj.get_JLSJ())){
			sb.append(String.format("<JLSJ>%s</JLSJ>", xmlText(lsObj.get_JLSJ())));
		}
		
		if(!StringUtil.isNullOrEmpty(lsObj.get_ZYDM())){
			sb.append(String.format("<ZYDM>%s</ZYDM>", xmlText(lsObj.get_ZYDM())));
		}
		if(!StringUtil.isNullOrEmpty(lsObj.get_ZW())){
			sb.append(String.format("<ZW>%s</ZW>", xmlText(lsObj.get_ZW())));
		}
		if(!StringUtil.isNullOrEmpty(lsObj.get_SR())){
			sb.append(String.format("<SR>%s</SR>", xmlText(lsObj.get_SR())));
		}
		if(!StringUtil.isNullOrEmpty(lsObj.get_AHLX())){
			// The entity's AHLX value goes out under the tag AHTYPE, the name getGeRenLiuShuiInfo
			// reads it from.
			sb.append(String.format("<AHTYPE>%s</AHTYPE>", xmlText(lsObj.get_AHLX())));
		}
		if(!StringUtil.isNullOrEmpty(lsObj.get_AH())){
			sb.append(String.format("<AH>%s</AH>", xmlText(lsObj.get_AH())));
		}
		if(!StringUtil.isNullOrEmpty(lsObj.get_BZ())){
			sb.append(String.format("<BZ>%s</BZ>", xmlText(lsObj.get_BZ())));
		}
		if(!StringUtil.isNullOrEmpty(lsObj.get_MARRIAGE())){
			sb.append(String.format("<MARRIAGE>%s</MARRIAGE>", xmlText(lsObj.get_MARRIAGE())));
		}
		if(!StringUtil.isNullOrEmpty(lsObj.get_JTSR())){
			sb.append(String.format("<JTSR>%s</JTSR>", xmlText(lsObj.get_JTSR())));
		}
		if(!StringUtil.isNullOrEmpty(lsObj.get_SHYXL())){
			sb.append(String.format("<SHYXL>%s</SHYXL>", xmlText(lsObj.get_SHYXL())));
		}
		if(!StringUtil.isNullOrEmpty(lsObj.get_ZJSNL())){
			sb.append(String.format("<ZJSNL>%s</ZJSNL>", xmlText(lsObj.get_ZJSNL())));
		}
		sb.append(String.format("<OPTTYPE>%s</OPTTYPE>", xmlText(sAddOrEdit)));
		sb.append("</ARCHIVESCUSTINFO>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())// 交易失败，即网络失败
		{
			ReturnResult customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					null);
			return customerReturn;
		} else {
			if (!("-1".equals(unitRtn.ResultCode))) {

				// Success is decided twice: ResultCode must not be "-1", and then the LSBH in the
				// first PARAMLIST item must not be "-1" either.
				Element elCustList = unitRtn.getOutputDataNode().getChild("PARAMLIST");
				List<?> lstCustTZ = elCustList.getChildren();
				ArrayList<GeRenLiuShuiInfoEntity> listLS = new ArrayList<GeRenLiuShuiInfoEntity>();
				for (int i = 0; i < lstCustTZ.size(); i++) {
					GeRenLiuShuiInfoEntity lsEntity = new GeRenLiuShuiInfoEntity();
					Element element = (Element) lstCustTZ.get(i);

					lsEntity.set_LSBH(element.getChildText("LSBH"));

					listLS.add(lsEntity);
				}
				// Only index 0 is checked. For example, a reply whose first LSBH is "-1" returns
				// "-1" with ResultMsg even though ResultCode passed; later items never affect the
				// outcome.
				if (!("-1".equals(listLS.get(0).get_LSBH()))) {

					ReturnResult customerReturn = new ReturnResult("0", "",
							null);
					return customerReturn;
				}
				else
				{
					ReturnResult customerReturn = new ReturnResult("-1",
									unitRtn.ResultMsg, null);
					return customerReturn;
				}
			}
			else
			{
				ReturnResult customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, null);
				return customerReturn;
			}
			
		}

	}

	/**
	 * 按流水编号删除个人客户流水
	 * 
	 * @param lsbh
	 *            流水编号
	 * @return
	 */

	public ReturnResult DeleteByLSBH(String lsbh) {
		// Removes a record by LSBH and reads no output data; success and both failures all return
		// a null payload.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_KHDA_SC;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();		
		StringBuffer sb;
		WSUnit unitRtn;
		sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<LSBH>%s</LSBH>", xmlText(lsbh)));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())// 交易失败，即网络失败
		{
			ReturnResult customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					null);
			return customerReturn;
		} else {
			// Any ResultCode other than "-1" counts as success, since nothing in the reply body is
			// examined.
			if (!("-1".equals(unitRtn.ResultCode))) {

				ReturnResult customerReturn = new ReturnResult("0", "",
						null);
				return customerReturn;
			}
			else
			{
				ReturnResult customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, null);
				return customerReturn;
			}
			
		}

	}

	/** 客户模块 -结束 **/
	
	public ReturnResult UpdateOfficialCustInfo(String qq, String wx,
			String email, String other, String sBZ, String sSmokeStatus,
			String sCustSbFlag, String sCustDriveLicense,
			String sCustDriveLicenseLevel, String strZydm, String custno,
			WSUnit info) {

		// Sends CUSTNO and ten changeable fields under UPDATECUSTLIST, as updateCust does, but
		// leaves out the name, sex, birthday, paper, phone and address fields.
		info.TransCode = ETransCode.YDCF_ZSKH_XG;
		info.UserName =  SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		Element el;
		List<?> custList;
		ReturnResult customerReturn;
		WSUnit unitRtn;
		List<CustomerInfoEntity> list = new ArrayList<CustomerInfoEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<UPDATECUSTLIST>");
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", xmlText(custno)));
		sb.append(String.format("<QQ>%s</QQ>", xmlText(qq)));
		sb.append(String.format("<WX>%s</WX>", xmlText(wx)));
		sb.append(String.format("<EMAIL>%s</EMAIL>", xmlText(email)));
		sb.append(String.format("<OTHER>%s</OTHER>", xmlText(other)));
		sb.append(String.format("<BZ>%s</BZ>", xmlText(sBZ)));
		sb.append(String.format("<XYZT>%s</XYZT>", xmlText(sSmokeStatus)));
		sb.append(String.format("<SFYSB>%s</SFYSB>", xmlText(sCustSbFlag)));
		sb.append(String.format("<JZ>%s</JZ>", xmlText(sCustDriveLicense)));
		sb.append(String.format("<ZJCX>%s</ZJCX>", xmlText(sCustDriveLicenseLevel)));		
		sb.append(String.format("<ZYDM>%s</ZYDM>", xmlText(strZydm)));
		sb.append("</UPDATECUSTLIST>");
		try {
			// As in insertCustInfo, an input failure returns "-9" with the exception message
			// before any service call.
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			customerReturn = new ReturnResult("-9", e.getMessage(),
					list);
			return customerReturn;
		}
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			customerReturn = new ReturnResult("-2", unitRtn.ResultMsg,
					list);
		} else {
			// Only "-1" is a service error here; every other code parses DATAITEMLIST into
			// FLAG-carrying entities, as insertCustInfo does.
			if ("-1".equals(unitRtn.ResultCode)) {
				customerReturn = new ReturnResult("-1",
						unitRtn.ResultMsg, list);
			} else {
				el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				custList = el.getChildren();
				for (int i = 0; i < custList.size(); i++) {
					CustomerInfoEntity customer = new CustomerInfoEntity();
					customer.setSfcz(((Element) custList.get(i))
							.getChildText("FLAG"));
					list.add(customer);
				}
				customerReturn = new ReturnResult("0", "", list);
			}
		}
		return customerReturn;
	}
	
}
