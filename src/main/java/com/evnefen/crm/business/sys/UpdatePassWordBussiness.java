/*
 * Sends a password change for the login user to the service as a NEWPWD transaction and maps the
 * reply to a ReturnResult code.
 */
package com.evnefen.crm.business.sys;

import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.List;

/**
 * 员工密码管理
 */
public class UpdatePassWordBussiness
{

	/**
	 * 修改密码
	 * @param list 旧密码1，新密码1，新密码2，如果旧密码2存在，则为4个值，否则为3个值
	 * @param pwdtype 密码类型
	 * @return ReturnResult
	 */
	public ReturnResult UpdatePwd(List<String> list,String pwdtype) 
	{
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.NEWPWD;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		// A fresh check code serves as the transaction sequence.
		info.TransSeq = SysEmpuser.getLoginCheckCode();
		
		StringBuffer sb = new StringBuffer();
		try {
			sb.append("<PARAMLIST>");
			sb.append(String.format("<USERID>%s</USERID>", SysEmpuser.getLoginUser().getUserId()));
			// Every password is sent as a lowercased MD5 digest; the optional second old password
			// is the fourth list entry but is written before NEWPAD2, which comes from the third.
			sb.append(String.format("<OLDPWD1>%s</OLDPWD1>", SrxUtil.md5Digest(list.get(0)).toLowerCase()));
			sb.append(String.format("<NEWPWD1>%s</NEWPWD1>", SrxUtil.md5Digest(list.get(1)).toLowerCase()));
			if (list.size() == 4) {
				sb.append(String.format("<OLDPWD2>%s</OLDPWD2>", SrxUtil.md5Digest(list.get(3)).toLowerCase()));
			}
			sb.append(String.format("<NEWPAD2>%s</NEWPAD2>", SrxUtil.md5Digest(list.get(2)).toLowerCase()));
			sb.append(String.format("<PWDTYPE>%s</PWDTYPE>", pwdtype));
			sb.append("</PARAMLIST>");
		} catch (Exception e1) 
		{
			// A hashing failure only prints the trace, and the partly built parameter list is
			// still sent.
			e1.printStackTrace();
		}
	

		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// An exception from setInputDataByCheck becomes code -9 with its message, and no
			// service call is made.
			return new ReturnResult("-9", e.getMessage(),null);
		}
		

		WSUnit unitRtn = CallService.callService(info);
		ReturnResult result;
		if (!unitRtn.hasTrans()) {
			 // -2 means no reply, -1 carries the service message, and anything else becomes 0,
			 // with result object "0" only when the service code is exactly "0" and "" otherwise.
			 result= new ReturnResult("-2","",null); 
		}else
		{
			if ("-1".equals(unitRtn.ResultCode))
			{
				 result= new ReturnResult("-1",unitRtn.ResultMsg,null);
			}else
			{
				String str="";
				if ("0".equals(unitRtn.ResultCode))
				{
					str=unitRtn.ResultCode;
				}
				result= new ReturnResult("0","", str);
			}
		}
		return result;

	}
	

	
}
