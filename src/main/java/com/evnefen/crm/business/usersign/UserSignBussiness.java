/*
 * Wraps the sign-in web-service calls. Each public method fills a WSUnit with a transaction code
 * and the logged-in user's id and password, builds a PARAMLIST XML string, passes it to
 * setInputDataByCheck, sends it through CallService and maps the reply to a ReturnResult. The
 * result codes are the same in all five methods: "-9" when setInputDataByCheck throws, "-2" when
 * the reply has no transaction, "-1" when the service returns ResultCode "-1", and "0" with the
 * parsed data otherwise. Successful replies are read under the DATAITEMLIST child of the output
 * node. A user must be logged in first, because SysEmpuser.getLoginUser() is dereferenced at once.
 */
package com.evnefen.crm.business.usersign;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.usersign.UserLocationEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class UserSignBussiness 
{
	/**
	 * 转义XML文本中的特殊字符
	 */
	private static String escapeXml(String value)
	{
		// User text goes through this before it is placed between XML tags. Only &, < and > are
		// replaced, so quotes pass through unchanged.
		if (value == null)
		{
			return null;
		}
		// The ampersand goes first so that the entities added afterwards are not escaped again.
		// For example, < becomes &lt; rather than &amp;lt;. A null value is returned as null, and
		// String.format then writes it as the text null.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * 获取系统时间
	 */
	public ReturnResult getSysTime()
	{
		WSUnit unitRtn = null;
		WSUnit info = new WSUnit();
		ReturnResult result = null;

		info.TransCode = ETransCode.GET_SYSTIME;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		// No parameters are needed, so the body is the empty pair <PARAMLIST></PARAMLIST>.
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append("</PARAMLIST>");

		try 
		{
			info.setInputDataByCheck(sb.toString());
		} 
		catch (Exception e) 
		{
			return new ReturnResult("-9", e.getMessage(), null);
		}

		unitRtn = CallService.callService(info);

		// hasTrans is checked before ResultCode, so a failed transport is reported as "-2"
		// whatever ResultCode holds.
		if (!unitRtn.hasTrans())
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
			// The time is read at DATAITEMLIST, then ITEM, then SYSTIME under the output node.
			// getChild returns the first match, so only the first ITEM counts. A missing SYSTIME
			// makes getChildText give null as the data.
			Element el = unitRtn.getOutputDataNode();
			// 标记位
			String sTime = "";
			
			Element elList = el.getChild("DATAITEMLIST");
			Element elItem = elList.getChild("ITEM");

			sTime = elItem.getChildText("SYSTIME");

			// 正常
			result = new ReturnResult("0", "", sTime);

		}
		return result;
	}

	/**
	 * 获取签到列表
	 */
	@SuppressWarnings("unchecked")
	public ReturnResult getSignRecord(String searchKey)
	{
		WSUnit unitRtn = null;
		WSUnit info = new WSUnit();
		ReturnResult result = null;

		info.TransCode = ETransCode.GET_SIGN_LIST;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// For example, a search key of A<B is sent as <SEARCHKEY>A&lt;B</SEARCHKEY>.
		sb.append(String.format("<SEARCHKEY>%s</SEARCHKEY>", escapeXml(searchKey)));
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

		// 提交
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())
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
			List<UserLocationEntity> signRecordList = new ArrayList<UserLocationEntity>();
			Element signRecord = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			// getChildren returns every child element, whatever its name, in document order, and
			// each becomes one entity. An empty DATAITEMLIST gives code "0" with an empty list.
			List<Element> signList = signRecord.getChildren();
			for (int i = 0; i < signList.size(); i++)
			{
				UserLocationEntity userLocation = new UserLocationEntity();
				Element ele = signList.get(i);
				// Only id, sign time, address and coordinates are filled here. The employee name
				// stays unset, unlike in getAllSignedList.
				userLocation.setId(ele.getChildText("ID"));
				userLocation.setSignTime(ele.getChildText("SIGNTIME"));
				userLocation.setAddress(ele.getChildText("ADDRESS"));
				userLocation.setLongitude(ele.getChildText("LONGITUDE"));
				userLocation.setLatitude(ele.getChildText("LATITUDE"));
				
				signRecordList.add(userLocation);
			}
			result = new ReturnResult("0", "", signRecordList);
		}
		return result;
	}
	
	/**
	 * 新增签到信息
	 */
	@SuppressWarnings("unchecked")
	public ReturnResult createSignRecord(String address, String longitude, String latitude) 
	{
		WSUnit unitRtn = null;
		WSUnit info = new WSUnit();
		ReturnResult result = null;

		info.TransCode = ETransCode.CREAT_SIGN_RECORD;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// Each value is escaped first, so an address of No.5 & Main goes out as <ADDRESS>No.5
		// &amp; Main</ADDRESS>.
		sb.append(String.format("<ADDRESS>%s</ADDRESS>", escapeXml(address)));
		sb.append(String.format("<LONGITUDE>%s</LONGITUDE>", escapeXml(longitude)));
		sb.append(String.format("<LATITUDE>%s</LATITUDE>", escapeXml(latitude)));
		sb.append("</PARAMLIST>");

		try 
		{
			info.setInputDataByCheck(sb.toString());
		} 
		catch (Exception e) 
		{
			// This failure carries an empty string as data, where the network and service failures
			// below carry null.
			return new ReturnResult("-9", e.getMessage(), "");
		}

		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())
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
			// 成功后返回标记位，无数据时为"1"
			Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<Element> lst = elList.getChildren();
			// "1" is returned when the reply lists no item. Otherwise the FLAG text of the first
			// item is used and any further items are ignored, so a first item without FLAG yields
			// null.
			String flag = "1";
			if (lst != null && lst.size() > 0) 
			{
				flag = lst.get(0).getChildText("FLAG");
			}
			result = new ReturnResult("0", "", flag);
		}
		return result;
	}
	
	/**
	 * 获取没有签到的列表
	 */
	@SuppressWarnings("unchecked")
	public ReturnResult getAllUnsignedUser() 
	{
		WSUnit unitRtn = null;
		WSUnit info = new WSUnit();
		ReturnResult result = null;

		info.TransCode = ETransCode.GET_UNSIGNED_USER;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// The EMPID parameter repeats the logged-in user's id that is also sent as UserName.
		sb.append(String.format("<EMPID>%s</EMPID>", SysEmpuser.getLoginUser().getEmpId()));
		sb.append("</PARAMLIST>");

		try 
		{
			info.setInputDataByCheck(sb.toString());
		}
		catch (Exception ex)
		{
			// 数据一致性校验错误
			return new ReturnResult("-9", ex.getMessage(), "");
		}

		// 提交
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())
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
			List<UserLocationEntity> list = new ArrayList<UserLocationEntity>();
			Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<Element> unsignList = elList.getChildren();
			for (int i = 0; i < unsignList.size(); i++)
			{
				UserLocationEntity entity = new UserLocationEntity();
				Element ele = unsignList.get(i);
				// Only the name and phone number are filled for each unsigned user; the location
				// fields stay unset.
				entity.setEmpName(ele.getChildText("EMPNAME"));
				entity.setPhoneNum(ele.getChildText("PHONENUM"));
				
				list.add(entity);
			}
			result = new ReturnResult("0", "", list);
		}

		return result;
	}

	/**
	 * 获取所有签到的位置信息
	 */
	@SuppressWarnings("unchecked")
	public ReturnResult getAllSignedList() 
	{
		WSUnit unitRtn = null;
		WSUnit info = new WSUnit();
		ReturnResult result = null;

		info.TransCode = ETransCode.GET_SIGNED_USER;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<EMPID>%s</EMPID>", SysEmpuser.getLoginUser().getEmpId()));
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

		// 提交
		unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans())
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
			List<UserLocationEntity> signRecordList = new ArrayList<UserLocationEntity>();
			// Parsed like getSignRecord: one entity per child of DATAITEMLIST, and an empty list
			// when there are none.
			Element signRecord = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<Element> signList = signRecord.getChildren();
			for (int i = 0; i < signList.size(); i++) 
			{
				UserLocationEntity userLocation = new UserLocationEntity();
				Element ele = signList.get(i);
				userLocation.setId(ele.getChildText("ID"));
				// The service's USERNAME element is stored as the entity's employee name, so these
				// entries record who signed as well as where and when.
				userLocation.setEmpName(ele.getChildText("USERNAME"));
				userLocation.setSignTime(ele.getChildText("SIGNTIME"));
				userLocation.setAddress(ele.getChildText("ADDRESS"));
				userLocation.setLongitude(ele.getChildText("LONGITUDE"));
				userLocation.setLatitude(ele.getChildText("LATITUDE"));

				signRecordList.add(userLocation);
			}
			// 正常
			result = new ReturnResult("0", "", signRecordList);
		}

		return result;
	}
}
