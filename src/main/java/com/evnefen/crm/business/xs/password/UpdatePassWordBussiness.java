/*
 * Builds a password-change request for the logged-in user, sends it through CallService as an
 * ETransCode.NEWPWD transaction and maps the reply to a ReturnResult. Each password in pwdlist is
 * sent as the lowercased output of SrxUtil.md5Digest, never as typed.
 */
package com.evnefen.crm.business.xs.password;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.List;

public class UpdatePassWordBussiness {

	/**
	 * pwdlist needs at least two entries, old then new. Exactly four entries adds a second pair;
	 * any other size sends only the first pair. Failures return -9 (input rejected), -2 (no
	 * transaction) or -1 (service error), each with pwdlist as data.
	 */
	public ReturnResult UpdatePwd(List<String> pwdlist, String pwdtype) {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.NEWPWD;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		info.TransSeq = SysEmpuser.getLoginCheckCode();

		StringBuffer sb = new StringBuffer();
		try {
			sb.append("<PARAMLIST>");
			sb.append(String.format("<USERID>%s</USERID>",
					SysEmpuser.getLoginUser().getUserId()));
			sb.append(String.format("<OLDPWD1>%s</OLDPWD1>", SrxUtil
					.md5Digest(pwdlist.get(0)).toLowerCase()));
			sb.append(String.format("<NEWPWD1>%s</NEWPWD1>",SrxUtil
					.md5Digest(pwdlist.get(1)).toLowerCase()));
			// The second pair is read in reverse: index 3 fills OLDPWD2 and index 2 fills NEWPAD2.
			if (pwdlist.size() == 4) {
				sb.append(String.format("<OLDPWD2>%s</OLDPWD2>", SrxUtil
						.md5Digest(pwdlist.get(3)).toLowerCase()));
				sb.append(String.format("<NEWPAD2>%s</NEWPAD2>", SrxUtil
						.md5Digest(pwdlist.get(2)).toLowerCase()));
			}
			sb.append(String.format("<PWDTYPE>%s</PWDTYPE>", pwdtype));
			sb.append("</PARAMLIST>");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), pwdlist);
		}

		WSUnit unitRtn = CallService.callService(info);

		if (unitRtn.hasTrans() == false) {
			return new ReturnResult("-2", "", pwdlist);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1", unitRtn.ResultMsg, pwdlist);
			} else {
				// Any result code other than -1 returns "0". The data is "0" only when the service
				// itself answered 0, otherwise it is empty.
				String check = "";
				if ("0".equals(unitRtn.ResultCode)) {
					check = unitRtn.ResultCode;
				}
				return new ReturnResult("0", "", check);
			}

		}
	}

}
