/*
 * Queries a remote service for a sales agent's reminders and turns each returned XML record into
 * an entity. Every query builds a WSUnit with a transaction code and the logged-in user's employee
 * id and password, sends a PARAMLIST through CallService, and maps the outcome to a ReturnResult
 * code: "-2" when hasTrans() is false, "-1" when the service's ResultCode is "-1", and "0"
 * otherwise. The five policy reminder queries all append to one instance list and tag their rows
 * with FLAG "1" to "5". getXinQiYuebaoDan runs its own query and then the other four, so its
 * result carries all five kinds. The customer service query fills a separate list from §-separated
 * text instead of child elements, and neither list is ever cleared, so a repeated call on the same
 * instance adds rows after the earlier ones.
 */
package com.evnefen.crm.business.ydcf.news;

import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.shouye.ServiceTiXingEntity;
import com.evnefen.crm.entity.ydcf.news.FuWuTiXingEntivity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * 
 * getXinQiYuebaoDan
 * 新契约保单提醒查询
 */
public class FuWuTiXingBussiness {
	
	/**
	 * 保单提醒Object
	 */
	private ArrayList<FuWuTiXingEntivity> listFuwutixing = new ArrayList<FuWuTiXingEntivity>();
	
	/**
	 * 
	 * getXinQiYuebaoDan
	 * 新契约保单提醒查询  WSunit入参
	 * @return
	 */
	public ReturnResult getXinQiYuebaoDan(){
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_FWTX_CX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		StringBuffer sb = new StringBuffer();    
		
		sb.append("<PARAMLIST>");
		// Only this query and getKeHuFuWuXinXi put the employee id in YWYID; the four follow-up
		// queries send the tag empty.
		sb.append(String.format("<YWYID>%s</YWYID>", SysEmpuser.getLoginUser().getEmpId()));
		sb.append("</PARAMLIST>");      
        // A failure in setInputDataByCheck is only printed, and the service call below still goes
        // ahead.
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
        WSUnit unitRtn=CallService.callService(info);
        // When hasTrans() is false the result is "-2" with the service's message, and no records
        // are read.
        if(!unitRtn.hasTrans()){
        	return new ReturnResult("-2", unitRtn.ResultMsg, listFuwutixing);
        }
        /*如果返回标志不为-1返回一个returnMsg*/
        if(!"-1".equals(unitRtn.ResultCode)){
		// Each child of DATAITEMLIST is one policy record read by child element name; JDOM's
		// getChildText returns null for a missing child, so absent fields are stored as null.
		Element custinfo = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		// An empty DATAITEMLIST just skips the loop, and the result is still "0".
		List itemList = custinfo.getChildren();	 
			for(int i=0;i<itemList.size();i++){					
				FuWuTiXingEntivity reminderEntity = new FuWuTiXingEntivity();
				Element el = (Element) itemList.get(i);		
				reminderEntity.setFLAG("1");               //flag
			    reminderEntity.setTBDH(el.getChildText("PRTNO")); //投保单号
			    reminderEntity.setTBRKHH(el.getChildText("APPNTNO")); //投保人客户号
			    reminderEntity.setTBRXM(el.getChildText("APPNTNAME")); //投保人姓名
			    reminderEntity.setBF(el.getChildText("SUMPREM")); //保费
				// UWFLAG goes to the GY_FWTX_RGHBJL code table without an empty check first; when
				// no code is found the conclusion becomes an empty string rather than null.
				SysCode rghbjl = SysCode.getCode("GY_FWTX_RGHBJL", el.getChildText("UWFLAG"));//人工核保结论
                if(rghbjl!=null){
                	reminderEntity.setRGHBJL(rghbjl.CodeDesc);
                }else{
                	reminderEntity.setRGHBJL("");
                }
			    reminderEntity.setDLRDM(el.getChildText("AGENTCODE")); //代理人代码
			    reminderEntity.setFSSJ(el.getChildText("MAKEDATE")); //发送时间
			    reminderEntity.setXGSJ(el.getChildText("MODIFYDATE"));//修改时间（实力）
				listFuwutixing.add(reminderEntity); 
				}
				// After the new-contract rows (FLAG "1"), the four follow-up queries append rows
				// flagged "2" to "5" to the same list. Their ReturnResult values are not used, so
				// a failed follow-up only means fewer rows, and the result below still reports
				// "0".
				getXinQiYueChuShen();
				getXinQiYueWenTiJian();
				getXinQiYueQianDanBuChengGong();
				getXinQiYueHuaKuanBuChengGongCuiJiao();
				return new ReturnResult("0", "", listFuwutixing);
			}
		// Reached only when ResultCode is "-1"; the list is returned as it stands, with any rows
		// from earlier calls.
		return new ReturnResult("-1", unitRtn.ResultMsg, listFuwutixing);
		}
	
	/**
	 * 
	 * getXinQiYueChuShen
	 * 新契约核保查询
	 * @return
	 */
	public ReturnResult getXinQiYueChuShen(){
		    // Also run from getXinQiYuebaoDan; called on its own it appends only FLAG "2" rows to
		    // the shared list.
		    WSUnit info = new WSUnit();
			info.TransCode = ETransCode.YDCF_FWTX_CSCX;
			info.UserName = SysEmpuser.getLoginUser().getEmpId();
			info.Password = SysEmpuser.getLoginUser().getPassWord();
			StringBuffer sb = new StringBuffer();    
			
			sb.append("<PARAMLIST>");
			// String.format with no arguments just returns the literal, so YWYID is sent empty.
			sb.append(String.format("<YWYID></YWYID>"));
			sb.append("</PARAMLIST>");      
            try {
				info.setInputDataByCheck(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
            WSUnit unitRtn=CallService.callService(info);
            if(!unitRtn.hasTrans()){
            	return new ReturnResult("-2", unitRtn.ResultMsg, listFuwutixing);
            }
            /*如果返回标志不为-1返回一个returnMsg*/
            if(!"-1".equals(unitRtn.ResultCode)){
            // Same DATAITEMLIST layout as the new-contract query, read by child element name.
            Element custinfo = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			List itemList = custinfo.getChildren();	 
				for(int i=0;i<itemList.size();i++){					
					FuWuTiXingEntivity reminderEntity = new FuWuTiXingEntivity();
					Element el = (Element) itemList.get(i);		
					reminderEntity.setFLAG("2");               //flag
				
					reminderEntity.setTBDH(el.getChildText("PRTNO")); //投保单号
				    reminderEntity.setTBRKHH(el.getChildText("APPNTNO")); //投保人客户号
				    reminderEntity.setTBRXM(el.getChildText("APPNTNAME")); //投保人姓名
				    // Only this query defaults a missing or empty SUMPREM to "0"; the others store
				    // it as returned, possibly null.
				    if(StringUtil.isNullOrEmpty(el.getChildText("SUMPREM"))){
				    	reminderEntity.setBF("0");
				    }else{
				    reminderEntity.setBF(el.getChildText("SUMPREM")); //保费
				    }
				    reminderEntity.setCCCSSJ(el.getChildText("INPUTDATE")); //接收初审时间
				    reminderEntity.setCSJLRQ(el.getChildText("RESULTDATE")); //录入时间
				    reminderEntity.setCSTGRQ(el.getChildText("ENDDATE"));//初审通过时间
				    // An empty RESULT, or one not found in GY_FWTX_CSJL, maps to "".
				    // Otherwise the lookup's CodeDesc is used.
				    if(!StringUtil.isNullOrEmpty(el.getChildText("RESULT"))){
				    	SysCode csjl = SysCode.getCode("GY_FWTX_CSJL", el.getChildText("RESULT"));//初审结论
				    	reminderEntity.setCSJL(csjl != null ? csjl.CodeDesc : "");
				    }else{
				    	reminderEntity.setCSJL("");
				    }
				    // An empty REASON, or one not found in GY_FWTX_BTGYY, maps to "".
				    // Otherwise the lookup's CodeDesc is used.
				    if(!StringUtil.isNullOrEmpty(el.getChildText("REASON"))){
				    	SysCode btgyy = SysCode.getCode("GY_FWTX_BTGYY", el.getChildText("REASON"));//不通过原因
				    	reminderEntity.setBTGYY(btgyy != null ? btgyy.CodeDesc : "");
				    }else{
				    	reminderEntity.setBTGYY("");
				    }
				    reminderEntity.setFSSJ(el.getChildText("MAKEDATE")); //发送时间
				    reminderEntity.setXGSJ(el.getChildText("MODIFYDATE"));//修改时间（实力）
					listFuwutixing.add(reminderEntity); 
					}
				return new ReturnResult("0", "", listFuwutixing);
			}
			return new ReturnResult("-1", unitRtn.ResultMsg, listFuwutixing);
			}
	
	/**
	 * 
	 * getXinQiYueWenTiJian
	 * 新契约问题件查询
	 * @return
	 */
	public ReturnResult getXinQiYueWenTiJian(){
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_FWTX_WTJ;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		StringBuffer sb = new StringBuffer();    
		
		sb.append("<PARAMLIST>");
		sb.append(String.format("<YWYID></YWYID>"));
		sb.append("</PARAMLIST>");      
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
        WSUnit unitRtn=CallService.callService(info);
        if(!unitRtn.hasTrans()){
        	return new ReturnResult("-2", unitRtn.ResultMsg, listFuwutixing);
        }
        /*如果返回标志不为-1返回一个returnMsg*/
        if(!"-1".equals(unitRtn.ResultCode)){
        Element custinfo = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		List itemList = custinfo.getChildren();	 
			for(int i=0;i<itemList.size();i++){					
				FuWuTiXingEntivity reminderEntity = new FuWuTiXingEntivity();
				Element el = (Element) itemList.get(i);		
				// FLAG "3" marks problem-case rows so callers can tell them apart from the other
				// kinds in the shared list.
				reminderEntity.setFLAG("3");               //flag
			    reminderEntity.setTBDH(el.getChildText("PRTNO")); //投保单号
			    reminderEntity.setTBRKHH(el.getChildText("APPNTNO")); //投保人客户号
			    reminderEntity.setTBRXM(el.getChildText("APPNTNAME")); //投保人姓名
			    // SUMPREM is stored as returned here, with no "0" default.
			    reminderEntity.setBF(el.getChildText("SUMPREM")); //保费
			    // An empty ISSUETYPE, or one not found in GY_FWTX_WTJLXBM, maps to "".
			    // Otherwise the lookup's CodeDesc is used.
			    if(!StringUtil.isNullOrEmpty(el.getChildText("ISSUETYPE"))){
			    	SysCode wtjlx = SysCode.getCode("GY_FWTX_WTJLXBM", el.getChildText("ISSUETYPE"));//问题件类型编码
			    	reminderEntity.setWTJLXBM(wtjlx != null ? wtjlx.CodeDesc : ""); //问题件类型编码
			    }else{
			    reminderEntity.setWTJLXBM(""); 
			    }
			    reminderEntity.setFSSJ(el.getChildText("MAKEDATE")); //发送时间
			    reminderEntity.setXGSJ(el.getChildText("MODIFYDATE"));//修改时间（实力）
				listFuwutixing.add(reminderEntity); 
				}
			return new ReturnResult("0", "", listFuwutixing);
		}
		return new ReturnResult("-1", unitRtn.ResultMsg, listFuwutixing);
		}
	
	/**
	 * 
	 * getXinQiYueQianDanBuChengGong
	 * 新契约签单不成功查询
	 * @return
	 */
	public ReturnResult getXinQiYueQianDanBuChengGong(){
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_FWTX_QDBCG;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		StringBuffer sb = new StringBuffer();    
		
		sb.append("<PARAMLIST>");
		sb.append(String.format("<YWYID></YWYID>"));
		sb.append("</PARAMLIST>");      
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
        WSUnit unitRtn=CallService.callService(info);
        if(!unitRtn.hasTrans()){
        	return new ReturnResult("-2", unitRtn.ResultMsg, listFuwutixing);
        }
        /*如果返回标志不为-1返回一个returnMsg*/
        if(!"-1".equals(unitRtn.ResultCode)){
        Element custinfo = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		List itemList = custinfo.getChildren();	 
			for(int i=0;i<itemList.size();i++){					
				FuWuTiXingEntivity reminderEntity = new FuWuTiXingEntivity();
				Element el = (Element) itemList.get(i);		
				reminderEntity.setFLAG("4");               //flag
			    reminderEntity.setTBDH(el.getChildText("PRTNO")); //投保单号
			    reminderEntity.setTBRKHH(el.getChildText("APPNTNO")); //投保人客户号
			    reminderEntity.setTBRXM(el.getChildText("APPNTNAME")); //投保人姓名
			    reminderEntity.setBF(el.getChildText("SUMPREM")); //保费
			    // ERRINFO is copied as text; no code-table lookup is applied, unlike the coded
			    // conclusions and reasons in the other queries.
			    reminderEntity.setBCGYY(el.getChildText("ERRINFO")); //不成功原因
			    reminderEntity.setFSSJ(el.getChildText("MAKEDATE")); //发送时间
			    reminderEntity.setXGSJ(el.getChildText("MODIFYDATE"));//修改时间（实力）
				listFuwutixing.add(reminderEntity); 
				}
			return new ReturnResult("0", "", listFuwutixing);
		}
		return new ReturnResult("-1", unitRtn.ResultMsg, listFuwutixing);
		}
	
	/**
	 * 
	 * getXinQiYueHuaKuanBuChengGongCuiJiao
	 * 新契约划款不成功催缴
	 * @return
	 */
	public ReturnResult getXinQiYueHuaKuanBuChengGongCuiJiao(){
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_FWTX_HKBCG;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		StringBuffer sb = new StringBuffer();    
		
		sb.append("<PARAMLIST>");
		sb.append(String.format("<YWYID></YWYID>"));
		sb.append("</PARAMLIST>");      
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
        WSUnit unitRtn=CallService.callService(info);
        if(!unitRtn.hasTrans()){
        	return new ReturnResult("-2", unitRtn.ResultMsg, listFuwutixing);
        }
        /*如果返回标志不为-1返回一个returnMsg*/
        if(!"-1".equals(unitRtn.ResultCode)){
        Element custinfo = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		List itemList = custinfo.getChildren();	 
			for(int i=0;i<itemList.size();i++){					
				FuWuTiXingEntivity reminderEntity = new FuWuTiXingEntivity();
				Element el = (Element) itemList.get(i);		
				// FLAG "5" rows are the last ones getXinQiYuebaoDan appends.
				reminderEntity.setFLAG("5");               //flag
			    reminderEntity.setTBDH(el.getChildText("PRTNO")); //投保单号
			    reminderEntity.setTBRKHH(el.getChildText("APPNTNO")); //投保人客户号
			    reminderEntity.setTBRXM(el.getChildText("APPNTNAME")); //投保人姓名
			    reminderEntity.setBF(el.getChildText("SUMPREM")); //保费
			    // ENTERACCSTATE and REMIND are stored as raw values; no SysCode lookup turns them
			    // into descriptions.
			    reminderEntity.setDZZT(el.getChildText("ENTERACCSTATE")); //到账状态
			    reminderEntity.setDZRQ(el.getChildText("ENTERACCDATE")); //到账日期
			    reminderEntity.setCJZT(el.getChildText("REMIND")); //催缴状态
			    reminderEntity.setFSSJ(el.getChildText("MAKEDATE")); //发送时间
			    reminderEntity.setXGSJ(el.getChildText("MODIFYDATE"));//修改时间（实力）
				listFuwutixing.add(reminderEntity); 
				}
			return new ReturnResult("0", "", listFuwutixing);
		}
		return new ReturnResult("-1", unitRtn.ResultMsg, listFuwutixing);
		}
	
	/**
	 * 服务提醒客户
	 */
	private ArrayList<ServiceTiXingEntity> listFuwutixingCustomer = new ArrayList<ServiceTiXingEntity>();
	/**
	 * 
	 * getKeHuFuWuXinXi
	 * 客户服务信息查询
	 * @return
	 */
	public ReturnResult getKeHuFuWuXinXi(){
		// Fills listFuwutixingCustomer, which no other method touches, so these rows never mix
		// with the policy reminders; repeated calls on one instance still accumulate.
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_FWTX_KH;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		StringBuffer sb = new StringBuffer();    
		
		sb.append("<PARAMLIST>");
		sb.append(String.format("<YWYID>%s</YWYID>", SysEmpuser.getLoginUser().getEmpId()));
		sb.append("</PARAMLIST>");      
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
        WSUnit unitRtn=CallService.callService(info);
        if(!unitRtn.hasTrans()){
        	return new ReturnResult("-2", unitRtn.ResultMsg, listFuwutixingCustomer);
        }
        /*如果返回标志不为-1返回一个returnMsg*/
        if(!"-1".equals(unitRtn.ResultCode)){
		Element custinfo = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		List itemList = custinfo.getChildren();	 
			for(int i=0;i<itemList.size();i++){					
				ServiceTiXingEntity fuWuTiXingEntity = new ServiceTiXingEntity();
				Element el = (Element) itemList.get(i);		
				// Each item's text holds §-separated fields, and the -1 limit keeps trailing empty
				// ones: "A§B§§§§" gives six entries, the last four empty, where a plain split
				// would give two and make aryList[2] throw. An item with fewer than six fields
				// throws ArrayIndexOutOfBoundsException.
				String[] aryList = el.getText().split("§",-1);
				fuWuTiXingEntity.setCUSTNO(aryList[0]);                     //客户号码
				fuWuTiXingEntity.setKHXM(aryList[1]);                    ////客户姓名
				fuWuTiXingEntity.setKHQKJL(aryList[2]);                     //客户情况记录
				fuWuTiXingEntity.setFWGJXS(aryList[3]);                     //服务跟进显示
				fuWuTiXingEntity.setSCFWSJ(aryList[4]);                      //上次服务时间
				// The sixth field goes to XCLXSJ; any fields past the sixth are ignored.
				fuWuTiXingEntity.setXCLXSJ(aryList[5]);   
				listFuwutixingCustomer.add(fuWuTiXingEntity); 
				}
			return new ReturnResult("0", "", listFuwutixingCustomer);
		}
		return new ReturnResult("-1", unitRtn.ResultMsg, listFuwutixingCustomer);
		}
	}
