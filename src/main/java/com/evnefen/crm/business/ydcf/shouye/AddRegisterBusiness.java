/*
 * Saves, lists and deletes sign-in records through WSUnit transactions sent by CallService with
 * the logged-in user's credentials. AddRegisterRecord and getRegisterRecord return ReturnResult
 * codes "0", "-1", "-2" and "-9" for the caller to handle. deleteRegister returns nothing and
 * reports every outcome as a Toast on the LocalRegisterActivity given to the constructor, so only
 * an instance built with that constructor can delete.
 */
package com.evnefen.crm.business.ydcf.shouye;

import android.widget.Toast;

import com.evnefen.crm.activity.ydcfactivity.LocalRegisterActivity;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.shouye.SearchRegisterEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class AddRegisterBusiness {

	/**
	 * Used only by deleteRegister to show Toast messages.
	 */
	private LocalRegisterActivity context;

	/**
	 * Leaves context null, which is enough for saving and listing but not for deleteRegister's
	 * Toasts.
	 */
	public AddRegisterBusiness() {
	}

	public AddRegisterBusiness(LocalRegisterActivity context) {
		this.context = context;
	}

	/**
	 * 转义节点文本中的XML特殊字符
	 * 
	 * @param value 节点文本
	 * @return 转义后的文本
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added for < and > are not escaped a
		// second time; quotes are left alone, so the result is fit only for element text.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	
	/**
	 * 保存新增的签到记录
	 * 
	 * @param address 签到地址
	 * @param signtime 签到时间
	 * @return 
	 */
	
	public ReturnResult AddRegisterRecord(String address,String signtime){
		
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XSREGISTERUPLOAD;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<ADDRESS>%s</ADDRESS>",escapeXml(address)));
		// The time goes in SINGTIME, the same tag name getRegisterRecord reads from each returned
		// row.
		sb.append(String.format("<SINGTIME>%s</SINGTIME>",escapeXml(signtime)));
		
		sb.append("</PARAMLIST>");
		
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// The input-check failure returns "" as data, while the service failures below return
			// null.
			return new ReturnResult("-9", e.getMessage(),"");
		}
		WSUnit unitRtn = CallService.callService(info);
		
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg,null);
		} else if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg,null);
		} else {

			Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<?> lst = elList.getChildren();
			// The flag defaults to "1" when no row comes back; otherwise it is the first row's
			// FLAG, which is null if that tag is absent.
			String flag = "1";
			if (lst == null || lst.size() <=0){
				flag = "1";
			}else{
			    Element el = (Element)lst.get(0);
			    flag = el.getChildText("FLAG");
			}
			return new ReturnResult("0", "", flag);
		}
		
	}
	
	
	/**
	 * 获取签到记录
	 * 
	 * @return 签到记录列表
	 */
	public ReturnResult getRegisterRecord(){
		
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XSREGISTERSEARCH;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		StringBuffer sb = new StringBuffer();
		// The query input is an empty DATAITEMLIST, not the PARAMLIST used by the other requests.
		sb.append("<DATAITEMLIST>");
		
		sb.append("</DATAITEMLIST>");
		
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), null);
		}
		
		WSUnit unitRtn = CallService.callService(info);
		
		
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg,null);
		}

		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg,null);
		} else {
			
			List<SearchRegisterEntity> signRecordList = new ArrayList<SearchRegisterEntity>(); 
			
			Element signRecord = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<?> signList = signRecord.getChildren();
			
			// Each returned row becomes one SearchRegisterEntity built from its ID, SINGTIME and
			// ADDRESS children, in the order received.
			for (int i = 0; i < signList.size(); i++) {
				
				SearchRegisterEntity userLocation = new SearchRegisterEntity(); 
				
				Element element = (Element) signList.get(i);
				
				userLocation.setRegisterId(element.getChildText("ID"));
				userLocation.setRegisterTime(element.getChildText("SINGTIME"));
				userLocation.setRegisterAddress(element.getChildText("ADDRESS"));
				
				signRecordList.add(userLocation);
			}
			return new ReturnResult("0", "", signRecordList);
		}
	}
	
	/**
	 * 删除签到记录
	 * 
	 * @param id 签到记录ID
	 */
	public void deleteRegister(String id){
		
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XSREGISTERDELETE;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<ID>%s</ID>",escapeXml(id)));
		
		sb.append("</PARAMLIST>");
		
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// An input-check failure shows its message and returns without calling the service.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		WSUnit unitRtn = CallService.callService(info);
		
		// Both failure cases show the service's ResultMsg.
		if (!unitRtn.hasTrans()) {
			Toast.makeText(context, unitRtn.ResultMsg, Toast.LENGTH_LONG).show();
		} else if ("-1".equals(unitRtn.ResultCode)) {
			Toast.makeText(context, unitRtn.ResultMsg, Toast.LENGTH_LONG).show();
		} else {

			Element el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List<?> custList = el.getChildren();
			// Shows one Toast per returned row: FLAG "1" gives "删除成功", and any other value,
			// including a missing FLAG, gives "删除失败"; no rows means no message at all.
			for (int i = 0; i < custList.size(); i++) {
				String flag = ((Element) custList.get(i)).getChildText("FLAG");
				if("1".equals(flag)){
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
				}
	  }
	}
		
	}
	
}
