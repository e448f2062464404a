package com.evnefen.crm.business.ydcf.continfo;

import com.evnefen.crm.entity.ydcf.continfo.BaoQuanInfo;
import com.evnefen.crm.entity.ydcf.continfo.BeiBaoXianRenXiangXiInfo;
import com.evnefen.crm.entity.ydcf.continfo.FuWuRenYuanInfo;
import com.evnefen.crm.entity.ydcf.continfo.HONGLIInfo;
import com.evnefen.crm.entity.ydcf.continfo.JiaoFeiInfo;
import com.evnefen.crm.entity.ydcf.continfo.LiPeiGuiJiInfo;
import com.evnefen.crm.entity.ydcf.continfo.LingQuInfo;
import com.evnefen.crm.entity.ydcf.continfo.ShouYiRenXiangXiInfo;
import com.evnefen.crm.entity.ydcf.continfo.TouBaoRenXiangXiInfo;
import com.evnefen.crm.entity.ydcf.continfo.XianZhongInfo;
import com.evnefen.crm.entity.ydcf.continfo.ZhangHuInfo;
import com.evnefen.crm.util.ReturnResult;

// Same transaction and reply as the xs ContInfoBussiness (XS_BD_XX 0422), filled into the ydcf row types.
/**
 * 保单详细信息 (优财富).
 */
public class ContInfoBussiness extends com.evnefen.crm.business.xs.continfo.ContInfoBussiness {

	@Override
	public ReturnResult getXianZhongxinxi(String contNo) {
		return getXianZhongxinxi(contNo, XianZhongInfo.class, TouBaoRenXiangXiInfo.class,
				BeiBaoXianRenXiangXiInfo.class, ShouYiRenXiangXiInfo.class, JiaoFeiInfo.class, LingQuInfo.class,
				BaoQuanInfo.class, HONGLIInfo.class, LiPeiGuiJiInfo.class, FuWuRenYuanInfo.class, ZhangHuInfo.class);
	}
}
