/*
 * Loads the industry and occupation code table from the service and serves it from two static
 * lists. init sends an SJ_HYZY transaction as the login user and splits each returned item into
 * code and title. It then sorts four-character codes into lstIndustry and longer ones into
 * lstOccupational. getAllIndustry and getOccupational call init while those lists are null, so a
 * failed load leaves them null and is tried again on the next call.
 */
package com.evnefen.crm.business.sys;

import com.evnefen.crm.entity.sys.SysIndOccEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * <pre>
 * 类名称：SysIndOcc
 * 类描述：行业和职业 
 * </pre>
 */
public class SysIndOcc extends SysIndOccEntity
{
	public static List<SysIndOcc> lstIndustry = null;
	public static List<SysIndOcc> lstOccupational = null;
	private static void init()
	{
		WSUnit info = new WSUnit();
		info.UserName = SysEmpuser.getLoginUser().getPERSON_CODE();
		info.Password = SysEmpuser.getLoginUser().getPASSWORD();
		info.TransCode = ETransCode.SJ_HYZY;
		WSUnit unitRtn = CallService.callService(info);
		List<SysIndOcc> list = new ArrayList<SysIndOcc>();
		// A missing reply or a -1 code returns early and leaves both static lists as they were.
		if (!unitRtn.hasTrans() || "-1".equals(unitRtn.ResultCode)) {
			return ;
		}
		Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		List<?> lst = elList.getChildren();
		SysIndOcc entity;
		for (int i = 0; i < lst.size(); i++)
		{
			Element elment = (Element) lst.get(i);
			// The -1 limit keeps trailing empty fields, so an item whose title is blank still
			// gives an element at index 1.
			String[] aryItem = elment.getText().split("§", -1);
			entity = new SysIndOcc();
			entity.setOccupationalCode(aryItem[0]);//代码
			entity.setOccupationalTitle(aryItem[1]); //名称
			list.add(entity);
		}
		
		// 4位代码为行业，更长的为职业
		if(lstIndustry==null||lstOccupational==null)
		{
			lstIndustry = new ArrayList<SysIndOcc>();
			lstOccupational= new ArrayList<SysIndOcc>();
			for (int i = 0; i < list.size(); i++)
			{
				entity = list.get(i);
				if (!StringUtil.isNullOrEmpty(entity.getOccupationalCode()))
				{
					// Empty codes and codes shorter than four characters go into neither list.
					if (entity.getOccupationalCode().length() == 4)
					{
						lstIndustry.add(entity);
					}
					else if (entity.getOccupationalCode().length() > 4)
					{
						lstOccupational.add(entity);
					}
				}
			}
		}
		
	}
	/**
	 * 行业 集合
	 * @return List<SysIndOcc>
	 */
	public static List<SysIndOcc> getAllIndustry()
	{
		if(lstIndustry==null)
		{
			init();
		}
		return lstIndustry;
	}
	/**
	 * 职业 集合 
	 * @param industryType 行业编码
	 * @return List<SysIndOcc>
	 */
	public static List<SysIndOcc> getOccupational(String industryType) {
		
		if(lstIndustry==null||lstOccupational==null)
		{
			init();
		}
		List<SysIndOcc> lstOcc;
		if (StringUtil.isNullOrEmpty(industryType))
		{
			// An empty industry code returns the shared static list itself rather than a filtered
			// copy.
			lstOcc = lstOccupational;
		}
		else
		{
			lstOcc = new ArrayList<SysIndOcc>();
			int iSize = lstOccupational == null ? 0 : lstOccupational.size();
			
			for (int i = 0; i < iSize; i++)
			{
				SysIndOcc sysIndOcc = lstOccupational.get(i);
				// This is a prefix match: industry "0101" keeps occupation codes such as "010105".
				if (industryType.equals((sysIndOcc.OccupationalCode).substring(0,industryType.length())))
				{
					lstOcc.add(sysIndOcc);
				}
			}
		}
		return lstOcc;
	}
	
	@Override
	public String toString()
	{
		return OccupationalTitle;
	}
	
}
