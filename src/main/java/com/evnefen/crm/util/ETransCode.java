package com.evnefen.crm.util;

/**
 * Codes for the operations described on each field, kept as strings in three shapes: four digits
 * ("0400"), six digits ("040004") and "M" plus four digits ("M0501"). Leading zeros matter, so
 * never treat them as numbers. Codes are not unique across fields. 0505 to 0509 and 0535 appear
 * both plain and under YDCF_. 0420 is both XS_KHBD_BDLB and YDCF_FWLS_BD. 0489 is both QZKH_CX and
 * YDCF_QZKH_CX. 0403 is both XS_KY_QD and YDCF_KY_QD. Mapping a code back to one field name is
 * therefore ambiguous. Only LOGIN, SJ_HYZY and APPUPDATE are final. Every other field can be
 * reassigned at runtime, and the new value is then seen everywhere.
 */
public class ETransCode {
	/**
	 * 登录
	 * */
	public static final String LOGIN = "0400";
	/**
	 * 客户经理信息同步
	 */
	public static final String SJ_HYZY = "0505";
	/**
	 * 检查版本信息
	 */
	public static final String APPUPDATE = "040004";
	/**
	 * 小神探2.0录入登陆密码
	 */
	public static String LOGINXS2PWD = "040001";
	/**
	 * 字典信息指纹
	 */
	public static String Dictionary_CODE = "0330";
	/**
	 * 权限拥有模块指纹（菜单）
	 */
	public static String Module_CODE = "0331";
	/**
	 * 修改密码
	 */
	public static String NEWPWD = "040002";
	/**
	 * 登出
	 */
	public static String Log_Off = "040003";
	/**
	 * 潜在客户提交
	 */
	public static String QZKH_TJ = "0506";
	/**
	 * 潜在客户修改
	 */
	public static String QZKH_UPDATE = "0507";
	/**
	 * 潜在客户判断
	 */
	public static String QZKH_PD = "0535";
	/**
	 * 正式客户建议锁定标识判断
	 */
	public static String KHJY_ISLOCK="0554";
	/**
	 * 潜在客户查询
	 */
	public static String QZKH_SEARCH = "M0501";
	/**
	 * 客户基本信息
	 */
	public static String CUST_BASE_INFO = "0509";
	/**
	 * 潜在客户删除
	 */
	public static String QZKH_SC = "0508";
	/**
	 * 跟踪列表
	 */
	public static String GY_BFJL_LIST = "0558";
	/**
	 * 跟踪信息
	 */
	public static String GY_BFJL_INFO = "0559";
	/**
	 * 跟踪修改
	 */
	public static String GY_BFJL_UPDATE = "0560";
	/**
	 * 跟踪删除
	 */
	public static String GY_BFJL_DEL = "0561";
	/**
	 * 获取系统时间
	 * */
	public static String GET_SYSTIME = "M0502";
	/**
	 * 获取签到列表
	 * */
	public static String GET_SIGN_LIST = "M0503";
	/**
	 * 添加签到记录
	 * */
	public static String CREAT_SIGN_RECORD = "M0504";
	/**
	 * 获取未签到人员
	 * */
	public static String GET_UNSIGNED_USER = "M0505";
	/**
	 * 获取已签到人员
	 * */
	public static String GET_SIGNED_USER = "M0506";
	/*---------------------小神探 Api Description --Begin------------------------*/
	
	//潜在客户提交
	public static String XS_QZKH_TJ  ="0454";
	//潜在客户修改
	public static String XS_QZKH_XG = "0455";
	//潜在客户删除
	public static String XS_QZKH_SC = "0456";
	//潜在客户判断
	public static String XS_QZKH_PD = "0491";
	//客户基本信息
	public static String XS_CUST_BASE_INFO = "0494";
	// 公共消息--小神探客户经理查询小助手客户经理接口
	public static String XS_USER_QUERY = "0446";
	// 小e保消息
	public static String XS_BD_XX = "0422";
	//生育提醒
	public static String XS_SYTP_YJTX = "0412";
	//投资信息查询
	public static String XS_TZCX = "0488";
	//客户档案查询
	public static String XS_KHDA_CX = "0417";
	//家庭成员查询
	public static String XS_FAMLIYINFO_SELECT = "0486";
	//客户基础数据历史联系信息查询
	public static String XS_CUST_HIS_CONTINFO = "0493";
	//客户忠诚度绑定列表
	public static String XS_KHBD_BDLB = "0420";
	//客户服务录上传提醒
	public static String XS_KHBD_FWLSQD = "0421";
	/**
	 * Code 0324 is used by this field alone.
	 */
	public static String XS_Android_NoticeXX = "0324";
	//客户跟踪状态，修改
	public static String XS_SERVICERECORD_MOD = "0432";
	/**
	 * Code 0433 is used by this field alone; XS_SERVICERECORD_MOD above uses 0432.
	 */
	public static String XS_GETSERVICERECORD_BYSID = "0433";
	//问卷调查信息上传
	public static String XSREGISTERUPLOAD = "M0400";
	//问卷调查信息查询
	public static String XSREGISTERSEARCH = "M0401";
	//问卷调查信息删除
	public static String XSREGISTERDELETE = "M0402";
	//客户基础信息查询
	public static String XS_XINXI_QUERY = "M0403";
	//获取系统时间
	public static String XS_GETSYSTIME = "M0405";
	/**
	 * Code 0430 is used by this field alone.
	 */
	public static String XS_ServiceRecord_CustNo = "0430";
	//服务记录删除
	public static String XS_ServiceRecord_Delete = "0434";
	// 四大工器维护检测
	public static String XS_FUWURECORD_CHECK = "M0404";
	//跟踪告警通客户多主体信息列表查询 
	public static String XS_ARCHIVESCUSTINFOLSBH="0497";
	//跟踪告警通，客户或多主体原始数据表流水号查询客户家庭信息
	public static String XS_CUSTFAMLIYLSBH="0498";
	//跟踪告警通，问卷调查修改信息
	public static String XS_ArchivesFamliyInfo_MOD = "0484";
	//跟踪告警通，问卷调查删除信息
	public static String XS_ArchivesFamliyInfo_DELETE = "0485";
	//服务记录客户查询
	public static String QZKH_CX = "0489";
	//跟踪记录批量添加接口
	public static String XS_SERVICERECORD_COPY = "0490";
	//客户档案提交
	public static String XS_KHDA_TJ = "0418";
	//客户档案删除
	public static String XS_KHDA_SC = "0419";

	//正式客户信息修改
	public static String XS_ZSKH_XG = "0499";
	//生日提醒
	public static String XS_SYTP_SRTX = "0415";
	//营销能力评分(对机构)
	public static String XQZBZZBB_YJ_JG="0438";
	//营销能力评分(对人)
	public static String XQZBZZBB_YJ_RY="0439";
	//打折及信息披露(对机构)
	public static String XDZBZZBB_YJ_JG="0474";
	//打折及信息披露(对人)
	public static String XDZBZZBB_YJ_RY="0475";
	//调研签到
	public static String XS_KY_QD = "0403";
	
	
	/*---------------------小神探 Api Description -- End-------------------------*/
	//月度邮迭提醒
	public static String XS_SYTP_YDYTX = "0414";
	
	/*---------------------小神探 Api Description --Begin------------------------*/
	//陪访功能，周月投资
	public static String SY_GSREPORTS = "040012";
	
	/*---------------------小神探 Api Description --End--------------------------*/
	
	
	/*---------------------优财富 Api Description --Begin------------------------*/
	//日/周/月投资提醒
	public static String YDCF_ZYTZ_TX="0534";
	/**
	 * Code 0610 sits beside the other YDCF_ 06xx codes and is used by this field alone.
	 */
	public static String YDCF_SRTX = "0610";
	//服务提醒分类查询
	public static String YDCF_FWTX_CX="0532";
	//服务提醒查询--潜在客户
	public static String YDCF_FWTX_CSCX="0540";
	//服务提醒查询--未提交
	public static String YDCF_FWTX_WTJ="0541";
	//服务提醒查询--签单不成功
	public static String YDCF_FWTX_QDBCG="0542";
	//服务提醒查询--回款不成功
	public static String YDCF_FWTX_HKBCG="0543";
	//服务提醒查询--正式客户查询
	public static String YDCF_FWTX_KH="0602";
	//疑似流失
	public static String YDCF_YJTX="0601";
	//提交服务记录
	public static String YDCF_FWLS_FW="0605";
	//关联保单
	public static String YDCF_FWLS_BD="0420";
	//添加
	public static String YDCF_FWLS_ADD="0604";
	
	//服务记录客户检查(标识0:无服务记录，可新建  1：有服务记录，不可新建) 
		public static String YDCF_FUWURECORD_CHECK = "M0601";
		//潜在客户提交
		public static String YDCF_QZKH_TJ  ="0506";
		//潜在客户删除
		public static String YDCF_QZKH_SC = "0508";
		//潜在客户修改
		public static String YDCF_QZKH_XG = "0507";
		//正式客户信息修改
		public static String YDCF_ZSKH_XG = "0510";
		//潜在客户判断
		public static String YDCF_QZKH_PD = "0535";
		//客户信息源系统
		public static String YDCF_KHXX_HYZY = "0505";
		//客户基本信息
		public static String YDCF_CUST_BASE_INFO = "0509";
		//跟踪记录查询
		public static String YDCF_GETSERVICERECORD_BYSID = "0609";
		//服务记录删除
		public static String YDCF_ServiceRecord_Delete = "0608";
		//潜在客户查询
		public static String YDCF_QZKH_QD = "M0602";
		//服务记录潜在/正式客户查询，（包含多主体，创建服务记录时搜客户用）
		public static String YDCF_QZKH_CX = "0489";
		//添加调研
		public static String YDCF_SSY_QD = "0401";
		//添加内部调研
		public static String YDCF_YSY_QD = "0402";
		//查询调研
		public static String YDCF_KY_QD = "0403";
		//判断客户是否同一客户
		public static String YDCF_KHDA_ISSELF = "M0603";
		
	/*---------------------优财富 Api Description -- End-------------------------*/
}
