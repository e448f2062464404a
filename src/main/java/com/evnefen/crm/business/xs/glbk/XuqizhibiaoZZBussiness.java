package com.evnefen.crm.business.xs.glbk;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.glbk.XuqizhibiaoZZEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

// Reply (0438 JG, 0439 RY): OutputData/DATAITEMLIST, one §-text item per row, 56 fields: JG "JGMC§SSYJXL§…", RY "AGENTNAME§SSYJXL§…", then for BY, GD, ZZ in turn, for 2, 3, 4 in turn: YSBF§SSBF§BFDC§YSJS§SSJS§WSJS (BY2YSBF … ZZ4WSJS).
/**
 * 
 * @ClassName: XuqizhibiaoZZBussiness
 * @Description: 续期指标组织效率,机构与个人指标 (the renewal counterpart of XindanzhibiaoZZBussiness)
 *
 */
public class XuqizhibiaoZZBussiness {

	/** Figures of one period and premium number, in reply order. */
	private static final String[] FIGURES = { "YSBF", "SSBF", "BFDC", "YSJS", "SSJS", "WSJS" };

	/**
	 * 续期指标组织效率(机构)
	 * @param datesign 日期标志 DATESIGN
	 * @param orgid 机构号 ORGID
	 * @param num 机构规模 NUM
	 * @param salechnlcode 销售渠道 SALECHNLCODE
	 * @param risktype 险种类型 RISKTYPE
	 * @param orphanflag 个垫标识 ORPHANFLAG
	 * @param info the request to send
	 */
	public ReturnResult getXQZBZZBBYJ_JG(String datesign, String orgid, int num, String salechnlcode,
			String risktype, String orphanflag, WSUnit info) {
		info.TransCode = ETransCode.XQZBZZBB_YJ_JG;
		return query(info, false, datesign, orgid, String.format("<NUM>%s</NUM>", num), salechnlcode, risktype, orphanflag);
	}

	/**
	 * 续期指标组织效率(个人): the same request without NUM; rows carry AGENTNAME instead of JGMC.
	 */
	public ReturnResult getXQZBZZBBYJ_RY(String datesign, String orgid, String salechnlcode,
			String risktype, String orphanflag, WSUnit info) {
		info.TransCode = ETransCode.XQZBZZBB_YJ_RY;
		return query(info, true, datesign, orgid, "", salechnlcode, risktype, orphanflag);
	}

	private ReturnResult query(WSUnit info, boolean person, String datesign, String orgid, String num,
			String salechnlcode, String risktype, String orphanflag) {
		info.UserName = SysEmpuser.getLoginUser().getEmpId(); // 登录用户ID
		info.Password = SysEmpuser.getLoginUser().getPassWord(); // 登录用户密码
		ArrayList<XuqizhibiaoZZEntity> list = new ArrayList<XuqizhibiaoZZEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<DATESIGN>%s</DATESIGN>", escapeXml(datesign)));
		sb.append(String.format("<ORGID>%s</ORGID>", escapeXml(orgid)));
		sb.append(num);
		sb.append(String.format("<SALECHNLCODE>%s</SALECHNLCODE>", escapeXml(salechnlcode)));
		sb.append(String.format("<RISKTYPE>%s</RISKTYPE>", escapeXml(risktype)));
		sb.append(String.format("<ORPHANFLAG>%s</ORPHANFLAG>", escapeXml(orphanflag)));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, list);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			return new ReturnResult("-1", unitRtn.ResultMsg, list);
		}
		// As in the Xindan report, a successful reply must carry DATAITEMLIST and every row all 56
		// fields, or this throws (the screen's worker catches it).
		List<?> lst = unitRtn.getOutputDataNode().getChild("DATAITEMLIST").getChildren();
		for (int i = 0; i < lst.size(); i++) {
			String[] aryItem = ((Element) lst.get(i)).getText().split("§", -1);
			XuqizhibiaoZZEntity entity = new XuqizhibiaoZZEntity();
			if (person) {
				entity.AGENTNAME = aryItem[0];
			} else {
				entity.JGMC = aryItem[0];
			}
			entity.SSYJXL = aryItem[1];
			int idx = 2;
			try {
				for (String period : new String[] { "BY", "GD", "ZZ" }) {
					for (int n = 2; n <= 4; n++) {
						for (String figure : FIGURES) {
							XuqizhibiaoZZEntity.class.getField(period + n + figure).set(entity, aryItem[idx++]);
						}
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			list.add(entity);
		}
		return new ReturnResult("0", "", list);
	}

	/** Escapes "&" first, then "<" and ">"; null passes through (and is sent as "null"). */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
