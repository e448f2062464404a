/*
 * Keeps the signed-in employee in one static slot and drives login, logoff and rights checks
 * against the remote service. login validates input and calls userLogin, which makes a fresh check
 * code and sends a LOGIN transaction through connectionNet. On a "0" result, userLogin fills a new
 * SysEmpuser from the reply XML and stores it as the login user, and login then maps the raw
 * result string to a ReturnCode. logOff and the static HasRight need a stored login user, while
 * the instance hasRight and isHasRight read a per-user function table set through
 * setRoleGuidFunctions.
 */
package com.evnefen.crm.business.sys;

import com.evnefen.crm.entity.sys.FUNCTIONS;
import com.evnefen.crm.entity.sys.SysEmpuserEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnCode;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.SystemConfig;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jdom.Element;

public class SysEmpuser extends SysEmpuserEntity
{
	/**
	 * Holds the check code of the most recent userLogin call and is overwritten on every attempt.
	 */
	public static String SubTransCode;
	/*
	 * 功能逻辑权限
	 */
	private Hashtable<?, ?> _RoleGuidFunctions;
	public Hashtable<?, ?> getRoleGuidFunctions()
	{
		return _RoleGuidFunctions;
	}

	public void setRoleGuidFunctions(Hashtable<?, ?> _RoleGuidFunctions)
	{
		this._RoleGuidFunctions = _RoleGuidFunctions;
	}

	/**
	 * 登录用户 */
	private static SysEmpuser LoginUser = null;
	public static SysEmpuser getLoginUser()
	{
		return LoginUser;
	}

	public static void setLoginUser(SysEmpuser loginUser)
	{
		LoginUser = loginUser;
	}
	/**
	 * 判断登录用户是否有权限
	 * @param funcID
	 * @return boolean
	 */
	public static boolean HasRight(String funcID)
	{
		boolean result = false;
		// True when funcID appears in any role's function array from ModuleBussiness, whatever
		// role holds it; false for a null or empty id, when no user is logged in, or when the map
		// is null.
		if (!StringUtil.isNullOrEmpty(funcID))
		{
			Map<String, FUNCTIONS[]> roleFun = ModuleBussiness.getFUNCTIONSMap();
			if (SysEmpuser.getLoginUser() != null && roleFun != null) 
			{
				for(FUNCTIONS[] funcs : roleFun.values())
				{
					for(FUNCTIONS func : funcs)
					{
						if (funcID.equals(func.FUNCID)) {
							return true;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 登录进行控制验证
	 */
	public static ReturnCode login(String sEmpId, String Pwd) {

		/*
		 * 结果信息码定义 1、当返回结果为“-1”为异常登录 2、当返回结果为“0”为登录成功 3、当返回结果为“1”词员工没有模块权限
		 * 4、否则为其他异常信息标识符
		 */

		ReturnCode rtnResult = new ReturnCode();
		if (!StringUtil.isNullOrEmpty(sEmpId)
				&& !StringUtil.isNullOrEmpty(Pwd)) {
			String sReuslt = userLogin(sEmpId, Pwd);
			// userLogin returns the whole service result code, so "0;extra" splits into a status
			// and a payload that becomes the result object; a two-part result whose status is not
			// "0" sets no code, message or object.
			String[] sAry = sReuslt.split(";");
			if(sAry.length == 2) {
				String reusltStart = sAry[0];
				String reusltEnd = sAry[1];
				if("0".equals(reusltStart))
				{
					rtnResult.setResultCode("0");
					rtnResult.setResultObject(reusltEnd);
					rtnResult.setResultMessage(SystemConfig.Login_Success);
				}
			}else if ("0".equals(sReuslt)) {
				rtnResult.setResultCode("0");
				rtnResult.setResultMessage(SystemConfig.Login_Success);

			} else if ("1".equals(sReuslt)) {

				rtnResult.setResultCode("1");
				rtnResult.setResultMessage(SystemConfig.Login_Success);
			} else {
				rtnResult.setResultCode("-1");
				rtnResult.setResultMessage(sReuslt);
			}
		}

		else {
			rtnResult.setResultCode("-1");
			rtnResult.setResultMessage(SystemConfig.Login_IsNull);
		}
		return rtnResult;
	}

	/**
	 * 获取登录校验码
	 */
	public static String getLoginCheckCode() {
		/**
		 * checkCode结构为MMddHHmmss加随机数字
		 *    * (MM:月，dd:日，HH：时，mm:分，ss:秒，随机数:0-9998)
		 */

		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
		String s = dateFormat.format(now);
		Random random=new Random();
		// nextInt(9999) yields 0 to 9998 with no zero padding, so the code is the ten date digits
		// plus one to four more, 11 to 14 characters in all.
		return s+random.nextInt(9999);
	}

	/**
	 * 请求登录
	 */
	public static String userLogin(String UserName, String Pwd) {
		String rs = null;
		String checkCode = getLoginCheckCode();
		if (checkCode != null)
		{
			// The check code is kept here as well as sent, and on success it is copied into the
			// new user's CheckCoed.
			SubTransCode = checkCode;
		}
		WSUnit unitRtn = connectionNet(UserName, Pwd, checkCode);

		if (unitRtn != null && unitRtn.hasTrans()) {

			rs = unitRtn.ResultCode;
			// Only the part before ';' decides success, but rs keeps the full string so login can
			// split out the payload.
			String[] sAry = rs.split(";");
			String rsStart = rs;
			if(sAry.length == 2){
				rsStart = sAry[0];
			}
			Element element = unitRtn.getOutputDataNode();
			// 当返回结果为“0”为登录成功
			if ("0".equals(rsStart)) {
				SysEmpuser seBuss = new SysEmpuser();
				seBuss.EmpId = element.getChild("EMPID").getText();
				seBuss.UserId = element.getChild("USERID").getText();
				seBuss.PassWord = element.getChild("PASSWORD").getText();
				seBuss.UserName = element.getChild("USERNAME").getText();
				seBuss.IsUser = element.getChild("ISUSER").getText();
				seBuss.Sex = element.getChild("SEX").getText();
				seBuss.StaffLevel = element.getChild("STAFFLEVEL").getText();
				seBuss.OrgId = element.getChild("ORGID").getText();
				seBuss.JobName = element.getChild("JOBNAME").getText();
				seBuss.AccOrgId = element.getChild("ACCORGID").getText();
				seBuss.RecCreateUid = element.getChild("RECCREATEUID").getText();
				seBuss.UserUsetatus = element.getChild("USERUSESTATUS").getText();
				String str = element.getChild("RECCREATEDATE").getText();
				// RecCreateDate and Channel keep their entity defaults when the reply leaves them
				// empty.
				if (!StringUtil.isNullOrEmpty(str)) {
					seBuss.RecCreateDate = str;
				}
				seBuss.DimissionStatus = element.getChild("DIMISSIONSTATUS").getText();
				// LASTLOGINTIME fills both Last_Update_Date and, further down, LastLoginTime.
				seBuss.Last_Update_Date = element.getChild("LASTLOGINTIME").getText();
				
				String sWQBS = element.getChild("WQBS").getText();
				String sNQBS = element.getChild("NQBS").getText();
				// Each flag is true only when its reply field is exactly "0".
				seBuss.setIsWQFlag("0".equals(sWQBS));
				seBuss.setIsNQFlag("0".equals(sNQBS));
				
				String channel = element.getChild("CHANNEL").getText();
				if (!StringUtil.isNullOrEmpty(channel)) {
					seBuss.Channel = channel;
				}
				
				seBuss.setLastLoginTime(element.getChild("LASTLOGINTIME").getText());
				seBuss.setIsPWD(element.getChild("ISFPWD").getText());
				seBuss.setPassWord1(element.getChild("PASSWORD1").getText());
				seBuss.CheckCoed = checkCode;
				
				//加载业务渠道集合数据
				List<?> list = element.getChild("SALECHANNELS").getChildren();
				for(int i = 0; i < list.size() ; i ++) {
					Element el = (Element) list.get(i);
					String salechannelid = el.getChild("SALECHANNELID").getText();
					String salechannelname = el.getChild("SALECHANNELNAME").getText();
					
					seBuss.setSalechannel(salechannelid, salechannelname);
				}
				
				// The static login user is replaced only after the whole reply, including every
				// sales channel, has been read.
				setLoginUser(seBuss);
			} else {
				// On failure the caller receives the service message text instead of a code.
				rs = unitRtn.ResultMsg;
			}
		} else {
			rs = SystemConfig.Login_NetworkAnomaly;
		}
		return rs;
	}

	/**
	 * 用户登录WebService 连接
	 * @param sUserName
	 * @param sPwd
	 * @param sCheckCoed
	 * @return
	 */
	private static WSUnit connectionNet(String sUserName, String sPwd, String sCheckCoed)
	{
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.LOGIN;
		info.UserName = sUserName;
		try {
			// If hashing throws, the trace is printed, UserNameMd5 stays unset and the call still
			// goes ahead.
			info.UserNameMd5 = SrxUtil.md5Digest(sUserName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The password is sent in lowercase.
		info.Password = sPwd.toLowerCase();
		info.SubTransCode = sCheckCoed;
		return CallService.callService(info);
	}

	/**
	 * 注销
	 */
	public static void logOff() {

		WSUnit info = new WSUnit();

		info.TransCode = ETransCode.Log_Off;
		// A stored login user is required, and it stays stored after the logoff call.
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPASSWORD();
		CallService.callService(info);
	}
	/**
	 * 判断菜单权限
	 *返回 -1 表示无权限 ,否则返回操作权限
	 */
	public String hasRight(String funcID) {
		String sFunOperType = "-1";
		if(_RoleGuidFunctions!=null)
		{
			if(_RoleGuidFunctions.containsKey(funcID))
			{
				// The operation type is the stored value's string form; an absent key or a null
				// table gives "-1".
				sFunOperType= _RoleGuidFunctions.get(funcID).toString();
			}
		}

		return sFunOperType;
	}

	/**
	 * 判断菜单权限
	 * 
	 * @param funcID
	 * @return
	 */
	public boolean isHasRight(String funcID) {
		boolean existing = false;
		// A right counts only when the stored operation type is the empty string; "-1" and any
		// other value give false.
		if ("".equals(hasRight(funcID))) {
			existing = true;
		}
		return existing;
	}
	
}
