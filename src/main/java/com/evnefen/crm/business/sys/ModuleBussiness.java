/*
 * Fetches function lists grouped by key from a remote service and caches them in a static map.
 * setRoleGuidFunctions sends the logged-in user's credentials. When the reply's result code is not
 * "-1", it clears the map and refills it from the FUNCTIONLIST node. getFUNCTIONSMap hands out
 * that same map instance, so readers see each refill.
 */
package com.evnefen.crm.business.sys;

import com.evnefen.crm.entity.sys.FUNCTIONS;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * 权限点
 */
public class ModuleBussiness {
	
	/**权限点*/
	private static Map<String,FUNCTIONS[]> roleFun = new HashMap<String,FUNCTIONS[]>();

	/**
	 * Returns the live cache rather than a copy, so changes a caller makes to the map change the
	 * cache too.
	 */
	public static Map<String,FUNCTIONS[]> getFUNCTIONSMap() {
		return roleFun;
	}
	
	/**
	 * 设置权限点功能点
	 */
	public static ReturnResult setRoleGuidFunctions() {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.Module_CODE;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();

		WSUnit unitRtn = CallService.callService(info);
		
		// When there is no transaction the cache is left as it was and returned with "-2".
		if (!unitRtn.hasTrans()) {
			return new ReturnResult("-2", "",roleFun);
		} else {
			if (!"-1".equals(unitRtn.ResultCode)) {
				Element elHYZYList = unitRtn.getOutputDataNode().getChild("FUNCTIONLIST");
				List<?> lstHYZY = elHYZYList.getChildren();
				// The clear comes only after the FUNCTIONLIST children are read, so failure
				// replies never empty the cache.
				roleFun.clear();
				
				for (int i = 0; i < lstHYZY.size(); i++) {
					Element elment = (Element) lstHYZY.get(i);
					
					String  key = elment.getAttributeValue("KEY"); 
					List<?> functionList  = elment.getChildren();
					FUNCTIONS[] fun = new FUNCTIONS[functionList.size()]; 
					for (int j=0;j<functionList.size();j++){
						Element el = (Element) functionList.get(j);
						FUNCTIONS f = new FUNCTIONS();
						f.FUNCID = el.getChildText("FUNCID");
						f.FUNCNAME = el.getChildText("FUNCNAME");
						
						fun[j] = f;
					}
					//判断功能点实体的功能点是否为空
					if(fun.length != 0){
						// A key whose element has no function children is not stored. The cache is
						// cleared before each reply is parsed, so keys missing from the reply are
						// removed.
						roleFun.put(key, fun);
					}
				}
				// The success result carries an empty string, not the map; callers read the map
				// through getFUNCTIONSMap.
				return new ReturnResult("0", "",""); 
				
			} else {
				// This branch runs only when ResultCode is "-1", so that value is what the result
				// carries.
				return new ReturnResult("-1",unitRtn.ResultCode,roleFun);
			}
		}
	 
	}

}
