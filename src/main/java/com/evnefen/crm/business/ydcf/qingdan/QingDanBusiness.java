/*
 * Runs the list query against a remote service and turns each returned row into a QingDanEntity.
 * SelectXuShou writes WD, SYSBZ and JFCGBZ into the caller's WSUnit and calls CallService. It
 * returns "-9", "-2" or "-1" when the request cannot be set, does not run, or fails. On success
 * each DATAITEMLIST child is split into fields, and coded fields are translated to display text
 * through SysCode. A notice title is added when more rows exist than one page holds.
 */
package com.evnefen.crm.business.ydcf.qingdan;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.ydcf.qingdan.QingDanEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * 
 * 
 * 区域服务支持 <br>
 * 
 * 交易名： 清单查询 <br>
 * 方法：SelectXuShou
 */
public class QingDanBusiness {

	/**
	 * Holds only the latest SysCode lookup; it is overwritten for each coded field of each row.
	 */
	private SysCode syscode;

	/**
	 * 
	 * @param dlrdm
	 *            未使用
	 * @param wd
	 *            查询条件
	 * @param info
	 *            公共参数
	 * @param sflag
	 *            SYSBZ 标志
	 * @param jflag
	 *            JFCGBZ 标志
	 * @return 查询结果
	 */
	public ReturnResult SelectXuShou(String dlrdm, String wd, WSUnit info,
			String sflag, String jflag) {

		String errCode;
		String errText;

		ArrayList<QingDanEntity> list = new ArrayList<>();

		QingDanEntity searchInfo = null;
		StringBuffer sb = new StringBuffer();

		sb.append("<PARAMLIST>");
		sb.append(String.format("<WD>%s</WD>", wd));
		sb.append(String.format("<SYSBZ>%s</SYSBZ>", sflag));
		sb.append(String.format("<JFCGBZ>%s</JFCGBZ>", jflag));
		sb.append("</PARAMLIST>");

		try {
			// The caller's info object is modified here; dlrdm is never read.
			info.setInputDataByCheck(sb.toString());
		} catch (Exception ex) {
			return new ReturnResult("-9", ex.getMessage(), list);
		}
		WSUnit unitRtn = CallService.callService(info);

		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "", list);
		}
		if ("-1".equals(unitRtn.ResultCode)) {
			errCode = "-1";
			errText = unitRtn.ResultMsg;
			return new ReturnResult(errCode, errText, list);
		}
		List<?> listCustEL = null;
		String[] aryItem = null;
		Element elOut = unitRtn.getOutputDataNode();
		// The reply must contain a DATAITEMLIST element, and each child's text is one row.
		listCustEL = elOut.getChild("DATAITEMLIST")
				.getChildren();

		int itotal = 0;
		int ipagerow = 0;
		String stitle = "";

		// A missing, empty or literal "null" count stays 0, while other non-numeric text makes
		// parseInt throw. Example: TotalRowNum "35" and PageRowNum "20" give 35 > 20, so the
		// YDCF_listnum notice is set. With both absent, 0 > 0 is false and the title stays empty.
		if (!StringUtil.isNullOrEmpty(unitRtn.TotalRowNum )
				&& !"null".equals(unitRtn.TotalRowNum )) {
			itotal = Integer.parseInt(unitRtn.TotalRowNum );
		}
		if (!StringUtil.isNullOrEmpty(unitRtn.PageRowNum )
				&& !"null".equals(unitRtn.PageRowNum )) {
			ipagerow = Integer.parseInt(unitRtn.PageRowNum );
		}

		// 总行数超过每页行数时给出提示
		if (itotal > ipagerow) {

			stitle = Messages.getStringById(R.string.YDCF_listnum);

		}

		for (int i = 0; i < listCustEL.size(); i++) {

			searchInfo = new QingDanEntity();
			// The -1 limit keeps trailing empty fields, so "a§b§" gives three parts rather than
			// two and field positions stay fixed. A row needs at least 29 parts, since index 28 is
			// read.
			aryItem = ((Element) listCustEL.get(i)).getText().split("§",-1);

			searchInfo.set_BDH(aryItem[0]);
			searchInfo.set_TBRXM(aryItem[1]);
			searchInfo.set_ZXXZ(aryItem[2]);
			searchInfo.set_BFHJ(aryItem[3]);
			searchInfo.set_JFDYR(aryItem[4]);
			searchInfo.set_JFQX(aryItem[5]);
			searchInfo.set_YJBFCS(aryItem[6]);
//			保单信息状态
			syscode = SysCode.getCode("FIN_CONTSTATE_FLAG", aryItem[7]);

			// A code with no SysCode entry becomes an empty string; each coded field below follows
			// the same pattern.
			if (syscode != null) {
				searchInfo.set_BDXZT(syscode.toString());
			} else {
				searchInfo.set_BDXZT("");
			}
//			是否锁定
			syscode = SysCode.getCode("FIN_ISLOCK_FLAG", aryItem[8]);

			if (syscode != null) {
				searchInfo.set_SFSD(syscode.toString());

			} else {
				searchInfo.set_SFSD("");

			}
//			服务状态
			syscode = SysCode.getCode("FIN_SERVICESTATE_FLAG", aryItem[9]);

			if (syscode != null) {
				searchInfo.set_FWZT(syscode.toString());
			} else {
				searchInfo.set_FWZT("");
			}

			// Field 10 chooses the source of JFZK: "1" takes field 11, anything else takes field
			// 12.
			if ("1".equals(aryItem[10])) {

				searchInfo.set_JFZK(aryItem[11]);

			} else {
				searchInfo.set_JFZK(aryItem[12]);
			}
			syscode = SysCode.getCode("FIN_JFFS_FLAG", aryItem[14]);
			if (syscode != null) {
				searchInfo.set_JFFS(syscode.toString());
			} else {
				searchInfo.set_JFFS("");
			}

//			保单类型
			syscode = SysCode.getCode("FIN_BDTYPE_FLAG", aryItem[13]);
			if (syscode != null) {
				searchInfo.set_BDFL(syscode.toString());
			} else {
				searchInfo.set_BDFL("");
			}

			syscode = SysCode.getCode("FIN_XDCHKHFL_FLAG", aryItem[15]);
			if (syscode != null) {
				searchInfo.set_XDCCKHFL(syscode.toString());
			} else {
				searchInfo.set_XDCCKHFL("");
			}

			syscode = SysCode.getCode("FIN_CXJYKHFL_FLAG", aryItem[16]);
			if (syscode != null) {
				searchInfo.set_CXJYKHFL(syscode.toString());
			} else {
				searchInfo.set_CXJYKHFL("");
			}
			
// 客户关系
			syscode = SysCode.getCode("FIN_KHGX_CODE", aryItem[17]);
			if (syscode != null) {
				searchInfo.set_KHGX(syscode.toString());
			} else {
				searchInfo.set_KHGX("");
			}
			// Fields 18 to 20 are each stored both raw and as text from the same
			// TMP_REAL_SHD_SPR_LIS_FLAG table.
			searchInfo.set_KYBS(aryItem[18]);
			syscode = SysCode.getCode("TMP_REAL_SHD_SPR_LIS_FLAG", aryItem[18]);
			if (syscode != null) {
				searchInfo.set_KYBLBS(syscode.toString());
			} else {
				searchInfo.set_KYBLBS("");
			}
			
			searchInfo.set_YSYBS(aryItem[19]);
			syscode = SysCode.getCode("TMP_REAL_SHD_SPR_LIS_FLAG", aryItem[19]);
			if (syscode != null) {
				searchInfo.set_YSYBLBS(syscode.toString());
			} else {
				searchInfo.set_YSYBLBS("");
			}

			searchInfo.set_SSYBS(aryItem[20]);
			syscode = SysCode.getCode("TMP_REAL_SHD_SPR_LIS_FLAG", aryItem[20]);
			if (syscode != null) {
				searchInfo.set_SSYBLBS(syscode.toString());
			} else {
				searchInfo.set_SSYBLBS("");
			}
			searchInfo.set_SFTD(aryItem[21]);
			searchInfo.set_KHH(aryItem[22]);
			searchInfo.set_SJFJG(aryItem[23]);
			
			searchInfo.set_khdh(aryItem[24]);
			
			searchInfo.set_zhychksj(aryItem[25]);

			searchInfo.set_yhkh(aryItem[26]);
			searchInfo.set_zhmc(aryItem[27]);
			searchInfo.set_khdz(aryItem[28]);
			list.add(searchInfo);

		}

		// stitle is empty unless the total row count exceeded the page size.
		return new ReturnResult("0", "", list, stitle);
	}

}
