/*
 * Looks up service records for a date range through the XS_ServiceRecord_CustNo transaction and
 * turns each returned item into a ServiceRecordQueryEntity. Coded values are replaced by their
 * descriptions from SysCode tables. The single method fills the WSUnit handed in by the caller,
 * overwriting its transaction code and credentials with those of the logged-in user, then sends it
 * through CallService. A code that is found in its table is shown by its description, and a code
 * that is not found is kept as received, so a missing table entry never drops a value.
 */
package com.evnefen.crm.business.xs.message;

import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.message.ServiceRecordQueryEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * @Title:服务记录查询
 *
 */

public class ServiceRecordQueryBusiness {

	/**
	 * Quotes and apostrophes are left as they are, because text inside an element does not need
	 * them escaped.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	* @Title: getServiceNoteInfo
	* @Description 根据起止时间查询服务记录
	* @Output_DATAITEMLIST_BDH(保单号)， CUSTNAME(投保人姓名),CUSTNO(客户号)
	* FWXS(服务形式)， FWNR(服务内容),KHQKJL(客户情况记录)，CUSTTYPE(信贷产品客户标识),CXJYKHFL(存续及预约客户类型)，KHGX(保险单上与被保人关系),BDTYPE(保单类型)，
	* SFXYZGPF(是否需要重点评分),KHLJSFYX(客户是否接受建议),XCLXSJ(下次联系时间)，SID(计划权限主键)
	*/
    public ReturnResult getServiceNoteInfo(String startTime,String endTime,WSUnit info){
      
		// The caller's WSUnit is changed in place: after the call it holds this transaction code,
		// the login user's credentials and the date-range input.
		info.TransCode = ETransCode.XS_ServiceRecord_CustNo;

        info.UserName = SysEmpuser.getLoginUser().getEmpId();
        info.Password = SysEmpuser.getLoginUser().getPassWord();

        List<ServiceRecordQueryEntity> servicenotesearch = new ArrayList<ServiceRecordQueryEntity>();

        StringBuffer sb = new StringBuffer();

        sb.append("<PARAMLIST>");
        // Both dates go into STARTBARQ and ENDBARQ as given, after escaping; their format is not
        // checked here.
        sb.append(String.format("<STARTBARQ>%s</STARTBARQ>",escapeXml(startTime)));
        sb.append(String.format("<ENDBARQ>%s</ENDBARQ>",escapeXml(endTime)));
        sb.append("</PARAMLIST>");

        // An exception here is only printed, and execution goes on to the service call.
        try {
            info.setInputDataByCheck(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        WSUnit unitRtn = CallService.callService(info);

        if (!unitRtn.hasTrans()) {// 交易失败
            // Both failure codes return an empty list, not an empty string, and -2 also passes on
            // the reply's ResultMsg.
            return new ReturnResult("-2", unitRtn.ResultMsg, servicenotesearch);
        }else if ("-1".equals(unitRtn.ResultCode)) {// 交易失败
            return new ReturnResult("-1", unitRtn.ResultMsg, servicenotesearch);
        }else {        
		// 获取服务记录数据结果列表
		Element elOut = unitRtn.getOutputDataNode();

		List<?> lst = elOut.getChild("DATAITEMLIST").getChildren();

        for (int i = 0; i < lst.size(); i++) {
        	
        	ServiceRecordQueryEntity entity = new ServiceRecordQueryEntity();
        	
        	Element element = (Element) lst.get(i);	
	//记录日期
	entity.set_JLRQ(element.getChildText("JLRQ"));
	//投保人姓名
	entity.set_CUSTNAME(element.getChildText("CUSTNAME"));
	//保单号
	entity.set_BDH(element.getChildText("BDH"));
	//服务形式
	String sServiceNR = element.getChildText("FWXS");
	// FWXS is looked up in FIN_FWXS_FLAG; when getCode returns null, the raw code stays as the
	// value.
	SysCode servicetypecode=SysCode.getCode("FIN_FWXS_FLAG", sServiceNR);                     
	if(servicetypecode!=null)
	{
		sServiceNR=servicetypecode.toString();                     	
	}
    entity.set_FWXS(sServiceNR);
	//服务内容：按全角逗号拆分后逐项转换为代码描述
	
	String sServiceNR1 = "";
	if (!StringUtil.isNullOrEmpty(element .getChildText("FWNR"))) {
	// Items are separated by the full-width comma in the reply, but they are rejoined below with
	// an ASCII comma.
	String[] servicetype = (element.getChildText("FWNR")).split("，");
	for (int j = 0; j < servicetype.length; j++) {
			SysCode servicecontentcode=SysCode.getCode("MGT_SERVERSTEPS_FWNR", servicetype[j]);  
			// Unlike the other coded fields, which use toString(), each content item shows
			// CodeDesc; for example, FWNR "A，B" with A described as "X" and B unknown builds
			// "X,B,", and the trim below makes it "X,B".
			sServiceNR1 = sServiceNR1+(servicecontentcode!=null?servicecontentcode.CodeDesc:servicetype[j])+",";
			}
	// A FWNR made only of full-width commas splits into an empty array, so the string stays empty;
	// this guard keeps substring(0, -1) from being called.
	if (!StringUtil.isNullOrEmpty(sServiceNR1)) {
	sServiceNR1 = sServiceNR1.substring(0, sServiceNR1.length()-1);
	}

	}
	entity.set_FWNR(sServiceNR1);

	//客户情况记录
	entity.set_KHQKJL(element.getChildText("KHQKJL"));
	//信贷客户分类	
	SysCode custtypecode=SysCode.getCode("FIN_XDCHKHFL_FLAG", element.getChildText("CUSTTYPE"));  	                  
	// The same lookup-or-raw rule applies to the coded fields that follow, each with its own code
	// table.
	entity.set_CUSTTYPE(custtypecode!=null?custtypecode.toString():element.getChildText("CUSTTYPE"));  	
	//存续及预约客户分类
	custtypecode=SysCode.getCode("FIN_CXJYKHFL_FLAG", element.getChildText("CXJYKHFL"));  	                  
	entity.set_CXJYKHFL(custtypecode!=null?custtypecode.toString():element.getChildText("CXJYKHFL"));  	
	//投保人与被保人关系
	SysCode KHGXcode=SysCode.getCode("FIN_KHGX_CODE", element.getChildText("KHGX"));
	entity.set_KHGX(KHGXcode!=null?KHGXcode.toString():element.getChildText("KHGX"));
	//保单类型
	SysCode bdflcode=SysCode.getCode("FIN_BDTYPE_FLAG", element.getChildText("BDTYPE"));
	entity.set_BDTYPE(bdflcode!=null?bdflcode.toString():element.getChildText("BDTYPE"));
	//是否需要重点评分
	SysCode isneedcode=SysCode.getCode("MGT_SERVERSTEPS_SFXYZGPF", element.getChildText("SFXYZGPF"));	
	entity.set_SFXYZGPF(isneedcode!=null?isneedcode.toString():element.getChildText("SFXYZGPF"));
	//是否接受建议
	SysCode khjlsfyxcode=SysCode.getCode("MGT_SERVERSTEPS_KHLJSFYX", element.getChildText("KHLJSFYX"));	
	entity.set_KHLJSFYX(khjlsfyxcode!=null?khjlsfyxcode.toString():element.getChildText("KHLJSFYX"));
	
	//下次联系日期
	entity.set_XCLXSJ(element.getChildText("XCLXSJ"));
	//客户编号
	entity.set_CUSTNO(element.getChildText("CUSTNO"));
	//下次联系日期
	entity.set_XCLXSJ(element.getChildText("XCLXSJ"));
	//客户编号
	entity.set_CUSTNO(element.getChildText("CUSTNO"));
	//计划sid
	entity.set_SID(element.getChildText("SID"));
	//修改次数
	entity.set_COPYID(element.getChildText("COPYID"));
	
	servicenotesearch.add(entity);
        }
        // Code 0 is returned with every item converted, or with an empty list when DATAITEMLIST
        // has no children.
        return new ReturnResult("0", "", servicenotesearch);
    }
    }



}
