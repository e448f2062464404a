/*
 * Requests a standards report for a start date, scope, organisation and flag, adding the logged-in
 * employee's ID to the parameters. Each §-separated reply item becomes a GStandardReportsEntity.
 * Failures map to ReturnResult codes with null data; success returns code 0 with the entity list.
 */
package com.evnefen.crm.business.xs.shouye;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.shouye.GStandardReportsEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class GStandardReportsBussiness {
	public ReturnResult getReports(String sdate, String scope, String orgid,
			String flag) {
		// 1、创建wuUnit对象
		WSUnit wsUnit = new WSUnit();
		wsUnit.TransCode = ETransCode.SY_GSREPORTS;
		wsUnit.UserName = SysEmpuser.getLoginUser().getEmpId();
		wsUnit.Password = SysEmpuser.getLoginUser().getPassWord();

		// （开始时间，统计类型，组织机构代码；职级）
		// 2、设置输入参数
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		sb.append(String.format("<SDATE>%s</SDATE>", sdate));
		sb.append(String.format("<SCOPE>%s</SCOPE>", scope));
		sb.append(String.format("<ORGID>%s</ORGID>", orgid));
		sb.append(String.format("<FLAG>%s</FLAG>", flag));

		sb.append(String.format("<EMPID>%s</EMPID>",
				SysEmpuser.getLoginUser().getEmpId()));

		sb.append("</PARAMLIST>");

		try {
			// Here a rejected input returns -1 with the exception message, not the -9 that the
			// other setInputDataByCheck callers in this package return.
			wsUnit.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return new ReturnResult("-1", e.getMessage(), null);
		}

		// 3、调用Web服务
		WSUnit unitRtn = CallService.callService(wsUnit);

		// -2 means the service made no transaction and -1 that it reported an error. Any other
		// result code is treated as success.
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", unitRtn.ResultMsg, null);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1", unitRtn.ResultMsg, null);
			} else {

				Element elList = unitRtn.getOutputDataNode();

				Element el = elList.getChild("DATAITEMLIST");

				List<GStandardReportsEntity> listReports = new ArrayList<GStandardReportsEntity>();
				List<Element> lst = el.getChildren();
				for (int i = 0; i < lst.size(); i++) {
					Element e = lst.get(i);
					GStandardReportsEntity r = new GStandardReportsEntity();
					// The -1 limit keeps trailing empty fields so positions stay fixed. For
					// example, an item ending "§Name§" gives an empty employee ID instead of
					// losing the field. Each item needs at least 29 fields (0 to 28), or indexing
					// throws ArrayIndexOutOfBoundsException.
					String[] aryItem = e.getText().split(
							"\u00a7", -1);
					// Fields map by position alone: 0 to 26 go to the setters in the order
					// written, 27 to the employee name and 28 to the employee ID.
					r.setsOrgID(aryItem[0]);
					r.setsZU(aryItem[1]);
					r.setsBU(aryItem[2]);
					r.setsQU(aryItem[3]);
					r.setsZZ(aryItem[4]);
					r.setsZXZ(aryItem[5]);
					r.setsFGS(aryItem[6]);
					r.setsFL(aryItem[7]);
					r.setsMONTHFL(aryItem[8]);
					r.setsCOMFL(aryItem[9]);
					r.setsMONTHCOMFL(aryItem[10]);
					r.setsSALEFL(aryItem[11]);
					r.setsMONTHSALEFL(aryItem[12]);
					r.setsACTION(aryItem[13]);
					r.setsMONTHACTION(aryItem[14]);
					r.setsBLBDL(aryItem[15]);
					r.setsMONTHBLBDL(aryItem[16]);
					r.setsMONTHBDL(aryItem[17]);
					r.setsCUSTOMERNUM(aryItem[18]);
					r.setsMONTHCUSTOMERNUM(aryItem[19]);
					r.setsOLDCUSTFL(aryItem[20]);
					r.setsNEWCUSTFL(aryItem[21]);
					r.setsMONTHOLDCUSTFL(aryItem[22]);
					r.setsMONTHOLDCUSTMUSTFL(aryItem[23]);
					r.setsMONTHINTRO(aryItem[24]);
					r.setsQFCHECK(aryItem[25]);
					r.setsCOMCHECK(aryItem[26]);
					r.setsEmpName(aryItem[27]);
					r.setsEmpID(aryItem[28]);
					listReports.add(r);

				}

				ReturnResult res = new ReturnResult("0", "", listReports);
				return res;
			}
		}

	}
}
