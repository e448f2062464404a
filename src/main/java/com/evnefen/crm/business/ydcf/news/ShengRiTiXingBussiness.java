/*
 * Fetches the birthday reminders for the logged-in agent through transaction YDCF_SRTX and turns
 * each returned item into a ShengRiTiXingEntity. Result codes follow the same scheme as the other
 * reminder queries: "-2" when hasTrans() is false, "-1" when ResultCode is "-1", and "0"
 * otherwise.
 */
package com.evnefen.crm.business.ydcf.news;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.ydcf.news.ShengRiTiXingEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * 生日提醒
 *
 * getShengRiTiXinginfo
 */
public class ShengRiTiXingBussiness {
	/**
	 * 
	 * getShengRiTiXinginfo
	 * 生日提醒查询  WSunit入参
	 * @return
	 */
	public ReturnResult getShengRiTiXinginfo(){
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_SRTX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		// A new list per call, so repeated calls never accumulate rows, unlike the instance lists
		// in FuWuTiXingBussiness.
		ArrayList<ShengRiTiXingEntity> SRObj = new ArrayList<ShengRiTiXingEntity>();
		StringBuffer sb = new StringBuffer();    
		
		sb.append("<PARAMLIST>");
		// The employee id goes in a YEYID tag, not the YWYID tag the other reminder queries send.
		sb.append(String.format("<YEYID>%s</YEYID>", SysEmpuser.getLoginUser().getEmpId()));
		sb.append("</PARAMLIST>");      
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
        WSUnit unitRtn=CallService.callService(info);
        if(!unitRtn.hasTrans()){
        	return new ReturnResult("-2", unitRtn.ResultMsg, SRObj);
        }
        /*如果返回标志不为-1返回一个returnMsg*/
        if(!"-1".equals(unitRtn.ResultCode)){
		Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		List lstCustTZ = elCustList.getChildren();	 
			for(int i=0;i<lstCustTZ.size();i++){					
				ShengRiTiXingEntity yjEntity = new ShengRiTiXingEntity();
				Element element = (Element) lstCustTZ.get(i);		
				// Each item is one customer as eight §-separated fields. The -1 limit keeps
				// trailing empties, so "C§N§M§B§§§§" still yields eight entries, the last four
				// empty; an item with fewer than eight fields throws
				// ArrayIndexOutOfBoundsException.
				String[] aryItem = element.getText().split("§",-1);
				yjEntity.setCUSTOMERNO(aryItem[0]);                     //客户号
				yjEntity.setCUSTOMERNAME(aryItem[1]);                    ////客户姓名
				yjEntity.setAPPNTSEXNAME(aryItem[2]);                     //性别
				yjEntity.setBIRTHDAY(aryItem[3]);                     //生日
				yjEntity.setMOBILEPHONE(aryItem[4]);                      //移动电话
				yjEntity.setDWDH(aryItem[5]);                      //单位电话
				yjEntity.setPHONE(aryItem[6]);                      //家庭电话
				yjEntity.setISONE(aryItem[7]);   
				SRObj.add(yjEntity); 
				}
			return new ReturnResult("0", "", SRObj);
		}
		return new ReturnResult("-1", unitRtn.ResultMsg, SRObj);
		}
	}
