/*
 * Drives one Android screen that adds or edits a customer service record and, in the same layout,
 * lists past records for a date range. Lookups, record loading, saving, the server time and the
 * query run on worker threads that post a ReturnResult to the main-thread handler as messages 1 to
 * 8. The handler writes the shared state that later steps read: custNameList, myBusiness,
 * ACCCUSTNO, custName and the flags isBeCust, isNewCust and isShixiao. saveServer combines that
 * state with the code ids the spinner listeners keep current, so a lookup result must have set
 * isBeCust before a save is accepted. When addOrUpdate is "1", the record named by the SID extra
 * is fetched and bound by modBindData, and any SID extra locks the customer fields; a Baidu
 * location client fills the on-site sign-in address.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.DateDialog;
import com.evnefen.crm.adapter.xsadapter.ContListAdapter;
import com.evnefen.crm.adapter.xsadapter.CopyServerAdapter;
import com.evnefen.crm.adapter.xsadapter.CustListAdapter;
import com.evnefen.crm.adapter.xsadapter.ServiceRecordQueryAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.business.xs.message.ServiceRecordQueryBusiness;
import com.evnefen.crm.business.xs.shouye.AddFuWuRecordBusiness;
import com.evnefen.crm.business.xs.shouye.LCContBusiness;
import com.evnefen.crm.entity.xs.customer.CustomerInfoEntity;
import com.evnefen.crm.entity.xs.message.ServiceRecordQueryEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The screen has two modes sharing one layout: with isLayout true the record form
 * (sllv_fuwu_record) is active, and with it false the query list (queryLayout) is. The add and
 * query buttons in onClick switch between them, and onCreateDialog, setDateTime and onResume all
 * branch on the same flag.
 */
public class FuWuRecordActivity extends XSBaseActivity {
    private Spinner sp_server_type, sp_xdcckhfl, sp_cxjykhfl, sp_noregister_reason, sp_cont_sort, et_shixiao_reason, sp_cust_relation;
    private EditText etFWNRQT;
    private View rl_cont_sort;
    private RelativeLayout rl_Server_Content, rl_sfxyzgpf, rl_shixiao_reason;
    private Button btn_next_time, btn_queding, btn_bd_jiaoyan, btn_address_export;
    private TextView tv_sfxyzgpf;
    private LocationClient locationClient = null;
    private EditText et_custname, et_bdhm, et_cust_record, sp_beizhu, et_next_time, et_xianchangqiandao;
    private Button btn_custdangan, btn_xianchang_qiandao, btn_xm_jiaoyan, btn_clear;
    private ImageView img_jiantou;
    private ScrollView sllv_fuwu_record;
    private RadioGroup rg_sfxyzgpf;
    /**
     * isLayout picks form versus query mode. isNewCust is true when the lookups find no policy for
     * the customer; saveServer then allows an empty policy number but refuses a filled one.
     * isAddormod is true while the chosen FIN_FWXS_FLAG code is 0, 1 or 2, and it keeps the
     * sign-in rows visible and required. When isShixiao is true, shixiaoItem is blanked at save.
     * isShow decides whether the checked radio tag goes to sfxyzgpfItem or to khjlsfyxItem.
     */
    private boolean isLayout, isNewCust, isAddormod = true, isShixiao, isShow;
    /**
     * Sent unchanged as the BDFWDZ argument of both saveServer calls; nothing in this class
     * reassigns it.
     */
    private String BDFWDZ = "0";
    private AddFuWuRecordBusiness AddFuWuRecord = null;
    /**
     * Code ids chosen in the spinners, kept current by the selection listeners in setListener and
     * read by the save thread. addormod is "0" for a new record and "1" once a stored record is
     * loaded. initialFwxsItem keeps the loaded record's FIN_FWXS_FLAG code so the server-type
     * listener can block a switch to codes 0 to 2. addID is the sign-in id returned through
     * onActivityResult.
     */
    private String fwxsItem = "", initialFwxsItem = "", xdcckhflItem = "", cxjykhflItem = "", contItem = "",
            shixiaoItem = "", custgxItem = "", wqdyyItem = "", sfxyzgpfItem = "", khjlsfyxItem = "",
            sSelectServerContent = "", roleNo = "", sSid = "", addOrUpdate = "", ACCCUSTNO, CONTSTATE, PAYTODATE,
            addormod = "", addID = "";
    private String IsSelf;
    public List<LCContBusiness> lstLCCont = new ArrayList<LCContBusiness>();                   //保单列表
    /**
     * Result list of the latest lookup, replaced wholesale by handler cases 3, 4 and 5. At save
     * time its first entry supplies CUSTNO, and also CONTSTATE and PAYTODATE unless a row was
     * picked in the policy list.
     */
    public List<AddFuWuRecordBusiness> custNameList = new ArrayList<AddFuWuRecordBusiness>();  //客户列表
    private ListView listView;

    private CustListAdapter custListAdapter;
    private ContListAdapter contListAdapter;

    private ProgressDialog dialog;
    private AddFuWuRecordBusiness myBusiness;
    //************记录数变量*********//
    private String custName, custNo, registerTime;
    /**
     * The lookup result handlers set isBeCust, and saveServer requires it. isShowCopyBd is set
     * when the policy picker opens with other than one entry, and it makes a successful new-record
     * save open the copy screen instead of reloading. isSingleOrMore marks that myBusiness came
     * from a picked policy row.
     */
    private boolean isBeCust, isShowCopyBd, isSingleOrMore;
    private String copyid;
    //***********查询函数**************//

    private View queryLayout;
    private EditText etFoundDate;
    private EditText etTo;
    private Button btnQuery;
    private Button btnReset;
    private ListView lvUserList;
    private String ps_startkkrq;
    private String ps_endkkrq;
    private String startDate;
    private String endDate;
    /**
     * Static flag read in onResume: the record list reloads on resume only when this is true and
     * the query view is showing. Handler case 8 and processLogic reset it to false.
     */
    public static boolean isRefresh;
    private Button btnTitleQuery, addbtn;
    private int _year;
    private int _month;
    private int _day;
    private String date;
    //View
    private View buttonLayout;
    private View addressLayout;
    private View signInDataLayout;
    private View notSignInDataLayout;
    private ArrayList<ServiceRecordQueryEntity> snlist;
    private ServiceRecordQueryAdapter adapter;
    private TextView tv_qiandao_shijian;
    //***************title  名称*************//
    private String[] title = new String[]{Messages.getStringById(R.string.cust_info_insert_serial_number),
            Messages.getStringById(R.string.cust_info_insert_service_date),
            Messages.getStringById(R.string.message_query_client_name),
            Messages.getStringById(R.string.cust_info_insert_policy_number),
            Messages.getStringById(R.string.cust_info_insert_service_form),
            Messages.getStringById(R.string.cust_info_insert_service_content),
            Messages.getStringById(R.string.cust_info_insert_user_case_record),
            Messages.getStringById(R.string.service_record_query_new_customer_classify),
            Messages.getStringById(R.string.service_record_query_cont_classify),
            Messages.getStringById(R.string.service_record_query_continue_customer_classify),
            Messages.getStringById(R.string.cust_info_insert_user_relations),
            Messages.getStringById(R.string.service_record_query_is_visit),
            Messages.getStringById(R.string.service_record_query_is_accumulate),
            Messages.getStringById(R.string.cust_info_insert_temporality_of_association)};
    private boolean isInitialFwxsItem;


    private boolean isflag_qt;//判断其他内容字数
    private boolean isflag_bz;//判断备注字数
    private boolean isflag_kh;//判断客户情况记录字数
    /**
     * Set by a successful lookup by number or a customer pick, and cleared when a new lookup
     * starts; the add button uses it to decide whether the customer-file button reappears.
     */
    private boolean isDanAn;

    private AddFuWuRecordBusiness afrb;

    /**
     * Created on the main thread, so every message posted by the worker threads below is handled
     * where the widgets can be touched. The message number names the request: 1 save, 2 load by
     * SID, 3 lookup by the et_bdhm number, 4 lookup by customer name, 5 policies of a customer
     * number, 6 customer details, 7 server time, 8 record query.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each of cases 1 to 7 reads a ReturnResult. "-9" is the code the worker threads wrap
            // exceptions in, and it shows the exception message; "-2" shows a fixed string
            // resource; "-1" shows the server message. Only "0" updates the screen, and any other
            // code does nothing.
            ReturnResult rr = null;
            switch (msg.what) {
                case 1:
                    rr = (ReturnResult) msg.obj;
                    if ("-9".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG).show();
                    } else if ("-1".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(rr.ResultCode)) {
                        // A SID extra means the screen was opened to edit a record: on success it
                        // returns result code 100 to the caller and closes.
                        if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("SID"))) {
                            FuWuRecordActivity.this.setResult(100);
                            FuWuRecordActivity.this.finish();
                            Toast.makeText(FuWuRecordActivity.this, "保存成功！", Toast.LENGTH_LONG).show();
                        } else {
                            // For a new record the result object is taken as the saved record's
                            // id, and the copy screen receives it as SID. Without the copy flag
                            // the activity restarts empty through setRefreshActivity.
                            String spriSid = (String) rr.getResultObject();
                            if (isShowCopyBd) {
                                showCopyRecord(spriSid);
                            } else {
                                setRefreshActivity();
                            }
                            Toast.makeText(FuWuRecordActivity.this, "保存成功！", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 2:
                    rr = (ReturnResult) msg.obj;
                    if ("-9".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG).show();
                    } else if ("-1".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(rr.ResultCode)) {
                        // afrb keeps the loaded record for the edit-mode save, which sends its
                        // CUSTNO and SID back to the server.
                        FuWuRecordActivity.this.afrb = (AddFuWuRecordBusiness) rr.getResultObject();
                        modBindData(FuWuRecordActivity.this.afrb);
                    }
                    break;
                case 3:
                    rr = (ReturnResult) msg.obj;
                    if ("-9".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG).show();
                    } else if ("-1".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(rr.ResultCode)) {
                        HashMap<String, Object> mapRtnObject = null;
                        if (rr.getResultObject() != null) {
                            // A lookup with the et_bdhm text starts over: ACCCUSTNO is cleared to
                            // null, the name box is emptied and custNameList is replaced by the
                            // ServerList entry of the result map.
                            mapRtnObject = (HashMap<String, Object>) rr.getResultObject();
                            ACCCUSTNO = null;
                            et_custname.setText("");
                            custNameList.clear();
                            custNameList = (List<AddFuWuRecordBusiness>) mapRtnObject.get("ServerList");
                            IsSelf = (String) mapRtnObject.get("IsSelf");
                        }
                        // An empty or missing list means the number matched nothing, and the form
                        // stays as it was. Otherwise the first entry is taken as the match, its
                        // name is filled in, and setViewIsShow shows the reason row when its
                        // CONTSTATE is "1".
                        if (custNameList == null || custNameList.size() == 0) {
                            Toast.makeText(FuWuRecordActivity.this, "该保单号不存在", Toast.LENGTH_LONG).show();
                        } else {
                            btn_custdangan.setVisibility(View.VISIBLE);
                            isDanAn = true;
                            isBeCust = true;
                            myBusiness = custNameList.get(0);
                            et_custname.setText(myBusiness.getCUSTNAME());
                            setViewIsShow();
                        }
                    }
                    break;
                case 4:
                    rr = (ReturnResult) msg.obj;
                    if ("-9".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG).show();
                    } else if ("-1".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(rr.ResultCode)) {
                        HashMap<String, Object> mapRtnObject = null;
                        if (rr.getResultObject() != null) {
                            mapRtnObject = (HashMap<String, Object>) rr.getResultObject();
                            ACCCUSTNO = "";//初始化
                            et_bdhm.setText("");
                            custNameList.clear();
                            custNameList = (List<AddFuWuRecordBusiness>) mapRtnObject.get("ServerList");
                            IsSelf = (String) mapRtnObject.get("IsSelf");
                            // For a lookup by name, the et_bdhm box is cleared and ACCCUSTNO is
                            // replaced by the CRMCUSTNO entry of the result map, which the
                            // customer-file button then uses.
                            ACCCUSTNO = (String) mapRtnObject.get("CRMCUSTNO");
                            // With exactly one match, the entry's getCust, getCont, ISCMBCCUSTOMER
                            // and CUSTNAME values choose the path. A non-empty getCust only shows
                            // a toast and hides the file button. A non-empty getCont marks the
                            // customer as new. ISCMBCCUSTOMER "1" opens the customer picker. An
                            // empty CUSTNAME fills the policy number and shows the policy type
                            // row, and a present CUSTNAME marks the customer as new.
                            if (custNameList.size() == 1) {
                                btn_custdangan.setVisibility(View.VISIBLE);
                                myBusiness = custNameList.get(0);
                                if (!StringUtil.isNullOrEmpty(myBusiness.getCust())) {
                                    Toast.makeText(context, "没有客户", Toast.LENGTH_LONG).show();
                                    btn_custdangan.setVisibility(View.GONE);
                                } else {
                                    if ((!StringUtil.isNullOrEmpty(myBusiness.getCont()))) {
                                        isBeCust = true;
                                        isShowType(false);
                                    } else {
                                        if ("1".equals(custNameList.get(0).getISCMBCCUSTOMER())) {
                                            isBeCust = true;
                                            openCustListview();
                                        } else {
                                            if (StringUtil.isNullOrEmpty(myBusiness.getCUSTNAME())) {
                                                et_bdhm.setText(custNameList.get(0).getBDH());
                                                isBeCust = true;
                                                isShowType(true);
                                                setViewIsShow();
                                            } else {
                                                isBeCust = true;
                                                isShowType(false);
                                            }
                                        }
                                    }
                                }

                            }
                            // With several matches the first entry decides which picker opens: a
                            // customer name means the list is shown as customers, otherwise it is
                            // shown as policies.
                            if (custNameList.size() > 1) {
                                isBeCust = true;
                                AddFuWuRecordBusiness business = custNameList.get(0);
                                if (!StringUtil.isNullOrEmpty(business.getCUSTNAME())) {
                                    openCustListview();
                                } else {
                                    openContListview();
                                }
                            }
                        }
                    }
                    break;
                case 5:
                    rr = (ReturnResult) msg.obj;
                    if ("-9".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG).show();
                    } else if ("-1".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(rr.ResultCode)) {
                        // Policies for one customer number, requested by checkContList. isBeCust
                        // and the file button are set even when the list comes back empty.
                        HashMap<String, Object> mapRtnObject = null;
                        if (rr.getResultObject() != null) {
                            mapRtnObject = (HashMap<String, Object>) rr.getResultObject();
                            custNameList = (List<AddFuWuRecordBusiness>) mapRtnObject.get("ServerList");
                            IsSelf = (String) mapRtnObject.get("IsSelf");
                            ACCCUSTNO = (String) mapRtnObject.get("CRMCUSTNO");
                            isBeCust = true;
                            btn_custdangan.setVisibility(View.VISIBLE);
                            // A non-empty list clears isNewCust and shows the policy type row. A
                            // single policy is filled in directly, and its CONTSTATE decides the
                            // reason row, with "1" showing it. Several policies open the policy
                            // picker, where the user's choice sets the same fields.
                            if (custNameList.size() != 0) {
                                isShowType(true);
                                if (custNameList.size() == 1) {
                                    myBusiness = custNameList.get(0);
                                    et_bdhm.setText(myBusiness.getBDH());
                                    String CONTSTATE = myBusiness.getCONTSTATE();
                                    if (StringUtil.equals("1", CONTSTATE)) {
                                        rl_shixiao_reason.setVisibility(View.VISIBLE);
                                        isShixiao = false;
                                    } else {
                                        isShixiao = true;
                                        rl_shixiao_reason.setVisibility(View.GONE);
                                    }
                                    if (!StringUtil.isNullOrEmpty(custName)) {
                                        et_custname.setText(custName);
                                    }
                                } else {
                                    openContListview();
                                }

                            } else {
                                // With no policy the customer is treated as new: the reason and
                                // policy type rows are hidden, isShixiao is set, and when editing
                                // a stored record the customer's name is fetched through
                                // AcccustNoName.
                                if (!StringUtil.isNullOrEmpty(custName)) {
                                    et_custname.setText(custName);
                                }
                                isShixiao = true;
                                rl_shixiao_reason.setVisibility(View.GONE);
                                et_custname.setText(custName);
                                if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("SID"))) {
                                    AcccustNoName();
                                }
                                rl_cont_sort.setVisibility(View.GONE);
                                isNewCust = true;
                                Toast.makeText(context, "此客户为新客户", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
                case 6:
                    rr = (ReturnResult) msg.obj;
                    if ("-9".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG).show();
                    } else if ("-1".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(rr.ResultCode)) {
                        // Only the first customer entry is used; its name is both remembered in
                        // custName and shown.
                        List<CustomerInfoEntity> LSObj = (ArrayList<CustomerInfoEntity>) rr.getResultObject();
                        if (LSObj == null || LSObj.size() == 0) {
                            return;
                        }
                        CustomerInfoEntity cust = LSObj.get(0);
                        custName = cust.getCustName();
                        et_custname.setText(custName);

                    }
                    break;
                case 7:
                    rr = (ReturnResult) msg.obj;
                    if ("-1".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.ResultMessage, Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, getString(R.string.string_warning_timeout), Toast.LENGTH_LONG).show();
                    } else if ("-9".equals(rr.ResultCode)) {
                        Toast.makeText(FuWuRecordActivity.this, rr.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(rr.ResultCode)) {
                        // registerTime keeps the raw server time that is sent with the save, while
                        // the label shows the strToDate form. If parsing fails, sysTime is never
                        // reassigned, so the raw text is shown.
                        String sysTime = (String) rr.getResultObject();
                        if (!StringUtil.isNullOrEmpty(sysTime)) {
                            try {
                                registerTime = sysTime;
                                sysTime = strToDate(sysTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            tv_qiandao_shijian.setText(sysTime);
                        } else {
                            Toast.makeText(FuWuRecordActivity.this, R.string.user_sign_check_systime_error, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 8:
                    rr = (ReturnResult) msg.obj;
                    // A null result is what query sends when its call threw, so it is reported as
                    // a network problem. Any code other than "-2" and "-1" is treated as data: a
                    // fresh adapter is built over the returned list with the title headers, and an
                    // empty list also shows a no-data toast.
                    if (rr != null) {
                        if ("-2".equals(rr.getResultCode())) {
                            Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.networkException), Toast.LENGTH_LONG).show();
                        } else if ("-1".equals(rr.getResultCode())) {
                            Toast.makeText(getApplicationContext(), rr.getResultMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            snlist = (ArrayList<ServiceRecordQueryEntity>) rr.getResultObject();
                            isRefresh = false;
                            adapter = new ServiceRecordQueryAdapter(FuWuRecordActivity.this, snlist, title);
                            lvUserList.setAdapter(adapter);
                            if (snlist.size() == 0) {
                                Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.string_warning_nodata), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.networkException), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };
    /**
     * Checkbox ids indexed by the numeric MGT_SERVERSTEPS_FWNR code id in ServerContent, so those
     * codes must lie in 0 to 10. Code 8 maps to checkBox9, whose extra text field is etFWNRQT.
     */
    int[] cboxID = {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.checkBox6,
            R.id.checkBox7, R.id.checkBox8, R.id.checkBox9, R.id.checkBox10, R.id.checkBox11};
    /**
     * OPENTDATE and NEXTDATE are showDialog ids; the end-date box passes 0, which onCreateDialog
     * also maps to etTo. FUWUZX is the request code of the detail screen, and ADDSERVER is that of
     * the sign-in screen.
     */
    private static final int OPENTDATE = 1;
    private static final int NEXTDATE = 2;
    private static final int FUWUZX = 100;
    private static final int ADDSERVER = 101;
    private View rl_fwrecord_body;
    private String contState;

    /**
     * Removes the title bar and uses pan mode so the focused input stays visible when the keyboard
     * opens. The window feature has to be requested before setContentView.
     */
    @Override
    protected void loadViewLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.xs_add_fuwurecord);
    }

    /**
     * Binds every widget used by both modes. The sign-in address may already arrive as an extra,
     * and COPYID is kept in copyid for the edit-mode save.
     */
    @Override
    protected void findViewById() {
        sp_server_type = (Spinner) findViewById(R.id.sp_fuwu_type);
        sp_xdcckhfl = (Spinner) findViewById(R.id.sp_xdcckhfl);
        sp_cxjykhfl = (Spinner) findViewById(R.id.sp_cxjykhfl);
        sp_noregister_reason = (Spinner) findViewById(R.id.sp_noregister_reason);
        sp_cont_sort = (Spinner) findViewById(R.id.sp_cont_sort);//保单类型
        et_shixiao_reason = (Spinner) findViewById(R.id.et_shixiao_reason);
        sp_cust_relation = (Spinner) findViewById(R.id.sp_cust_relation);
        rl_cont_sort = findViewById(R.id.rl_cont_sort);
        rl_Server_Content = (RelativeLayout) findViewById(R.id.rl_Server_Content);
        rl_sfxyzgpf = (RelativeLayout) findViewById(R.id.rl_sfxyzgpf);
        tv_sfxyzgpf = (TextView) findViewById(R.id.tv_sfxyzgpf);
        buttonLayout = findViewById(R.id.service_record_linear_layout);
        rg_sfxyzgpf = (RadioGroup) findViewById(R.id.rg_sfxyzgpf);
        btn_next_time = (Button) findViewById(R.id.btn_next_time);
        et_next_time = (EditText) findViewById(R.id.et_next_time);
        btn_queding = (Button) findViewById(R.id.btn_queding);
        btn_bd_jiaoyan = (Button) findViewById(R.id.btn_bd_jiaoyan);
        btn_xianchang_qiandao = (Button) findViewById(R.id.btn_xianchang_qiandao);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        tv_qiandao_shijian = (TextView) findViewById(R.id.et_qiandao_shijian);
        etFWNRQT = (EditText) findViewById(R.id.et_checkBox9);
        et_custname = (EditText) findViewById(R.id.et_custname);
        et_bdhm = (EditText) findViewById(R.id.et_bdhm);
        et_cust_record = (EditText) findViewById(R.id.et_cust_record);
        sp_beizhu = (EditText) findViewById(R.id.sp_beizhu);
        btn_xm_jiaoyan = (Button) findViewById(R.id.btn_xm_jiaoyan);
        et_xianchangqiandao = (EditText) findViewById(R.id.et_xianchangqiandao);
        btn_address_export = (Button) findViewById(R.id.btn_address_export);
        btn_custdangan = (Button) findViewById(R.id.btn_custdangan);
        btnTitleQuery = (Button) findViewById(R.id.service_record_btn_query);
        rl_shixiao_reason = (RelativeLayout) findViewById(R.id.rl_shixiao_reason);

        /* 返回键 */
        img_jiantou = (ImageView) findViewById(R.id.img_jiantou);
        sllv_fuwu_record = (ScrollView) findViewById(R.id.scrollview_fuwu_record);
        //查询
        etFoundDate = (EditText) findViewById(R.id.service_record_query_et_found_date);
        etTo = (EditText) findViewById(R.id.service_record_query_et_found_to);
        btnReset = (Button) findViewById(R.id.service_record_query_btn_reset);
        btnQuery = (Button) findViewById(R.id.service_record_query_btn_query);
        lvUserList = (ListView) findViewById(R.id.service_record_query_lv_user_list);
        queryLayout = findViewById(R.id.service_record_rl_layout);
        addbtn = (Button) findViewById(R.id.service_record_btn_add);
        roleNo = SysEmpuser.getLoginUser().getJobName();
        rl_fwrecord_body = findViewById(R.id.rl_fwrecord_body);

        //控件显示与不显示
        addressLayout = findViewById(R.id.rl_xianchang_qiandao);
        signInDataLayout = findViewById(R.id.rl_qiandao_shijian);
        notSignInDataLayout = findViewById(R.id.rl_noregister_reason);

        //传到定位后的地址
        Intent intent = getIntent();
        // The address extra prefills the on-site sign-in box; a missing extra leaves the box
        // empty.
        String qdaddress = intent.getStringExtra("address");
        et_xianchangqiandao.setText(qdaddress);


        //保单复用
        copyid = intent.getStringExtra("COPYID");
    }

    /**
     * All buttons and both query date boxes route to onClick. The spinner listeners below keep the
     * code id fields in step with the selections.
     */
    @Override
    protected void setListener() {
        img_jiantou.setOnClickListener(this);
        btn_next_time.setOnClickListener(this);
        btn_queding.setOnClickListener(this);
        btn_bd_jiaoyan.setOnClickListener(this);
        btn_xm_jiaoyan.setOnClickListener(this);
        btn_address_export.setOnClickListener(this);
        btnTitleQuery.setOnClickListener(this);
        btn_custdangan.setOnClickListener(this);
        btn_xianchang_qiandao.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        addbtn.setOnClickListener(this);
        //查询
        etFoundDate.setOnClickListener(this);
        etTo.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnQuery.setOnClickListener(this);


        // Tapping the form body hides the keyboard and moves focus to the body itself, which
        // requires the body to be focusable in touch mode. Returning false leaves the touch to the
        // view's normal handling.
        rl_fwrecord_body.setFocusable(true);
        rl_fwrecord_body.setFocusableInTouchMode(true);
        rl_fwrecord_body.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                //点击放下键盘
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                rl_fwrecord_body.setFocusable(true);
                rl_fwrecord_body.setFocusableInTouchMode(true);
                rl_fwrecord_body.requestFocus();
                return false;
            }
        });

        // Runs on every selection, including those made in code by modBindData and by this
        // listener's own revert.
        sp_server_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // When editing a record whose stored FIN_FWXS_FLAG code is not 0, 1 or 2, a choice
                // of 0, 1 or 2 is undone. The revert assumes that code id n sits at position n+1
                // behind the placeholder: a previous fwxsItem of "4" restores position 5, and an
                // empty one restores the placeholder. fwxsItem and the sign-in rows are not
                // changed on this path.
                if (StringUtil.equals("1", addormod) && !StringUtil.equals("0", initialFwxsItem) && !StringUtil.equals("1", initialFwxsItem) && !StringUtil.equals("2", initialFwxsItem)) {
                    String fwxsItems = listFwxx.get(position).getCodeId();
                    if (StringUtil.equals("0", fwxsItems) || StringUtil.equals("1", fwxsItems) || StringUtil.equals("2", fwxsItems)) {
                        if (!StringUtil.equals("", fwxsItem)) {
                            int i = new Integer(fwxsItem);
                            sp_server_type.setSelection(i + 1);
                        } else {
                            sp_server_type.setSelection(0);
                        }
                        Toast.makeText(context, "服务形式不能改成面访", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (listFwxx != null && listFwxx.size() > 0) {
                    fwxsItem = listFwxx.get(position).getCodeId();
                }
                // Codes 0, 1 and 2 set isAddormod, which shows the sign-in rows and makes
                // saveServer demand either a sign-in address or a not-signed-in reason.
                if (StringUtil.equals("0", fwxsItem) || StringUtil.equals("1", fwxsItem) || StringUtil.equals("2", fwxsItem)) {
                    isAddormod = true;
                } else {
                    isAddormod = false;
                }
                setVisibleView(isAddormod);
                // Positions 2 and 3 relabel the radio group with a different question and clear
                // isShow, so saveServer stores the checked tag in khjlsfyxItem instead of
                // sfxyzgpfItem. This goes by position, not by code id.
                if (position == 2 || position == 3) {
                    tv_sfxyzgpf.setText("客户积累是否有效:");
                    isShow = false;
                } else {
                    tv_sfxyzgpf.setText("是否需要主管陪访:");
                    isShow = true;
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        sp_xdcckhfl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (list != null && list.size() > 0) {
                    xdcckhflItem = ((SysCode) arg0.getItemAtPosition(position)).getCodeId();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        sp_cxjykhfl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (list != null && list.size() > 0) {
                    cxjykhflItem = ((SysCode) arg0.getItemAtPosition(position)).getCodeId();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        sp_cont_sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (list != null && list.size() > 0) {
                    contItem = ((SysCode) arg0.getItemAtPosition(position)).getCodeId();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // This spinner has no placeholder, so its first reason code is selected from the start.
        // saveServer blanks shixiaoItem when isShixiao is true.
        et_shixiao_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (list != null && list.size() > 0) {
                    shixiaoItem = ((SysCode) arg0.getItemAtPosition(position)).getCodeId();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        sp_cust_relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (list != null && list.size() > 0) {
                    custgxItem = ((SysCode) arg0.getItemAtPosition(position)).getCodeId();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        sp_noregister_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (list != null && list.size() > 0) {
                    wqdyyItem = ((SysCode) arg0.getItemAtPosition(position)).getCodeId();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Runs setup in a fixed order, so the spinner adapters and checkboxes exist before any stored
     * record is bound. modGetdData only starts a thread, and its result reaches modBindData
     * through the main-thread handler after this method has returned. By then ServerRadioGroup
     * below has already added the radio buttons that modBindData checks.
     */
    @Override
    protected void processLogic() {
        addormod = "0";
        bindSpinner();
        ServerContent();
        isLayout = true;
       //点修改的时候获取SID
        Intent intentNo = getIntent();
        sSid = intentNo.getStringExtra("SID");
        addOrUpdate = intentNo.getStringExtra("addOrUpdate");
        if ("1".equals(addOrUpdate)) {
            //初始化数据加载
            modGetdData();
            addormod = addOrUpdate;
        }
        ServerRadioGroup(rg_sfxyzgpf, "MGT_SERVERSTEPS_SFXYZGPF");

        // When editing, the customer name and policy number cannot be changed. Both boxes stop
        // taking focus, both check buttons are disabled and greyed, the clear button is hidden,
        // and the add/query button row is removed.
        if (!StringUtil.isNullOrEmpty(intentNo.getStringExtra("SID"))) {
            et_bdhm.setCursorVisible(false);
            et_bdhm.setFocusable(false);
            et_bdhm.setFocusableInTouchMode(false);
            et_custname.setCursorVisible(false);
            et_custname.setFocusable(false);
            et_custname.setFocusableInTouchMode(false);

            btn_bd_jiaoyan.setEnabled(false);
            btn_bd_jiaoyan.setClickable(false);
            btn_xm_jiaoyan.setEnabled(false);
            btn_xm_jiaoyan.setClickable(false);
            btn_bd_jiaoyan.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
            btn_bd_jiaoyan.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
            btn_xm_jiaoyan.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
            btn_xm_jiaoyan.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
            btn_clear.setVisibility(View.INVISIBLE);
            buttonLayout.setVisibility(View.GONE);
        }

        // isLayout is already true here, so this only builds today's date string that saveServer
        // uses to check the next-contact date.
        setDateTime();
        isRefresh = false;
        lvUserList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                particularActivity(position);
            }
        });

    }

    /**
     * Branches on the result code, not the request code: any screen that finishes with 101 is read
     * as a sign-in result carrying address, registerTime and registerId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 101:
                String addressStr = data.getStringExtra("address");
                String registerTime = data.getStringExtra("registerTime");
                this.registerTime = registerTime;
                addID = data.getStringExtra("registerId");
                // registerTime keeps the raw value for saving, and only the display copy is
                // reformatted; a parse failure shows the raw text. A completed sign-in locks the
                // not-signed-in reason to its placeholder.
                try {
                    registerTime = strToDate(registerTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                et_xianchangqiandao.setText(addressStr);
                tv_qiandao_shijian.setText(registerTime);
                sp_noregister_reason.setEnabled(false);
                sp_noregister_reason.setSelection(0);
                break;
        }

    }

    /**
     * Reloads the record list only in query mode and only when isRefresh has been set; form mode
     * never queries here.
     */
    @Override
    protected void onResume() {
        // 在OnResume方法中完成对数据的操作
        super.onResume();
        if (isRefresh && !isLayout) {
            query();
        }
    }

    //修改初始化
    private void modBindData(AddFuWuRecordBusiness mod) {
        // Fills the form from a record loaded by SID. It first starts a lookup so the customer
        // state flags get set. With no policy number, the policies of CUSTNO are fetched, or of
        // ACCCUSTNO when CUSTNO is empty (message 5); otherwise the policy number is checked
        // (message 3).
        AddFuWuRecord = mod;
        //判断是否是新客户
        if (StringUtil.isNullOrEmpty(mod.getBDH())) {//判断BDH 保单号是否为空
            if (StringUtil.isNullOrEmpty(mod.getCUSTNO())) {//判断CUSTNO是否为空
                checkContList(mod.getACCCUSTNO());
            } else {
                checkContList(mod.getCUSTNO());
            }
        } else {
            checkName();
        }
        // From here the server-type listener treats the screen as editing and can block a switch
        // to codes 0 to 2.
        addormod = "1";
        //客户姓名
        String custName = mod.getUSERNAME();
        et_custname.setText(custName);
        //服务形式
        SysCode code = SysCode.getCode("FIN_FWXS_FLAG", AddFuWuRecord.getFWXS());
        // Each stored code is shown by scanning the spinner for an item equal to SysCode.getCode
        // of the group and value. When nothing matches, the selection stays as it was.
        for (int i = 0; i < sp_server_type.getCount(); i++) {
            SysCode code1 = (SysCode) sp_server_type.getItemAtPosition(i);
            if (code1.equals(code)) {
                sp_server_type.setSelection(i);
                break;
            }
        }
        // initialFwxsItem records the stored code before any user change. code.CodeId is read
        // directly, so getCode must find the stored FIN_FWXS_FLAG value.
        initialFwxsItem = code.CodeId;
        if (StringUtil.equals("0", code.CodeId) || StringUtil.equals("1", code.CodeId) || StringUtil.equals("2", code.CodeId)) {
            isAddormod = true;
        } else {
            isAddormod = false;
        }
        setVisibleView(isAddormod);
        //客户关系
        code = SysCode.getCode("FIN_KHGX_CODE", AddFuWuRecord.getKHGX());
        for (int i = 0; i < sp_cust_relation.getCount(); i++) {
            SysCode code1 = (SysCode) sp_cust_relation.getItemAtPosition(i);
            if (code1.equals(code)) {
                sp_cust_relation.setSelection(i);
                break;
            }
        }
        //服务内容
        String[] aryFWNR = AddFuWuRecord.getFWNR().split("，");
        // Stored service content is a list of checkbox tags joined with the full-width comma, the
        // same format saveServer builds. Each tag found in it checks the box carrying that tag.
        List<String> lstFWNR = new ArrayList<String>();

        for (int i = 0; i < aryFWNR.length; i++) {
            lstFWNR.add(aryFWNR[i]);
        }
        int iChildCount = rl_Server_Content.getChildCount();
        for (int i = 0; i < iChildCount; i++) {
            View viewChild = rl_Server_Content.getChildAt(i);
            if (viewChild instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) viewChild;
                String sFWNRID = (String) checkBox.getTag();
                if (lstFWNR.contains(sFWNRID)) {
                    if ("8".equals(sFWNRID)) {
                        etFWNRQT.setVisibility(View.VISIBLE);
                        // For tag 8 the extra text box is shown. It is filled from FWNRQT only if
                        // IsTextSize accepts the box's current text, and a rejection also shows
                        // its toast.
                        if (IsTextSize(etFWNRQT,50)) {
                            etFWNRQT.setText(AddFuWuRecord.getFWNRQT());
                        }
                    }
                    checkBox.setChecked(true);
                }
            }
        }
        //客户情况记录
        et_xianchangqiandao.setText(AddFuWuRecord.getLOCALREGISTER());
        // These setText calls run after the name set above, so the name shown is CUSTNAME rather
        // than USERNAME, until a lookup result overwrites it.
        et_bdhm.setText(AddFuWuRecord.getBDH());
        et_custname.setText(AddFuWuRecord.getCUSTNAME());
        et_cust_record.setText(AddFuWuRecord.getKHQKJL());
        et_next_time.setText(AddFuWuRecord.getXCLXSJ());
        sp_beizhu.setText(AddFuWuRecord.getREMARK());
        // The policy type spinner is shown and set only when the record has a policy number.
        if (!StringUtil.isNullOrEmpty(AddFuWuRecord.getBDH())) {
            sp_cont_sort.setVisibility(View.VISIBLE);
            //保单类型
            code = SysCode.getCode("FIN_BDTYPE_FLAG", AddFuWuRecord.getBDTYPE());
            for (int i = 0; i < sp_cont_sort.getCount(); i++) {
                SysCode code1 = (SysCode) sp_cont_sort.getItemAtPosition(i);
                if (code1.equals(code)) {
                    sp_cont_sort.setSelection(i);
                    break;
                }
            }
        }
        //新单促成客户分类
        code = SysCode.getCode("FIN_XDCHKHFL_FLAG", AddFuWuRecord.getCUSTTYPE());
        for (int i = 0; i < sp_xdcckhfl.getCount(); i++) {
            SysCode code1 = (SysCode) sp_xdcckhfl.getItemAtPosition(i);
            if (code1.equals(code)) {
                sp_xdcckhfl.setSelection(i);
                break;
            }
        }
        //是否需要主管陪访
        iChildCount = rg_sfxyzgpf.getChildCount();
        // A non-empty SFXYZGPF value sets isShow, and that value is matched against the radio
        // tags; otherwise KHLJSFYX is matched. The first button whose tag matches is checked.
        if (!StringUtil.isNullOrEmpty(AddFuWuRecord.getSFXYZGPF())) {
            isShow = true;
        } else {
            isShow = false;
        }
        for (int i = 0; i < iChildCount; i++) {
            View viewChild = rg_sfxyzgpf.getChildAt(i);
            if (viewChild instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) viewChild;
                if (isShow) {
                    if (radioButton.getTag().toString().equals(AddFuWuRecord.getSFXYZGPF())) {
                        radioButton.setChecked(true);
                        break;
                    }
                } else {
                    if (radioButton.getTag().toString().equals(AddFuWuRecord.getKHLJSFYX())) {
                        radioButton.setChecked(true);
                        break;
                    }
                }
            }
        }
        //持续经营客户分类
        rg_sfxyzgpf.setVisibility(View.VISIBLE);
        code = SysCode.getCode("FIN_CXJYKHFL_FLAG", AddFuWuRecord.getCXJYKHFL());
        for (int i = 0; i < sp_cxjykhfl.getCount(); i++) {
            SysCode code1 = (SysCode) sp_cxjykhfl.getItemAtPosition(i);
            if (code1.equals(code)) {
                sp_cxjykhfl.setSelection(i);
                break;
            }
        }
        //失效原因
        if (("3").equals(AddFuWuRecord.getBZQBS()) || ("4").equals(AddFuWuRecord.getBZQBS())) {
            // The reason spinner is set only when BZQBS is "3" or "4"; any other value hides the
            // reason row.
            code = SysCode.getCode("MGT_SERVERSTEPS_SXYY", AddFuWuRecord.getSXYY());
            et_shixiao_reason.setVisibility(View.VISIBLE);
            for (int i = 0; i < et_shixiao_reason.getCount(); i++) {
                SysCode code1 = (SysCode) et_shixiao_reason.getItemAtPosition(i);
                if (code1.equals(code)) {
                    et_shixiao_reason.setSelection(i);
                    break;
                }
            }
        } else {
            rl_shixiao_reason.setVisibility(View.GONE);
        }
        //签到问题
        if (isAddormod) {
            // Sign-in fields apply only to codes 0 to 2. Whether or not an address was stored,
            // both sign-in buttons are disabled and greyed, so a loaded sign-in cannot be redone.
            // When an address was stored, the not-signed-in reason is also locked to its
            // placeholder.
            SysCode WQQDYY = SysCode.getCode("FIN_WQDYY", AddFuWuRecord.getNOSIGNREASON());
          // 签到地址
            String address = AddFuWuRecord.getSIGNADDRESS();
            if (!StringUtil.isNullOrEmpty(address)) {
                et_xianchangqiandao.setText(address);
                btn_address_export.setEnabled(false);
                btn_address_export.setClickable(false);
                btn_address_export.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
                btn_address_export.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
                btn_xianchang_qiandao.setEnabled(false);
                btn_xianchang_qiandao.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
                btn_xianchang_qiandao.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
                btn_xianchang_qiandao.setClickable(false);
                sp_noregister_reason.setEnabled(false);
                sp_noregister_reason.setSelection(0);
            } else {
                et_xianchangqiandao.setText(address);
                btn_address_export.setEnabled(false);
                btn_address_export.setClickable(false);
                btn_address_export.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
                btn_address_export.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
                btn_xianchang_qiandao.setEnabled(false);
                btn_xianchang_qiandao.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
                btn_xianchang_qiandao.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
                btn_xianchang_qiandao.setClickable(false);
            }
//            签到时间
            String addTime = AddFuWuRecord.getSIGNTIME();
            // The time label and registerTime are filled only when an address was stored.
            // registerTime keeps the raw SIGNTIME for a later save, and a parse failure shows the
            // raw text.
            try {
                addTime = strToDate(addTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!StringUtil.isNullOrEmpty(address)) {
                registerTime = AddFuWuRecord.getSIGNTIME();
                tv_qiandao_shijian.setText(addTime);
            }
            //未签到原因
            WQQDYY = SysCode.getCode("FIN_WQDYY", AddFuWuRecord.getNOSIGNREASON());
            // A stored reason that matches a spinner item is selected, and both sign-in buttons
            // are disabled again.
            for (int i = 0; i < sp_noregister_reason.getCount(); i++) {
                SysCode code11 = (SysCode) sp_noregister_reason.getItemAtPosition(i);
                if (code11.equals(WQQDYY)) {
                    sp_noregister_reason.setSelection(i);
                    btn_address_export.setEnabled(false);
                    btn_address_export.setClickable(false);
                    btn_address_export.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
                    btn_address_export.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
                    btn_xianchang_qiandao.setEnabled(false);
                    btn_xianchang_qiandao.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
                    btn_xianchang_qiandao.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
                    btn_xianchang_qiandao.setClickable(false);
                    break;
                }
            }
        }
    }

    private void showCopyRecord(String copyID) {
        // Opens the copy screen for the saved record and closes this one. The reason code goes
        // along only when the picked policy's contState is "1" and the reason spinner has a
        // selection. custNo is the number of the policy picked in openContListview.
        Intent intent = new Intent(this, CopySreviceRecordActivity.class);
        intent.putExtra("SID", copyID);
        if ("1".equals(contState)) {
            SysCode code = (SysCode) et_shixiao_reason.getSelectedItem();
            if (code != null) {
                intent.putExtra("SXYY", code.getCodeId());
            }
        }
        intent.putExtra("BDH", et_bdhm.getText().toString());
        intent.putExtra("AccCustNo", custNo);
        startActivity(intent);
        finish();
    }

    //点保单时
    private void openContListview() {
        // Shows custNameList as a full-screen policy picker. isShowType(true) first clears
        // isNewCust and shows the policy type row.
        isShowType(true);
        //定义弹窗布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.xs_pop_cont_info_insert_item, null);
        //设置弹窗图片
        XSDermaEntity.setViewImage(contentView, context);

        pf((ViewGroup) contentView);
        listView = (ListView) contentView.findViewById(R.id.pop_cust_info_insert_lv_list);
        ImageView button = (ImageView) contentView.findViewById(R.id.img_jiantou);
        View layout = contentView.findViewById(R.id.pop_cust_info_insert_rl_layout);
        // A list of other than one entry sets isShowCopyBd, so the next successful new-record save
        // opens the copy screen.
        if (custNameList != null) {
            if (custNameList.size() != 1) {
                isShowCopyBd = true;
            }
        }
        contListAdapter = new ContListAdapter(context, custNameList, listView);
        listView.setAdapter(contListAdapter);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        layout.setFocusable(true);
        // Touches on the inner panel are consumed here, so they never reach contentView's listener
        // below, which dismisses on any ACTION_DOWN that gets that far. Only taps on the backdrop
        // close the picker.
        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }


        });
        contentView.setFocusableInTouchMode(true);
        // Back dismisses the picker; returning true swallows every other key as well.
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }

                return true;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {

                if (popupWindow != null && event.getAction() == MotionEvent.ACTION_DOWN
                        && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                }
                return true;
            }
        });
        /* 设置主界面不可点击，添加的方法只有一个参数，就是是否可以获得焦点 */
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking a row makes it the current policy: myBusiness, custNo, contState and
                // PAYTODATE come from it. isSingleOrMore tells saveServer to take CONTSTATE and
                // PAYTODATE from myBusiness instead of the first list entry, and a CONTSTATE of
                // "1" shows the reason row.
                myBusiness = custNameList.get(position);
                et_bdhm.setText(myBusiness.getBDH());
                custNo = myBusiness.getACCCUSTNO();
                //设置保单状态和保单有效日期
                contState = myBusiness.getCONTSTATE();
                PAYTODATE = myBusiness.getPAYTODATE();
                isSingleOrMore = true;
                btn_custdangan.setVisibility(View.VISIBLE);
                String CONTSTATE = myBusiness.getCONTSTATE();
                if (StringUtil.equals("1", CONTSTATE)) {
                    rl_shixiao_reason.setVisibility(View.VISIBLE);
                    isShixiao = false;
                } else {
                    isShixiao = true;
                    rl_shixiao_reason.setVisibility(View.GONE);
                }
                if (!StringUtil.isNullOrEmpty(custName)) {
                    et_custname.setText(custName);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    //点客户号码所弹出的列表
    private void openCustListview() {
        //定义弹窗布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.xs_pop_cust_info_insert_item, null);
        // Shows the same kind of full-screen popup as openContListview, but over customers. A pick
        // stores ACCCUSTNO and custName and fetches that customer's policies. That result (message
        // 5) writes custName into the name box.
        listView = (ListView) contentView.findViewById(R.id.pop_cust_info_insert_lv_list);
        View layout = contentView.findViewById(R.id.pop_cust_info_insert_rl_layout);
        custListAdapter = new CustListAdapter(context, custNameList, listView);
        listView.setAdapter(custListAdapter);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        layout.setFocusable(true);
        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (popupWindow != null && event.getAction() == MotionEvent.ACTION_DOWN
                        && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
        /* 设置主界面不可点击，添加的方法只有一个参数，就是是否可以获得焦点 */
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ACCCUSTNO = custNameList.get(position).getACCCUSTNO();
                custName = custNameList.get(position).getCUSTNAME();
                isDanAn = true;
                checkContList(ACCCUSTNO);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }
    //保单查询
    private void checkContList(final String custNo) {//保单查询 根据客户号查询保单列表
        // Runs the policy-list request off the main thread and reports through message 5. An
        // exception becomes a "-9" result, so the handler still hears back.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    ReturnResult resultCont = AddFuWuRecordBusiness.getContList(custNo);
                    Message message = new Message();
                    message.what = 5;
                    message.obj = resultCont;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(5, new ReturnResult("-9", e.getMessage(), null)));
                }
            }
        }.start();
    }
    //客户档案
    private void AcccustNoName() {
        // Shows a cancelable progress dialog and fetches customer details for message 6.
        // AddFuWuRecord must already hold the loaded record; modBindData sets it.
        dialog = new ProgressDialog(this);
        dialog.setTitle(Messages.getStringById(R.string.Finadiagnosis_Education_TS));
        dialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.onStart();
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    CustomerInfoBusiness custBusiness = new CustomerInfoBusiness();
                    ReturnResult resultCont = null;
                    // With no CUSTNO, customer info is fetched by ACCCUSTNO.
                    if (StringUtil.isNullOrEmpty(AddFuWuRecord.getCUSTNO())) {
                        resultCont = custBusiness.getGeRenXinxiById(AddFuWuRecord.getACCCUSTNO());
                    } else {
                        resultCont = custBusiness.getGeRenXinxiById(AddFuWuRecord.getCUSTNO());
                    }
                    Message message = new Message();
                    message.what = 6;
                    message.obj = resultCont;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(6, new ReturnResult("-9", e.getMessage(), null)));
                } finally {
                    dialog.dismiss();
                }
            }
        }.start();
    }
    //保单校验
    private void checkName() {
        // Looks up the customer for a policy number and reports through message 3. The file button
        // is hidden and isDanAn is cleared until a result shows a match.
        btn_custdangan.setVisibility(View.GONE);
        isDanAn = false;
        dialog = new ProgressDialog(this);
        dialog.setTitle(Messages.getStringById(R.string.Finadiagnosis_Education_TS));
        dialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.onStart();
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    ReturnResult resultCont = null;
                    // A new record uses the typed number and an edited one uses the stored
                    // record's BDH; the box text is read on the worker thread.
                    if (StringUtil.isNullOrEmpty(sSid)) {
                        resultCont = AddFuWuRecordBusiness.getCustName(et_bdhm.getText().toString());
                    } else {
                        resultCont = AddFuWuRecordBusiness.getCustName(AddFuWuRecord.getBDH());


                    }
                    Message message = new Message();
                    message.what = 3;
                    message.obj = resultCont;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(3, new ReturnResult("-9", e.getMessage(), null)));
                } finally {
                    dialog.dismiss();
                }
            }
        }.start();

    }
    //客户姓名校验
    private void checkContNo() {
        // Looks up by the typed customer name and reports through message 4. The file button stays
        // hidden until a result shows it again.
        btn_custdangan.setVisibility(View.GONE);
        isDanAn = false;
        dialog = new ProgressDialog(this);
        dialog.setTitle(Messages.getStringById(R.string.Finadiagnosis_Education_TS));
        dialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.onStart();
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    ReturnResult resultCont = AddFuWuRecordBusiness.getCustNo(et_custname.getText().toString());
                    Message message = new Message();
                    message.what = 4;
                    message.obj = resultCont;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(4, new ReturnResult("-9", e.getMessage(), null)));
                } finally {
                    dialog.dismiss();
                }
            }
        }.start();

    }
    //修改服务初始化
    private void modGetdData() {
        // Loads the record named by sSid for editing and reports through message 2. An outside tap
        // cannot close the progress dialog, so the form stays covered until the load ends.
        dialog = new ProgressDialog(this);
        dialog.setTitle(Messages.getStringById(R.string.Finadiagnosis_Education_TS));
        dialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
        dialog.setCanceledOnTouchOutside(false);
        dialog.onStart();
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    ReturnResult resultCont = AddFuWuRecordBusiness.getServerStepsInfoBySid(sSid);
                    Message message = new Message();
                    message.what = 2;
                    message.obj = resultCont;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(2, new ReturnResult("-9", e.getMessage(), null)));
                } finally {
                    dialog.dismiss();
                }
            }
        }.start();

    }
    //保存服务内容
    private void saveServer(final String bdh) {
        // Validates the form in a fixed order and stops at the first failure with a toast. Only
        // when every check passes does it start the save thread, whose result arrives as message
        // 1. The copy adapter's static selection map is cleared first, even when validation then
        // fails.
        CopyServerAdapter.mapContIsSelect.clear();
        SysCode code = (SysCode) sp_server_type.getSelectedItem();
        SysCode code2 = (SysCode) sp_xdcckhfl.getSelectedItem();
        SysCode code3 = (SysCode) sp_cont_sort.getSelectedItem();
        SysCode code4 = (SysCode) sp_cust_relation.getSelectedItem();
        SysCode code5 = (SysCode) sp_cxjykhfl.getSelectedItem();
        // A policy number is required unless isNewCust is set. A name and a completed lookup
        // (isBeCust) are always required, and all three failures share one message.
        String policyNo = et_bdhm.getText().toString();
        String name = et_custname.getText().toString();

        // 判断保单号和客户姓名是否为空
        if (!isNewCust && "".equals(policyNo)) {
            Toast.makeText(getApplication(), "客户姓名或保单号不能为空！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(name)) {
            Toast.makeText(getApplication(), "客户姓名或保单号不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!isBeCust) {
            Toast.makeText(getApplication(), "客户姓名或保单号不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            // code.CodeId stays as the placeholder's empty id until a real FIN_FWXS_FLAG code is
            // chosen.
            if (StringUtil.isNullOrEmpty(code.CodeId)) {
                Toast.makeText(getApplication(), "服务形式不能为空！", Toast.LENGTH_SHORT).show();
            } else if (StringUtil.isNullOrEmpty(et_cust_record.getText().toString())) {//判断客户情况记录是否为空
                Toast.makeText(getApplication(), "客户情况记录不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                String khqkText = et_cust_record.getText().toString();
                // The customer record text goes through SrxUtil.validateStrLength with the limits
                // 500 and 21, and a rejection shows the minimum-length message.
                if (!(SrxUtil.validateStrLength(khqkText, 500, 21))) {
                    Toast.makeText(getApplication(), "客户情况记录长度不能小于8个汉字！", Toast.LENGTH_SHORT).show();
                } else {
                    String Bdh = et_bdhm.getText().toString();  //保单polNo
                    // A new customer may not carry a policy number, so a filled box stops the
                    // save.
                    if (!StringUtil.isNullOrEmpty(Bdh)) {   //如果保单号不为空
                        if (isNewCust) {//是否为新客户
                            Toast.makeText(getApplication(), "新客户不能插入保单！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Placeholder entries carry an empty code id, so an unchosen spinner shows up
                    // here as an empty string.
                    if ("".equals(code2.CodeId)) {//新单促成客户分类
                        Toast.makeText(getApplication(), "新单促成客户分类不能为空！", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(code4.CodeId)) {//客户关系
                        Toast.makeText(getApplication(), "客户关系不能为空！", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(code5.CodeId)) {//持续经营
                        Toast.makeText(getApplication(), "持续经营客户分类不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The policy type is required only for a customer who has policies.
                        if ("".equals(code3.CodeId) && !isNewCust) {//判断保单是否为空
                            Toast.makeText(getApplication(), "保单分类不能为空！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Builds sSelectServerContent from the checked boxes in child order,
                            // joining their tags with the full-width comma; boxes tagged "1", "4"
                            // and "8" give "1，4，8".
                            int iChildCount = rl_Server_Content.getChildCount();//获取服务内容
                            sSelectServerContent = "";//初始化
                            for (int i = 0; i < iChildCount; i++) {
                                View viewChild = rl_Server_Content.getChildAt(i);
                                if (viewChild instanceof CheckBox) {
                                    CheckBox checkBox = (CheckBox) viewChild;
                                    if (checkBox.isChecked()) {
                                        sSelectServerContent = String.format("%s%s%s", sSelectServerContent,
                                                StringUtil.isNullOrEmpty(sSelectServerContent) ? "" : "，", checkBox
                                                        .getTag());
                                    }
                                }
                            }
                        /*
                         * 限制服务内容的选择，目前最多限制三项
						 */
                            if (StringUtil.isNullOrEmpty(sSelectServerContent)) {
                                Toast.makeText(this, "请至少选择一项服务内容", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // At least one and at most three entries are allowed. The example
                            // above passes with three entries, and a fourth checked box would stop
                            // the save. Tag 8 also requires text in etFWNRQT.
                            String[] aryFWNR = sSelectServerContent.split("，");
                            if (aryFWNR.length > 3) {
                                Toast.makeText(this, "服务内容最多选择三项", Toast.LENGTH_LONG).show();
                                return;
                            }
                            List<String> lstFWNR = new ArrayList<String>();
                            for (int i = 0; i < aryFWNR.length; i++) {
                                lstFWNR.add(aryFWNR[i]);
                            }
                            if (lstFWNR.contains("8")) { //判断服务内容里是否有其他
                                if (StringUtil.isNullOrEmpty(etFWNRQT.getText().toString())) {   //判断其他内容是否为空
                                    Toast.makeText(this, Messages.getStringById(R.string.xushou_tishi_fuwuneirongqitabunengweikong), Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            //获取到选中的单选框
                            int childCount = rg_sfxyzgpf.getChildCount();
                            // Only the first checked radio button is read, into the field chosen
                            // by isShow. The other field keeps whatever it held before, which is
                            // "" on a fresh screen.
                            for (int i = 0; i < childCount; i++) {
                                View viewChild = rg_sfxyzgpf.getChildAt(i);
                                if (viewChild instanceof RadioButton) {
                                    RadioButton radioButton = (RadioButton) viewChild;
                                    if (radioButton.isChecked()) {
                                        if (isShow) {
                                            sfxyzgpfItem = radioButton.getTag().toString();
                                        } else {
                                            khjlsfyxItem = radioButton.getTag().toString();
                                        }
                                        break;
                                    }
                                }
                            }
                            /* 不需要失效原因时清空 */
                            if (isShixiao) {
                                // When no reason is needed, the reason spinner's preselected first
                                // code must not be sent.
                                shixiaoItem = "";
                            }
                            /* 判断是否需要签到 */
                            String dizhi = et_xianchangqiandao.getText().toString();
                            // For codes 0 to 2, either a sign-in address or a not-signed-in reason
                            // must be present.
                            if (isAddormod) {
                                if (StringUtil.isNullOrEmpty(dizhi) && StringUtil.isNullOrEmpty(wqdyyItem)) {
                                    Toast.makeText(this, "签到地址和未签到原因必须选择其一", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // An empty next-contact date is allowed. A filled one is compared with
                            // today's date built in setDateTime, and when isDateQualified accepts
                            // the pair the save stops.
                            if (!StringUtil.isNullOrEmpty(et_next_time.getText().toString())) {
                                if (StringUtil.isDateQualified(et_next_time.getText().toString(), date)) {//下次联系时间
                                    Toast.makeText(this, "下次联系时间必须大于当天", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // Forms without sign-in send no sign-in data: the address box, reason,
                            // time and sign-in id are blanked before the request is built.
                            if (!isAddormod) {
                                et_xianchangqiandao.setText("");
                                wqdyyItem = "";
                                registerTime = "";
                                addID = "";
                            }

                            //验证字数和内容
                            isflag_qt = IsTextSize(etFWNRQT, 50);//其他50
                            // The length and character checks run in order: other-content text up
                            // to 50, remark up to 500, then customer record up to 500. The first
                            // failure returns after IsTextSize's toast.
                            if (!isflag_qt) {
                                return;
                            }
                            isflag_bz = IsTextSize(sp_beizhu, 500);//备注500
                            if (!isflag_bz) {
                                return;
                            }
                            isflag_kh = IsTextSize(et_cust_record, 500);//客户情况记录500
                            if (!isflag_kh) {
                                return;
                            }
                            // From here the form is accepted. The dialog blocks outside taps, and
                            // the worker's finally block closes it.
                            dialog = new ProgressDialog(this);
                            dialog.setTitle(Messages.getStringById(R.string.Finadiagnosis_Education_TS));
                            dialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.onStart();
                            dialog.show();

                            // AddFuWuRecord is replaced with an empty object; the values sent are
                            // read directly from the widgets and fields.
                            AddFuWuRecord = new AddFuWuRecordBusiness();
                            final String CUSTNO;
                            // Customer number and policy state for a new record: with no lookup
                            // list, ACCCUSTNO and empty state values are used. Otherwise CUSTNO
                            // comes from the first entry, and CONTSTATE and PAYTODATE come from
                            // the picked row when isSingleOrMore is set, else from the first
                            // entry. CUSTNO is final so the thread below can capture it.
                            if (custNameList == null || custNameList.size() == 0) {
                                CUSTNO = ACCCUSTNO;
                                CONTSTATE = "";
                                PAYTODATE = "";
                            } else {
                                CUSTNO = custNameList.get(0).getCUSTNO();
                                if (isSingleOrMore) {
                                    CONTSTATE = myBusiness.getCONTSTATE();
                                    PAYTODATE = myBusiness.getPAYTODATE();
                                } else {
                                    CONTSTATE = custNameList.get(0).getCONTSTATE();
                                    PAYTODATE = custNameList.get(0).getPAYTODATE();
                                }
                            }

                            new Thread() {
                                @Override
                                public void run() {
                                    Looper.prepare();
                                    try {
                                        // addormod "0" sends a new record with the computed
                                        // CUSTNO, policy state, sign-in id and the passed bdh. Any
                                        // other value is an edit, which sends afrb's CUSTNO and
                                        // SID, copyid, the et_bdhm text, empty state values and no
                                        // sign-in id.
                                        if ("0".equals(addormod)) {
                                            ReturnResult resultCont = AddFuWuRecordBusiness.saveServer(fwxsItem,
                                                    xdcckhflItem, cxjykhflItem, contItem, shixiaoItem, custgxItem, wqdyyItem,
                                                    sfxyzgpfItem, sSelectServerContent, et_next_time.getText().toString(),
                                                    et_custname.getText().toString(), bdh, et_cust_record.getText().toString(),
                                                    sp_beizhu.getText().toString(), et_xianchangqiandao.getText().toString(), CUSTNO, CONTSTATE, PAYTODATE, addormod,"",BDFWDZ,"",khjlsfyxItem,addID
                                                    ,registerTime,etFWNRQT.getText().toString());
                                            Message message = new Message();
                                            message.what = 1;
                                            message.obj = resultCont;
                                            handler.sendMessage(message);
                                        } else {
                                            ReturnResult resultCont = AddFuWuRecordBusiness.saveServer(fwxsItem,
                                                    xdcckhflItem, cxjykhflItem, contItem, shixiaoItem, custgxItem, wqdyyItem,
                                                    sfxyzgpfItem, sSelectServerContent, et_next_time.getText().toString(),
                                                    et_custname.getText().toString(), et_bdhm.getText().toString(), et_cust_record.getText().toString(),
                                                    sp_beizhu.getText().toString(), et_xianchangqiandao.getText().toString(),
                                                    afrb.getCUSTNO(), "", "", addormod, copyid,BDFWDZ,afrb.getSID(),khjlsfyxItem,"",
                                                    registerTime,etFWNRQT.getText().toString());
                                            Message message = new Message();
                                            message.what = 1;
                                            message.obj = resultCont;
                                            handler.sendMessage(message);
                                        }
                                    } catch (Exception e) {
                                        handler.sendMessage(handler.obtainMessage(1, new ReturnResult("-9", e.getMessage(), null)));
                                    } finally {
                                        dialog.dismiss();
                                    }
                                }
                            }.start();
                        }
                    }
                }
            }
        }
    }
    //获取签到时间
    private void getServiceTime() {
        // This runs on a worker thread and reports through message 7. Exceptions become result
        // code "-9".
        new Thread() {
            @Override
            public void run() {
                ReturnResult rr = null;
                try {
                    AddFuWuRecordBusiness business = new AddFuWuRecordBusiness();
                    rr = business.getSysTime();
                } catch (Exception e) {
                    rr = new ReturnResult("-9", e.getMessage(), null);
                }
                // The message is sent on success and failure alike, so handler case 7 runs once
                // per call.
                Message mess = new Message();
                mess.what = 7;
                mess.obj = rr;
                handler.sendMessage(mess);
            }
        }.start();
    }
    //初始化加载Spinner
    List<SysCode> listFwxx;
    /**
     * Shared by bindSpinner and the spinner listeners. It ends up holding the last list
     * bindSpinner assigns, so the listeners' non-empty check depends on that list rather than on
     * each spinner's own items.
     */
    List<SysCode> list;

    /**
     * Fills every spinner from its code group and puts an empty-id placeholder at position 0,
     * except the MGT_SERVERSTEPS_SXYY spinner, which lists the codes alone. For the groups guarded
     * by a size check, an empty group leaves that spinner without an adapter.
     */
    private void bindSpinner() {
        List<SysCode> fwxsList = SysCode.getCodes("FIN_FWXS_FLAG");
        if (fwxsList != null && fwxsList.size() > 0) {
            // Bubble sort by ascending DisplayOrder: each pass walks from the end and swaps
            // smaller values forward. Orders 3, 1, 2 become 1, 3, 2 after the first pass and 1, 2,
            // 3 after the second. The sort works in place on the list getCodes returned.
            for (int i = 0; i < fwxsList.size(); i++) {
                for (int j = fwxsList.size() - 1; j > i; j--) {
                    if (fwxsList.get(j).DisplayOrder < fwxsList.get(j - 1).DisplayOrder) {
                        SysCode scode = fwxsList.get(j);
                        fwxsList.set(j, fwxsList.get(j - 1));
                        fwxsList.set(j - 1, scode);
                    }
                }
            }
        }
        if (fwxsList != null && fwxsList.size() > 0) {
            listFwxx = new ArrayList<SysCode>();
            // Position 0 is the placeholder, so every code position is shifted by one; the revert
            // in the server-type listener relies on this.
            listFwxx.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
            for (SysCode sysCode : fwxsList) {
                listFwxx.add(sysCode);
            }
            // fwxsItem starts as the placeholder's empty id.
            fwxsItem = listFwxx.get(0).getCodeId();
            ArrayAdapter<SysCode> codeAdapter = new ArrayAdapter<SysCode>(this,
                    R.layout.xs_sp_service_record_item, listFwxx);
            // 设置下拉列表的风格
            codeAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 将adapter 添加到spinner中
            sp_server_type.setAdapter(codeAdapter);
        }
        List<SysCode> xdcckhflList = SysCode.getCodes("FIN_XDCHKHFL_FLAG");
        if (xdcckhflList != null && xdcckhflList.size() > 0) {
            list = new ArrayList<SysCode>();
            list.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
            for (SysCode sysCode : xdcckhflList) {
                list.add(sysCode);
            }
            if (list.size() > 0 && list != null) {
                xdcckhflItem = list.get(0).getCodeId();
                ArrayAdapter<SysCode> adapterPaper = new ArrayAdapter<SysCode>(
                        this, R.layout.xs_sp_service_record_item, list);

                // 设置下拉列表的风格
                adapterPaper
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // 将adapter 添加到spinner中
                sp_xdcckhfl.setAdapter(adapterPaper);
            }
        }

        List<SysCode> cxjykhflList = SysCode.getCodes("FIN_CXJYKHFL_FLAG");
        if (cxjykhflList != null && cxjykhflList.size() > 0) {
            list = new ArrayList<SysCode>();
            list.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
            for (SysCode sysCode : cxjykhflList) {
                list.add(sysCode);
            }
            ArrayAdapter<SysCode> adapterPaper = new ArrayAdapter<SysCode>(this,
                    R.layout.xs_sp_service_record_item, list);
            // 设置下拉列表的风格
            adapterPaper
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 将adapter 添加到spinner中
            sp_cxjykhfl.setAdapter(adapterPaper);
        }
        List<SysCode> bdflList = SysCode.getCodes("FIN_BDTYPE_FLAG");
        if (bdflList != null && bdflList.size() > 0) {
            list = new ArrayList<SysCode>();
            list.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
            for (SysCode sysCode : bdflList) {
                list.add(sysCode);
            }
            ArrayAdapter<SysCode> adapterPaper = new ArrayAdapter<SysCode>(this,
                    R.layout.xs_sp_service_record_item, list);
            // 设置下拉列表的风格
            adapterPaper
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 将adapter 添加到spinner中
            sp_cont_sort.setAdapter(adapterPaper);
        }
        // No placeholder is added here, so the first reason code is selected as soon as the
        // adapter is set, and shixiaoItem gets a real code whenever the listener runs.
        list = SysCode.getCodes("MGT_SERVERSTEPS_SXYY");
        ArrayAdapter<SysCode> codeAdapter = new ArrayAdapter<SysCode>(this,
                R.layout.xs_sp_service_record_item, list);
        // 设置下拉列表的风格
        codeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        et_shixiao_reason.setAdapter(codeAdapter);
        List<SysCode> khgxList = SysCode.getCodes("FIN_KHGX_CODE");
        if (khgxList != null && khgxList.size() > 0) {
            list = new ArrayList<SysCode>();
            list.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
            for (SysCode sysCode : khgxList) {
                list.add(sysCode);
            }
            ArrayAdapter<SysCode> adapterPaper = new ArrayAdapter<SysCode>(this,
                    R.layout.xs_sp_service_record_item, list);
            // 设置下拉列表的风格
            adapterPaper.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 将adapter 添加到spinner中
            sp_cust_relation.setAdapter(adapterPaper);
        }
        // createSpinner adds its own placeholder with the string_select_tip text. Selecting
        // position 0 later, as the sign-in code does, returns wqdyyItem to that empty id.
        createSpinner("FIN_WQDYY", sp_noregister_reason, true, null);
    }
    //构建服务内容
    private void ServerContent() {
//根据字典表设置复选框
        List<SysCode> rcodelist = SysCode.getCodes("MGT_SERVERSTEPS_FWNR");
        // Configures the fixed checkboxes from MGT_SERVERSTEPS_FWNR: each code id is parsed as an
        // index into cboxID, and the box gets the id as its tag and the code text as its label.
        // Boxes whose code is absent are left as the layout defines them.
        for (SysCode sysCode : rcodelist) {
            int id = Integer.parseInt(sysCode.getCodeId());
            CheckBox cbox_pri = (CheckBox) findViewById(cboxID[id]);
            cbox_pri.setTag(sysCode.getCodeId());
            cbox_pri.setText(sysCode.toString());
            // Only code 8 gets a listener. Checking it shows etFWNRQT, and unchecking hides and
            // empties it, so hidden text is never sent.
            if (id == 8) {
                cbox_pri.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            etFWNRQT.setVisibility(View.VISIBLE);
                        } else {
                            etFWNRQT.setVisibility(View.GONE);
                            etFWNRQT.setText("");
                        }
                    }
                });
            }
        }
    }
    //动态加载是否主管陪访
    private void ServerRadioGroup(RadioGroup rg, String syscode) {
        // Creates one radio button per code of the given group, tagged with the code id that
        // saveServer and modBindData read back.
        List<SysCode> list = SysCode.getCodes(syscode);
        int iCount = 0;
        for (SysCode sysCode : list) {
            RadioButton rb = new RadioButton(this);
            // Ids run 0, 1, 2 and so on in code order, which gives each button a distinct id
            // inside the group so the group can keep one checked.
            rb.setId(iCount);
            rb.setTag(sysCode.getCodeId());
            rb.setText(sysCode.toString());
            rb.setTextColor(getResources().getColor(R.color.xs_new_service_record_edit_textcolor));
            RelativeLayout.LayoutParams parmItemRL = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            rb.setLayoutParams(parmItemRL);
            rg.addView(rb);
            iCount++;
        }
    }

    /**
     * Android calls this once per dialog id and reuses the dialog afterwards, so the starting date
     * is taken from the box only at the first opening. In form mode any id gives a picker that
     * starts at today and writes et_next_time.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (isLayout) {
            Calendar c = Calendar.getInstance();
            dialog = new DateDialog(this, dateSetListener, c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        } else {
            final EditText text;
            // In query mode, OPENTDATE edits the start box and every other id edits the end box.
            if (id == OPENTDATE) {
                text = etFoundDate;
            } else {
                text = etTo;
            }
            String years = text.getText().toString().trim();
            // The box text must be yyyy-MM-dd with a two-digit month and day, because the fixed
            // slices 0-4, 5-7 and 8-10 are parsed. The month is stored zero-based, as DatePicker
            // expects.
            _year = Integer.parseInt((String) years.subSequence(0, 4));
            _month = Integer.parseInt((String) years.subSequence(5, 7)) - 1;
            _day = Integer.parseInt((String) years.subSequence(8, 10));
            dialog = new DateDialog(this, new OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    _year = year;
                    _month = monthOfYear;
                    _day = dayOfMonth;
                    // Later writes override earlier ones, so the last matching case wins:
                    // monthOfYear 2 and day 5 pass through all four writes and end as -03-05,
                    // while monthOfYear 10 and day 5 end as -11-05.
                    text.setText(_year + "-" + (_month + 1) + "-" + _day);
                    if (_month < 9) {
                        text.setText(_year + "-" + "0" + (_month + 1) + "-" + _day);
                    }
                    if (_day < 10) {
                        text.setText(_year + "-" + (_month + 1) + "-" + "0" + _day);
                    }
                    if (_day < 10 && _month < 9) {
                        text.setText(_year + "-" + "0" + (_month + 1) + "-" + "0" + _day);
                    }
                }
            }, _year, _month, _day);
        }
        return dialog;
    }
   //是否显示签到相关控件
    public void setVisibleView(boolean visible) {
        // Shows or hides the sign-in address, sign-in time and not-signed-in reason rows together.
        if (visible) {
            addressLayout.setVisibility(View.VISIBLE);
            signInDataLayout.setVisibility(View.VISIBLE);// 签到时间
            notSignInDataLayout.setVisibility(View.VISIBLE);// 未签到原因
        } else {
            addressLayout.setVisibility(View.GONE);
            signInDataLayout.setVisibility(View.GONE);
            notSignInDataLayout.setVisibility(View.GONE);
        }
    }
   //监听
    private OnDateSetListener dateSetListener = new OnDateSetListener() {
        // Zero-pads month and day, comparing the one-based month with 9: monthOfYear 2 and day 5
        // give -03-05, and monthOfYear 10 and day 12 give -11-12.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            StringBuffer dateSb = new StringBuffer();
            String month = "";
            if (monthOfYear + 1 > 9) {
                month = String.valueOf(monthOfYear + 1);
            } else {
                month = "0" + String.valueOf(monthOfYear + 1);
            }
            String day = "";
            if (dayOfMonth > 9) {
                day = String.valueOf(dayOfMonth);
            } else {
                day = "0" + String.valueOf(dayOfMonth);
            }
            dateSb.append(year).append("-").append(month).append("-").append(day);
            et_next_time.setText(dateSb.toString());
        }
    };
    //根据保单状态显示失效原因
    private void setViewIsShow() {
        // Decides the reason row from the first list entry's CONTSTATE. "1" shows the row and
        // clears isShixiao. Any other value hides it and sets isShixiao, so saveServer drops the
        // reason. An empty or null list changes nothing.
        if (custNameList != null && !(custNameList.size() == 0)) {
            String CONTSTATE = custNameList.get(0).getCONTSTATE();
            if (StringUtil.equals("1", CONTSTATE)) {
                isShixiao = false;
                rl_shixiao_reason.setVisibility(View.VISIBLE);
            } else {
                isShixiao = true;
                rl_shixiao_reason.setVisibility(View.GONE);
            }
        }
    }
   //判断字符数和内容
    private boolean IsTextSize(EditText et,int size) {
        // checkStrLegitimacy returning "1" or "2" shows the string resource tied to that code and
        // fails; any other result passes.
        boolean isflag_et = false;
         String stext = SrxUtil.checkStrLegitimacy(et.getText().toString(), size);
        if ("1".equals(stext)) {
            Toast.makeText(this, Messages.getStringById(R.string.NoticeTS_teshuzifu), Toast.LENGTH_SHORT).show();
            return isflag_et;
        } else if ("2".equals(stext)) {
            Toast.makeText(this, Messages.getStringById(R.string.xushou_cdccys), Toast.LENGTH_SHORT).show();
            return isflag_et;
        } else {
            isflag_et = true;
        }
        return isflag_et;
    }
   //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press hides the keyboard and closes without the confirmation the
        // title-bar arrow shows in edit mode. Repeats of a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setClose();
            back();
            return true;
        } else
            return super.onKeyDown(keyCode, event);// 继续执行父类其他点击事件
    }
  //spinner
    private void createSpinner(String codeKey, Spinner sp, boolean isSelect, String id) {
        // Copies the group's codes into a new list and optionally inserts the empty-id placeholder
        // at the front. An empty group gives a no-data toast and no adapter.
        List<SysCode> list = new ArrayList<SysCode>();
        list.addAll(SysCode.getCodes(codeKey));

        if (list != null && list.size() > 0) {
            if (isSelect) {
                list.add(0, new SysCode("", getText(R.string.string_select_tip).toString()));
            }
            ArrayAdapter<SysCode> adapterPaper = new ArrayAdapter<SysCode>(this, R.layout.xs_sp_service_record_item, list);
            // 设置下拉列表的风格
            adapterPaper.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 将adapter 添加到spinner中
            sp.setAdapter(adapterPaper);

            // When an id is given, every matching position is selected in turn, so the last match
            // stays selected. This class passes null and selects nothing.
            if (id != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (id.equals(list.get(i).getCodeId())) {
                        sp.setSelection(i);
                    }
                }
            }
        } else {
            Toast.makeText(this, R.string.string_warning_nodata, Toast.LENGTH_SHORT).show();
        }
    }


   //设置时间
    private void setDateTime() {
        // Form mode (isLayout true) builds today's date without padding into date for the
        // next-contact check, so month 3 and day 5 give -3-5. Query mode overwrites the _year,
        // _month and _day fields. It sets the start box to the first of the month and the end box
        // to today. Both are kept in ps_startkkrq and ps_endkkrq for reset and range checks.
        Calendar c = Calendar.getInstance();
        if (isLayout) {
            int _year = c.get(Calendar.YEAR);
            int _month = c.get(Calendar.MONTH) + 1;
            int _day = c.get(Calendar.DAY_OF_MONTH);
            date = _year + "-" + _month + "-" + _day;

        } else {
            _year = c.get(Calendar.YEAR);
            _month = c.get(Calendar.MONTH) + 1;//从0开始  
            _day = c.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat sdf = new SimpleDateFormat(StringUtil.SHORT_DATE_FMT);
            c.set(Calendar.DAY_OF_MONTH, 1);
            ps_startkkrq = sdf.format(c.getTime());
            etFoundDate.setText(ps_startkkrq);


            String end_date = _year + "-" + _month + "-" + _day;

            // The unpadded date string for today is parsed and reformatted, so the end default
            // uses SHORT_DATE_FMT like the start.
            ps_endkkrq = StringUtil.getDateByFormat(StringUtil.StringToDate(end_date, StringUtil.SHORT_DATE_FMT), StringUtil.SHORT_DATE_FMT);
            etTo.setText(ps_endkkrq);
        }
    }

    /*
     * 获取地址
     */
    private void getAddress() {
        // Builds a new location client on each sign-in press and registers the callback, but does
        // not start it; onClick starts it after also requesting the server time. The options ask
        // for an address, which the callback needs.
        locationClient = new LocationClient(this); // 实例化LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
        option.setProdName("FUWUJILU");// 设置产品线名称
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        locationClient.setLocOption(option);// 设置locationClient的定位参数 ；
        locationClient.registerLocationListener(new BDLocationListener() {  // 注册监听函数
            public void onReceiveLocation(BDLocation location) {
                // A null result, or one without an address, counts as failure: setSignIn stops the
                // client and clears the time and address.
                if (location == null) {
                    setSignIn();
                    Toast.makeText(context, "签到失败", Toast.LENGTH_LONG).show();
                } else {
                    String nAddress = "";
                    // Only a network or GPS location supplies the address. Any other fix type
                    // leaves it empty and counts as a failed sign-in.
                    if (location.getLocType() == BDLocation.TypeNetWorkLocation
                            || location.getLocType() == BDLocation.TypeGpsLocation) {
                        nAddress = location.getAddrStr();
                    }
                    if (StringUtil.isNullOrEmpty(nAddress)) {
                        setSignIn();
                        Toast.makeText(context, "签到失败", Toast.LENGTH_LONG).show();
                    } else {
                        // On success the not-signed-in reason is locked to its placeholder, the
                        // address is written, and the client is stopped, so only the first usable
                        // result is kept.
                        sp_noregister_reason.setEnabled(false);
                        sp_noregister_reason.setSelection(0);
                        et_xianchangqiandao.setText(nAddress);
                        if (locationClient.isStarted()) {
                            locationClient.stop();
                        }
                    }
                }
            }
        });
    }

    private void setSignIn() {
        // Resets only while the client is running: it stops the client, re-enables the reason
        // spinner, and clears both the time shown by getServiceTime and any address.
        if (locationClient.isStarted()) {
            locationClient.stop();
            sp_noregister_reason.setEnabled(true);
            tv_qiandao_shijian.setText("");
            et_xianchangqiandao.setText("");
        }
    }

    private void isShowType(boolean is) {
        // true clears isNewCust and shows the policy type row. false marks a new customer, hides
        // that row, updates the reason row from the first list entry and shows the new-customer
        // toast.
        if (is) {
            isNewCust = false;
            rl_cont_sort.setVisibility(View.VISIBLE);
        } else {
            rl_cont_sort.setVisibility(View.GONE);
            isNewCust = true;
            setViewIsShow();
            Toast.makeText(context, "此客户为新客户", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 返回事件
     */
    private void back() {
        finish();
    }

    //隐藏键盘
    private void setClose() {
        // Hides the keyboard for whichever view has focus; with no focused view nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
//签到时间
    public static String strToDate(String strDate) throws ParseException {
        // Input must match yyyy-MM-dd HH:mm:ss, or ParseException is thrown. The output adds the
        // weekday in the default locale and uses kk, so hours run from 1 to 24.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date strtodate = formatter.parse(strDate);
        DateFormat df = new SimpleDateFormat("yyyy年MM月dd日 EEEE kk:mm");
        return df.format(strtodate);
    }

    //查看服务详情
    private void particularActivity(int position) {
        // Opens the detail screen for the clicked row of the last query result, sending its
        // customer number, JLRQ, COPYID and SID, with FUWUZX as the request code.
        Intent intent = new Intent(this, ServiceRecordParticularsAvtivity.class);
        ServiceRecordQueryEntity entity = snlist.get(position);
        intent.putExtra("accCustno", entity.get_CUSTNO());
        intent.putExtra("sJLRQ", entity.get_JLRQ());
        intent.putExtra("copyID", entity.get_COPYID());
        intent.putExtra("sID", entity.get_SID());
        startActivityForResult(intent, FUWUZX);
    }
    //搜索
    private void query() {
        // Validates the range before querying. Each box that differs from the end default
        // ps_endkkrq is tested with isDateQualified against that default and refused on a true
        // result. Then start and end must pass both isDateQualified and isDataJudge, and each
        // failure shows its own message.
        startDate = etFoundDate.getText().toString();
        endDate = etTo.getText().toString();
        if (!StringUtil.equals(startDate, ps_endkkrq) && StringUtil.isDateQualified(
                String.valueOf(ps_endkkrq), String.valueOf(startDate))) {
            Toast.makeText(context, Messages.getStringById(R.string.user_query_search_CXRQXYJT),
                    Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.equals(endDate, ps_endkkrq) && StringUtil.isDateQualified(
                String.valueOf(ps_endkkrq), String.valueOf(endDate))) {
            Toast.makeText(context, Messages.getStringById(R.string.user_query_search_CXRQXYJT),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (StringUtil.isDateQualified(String.valueOf(startDate),
                    String.valueOf(endDate))) {
                if (StringUtil.isDataJudge(String.valueOf(startDate),
                        String.valueOf(endDate))) {

                    //显示加载框
                    dialog = new ProgressDialog(this);
                    dialog.setTitle(R.string.string_dialog_tip);
                    dialog.setMessage(this.getText(R.string.string_dialog_loading));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.onStart();
                    dialog.show();
                    new Thread() {
                        public void run() {
                            ReturnResult rr = null;
                            // A thrown exception leaves rr null, which case 8 reports as a network
                            // problem. The dialog is closed before the message is sent.
                            try {
                                try {
                                    ServiceRecordQueryBusiness srBussiness = new ServiceRecordQueryBusiness();
                                    WSUnit wUser = new WSUnit();
                                    rr = srBussiness.getServiceNoteInfo(String.valueOf(startDate),
                                            String.valueOf(endDate), wUser);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } finally {
                                dialog.dismiss();
                            }
                            Message msg = new Message();
                            msg.what = 8;
                            msg.obj = rr;
                            handler.sendMessage(msg);
                        }
                    }.start();

                } else {
                    Toast.makeText(
                            context,
                            Messages.getStringById(R.string.user_query_start_date_end_dateBKY),
                            Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context,
                        Messages.getStringById(R.string.user_query_search_startDateDYEndDate),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every button plus the two query date boxes.
        switch (v.getId()) {
            case R.id.img_jiantou:
                // In edit mode the title-bar arrow asks for confirmation before closing; a new
                // record closes at once.
                if (StringUtil.equals("1", addormod)) {
                    setBackDialog();
                } else {
                    back();
                }
                break;
            //服务客户档案目录
            case R.id.btn_custdangan:
                Intent intentKHDA = new Intent(this, CustomerFileActivity.class);
                // Without ACCCUSTNO, the file screen needs a completed lookup, an IsSelf value and
                // a non-empty list, and it gets the first entry's numbers. With ACCCUSTNO, that
                // number goes as CUSTNO, and the ACCCUSTNO extra comes from myBusiness unless the
                // customer is new or no business entry is set.
                if (StringUtil.isNullOrEmpty(ACCCUSTNO)) {
                    if (!isBeCust) {
                        Toast.makeText(context, "尚未选择客户", Toast.LENGTH_LONG).show();
                        break;
                    }
                    if (IsSelf == null) {
                        Toast.makeText(context, "尚未选择客户", Toast.LENGTH_LONG).show();
                        break;
                    }
                    if (custNameList == null || custNameList.size() == 0) {
                        Toast.makeText(context, "尚未获取客户信息", Toast.LENGTH_LONG).show();
                        break;
                    }
                    intentKHDA.putExtra("CUSTNO", custNameList.get(0).getCUSTNO());
                    intentKHDA.putExtra("ACCCUSTNO", custNameList.get(0).getACCCUSTNO());
                    intentKHDA.putExtra("IsSelf", IsSelf);
                } else {
                    intentKHDA.putExtra("CUSTNO", ACCCUSTNO);
                    if (myBusiness == null || isNewCust) {
                        intentKHDA.putExtra("ACCCUSTNO", ACCCUSTNO);
                    } else {
                        intentKHDA.putExtra("ACCCUSTNO", myBusiness.getACCCUSTNO());
                    }
                    intentKHDA.putExtra("IsSelf", IsSelf);
                }
                startActivity(intentKHDA);
                break;
            //增加
            case R.id.service_record_btn_add:
                // Returns to the form only from query mode. The file button reappears if a lookup
                // had shown it, and today's date for the next-contact check is rebuilt.
                if (!isLayout) {
                    queryLayout.setVisibility(View.GONE);
                    sllv_fuwu_record.setVisibility(View.VISIBLE);
                    if (isDanAn) {
                        btn_custdangan.setVisibility(View.VISIBLE);
                    }
                    setDateTime();
                    isLayout = true;

                }
                break;
            //查询按钮
            case R.id.service_record_btn_query:
                // isLayout must be cleared before setDateTime so that it fills the query range
                // instead of the form date.
                sllv_fuwu_record.setVisibility(View.GONE);
                queryLayout.setVisibility(View.VISIBLE);
                btn_custdangan.setVisibility(View.GONE);
                isLayout = false;
                setClose();
                setDateTime();

                break;
            case R.id.btn_bd_jiaoyan:
                setClose();
                // An empty number is refused before any lookup. Otherwise the lookup reports
                // through message 3, and the copy flag is cleared.
                if (StringUtil.isNullOrEmpty(et_bdhm.getText().toString())) {
                    Toast.makeText(context, "保单号为空", Toast.LENGTH_SHORT).show();
                } else {
                    checkName();
                    isShowCopyBd = false;
                }
                break;
            case R.id.btn_xm_jiaoyan:
                setClose();
                if (StringUtil.isNullOrEmpty(et_custname.getText().toString())) {
                    Toast.makeText(context, "姓名为空", Toast.LENGTH_SHORT).show();
                } else {
                    // custName is cleared so a name from an earlier customer pick is not written
                    // back. The lookup reports through message 4, and a picker it opens can set
                    // isShowCopyBd again after it is cleared here.
                    custName = null;
                    checkContNo();
                    isShowCopyBd = false;
                }
                break;
            case R.id.btn_next_time:
                // In form mode onCreateDialog ignores the id and returns the next-contact date
                // picker.
                showDialog(NEXTDATE);
                break;
            case R.id.btn_clear:
                // Drops any sign-in: the address, time and sign-in id are cleared, and the
                // not-signed-in reason can be chosen again.
                et_xianchangqiandao.setText("");
                tv_qiandao_shijian.setText("");
                addID = "";
                sp_noregister_reason.setEnabled(true);

                break;
            case R.id.btn_xianchang_qiandao:
                // The client is built and registered first, the server time fetch is started,
                // and then location starts.
                getAddress();
                getServiceTime();
                // getAddress must have run first, because it assigns the locationClient started
                // here; each press builds a new client.
                locationClient.start();
                break;
            case R.id.btn_address_export:
                // Its result is read in onActivityResult, which acts only on result code 101.
                Intent intent = new Intent(this, ServiceRegisterActivity.class);
                startActivityForResult(intent, ADDSERVER);
                break;
            case R.id.btn_queding:
                // Appending to "" turns the Editable into a String, which is passed as the policy
                // number for a new record.
                String bdh = et_bdhm.getText() + "";
                saveServer(bdh);
                break;
            case R.id.service_record_query_et_found_date:
                showDialog(OPENTDATE);
                break;
            case R.id.service_record_query_et_found_to:
                // Id 0 is not OPENTDATE, so onCreateDialog binds this picker to the end box.
                showDialog(0);
                break;
            case R.id.service_record_query_btn_query:
                query();
                break;
            case R.id.service_record_query_btn_reset:
                // Reset restores the default range and empties the shown list in place.
                etFoundDate.setText(ps_startkkrq);
                etTo.setText(ps_endkkrq);
                if (snlist != null) {
                    snlist.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running location client when the screen is destroyed; a client that is not
        // running is left untouched.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // 强制隐藏键盘
        View view = getCurrentFocus();
        // Hides the keyboard whenever the screen leaves the foreground, as setClose does.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    //回调刷新界面
    private void setRefreshActivity() {
        // Starts a new instance of this screen and finishes the current one, which gives an empty
        // form with fresh state after a new record is saved.
        Intent intent = new Intent(this, FuWuRecordActivity.class);
        startActivity(intent);
        finish();
    }
    //点击返回取消
    private void setBackDialog() {
        // Confirmation for leaving the edit screen: OK finishes without saving, and the negative
        // button only closes the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.Finadiagnosis_Education_TS).setMessage(R.string.xs_notdata_back).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton(R.string.Finadiagnosis_Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
