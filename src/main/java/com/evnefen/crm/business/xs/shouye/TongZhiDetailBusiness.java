/*
 * Loads the full detail of one notice chosen by its id. The id is sent as NOTICEID, and each child
 * of the reply's NOTICELIST becomes a TongZhiEntity read tag by tag, together with a map of its
 * attached files. Unlike the notice list query, this reply uses named child tags instead of
 * delimited text. Codes -2 and -1 return the empty list with the reply's message, and code 0
 * returns the filled list.
 */
package com.evnefen.crm.business.xs.shouye;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.shouye.TongZhiEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class TongZhiDetailBusiness {
	/**
	 * 获取业务人员的通知详细信息
	 */
	public ReturnResult selectById(String noticeid) {

		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_Android_NoticeXX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<TongZhiEntity> TZObj = new ArrayList<TongZhiEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// A null id is written as the text null by %s.
		sb.append(String.format("<NOTICEID>%s</NOTICEID>", noticeid));

		sb.append("</PARAMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, TZObj);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, TZObj);
		} else {
			Element elOut = unitRtn.getOutputDataNode();
			// Every NOTICELIST child is read, so the result is a list even though only one id is
			// requested.
			Element elCustList = elOut.getChild("NOTICELIST");
			List<Element> lstCustTZ = elCustList.getChildren();
			for (int i = 0; i < lstCustTZ.size(); i++) {
				TongZhiEntity TZentity = new TongZhiEntity();
				Element element = lstCustTZ.get(i);
				// getChildText returns null for any tag an entry lacks; the ORGIDS tag is stored
				// in the RECORGIDS field.
				TZentity.set_NOTICEID(element.getChildText("NOTICEID"));
				TZentity.set_NOTICETYPE(element.getChildText("NOTICETYPE"));
				TZentity.set_TITLE(element.getChildText("TITLE"));
				TZentity.set_CONTENT(element.getChildText("CONTENT"));
				TZentity.set_RECORGIDS(element.getChildText("ORGIDS"));
				TZentity.set_IMPORTANCE(element.getChildText("IMPORTANCE"));
				TZentity.set_URGENCY(element.getChildText("URGENCY"));
				TZentity.set_ENDDATE(element.getChildText("ENDDATE"));
				TZentity.set_SENDERID(element.getChildText("SENDERID"));
				TZentity.set_CRETIME(element.getChildText("CRETIME"));
				TZentity.set_CREORG(element.getChildText("CREORG"));
				TZentity.set_ROLEIDS(element.getChildText("ROLEIDS"));
				TZentity.set_EMPIDS(element.getChildText("EMPIDS"));
				TZentity.set_ORGNAMES(element.getChildText("ORGNAMES"));
				TZentity.set_EMPNAMES(element.getChildText("EMPNAMES"));
				TZentity.set_FLAGSTATUS(element.getChildText("FLAGSTATUS"));

				// Each entry must have a FILES child, and each child of FILES adds one
				// FILEID-to-FILENAME pair.
				List<Element> lst = element.getChild("FILES").getChildren();
				Map<String, String> map = new HashMap<String, String>();
				for (int j = 0; j < lst.size(); j++) {
					Element ic = lst.get(j);
					String fileId = ic.getChildText("FILEID");
					String fileName = ic.getChildText("FILENAME");
					// A repeated FILEID overwrites the earlier name, and the HashMap keeps no
					// order among the files.
					map.put(fileId, fileName);
				}
				TZentity.set_files(map);
				TZObj.add(TZentity);
			}
			return new ReturnResult("0", "", TZObj);
		}
	}

}
