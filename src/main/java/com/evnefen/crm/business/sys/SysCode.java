/*
 * Holds a static dictionary of code entries grouped by code type, along with the type-name
 * constants used to request and look up those groups. initData fills the map from a SYSCODELIST
 * reply and does so only while the map is null. getCodes, getCode, getCodeByParenId and getOrgMap
 * read the map and give an empty list, a blank entry or null while it holds nothing for the
 * request. setMapCodes replaces the map directly. Instances serve as the entries themselves:
 * toString yields the description, and equals compares by CodeId for entries that have no code
 * type.
 */
package com.evnefen.crm.business.sys;

import com.evnefen.crm.entity.sys.SysCodeEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class SysCode extends SysCodeEntity {
	
	//################################相关字段说明一览表编码##################
	/**
	 * 客户来源标识
	 * KHLY_FLAG
	 * FIN_KHLY
	 */
	public static final String FIN_KHLY_FLAG = "FIN_KHLY";
	
	//################################相关字段说明一览表编码结束##################
	
	
	
	/**
	 * 流程跟踪编码4
	 */
	public static final String MGT_SERVERSTEPS_FWNR = "MGT_SERVERSTEPS_FWNR";
	
	
	/**
	 * 跟踪方式标识
	 * MGT_ServerSteps_KHLJSFYX
	 * MGT_SERVERSTEPS_KHLJSFYX
	 */
	public static final String MGT_SERVERSTEPS_KHLJSFYX = "MGT_SERVERSTEPS_KHLJSFYX";
	
	
	/**
	 * 无欠等原因
	 * FIN_WQDYY
	 */
	public static final String FIN_WQDYY_CODE = "FIN_WQDYY";
	
	
	/**
	 * 通知费类
	 * TZ_FL
	 */
	public static final String TZ_FL = "TZ_FL";
	
	/**
	 * 客户服务关系标识
	 * FIN_KHGX_CODE
	 */
	public static final String FIN_KHGX_CODE = "FIN_KHGX_CODE";
	
	/**
	 * 性别字段标识
	 */
	public static final String BASE_CUST_SEX_CODETYPE = "FIN_XContacts_Sex";
	
	/**
	 * 话单标识
	 * FIN_RReportFlag_CODE
	 */
	public static final String FIN_RReportFlag_CODE = "FIN_RReportFlag_CODE";
	
	/**
	 * 保全主状态
	 * FIN_EdorState_CODE
	 */
	
	public static final String FIN_EdorState_CODE = "FIN_EdorState_CODE";
	
	
	/**
	 * 移动插付标识
	 */
	public static final String YDCF_IS_ONE = "YDCF_IS_ONE";
	
	/**客户加入*/
	public static final String GY_FWTX_RGHBJL = "GY_FWTX_RGHBJL";
	
	/**出勤*/
	public static final String GY_FWTX_CSJL = "GY_FWTX_CSJL";
	
	/**被拜访的原因*/
	public static final String GY_FWTX_BTGYY = "GY_FWTX_BTGYY";
	
	
	/**未拜访记录类型*/
	public static final String GY_FWTX_WTJLXBM = "GY_FWTX_WTJLXBM";
	
	/**吸烟标识*/
	public static final String SMOKE_FLAG = "GY_SMOKE_FLAG";
	
	/**有无医保标识*/
	public static final String SOCIAL_INSU_FLAG = "GY_SOCIAL_INSU_FLAG";
	
	/**证件标识*/
	public static final String ID_TYPE = "GY_ID_TYPE";
	
	
	
	
	

	
	/**
	 * Both names are part of the CodeTypeID list that initData sends, so their groups load with
	 * the rest.
	 */
	public static final String ARCHIVESCUSTINFODL="ARCHIVESCUSTINFODL";
	public static final String ARCHIVESCUSTINFOXL="ARCHIVESCUSTINFOXL";
	
	/**
	 * 客户教育程度标识
	 * FIN_JTSR_CODE
	 */
	public static final String FIN_JTSR_CODE = "FIN_JTSR_CODE";
	/**
	 * 支持缺失
	 * MGT_SERVERSTEPS_SFXYZGPF
	 * MGT_ServerSteps_SFXYZGPF
	 */
	public static final String MGT_SERVERSTEPS_SFXYZGPF = "MGT_SERVERSTEPS_SFXYZGPF";
	/**
	 * 证件识别类型标识
	 * FIN_ZJSNL_CODE
	 */
	public static final String FIN_ZJSNL_CODE = "FIN_ZJSNL_CODE";
	/**
	 * 客户婚姻状况标识
	 * FIN_XContacts_CivilState
	 */
	public static final String FIN_XContacts_CivilState = "FIN_XContacts_CivilState";
	/**
	 * FIN_SYS_ORG_RANGE
	 */
	public static final String FIN_SYS_ORG_RANGE = "FIN_SYS_ORG_RANGE";
	
	/**
	 * 暂缓标识
	 */
	public static final String MGT_SERVERSTEPS_SXYY = "MGT_SERVERSTEPS_SXYY";
	/**
	 * 证件识别类型
	 * FIN_IDTYPE_CODE
	 */
	public static final String FIN_IDTYPE_CODE = "FIN_IDTYPE_CODE";
	/**
	 * 是分公司受理标识
	 * FIN_JFFS_FLAG
	 */
	public static final String FIN_JFFS_FLAG="FIN_JFFS_FLAG";
	/**
	 * 移动支付方式
	 * FIN_PAYMODE_CODE
	 */
	public static final String FIN_PAYMODE_CODE = "FIN_PAYMODE_CODE";
	/**
	 * 对补递通知书打印标识
	 * FIN_BDJFXS_CODE
	 */
	public static final String FIN_BDJFXS_CODE = "FIN_BDJFXS_CODE";
	/**
	 * 客户证件类型标识，性编码
	 * FIN_XContacts_PaperType
	 */
	public static final String BASE_CUST_INFO_BASE_PAPERTYPE = "FIN_XContacts_PaperType";
	/**
	 * 营销员学历
	 */
	public static final String FIN_SHYXL_CODE="FIN_SHYXL_CODE";
	/**
	 * 外呼代码 【目前只用在呼出结果】
	 */
	public static final String FIN_ANNUCIATE_IMPORT = "FIN_Annuciate_Import";
	/**
	 * 性别
	 */
	public static final String FIN_XCONTACTS_SEX = "FIN_XContacts_Sex";
	/**
	 * 证件编码
	 */
	public static final String FIN_XCONTACTS_PAPERTYPE = "FIN_XContacts_PaperType";
	/**
	 * 目标值日历
	 */
	public static final String FIN_CALENDAR_TYPE = "FIN_CALENDAR_TYPE";
	
	/**
	 * 高风险标识 
	 **/
	public static final String FIN_ISLOCK_FLAG="FIN_ISLOCK_FLAG";
	/**
	 * 保单服务状态
	 * FIN_SERVICESTATE_FLAG
	 */
	public static final String FIN_SERVICESTATE_FLAG="FIN_SERVICESTATE_FLAG";
	/**
	 * 缴费频次
	 * FIN_PAYINTV_FLAG
	 */
	public static final String FIN_PAYINTV_FLAG = "FIN_PAYINTV_FLAG";
	/**
	 * 保单状态
	 * FIN_CONTSTATE_FLAG
	 */
	public static final String FIN_CONTSTATE_FLAG = "FIN_CONTSTATE_FLAG";
	/**保单类型*/
	public static final String FIN_BDTYPE_FLAG = "FIN_BDTYPE_FLAG";
	/**
	 * 客户是否有收藏标识
	 */
	public static final String FIN_CUST_FAVORITE = "FIN_CUST_FAVORITE";
	
	/**
	 * 信贷慎选代码
	 */
	public static final String FIN_XDCHKHFL_FLAG = "FIN_XDCHKHFL_FLAG";
	
	/**
	 * 财信金业客户分类类型代码
	 */
	public static final String FIN_CXJYKHFL_FLAG = "FIN_CXJYKHFL_FLAG";
	
	/**
	 * 客户联络方式类型代码
	 */
	public static final String FIN_CUST_INFO_SUB_NJBF = "FIN_CUST_INFO_SUB_NJBF";
	
	/**
	 * 客户联络标志类型代码
	 */
	public static final String FIN_CUST_JTBZLX = "FIN_CUST_JTBZLX";
	
	/**
	 * 客户收入水平代码
	 */
	public static final String FIN_CUST_JTChY = "FIN_CUST_JTChY";
	
	/**
	 * 服务形式
	 */
	public static final String FIN_FWXS_FLAG = "FIN_FWXS_FLAG";
	/**
	 * 风险等级
	 */
	public static final String Fin_RISKTYPE_FLAG = "Fin_RISKTYPE_FLAG";
	
	/**
	 * 孤儿单标识
	 */
	public static final String Fin_ORPHANFLAG_FLAG = "Fin_ORPHANFLAG_FLAG";
	
	/**
	 * 预收预标识
	 */
	public static final String FIN_YSY_FLAG = "FIN_YSY_FLAG";
	
	/**
	 * 信贷开拓标识
	 */
	public static final String FIN_XDKJ_FLAG = "FIN_XDKJ_FLAG";
	
	/**
	 * 真实书单审批结果标识
	 */
	public static final String TMP_REAL_SHD_SPR_LIS_FLAG = "TMP_REAL_SHD_SPR_LIS_FLAG";
	
	/**
	 * 缴费成功标识
	 */
	public static final String FIN_JFCG_FLAG = "FIN_JFCG_FLAG";
	
	private static final long serialVersionUID = -2217328178965360118L;
	
	/**
	 * 对应编码CODE对应的数据List
	 */
	private static Map<String, List<SysCode>> mapCodes = null;  

	/**
	 * Used by initData for each parsed entry and by getCode as the blank entry it returns when
	 * nothing matches.
	 */
	public SysCode() {
		
	}

	/**
	 * 构造代码类
	 * @param CodeId 代码ID
	 */
	public SysCode(String CodeId) {
		this.CodeId = CodeId;
	}
	
	/** 构造代码类 */
	public SysCode(String CodeId,String CodeDesc) {
		this.CodeId = CodeId;
		this.CodeDesc = CodeDesc;
	}
	
	/** 从服务器拿有效的数据字典并初始化本类变量   */
	public static ReturnResult initData() {
		// The fetch runs only while mapCodes is null. The map is created before the call and is
		// reset to null after a failed or empty load, so the next call fetches again. Calling
		// setMapCodes(null) makes the next call fetch again.
		if (mapCodes == null) {
			
			mapCodes = new HashMap<String, List<SysCode>>();
			List<SysCode> lstCodes = new ArrayList<SysCode>(); 
			
			WSUnit info = new WSUnit();
			info.TransCode = ETransCode.Dictionary_CODE;
			
			// The dictionary request takes its credentials from getPERSON_CODE and getPASSWORD on
			// the login user.
			info.UserName = SysEmpuser.getLoginUser().getPERSON_CODE();
			info.Password = SysEmpuser.getLoginUser().getPASSWORD();
			
			Element input = info.getInputDataNode(); 
			input.addContent(new Element("SyncTime").setText("")); 
			// CodeTypeID is one comma-joined string of type constants, and only these types are
			// loaded. A constant not appended here gets an empty list from getCodes.
			input.addContent(new Element("CodeTypeID").setText(SysCode.FIN_SYS_ORG_RANGE+","+SysCode.FIN_CALENDAR_TYPE+","+SysCode.FIN_XCONTACTS_SEX+","+SysCode.FIN_KHLY_FLAG
					+","+SysCode.FIN_XCONTACTS_PAPERTYPE+","+SysCode.SMOKE_FLAG+","+SysCode.SOCIAL_INSU_FLAG+","+SysCode.ID_TYPE+","+SysCode.FIN_JTSR_CODE
					+","+SysCode.FIN_XContacts_CivilState+","+SysCode.FIN_BDJFXS_CODE+","+SysCode.FIN_IDTYPE_CODE
					+","+SysCode.FIN_PAYMODE_CODE+","+SysCode.FIN_RReportFlag_CODE+","+SysCode.FIN_EdorState_CODE
			+ "," + SysCode.FIN_CUST_JTChY + "," + SysCode.FIN_CUST_INFO_SUB_NJBF
			+ "," + SysCode.FIN_CUST_JTBZLX + "," + SysCode.FIN_FWXS_FLAG + "," + SysCode.MGT_SERVERSTEPS_FWNR + "," + SysCode.FIN_CONTSTATE_FLAG + "," + SysCode.FIN_SERVICESTATE_FLAG+","+SysCode.FIN_PAYINTV_FLAG+","
			+SysCode.FIN_ISLOCK_FLAG+","+ SysCode.FIN_KHGX_CODE+","+SysCode.MGT_SERVERSTEPS_SFXYZGPF+","+SysCode.FIN_XCONTACTS_PAPERTYPE+","+SysCode.FIN_XCONTACTS_SEX+","
			+SysCode.FIN_SHYXL_CODE+","+SysCode.FIN_ZJSNL_CODE + "," + SysCode.FIN_CUST_FAVORITE + "," + SysCode.FIN_XDCHKHFL_FLAG + "," + SysCode.FIN_CXJYKHFL_FLAG
					+","+SysCode.FIN_BDTYPE_FLAG+","+ SysCode.MGT_SERVERSTEPS_KHLJSFYX+","+ SysCode.ARCHIVESCUSTINFODL+","
					+ SysCode.ARCHIVESCUSTINFOXL+","+ SysCode.MGT_SERVERSTEPS_SXYY + "," + SysCode.FIN_WQDYY_CODE + "," + SysCode.TZ_FL + "," + SysCode.FIN_ANNUCIATE_IMPORT + ","
					+ SysCode.Fin_RISKTYPE_FLAG + "," + SysCode.Fin_ORPHANFLAG_FLAG + "," + SysCode.FIN_YSY_FLAG + "," + SysCode.FIN_XDKJ_FLAG + "," + SysCode.FIN_JFFS_FLAG + "," + SysCode.TMP_REAL_SHD_SPR_LIS_FLAG
					+ "," + SysCode.GY_FWTX_RGHBJL + "," + SysCode.GY_FWTX_CSJL + "," + SysCode.GY_FWTX_BTGYY + "," + SysCode.GY_FWTX_WTJLXBM + "," + SysCode.YDCF_IS_ONE
					+ "," + SysCode.FIN_JFCG_FLAG
			));
			
			WSUnit unitRtn = CallService.callService(info);
			
			// With no transaction the map is reset to null before "-2" is returned, so the next
			// call tries again.
			if (!unitRtn.hasTrans()) {
				mapCodes = null;
				return new ReturnResult("-2", "", "");
			} else {
				// On -1 the map is reset so the next call fetches again.
				if ("-1".equals(unitRtn.ResultCode)) {
					mapCodes = null;
					return new ReturnResult("-1", unitRtn.ResultCode, "");
				}
				// Every result code other than "-1" is treated as success and parsed.
				Element elHYZYList = unitRtn.getOutputDataNode().getChild("SYSCODELIST");
				List<?> lstHYZY = elHYZYList.getChildren();
				
				for (int i = 0; i < lstHYZY.size(); i++) {
					Element elment = (Element) lstHYZY.get(i);
					SysCode entity = new SysCode();
					entity.CodeType = elment.getChildText("CODETYPE");
					entity.CodeId = elment.getChildText("CODEID");
					entity.DepparentCode = elment.getChildText("DEPPARENTCODE");
					entity.CodeDesc = elment.getChildText("CODEDESC");
					entity.DisplayOrder = StringUtil.parseInt(elment.getChildText("DISPLAYORDER"));
					entity.Remark = elment.getChildText("REMARK");
					
					// Entries are appended per CodeType in reply order, with no sort by
					// DisplayOrder. For example, a reply with types A, B, A gives A with the first
					// and third entries and B with the second.
					if(mapCodes.containsKey(entity.CodeType) ){
						mapCodes.get(entity.CodeType).add(entity);
					} else{
						lstCodes = new ArrayList<SysCode>();
						lstCodes.add(entity);
						mapCodes.put(entity.CodeType, lstCodes);
					}
				}
				
				// -3 when the reply held no entries; the map is reset so a later call fetches again.
				if(mapCodes.size() <= 0){
				     mapCodes = null;
				     return new ReturnResult("-3", "字典为空", "");
				}
			}
		}

		// "0" is returned both after a fresh load and when the map was already loaded and no call
		// was made.
		return new ReturnResult("0", "", "");
	}
	
	/**
	 * 设置字典信息
	 * @param codes
	 */
	public static void setMapCodes(Map<String, List<SysCode>> codes) {
		// Stores the given map as is; passing null makes the next initData fetch from the service.
		mapCodes = codes;
	}
	
	/**
	 * 获取字典信息
	 * @return
	 */
	public static Map<String, List<SysCode>> getCodeList() {
		// Gives the live map, or null before a load or after a failed one.
		return mapCodes;
	}
	
	/**
	 * 根据 CodeType 从全部字典数据取出子数据列表
	 * @param sCodeType
	 * @return
	 */
	public static List<SysCode> getCodes(String sCodeType){
		// An unloaded map or an unknown type gives a new empty list. A known type gives the list
		// stored in the map itself, so adding to it changes the cache.
		return (mapCodes == null || !mapCodes.containsKey(sCodeType) ? new ArrayList<SysCode>() : mapCodes.get(sCodeType));
	}
	
	/**
	 * Gives an empty list if either argument is null or empty, the map is not loaded, or the type
	 * is unknown. Otherwise it keeps the type's entries whose DepparentCode equals sDepparentCode,
	 * in stored order.
	 */
	public static List<SysCode> getCodes(String CodeType,String sDepparentCode) {
		List<SysCode> lst = new ArrayList<SysCode>();
		if (StringUtil.isNullOrEmpty(sDepparentCode)
				|| StringUtil.isNullOrEmpty(CodeType)) {
			return lst;
		}
		if (mapCodes == null)
			return lst;
		 
		List<SysCode> lstCodes = mapCodes.get(CodeType);
		
		if (lstCodes != null) {
			SysCode sysCode;
			int c = lstCodes.size();
			for (int i = 0; i < c; i++) {
				sysCode = lstCodes.get(i);
				if (sDepparentCode.equals(sysCode.getDepparentCode())) {
					lst.add(sysCode);
				}
			}
		}
		
		return lst;
	}
	
	/**
	 * 根据CodeId取对应的Code描述
	 */
	public static SysCode getCode(String sCodeType,String sCodeId) {
		
		List<SysCode> codes = getCodes(sCodeType);
		// When nothing matches, the result is this new blank entry rather than null; otherwise the
		// first entry with an equal CodeId is returned.
		SysCode code = new SysCode();
		
		if (codes != null) {
			for (SysCode c:codes) {
				if (c.CodeId.equals(sCodeId)) {
					code = c;
					break;
				}
			}
		}
		
		return code;
	}
	/**
	 * Same result as getCodes(codeType, parenId): children of a parent within one type.
	 */
	public static List<SysCode> getCodeByParenId(String codeType,String parenId){
		return getCodes(codeType,parenId);
	}
	
	
	

	
	/**
	 * The string form is the description alone, which may be null.
	 */
	public String toString() {
		return CodeDesc;
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof SysCode)) {
			return false;
		}
		SysCode code2 = (SysCode) obj;
		
		// An entry whose CodeType is set, or whose CodeId is null, equals only itself. Otherwise
		// entries match on CodeId alone. Anything that is not a SysCode, null included, is not
		// equal.
		if ((CodeType != null && !"".equals(CodeType)) || (CodeId == null)) {
			return (obj == this);
		}
		
		return (CodeId.equals(code2.CodeId));
	}

	/**
	 *  获取地市营销代码，放回结构如下：<br>
	 *  key: 地市区域, Value: 营销机构代码, <br>
	 *  注意：可能是null
	 * @return
	 */
	public static Map<String, String> getOrgMap() {
		// Reads the description of the first FIN_SYS_ORG_RANGE entry and returns null when that
		// type has no entries. The description is split on the full-width comma "，" and each piece
		// on the full-width colon "：". The part after the colon becomes the key and the part
		// before it the value, and pieces without a colon are skipped. For example, "A1：X，B2：Y"
		// gives X→A1 and Y→B2.
		Map<String, String> orgMap = null;
		List<SysCode> OrgList = SysCode.getCodes(SysCode.FIN_SYS_ORG_RANGE);
		if (OrgList != null && OrgList.size() > 0) {
			for (int i = 0; i < OrgList.size(); i++) {
				SysCode code = OrgList.get(i);
				//营销机构代码：地市区域，营销机构代码：地市区域
				String[] str1 = code.getCodeDesc().split("，");
				orgMap = new HashMap<String,String>();
				for (int j = 0; j < str1.length; j++) {
					//营销机构代码：地市区域
					String[] str2 = str1[j].split("：");
					if (str2 != null && str2.length > 1) {
						//key=地市区域，value=营销机构代码
						orgMap.put(str2[1], str2[0]);
					}
				}
				// Returns inside the loop, so only the first entry is read and later entries are
				// ignored.
				return orgMap;
			}
		}
		
		return orgMap;
	}
}
