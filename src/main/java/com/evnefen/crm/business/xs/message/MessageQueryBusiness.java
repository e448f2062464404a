/*
 * Looks up policy information through one remote query transaction in three ways: by policy
 * number, by customer name, or by applicant number. Each method builds a PARAMLIST request holding
 * the escaped search key and a FLAG. It puts that request into a new WSUnit along with the
 * XS_XINXI_QUERY code and the logged-in user's id and password, then sends it through CallService.
 * The reply is checked in a fixed order, hasTrans first and ResultCode second, before the children
 * of DATAITEMLIST are copied field by field into MessageQueryEntity objects. No state is kept
 * between calls, so the three methods do not affect one another.
 */
package com.evnefen.crm.business.xs.message;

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

/**
 * @Title:信息查询
 *
 */
public class MessageQueryBusiness {

	/**
	 * Replaces & first, so the entities added after it are not escaped again: "A<B&C" becomes
	 * "A&lt;B&amp;C". Null comes back as null, and String.format then writes the text "null" into
	 * the element.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	* @Title: getContNoMessage
	* @Description 根据保单号，查询保单信息。
	* @param ContNo(保单号)
	* @return ContNo(保单号)，AppntNoName（投保人姓名）,InsuredName(被保人姓名)， RelationToAppntName（被保人关系）,RiskName(险种)
	               Amnt(风险保额)，SumpRem(已缴保费)，PayYears(缴费方式),PayCount(缴费次数)，PayToDate(下期缴费日期)
	*/
	public static ReturnResult getContNoMessage(String ContNo) {
		// A new WSUnit per call, so credentials and input from one query never carry over into
		// another.
		WSUnit info = new WSUnit();

		info.TransCode = ETransCode.XS_XINXI_QUERY;

		// Both credentials come from the current login user; if getLoginUser returns null these
		// lines throw before any request is built.
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		List<MessageQueryEntity> list = new ArrayList<MessageQueryEntity>();
		
		StringBuffer sb = new StringBuffer();
		
		//将保单号置为查询条件
		sb.append("<PARAMLIST>");
		// The key is escaped so that characters such as < or & in the policy number cannot break
		// the PARAMLIST markup; FLAG 0 goes with BDH, while the other two methods send 1 with
		// CUSTNAME and 2 with APPNTNO.
		sb.append(String.format("<BDH>%s</BDH>", escapeXml(ContNo)));
		sb.append(String.format("<FLAG>%s</FLAG>", 0));			
		sb.append("</PARAMLIST>");

		try {
			// Input rejected here becomes result code -9 carrying the exception's message, and the
			// service is never called.
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), "");
		}

		WSUnit unitRtn = CallService.callService(info);
		
		// The caller gets -2 when the reply reports no transaction, -1 with the service's message
		// when ResultCode is -1, and 0 with the entity list otherwise; both failure results carry
		// an empty string in place of a list.
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "", "");
		}

		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, "");
		}
		
		// 获取保单信息数据结果列表
		Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		
		// A successful reply must contain a DATAITEMLIST element, because getChild returns null
		// when it is absent and getChildren would then throw; an empty DATAITEMLIST still yields
		// code 0 with an empty list.
		List<?> listXZEL = elCustList.getChildren();
		
		for (int i = 0; i < listXZEL.size(); i++) {
			
			MessageQueryEntity entity = new MessageQueryEntity();
			
			// Each child is cast to a JDOM Element, and getChildText returns null for any tag the
			// item lacks, so missing fields reach the entity as null.
			Element elmentxz = (Element) listXZEL.get(i);
			
			//保单号
			entity.setContNo(elmentxz.getChildText("CONTNO"));
			//投保人姓名
			entity.setAppNtNoName(elmentxz.getChildText("APPNTNAME"));
			//投保人编号
			entity.setAppNtNo(elmentxz.getChildText("APPNTNO"));

			//被保人姓名
			entity.setInsuredName(elmentxz.getChildText("INSUREDNAME"));
			//被保人关系
			entity.setRelationToAppNtName(elmentxz.getChildText("RELATIONTOAPPNTNAME"));
			//险种
			entity.setRiskName(elmentxz.getChildText("RISKNAME"));
			//风险保额
			entity.setAmnt(elmentxz.getChildText("AMNT"));
			//已缴保费
			entity.setSumpRem(elmentxz.getChildText("SUMPREM"));
			//缴费方式---标准保费---即是期缴件还是趸缴件
			entity.setPayYears(elmentxz.getChildText("PAYYEARS"));
			//缴费次数
			entity.setPayCount(elmentxz.getChildText("PAYCOUNT"));
			//下期缴费日期
			entity.setPayToDate(elmentxz.getChildText("PAYTODATE"));

			// The entity order in the list follows the order of the items in the reply.
			list.add(entity);

		}
		return new ReturnResult("0", "", list);
	}

	/**
	* @Title: getUserNameMessage
	* @Description 根据客户姓名，查询保单信息
	* @param CustName(客户姓名)
	* @return ContNo(保单号)，AppntNoName（投保人姓名）,InsuredName(被保人姓名)， RelationToAppntName（被保人关系）
				CustName(客户姓名),CustAge(客户年龄),IsCmbcCustoner(是否我行客户)，RiskName(险种)
                 Amnt(风险保额)，SumpRem(已缴保费)，PayYears(缴费方式),PayCount(缴费次数)，PayToDate(下期缴费日期)
	*/
	public static ReturnResult getUserNameMessage(String CustName) {

		WSUnit info = new WSUnit();

		info.TransCode = ETransCode.XS_XINXI_QUERY;

		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		List<MessageQueryEntity> list = new ArrayList<MessageQueryEntity>();
		
		StringBuffer sb = new StringBuffer();
		
		//将客户姓名置为查询条件
		sb.append("<PARAMLIST>");
		// Same request shape as the policy-number query, but the escaped name goes in CUSTNAME
		// with FLAG 1.
		sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", escapeXml(CustName)));
		sb.append(String.format("<FLAG>%s</FLAG>", 1));
		sb.append("</PARAMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), "");
		}

		WSUnit unitRtn = CallService.callService(info);
		
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "", "");
		}

		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, "");
		}
		
		// 获取保单信息数据结果列表
		Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");;
		
		// The first child of DATAITEMLIST is never turned into an entity: with three items the
		// loop reads indexes 1 and 2 and returns two entities, while the other two methods start
		// at index 0.
		List<?> listXZEL = elCustList.getChildren();
		
		// 从第二项开始读取
		for (int i = 1; i < listXZEL.size(); i++) {
		
		MessageQueryEntity entity = new MessageQueryEntity();
		
		// Besides the policy fields, this query also reads SEX, CUSTAGE, CUSTNO, CUSTNAME and
		// ISCMBCCUSTOMER from each item.
		Element elmentxz = (Element) listXZEL.get(i);

		//合同号
		entity.setContNo(elmentxz.getChildText("CONTNO"));
		//性别
		entity.setSex(elmentxz.getChildText("SEX"));
		//年龄
		entity.setCustAge(elmentxz.getChildText("CUSTAGE"));
		//客户编号
		entity.setCustNo(elmentxz.getChildText("CUSTNO"));
		//投保人编号，为空时取ACCCUSTNO
		if(StringUtil.isNullOrEmpty(elmentxz.getChildText("APPNTNO"))){
			// ACCCUSTNO takes the applicant number's place only when StringUtil.isNullOrEmpty
			// accepts the APPNTNO text; for example, an item with an empty APPNTNO and ACCCUSTNO
			// "X" gives the entity an applicant number of "X".
			entity.setAppNtNo(elmentxz.getChildText("ACCCUSTNO"));
		}else{
			//投保人编号
			entity.setAppNtNo(elmentxz.getChildText("APPNTNO"));
		}
		//投保人姓名
		entity.setAppNtNoName(elmentxz.getChildText("APPNTNAME"));

		//客户姓名
		entity.setCustName(elmentxz.getChildText("CUSTNAME"));
		//被保人姓名
		entity.setInsuredName(elmentxz.getChildText("INSUREDNAME"));
		//被保人关系
		entity.setRelationToAppNtName(elmentxz.getChildText("RELATIONTOAPPNTNAME"));
		//险种
		entity.setRiskName(elmentxz.getChildText("RISKNAME"));
		//风险保额
		entity.setAmnt(elmentxz.getChildText("AMNT"));
		//已缴保费
		entity.setSumpRem(elmentxz.getChildText("SUMPREM"));
		//缴费方式---标准保费---即是期缴件还是趸缴件
		entity.setPayYears(elmentxz.getChildText("PAYYEARS"));
		//缴费次数
		entity.setPayCount(elmentxz.getChildText("PAYCOUNT"));
		//下期缴费日期
		entity.setPayToDate(elmentxz.getChildText("PAYTODATE"));
		//是否我行客户
		entity.setIsCmbcCustoner(elmentxz.getChildText("ISCMBCCUSTOMER"));

		list.add(entity);

		}
		
		return new ReturnResult("0", "", list);

	}
	
	/**
	* @Title: getAppNtNoMessage
	* @Description 根据投保人编号，查询保单信息
	* @param AccCustNo(投保人编号)
	* @return ContNo(保单号)，AppntNoName（投保人姓名）,InsuredName(被保人姓名)， RelationToAppntName（被保人关系）
	               RiskName(险种)，Amnt(风险保额)，SumpRem(已缴保费)，PayYears(缴费方式),PayCount(缴费次数)，PayToDate(下期缴费日期)
	*/
 	public static ReturnResult getAppNtNoMessage(String AccCustNo){

		WSUnit info = new WSUnit();

		info.TransCode = ETransCode.XS_XINXI_QUERY;

		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		List<MessageQueryEntity> list = new ArrayList<MessageQueryEntity>();
		
		StringBuffer sb = new StringBuffer();
		
		//将投保人编号置为查询条件
		sb.append("<PARAMLIST>");
		// The applicant number is sent in APPNTNO with FLAG 2.
		sb.append(String.format("<APPNTNO>%s</APPNTNO>", escapeXml(AccCustNo)));
		sb.append(String.format("<FLAG>%s</FLAG>", 2));		
		sb.append("</PARAMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), "");
		}

		WSUnit unitRtn = CallService.callService(info);
		
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "", "");
		}

		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, "");
		}
		
		// 获取保单信息数据结果列表
		Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");;
		
		List<?> listXZEL = elCustList.getChildren();
		
		for (int i = 0; i < listXZEL.size(); i++) {
			
			MessageQueryEntity entity = new MessageQueryEntity();
			
			// The fields read here are the same eleven that getContNoMessage reads, so both
			// queries fill the same entity fields.
			Element elmentxz = (Element) listXZEL.get(i);
			
			//保单号
			entity.setContNo(elmentxz.getChildText("CONTNO"));
			//投保人姓名
			entity.setAppNtNoName(elmentxz.getChildText("APPNTNAME"));
			//被保人姓名
			entity.setInsuredName(elmentxz.getChildText("INSUREDNAME"));
			//投保人编号
			entity.setAppNtNo(elmentxz.getChildText("APPNTNO"));
			//被保人关系
			entity.setRelationToAppNtName(elmentxz.getChildText("RELATIONTOAPPNTNAME"));
			//险种
			entity.setRiskName(elmentxz.getChildText("RISKNAME"));
			//风险保额
			entity.setAmnt(elmentxz.getChildText("AMNT"));
			//已缴保费
			entity.setSumpRem(elmentxz.getChildText("SUMPREM"));
			//缴费方式---标准保费---即是期缴件还是趸缴件
			entity.setPayYears(elmentxz.getChildText("PAYYEARS"));
			//缴费次数
			entity.setPayCount(elmentxz.getChildText("PAYCOUNT"));
			//下期缴费日期
			entity.setPayToDate(elmentxz.getChildText("PAYTODATE"));
			
			list.add(entity);
		}
		return new ReturnResult("0", "", list);
	}	
}
