/*
 * Wraps the visit-record web-service calls for listing a customer's visits, reading one visit,
 * saving a visit and deleting one. Each method fills a WSUnit with a transaction code and the
 * logged-in user's id and password, builds a PARAMLIST XML string from escaped values, hands it to
 * setInputDataByCheck and sends it through CallService. Replies map to ReturnResult code "-9" when
 * setInputDataByCheck throws, "-2" when no transaction came back, "-1" when the service's
 * ResultCode is "-1", and "0" with data read from the children of DATAITEMLIST.
 */
package com.evnefen.crm.business.visitrecord;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.visit.VisitRecordEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class VisitRecordBussiness 
{
	/**
	 * 转义XML文本中的特殊字符
	 */
	private static String escapeXml(String value)
	{
		// Only &, < and > are replaced, with & first so that the entities added later are not
		// escaped twice. A null value comes back as null.
		if (value == null)
		{
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	/**
	 * 获取拜访列表
	 * 
	 * @param customerId 客户ID
	 */
	@SuppressWarnings("unchecked")
	public ReturnResult getVisitRecordList(String customerId)
	{
		WSUnit unitRtn = null;
		WSUnit info = new WSUnit();
		ReturnResult result = null;
		
		
		info.TransCode = ETransCode.GY_BFJL_LIST;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		// The list exists before the request, so a successful reply with no items returns "0" with
		// an empty list rather than null.
		List<VisitRecordEntity> visitList = new ArrayList<VisitRecordEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// A null customer id is written by String.format as the text null inside CUSTNO.
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(customerId)));
		sb.append("</PARAMLIST>");
		
		try 
		{
			info.setInputDataByCheck(sb.toString());
		} 
		catch (Exception ex) 
		{
			// 数据一致性校验错误
			return new ReturnResult("-9", ex.getMessage(), null);
		}
		
		//提交
		unitRtn = CallService.callService(info);
		
		// Transport failure is tested before ResultCode, so "-2" takes precedence.
		if(!unitRtn.hasTrans()) 
		{
			// 网络错误
			result = new ReturnResult("-2", unitRtn.ResultMsg, null);
		} 
		else if ("-1".equals(unitRtn.ResultCode)) 
		{
			// 校验错误
			result = new ReturnResult("-1", unitRtn.ResultMsg, null);
		} 
		else 
		{
			// 数据
			Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<Element> lst = elList.getChildren();
			for(int i = 0 ; i < lst.size() ; i++)
			{
				VisitRecordEntity visitRecordEntity = new VisitRecordEntity();
				Element ele = lst.get(i);
				// VISITDATE fills visitTime and RECORDPATH fills recording. A missing child leaves
				// its field null, because getChildText returns null for it.
				visitRecordEntity.setVisitTime(ele.getChildText("VISITDATE"));
				visitRecordEntity.setTheme(ele.getChildText("THEME"));
				visitRecordEntity.setContent(ele.getChildText("CONTENT"));
				visitRecordEntity.setRecording(ele.getChildText("RECORDPATH"));
				visitRecordEntity.setVisitID(ele.getChildText("VISITID"));
				
				visitList.add(visitRecordEntity);
			}
			// 正常
			result = new ReturnResult("0", "", visitList);
		}
		return result;
	}
	
	
	
	/**
	 * 获取指定ID的拜访记录
	 * 
	 * @param visitId 拜访ID
	 */
	@SuppressWarnings("unchecked")
	public ReturnResult getRecordById(String visitId)
	{
		WSUnit unitRtn = null;
		WSUnit info = new WSUnit();
		ReturnResult result = null;
		
		info.TransCode = ETransCode.GY_BFJL_INFO;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// The visit id is escaped like other text, so an id of 12&3 is sent as 12&amp;3.
		sb.append(String.format("<VISITID>%s</VISITID>", escapeXml(visitId)));
		sb.append("</PARAMLIST>");
		
		try 
		{
			info.setInputDataByCheck(sb.toString());
		} 
		catch (Exception ex) 
		{
			return new ReturnResult("-9", ex.getMessage(), null);
		}
		
		//提交
		unitRtn = CallService.callService(info);
		
		if(!unitRtn.hasTrans()) 
		{
			// 网络错误
			result = new ReturnResult("-2", unitRtn.ResultMsg, null);
		} 
		else if ("-1".equals(unitRtn.ResultCode)) 
		{
			// 校验错误
			result = new ReturnResult("-1", unitRtn.ResultMsg, null);
		} 
		else 
		{
			// 数据
			Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<Element> lst = elList.getChildren();
			// Stays null when DATAITEMLIST has no children, so code "0" can come back with null
			// data, and callers must check for it.
			VisitRecordEntity visitRecordEntity = null;
			if(lst != null && lst.size() > 0)
			{
				visitRecordEntity = new VisitRecordEntity();
				// Only the first item is read; any others are ignored.
				Element ele = lst.get(0);
				visitRecordEntity.setVisitID(ele.getChildText("VISITID"));
				visitRecordEntity.setTheme(ele.getChildText("THEME"));
				visitRecordEntity.setContent(ele.getChildText("CONTENT"));
				visitRecordEntity.setVisitTime(ele.getChildText("VISITDATE"));
				visitRecordEntity.setRecording(ele.getChildText("RECORDPATH"));
			}
			// 正常
			result = new ReturnResult("0", "", visitRecordEntity);
		}
		return result;
	}
	
	
	/**
	 * 新增拜访
	 * 
	 * @param custno  客户ID
	 * @param entity  拜访记录
	 * @return 服务端返回的标记位
	 */
	@SuppressWarnings("unchecked")
	public ReturnResult insertBaiFangInfo(String custno, VisitRecordEntity entity) 
    {
    	WSUnit unitRtn = null;
		WSUnit info = new WSUnit();
		ReturnResult result = null;
		String flag = "";
		
		info.TransCode = ETransCode.GY_BFJL_UPDATE;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// A null visit id becomes an empty element, <VISITID></VISITID>, while a null theme or
		// content would be written as the text null by String.format. The recording path below is
		// handled the same way as the visit id.
		sb.append(String.format("<VISITID>%s</VISITID>", entity.getVisitID() == null ? "" : escapeXml(entity.getVisitID())));
		sb.append(String.format("<VISITTIME>%s</VISITTIME>", escapeXml(entity.getVisitTime())));
		sb.append(String.format("<THEME>%s</THEME>", escapeXml(entity.getTheme())));
		sb.append(String.format("<CONTENT>%s</CONTENT>", escapeXml(entity.getContent())));
		sb.append(String.format("<RECORDPATH>%s</RECORDPATH>", entity.getRecording() == null ? "" : escapeXml(entity.getRecording())));
		// The customer number is sent last and comes from the custno argument, not from the
		// entity.
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(custno)));
		sb.append("</PARAMLIST>");

		try 
		{
			info.setInputDataByCheck(sb.toString());
		} 
		catch (Exception e) 
		{
			return new ReturnResult("-9", e.getMessage(), null);
		}
		
		//提交
		unitRtn = CallService.callService(info);

		//服务端返回错误
		if (!unitRtn.hasTrans()) 
		{
			result = new ReturnResult("-2", unitRtn.ResultMsg, null);
		} 
		else 
		{
			// This nested check gives the same outcomes as the else-if chains in the other
			// methods.
			if ("-1".equals(unitRtn.ResultCode)) 
			{
				result = new ReturnResult("-1", unitRtn.ResultMsg, null);
			}
			else
			{
				//正常
				Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				List<Element> lst = elList.getChildren();
				// Each pass overwrites flag, so the FLAG of the last item wins. With no items,
				// flag keeps its initial empty string.
				for(int i = 0 ; i < lst.size() ; i++)
				{
					Element ele = lst.get(i);
					flag = ele.getChildText("FLAG");
				}
				result = new ReturnResult("0", "", flag);
			}
		}
		return result;
    }
    
	
	
	/**
	 * 按照拜访ID删除拜访记录
	 * 
	 * @param visitId 拜访ID
	 * @return 服务端返回的标记位
	 */
	@SuppressWarnings("unchecked")
	public ReturnResult deleteVisitInfoById(String visitId)
	{
		WSUnit unitRtn = null;
		WSUnit info = new WSUnit();
		ReturnResult result = null;
		// Starts empty, so a reply with no items returns "0" with an empty-string flag.
		String flag = "";
		
		info.TransCode = ETransCode.GY_BFJL_DEL;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<VISITID>%s</VISITID>", escapeXml(visitId)));
		sb.append("</PARAMLIST>");
		
		try 
		{
			info.setInputDataByCheck(sb.toString());
		} 
		catch (Exception e) 
		{
			return new ReturnResult("-9", e.getMessage(), null);
		}
		
		//提交
		unitRtn = CallService.callService(info);

		//服务端返回错误
		if (!unitRtn.hasTrans()) 
		{
			result = new ReturnResult("-2", unitRtn.ResultMsg, null);
		}
		else 
		{
			if ("-1".equals(unitRtn.ResultCode)) 
			{
				result = new ReturnResult("-1", unitRtn.ResultMsg, null);
			} 
			else 
			{
				// 正常
				Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				List<Element> lst = elList.getChildren();
				// As in insertBaiFangInfo, the last item's FLAG is the one returned.
				for(int i = 0 ; i < lst.size() ; i++)
				{
					Element ele = lst.get(i);
					flag = ele.getChildText("FLAG");
				}
				result = new ReturnResult("0", "", flag);
			}
		}
		return result;
	}
}
