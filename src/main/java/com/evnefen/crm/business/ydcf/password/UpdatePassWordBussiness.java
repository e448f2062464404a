/*
 * Changes the logged-in user's passwords through a remote NEWPWD transaction. It fills a WSUnit
 * with the login user's ID, password and check code. It builds a PARAMLIST body with MD5 digests
 * of the old and new passwords plus the password type, then sends it via CallService. The reply
 * becomes a ReturnResult: "-9" if the body cannot be set, "-2" if no transaction ran, "-1" with
 * the server message on failure, otherwise "0".
 */
package com.evnefen.crm.business.ydcf.password;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.List;
import java.util.Locale;

/** *
 *
 * 区域服务支持
 *
 * 交易名： 修改密码
 * 方法：UpdatePwd
 */
public class UpdatePassWordBussiness {
    /** *
     *
     * @param list  密码集
     * @param pwdtype  密码类型
     * @return  返回值
     */
    public ReturnResult UpdatePwd(List<String> list,String pwdtype){
        String errCode;
        String errText;

        // 报文接口
        WSUnit info = new WSUnit();

        //报文体
        StringBuffer sb = new StringBuffer();

        info.TransCode = ETransCode.NEWPWD;
        // 用户登录
        info.UserName = SysEmpuser.getLoginUser().getEmpId();
        info.Password = SysEmpuser.getLoginUser().getPassWord();
        String checkCode = SysEmpuser.getLoginCheckCode();
        info.TransSeq = checkCode;

        try {
            sb.append("<PARAMLIST>");
            sb.append(String.format("<USERID>%s</USERID>", SysEmpuser.getLoginUser().getUserId()));

            // The list holds plaintext passwords: index 0 is the first old one and index 1 the
            // first new one. Each is sent as its MD5 digest in lowercase hex.
            sb.append(String.format("<OLDPWD1>%s</OLDPWD1>", SrxUtil.md5Digest(list.get(0)).toLowerCase(Locale.CHINA)));
            sb.append(String.format("<NEWPWD1>%s</NEWPWD1>", SrxUtil.md5Digest(list.get(1)).toLowerCase(Locale.CHINA)));

            // A second pair is sent only when exactly four entries are given; index 3 supplies the
            // old value and index 2 the new value.
            if (list.size()==4) {
                sb.append(String.format("<OLDPWD2>%s</OLDPWD2>", SrxUtil.md5Digest(list.get(3)).toLowerCase(Locale.CHINA)));
                sb.append(String.format("<NEWPAD2>%s</NEWPAD2>", SrxUtil.md5Digest(list.get(2)).toLowerCase(Locale.CHINA)));
            }

            sb.append(String.format("<PWDTYPE>%s</PWDTYPE>",pwdtype));
            sb.append("</PARAMLIST>");

        }catch (Exception e) {
            e.printStackTrace();
        }

        //输入参数合并到 InputData 中
        try {
            info.setInputDataByCheck(sb.toString());
        }catch (Exception ex) {
            return new ReturnResult("-9", ex.getMessage(), list);
        }

        // 调用 CallService 进行交易
        WSUnit unitRtn = CallService.callService(info);
        //交易未成功
        if (!unitRtn.hasTrans()) {
            return new ReturnResult("-2", "", list);
        }

        //交易失败返回
        if ("-1".equals(unitRtn.ResultCode)) {
            errCode = "-1";
            errText = unitRtn.ResultMsg;
            return new ReturnResult(errCode, errText, list);
        }
        // The data is "0" only when ResultCode is "0". Any other code except "-1" still returns
        // result code "0", but with empty data.
        String str_value = "";
        if ("0".equals(unitRtn.ResultCode)) {
            errCode = unitRtn.ResultCode;
            str_value = errCode;
        }
        return new ReturnResult("0", "", str_value);
    }
}
