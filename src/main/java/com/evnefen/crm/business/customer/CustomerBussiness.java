/*
 * Calls a remote transaction service for customer records. Each public method puts the login
 * user's id and password into a WSUnit, sets a transaction code, builds an XML parameter string
 * with escaped values, sends it through CallService and maps the reply into a ReturnResult. Codes
 * follow one pattern: "-9" when setInputDataByCheck rejects the input, "-2" when the reply has no
 * transaction, "-1" (and "-999" in insert and update) copied from the service with its message,
 * and "0" with parsed data otherwise. Search and detail lookups build CustomerEntity objects from
 * the DATAITEMLIST children; insert, delete and update return a FLAG string.
 */
package com.evnefen.crm.business.customer;

import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.customer.CustomerEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * 客户管理业务
 *
 */
public class CustomerBussiness {

	// 转义XML特殊字符，null保持原样
	private static String escapeXml(Object value) {
		// The ampersand is replaced first so that the entities added by later replacements are not
		// escaped again; for example a&<b becomes a&amp;&lt;b. A null comes back as null, which
		// String.format then writes as the text "null" inside the tag.
		if (value == null) {
			return null;
		}
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	public ReturnResult getCustomerList(String searchKey) {
		// The list is created up front, so every outcome, failures included, returns a non-null
		// list that is empty unless parsing succeeds.
		List<CustomerEntity> lst = new ArrayList<CustomerEntity>();
		WSUnit info = new WSUnit();

		// Credentials are read from the logged-in user on every call.
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		info.TransCode = ETransCode.QZKH_SEARCH;

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<SEARCHKEY>%s</SEARCHKEY>", escapeXml(searchKey)));
		sb.append("</PARAMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), lst);
		}

		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, lst);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1", unitRtn.ResultMsg, lst);
			} else {
				// Each child of DATAITEMLIST is one customer. Its fields are copied by tag name,
				// and getChildText yields null for an absent tag.
				Element custinfo = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");

				List<Element> khList = custinfo.getChildren();

				for (int i = 0; i < khList.size(); i++) {
					CustomerEntity khSearch = new CustomerEntity();
					Element element = khList.get(i);
					khSearch.setCustomerId(element.getChildText("CUSTNO"));
					khSearch.setCustName(element.getChildText("CUSTNAME"));
					khSearch.setSex(element.getChildText("SEX"));

					// FIN_KHLY 字典项--客户来源
					SysCode code = SysCode.getCode("FIN_KHLY", element.getChildText("KHLY"));
					if(code != null) {
						khSearch.setCustSource(code.toString());
					} else {
						khSearch.setCustSource("");
					}

					khSearch.setMobile(element.getChildText("MOBILEPHONE"));
					khSearch.setHomePhone(element.getChildText("HOMEPHONE"));
					khSearch.setOfficePhone(element.getChildText("OFFICEPHONE"));
					// Card type is resolved in the same way through its own dictionary, again
					// falling back to an empty string.
					code = SysCode.getCode("FIN_XContacts_PaperType", element.getChildText("CARDTYPE"));
					if(code != null) {
						khSearch.setCardType(code.toString());
					} else {
						khSearch.setCardType("");
					}
					khSearch.setCardNo(element.getChildText("CARDNO"));
					khSearch.setIsLock(element.getChildText("LOCKEDFLAG"));
					lst.add(khSearch);
				}
				return new ReturnResult("0","",lst);
			}
		}
	}


	public ReturnResult insertCustInfo(CustomerEntity cust) {
		WSUnit info = new WSUnit();

		// The request has no CUSTNO, whereas updateCust sends one first to name the record; the
		// other tags appear in the same order in both.
		info.TransCode =ETransCode.QZKH_TJ;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();
		sb.append("<CUSTLIST>");
		sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", escapeXml(cust.getCustName())));
		sb.append(String.format("<SEX>%s</SEX>", escapeXml(cust.getSex())));
		sb.append(String.format("<PAPERTYPE>%s</PAPERTYPE>", escapeXml(cust.getCardType())));
		sb.append(String.format("<PAPERNO>%s</PAPERNO>", escapeXml(cust.getCardNo())));
		sb.append(String.format("<BRITHDAY>%s</BRITHDAY>", escapeXml(cust.getBirthday())));
		sb.append(String.format("<KHLY>%s</KHLY>", escapeXml(cust.getCustSource())));
		sb.append(String.format("<MOBILEPHONE>%s</MOBILEPHONE>", escapeXml(cust.getMobile())));
		sb.append(String.format("<PHONE>%s</PHONE>", escapeXml(cust.getHomePhone())));
		sb.append(String.format("<DWDH>%s</DWDH>", escapeXml(cust.getOfficePhone())));
		sb.append(String.format("<ADDRESS>%s</ADDRESS>", escapeXml(cust.getAddress())));
		sb.append(String.format("<QQ>%s</QQ>", escapeXml(cust.getQqNo())));
		sb.append(String.format("<EMAIL>%s</EMAIL>", escapeXml(cust.getEmail())));
		sb.append(String.format("<WX>%s</WX>", escapeXml(cust.getWxNo())));
		sb.append(String.format("<BZ>%s</BZ>", escapeXml(cust.getComment())));
		sb.append(String.format("<OTHER>%s</OTHER>", escapeXml(cust.getOther())));
		sb.append(String.format("<XYZT>%s</XYZT>", escapeXml(cust.getSmokeStatus())));
		sb.append(String.format("<SFYSB>%s</SFYSB>", escapeXml(cust.getSocialSecurityFlag())));
		sb.append(String.format("<JZ>%s</JZ>", escapeXml(cust.getDriveLicenseFlag())));
		sb.append(String.format("<ZJCX>%s</ZJCX>", escapeXml(cust.getDriveLicenseLevel())));
		sb.append(String.format("<ZYDM>%s</ZYDM>",escapeXml(cust.getCareerSecond())));
		sb.append(String.format("</CUSTLIST>"));

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// An input-check failure returns an empty string as data, while the service-error
			// branches below return null.
			return new ReturnResult("-9",e.getMessage(),"");
		}

		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2",unitRtn.ResultMsg,null);
		} else {
			if("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1",unitRtn.ResultMsg,null);
			} else if("-999".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-999",unitRtn.ResultMsg,null);
			} else {
				Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				List lst = elList.getChildren();
				// FLAG defaults to "1" when no items come back; with several items each pass
				// overwrites it, so the last one wins: items with FLAG 0 then 1 give "1".
				String flag = "1";
				for(int i = 0; i < lst.size(); i++) {
					flag = ((Element)lst.get(i)).getChildText("FLAG");
				}
				return new ReturnResult("0","",flag);
			}
		}
	}

	/**
	 * Fetches one customer's details through the ACCCUSTNO parameter. The data is null when
	 * DATAITEMLIST is empty; otherwise only the first item is read.
	 */
	public ReturnResult getGeRenXinxiById(String custno) {
		WSUnit info = new WSUnit();

		info.TransCode = ETransCode.CUST_BASE_INFO;

		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		CustomerEntity customer = null;

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<ACCCUSTNO>%s</ACCCUSTNO>", escapeXml(custno)));
		sb.append("</PARAMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9",e.getMessage(),null);
		}

		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2",unitRtn.ResultMsg,null);
		} else {
			if("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1",unitRtn.ResultMsg,null);
			} else {
				Element elCustList= unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				List lstCustTZ = elCustList.getChildren();
				if(lstCustTZ != null && lstCustTZ.size() > 0) {
					customer = new CustomerEntity();
					Element element = (Element)lstCustTZ.get(0);
					customer.setCustomerId(element.getChildText("CUSTNO"));
					customer.setCustName(element.getChildText("CUSTNAME"));
					customer.setSex(element.getChildText("SEX"));
					// Unlike getCustomerList, source and card type are stored as raw codes with no
					// dictionary lookup, and the mobile, birthday, paper and phone fields come
					// from the CRM-prefixed tags.
					customer.setCustSource(element.getChildText("KHLY"));
					customer.setMobile(element.getChildText("CRMMOBILEPHONE"));
					customer.setBirthday(element.getChildText("CRMBRITHDAY"));
					customer.setCardType(element.getChildText("CRMPAPERTYPE"));
					customer.setCardNo(element.getChildText("CRMPAPERNO"));
					customer.setHomePhone(element.getChildText("CRMPHONE"));
					customer.setOfficePhone(element.getChildText("CRMDWDH"));
					customer.setAddress(element.getChildText("CRMADDRESS"));
					customer.setQqNo(element.getChildText("QQ"));
					customer.setEmail(element.getChildText("EMAIL"));
					customer.setWxNo(element.getChildText("WX"));
					customer.setComment(element.getChildText("BZ"));
					customer.setOther(element.getChildText("OTHER"));
					customer.setSmokeStatus(element.getChildText("XYZT"));
					customer.setSocialSecurityFlag(element.getChildText("SFYSB"));
					customer.setDriveLicenseFlag(element.getChildText("JZ"));
					customer.setDriveLicenseLevel(element.getChildText("ZJCX"));
					customer.setCareerSecond(element.getChildText("ZYDM"));
				}
				return new ReturnResult("0","",customer);
			}
		}
	}

	public ReturnResult deleteCustomer(String custno) {

		WSUnit info = new WSUnit();

		info.TransCode = ETransCode.QZKH_SC;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();
		sb.append("<DELETECUSTLIST>");
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(custno)));
		// ACCCUSTNO is always sent empty, so only CUSTNO identifies the record to delete.
		sb.append(String.format("<ACCCUSTNO>%s</ACCCUSTNO>", ""));
		sb.append("</DELETECUSTLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9",e.getMessage(),null);
		}

		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2",unitRtn.ResultMsg,null);
		} else {
			if("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1",unitRtn.ResultMsg,null);
			} else {
				Element elCustList= unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				// Only the first ITEM child is read for its FLAG.
				Element el = elCustList.getChild("ITEM");
				String flag = el.getChildText("FLAG");
				return new ReturnResult("0","",flag);
			}
		}

	}

	public ReturnResult updateCust(CustomerEntity cust) {

		WSUnit info = new WSUnit();

		info.TransCode = ETransCode.QZKH_UPDATE;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();
		sb.append("<UPDATECUSTLIST>");
		// CUSTNO comes first to name the record being changed; the remaining tags match
		// insertCustInfo.
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(cust.getCustomerId())));
		sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", escapeXml(cust.getCustName())));
		sb.append(String.format("<SEX>%s</SEX>", escapeXml(cust.getSex())));
		sb.append(String.format("<PAPERTYPE>%s</PAPERTYPE>", escapeXml(cust.getCardType())));
		sb.append(String.format("<PAPERNO>%s</PAPERNO>", escapeXml(cust.getCardNo())));
		sb.append(String.format("<BRITHDAY>%s</BRITHDAY>", escapeXml(cust.getBirthday())));
		sb.append(String.format("<KHLY>%s</KHLY>", escapeXml(cust.getCustSource())));
		sb.append(String.format("<MOBILEPHONE>%s</MOBILEPHONE>", escapeXml(cust.getMobile())));
		sb.append(String.format("<PHONE>%s</PHONE>", escapeXml(cust.getHomePhone())));				
		sb.append(String.format("<DWDH>%s</DWDH>", escapeXml(cust.getOfficePhone())));
		sb.append(String.format("<ADDRESS>%s</ADDRESS>", escapeXml(cust.getAddress())));
		sb.append(String.format("<QQ>%s</QQ>", escapeXml(cust.getQqNo())));
		sb.append(String.format("<EMAIL>%s</EMAIL>", escapeXml(cust.getEmail())));
		sb.append(String.format("<WX>%s</WX>", escapeXml(cust.getWxNo())));
		sb.append(String.format("<BZ>%s</BZ>", escapeXml(cust.getComment())));
		sb.append(String.format("<OTHER>%s</OTHER>", escapeXml(cust.getOther())));
		sb.append(String.format("<XYZT>%s</XYZT>", escapeXml(cust.getSmokeStatus())));
		sb.append(String.format("<SFYSB>%s</SFYSB>", escapeXml(cust.getSocialSecurityFlag())));
		sb.append(String.format("<JZ>%s</JZ>", escapeXml(cust.getDriveLicenseFlag())));
		sb.append(String.format("<ZJCX>%s</ZJCX>", escapeXml(cust.getDriveLicenseLevel())));
		sb.append(String.format("<ZYDM>%s</ZYDM>",escapeXml(cust.getCareerSecond())));
		sb.append(String.format("</UPDATECUSTLIST>"));

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// As in insertCustInfo, an input-check failure carries an empty string, and the
			// service errors carry null.
			return new ReturnResult("-9",e.getMessage(),"");
		}


		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2",unitRtn.ResultMsg,null);
		} else if("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1",unitRtn.ResultMsg,null);
		} else if("-999".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-999",unitRtn.ResultMsg,null);
		} else{
			Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List lst = elList.getChildren();
			// Unlike insertCustInfo, the first item's FLAG is used, and "1" stays when the list is
			// empty.
			String flag = "1";
			if(lst != null && lst.size() > 0) {
				flag = ((Element)lst.get(0)).getChildText("FLAG");
			}
			return new ReturnResult("0","",flag);
		}
	}
}
