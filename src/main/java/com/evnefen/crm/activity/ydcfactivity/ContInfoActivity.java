/*
 * Shows the details of one insurance policy, split into eleven categories that the user picks from
 * a grid. processLogic reads the policy number from the launching intent, shows a loading dialog
 * and starts MyThread. MyThread calls ContInfoBussiness.getXianZhongxinxi off the main thread and
 * posts the ReturnResult to handler. On success, handler copies each category list into its own
 * field and into Hashmap, putting a single placeholder row in place of an empty list, then redraws
 * the list for the category held in sign. Grid taps change sign and the shown category. Row taps
 * in categories 0 and 4 to 10 open ContParticularInfoActivity with that row's values and labels,
 * and a return with result code 100 redraws the category that was open.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.ydcfadapter.ContInfoGridViewAdapter;
import com.evnefen.crm.adapter.ydcfadapter.ContInfoListViewAdapter;
import com.evnefen.crm.business.ydcf.continfo.ContInfoBussiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.continfo.BaoQuanInfo;
import com.evnefen.crm.entity.ydcf.continfo.BeiBaoXianRenXiangXiInfo;
import com.evnefen.crm.entity.ydcf.continfo.FuWuRenYuanInfo;
import com.evnefen.crm.entity.ydcf.continfo.HONGLIInfo;
import com.evnefen.crm.entity.ydcf.continfo.JiaoFeiInfo;
import com.evnefen.crm.entity.ydcf.continfo.LiPeiGuiJiInfo;
import com.evnefen.crm.entity.ydcf.continfo.LingQuInfo;
import com.evnefen.crm.entity.ydcf.continfo.ShouYiRenXiangXiInfo;
import com.evnefen.crm.entity.ydcf.continfo.TouBaoRenXiangXiInfo;
import com.evnefen.crm.entity.ydcf.continfo.XianZhongInfo;
import com.evnefen.crm.entity.ydcf.continfo.ZhangHuInfo;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:保单信息
 */
public class ContInfoActivity extends XSBaseActivity {
    private Button btnBack; // 退出按钮
    private GridView gridView; // 保单信息分类GridView
    private ListView lvMessageList; // 信息List视图
    private ContInfoListViewAdapter listViewAdapter; // listView主适配器
    private ContInfoGridViewAdapter gvAdapter; // gridView适配器
    private String ContNo; // 保单号
    /**
     * Each list field is replaced as a whole when a load succeeds, and the same object is stored
     * in Hashmap. The adapter therefore shows these exact lists, and particularActivity can read a
     * tapped row from them by its list position.
     */
    private ArrayList<XianZhongInfo> listxz = new ArrayList<XianZhongInfo>(); // 险种信息List
    private ArrayList<ZhangHuInfo> listzh = new ArrayList<ZhangHuInfo>(); // 账户信息List
    private ArrayList<TouBaoRenXiangXiInfo> listtbr = new ArrayList<TouBaoRenXiangXiInfo>(); // 投保人详细信息List
    private ArrayList<BeiBaoXianRenXiangXiInfo> listbbxr = new ArrayList<BeiBaoXianRenXiangXiInfo>(); // 被保险人信息List
    private ArrayList<ShouYiRenXiangXiInfo> listsyr = new ArrayList<ShouYiRenXiangXiInfo>(); // 受益人详细信息List
    private ArrayList<JiaoFeiInfo> listjf = new ArrayList<JiaoFeiInfo>(); // 交费信息List
    private ArrayList<LingQuInfo> listlq = new ArrayList<LingQuInfo>(); // 领取信息List
    private ArrayList<BaoQuanInfo> listbq = new ArrayList<BaoQuanInfo>(); // 保全信息List
    private ArrayList<FuWuRenYuanInfo> listfwry = new ArrayList<FuWuRenYuanInfo>(); // 服务人员信息List
    private ArrayList<LiPeiGuiJiInfo> listlpgj = new ArrayList<LiPeiGuiJiInfo>(); // 理赔轨迹信息List
    private ArrayList<HONGLIInfo> listhl = new ArrayList<HONGLIInfo>(); // 红利信息list
    /**
     * Keys used are "XZ", "ZH", "TBR", "BBXR", "SYR", "JF", "LQ", "BQ", "FWRYGJ", "LPGJ" and "HL".
     * The whole map is passed to the list adapter together with a category index.
     */
    private Map<String, List> Hashmap = new HashMap<String, List>(); // ListView数据集合
    /**
     * The order of this array fixes the grid positions 0 to 10. The switch cases in showMessage,
     * particularActivity and getTitleString, and the 1/2/3 checks for non-tappable rows, use the
     * same numbering. Reordering the titles means changing all of them together.
     */
    private String[] titleString = {// 保单信息分类
            Messages.getStringById(R.string.cont_info_coverage_info), // 险种信息
            Messages.getStringById(R.string.cont_info_account_info), // 账户信息
            Messages.getStringById(R.string.cont_info_applicant_info), // 投保人详细信息
            Messages.getStringById(R.string.cont_info_recognizee_info), // 被保险人详细信息
            Messages.getStringById(R.string.cont_info_beneficiary_info), // 受益人详细信息
            Messages.getStringById(R.string.cont_info_dividend_info), // 红利信息
            Messages.getStringById(R.string.cont_info_fee_info), // 交费信息
            Messages.getStringById(R.string.cont_info_get_info), // 领取信息
            Messages.getStringById(R.string.cont_info_premium_info), // 保全信息
            Messages.getStringById(R.string.cont_info_service_personnel_info), // 服务人员信息
            Messages.getStringById(R.string.cont_info_claims_trajectory_info)}; // 理赔轨迹信息

    /**
     * Each label array is the detail page's label list for one category. In particularActivity the
     * row values are appended in the same order and count as these labels: seven here, then 5, 17,
     * 8, 10, 12, 7 and 11 for the tappable categories. Label i must stay paired with value i.
     */
    private String[] coverageInfo = {// 险种信息
            Messages.getStringById(R.string.cont_info_coverage_name), // 险种名
            Messages.getStringById(R.string.cont_info_premium), // 保费
            Messages.getStringById(R.string.cont_info_coverage), // 保额
            Messages.getStringById(R.string.cont_info_fee_deadline), // 缴费到期日
            Messages.getStringById(R.string.cont_info_fee_periods), // 缴费期数
            Messages.getStringById(R.string.cust_info_insert_pay_corresponding), // 缴费对应日期
            Messages.getStringById(R.string.cont_info_insured_date)}; // 投保日期

    /**
     * The account, applicant and insured label arrays are used only for the list display. Rows in
     * categories 1, 2 and 3 never open a detail page.
     */
    private String[] accountInfo = {// 帐户信息
            Messages.getStringById(R.string.cont_info_account), // 账户类型帐号
            Messages.getStringById(R.string.cont_info_policy_fee_form), // 帐户类型
                                                                        // 保单使用
            Messages.getStringById(R.string.cont_info_account_name), // 账户类型户名
            Messages.getStringById(R.string.cont_info_opening_bank)}; // 账户类型开户银行
    private String[] applicantInfo = {// 投保人详细信息
            Messages.getStringById(R.string.cont_info_applicant_name), // 投保人姓名
            Messages.getStringById(R.string.cont_info_gender), // 性别
            Messages.getStringById(R.string.cont_info_cellphone), // 手机
            Messages.getStringById(R.string.cont_info_home_phone), // 住宅电话
            Messages.getStringById(R.string.cont_info_office_phone), // 单位电话
            Messages.getStringById(R.string.cont_info_profession), // 职业,
            Messages.getStringById(R.string.cont_info_location), // 地址
            Messages.getStringById(R.string.cont_info_postcode), // 邮编
            Messages.getStringById(R.string.cont_info_online_store), // QQ/微信/电子邮箱,
            Messages.getStringById(R.string.cont_info_ID_type), // 证件类型
            Messages.getStringById(R.string.cont_info_ID_number), // 证件号码
            Messages.getStringById(R.string.cont_info_Birthday)}; // 出生日期

    private String[] recognizeeInfo = { // 被保险人详细信息
            Messages.getStringById(R.string.cont_info_insurer_name), // 被保人姓名
            Messages.getStringById(R.string.cont_info_applicant_relation), // 投被保人关系
            Messages.getStringById(R.string.cont_info_gender), // 性别
            Messages.getStringById(R.string.cont_info_cellphone), // 手机
            Messages.getStringById(R.string.cont_info_home_phone), // 住宅电话
            Messages.getStringById(R.string.cont_info_office_phone), // 单位电话
            Messages.getStringById(R.string.cont_info_profession), // 职业
            Messages.getStringById(R.string.cont_info_location), // 地址
            Messages.getStringById(R.string.cont_info_postcode), // 邮编,
            Messages.getStringById(R.string.cont_info_ID_type), // 证件类型
            Messages.getStringById(R.string.cont_info_ID_number), // 证件号码
            Messages.getStringById(R.string.cont_info_Birthday)}; // 出生日期

    private String[] beneficiaryInfo = {// 受益人详细信息
            Messages.getStringById(R.string.cont_info_beneficiary_name), // 受益人姓名
            Messages.getStringById(R.string.cont_info_gender), // 性别
            Messages.getStringById(R.string.cont_info_ID_type), // 证件类型
            Messages.getStringById(R.string.cont_info_ID_number), // 证件号码
            Messages.getStringById(R.string.cont_info_recognizee_relation)}; // 被保人关系

    /**
     * Seventeen labels, at grid position 5 even though the dividend data is stored under the key
     * "HL".
     */
    private String[] dividendInfo = {// 红利信息
            Messages.getStringById(R.string.cust_info_insert_policy_number), // 保单号
            Messages.getStringById(R.string.cont_info_coverage_number), // 险种号
            Messages.getStringById(R.string.cont_info_danger), // 险种
            Messages.getStringById(R.string.cont_info_duty_number), // 责任编码
            Messages.getStringById(R.string.cont_info_duty_name), // 责任名称
            Messages.getStringById(R.string.cont_info_accounting_year), // 会计年度
            Messages.getStringById(R.string.cont_info_years_dividend_number), // 保单年度红利号
            Messages.getStringById(R.string.cont_info_bonus_type), // 红利类型
            Messages.getStringById(R.string.cont_info_dividend_rate), // 红利分配比例
            Messages.getStringById(R.string.cont_info_ending_dividend_rate), // 解约红利分配比例,
            Messages.getStringById(R.string.cont_info_basic_coverage), // 基本保额
            Messages.getStringById(R.string.cont_info_accumulative_bonus_coverage), // 累积红利保额
            Messages.getStringById(R.string.cont_info_bonus_coverage), // 红利保额
            Messages.getStringById(R.string.cont_info_efficacious_coverage), // 可领取红利保额
            Messages.getStringById(R.string.cont_info_bonus_publish), // 红利处理标志
            Messages.getStringById(R.string.cont_info_should_allocation_date), // 应当自红利分配起日
            Messages.getStringById(R.string.cont_info_practical_allocation_date)}; // 实际红利分配起日
    private String[] feeInfo = {// 交费信息
            Messages.getStringById(R.string.cont_info_fee_receipt_number), // 缴费收据号
            Messages.getStringById(R.string.cont_info_fee_purpose_type), // 缴费目的类型
            Messages.getStringById(R.string.cont_info_Always_pay_amount), // 总已缴费金额
            Messages.getStringById(R.string.cont_info_pay_gap), // 扣款间隔天数
            Messages.getStringById(R.string.cont_info_fee_charge_off_data), // 交费核销日期
            Messages.getStringById(R.string.cust_info_insert_fee_type), // 交费类型
            Messages.getStringById(R.string.cont_info_now_pay_to_date), // 现交至日期
            Messages.getStringById(R.string.cont_info_number_of_fee)}; // 交费期数

    private String[] getInfo = {// 领取信息
            Messages.getStringById(R.string.cont_info_actually_paid_number), // 实付号码
            Messages.getStringById(R.string.cont_info_duty_encoding), // 责任编码
            Messages.getStringById(R.string.cont_info_payments_duty_encoding), // 给付责任编码
            Messages.getStringById(R.string.cont_info_payments_duty_type), // 给付责任类型
            Messages.getStringById(R.string.cont_info_payments_money), // 实付金额
            Messages.getStringById(R.string.cont_info_payable_date), // 应付日期
            Messages.getStringById(R.string.cont_info_business_charge_off_date), // 业务核销日期
            Messages.getStringById(R.string.cont_info_finance_account_date), // 财务到账日期
            Messages.getStringById(R.string.cont_info_the_received_date), // 应收到款日期
            Messages.getStringById(R.string.cont_info_is_shengtiao)}; // 是否是生调

    private String[] premiumInfo = {// 保全信息
            Messages.getStringById(R.string.cust_info_insert_policy_number), // 保单号
            Messages.getStringById(R.string.cont_info_applicant), // 申请人
            Messages.getStringById(R.string.cust_info_insert_risk_code), // 险种代码
            Messages.getStringById(R.string.cust_info_insert_coverage), // 保额
            Messages.getStringById(R.string.cust_info_insert_premium), // 保费
            Messages.getStringById(R.string.cust_info_insert_pay_corresponding), // 对应日期
            Messages.getStringById(R.string.cont_info_fee_deadline), // 缴费期限
            Messages.getStringById(R.string.cont_info_forwarded_time), // 转账时间
            Messages.getStringById(R.string.cont_info_premium_data), // 保全资料
            Messages.getStringById(R.string.cont_info_application_date), // 申请日期
            Messages.getStringById(R.string.cont_info_correcting_state), // 批改状态
            Messages.getStringById(R.string.cont_info_effective_date)}; // 生效日期

    private String[] servicePersonnelInfo = {// 服务人员信息
            Messages.getStringById(R.string.cont_info_serve_start_date), // 服务起始日
            Messages.getStringById(R.string.cont_info_serve_end_date), // 服务终止日期
            Messages.getStringById(R.string.cont_info_service_personal_number), // 服务人员编码
            Messages.getStringById(R.string.cont_info_service_personal_name), // 服务人员姓名
            Messages.getStringById(R.string.cont_info_area), // Q
            Messages.getStringById(R.string.cont_info_part), // B
            Messages.getStringById(R.string.cont_info_group)}; // Z

    private String[] claimsTrajectoryInfo = {// 理赔轨迹信息
            Messages.getStringById(R.string.cust_info_insert_policy_number), // 保单号
            Messages.getStringById(R.string.cont_info_applicant), // 申请人
            Messages.getStringById(R.string.cont_info_danger_people), // 出险人
            Messages.getStringById(R.string.cont_info_danger), // 险种
            Messages.getStringById(R.string.cust_info_insert_pay_corresponding), // 对应日期
            Messages.getStringById(R.string.cont_info_Report_date), // 报案日期
            Messages.getStringById(R.string.cont_info_record_date), // 立案日期
            Messages.getStringById(R.string.cont_info_close_date), // 结案日期,
            Messages.getStringById(R.string.cont_info_claim_status), // 理赔状态
            Messages.getStringById(R.string.cont_info_abfindungswert), // 理赔总金额
            Messages.getStringById(R.string.cont_info_real_pay_mark)}; // 是否实付

    /**
     * Started once from processLogic after the dialog is shown. The field keeps the reference but
     * nothing else uses it.
     */
    private MyThread mythread; // 加载数据线程
    private ProgressDialog dialog; // 进度加载提示框
    /**
     * Set to a formatted timestamp just before MyThread starts. The thread posts its result only
     * if this string still equals the copy it took when it began.
     */
    private String isflag; // 判断进度消息盒子
    /**
     * Static, so every instance of this activity shares one value. processLogic resets it to 0,
     * grid taps set it, and handler and particularActivity read it to know which category is on
     * screen.
     */
    private static int sign; // 判断当前显示信息位置变量
    /**
     * Holds the category that was open when a detail page was launched, so onActivityResult can
     * redraw that category when the page returns.
     */
    private int onResult; // 判断上一次显示信息位置变量
    /**
     * Created by the no-argument constructor while the activity is being built on the main thread.
     * It is bound to the main looper, so handleMessage runs there even though MyThread does the
     * sending.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, and both the success path and the exception path of
            // MyThread send it.
            switch (msg.what) {
                case 1:
                    // ResultCode chooses the branch. "-9" and "-1" toast the returned message,
                    // "-2" toasts a timeout string, and "0" is the success path. Any other code
                    // produces no visible feedback.
                    ReturnResult rrs = (ReturnResult) msg.obj;
                    if ("-9".equals(rrs.ResultCode)) {
                        Toast.makeText(ContInfoActivity.this, rrs.getResultMessage(),
                                Toast.LENGTH_LONG).show();

                    } else if ("-2".equals(rrs.ResultCode)) {
                        Toast.makeText(getApplicationContext(),
                                Messages.getStringById(R.string.string_warning_timeout),
                                Toast.LENGTH_LONG).show();
                    } else if ("-1".equals(rrs.ResultCode)) {
                        Toast.makeText(getApplicationContext(), rrs.getResultMessage(),
                                Toast.LENGTH_LONG).show();
                    } else if ("0".equals(rrs.ResultCode)) {
                        // A result title of "0" closes the page and toasts a fixed string. No
                        // lists are filled in that case.
                        if ("0".equals(rrs.getResultStitle())) {
                            finish();
                            Toast.makeText(ContInfoActivity.this,
                                    Messages.getStringById(R.string.xushou_gbdbsdqdlrwh),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // Clearing and reusing the map keeps the reference the adapter already
                            // holds valid.
                            if (Hashmap != null) {
                                Hashmap.clear();
                            } else {
                                Hashmap = new HashMap<String, List>();
                            }
                            // 初始化ListView信息
                            // 初始化险种信息
                            Map<String, List> map = (Map<String, List>) rrs.getResultObject();
                            // If the result object is null nothing is filled and listViewAdapter
                            // stays null, so later grid taps change only sign and the highlight.
                            if (rrs.getResultObject() != null) {
                                listxz = (ArrayList<XianZhongInfo>) map.get("XZ");
                                // XZ gets a placeholder when it is missing or empty. The
                                // placeholder is one row whose name is the no-data text, so the
                                // list shows that text instead of being blank.
                                if (listxz == null || listxz.size() == 0) {
                                    listxz = new ArrayList<XianZhongInfo>();
                                    XianZhongInfo xz = new XianZhongInfo();
                                    xz.setSxzmc(Messages.getStringById(R.string.xushou_zanwushuju));
                                    listxz.add(xz);
                                }
                                Hashmap.put("XZ", listxz);
                                // The list adapter exists only after a successful load; until then
                                // showMessage does nothing, and grid taps only move the highlight
                                // and sign. The adapter starts on the coverage category with the
                                // coverage list; once Hashmap is filled, showMessage moves it to
                                // the category in sign.
                                listViewAdapter = new ContInfoListViewAdapter(
                                        ContInfoActivity.this, listxz, 0, coverageInfo);
                                lvMessageList.setAdapter(listViewAdapter);
                                // 初始化账户信息
                                listzh = (ArrayList<ZhangHuInfo>) map.get("ZH");
                                // Each remaining key follows the same rule: an empty list becomes
                                // a one-row list holding the no-data text. The account placeholder
                                // fills all four account fields with that text.
                                if (listzh.size() == 0) {
                                    listzh = new ArrayList<ZhangHuInfo>();
                                    ZhangHuInfo zh = new ZhangHuInfo();
                                    zh.setSbdjfxs(Messages
                                            .getStringById(R.string.xushou_zanwushuju));
                                    zh.setShm(Messages.getStringById(R.string.xushou_zanwushuju));
                                    zh.setSkhh(Messages.getStringById(R.string.xushou_zanwushuju));
                                    zh.setSzh(Messages.getStringById(R.string.xushou_zanwushuju));
                                    listzh.add(zh);
                                }
                                Hashmap.put("ZH", listzh);
                                // 初始化投保人详细信息
                                listtbr = (ArrayList<TouBaoRenXiangXiInfo>) map.get("TBR");
                                // Each placeholder sets exactly the field that particularActivity
                                // compares with the no-data text for that category. For example,
                                // coverage uses the name, fee uses the receipt number, dividend
                                // uses ContNo, and both BQ and LPGJ use the policy number.
                                // Changing which field a placeholder sets would let a tap on the
                                // placeholder open an empty detail page.
                                if (listtbr.size() == 0) {
                                    listtbr = new ArrayList<TouBaoRenXiangXiInfo>();
                                    TouBaoRenXiangXiInfo tbr = new TouBaoRenXiangXiInfo();
                                    tbr.setStbrxm(Messages
                                            .getStringById(R.string.xushou_zanwushuju));
                                    listtbr.add(tbr);
                                }
                                Hashmap.put("TBR", listtbr);
                                // 初始化被保险人详细信息
                                listbbxr = (ArrayList<BeiBaoXianRenXiangXiInfo>) map.get("BBXR");
                                if (listbbxr.size() == 0) {
                                    listbbxr = new ArrayList<BeiBaoXianRenXiangXiInfo>();
                                    BeiBaoXianRenXiangXiInfo bbxr = new BeiBaoXianRenXiangXiInfo();
                                    bbxr.setStbrxm(Messages
                                            .getStringById(R.string.xushou_zanwushuju));
                                    listbbxr.add(bbxr);
                                }
                                Hashmap.put("BBXR", listbbxr);
                                // 初始化受益人详细信息
                                listsyr = (ArrayList<ShouYiRenXiangXiInfo>) map.get("SYR");
                                if (listsyr.size() == 0) {
                                    listsyr = new ArrayList<ShouYiRenXiangXiInfo>();
                                    ShouYiRenXiangXiInfo syr = new ShouYiRenXiangXiInfo();
                                    syr.setSsyrxm(Messages
                                            .getStringById(R.string.xushou_zanwushuju));
                                    listsyr.add(syr);
                                }
                                Hashmap.put("SYR", listsyr);
                                // 初始化交费信息
                                listjf = (ArrayList<JiaoFeiInfo>) map.get("JF");
                                if (listjf.size() == 0) {
                                    listjf = new ArrayList<JiaoFeiInfo>();
                                    JiaoFeiInfo jf = new JiaoFeiInfo();
                                    jf.setSjfsjhm(Messages
                                            .getStringById(R.string.xushou_zanwushuju));
                                    listjf.add(jf);
                                }
                                Hashmap.put("JF", listjf);
                                // 初始化领取信息
                                listlq = (ArrayList<LingQuInfo>) map.get("LQ");
                                if (listlq.size() == 0) {
                                    listlq = new ArrayList<LingQuInfo>();
                                    LingQuInfo lq = new LingQuInfo();
                                    lq.setSsfhm(Messages
                                            .getStringById(R.string.xushou_zanwushuju));
                                    listlq.add(lq);
                                }
                                Hashmap.put("LQ", listlq);
                                // 初始化保全信息
                                listbq = (ArrayList<BaoQuanInfo>) map.get("BQ");
                                if (listbq.size() == 0) {
                                    listbq = new ArrayList<BaoQuanInfo>();
                                    BaoQuanInfo bq = new BaoQuanInfo();
                                    bq.setSbdh(Messages.getStringById(R.string.xushou_zanwushuju));
                                    listbq.add(bq);
                                }
                                Hashmap.put("BQ", listbq);
                                // 初始化服务人员信息
                                listfwry = (ArrayList<FuWuRenYuanInfo>) map.get("FWRYGJ");
                                if (listfwry.size() == 0) {
                                    listfwry = new ArrayList<FuWuRenYuanInfo>();
                                    FuWuRenYuanInfo fw = new FuWuRenYuanInfo();
                                    fw.setSfwqsrq(Messages
                                            .getStringById(R.string.xushou_zanwushuju));
                                    listfwry.add(fw);
                                }
                                Hashmap.put("FWRYGJ", listfwry);
                                // 初始化理赔轨迹信息
                                listlpgj = (ArrayList<LiPeiGuiJiInfo>) map.get("LPGJ");
                                if (listlpgj.size() == 0) {
                                    listlpgj = new ArrayList<LiPeiGuiJiInfo>();
                                    LiPeiGuiJiInfo lp = new LiPeiGuiJiInfo();
                                    lp.setSbdh(Messages.getStringById(R.string.xushou_zanwushuju));
                                    listlpgj.add(lp);
                                }
                                Hashmap.put("LPGJ", listlpgj);
                                // 初始化红利信息
                                listhl = (ArrayList<HONGLIInfo>) map.get("HL");
                                if (listhl.size() == 0) {
                                    listhl = new ArrayList<HONGLIInfo>();
                                    HONGLIInfo hl = new HONGLIInfo();
                                    hl.setContNo(Messages.getStringById(R.string.xushou_zanwushuju));
                                    listhl.add(hl);
                                }
                                Hashmap.put("HL", listhl);
                                // Redraws whatever category sign holds. If the user tapped a
                                // category while loading, that choice is shown instead of the
                                // coverage list the adapter started with.
                                showMessage(sign);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, and it closes the page.
        switch (view.getId()) {
            case R.id.cont_info_btn_back: // 退出
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void loadViewLayout() {
        // Sets the layout that findViewById looks up the grid, list and button in.
        setContentView(R.layout.cf_activity_cont_info);
    }

    @Override
    protected void findViewById() {
        // 获取控件
        // 分类Gridview
        gridView = (GridView) findViewById(R.id.cont_info_gv_title);
        // 信息ListView
        lvMessageList = (ListView) findViewById(R.id.cont_info_lv_message_list);
        // 退出按钮
        btnBack = (Button) findViewById(R.id.cont_info_btn_back);
    }

    @Override
    protected void setListener() {
        // 监听
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // 程序逻辑处理
        sign = 0;
        // 初始化数据
        Intent intent = getIntent();
        // The policy number comes from the "ContNo" extra. If it is null or empty, the code shows
        // a toast and finishes before any adapter, dialog or thread is created.
        ContNo = intent.getStringExtra("ContNo");

        // 判断保单号是否为空
        if (ContNo == null || "".equals(ContNo)) {
            Toast.makeText(this, Messages.getStringById(R.string.cont_info_policy_number_no_null),
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 绑定适配器
        gvAdapter = new ContInfoGridViewAdapter(this, titleString);
        // The grid adapter receives the eleven titles, so grid position equals category index.
        gridView.setAdapter(gvAdapter);
        // gridView的监听事件
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid adapter is given the tapped position first, then sign is updated so
                // that the row-tap handler and a later load both see the new category.
                gvAdapter.setIsDowned(position);
                sign = position;
                showMessage(position);
            }

        });
        // ListView的点击事件
        lvMessageList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows in the account, applicant and insured categories ignore taps. This matches
                // showMessage, which makes the list non-focusable for those three positions.
                if (sign == 1 || sign == 2 || sign == 3) {
                    return;
                } else {
                    particularActivity(position);
                }
            }
        });

        // 初始化查询条件dialog
        dialog = new ProgressDialog(this);
        dialog.setTitle(R.string.string_dialog_tip);// 提示
        dialog.setMessage(getText(R.string.string_dialog_loading));// 信息
        dialog.setCanceledOnTouchOutside(false);
        dialog.onStart();
        dialog.show();


        // The timestamp is taken right before the thread starts and serves as the thread's token;
        // only its equality with isflag is checked, never its value.
        Date dt = new Date();
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd hh:MM:ss");
        isflag = simp.format(dt);
        mythread = new MyThread();
        // The network load runs on this thread so the main thread can keep showing the dialog.
        mythread.start();
    }

    /**
     * 方法：showMessage
     * 
     * @param position
     *            分类条目预览条目
     * @description 分类条目预览方法
     */
    private void showMessage(int position) {
        // 判断ListView选项状态
        if (position == 1 || position == 2 || position == 3) {
            lvMessageList.setFocusable(false);
            lvMessageList.setFocusableInTouchMode(false);
        } else {
            lvMessageList.setFocusable(true);
            lvMessageList.setFocusableInTouchMode(true);
        }
        // A null adapter means no successful load yet, so only the focus flags change. Each case
        // passes the position with its label array, and the adapter gets the whole map. For
        // example, position 5 passes the seventeen dividendInfo labels.
        if (listViewAdapter != null && Hashmap != null) {
            // 判断信息分类
            switch (position) {
                case 0: // 显示险种信息
                    listViewAdapter.setData(position, this.coverageInfo, Hashmap);
                    break;
                case 1: // 显示账户信息
                    listViewAdapter.setData(position, this.accountInfo, Hashmap);
                    break;
                case 2: // 显示投保人详细信息
                    listViewAdapter.setData(position, this.applicantInfo, Hashmap);
                    break;
                case 3: // 显示被保险人详细信息
                    listViewAdapter.setData(position, this.recognizeeInfo, Hashmap);
                    break;
                case 4: // 显示受益人详细信息
                    listViewAdapter.setData(position, this.beneficiaryInfo, Hashmap);
                    break;
                case 5: // 显示红利信息
                    listViewAdapter.setData(position, this.dividendInfo, Hashmap);
                    break;
                case 6: // 交费信息
                    listViewAdapter.setData(position, this.feeInfo, Hashmap);
                    break;
                case 7: // 领取信息
                    listViewAdapter.setData(position, this.getInfo, Hashmap);
                    break;
                case 8: // 保全信息
                    listViewAdapter.setData(position, this.premiumInfo, Hashmap);
                    break;
                case 9: // 服务人员信息
                    listViewAdapter.setData(position, this.servicePersonnelInfo, Hashmap);
                    break;
                case 10: // 理赔轨迹信息
                    listViewAdapter.setData(position, this.claimsTrajectoryInfo, Hashmap);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 方法：particularActivity
     * 
     * @param position
     *            条目编号
     * @description 显示具体信息
     */
    private void particularActivity(int position) {
        Intent intent = new Intent(this, ContParticularInfoActivity.class);
        // Branches on sign rather than on a parameter, because sign always holds the category the
        // list is currently showing.
        switch (sign) {
            case 0:
                XianZhongInfo xInfo = listxz.get(position);
                ArrayList<String> arrayList = new ArrayList<String>();
                // Comparing with the no-data text singles out the placeholder row made by handler.
                // A real row whose name equals that text would be skipped the same way.
                if (StringUtil.equals(xInfo.getSxzmc(), Messages
                        .getStringById(R.string.xushou_zanwushuju))) {
                    return;
                } else {
                    arrayList.add(xInfo.getSxzmc());
                    arrayList.add(xInfo.getSbf());
                    arrayList.add(xInfo.getSbe());
                    arrayList.add(xInfo.getSjfqx());
                    arrayList.add(xInfo.getSyjqs());
                    arrayList.add(xInfo.getSjfdyr());
                    arrayList.add(xInfo.getScbrq());
                    intent.putStringArrayListExtra("data", arrayList);
                    intent.putExtra("title", titleString[0]);
                    intent.putExtra("titleString", coverageInfo);
                }
                break;
            case 4:
                ShouYiRenXiangXiInfo sInfo = listsyr.get(position);
                ArrayList<String> arrayList1 = new ArrayList<String>();
                if (StringUtil.equals(sInfo.getSsyrxm(), Messages
                        .getStringById(R.string.xushou_zanwushuju))) {
                    return;
                } else {
                    arrayList1.add(sInfo.getSsyrxm());
                    arrayList1.add(sInfo.getSxb());
                    arrayList1.add(sInfo.getSzjlx());
                    arrayList1.add(sInfo.getSzjhm());
                    arrayList1.add(sInfo.getSybbrgx());
                    intent.putStringArrayListExtra("data", arrayList1);
                    intent.putExtra("title", titleString[4]);
                    intent.putExtra("titleString", beneficiaryInfo);
                }
                break;
            case 5:
                HONGLIInfo hInfo = listhl.get(position);
                if (StringUtil.equals(hInfo.getContNo(), Messages
                        .getStringById(R.string.xushou_zanwushuju))) {
                    return;
                } else {
                    ArrayList<String> arrayList2 = new ArrayList<String>();
                    arrayList2.add(hInfo.getContNo());
                    arrayList2.add(hInfo.getPolNo());
                    arrayList2.add(hInfo.getRiskCode());
                    arrayList2.add(hInfo.getDutyCode());
                    arrayList2.add(hInfo.getDutyName());
                    arrayList2.add(hInfo.getFisCalYear());
                    arrayList2.add(hInfo.getBonusNo());
                    arrayList2.add(hInfo.getBonusType());
                    arrayList2.add(hInfo.getBonusRate());
                    arrayList2.add(hInfo.getTerminalBonusRate());
                    arrayList2.add(hInfo.getBaseAmnt());
                    arrayList2.add(hInfo.getSumBonusAmnt());
                    arrayList2.add(hInfo.getBonusAmnt());
                    arrayList2.add(hInfo.getAvailableAmnt());
                    arrayList2.add(hInfo.getBonusMakeDate());
                    arrayList2.add(hInfo.getSDispatchDate());
                    arrayList2.add(hInfo.getADispatchDate());
                    intent.putStringArrayListExtra("data", arrayList2);
                    intent.putExtra("title", titleString[5]);
                    intent.putExtra("titleString", dividendInfo);
                }
                break;
            case 6:
                JiaoFeiInfo jInfo = listjf.get(position);
                if (StringUtil.equals(jInfo.getSjfsjhm(), Messages
                        .getStringById(R.string.xushou_zanwushuju))) {
                    return;
                } else {
                    ArrayList<String> arrayList3 = new ArrayList<String>();
                    arrayList3.add(jInfo.getSjfsjhm());
                    arrayList3.add(jInfo.getSjfmdfl());
                    arrayList3.add(jInfo.getSzsjje());
                    arrayList3.add(jInfo.getSjfjg());
                    arrayList3.add(jInfo.getSjfhxrq());
                    arrayList3.add(jInfo.getSjflx());
                    arrayList3.add(jInfo.getSxjzrq());
                    arrayList3.add(jInfo.getSjfcs());
                    intent.putStringArrayListExtra("data", arrayList3);
                    intent.putExtra("title", titleString[6]);
                    intent.putExtra("titleString", feeInfo);
                }
                break;
            case 7:
                LingQuInfo lQuInfo = listlq.get(position);
                if (StringUtil.equals(lQuInfo.getSsfhm(), Messages
                        .getStringById(R.string.xushou_zanwushuju))) {
                    return;
                } else {
                    ArrayList<String> arrayList4 = new ArrayList<String>();
                    arrayList4.add(lQuInfo.getSsfhm());
                    arrayList4.add(lQuInfo.getSzrbm());
                    arrayList4.add(lQuInfo.getSjfzrbm());
                    arrayList4.add(lQuInfo.getSjfzrlx());
                    arrayList4.add(lQuInfo.getSjfje());
                    arrayList4.add(lQuInfo.getSyfrq());
                    arrayList4.add(lQuInfo.getSywhxrq());
                    arrayList4.add(lQuInfo.getScwdzrq());
                    arrayList4.add(lQuInfo.getSbclzrq());
                    arrayList4.add(lQuInfo.getSsfst());
                    intent.putStringArrayListExtra("data", arrayList4);
                    intent.putExtra("title", titleString[7]);
                    intent.putExtra("titleString", getInfo);
                }
                break;
            case 8:
                BaoQuanInfo bInfo = listbq.get(position);
                if (StringUtil.equals(bInfo.getSbdh(), Messages
                        .getStringById(R.string.xushou_zanwushuju))) {
                    return;
                } else {
                    ArrayList<String> arrayList5 = new ArrayList<String>();
                    arrayList5.add(bInfo.getSbdh());
                    arrayList5.add(bInfo.getStbr());
                    arrayList5.add(bInfo.getSzxxz());
                    arrayList5.add(bInfo.getSzxbe());
                    arrayList5.add(bInfo.getSbfhj());
                    arrayList5.add(bInfo.getSjfdyr());
                    arrayList5.add(bInfo.getSjfqx());
                    arrayList5.add(bInfo.getSyjcs());
                    arrayList5.add(bInfo.getSbqnr());
                    arrayList5.add(bInfo.getSsqrq());
                    arrayList5.add(bInfo.getSpgzt());
                    arrayList5.add(bInfo.getSsxrq());
                    intent.putStringArrayListExtra("data", arrayList5);
                    intent.putExtra("title", titleString[8]);
                    intent.putExtra("titleString", premiumInfo);
                }
                break;
            case 9:
                FuWuRenYuanInfo fInfo = listfwry.get(position);
                if (StringUtil.equals(fInfo.getSfwqsrq(), Messages
                        .getStringById(R.string.xushou_zanwushuju))) {
                    return;
                } else {
                    ArrayList<String> arrayList6 = new ArrayList<String>();
                    arrayList6.add(fInfo.getSfwqsrq());
                    arrayList6.add(fInfo.getSfwzzrq());
                    arrayList6.add(fInfo.getSfwrybm());
                    arrayList6.add(fInfo.getSfwryxm());
                    arrayList6.add(fInfo.getSqu());
                    arrayList6.add(fInfo.getSbu());
                    arrayList6.add(fInfo.getSzu());
                    intent.putStringArrayListExtra("data", arrayList6);
                    intent.putExtra("title", titleString[9]);
                    intent.putExtra("titleString", servicePersonnelInfo);
                }
                break;
            case 10:
                LiPeiGuiJiInfo lJiInfo = listlpgj.get(position);
                if (StringUtil.equals(lJiInfo.getSbdh(), Messages
                        .getStringById(R.string.xushou_zanwushuju))) {
                    return;
                } else {
                    ArrayList<String> arrayList7 = new ArrayList<String>();
                    arrayList7.add(lJiInfo.getSbdh());
                    arrayList7.add(lJiInfo.getStbr());
                    arrayList7.add(lJiInfo.getScxr());
                    arrayList7.add(lJiInfo.getSxz());
                    arrayList7.add(lJiInfo.getSjfdyr());
                    arrayList7.add(lJiInfo.getSbarq());
                    arrayList7.add(lJiInfo.getSlarq());
                    arrayList7.add(lJiInfo.getSjarq());
                    arrayList7.add(lJiInfo.getSpazt());
                    arrayList7.add(lJiInfo.getSlpje());
                    arrayList7.add(lJiInfo.getSsfbz());
                    intent.putStringArrayListExtra("data", arrayList7);
                    intent.putExtra("title", titleString[10]);
                    intent.putExtra("titleString", claimsTrajectoryInfo);
                }
                break;
            default:
                break;
        }
        // The category is saved before launching, so onActivityResult can restore it when the page
        // comes back. 100 is the request code.
        onResult = sign;
        startActivityForResult(intent, 100);

    }

    /**
     * 方法：onActivityResult
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     * @description 判断调转页面跳转返回条目数据初始化
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. Only a result of 100 redraws the saved
        // category's labels and data and passes it back to the grid adapter. Any other result
        // leaves the screen as it was.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 100:
                // Both getTitleString and Hashmap are indexed by the saved onResult, so the labels
                // and data come from the same category.
                listViewAdapter.setData(onResult, getTitleString(onResult), Hashmap);
                gvAdapter.setIsDowned(onResult);
                break;
            default:
                break;
        }
    }

    /**
     * 方法：getTitleString
     * 
     * @param index
     * @return 条目字符串数组
     * @description 判断条目是哪类信息
     */
    private String[] getTitleString(int index) {
        // Starts as an empty array, so an index outside 0 to 10 returns zero labels rather than
        // null.
        String[] strings = new String[0];
        // 判断信息分类
        switch (index) {
            case 0: // 险种信息
                strings = coverageInfo;
                break;
            case 1: // 账户信息
                strings = accountInfo;
                break;
            case 2: // 投保人详细信息
                strings = applicantInfo;
                break;
            case 3: // 被保人详细信息
                strings = recognizeeInfo;
                break;
            case 4: // 受益人详细信息
                strings = beneficiaryInfo;
                break;
            case 5: // 红利信息
                strings = dividendInfo;
                break;
            case 6: // 交费信息
                strings = feeInfo;
                break;
            case 7: // 领取信息
                strings = getInfo;
                break;
            case 8: // 保全信息
                strings = premiumInfo;
                break;
            case 9: // 服务人员信息
                strings = servicePersonnelInfo;
                break;
            case 10: // 理赔轨迹信息
                strings = claimsTrajectoryInfo;
                break;
            default:
                break;
        }
        return strings;
    }

    /**
     * 线程：MyThread
     * 
     * @description 加载数据线程
     */
    class MyThread extends Thread {

        @Override
        public void run() {
            // Looper.prepare gives this worker thread a message queue of its own. handler stays
            // bound to the main looper, so sendMessage still delivers to the main thread.
            Looper.prepare();
            // The thread keeps a copy of the token as it stood at start. The later equals check
            // drops the result if isflag changed while the network call was running.
            String tflag = isflag;
            // 判断消息是否为最新消息是的话，加载数据，不是的话，不加载数据
            if (tflag == isflag) {
                try {
                    ContInfoBussiness continfo = new ContInfoBussiness();
                    // This is a blocking call that runs here so the main thread is not held up.
                    // Any exception it throws becomes a "-9" result in the catch block.
                    ReturnResult rrs = continfo.getXianZhongxinxi(ContNo);
                    if (isflag.equals(tflag)) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = rrs;
                        handler.sendMessage(message);
                    } else {
                        // Returning here skips the handler message, but the finally block still
                        // closes the dialog.
                        return;
                    }
                } catch (Exception e) {
                    // This result is sent to the handler, so after an exception the page shows its
                    // message in a toast. The dialog is still closed below.
                    ReturnResult rrs = new ReturnResult("-9", e.getMessage(), null);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = rrs;
                    handler.sendMessage(message);
                } finally {
                    // The dialog is closed after success, after an exception and after the early
                    // return alike, so it never stays on screen once the load has ended.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes a loading dialog that is still showing. The method then returns the
        // superclass result, so the key keeps its normal behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
