/*
 * Fetches credit-indicator organisation statistics from a remote service, either per institution
 * (getXDZBZZBBYJJG) or per person (getXDZBZZBBYJRY). Both methods build a PARAMLIST of escaped
 * parameters and send it with the login user's credentials through CallService. They then turn
 * each DATAITEMLIST child into an XindanzhibiaoZZYJEntity by splitting its text on "§" and copying
 * the fields by position. Person rows carry two extra fields, EMPID and USERNAME, at positions 12
 * and 13, so every later index is two higher than in the institution variant. Results are "-2"
 * (not executed), "-1" (failed) or "0", always with a non-null list that is empty unless the call
 * succeeded.
 */
package com.evnefen.crm.business.xs.glbk;

import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.glbk.XindanzhibiaoZZYJEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * 
 * @ClassName: XindanzhibiaoZZBussiness
 * @Description: TODO(信贷指标组织效率,机构与个人指标)
 *
 */
public class XindanzhibiaoZZBussiness {


	private SysCode syscode;

	/**
	 * 
	 * @Description: TODO(信贷指标组织效率-信贷指标组织变形统计(机构))
	 * @param @param datesign 	日期 REPDATEYM
	 * @param @param orgid 		机构号 ORGID
	 * @param @param num		机构规模 NUM
	 * @param @param salechnlcode 销售渠道 SALECHNLCODE 
	 * @param @return 设定文件
	 * @return ReturnResult 返回类型
	 * @throws
	 */
	public ReturnResult getXDZBZZBBYJJG(String datesign, String orgid, int num, String salechnlcode) {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XDZBZZBB_YJ_JG;
		info.UserName = SysEmpuser.getLoginUser().getEmpId(); // 登录用户ID
		info.Password = SysEmpuser.getLoginUser().getPassWord(); // 登录用户密码

		ReturnResult result = null;
		ArrayList<XindanzhibiaoZZYJEntity> list = new ArrayList<>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<DATESIGN>%s</DATESIGN>", escapeXml(datesign)));
		sb.append(String.format("<ORGID>%s</ORGID>", escapeXml(orgid)));
		// num is an int, so it needs no escaping and is written in decimal; 30 becomes
		// "<NUM>30</NUM>".
		sb.append(String.format("<NUM>%s</NUM>", num));
		sb.append(String.format("<SALECHNLCODE>%s</SALECHNLCODE>", escapeXml(salechnlcode)));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		WSUnit unitRtn = CallService.callService(info);
		// hasTrans() false means the transaction never ran; the service message is returned with
		// code "-2" and the empty list.
		if (!unitRtn.hasTrans()) {
			result = new ReturnResult("-2", unitRtn.ResultMsg, list);
		} else {
			// Only ResultCode "-1" is treated as failure; any other value goes on to parse the
			// reply.
			if ("-1".equals(unitRtn.ResultCode)) {
				result = new ReturnResult("-1", unitRtn.ResultMsg, list);
			} else {
				Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				List<?> lst = elList.getChildren();
				for (int i = 0; i < lst.size(); i++) {
					XindanzhibiaoZZYJEntity entity = new XindanzhibiaoZZYJEntity();
					Element element = (Element) lst.get(i);
					// The limit of -1 keeps trailing empty fields, so a row ending in "§§" still
					// fills its last indices with "". A row needs at least 29 fields (indices
					// 0–28); a shorter one throws ArrayIndexOutOfBoundsException.
					String[] aryItem = element.getText().split("§", -1);
					entity.setORGID(aryItem[0]);
					entity.setJGMC(aryItem[1]);
					entity.setORGID1(aryItem[2]);
					entity.setJGMC1(aryItem[3]);
					entity.setORGID2(aryItem[4]);
					entity.setJGMC2(aryItem[5]);
					entity.setORGID3(aryItem[6]);
					entity.setJGMC3(aryItem[7]);
					entity.setORGID4(aryItem[8]);
					entity.setJGMC4(aryItem[9]);
					entity.setORGID5(aryItem[10]);
					entity.setJGMC5(aryItem[11]);
					entity.setJZBF(aryItem[12]);
					entity.setGMBF(aryItem[13]);
					entity.setJS(aryItem[14]);
					entity.setYJB(aryItem[15]);
					entity.setYJJ(aryItem[16]);
					// Indices 17–20 default to "0" when empty, while the other fields keep "" as
					// they are.
					entity.setSYDYAL(StringUtil.isNullOrEmpty(aryItem[17])?"0":(aryItem[17]));
					entity.setFDKHS(StringUtil.isNullOrEmpty(aryItem[18])?"0":(aryItem[18]));
					entity.setWFDKHS(StringUtil.isNullOrEmpty(aryItem[19])?"0":(aryItem[19]));
					entity.setFYC(StringUtil.isNullOrEmpty(aryItem[20])?"0":(aryItem[20]));
					entity.setYSGB(aryItem[21]);
					entity.setYSJB(aryItem[22]);
					// Positions 21–24 hold YSGB, YSJB, YSFYC and YSJS in that order, so YSJS is
					// read from 24 and YSFYC from 23. Only YSJS gets the "0" default.
					entity.setYSJS(StringUtil.isNullOrEmpty(aryItem[24])?"0":(aryItem[24]));
					entity.setYSFYC(aryItem[23]);
					entity.setYSDZGB(aryItem[25]);
					entity.setYSDZJB(aryItem[26]);
					// Positions 25–28 follow the same layout: YSDZGB, YSDZJB, YSDZFYC, then
					// YSDZJS, which defaults to "0" when empty.
					entity.setYSDZJS(StringUtil.isNullOrEmpty(aryItem[28])?"0":(aryItem[28]));
					entity.setYSDZFYC(aryItem[27]);
					list.add(entity);
				}
				// The list holds one entity per DATAITEMLIST child, in reply order.
				result = new ReturnResult("0", "", list);
			}
		}
		return result;
	}

	/**
	 * 
	 * @Description: TODO(信贷指标组织效率-信贷指标组织变形统计(个人))
	 * @param @param datesign	日期 REPDATEYM
	 * @param @param orgid 		机构号 ORGID
	 * @param @param salechnlcode 销售渠道 SALECHNLCODE
	 * @param @return 设定文件
	 * @return ReturnResult 返回类型
	 * @throws
	 */
	public ReturnResult getXDZBZZBBYJRY(String datesign, String orgid, String salechnlcode) {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XDZBZZBB_YJ_RY;
		info.UserName = SysEmpuser.getLoginUser().getEmpId(); // 登录用户ID
		info.Password = SysEmpuser.getLoginUser().getPassWord(); // 登录用户密码

		ReturnResult result = null;
		ArrayList<XindanzhibiaoZZYJEntity> list = new ArrayList<>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<DATESIGN>%s</DATESIGN>", escapeXml(datesign)));
		sb.append(String.format("<ORGID>%s</ORGID>", escapeXml(orgid)));
		sb.append(String.format("<SALECHNLCODE>%s</SALECHNLCODE>", escapeXml(salechnlcode)));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The request and the failure handling match the institution variant; only the transaction
		// code and the missing NUM parameter differ.
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			result = new ReturnResult("-2", unitRtn.ResultMsg, list);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				result = new ReturnResult("-1", unitRtn.ResultMsg, list);
			} else {
				Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				List<?> lst = elList.getChildren();
				for (int i = 0; i < lst.size(); i++) {
					XindanzhibiaoZZYJEntity entity = new XindanzhibiaoZZYJEntity();
					Element element = (Element) lst.get(i);
					// Person rows must have at least 31 fields (indices 0–30), or the copy below
					// throws ArrayIndexOutOfBoundsException.
					String[] aryItem = element.getText().split("§", -1);
					entity.setORGID(aryItem[0]);
					entity.setJGMC(aryItem[1]);
					entity.setORGID1(aryItem[2]);
					entity.setJGMC1(aryItem[3]);
					entity.setORGID2(aryItem[4]);
					entity.setJGMC2(aryItem[5]);
					entity.setORGID3(aryItem[6]);
					entity.setJGMC3(aryItem[7]);
					entity.setORGID4(aryItem[8]);
					entity.setJGMC4(aryItem[9]);
					entity.setORGID5(aryItem[10]);
					entity.setJGMC5(aryItem[11]);
					// EMPID and USERNAME sit at 12 and 13. Every field after them is read two
					// positions later than in getXDZBZZBBYJJG; for example, JZBF moves from 12 to
					// 14.
					entity.setEMPID(aryItem[12]);
					entity.setUSERNAME(aryItem[13]);
					entity.setJZBF(aryItem[14]);
					entity.setGMBF(aryItem[15]);
					entity.setJS(aryItem[16]);
					entity.setYJB(aryItem[17]);
					entity.setYJJ(aryItem[18]);
					entity.setSYDYAL(StringUtil.isNullOrEmpty(aryItem[19])?"0":(aryItem[19]));
					entity.setFDKHS(StringUtil.isNullOrEmpty(aryItem[20])?"0":(aryItem[20]));
					entity.setWFDKHS(StringUtil.isNullOrEmpty(aryItem[21])?"0":(aryItem[21]));
					entity.setFYC(StringUtil.isNullOrEmpty(aryItem[22])?"0":(aryItem[22]));
					entity.setYSGB(aryItem[23]);
					entity.setYSJB(aryItem[24]);
					// Positions 23–26 are YSGB, YSJB, YSFYC and YSJS, so YSJS comes from 26 and
					// defaults to "0" when empty.
					entity.setYSJS(StringUtil.isNullOrEmpty(aryItem[26])?"0":(aryItem[26]));
					entity.setYSFYC(aryItem[25]);
					entity.setYSDZGB(aryItem[27]);
					entity.setYSDZJB(aryItem[28]);
					// Positions 27–30 are YSDZGB, YSDZJB, YSDZFYC and YSDZJS, with YSDZJS read
					// from 30.
					entity.setYSDZJS(StringUtil.isNullOrEmpty(aryItem[30])?"0":(aryItem[30]));
					entity.setYSDZFYC(aryItem[29]);
					list.add(entity);
				}
				result = new ReturnResult("0", "", list);
			}
		}
		return result;
	}

	/**
	 * "&" is replaced first so that the entities added afterwards are not escaped twice. For
	 * example, "x<y" becomes "x&lt;y". null passes through unchanged.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
