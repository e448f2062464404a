/*
 * Wraps customer-record operations as remote transactions on a WSUnit. Each public method stamps
 * the unit with a transaction code and the logged-in user's employee id and password. It then
 * builds an XML parameter string from escaped arguments, validates it with setInputDataByCheck,
 * sends it through CallService.callService and turns the reply into a ReturnResult. The reply is
 * always tested in the same order: hasTrans() false gives code "-2", a ResultCode of "-1" gives
 * "-1", and otherwise most methods copy the reply's item elements into entities and return "0".
 * Methods that receive a WSUnit overwrite its TransCode, UserName and Password, so the caller's
 * object comes back changed.
 */
package com.evnefen.crm.business.xs.customer;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.customer.CustomerInfoEntity;
import com.evnefen.crm.entity.xs.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.entity.xs.customer.JiaTingBaoZhangInfoEntity;
import com.evnefen.crm.entity.xs.customer.LishiTouBaoInfoEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * Holds no fields. Every method works only on its arguments, the WSUnit it uses and the login user
 * it fetches from SysEmpuser, so calls do not affect one another through this object.
 */
public class CustomerInfoBusiness {
	
	/**
	 * Returns null for null input. String.format then writes the four letters null between the
	 * tags, so a missing argument reaches the service as that text rather than as an empty
	 * element.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		// The ampersand must be replaced first. Done later, it would turn the "&" of an already
		// inserted "&lt;" into "&amp;lt;". Example: a<b&c becomes a&lt;b&amp;c. All five XML
		// special characters are replaced, so a value is fit for a tag body or a quoted attribute.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	 /**
	  *  私人客户添加
	  *  @ custName -客户姓名
	  *  @ sex -客户性别
	  *  @ khly  -客户来源
	  *  @ birthday -出生日期
	  *  @ parperType -证件类型
	  *  @ parperNo -证件号
	  *  @ mobilePhone -手机号
	  *  @ phone - 电话
	  *  @ dwdh - 单位电话
	  *  @ qq - qq号
	  *  @ msn - msn号
	  *  @ wx - 微信号
	  *  @ email -邮箱
	  *  @ other - 其他联系方式
	  *  @ address - 地址
	  * */
	public ReturnResult insertCustInfo(String custName,String sex,String khly,String birthday,String parperType,String parperNo,
   		String mobilePhone,String phone,String dwdh,String qq,String msn,String wx,String email,String other,String address,WSUnit info)
	{
		// The transaction code picks the server operation. The id and password of the current
		// login user are copied in, so a login user must exist when this runs.
		info.TransCode = ETransCode.XS_QZKH_TJ;
    	info.UserName = SysEmpuser.getLoginUser().getEmpId();
    	info.Password = SysEmpuser.getLoginUser().getPassWord();
    	// Created before any exit so that every path, the error ones included, returns a non-null
    	// list. The list is empty unless the reply is read.
    	List<CustomerInfoEntity> list = new ArrayList<CustomerInfoEntity>();
    	//实例化入参
    	StringBuffer sb = new StringBuffer();
    	// Tags are written in argument order and the names go out exactly as spelled, BRITHDAY
    	// included. Renaming a tag changes the request the service receives.
    	sb.append("<CUSTLIST>");
    	sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", escapeXml(custName)));
    	sb.append(String.format("<SEX>%s</SEX>", escapeXml(sex)));
    	sb.append(String.format("<KHLY>%s</KHLY>", escapeXml(khly)));
    	sb.append(String.format("<BRITHDAY>%s</BRITHDAY>", escapeXml(birthday)));
    	sb.append(String.format("<PAPERTYPE>%s</PAPERTYPE>", escapeXml(parperType)));
    	sb.append(String.format("<PAPERNO>%s</PAPERNO>", escapeXml(parperNo)));
    	sb.append(String.format("<MOBILEPHONE>%s</MOBILEPHONE>", escapeXml(mobilePhone)));
    	sb.append(String.format("<PHONE>%s</PHONE>", escapeXml(phone)));
    	sb.append(String.format("<DWDH>%s</DWDH>", escapeXml(dwdh)));
    	sb.append(String.format("<QQ>%s</QQ>", escapeXml(qq)));
    	sb.append(String.format("<MSN>%s</MSN>", escapeXml(msn)));
    	sb.append(String.format("<WX>%s</WX>", escapeXml(wx)));
    	sb.append(String.format("<EMAIL>%s</EMAIL>", escapeXml(email)));
    	sb.append(String.format("<OTHER>%s</OTHER>", escapeXml(other)));
    	sb.append(String.format("<ADDRESS>%s</ADDRESS>", escapeXml(address)));
    	sb.append("</CUSTLIST>");
    	//入参设置完毕
    	//执行数据检查
	   try{
		  // The built string must pass the check before any call is made.
		  info.setInputDataByCheck(sb.toString());
		} catch(Exception e) {
			// A failed check ends here with code "-9" and the exception message, and the service
			// is never called.
			return new ReturnResult("-9",e.getMessage(),list);
		}
	   //调用服务端
	   WSUnit unitRtn =  CallService.callService(info);
	   // When hasTrans() is false, the reply's ResultMsg is returned under code "-2" and its data
	   // node is never touched.
	   if(!unitRtn.hasTrans()){
		   return new ReturnResult("-2",unitRtn.ResultMsg,list);
	   }else{
		   // This is tested only after hasTrans() succeeds, so "-1" marks a completed exchange
		   // that the service rejected.
		   if("-1".equals(unitRtn.ResultCode)){//非法返回
			   return new ReturnResult("-1",unitRtn.ResultMsg,list);
		   }else{ 
		   	//返回正式返回
		       Element el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		       List<?> custList = el.getChildren();
		       // Makes one entity per child, in reply order, keeping only the FLAG text in sfcz.
		       // Two children give a two-entity list, and an empty DATAITEMLIST gives an empty
		       // list that still carries code "0".
		       for(int i=0;i<custList.size();i++){
		    	   CustomerInfoEntity customer =  new CustomerInfoEntity();
		    	   customer.setSfcz(((Element)custList.get(i)).getChildText("FLAG"));
		    	   list.add(customer);
		       } 

		      return new ReturnResult("0","",list);
		   }
		   
	       
		}
	}
	
	
	/**
	 * 私人客户校验（校验证件类型和证件号）
	 * @param parperType   客户证件类型
	 * @param parperNo     客户证件号
	 * @param info         WSUnit
	 * @param sCustno      客户号
	 * @return
	 */
	 public ReturnResult getCustNameInfo(String parperType,String parperNo,WSUnit info,String sCustno)
	 {
		 	// Runs the same check-call-read cycle as insertCustInfo. The payload holds only the
		 	// paper type, paper number and customer number, and the reply's FLAG values come back
		 	// in the same list shape.
		 	info.TransCode = ETransCode.XS_QZKH_PD;
	    	info.UserName = SysEmpuser.getLoginUser().getEmpId();
	    	info.Password = SysEmpuser.getLoginUser().getPassWord();
	    	List<CustomerInfoEntity> list = new ArrayList<CustomerInfoEntity>();
	    	//实例化入参
	    	StringBuffer sb = new StringBuffer();
	    	sb.append("<CUSTLIST>");
	    	sb.append(String.format("<PAPERTYPE>%s</PAPERTYPE>", escapeXml(parperType)));
	    	sb.append(String.format("<PAPERNO>%s</PAPERNO>", escapeXml(parperNo)));
	    	// A null sCustno is sent as the text null, through escapeXml and String.format.
	    	sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(sCustno)));
	    	sb.append("</CUSTLIST>");
	    	//入参设置完毕
	    	//执行数据检查
		   try{
			  info.setInputDataByCheck(sb.toString());
			} catch(Exception e) {
				return new ReturnResult("-9",e.getMessage(),list);
			}
		   //调用服务端
		   WSUnit unitRtn =  CallService.callService(info);
		   if(!unitRtn.hasTrans()){
			   return new ReturnResult("-2",unitRtn.ResultMsg,list);
		   }else{
			   if("-1".equals(unitRtn.ResultCode)){//非法返回
				   return new ReturnResult("-1",unitRtn.ResultMsg,list);
			   }else{ 
			   	//返回正式返回
			       Element el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			       List<?> custList = el.getChildren();
			       for(int i=0;i<custList.size();i++){
			    	   CustomerInfoEntity customer =  new CustomerInfoEntity();
			    	   customer.setSfcz(((Element)custList.get(i)).getChildText("FLAG"));
			    	   list.add(customer);
			       } 
	    
			      return new ReturnResult("0","",list);
			   }
			   
		       
			}

	 }
	 
	 
	 /**
	  * 私人客户信息修改
	  * @param parperType
	  * @param parperNo
	  * @param info
	  * @return
	  */
	 	public ReturnResult updateCust(String custName,String sex,String khly,String birthday,String parperType,String parperNo,
			String mobilePhone,String phone,String dwdh,String qq,String msn,String wx,String email,String other,String address,String custno,WSUnit info)
			{
			    // Overwrites the caller's info with the update transaction code and the current
			    // login user's credentials.
			    info.TransCode = ETransCode.XS_QZKH_XG;
		    	info.UserName = SysEmpuser.getLoginUser().getEmpId();
		    	info.Password = SysEmpuser.getLoginUser().getPassWord();
		    	List<CustomerInfoEntity> list = new ArrayList<CustomerInfoEntity>();
		    	//实例化入参
		    	StringBuffer sb = new StringBuffer();
		    	// The root here is UPDATECUSTLIST, with CUSTNO first so the record is named before
		    	// its new values. The other fields repeat the insert payload's tags and order.
		    	sb.append("<UPDATECUSTLIST>");
		    	sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(custno)));
		    	sb.append(String.format("<CUSTNAME>%s</CUSTNAME>", escapeXml(custName)));
		    	sb.append(String.format("<SEX>%s</SEX>", escapeXml(sex)));
		    	sb.append(String.format("<KHLY>%s</KHLY>", escapeXml(khly)));
		    	sb.append(String.format("<BRITHDAY>%s</BRITHDAY>", escapeXml(birthday)));
		    	sb.append(String.format("<PAPERTYPE>%s</PAPERTYPE>", escapeXml(parperType)));
		    	sb.append(String.format("<PAPERNO>%s</PAPERNO>", escapeXml(parperNo)));
		    	sb.append(String.format("<MOBILEPHONE>%s</MOBILEPHONE>", escapeXml(mobilePhone)));
		    	sb.append(String.format("<PHONE>%s</PHONE>", escapeXml(phone)));
		    	sb.append(String.format("<DWDH>%s</DWDH>", escapeXml(dwdh)));
		    	sb.append(String.format("<QQ>%s</QQ>", escapeXml(qq)));
		    	sb.append(String.format("<MSN>%s</MSN>", escapeXml(msn)));
		    	sb.append(String.format("<WX>%s</WX>", escapeXml(wx)));
		    	sb.append(String.format("<EMAIL>%s</EMAIL>", escapeXml(email)));
		    	sb.append(String.format("<OTHER>%s</OTHER>", escapeXml(other)));
		    	sb.append(String.format("<ADDRESS>%s</ADDRESS>", escapeXml(address)));
		    	sb.append("</UPDATECUSTLIST>");
		    	//入参设置完毕
		    	//执行数据检查
			   try{
				  // As in insertCustInfo, a failed check returns "-9" without any server call.
				  info.setInputDataByCheck(sb.toString());
				} catch(Exception e) {
					return new ReturnResult("-9",e.getMessage(),list);
				}
			   //调用服务端
			   WSUnit unitRtn =  CallService.callService(info);
			   if(!unitRtn.hasTrans()){
				   return new ReturnResult("-2",unitRtn.ResultMsg,list);
			   }else{
				   if("-1".equals(unitRtn.ResultCode)){//非法返回
					   return new ReturnResult("-1",unitRtn.ResultMsg,list);
				   }else{ 
				   	//返回正式返回
				       Element el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				       List<?> custList = el.getChildren();
				       for(int i=0;i<custList.size();i++){
				    	   CustomerInfoEntity customer =  new CustomerInfoEntity();
				    	   customer.setSfcz(((Element)custList.get(i)).getChildText("FLAG"));
				    	   list.add(customer);
				       } 

				      return new ReturnResult("0","",list);
				   }
				   
			       
				}
		}
	 	
	 	
	 	/**
		 * 私人客户删除
		 * @param acccustno   客户号
		 * @param custno     客户号
		 * @param info         WSUnit
		 * @return
		 */
		 public ReturnResult deleteCust(String acccustno,String custno,WSUnit info)
		 {
			    // Deletion needs two numbers. Both go into the payload and neither is checked here
			    // for null or empty.
			    info.TransCode = ETransCode.XS_QZKH_SC;
		    	info.UserName = SysEmpuser.getLoginUser().getEmpId();
		    	info.Password = SysEmpuser.getLoginUser().getPassWord();
		    	List<CustomerInfoEntity> list = new ArrayList<CustomerInfoEntity>();
		    	//实例化入参
		    	StringBuffer sb = new StringBuffer();
		    	// CUSTNO is written before ACCCUSTNO. Note that the parameter order is the
		    	// reverse, acccustno first.
		    	sb.append("<DELETECUSTLIST>");
		    	sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(custno)));
		    	sb.append(String.format("<ACCCUSTNO>%s</ACCCUSTNO>", escapeXml(acccustno)));
		    	sb.append("</DELETECUSTLIST>");
		    	//入参设置完毕
		    	//执行数据检查
			   try{
				  // A failed check returns "-9" with the message and sends nothing.
				  info.setInputDataByCheck(sb.toString());
				} catch(Exception e) {
					return new ReturnResult("-9",e.getMessage(),list);
				}
			   //调用服务端
			   WSUnit unitRtn =  CallService.callService(info);
			   if(!unitRtn.hasTrans()){
				   return new ReturnResult("-2",unitRtn.ResultMsg,list);
			   }else{
				   if("-1".equals(unitRtn.ResultCode)){//非法返回
					   return new ReturnResult("-1",unitRtn.ResultMsg,list);
				   }else{ 
				   	//返回正式返回
				       Element el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
				       List<?> custList = el.getChildren();
				       for(int i=0;i<custList.size();i++){
				    	   CustomerInfoEntity customer =  new CustomerInfoEntity();
				    	   customer.setSfcz(((Element)custList.get(i)).getChildText("FLAG"));
				    	   list.add(customer);
				       } 
		    
				      return new ReturnResult("0","",list);
				   }
				   
			       
				}

		 }
	
	/**
	 * 客户详细信息 - 个人信息<br>
	 * 客户查询-详情<br>
	 * @param id
	 * @return
	 */
	public ReturnResult getGeRenXinxiById(String id){
		// Builds its own WSUnit, so the caller supplies only the id. The account customer number
		// is sent in the ACCCUSTNO tag.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_CUST_BASE_INFO;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		// Returned empty on both failure codes, so callers always receive a list.
		ArrayList<CustomerInfoEntity> grObj = new ArrayList<CustomerInfoEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
        sb.append(String.format("<ACCCUSTNO>%s</ACCCUSTNO>", escapeXml(id)));
        sb.append("</PARAMLIST>");
        // 数据检查
        try {
			// Unlike the first four methods, a failed check is only printed here and the service
			// is still called.
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
				// 不成功
			   return new ReturnResult("-2",unitRtn.ResultMsg,grObj);
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
                return new ReturnResult("-1", unitRtn.ResultMsg,grObj);
            } else {
            	// DATAITEMLIST must be present in a successful reply, since getChild yields null
            	// without it.
            	Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
            	List<?> lstCustTZ = elCustList.getChildren();
            	// Each child yields one CustomerInfoEntity. The contact and identity fields depend
            	// on the ISCMBCCUSTOMER text of that same child.
            	for (int i = 0; i < lstCustTZ.size(); i ++) {
            		CustomerInfoEntity lsEntity = new CustomerInfoEntity();
            		Element element = (Element)lstCustTZ.get(i);
            		//客户编号
            		lsEntity.setCustomerId(element.getChildText("CUSTNO"));
            		//客户来源
            		lsEntity.setCustSource(element.getChildText("KHLY"));
            		//客户姓名
            		lsEntity.setCustName(element.getChildText("CUSTNAME"));
            		//是否为核心客户
            		lsEntity.setISCMBCCUSTOMER(element.getChildText("ISCMBCCUSTOMER"));
            		//核心客户优先取核心(HX)字段，为空时取CRM字段
            		if("1".equals(element.getChildText("ISCMBCCUSTOMER"))){
//            			性别,证件类型,证件号码,出生日期,手机,单位电话,家庭电话,联系地址
//            			APPNTSEX VS SEX
//            			HXPAPERTYPE VS CRMPAPERTYPE
//            			HXPAPERNO VS CRMPAPERNO
//            			HXBRITHDAY  VS CRMBRITHDAY
//            			HXMOBILEPHONE VS CRMMOBILEPHONE
//            			HXDWDH  VS CRMDWDH
//            			HXPHONE VS CRMPHONE
//            			HXADDRESS VS CRMADDRESS
            			if(!StringUtil.isNullOrEmpty(element.getChildText("APPNTSEX"))){
            				// For a core customer, ISCMBCCUSTOMER equal to "1", each of the eight
            				// fields takes the HX-side value when StringUtil.isNullOrEmpty reports
            				// it present and otherwise falls back to the CRM-side value. Sex pairs
            				// APPNTSEX with SEX. For example, an empty HXMOBILEPHONE and a filled
            				// CRMMOBILEPHONE give the CRM mobile, while a filled HXADDRESS still
            				// wins over CRMADDRESS.
            				lsEntity.setSex(element.getChildText("APPNTSEX"));
            			}else{
            				lsEntity.setSex(element.getChildText("SEX"));
            			}
            			if(!StringUtil.isNullOrEmpty(element.getChildText("HXPAPERTYPE"))){
            				lsEntity.setCardType(element.getChildText("HXPAPERTYPE"));
            			}else{
            				lsEntity.setCardType(element.getChildText("CRMPAPERTYPE"));
            			}
            			if(!StringUtil.isNullOrEmpty(element.getChildText("HXPAPERNO"))){
            				lsEntity.setCardNo(element.getChildText("HXPAPERNO"));
            			}else{
            				lsEntity.setCardNo(element.getChildText("CRMPAPERNO"));
            			}
            			if(!StringUtil.isNullOrEmpty(element.getChildText("HXBRITHDAY"))){
            				lsEntity.setBirthday(element.getChildText("HXBRITHDAY"));
            			}else{
            				lsEntity.setBirthday(element.getChildText("CRMBRITHDAY"));
            			}
            			if(!StringUtil.isNullOrEmpty(element.getChildText("HXMOBILEPHONE"))){
            				lsEntity.setMobile(element.getChildText("HXMOBILEPHONE"));
            			}else{
            				lsEntity.setMobile(element.getChildText("CRMMOBILEPHONE"));
            			}
            			if(!StringUtil.isNullOrEmpty(element.getChildText("HXDWDH"))){
            				lsEntity.setOfficePhone(element.getChildText("HXDWDH"));
            			}else{
            				lsEntity.setOfficePhone(element.getChildText("CRMDWDH"));
            			}
            			if(!StringUtil.isNullOrEmpty(element.getChildText("HXPHONE"))){
            				lsEntity.setHomePhone(element.getChildText("HXPHONE"));
            			}else{
            				lsEntity.setHomePhone(element.getChildText("CRMPHONE"));
            			}
            			if(!StringUtil.isNullOrEmpty(element.getChildText("HXADDRESS"))){
            				lsEntity.setAddress(element.getChildText("HXADDRESS"));;
            		    }else{
            				lsEntity.setAddress(element.getChildText("CRMADDRESS"));;
            			}
            		}else{
            			//性别
            			lsEntity.setSex(element.getChildText("SEX"));
            			//证件类型
            			lsEntity.setCardType(element.getChildText("CRMPAPERTYPE"));
            			//证件号码
            			lsEntity.setCardNo(element.getChildText("CRMPAPERNO"));
            			//出生日期
            			lsEntity.setBirthday(element.getChildText("CRMBRITHDAY"));
            			//手机
            			lsEntity.setMobile(element.getChildText("CRMMOBILEPHONE"));
		                //单位电话
            			lsEntity.setOfficePhone(element.getChildText("CRMDWDH"));
		                //家庭电话
            			lsEntity.setHomePhone(element.getChildText("CRMPHONE"));
		                //联系地址
            			lsEntity.setAddress(element.getChildText("CRMADDRESS"));
            		}
            		//QQ号
            		lsEntity.setQqNo(element.getChildText("QQ"));
            		//MSN
            		lsEntity.setMsn(element.getChildText("MSN"));
            		//微信号
            		lsEntity.setWxNo(element.getChildText("WX"));
                    //邮箱
            		lsEntity.setEmail(element.getChildText("EMAIL"));
                    //其他
            		lsEntity.setOther(element.getChildText("OTHER"));
                    //区域
            		lsEntity.setQuyu(element.getChildText("AGENTAREA"));
                    //组区域
            		lsEntity.setZuquyu(element.getChildText("AGENTGRPAREA"));
                    //单身复选标识
                    lsEntity.setSingleFlag(element.getChildText("SINGLEFLAG"));
                    
                    // QQ, MSN, WX, EMAIL, OTHER, the two area fields and SINGLEFLAG are copied the
                    // same way for core and non-core customers before the entity is added.
                    grObj.add(lsEntity);
				}  
            	// 返回
            	return new ReturnResult("0","",grObj);
            }  
		}
	} 
	/**
	 *  个人信息-客户历史投保信息
	 * @param id  id 代表客户号  acccustno
	 * @return ReturnResult 对象
	 * */
	public ReturnResult getLishiTouBaoInfoById(String id){
		// Uses the same ACCCUSTNO parameter as getGeRenXinxiById, but under the transaction code
		// for the customer's policy history.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_CUST_HIS_CONTINFO;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<LishiTouBaoInfoEntity> lsObj = new ArrayList<LishiTouBaoInfoEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
        sb.append(String.format("<ACCCUSTNO>%s</ACCCUSTNO>", escapeXml(id)));
        sb.append("</PARAMLIST>");
      
        // 数据检查
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// The check failure is only printed, and the request is sent regardless.
			e.printStackTrace();
		}
        
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			// 不成功
		   return new ReturnResult("-2",unitRtn.ResultMsg,lsObj);
		   } else {
            if ("-1".equals(unitRtn.ResultCode)) {
                return new ReturnResult("-1", unitRtn.ResultMsg,lsObj);
            } else {
            	// The reply must carry DATAITEMLIST. Each child supplies one history row.
            	Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
            	List<?> lstCustTZ = elCustList.getChildren();
            	for (int i = 0; i < lstCustTZ.size(); i ++) {
            		LishiTouBaoInfoEntity lsEntity = new LishiTouBaoInfoEntity();
            		Element element = (Element)lstCustTZ.get(i);
            		//险种名
            		lsEntity.set_RISKNAME(element.getChildText("RISKNAME"));
            		//签约日期
            		lsEntity.set_SIGNDATE(element.getChildText("SIGNDATE"));
            		// Only RISKNAME and SIGNDATE are kept per row. Any other child elements of the
            		// item are ignored.
            		lsObj.add(lsEntity);
				}  
            	// 返回
            	return new ReturnResult("0","",lsObj);
            }  
		}
	}
	/**
	 *  个人信息-》履历信息 <br>
	 * @param id  客户号
	 * @return : 个人履历信息实体数组
	 * */
	public ReturnResult getGeRenLiuShuiInfo(String id){
		// Lists the customer's history records. Each returned entity carries the record number
		// LSBH, which GeRenXiangXiByLSBH and DeleteByLSBH take as input.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_KHDA_CX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<GeRenLiuShuiInfoEntity> LSObj = new ArrayList<GeRenLiuShuiInfoEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
        // The id goes out in a CUSTNO tag, whereas getGeRenXinxiById and getLishiTouBaoInfoById
        // send theirs as ACCCUSTNO. Callers must pass the matching number.
        sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(id)));
        sb.append("</PARAMLIST>");
      
        // 数据检查
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			// 不成功
		   return new ReturnResult("-2",unitRtn.ResultMsg,LSObj);
		   } else {
            if ("-1".equals(unitRtn.ResultCode)) {
                return new ReturnResult("-1", unitRtn.ResultMsg,LSObj);
            } else {
            	// Read only when ResultCode is not "-1". An empty DATAITEMLIST returns code "0"
            	// with an empty list.
            	Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
            	List<?> lstCustTZ = elCustList.getChildren();
            	for (int i = 0; i < lstCustTZ.size(); i ++) {
            		GeRenLiuShuiInfoEntity lsEntity = new GeRenLiuShuiInfoEntity();
            		Element element = (Element)lstCustTZ.get(i);
            		// 添加信息
            		//-- LSBH - 履历编号
            		lsEntity.set_LSBH(element.getChildText("LSBH"));
            		//CUSTNO -客户编号
            		lsEntity.set_CUSTNO(element.getChildText("CUSTNO"));
            		//JLSJ - 记录时间
            		lsEntity.set_JLSJ(element.getChildText("JLSJ"));
            		//HYLB - 行业类别
            		lsEntity.set_HYLB(element.getChildText("HYLB"));
            		//ZYDM - 职业代码
            		lsEntity.set_ZYDM(element.getChildText("ZYDM"));
            		// ZW - 职务
            		lsEntity.set_ZW(element.getChildText("ZW"));
            		//SR -- 收入
            		lsEntity.set_SR(element.getChildText("SR"));
            		//AHTYPE -- 安环类型
            		lsEntity.set_AHLX(element.getChildText("AHTYPE"));
            		//AH -- 安环
            		lsEntity.set_AH(element.getChildText("AH"));
            		//BZ -- 备注
            		lsEntity.set_BZ(element.getChildText("BZ"));
            		//CHANNEL -- 渠道
            		lsEntity.set_CHANNEL(element.getChildText("CHANNEL"));
            		//SUBCHANNEL -- 子渠道
            		lsEntity.set_SUBCHANNEL(element.getChildText("SUBCHANNEL"));
            		//MOD_UID -修改员工
            		lsEntity.set_MOD_UID(element.getChildText("MOD_UID"));
            		//MOD_DATE -- 修改日期
            		lsEntity.set_MOD_DATE(element.getChildText("MOD_DATE"));
            		//MARRIAGE -- 婚姻
            		lsEntity.set_MARRIAGE(element.getChildText("MARRIAGE"));
            		//JTSR--家庭收入
            		lsEntity.set_JTSR(element.getChildText("JTSR"));
            		//SHYXL-- 社会养老
            		lsEntity.set_SHYXL(element.getChildText("SHYXL"));
            		//ZJSNL-- 赚钱生涯
            		lsEntity.set_ZJSNL(element.getChildText("ZJSNL"));
            		//HYLBNAME 行业类别名称
            		lsEntity.set_HYLBNAME(element.getChildText("HYLBNAME"));
            		//ZYDMNAME 职业名称
            		lsEntity.set_ZYDMNAME(element.getChildText("ZYDMNAME"));
            		//ZWNAME   职务名称
            		lsEntity.set_ZWNAME(element.getChildText("ZWNAME"));
            		//MARRIAGENAME 婚姻
            		lsEntity.set_MARRIAGENAME(element.getChildText("MARRIAGENAME"));
            		// The display-name fields and USERNAME come from the same item. ISMOD is not
            		// read in this list query, unlike in GeRenXiangXiByLSBH.
            		lsEntity.set_JTSRNAME(element.getChildText("JTSRNAME"));
            		lsEntity.set_SHYXLNAME(element.getChildText("SHYXLNAME"));
            		lsEntity.set_ZJSNLNAME(element.getChildText("ZJSNLNAME"));
            		lsEntity.set_USERNAME(element.getChildText("USERNAME"));
            		
            		// Entities keep reply order, so the list mirrors the server's row order.
            		LSObj.add(lsEntity);
				}  
            	// 返回
            	return new ReturnResult("0","",LSObj);
            }  
		}
	} 
	/**
	 *  个人信息-家庭保障
	 * @param id  id 代表客户号  custno
	 * @return ReturnResult 对象
	 * */
	public ReturnResult getJiaTingBaoZhangInfo(String id){
		// Lists the family-coverage rows for a customer number. Each row's LSBH is the key that
		// getCustFamilyUpdateInfo and DeleteCustFamilyUpdateInfo expect.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_FAMLIYINFO_SELECT;;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<JiaTingBaoZhangInfoEntity> JTObj = new ArrayList<JiaTingBaoZhangInfoEntity>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
        // Sent as CUSTNO, the same tag used by getGeRenLiuShuiInfo.
        sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(id)));
        sb.append("</PARAMLIST>");
      
        // 数据检查
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// A check failure does not stop the call; only its stack trace is printed.
			e.printStackTrace();
		}
        
		WSUnit unitRtn = CallService.callService(info);
		if (!unitRtn.hasTrans()) {
			// 不成功
		   return new ReturnResult("-2",unitRtn.ResultMsg,JTObj);
		   } else {
            if ("-1".equals(unitRtn.ResultCode)) {
                return new ReturnResult("-1", unitRtn.ResultMsg,JTObj);
            } else {
            	// Each DATAITEMLIST child becomes one coverage entity with both the raw codes and
            	// their *NAME display texts.
            	Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
            	List<?> lstCustTZ = elCustList.getChildren();
            	for (int i = 0; i < lstCustTZ.size(); i ++) {
            		JiaTingBaoZhangInfoEntity lsEntity = new JiaTingBaoZhangInfoEntity();
            		Element element = (Element)lstCustTZ.get(i);
            		//家庭保障-USERNAME
            		lsEntity.set_USERNAME(element.getChildText("USERNAME"));
            		//家庭保障信息LSBH: 家庭保障流水编号
            		lsEntity.set_LSBH(element.getChildText("LSBH"));
            		//CUSTNO: 客户号码
            		lsEntity.set_CUSTNO(element.getChildText("CUSTNO"));
            		//JLSJ：记录时间 
            		lsEntity.set_JLSJ(element.getChildText("JLSJ"));
            		//CYXM：成员姓名
            		lsEntity.set_CYXM(element.getChildText("CYXM"));
            		//XB 性别
            		lsEntity.set_XB(element.getChildText("XB"));
            		// NL 年龄
            		lsEntity.set_NL(element.getChildText("NL"));
					// HYZK 婚姻状况
            		lsEntity.set_HYZK(element.getChildText("HYZK"));
				    //JS 角色
            		lsEntity.set_JS(element.getChildText("JS"));
                    // BZLX 保障类型
            		lsEntity.set_BZLX(element.getChildText("BZLX"));
                    //NJBF 年均保费
            		lsEntity.set_NJBF(element.getChildText("NJBF"));
            		// BZ 备注
            		lsEntity.set_BZ(element.getChildText("BZ"));
            		// CHANNEL  渠道
            		lsEntity.set_CHANNEL(element.getChildText("CHANNEL"));
                    // SUBCHANNEL 子渠道
            		lsEntity.set_SUBCHANNEL(element.getChildText("SUBCHANNEL"));
                    //MOD_UID 修改资料模块员工
            		lsEntity.set_MOD_UID(element.getChildText("MOD_UID"));
                    // MOD_DATE 更新日期
            		lsEntity.set_MOD_DATE(element.getChildText("MOD_DATE"));
            		//XBNAME 性别字段名称
            		lsEntity.set_XBNAME(element.getChildText("XBNAME"));
            		//HYZKNAME  婚姻状况名称
            		lsEntity.set_HYZKNAME(element.getChildText("HYZKNAME"));
            		//JSNAME   角色
            		lsEntity.set_JSNAME(element.getChildText("JSNAME"));
            		//BZLXNAME 保障类型
            		lsEntity.set_BZLXNAME(element.getChildText("BZLXNAME"));
            		//NJBFNAME 年均保费名称
            		lsEntity.set_NJBFNAME(element.getChildText("NJBFNAME"));
            		// ISMOD is not copied in this list query. getCustFamilyUpdateInfo reads it for
            		// a single row.
            		JTObj.add(lsEntity);
				}  
            	// 返回
            	return new ReturnResult("0","",JTObj);
            }  
		}
	}
	/**
	 * 获取个人详情信息 单条
	 * @param lsbh 流水编号
	 * @return ReturnResult 对象
	 * */
	public ReturnResult GeRenXiangXiByLSBH(String lsbh)
	{
		// Fetches one history record by its LSBH number. The result is still wrapped in a list.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_ARCHIVESCUSTINFOLSBH;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		// Filled only on success. The failure paths below return null rather than this list.
		ArrayList<GeRenLiuShuiInfoEntity> listLS = new ArrayList<>();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
        sb.append(String.format("<LSBH>%s</LSBH>", escapeXml(lsbh)));
        sb.append("</PARAMLIST>");
      
        // 数据检查
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		WSUnit unitRtn = CallService.callService(info);
		// On both failure codes the data is null, not an empty list as in the list queries, so
		// callers must test for null before reading it.
		if (!unitRtn.hasTrans()) {
			// 不成功
		  return new ReturnResult("-2", unitRtn.ResultMsg, null);
			
		} else {
			if ("-1".equals(unitRtn.ResultCode)) {
				return new ReturnResult("-1", unitRtn.ResultMsg, null);
			} else {
			   //	返回结果
				
            	Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
            	List<?> lstCustTZ = elCustList.getChildren();
            	// Copies the same raw fields as getGeRenLiuShuiInfo plus ISMOD, but none of the
            	// *NAME display fields or USERNAME.
            	for (int i = 0; i < lstCustTZ.size(); i ++) {
            		GeRenLiuShuiInfoEntity lsEntity = new GeRenLiuShuiInfoEntity();
            		Element element = (Element)lstCustTZ.get(i);
            		// 添加信息
            		//-- LSBH - 履历编号
            		lsEntity.set_LSBH(element.getChildText("LSBH"));
            		//CUSTNO -客户编号
            		lsEntity.set_CUSTNO(element.getChildText("CUSTNO"));
            		//JLSJ - 记录时间
            		lsEntity.set_JLSJ(element.getChildText("JLSJ"));
            		//HYLB - 行业类别
            		lsEntity.set_HYLB(element.getChildText("HYLB"));
            		//ZYDM - 职业代码
            		lsEntity.set_ZYDM(element.getChildText("ZYDM"));
            		// ZW - 职务
            		lsEntity.set_ZW(element.getChildText("ZW"));
            		//SR -- 收入
            		lsEntity.set_SR(element.getChildText("SR"));
            		//AHTYPE -- 安环类型
            		lsEntity.set_AHLX(element.getChildText("AHTYPE"));
            		//AH -- 安环
            		lsEntity.set_AH(element.getChildText("AH"));
            		//BZ -- 备注
            		lsEntity.set_BZ(element.getChildText("BZ"));
            		//CHANNEL -- 渠道
            		lsEntity.set_CHANNEL(element.getChildText("CHANNEL"));
            		//SUBCHANNEL -- 子渠道
            		lsEntity.set_SUBCHANNEL(element.getChildText("SUBCHANNEL"));
            		//MOD_UID -修改员工
            		lsEntity.set_MOD_UID(element.getChildText("MOD_UID"));
            		//MOD_DATE -- 修改日期
            		lsEntity.set_MOD_DATE(element.getChildText("MOD_DATE"));
            		//MARRIAGE -- 婚姻
            		lsEntity.set_MARRIAGE(element.getChildText("MARRIAGE"));
            		//JTSR--家庭收入
            		lsEntity.set_JTSR(element.getChildText("JTSR"));
            		//SHYXL-- 社会养老
            		lsEntity.set_SHYXL(element.getChildText("SHYXL"));
            		//ZJSNL-- 赚钱生涯
            		lsEntity.set_ZJSNL(element.getChildText("ZJSNL"));
                    //是否允许修改
            		lsEntity.set_ISMOD(element.getChildText("ISMOD"));
            		// If the service returns several items for one LSBH, all of them are kept in
            		// reply order.
            		listLS.add(lsEntity);
				}  
            	// 返回
            	return new ReturnResult("0", "", listLS); 
				 
			}
			 					
		}
	}
	 /**
		 * 查询家庭成员，用于家庭保障修改
		 * @param sLsbh      家庭保障流水编号
		 * @param info         WSUnit
		 * @return
		 * */
		public ReturnResult getCustFamilyUpdateInfo(String sLsbh,WSUnit info)
		{
			
			// Loads one family-coverage row for editing. The caller's info is overwritten with
			// this transaction code and the login credentials.
			info.TransCode = ETransCode.XS_CUSTFAMLIYLSBH;
	    	info.UserName = SysEmpuser.getLoginUser().getEmpId();
	    	info.Password = SysEmpuser.getLoginUser().getPassWord();
	    	// A single entity, returned on every path. On failure it comes back with whatever
	    	// defaults its constructor sets.
	    	JiaTingBaoZhangInfoEntity fe = new JiaTingBaoZhangInfoEntity();
	    	StringBuffer sb = new StringBuffer();
			sb.append("<PARAMLIST>");
	        sb.append(String.format("<LSBH>%s</LSBH>", escapeXml(sLsbh)));
	        sb.append("</PARAMLIST>");
	      
	        // 数据检查
	        try {
				info.setInputDataByCheck(sb.toString());
			} catch (Exception e) {
				// A check failure is printed and the request is still sent.
				e.printStackTrace();
			}
			WSUnit unitRtn = CallService.callService(info);
			if (!unitRtn.hasTrans()) {
					// 不成功
				   return new ReturnResult("-2",unitRtn.ResultMsg,fe);
			} else {
				if ("-1".equals(unitRtn.ResultCode)) {
                    return new ReturnResult("-1", unitRtn.ResultMsg,fe);
                } else {
                   	Element elList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
                	List<?> lst = elList.getChildren();
                	// Every item writes into the same fe, so with several items the last one's
                	// values win. A child missing there overwrites the field with null, because
                	// JDOM's getChildText returns null for an absent child. With no items, fe is
                	// returned unfilled under code "0".
                	for(int i=0;i<lst.size();i++)
                	{
                		Element element = (Element)lst.get(i);
                		//JLSJ - 记录时间
                		fe.set_JLSJ(element.getChildText("JLSJ"));
                		//CYXM - 成员姓名
                		fe.set_CYXM(element.getChildText("CYXM"));
                		//XB -- 性别
                		fe.set_XB(element.getChildText("XB"));
                		//NL -- 年龄
                		fe.set_NL(element.getChildText("NL"));
                		//HYZK--- 婚姻
                		fe.set_HYZK(element.getChildText("HYZK"));
                		//JS--- 角色
                		fe.set_JS(element.getChildText("JS"));
                		//BZLX--保障类型
                		fe.set_BZLX(element.getChildText("BZLX"));
                		//NJBF---年均保费
                		fe.set_NJBF(element.getChildText("NJBF"));
                		//BZ -- 备注
                		fe.set_BZ(element.getChildText("BZ"));
                   		//ISMOD -- 是否允许修改
                		fe.set_ISMOD(element.getChildText("ISMOD"));
                		//CUSTNO --  客户流水编号
                		fe.set_CUSTNO(element.getChildText("CUSTNO"));
                		//USERNAME
                		fe.set_USERNAME(element.getChildText("USERNAME"));
                		//MOD_UID -- 修改员工号
                		fe.set_MOD_UID(element.getChildText("MOD_UID"));
                	  
                	 }
                	//返回信息
                	return new ReturnResult("0","",fe);	
                }
			}
		}
		/**
		 * 家庭保障添加/修改
		 * @param sLsbhs 流水编号
		 * @param sCustNo 客户号
		 * @param sCyxm 成员姓名
		 * @param sSex 性别
		 * @param sAge 年龄
		 * @param sHyzk 婚姻状况
		 * @param sRole 角色
		 * @param sBzlx 保障类型
		 * @param sNjbf 年均保费
		 * @param sBz --备注
		 * @param sOptType 0 新增 1 更新
		 * @param info
		 * @return
		 */
		public ReturnResult getCustFamilyAddInfo(String sLsbhs,String sCustNo,String sCyxm,String sSex,
				String sAge,String sHyzk,String sRole,String sBzlx,String sNjbf,String sBz,String sOptType,WSUnit info)
		{
			
			// Adds or updates one family-coverage row. The mode travels in OPTTYPE and the reply
			// returns the row's LSBH.
			info.TransCode = ETransCode.XS_ArchivesFamliyInfo_MOD;;
	    	info.UserName = SysEmpuser.getLoginUser().getEmpId();
	    	info.Password = SysEmpuser.getLoginUser().getPassWord();
	    	// Starts empty, so both failure codes return an empty string as data, and so does a
	    	// successful reply without items.
	    	String sLsbh = "";
	    	StringBuffer sb = new StringBuffer();
			sb.append("<ARCHIVESFAMLIYINFO>");
			// LSBH is left out only when sOptType is exactly "0". Any other value adds it,
			// including "1" and null, which is sent as the text null. For example, "0" sends no
			// LSBH and "1" sends the given sLsbhs.
			if(!"0".equals(sOptType)){//修改
				sb.append(String.format("<LSBH>%s</LSBH>", escapeXml(sLsbhs)));
			}
	        sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(sCustNo)));
	        sb.append(String.format("<CYXM>%s</CYXM>", escapeXml(sCyxm)));
	        sb.append(String.format("<XB>%s</XB>", escapeXml(sSex)));
	        sb.append(String.format("<NL>%s</NL>", escapeXml(sAge)));
	        sb.append(String.format("<HYZK>%s</HYZK>", escapeXml(sHyzk)));
	        sb.append(String.format("<JS>%s</JS>", escapeXml(sRole)));
	        sb.append(String.format("<BZLX>%s</BZLX>", escapeXml(sBzlx)));
	        sb.append(String.format("<NJBF>%s</NJBF>", escapeXml(sNjbf)));
	        sb.append(String.format("<BZ>%s</BZ>", escapeXml(sBz)));
	        // The raw sOptType is also sent, so the service sees the same mode that chose whether
	        // LSBH was included.
	        sb.append(String.format("<OPTTYPE>%s</OPTTYPE>", escapeXml(sOptType)));
	        sb.append("</ARCHIVESFAMLIYINFO>");
	     
	        // 数据检查
	        try {
				info.setInputDataByCheck(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			WSUnit unitRtn = CallService.callService(info);
			if (!unitRtn.hasTrans()) {
					// 不成功
				   return new ReturnResult("-2",unitRtn.ResultMsg,sLsbh);
			} else {
				if ("-1".equals(unitRtn.ResultCode)) {
                    return new ReturnResult("-1", unitRtn.ResultMsg,sLsbh);
                } else {
                	// This reply is read from PARAMLIST, not DATAITEMLIST. The element must exist,
                	// or getChildren is called on null.
                	Element elList = unitRtn.getOutputDataNode().getChild("PARAMLIST");
                	List<?> lst = elList.getChildren();
                	
                	// Each item overwrites sLsbh, so the last item's LSBH is returned. If that
                	// item lacks the child, the result is null.
                	for(int i=0;i<lst.size();i++)
                	{
                		Element element = (Element)lst.get(i);
                		//流水编号
                		sLsbh = element.getChildText("LSBH");
                	 }
                	//返回信息
                	return new ReturnResult("0","",sLsbh);
                	
                }
			}
		}
		/**
		 * 删除家庭保障信息
		 * @param sLsbh 流水编号
		 * @param info   WSUnit
		 * @return
		 * */
		public ReturnResult DeleteCustFamilyUpdateInfo(String sLsbh,WSUnit info)
		{
			// Deletes one family-coverage row by its LSBH. No payload is read from the reply.
			info.TransCode = ETransCode.XS_ArchivesFamliyInfo_DELETE;
	    	info.UserName = SysEmpuser.getLoginUser().getEmpId();
	    	info.Password = SysEmpuser.getLoginUser().getPassWord();
	    	StringBuffer sb = new StringBuffer();
			sb.append("<PARAMLIST>");
	        sb.append(String.format("<LSBH>%s</LSBH>", escapeXml(sLsbh)));
	        sb.append("</PARAMLIST>");
	      
	        // 数据检查
	        try {
				info.setInputDataByCheck(sb.toString());
			} catch (Exception e) {
				// A failed check is printed, and the delete request is still sent.
				e.printStackTrace();
			}
			WSUnit unitRtn = CallService.callService(info);
			if (!unitRtn.hasTrans()) {
					// 不成功
				   return new ReturnResult("-2",unitRtn.ResultMsg,null);
			} else {
				if ("-1".equals(unitRtn.ResultCode)) {
                    return new ReturnResult("-1", unitRtn.ResultMsg,null);
                } else {
                	// Success carries null data like the failures, so only the code tells the
                	// outcome.
                	return new ReturnResult("0","",null);
                }
			}
		}
		
		/**
		 * 个人信息 -> 履历信息 -> 保存功能
		 * @param lsObj 个人履历信息实体类
		 * @param sAddOrEdit  添加或修改 0 添加, 1 修改
		 * @return ReturnResult
		 * */
		public ReturnResult SaveGeRenLiuShuiInfo(GeRenLiuShuiInfoEntity lsObj,String sAddOrEdit)
		{
			// Saves one history record taken from lsObj. sAddOrEdit picks add or edit and is
			// echoed in OPTTYPE.
			WSUnit info = new WSUnit();
			info.TransCode = ETransCode.XS_KHDA_TJ;
			info.UserName = SysEmpuser.getLoginUser().getEmpId();
			info.Password = SysEmpuser.getLoginUser().getPassWord();
			StringBuffer sb = new StringBuffer();
			sb.append("<ARCHIVESCUSTINFO>");
			// Only the exact string "1" adds LSBH. This differs from getCustFamilyAddInfo, where
			// anything but "0" adds it. Null or "0" here sends no record number.
			if("1".equals(sAddOrEdit)) // 修改 需要
		    {
				sb.append(String.format("<LSBH>%s</LSBH>", escapeXml(lsObj.get_LSBH())));
		    }
	        // CUSTNO is always sent. Every field after it is sent only when
	        // StringUtil.isNullOrEmpty reports a value, so blank fields produce no tag at all
	        // rather than an empty one.
	        sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(lsObj.get_CUSTNO())));
	        if(!StringUtil.isNullOrEmpty(lsObj.get_HYLB()))
	        {
		        sb.append(String.format("<HYLB>%s</HYLB>", escapeXml(lsObj.get_HYLB())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_JLSJ()))
	        {
		        sb.append(String.format("<JLSJ>%s</JLSJ>", escapeXml(lsObj.get_JLSJ())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_ZYDM()))
	        {
		        sb.append(String.format("<ZYDM>%s</ZYDM>", escapeXml(lsObj.get_ZYDM())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_ZW()))
	        {
		        sb.append(String.format("<ZW>%s</ZW>", escapeXml(lsObj.get_ZW())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_SR()))
	        {
		        sb.append(String.format("<SR>%s</SR>", escapeXml(lsObj.get_SR())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_AHLX()))
	        {
		        // The AHLX getter is sent under the AHTYPE tag, matching the tag that the read
		        // methods map back into set_AHLX.
		        sb.append(String.format("<AHTYPE>%s</AHTYPE>", escapeXml(lsObj.get_AHLX())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_AH()))
	        {
		        sb.append(String.format("<AH>%s</AH>", escapeXml(lsObj.get_AH())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_BZ()))
	        {
	        	 sb.append(String.format("<BZ>%s</BZ>", escapeXml(lsObj.get_BZ())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_MARRIAGE()))
	        {
		        sb.append(String.format("<MARRIAGE>%s</MARRIAGE>", escapeXml(lsObj.get_MARRIAGE())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_JTSR()))
	        {
		        sb.append(String.format("<JTSR>%s</JTSR>", escapeXml(lsObj.get_JTSR())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_SHYXL()))
	        {
		        sb.append(String.format("<SHYXL>%s</SHYXL>", escapeXml(lsObj.get_SHYXL())));
	        }
	        if(!StringUtil.isNullOrEmpty(lsObj.get_ZJSNL()))
	        {
		        sb.append(String.format("<ZJSNL>%s</ZJSNL>", escapeXml(lsObj.get_ZJSNL())));
	        }
	        
	        // The mode string is always sent, even when it is neither "0" nor "1".
	        sb.append(String.format("<OPTTYPE>%s</OPTTYPE>", escapeXml(sAddOrEdit)));
	        sb.append("</ARCHIVESCUSTINFO>");
	     
	        // 数据检查
	        try {
				info.setInputDataByCheck(sb.toString());
			} catch (Exception e) {
				// A check failure is printed and the save is still attempted.
				e.printStackTrace();
			}
			WSUnit unitRtn = CallService.callService(info);
			if (!unitRtn.hasTrans()) {
					// 不成功
				   return new ReturnResult("-2",unitRtn.ResultMsg,null);
			} else {
				if ("-1".equals(unitRtn.ResultCode)) {
                    return new ReturnResult("-1", unitRtn.ResultMsg,null);
                } else {
                	// A successful save answers in PARAMLIST. The element must be present before
                	// getChildren is called.
                	Element elCustList = unitRtn.getOutputDataNode().getChild("PARAMLIST");
	            	List<?> lstCustTZ = elCustList.getChildren();
	            	// Collected so that the first returned LSBH can be checked below. The reply
	            	// needs at least one PARAMLIST child, since get(0) on an empty list throws
	            	// IndexOutOfBoundsException.
	            	ArrayList<GeRenLiuShuiInfoEntity> listLS = new ArrayList<>();
	            	for (int i = 0; i < lstCustTZ.size(); i ++) {
	            		GeRenLiuShuiInfoEntity lsEntity = new GeRenLiuShuiInfoEntity();
	            		Element element = (Element)lstCustTZ.get(i);
	            		// 添加信息
	            		lsEntity.set_LSBH(element.getChildText("LSBH"));
	            		listLS.add(lsEntity);
	            	}
	            	// 判断 结果是否成功
	            	if(! "-1".equals(listLS.get(0).get_LSBH()))
	            	{
	                	// 返回
	                	return new ReturnResult("0","",null);
	            	}else{
	            		// A first LSBH of "-1" counts as failure even though ResultCode was not
	            		// "-1". The reply's ResultMsg is returned under code "-1", and only the
	            		// first item is checked.
	            		return new ReturnResult("-1", unitRtn.ResultMsg,null);
	            	}
                	
                }
			}
		}
		/**
		 * 个人信息 -> 履历信息 -> 删除功能
		 * @param lsbh 流水编号
		 * @return ReturnResult
		 * */
		public ReturnResult DeleteByLSBH(String lsbh)
		{
			// Deletes one history record by LSBH, the number returned by getGeRenLiuShuiInfo.
			WSUnit info = new WSUnit();
			info.TransCode = ETransCode.XS_KHDA_SC;
			info.UserName = SysEmpuser.getLoginUser().getEmpId();
			info.Password = SysEmpuser.getLoginUser().getPassWord();
			StringBuffer sb = new StringBuffer();
			sb.append("<PARAMLIST>");
	        sb.append(String.format("<LSBH>%s</LSBH>", escapeXml(lsbh)));
	        sb.append("</PARAMLIST>");
	      
	        // 数据检查
	        try {
				info.setInputDataByCheck(sb.toString());
			} catch (Exception e) {
				// A check failure is only printed, and the delete request still goes out.
				e.printStackTrace();
			}
			WSUnit unitRtn = CallService.callService(info);
			if (!unitRtn.hasTrans()) {
					// 不成功
				   return new ReturnResult("-2",unitRtn.ResultMsg,null);
			} else {
				// The outcome is carried only by the code. Data is null on every path.
				if ("-1".equals(unitRtn.ResultCode)) {
                    return new ReturnResult("-1", unitRtn.ResultMsg,null);
                } else {
                	// 返回
                	return new ReturnResult("0","",null);
                }
			}
		}
		
		
		/**
		 * 	正式客户基础信息更新
		 * @param qq:
		 * @param msn:
		 * @param wx:
		 * @param email:
		 * @param other:
		 * @param custno:
		 * @param info
		 * @return
		 */
		public ReturnResult UpdateOfficialCustInfo(String qq,String msn,String wx,String email,String other,String custno,WSUnit info){
			// Updates only the contact fields of an existing customer. It uses the same
			// UPDATECUSTLIST root as updateCust but a different transaction code, and the caller's
			// info is overwritten.
			info.TransCode = ETransCode.XS_ZSKH_XG;
	    	info.UserName = SysEmpuser.getLoginUser().getEmpId();
	    	info.Password = SysEmpuser.getLoginUser().getPassWord();
	    	List<CustomerInfoEntity> list = new ArrayList<CustomerInfoEntity>();
	    	//实例化入参
	    	StringBuffer sb = new StringBuffer();
	    	sb.append("<UPDATECUSTLIST>");
	    	// CUSTNO comes first, followed by the five contact tags. A null argument is sent as
	    	// the text null rather than being omitted.
	    	sb.append(String.format("<CUSTNO>%s</CUSTNO>", escapeXml(custno)));
	    	sb.append(String.format("<QQ>%s</QQ>", escapeXml(qq)));
	    	sb.append(String.format("<MSN>%s</MSN>", escapeXml(msn)));
	    	sb.append(String.format("<WX>%s</WX>", escapeXml(wx)));
	    	sb.append(String.format("<EMAIL>%s</EMAIL>", escapeXml(email)));
	    	sb.append(String.format("<OTHER>%s</OTHER>", escapeXml(other)));
	    	sb.append("</UPDATECUSTLIST>");
	    	//入参设置完毕
	    	//执行数据检查
		   try{
			  info.setInputDataByCheck(sb.toString());
			} catch(Exception e) {
				// Like the first four methods, a failed check returns "-9" and the service is not
				// called.
				return new ReturnResult("-9",e.getMessage(),list);
			}
		   //调用服务端
		   WSUnit unitRtn =  CallService.callService(info);
		   if(!unitRtn.hasTrans()){
			   return new ReturnResult("-2",unitRtn.ResultMsg,list);
		   }else{
			   if("-1".equals(unitRtn.ResultCode)){//非法返回
				   return new ReturnResult("-1",unitRtn.ResultMsg,list);
			   }else{ 
			   	//返回正式返回
			       Element el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			       List<?> custList = el.getChildren();
			       for(int i=0;i<custList.size();i++){
			    	   CustomerInfoEntity customer =  new CustomerInfoEntity();
			    	   customer.setSfcz(((Element)custList.get(i)).getChildText("FLAG"));
			    	   list.add(customer);
			       } 

			      // An empty DATAITEMLIST still returns "0" with an empty list, so success does
			      // not imply any FLAG was returned.
			      return new ReturnResult("0","",list);
			   }
			   
		       
			}

			
		}

}
