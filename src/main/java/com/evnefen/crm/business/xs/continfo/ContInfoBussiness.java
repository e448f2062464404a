package com.evnefen.crm.business.xs.continfo;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.continfo.BaoQuanInfo;
import com.evnefen.crm.entity.xs.continfo.BeiBaoXianRenXiangXiInfo;
import com.evnefen.crm.entity.xs.continfo.FuWuRenYuanInfo;
import com.evnefen.crm.entity.xs.continfo.HONGLIInfo;
import com.evnefen.crm.entity.xs.continfo.JiaoFeiInfo;
import com.evnefen.crm.entity.xs.continfo.LiPeiGuiJiInfo;
import com.evnefen.crm.entity.xs.continfo.LingQuInfo;
import com.evnefen.crm.entity.xs.continfo.ShouYiRenXiangXiInfo;
import com.evnefen.crm.entity.xs.continfo.TouBaoRenXiangXiInfo;
import com.evnefen.crm.entity.xs.continfo.XianZhongInfo;
import com.evnefen.crm.entity.xs.continfo.ZhangHuInfo;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

// XS_BD_XX (0422). Request <PARAMLIST><CONTNO/></PARAMLIST>. Reply OutputData/{XZ,TBR,BBXR,SYR,JF,LQ,BQ,HL,LPGJ,FWRYGJ,ZH}LIST, each holding one <ITEM> per row whose children are named as the entity's setters without "set", any case (<SXZMC>, <SBF>, <CONTNO>…; BaoQuanInfo's effective date is <SXRQ>); a missing container is an empty list; optional OutputData/STITLE "0" = policy not kept by this user (the screen closes).
/**
 * 保单详细信息: 险种(XZ), 投保人(TBR), 被保险人(BBXR), 受益人(SYR), 缴费(JF), 领取(LQ), 保全(BQ), 红利(HL),
 * 理赔轨迹(LPGJ), 服务人员轨迹(FWRYGJ), 账户(ZH).
 */
public class ContInfoBussiness {

	/** Keys of the result map, in the order of the row types passed to getXianZhongxinxi(String, Class...). */
	private static final String[] KEYS = { "XZ", "TBR", "BBXR", "SYR", "JF", "LQ", "BQ", "HL", "LPGJ", "FWRYGJ", "ZH" };

	/**
	 * 查询保单详细信息
	 * @param contNo 保单号
	 * @return ResultObject: Map key → ArrayList of the key's row type
	 */
	public ReturnResult getXianZhongxinxi(String contNo) {
		return getXianZhongxinxi(contNo, XianZhongInfo.class, TouBaoRenXiangXiInfo.class,
				BeiBaoXianRenXiangXiInfo.class, ShouYiRenXiangXiInfo.class, JiaoFeiInfo.class, LingQuInfo.class,
				BaoQuanInfo.class, HONGLIInfo.class, LiPeiGuiJiInfo.class, FuWuRenYuanInfo.class, ZhangHuInfo.class);
	}

	/** Sends the query and fills each key's list with rows of the type at the key's position. */
	protected ReturnResult getXianZhongxinxi(String contNo, Class<?>... types) {
		try {
			WSUnit info = new WSUnit();
			info.TransCode = ETransCode.XS_BD_XX;
			info.UserName = SysEmpuser.getLoginUser().getEmpId();
			info.Password = SysEmpuser.getLoginUser().getPassWord();
			info.setInputDataByCheck(String.format("<PARAMLIST><CONTNO>%s</CONTNO></PARAMLIST>",
					contNo == null ? null : contNo.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")));
			WSUnit unitRtn = CallService.callService(info);
			if (!unitRtn.hasTrans()) {
				return new ReturnResult("-2", unitRtn.ResultMsg, null);
			}
			if ("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1", unitRtn.ResultMsg, null);
			}
			Element elOut = unitRtn.getOutputDataNode();
			Map<String, List> map = new HashMap<String, List>();
			for (int k = 0; k < KEYS.length; k++) {
				ArrayList<Object> rows = new ArrayList<Object>();
				Element elList = elOut.getChild(KEYS[k] + "LIST");
				for (Object item : elList == null ? Collections.emptyList() : elList.getChildren()) {
					Object row = types[k].newInstance();
					for (Object child : ((Element) item).getChildren()) {
						Element el = (Element) child;
						for (Method m : types[k].getMethods()) {
							if (m.getName().equalsIgnoreCase("set" + el.getName()) && m.getParameterTypes().length == 1) {
								m.invoke(row, el.getText());
							}
						}
					}
					rows.add(row);
				}
				map.put(KEYS[k], rows);
			}
			return new ReturnResult("0", "", map, elOut.getChildText("STITLE"));
		} catch (Exception e) {
			// 请求异常
			return new ReturnResult("-9", e.getMessage(), null);
		}
	}
}
