package com.evnefen.crm.business.ydcf.shouye;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.ydcf.shouye.YejiTXEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

// Reply (0601): OutputData/DATAITEMLIST, one §-text item per row "QJBF§QJJS§JZBF" (at least 3 fields); the home page shows the first.
public class YeJiTXBussiness {
	/**
	 * 获取业绩提醒(优财富首页)
	 */
	public ReturnResult getYeJiInfo_YDCF() {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_YJTX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<YejiTXEntity> YJObj = new ArrayList<YejiTXEntity>();
		try {
			info.setInputDataByCheck(String.format("<PARAMLIST><YWYID>%s</YWYID></PARAMLIST>",
					SysEmpuser.getLoginUser().getEmpId()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, YJObj);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, YJObj);
		}
		// A reply without DATAITEMLIST, or a row with fewer than 3 fields, throws; ShouYeActivity
		// catches that and tells the user the figures could not be fetched.
		List<?> lst = unitRtn.getOutputDataNode().getChild("DATAITEMLIST").getChildren();
		for (int i = 0; i < lst.size(); i++) {
			String[] aryItem = ((Element) lst.get(i)).getText().split("§", -1);
			YejiTXEntity yjEntity = new YejiTXEntity();
			yjEntity.setQJBF(aryItem[0]);
			yjEntity.setQJJS(aryItem[1]);
			yjEntity.setJZBF(aryItem[2]);
			YJObj.add(yjEntity);
		}
		return new ReturnResult("0", "", YJObj);
	}
}
