/*
 * Queries policy records filtered by WD, SYSBZ and JFCGBZ through a WSUnit the caller prepares,
 * and turns each DATAITEMLIST item of the reply into a row object of this same class. Each item's
 * text holds §-separated fields. Most fields go straight to setters, and several are translated
 * into display text through SysCode lookups. The syscode field is scratch space that each lookup
 * in the loop overwrites.
 */
package com.evnefen.crm.business.xs.qd;

import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.qd.XuShouFirstQuery;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class XuShouFirstBusiness extends XuShouFirstQuery {
	/**
	 * Reassigned just before each read in SelectXuShou, so it carries no meaning from one record
	 * to the next.
	 */
	private SysCode syscode;

	/**
	 * info must already carry the transaction code and login fields, since only its input data is
	 * filled here. On failure it returns -9, -2 or -1 with an empty list; on success it returns 0
	 * with the rows and an empty title.
	 */
	public ReturnResult SelectXuShou(String orgid, String wd, WSUnit info,
			String start, String jflag) {
		ArrayList<XuShouFirstBusiness> list = new ArrayList<XuShouFirstBusiness>();

		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<WD>%s</WD>", wd));
		sb.append(String.format("<SYSBZ>%s</SYSBZ>", start));
		sb.append(String.format("<JFCGBZ>%s</JFCGBZ>", jflag));
		sb.append("</PARAMLIST>");

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), list);
		}

		// 2、传参数-交易编码、用户代码、入参、出参
		WSUnit unitRtn = CallService.callService(info);

		if (unitRtn.hasTrans() == false) {
			return new ReturnResult("-2", "", list);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1", unitRtn.ResultMsg, list);
			} else {

				Element elOut = unitRtn.getOutputDataNode();
				// 获取保单的列表基表信息
				Element elCustEL = elOut.getChild("DATAITEMLIST");
				List<Element> listCustEL = elCustEL.getChildren();
				int cnt = listCustEL.size();
				String stitle = "";

				// Both counts default to 1 when the reply field is empty or holds the literal text
				// "null". Any other non-numeric value makes Integer.parseInt throw
				// NumberFormatException.
				int TotalRowNum = 1;
				if (StringUtil.isNullOrEmpty(unitRtn.TotalRowNum) == false
						&& !"null".equals(unitRtn.TotalRowNum)) {
					TotalRowNum = Integer.parseInt(unitRtn.TotalRowNum);
				}
				int PageRowNum = 1;
				if (StringUtil.isNullOrEmpty(unitRtn.PageRowNum) == false
						&& !"null".equals(unitRtn.PageRowNum)) {
					PageRowNum = Integer.parseInt(unitRtn.PageRowNum);
				}
				// 每条记录的各字段以§分隔
				for (int idx = 0; idx < cnt; idx++) {
					XuShouFirstBusiness mpl = new XuShouFirstBusiness();
					// The -1 limit keeps trailing empty fields, so "A§B§§" yields four entries
					// rather than two and field positions stay fixed. Each item still needs at
					// least 29 fields, or the indexing below throws
					// ArrayIndexOutOfBoundsException.
					String[] aryItem = listCustEL.get(idx).getText()
							.split("\u00a7", -1);
					mpl.set_BDH(aryItem[0]);
					mpl.set_TBRXM(aryItem[1]);
					mpl.set_ZXXZ(aryItem[2]);
					mpl.set_BFHJ(aryItem[3]);
					mpl.set_JFDYR(aryItem[4]);
					mpl.set_JFQX(aryItem[5]);
					mpl.set_YJBFCS(aryItem[6]);

					// A code with no SysCode entry becomes an empty string rather than null. The
					// same pattern repeats for each looked-up field below.
					syscode = SysCode.getCode(
							"FIN_CONTSTATE_FLAG", aryItem[7]);
					if (syscode != null) {
						mpl.set_BDXZT(syscode.toString());

					} else {
						mpl.set_BDXZT("");
					}

					syscode = SysCode.getCode(
							"FIN_ISLOCK_FLAG", aryItem[8]);
					if (syscode != null) {
						mpl.set_SFSD(syscode.toString());

					} else {
						mpl.set_SFSD("");
					}
					
					syscode = SysCode.getCode("FIN_SERVICESTATE_FLAG", aryItem[9]);
					if(syscode != null){
						mpl.set_FWZT(syscode.toString());
						
					}else{
						mpl.set_FWZT("");
					}
					
					// Field 10 picks the source: "1" takes field 11, and any other value,
					// including empty, takes field 12.
					if("1".equals(aryItem[10]) ){
						mpl.set_JFZK(aryItem[11]);
						
					}else{
						mpl.set_JFZK(aryItem[12]);
					}
					
					syscode = SysCode.getCode("FIN_BDTYPE_FLAG", aryItem[13]);
					if(syscode != null){
						mpl.set_BDFL(syscode.toString());
						
					}else{
						mpl.set_BDFL("");
					}
					
					syscode = SysCode.getCode("FIN_JFFS_FLAG", aryItem[14]);
					if(syscode != null){
						mpl.set_JFFS(syscode.toString());
						
					}else{
						mpl.set_JFFS("");
					}
					
					syscode = SysCode.getCode("FIN_XDCHKHFL_FLAG", aryItem[15]);
					if(syscode != null){
						mpl.set_XDCCKHFL(syscode.toString());
						
					}else{
						mpl.set_XDCCKHFL("");
					}
					
					syscode = SysCode.getCode("FIN_CXJYKHFL_FLAG", aryItem[16]);
					if(syscode != null){
						mpl.set_CXJYKHFL(syscode.toString());
						
					}else{
						mpl.set_CXJYKHFL("");
					}
					
					syscode = SysCode.getCode("FIN_KHGX_CODE", aryItem[17]);
					if(syscode != null){
						mpl.set_KHGX(syscode.toString());
						
					}else{
						mpl.set_KHGX("");
					}
					
					// Fields 18 to 20 are each stored twice: once raw, and once as the text found
					// under TMP_REAL_SHD_SPR_LIS_FLAG.
					mpl.set_KYBS(aryItem[18]);
				
					syscode = SysCode.getCode("TMP_REAL_SHD_SPR_LIS_FLAG", aryItem[18]);
					if(syscode != null){
						mpl.set_KYBLBS(syscode.toString());
						
					}else{
						mpl.set_KYBLBS("");
					}
					
					mpl.set_YSYBS(aryItem[19]);
					
					syscode = SysCode.getCode("TMP_REAL_SHD_SPR_LIS_FLAG", aryItem[19]);
					if(syscode != null){
						mpl.set_YSYBLBS(syscode.toString());
						
					}else{
						mpl.set_YSYBLBS("");
					}
					
					mpl.set_SSYBS(aryItem[20]);
					
					syscode = SysCode.getCode("TMP_REAL_SHD_SPR_LIS_FLAG", aryItem[20]);
					if(syscode != null){
						mpl.set_SSYBLBS(syscode.toString());
						
					}else{
						mpl.set_SSYBLBS("");
					}
					
					mpl.set_SFTD(aryItem[21]);
					mpl.set_KHH(aryItem[22]);
					mpl.set_SJFJG(aryItem[23]);
					mpl.set_khdh(aryItem[24]);
					mpl.set_zhychksj(aryItem[25]);
					mpl.set_yhkh(aryItem[26]);
					mpl.set_zhmc(aryItem[27]);
					mpl.set_khdz(aryItem[28]);
					
					list.add(mpl);
				}
				ReturnResult res = new ReturnResult("0", "", list, stitle);

				return res;
			}
		}

	}
}
