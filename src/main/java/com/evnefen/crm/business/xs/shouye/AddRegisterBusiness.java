/*
 * Handles the logged-in user's sign-in and sign-out records on the service: upload one record,
 * fetch the list, or delete one by ID. Each method builds an XML parameter string and hands
 * CallService a WSUnit with the user's employee ID and password. It then reads the DATAITEMLIST
 * children of the reply. Upload and fetch return a ReturnResult, while deletion reports its
 * outcome only through Toast messages on the screen given to the constructor.
 */
package com.evnefen.crm.business.xs.shouye;

import android.widget.Toast;

import com.evnefen.crm.activity.xsactivity.LocalRegisterActivity;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.shouye.SearchRegisterEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

//-------------用于添加签到签退记录-----------------//
public class AddRegisterBusiness {
	/**
	 * Stays null when the no-argument constructor is used; only deleteRegister reads it.
	 */
	private LocalRegisterActivity context;

	public AddRegisterBusiness() {
	}

	/** context: the screen on which deleteRegister shows its messages. */
	public AddRegisterBusiness(LocalRegisterActivity context) {
		this.context = context;
	}

	/**
	 * Returns data "1" when the reply list is empty. Otherwise it returns the FLAG text of the
	 * first item, which JDOM gives as null if that child is missing. Input and transport failures
	 * return -9, -2 or -1 with no data.
	 */
	public ReturnResult AddRegisterRecord(String signaddress, String signtime) {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XSREGISTERUPLOAD;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();

		sb.append("<PARAMLIST>");
		sb.append(String.format("<ADDRESS>%s</ADDRESS>", signaddress));
		// getRegisterRecord reads the same SINGTIME tag back from the search reply.
		sb.append(String.format("<SINGTIME>%s</SINGTIME>", signtime));
		sb.append("</PARAMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), "");
		}
		WSUnit unitRtn = CallService.callService(info);

		if (unitRtn.hasTrans() == false) {
			return new ReturnResult("-2", unitRtn.ResultMsg, null);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1", unitRtn.ResultMsg, null);
			} else {
				Element elList = unitRtn.getOutputDataNode();
				Element el = elList.getChild("DATAITEMLIST");
				List<Element> lst = el.getChildren();
				String flag = "1";
				if (lst != null && lst.size() > 0) {
					flag = lst.get(0).getChildText("FLAG");
				}
				return new ReturnResult("0", "", flag);
			}
		}
	}
	
	public ReturnResult getRegisterRecord() {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XSREGISTERSEARCH;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		StringBuffer sb = new StringBuffer();

		// Unlike the other requests, this one sends an empty DATAITEMLIST element instead of a
		// PARAMLIST.
		sb.append("<DATAITEMLIST>");
		sb.append("</DATAITEMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), null);
		}
		WSUnit unitRtn = CallService.callService(info);

		if (unitRtn.hasTrans() == false) {
			return new ReturnResult("-2", unitRtn.ResultMsg, null);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1", unitRtn.ResultMsg, null);
			} else {
				List<SearchRegisterEntity> signRecordList = new ArrayList<SearchRegisterEntity>();
				Element signRecord = unitRtn.getOutputDataNode();
				Element el = signRecord.getChild("DATAITEMLIST");
				List<Element> signList = el.getChildren();
				// Each item becomes one entity built from its ID, SINGTIME and ADDRESS children.
				// An empty list still returns code 0.
				for (int i = 0; i < signList.size(); i++) {
					SearchRegisterEntity userLocation = new SearchRegisterEntity();
					Element element = signList.get(i);
					userLocation.setRegisterId(element.getChildText("ID"));
					userLocation.setRegisterTime(element.getChildText("SINGTIME"));
					userLocation.setRegisterAddress(element.getChildText("ADDRESS"));
					signRecordList.add(userLocation);
				}
				return new ReturnResult("0", "", signRecordList);
			}
		}
	}
	
	/**
	 * Returns nothing; the outcome reaches the user only through Toast messages shown on context.
	 */
	public void deleteRegister(String id) {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XSREGISTERDELETE;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		List<SearchRegisterEntity> signRecordList = new ArrayList<SearchRegisterEntity>();
		
		StringBuffer sb = new StringBuffer();

		sb.append("<PARAMLIST>");
		sb.append(String.format("<ID>%s</ID>", id));
		sb.append("</PARAMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		WSUnit unitRtn = CallService.callService(info);

		if (unitRtn.hasTrans() == false) {
			Toast.makeText(context, unitRtn.ResultMsg, Toast.LENGTH_LONG).show();
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				Toast.makeText(context, unitRtn.ResultMsg, Toast.LENGTH_LONG).show();
			} else {
				Element el = unitRtn.getOutputDataNode();
				Element elCustList = el.getChild("DATAITEMLIST");
				List<Element> custList = elCustList.getChildren();
				// One Toast is shown per returned item. FLAG "1" reads as deleted, and anything
				// else, including a missing FLAG, reads as failed. An empty list shows no message.
				for (int i = 0; i < custList.size(); i++) {
					Element custEL = custList.get(i);
					String flag = custEL.getChildText("FLAG");
					if("1".equals(flag)){
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}
				}
			}

		}
	}
}
