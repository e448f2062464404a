/*
 * Builds three filter spinners from code tables, runs a premium-collection query on a worker
 * thread when the query button is pressed, and shows the first returned record as eighteen
 * caption/value rows for the 二次, 三次 and 四次 groups. initData fills risktype, orphanflag and ysyflag
 * and the spinners, and the spinner listeners keep those fields in step with the selection. The
 * query threads read the fields when they run. Holders of the XS_ISYWY right get the per-person
 * query and others get the per-organisation query. Both post message 1 to handler, with the
 * ReturnResult or, after an exception, with no object. handler picks a field group of the record
 * by ysyflag and writes both the captions and the values.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.xs.glbk.XuqizhibiaoZZBussiness;
import com.evnefen.crm.entity.xs.glbk.XuqizhibiaoZZEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;

import java.util.ArrayList;
import java.util.List;

public class XqzbzzYjActivity extends XSBaseActivity {
	/**
	 * The three filters; their item listeners write risktype, orphanflag and ysyflag, which the
	 * query methods and the handler read.
	 */
	private Spinner spXzlx, spGedbs,spYsybz;
	private Button btnQuery, btnReset;
	private ImageView imgJiantou;
	/**
	 * selectOrgId and selectOrgNum are refreshed from the login user on each query click and are
	 * read only by the per-organisation query.
	 */
	private String selectOrgId;
	private int selectOrgNum;
	/**
	 * Shared by both query methods and dismissDialog; each query replaces it with a newly shown
	 * dialog.
	 */
	private ProgressDialog myDialog;
	/**
	 * Login user's org id, read again on each query click; the per-person query sends it directly.
	 */
	private String orgId;
	// 险种类型
	private String risktype = "";
	/**
	 * Index 0 is the added 全部 entry, whose id is the joined list of all code ids; the rest mirror
	 * Fin_RISKTYPE_FLAG in order, so a spinner position indexes straight into this list.
	 */
	private List<SysCode> risktypeList;
	private String[] xzlxs;
	private ArrayAdapter<String> xzlxAdapter;
	// 个垫标识
	private String orphanflag = "";
	/**
	 * Same layout as risktypeList: a 全部 entry carrying the joined ids, then the
	 * Fin_ORPHANFLAG_FLAG codes in order.
	 */
	private List<SysCode> orphanflagList;
	private String[] gedbss;
	private ArrayAdapter<String> gedbsAdapter;
	/**业绩余标志 0本月,1过渡月,2最终月*/
	private String[] ysybz;
	private ArrayAdapter<String> ysybsAdapter;
	/**
	 * Copies of the FIN_YSY_FLAG codes with no 全部 entry; the listener only checks that the list is
	 * non-empty and then stores the position, not a code id.
	 */
	private List<SysCode> ysybzlist;
	/**
	 * Picks the field group the handler shows: "0", "1" and "2" select the BY, GD and ZZ fields;
	 * any other value leaves captions and values as they were.
	 */
	private String ysyflag="0";



	/**
	 * Value views, filled from the first result record or cleared to empty text when no record
	 * comes back.
	 */
	private TextView tvBuValue, tvJxlValue, tvByecYsbfValue, tvByecSsbfValue,
			tvByecBfdcValue, tvByecYsjsValue, tvByecSsjsValue,
			tvByecWsjsValue, tvByscYsbfValue, tvByscSsbfValue,
			tvByscBfdcValue, tvByscYsjsValue, tvByscSsjsValue,
			tvByscWsjsValue, tvBysicYsbfValue, tvBysicSsbfValue,
			tvBysicBfdcValue, tvBysicYsjsValue, tvBysicSsjsValue,
			tvBysicWsjsValue;

	/**
	 * Caption views; the handler rewrites their text on every "0" response so the captions name
	 * the month group chosen by ysyflag.
	 */
	private TextView tvJigouName, tvJxl, tvByecYsbf, tvByecSsbf, tvByecBfdc,
			tvByecYsjs, tvByecSsjs, tvByecWsjs, tvByscYsbf, tvByscSsbf,
			tvByscBfdc, tvByscYsjs, tvByscSsjs, tvByscWsjs, tvBysicYsbf,
			tvBysicSsbf, tvBysicBfdc, tvBysicYsjs, tvBysicSsjs, tvBysicWsjs;

	/**
	 * Evaluated when the activity object is built, so a login user with a non-null org id must
	 * already exist then; an org id of "8601" gives 4, which later goes out as selectOrgNum.
	 */
	private int spOrgNum = SysEmpuser.getLoginUser().getOrgId().length();
	/**
	 * Starts empty and is replaced, or set to null, by each "0" response.
	 */
	private ArrayList<XuqizhibiaoZZEntity> xqzblist = new ArrayList<XuqizhibiaoZZEntity>();
	/**
	 * Built without a Looper argument, so it delivers on the thread that creates the activity;
	 * only what == 1 is handled and other codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// obj is null when a query thread caught an exception and sent an empty message;
				// that case ends in the network-exception toast at the bottom.
				ReturnResult resultSq = (ReturnResult) msg.obj;
				if (resultSq != null) {
					// "-2" shows the network-exception string, "-1" shows the server's message as
					// is, "0" fills the screen; any other code gives no feedback at all.
					if ("-2".equals(resultSq.ResultCode)) {
						Toast.makeText(
								getApplicationContext(),
								Messages.getStringById(R.string.networkException),
								Toast.LENGTH_LONG).show();
					} else if ("-1".equals(resultSq.ResultCode)) {
						Toast.makeText(getApplicationContext(),
								resultSq.getResultMessage(), Toast.LENGTH_LONG)
								.show();
					} else if ("0".equals(resultSq.ResultCode)) {
						// A null result object is handled like an empty list and takes the no-data
						// branch.
						if (resultSq.getResultObject() != null) {
							xqzblist = (ArrayList<XuqizhibiaoZZEntity>) resultSq
									.getResultObject();
						} else {
							xqzblist = null;
						}

						// Only element 0 is displayed; any further records are ignored.
						if (xqzblist != null && xqzblist.size() > 0) {
							// Both checks call HasRight with the same key, so exactly one caption
							// is chosen: organisation name with JGMC, or agent name with AGENTNAME
							// for XS_ISYWY holders.
							if (!SysEmpuser.HasRight("XS_ISYWY")) {
								tvJigouName.setText("机构名称:");
								tvBuValue.setText(xqzblist.get(0).JGMC);
							}
							if (SysEmpuser.HasRight("XS_ISYWY")) {
								tvJigouName.setText("业务员名称:");
								tvBuValue.setText(xqzblist.get(0).AGENTNAME);
							}
							// SSYJXL is shown whatever the flag, before the flag-specific rows.
							tvJxlValue.setText(xqzblist.get(0).SSYJXL);
							// Flag "0": 本月 captions with the BY fields, e.g. the 二次 group takes
							// BY2YSBF, BY2SSBF, BY2BFDC, BY2YSJS, BY2SSJS and BY2WSJS, and 三次 and
							// 四次 take BY3 and BY4 likewise.
							if("0".equals(ysyflag)){
								tvByecYsbf.setText("本月二次应收保费:");
								tvByecSsbf.setText("本月二次实收保费:");
								tvByecBfdc.setText("本月二次保费达成:");
								tvByecYsjs.setText("本月二次应收件数:");
								tvByecSsjs.setText("本月二次实收件数:");
								tvByecWsjs.setText("本月二次未收件数:");
								tvByscYsbf.setText("本月三次应收保费:");
								tvByscSsbf.setText("本月三次实收保费:");
								tvByscBfdc.setText("本月三次保费达成:");
								tvByscYsjs.setText("本月三次应收件数:");
								tvByscSsjs.setText("本月三次实收件数:");
								tvByscWsjs.setText("本月三次未收件数:");
								tvBysicYsbf.setText("本月四次应收保费:");
								tvBysicSsbf.setText("本月四次实收保费:");
								tvBysicBfdc.setText("本月四次保费达成:");
								tvBysicYsjs.setText("本月四次应收件数:");
								tvBysicSsjs.setText("本月四次实收件数:");
								tvBysicWsjs.setText("本月四次未收件数:");
								tvByecYsbfValue.setText(xqzblist.get(0).BY2YSBF);
								tvByecSsbfValue.setText(xqzblist.get(0).BY2SSBF);
								tvByecBfdcValue.setText(xqzblist.get(0).BY2BFDC);
								tvByecYsjsValue.setText(xqzblist.get(0).BY2YSJS);
								tvByecSsjsValue.setText(xqzblist.get(0).BY2SSJS);
								tvByecWsjsValue.setText(xqzblist.get(0).BY2WSJS);
								tvByscYsbfValue.setText(xqzblist.get(0).BY3YSBF);
								tvByscSsbfValue.setText(xqzblist.get(0).BY3SSBF);
								tvByscBfdcValue.setText(xqzblist.get(0).BY3BFDC);
								tvByscYsjsValue.setText(xqzblist.get(0).BY3YSJS);
								tvByscSsjsValue.setText(xqzblist.get(0).BY3SSJS);
								tvByscWsjsValue.setText(xqzblist.get(0).BY3WSJS);
								tvBysicYsbfValue.setText(xqzblist.get(0).BY4YSBF);
								tvBysicSsbfValue.setText(xqzblist.get(0).BY4SSBF);
								tvBysicBfdcValue.setText(xqzblist.get(0).BY4BFDC);
								tvBysicYsjsValue.setText(xqzblist.get(0).BY4YSJS);
								tvBysicSsjsValue.setText(xqzblist.get(0).BY4SSJS);
								tvBysicWsjsValue.setText(xqzblist.get(0).BY4WSJS);
							}
							// Flag "1": the same eighteen rows with 过渡月 captions and the GD2, GD3
							// and GD4 fields.
							if("1".equals(ysyflag)){
								tvByecYsbf.setText("过渡月二次应收保费:");
								tvByecSsbf.setText("过渡月二次实收保费:");
								tvByecBfdc.setText("过渡月二次保费达成:");
								tvByecYsjs.setText("过渡月二次应收件数:");
								tvByecSsjs.setText("过渡月二次实收件数:");
								tvByecWsjs.setText("过渡月二次未收件数:");
								tvByscYsbf.setText("过渡月三次应收保费:");
								tvByscSsbf.setText("过渡月三次实收保费:");
								tvByscBfdc.setText("过渡月三次保费达成:");
								tvByscYsjs.setText("过渡月三次应收件数:");
								tvByscSsjs.setText("过渡月三次实收件数:");
								tvByscWsjs.setText("过渡月三次未收件数:");
								tvBysicYsbf.setText("过渡月四次应收保费:");
								tvBysicSsbf.setText("过渡月四次实收保费:");
								tvBysicBfdc.setText("过渡月四次保费达成:");
								tvBysicYsjs.setText("过渡月四次应收件数:");
								tvBysicSsjs.setText("过渡月四次实收件数:");
								tvBysicWsjs.setText("过渡月四次未收件数:");
								tvByecYsbfValue.setText(xqzblist.get(0).GD2YSBF);
								tvByecSsbfValue.setText(xqzblist.get(0).GD2SSBF);
								tvByecBfdcValue.setText(xqzblist.get(0).GD2BFDC);
								tvByecYsjsValue.setText(xqzblist.get(0).GD2YSJS);
								tvByecSsjsValue.setText(xqzblist.get(0).GD2SSJS);
								tvByecWsjsValue.setText(xqzblist.get(0).GD2WSJS);
								tvByscYsbfValue.setText(xqzblist.get(0).GD3YSBF);
								tvByscSsbfValue.setText(xqzblist.get(0).GD3SSBF);
								tvByscBfdcValue.setText(xqzblist.get(0).GD3BFDC);
								tvByscYsjsValue.setText(xqzblist.get(0).GD3YSJS);
								tvByscSsjsValue.setText(xqzblist.get(0).GD3SSJS);
								tvByscWsjsValue.setText(xqzblist.get(0).GD3WSJS);
								tvBysicYsbfValue.setText(xqzblist.get(0).GD4YSBF);
								tvBysicSsbfValue.setText(xqzblist.get(0).GD4SSBF);
								tvBysicBfdcValue.setText(xqzblist.get(0).GD4BFDC);
								tvBysicYsjsValue.setText(xqzblist.get(0).GD4YSJS);
								tvBysicSsjsValue.setText(xqzblist.get(0).GD4SSJS);
								tvBysicWsjsValue.setText(xqzblist.get(0).GD4WSJS);
							}
							// Flag "2": the same eighteen rows with 最终月 captions and the ZZ2, ZZ3
							// and ZZ4 fields.
							if("2".equals(ysyflag)){
								tvByecYsbf.setText("最终月二次应收保费:");
								tvByecSsbf.setText("最终月二次实收保费:");
								tvByecBfdc.setText("最终月二次保费达成:");
								tvByecYsjs.setText("最终月二次应收件数:");
								tvByecSsjs.setText("最终月二次实收件数:");
								tvByecWsjs.setText("最终月二次未收件数:");
								tvByscYsbf.setText("最终月三次应收保费:");
								tvByscSsbf.setText("最终月三次实收保费:");
								tvByscBfdc.setText("最终月三次保费达成:");
								tvByscYsjs.setText("最终月三次应收件数:");
								tvByscSsjs.setText("最终月三次实收件数:");
								tvByscWsjs.setText("最终月三次未收件数:");
								tvBysicYsbf.setText("最终月四次应收保费:");
								tvBysicSsbf.setText("最终月四次实收保费:");
								tvBysicBfdc.setText("最终月四次保费达成:");
								tvBysicYsjs.setText("最终月四次应收件数:");
								tvBysicSsjs.setText("最终月四次实收件数:");
								tvBysicWsjs.setText("最终月四次未收件数:");
								tvByecYsbfValue.setText(xqzblist.get(0).ZZ2YSBF);
								tvByecSsbfValue.setText(xqzblist.get(0).ZZ2SSBF);
								tvByecBfdcValue.setText(xqzblist.get(0).ZZ2BFDC);
								tvByecYsjsValue.setText(xqzblist.get(0).ZZ2YSJS);
								tvByecSsjsValue.setText(xqzblist.get(0).ZZ2SSJS);
								tvByecWsjsValue.setText(xqzblist.get(0).ZZ2WSJS);
								tvByscYsbfValue.setText(xqzblist.get(0).ZZ3YSBF);
								tvByscSsbfValue.setText(xqzblist.get(0).ZZ3SSBF);
								tvByscBfdcValue.setText(xqzblist.get(0).ZZ3BFDC);
								tvByscYsjsValue.setText(xqzblist.get(0).ZZ3YSJS);
								tvByscSsjsValue.setText(xqzblist.get(0).ZZ3SSJS);
								tvByscWsjsValue.setText(xqzblist.get(0).ZZ3WSJS);
								tvBysicYsbfValue.setText(xqzblist.get(0).ZZ4YSBF);
								tvBysicSsbfValue.setText(xqzblist.get(0).ZZ4SSBF);
								tvBysicBfdcValue.setText(xqzblist.get(0).ZZ4BFDC);
								tvBysicYsjsValue.setText(xqzblist.get(0).ZZ4YSJS);
								tvBysicSsjsValue.setText(xqzblist.get(0).ZZ4SSJS);
								tvBysicWsjsValue.setText(xqzblist.get(0).ZZ4WSJS);
								
							}

						} else {

							// No-data branch: captions still follow the right and the flag, so the
							// layout matches a filled result, while every value view is cleared
							// before the no-data toast.
							if (!SysEmpuser.HasRight("XS_ISYWY")) {
								tvJigouName.setText("机构名称:");
								tvBuValue.setText("");
							}

							if (SysEmpuser.HasRight("XS_ISYWY")) {
								tvJigouName.setText("业务员名称:");
								tvBuValue.setText("");
							}
							tvJxlValue.setText("");
							
							// Same caption sets as the filled branch with empty values; a flag
							// other than "0", "1" or "2" leaves the previous rows on screen.
							if("0".equals(ysyflag)){
								tvByecYsbf.setText("本月二次应收保费:");
								tvByecSsbf.setText("本月二次实收保费:");
								tvByecBfdc.setText("本月二次保费达成:");
								tvByecYsjs.setText("本月二次应收件数:");
								tvByecSsjs.setText("本月二次实收件数:");
								tvByecWsjs.setText("本月二次未收件数:");
								tvByscYsbf.setText("本月三次应收保费:");
								tvByscSsbf.setText("本月三次实收保费:");
								tvByscBfdc.setText("本月三次保费达成:");
								tvByscYsjs.setText("本月三次应收件数:");
								tvByscSsjs.setText("本月三次实收件数:");
								tvByscWsjs.setText("本月三次未收件数:");
								tvBysicYsbf.setText("本月四次应收保费:");
								tvBysicSsbf.setText("本月四次实收保费:");
								tvBysicBfdc.setText("本月四次保费达成:");
								tvBysicYsjs.setText("本月四次应收件数:");
								tvBysicSsjs.setText("本月四次实收件数:");
								tvBysicWsjs.setText("本月四次未收件数:");
								tvByecYsbfValue.setText("");
								tvByecSsbfValue.setText("");
								tvByecBfdcValue.setText("");
								tvByecYsjsValue.setText("");
								tvByecSsjsValue.setText("");
								tvByecWsjsValue.setText("");
								tvByscYsbfValue.setText("");
								tvByscSsbfValue.setText("");
								tvByscBfdcValue.setText("");
								tvByscYsjsValue.setText("");
								tvByscSsjsValue.setText("");
								tvByscWsjsValue.setText("");
								tvBysicYsbfValue.setText("");
								tvBysicSsbfValue.setText("");
								tvBysicBfdcValue.setText("");
								tvBysicYsjsValue.setText("");
								tvBysicSsjsValue.setText("");
								tvBysicWsjsValue.setText("");
							}
							if("1".equals(ysyflag)){
								tvByecYsbf.setText("过渡月二次应收保费:");
								tvByecSsbf.setText("过渡月二次实收保费:");
								tvByecBfdc.setText("过渡月二次保费达成:");
								tvByecYsjs.setText("过渡月二次应收件数:");
								tvByecSsjs.setText("过渡月二次实收件数:");
								tvByecWsjs.setText("过渡月二次未收件数:");
								tvByscYsbf.setText("过渡月三次应收保费:");
								tvByscSsbf.setText("过渡月三次实收保费:");
								tvByscBfdc.setText("过渡月三次保费达成:");
								tvByscYsjs.setText("过渡月三次应收件数:");
								tvByscSsjs.setText("过渡月三次实收件数:");
								tvByscWsjs.setText("过渡月三次未收件数:");
								tvBysicYsbf.setText("过渡月四次应收保费:");
								tvBysicSsbf.setText("过渡月四次实收保费:");
								tvBysicBfdc.setText("过渡月四次保费达成:");
								tvBysicYsjs.setText("过渡月四次应收件数:");
								tvBysicSsjs.setText("过渡月四次实收件数:");
								tvBysicWsjs.setText("过渡月四次未收件数:");
								tvByecYsbfValue.setText("");
								tvByecSsbfValue.setText("");
								tvByecBfdcValue.setText("");
								tvByecYsjsValue.setText("");
								tvByecSsjsValue.setText("");
								tvByecWsjsValue.setText("");
								tvByscYsbfValue.setText("");
								tvByscSsbfValue.setText("");
								tvByscBfdcValue.setText("");
								tvByscYsjsValue.setText("");
								tvByscSsjsValue.setText("");
								tvByscWsjsValue.setText("");
								tvBysicYsbfValue.setText("");
								tvBysicSsbfValue.setText("");
								tvBysicBfdcValue.setText("");
								tvBysicYsjsValue.setText("");
								tvBysicSsjsValue.setText("");
								tvBysicWsjsValue.setText("");
							}
							if("2".equals(ysyflag)){
								tvByecYsbf.setText("最终月二次应收保费:");
								tvByecSsbf.setText("最终月二次实收保费:");
								tvByecBfdc.setText("最终月二次保费达成:");
								tvByecYsjs.setText("最终月二次应收件数:");
								tvByecSsjs.setText("最终月二次实收件数:");
								tvByecWsjs.setText("最终月二次未收件数:");
								tvByscYsbf.setText("最终月三次应收保费:");
								tvByscSsbf.setText("最终月三次实收保费:");
								tvByscBfdc.setText("最终月三次保费达成:");
								tvByscYsjs.setText("最终月三次应收件数:");
								tvByscSsjs.setText("最终月三次实收件数:");
								tvByscWsjs.setText("最终月三次未收件数:");
								tvBysicYsbf.setText("最终月四次应收保费:");
								tvBysicSsbf.setText("最终月四次实收保费:");
								tvBysicBfdc.setText("最终月四次保费达成:");
								tvBysicYsjs.setText("最终月四次应收件数:");
								tvBysicSsjs.setText("最终月四次实收件数:");
								tvBysicWsjs.setText("最终月四次未收件数:");
								tvByecYsbfValue.setText("");
								tvByecSsbfValue.setText("");
								tvByecBfdcValue.setText("");
								tvByecYsjsValue.setText("");
								tvByecSsjsValue.setText("");
								tvByecWsjsValue.setText("");
								tvByscYsbfValue.setText("");
								tvByscSsbfValue.setText("");
								tvByscBfdcValue.setText("");
								tvByscYsjsValue.setText("");
								tvByscSsjsValue.setText("");
								tvByscWsjsValue.setText("");
								tvBysicYsbfValue.setText("");
								tvBysicSsbfValue.setText("");
								tvBysicBfdcValue.setText("");
								tvBysicYsjsValue.setText("");
								tvBysicSsjsValue.setText("");
								tvBysicWsjsValue.setText("");
								
							}
							
							
							// Shown only after a "0" result whose object is null or an empty list.
							Toast.makeText(
									getApplicationContext(),
									Messages.getStringById(R.string.NoticeTS_wushuju),
									Toast.LENGTH_LONG).show();
						}
					}
				} else {
					// A null ReturnResult, including the empty message sent after an exception, is
					// reported as a network exception.
					Toast.makeText(getApplicationContext(),
							Messages.getStringById(R.string.networkException),
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

	/**
	 * Left empty; the buttons and the arrow image get their own listeners in setListener.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.xs_activity_xqzbzzyj);
	}

	@Override
	protected void findViewById() {
		// handler writes to every caption and value view found here without null checks, so each
		// of these ids has to exist in xs_activity_xqzbzzyj.
		spXzlx = (Spinner) findViewById(R.id.sp_xzbs);
		spGedbs = (Spinner) findViewById(R.id.sp_gedbs);
		// The month-group spinner is looked up under sp_ssybs.
		spYsybz=(Spinner) findViewById(R.id.sp_ssybs);
		btnQuery = (Button) findViewById(R.id.xqzb_query_btn_query);
		btnReset = (Button) findViewById(R.id.xqzb_query_btn_cz);

		imgJiantou = (ImageView) findViewById(R.id.img_jiantou);

		tvBuValue = (TextView) findViewById(R.id.tv_jigou_value);
		tvJxlValue = (TextView) findViewById(R.id.tv_jxl_value);
		tvByecYsbfValue = (TextView) findViewById(R.id.tv_byec_ysbf_value);
		tvByecSsbfValue = (TextView) findViewById(R.id.tv_byec_ssbf_value);
		tvByecBfdcValue = (TextView) findViewById(R.id.tv_byec_bfdc_value);
		tvByecYsjsValue = (TextView) findViewById(R.id.tv_byec_ysjs_value);
		tvByecSsjsValue = (TextView) findViewById(R.id.tv_byec_ssjs_value);
		tvByecWsjsValue = (TextView) findViewById(R.id.tv_byec_wsjs_value);
		tvByscYsbfValue = (TextView) findViewById(R.id.tv_bysc_ysbf_value);
		tvByscSsbfValue = (TextView) findViewById(R.id.tv_bysc_ssbf_value);
		tvByscBfdcValue = (TextView) findViewById(R.id.tv_bysc_bfdc_value);
		tvByscYsjsValue = (TextView) findViewById(R.id.tv_bysc_ysjs_value);
		tvByscSsjsValue = (TextView) findViewById(R.id.tv_bysc_ssjs_value);
		tvByscWsjsValue = (TextView) findViewById(R.id.tv_bysc_wsjs_value);
		tvBysicYsbfValue = (TextView) findViewById(R.id.tv_bysic_ysbf_value);
		tvBysicSsbfValue = (TextView) findViewById(R.id.tv_bysic_ssbf_value);
		tvBysicBfdcValue = (TextView) findViewById(R.id.tv_bysic_bfdc_value);
		tvBysicYsjsValue = (TextView) findViewById(R.id.tv_bysic_ysjs_value);
		tvBysicSsjsValue = (TextView) findViewById(R.id.tv_bysic_ssjs_value);
		tvBysicWsjsValue = (TextView) findViewById(R.id.tv_bysic_wsjs_value);

		tvJigouName = (TextView) findViewById(R.id.tv_jigou_name);
		tvJxl = (TextView) findViewById(R.id.tv_jxl);
		tvByecYsbf = (TextView) findViewById(R.id.tv_byec_ysbf);
		tvByecSsbf = (TextView) findViewById(R.id.tv_byec_ssbf);
		tvByecBfdc = (TextView) findViewById(R.id.tv_byec_bfdc);
		tvByecYsjs = (TextView) findViewById(R.id.tv_byec_ysjs);
		tvByecSsjs = (TextView) findViewById(R.id.tv_byec_ssjs);
		tvByecWsjs = (TextView) findViewById(R.id.tv_byec_wsjs);
		tvByscYsbf = (TextView) findViewById(R.id.tv_bysc_ysbf);
		tvByscSsbf = (TextView) findViewById(R.id.tv_bysc_ssbf);
		tvByscBfdc = (TextView) findViewById(R.id.tv_bysc_bfdc);
		tvByscYsjs = (TextView) findViewById(R.id.tv_bysc_ysjs);
		tvByscSsjs = (TextView) findViewById(R.id.tv_bysc_ssjs);
		tvByscWsjs = (TextView) findViewById(R.id.tv_bysc_wsjs);
		tvBysicYsbf = (TextView) findViewById(R.id.tv_bysic_ysbf);
		tvBysicSsbf = (TextView) findViewById(R.id.tv_bysic_ssbf);
		tvBysicBfdc = (TextView) findViewById(R.id.tv_bysic_bfdc);
		tvBysicYsjs = (TextView) findViewById(R.id.tv_bysic_ysjs);
		tvBysicSsjs = (TextView) findViewById(R.id.tv_bysic_ssjs);
		tvBysicWsjs = (TextView) findViewById(R.id.tv_bysic_wsjs);

	}

	@Override
	protected void setListener() {
		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The org id and its length are re-read on every click, so each query uses the
				// current login user's org.
				orgId = SysEmpuser.getLoginUser().getOrgId();
				selectOrgId = orgId;
				selectOrgNum = spOrgNum;
				// With XS_ISYWY the per-person query runs; without it the per-organisation query
				// runs with the org id and its length.
				if (SysEmpuser.HasRight("XS_ISYWY")) {
					getRYListValue();
				} else {
					getJGListValue();
				}

			}
		});
		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Reset();
			}
		});
		imgJiantou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arrow image closes this screen.
				finish();
			}
		});
		spXzlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter was built from risktypeList in the same order, so the position maps
				// straight onto it; position 0 selects the joined all-codes id.
				if (risktypeList != null && risktypeList.size() > 0) {
					risktype = risktypeList.get(position).getCodeId();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spGedbs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Same mapping as the risk type spinner: position 0 gives the joined id of every
				// orphanflag code.
				if (orphanflagList != null && orphanflagList.size() > 0) {
					orphanflag = orphanflagList.get(position).getCodeId();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		/**业绩剩余月选择*/
		spYsybz.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (ysybzlist != null && ysybzlist.size() > 0) {
					// Stores the position rather than a code id: the first item gives "0" and the
					// BY fields, and the third gives "2" and the ZZ fields.
					ysyflag = String.valueOf(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Moves all three spinners back to their first item, which is 全部 for the first two, without
	 * clearing results already shown.
	 */
	public void Reset() {
		spXzlx.setSelection(0);
		spGedbs.setSelection(0);
		spYsybz.setSelection(0);
	}

	@Override
	protected void processLogic() {
		// Only builds the spinner data; no query is sent until the button is pressed.
		initData();
	}

	/**
	 * Shows a modal progress dialog, then calls the per-organisation query on a new thread with
	 * selectOrgId, selectOrgNum and the current filters; the result reaches handler as message 1.
	 */
	public void getJGListValue() {

		myDialog = ProgressDialog.show(this,
				Messages.getStringById(R.string.NoticeTSjjiazai),
				Messages.getStringById(R.string.NoticeTSqingshaohou), true);
		// 点击对话框以外不消失
		myDialog.setCancelable(false);
		// The key listener only reacts to Back by closing the dialog; the background call keeps
		// running and its result is still shown.
		myDialog.setOnKeyListener(onKeyListener);
		new Thread() {
			public void run() {
				// Each query starts a fresh thread, so prepare runs once per thread; the Looper is
				// prepared but never looped.
				Looper.prepare();
				try {
					WSUnit info = new WSUnit();
					XuqizhibiaoZZBussiness bus = new XuqizhibiaoZZBussiness();
					// The literals "0" and "" are passed unchanged on every call, and risktype and
					// orphanflag are read at this point.
					ReturnResult result = bus.getXQZBZZBBYJ_JG("0", selectOrgId,
							selectOrgNum, "", risktype, orphanflag, info);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// Sends message 1 with no object so the handler reports a network exception
					// instead of showing nothing.
					handler.sendEmptyMessage(1);
				} finally {
					// Runs on the worker thread after the message is queued, whether the call
					// succeeded or threw.
					myDialog.dismiss();
				}
			}
		}.start();

	}

	/**
	 * Same flow as getJGListValue, but it calls the per-person query with orgId and sends no org
	 * length.
	 */
	public void getRYListValue() {

		myDialog = ProgressDialog.show(this,
				Messages.getStringById(R.string.NoticeTSjjiazai),
				Messages.getStringById(R.string.NoticeTSqingshaohou), true);
		// 点击对话框以外不消失
		myDialog.setCancelable(false);
		myDialog.setOnKeyListener(onKeyListener);
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					WSUnit info = new WSUnit();
					XuqizhibiaoZZBussiness bus = new XuqizhibiaoZZBussiness();
					// The per-person query gets orgId directly and neither selectOrgId nor
					// selectOrgNum.
					ReturnResult result = bus.getXQZBZZBBYJ_RY("0", orgId, "",
							risktype, orphanflag, info);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				} finally {
					myDialog.dismiss();
				}
			}
		}.start();

	}

	/**
	 * Builds the three spinner lists from code tables. For the first two a 全部 entry goes in front,
	 * and its id becomes the joined ids of all codes: codes A and B give "'A','B'", a single code
	 * A gives plain A without quotes, and empty ids are skipped. If a table returns null or
	 * nothing, its list stays null, its spinner gets no adapter and its filter keeps its earlier
	 * value.
	 */
	private void initData() {
		// 险种类型
		SysCode risktypeCode = new SysCode();
		risktypeCode.CodeId = "";
		risktypeCode.CodeDesc = "全部";
		String strRisktypeCode = "";
		List<SysCode> risktypeCodeList = new ArrayList<SysCode>();
		// The freshly allocated list is discarded at once for the lookup result.
		risktypeCodeList = SysCode.getCodes("Fin_RISKTYPE_FLAG");
		if (risktypeCodeList != null && risktypeCodeList.size() > 0) {
			risktypeList = new ArrayList<SysCode>();
			risktypeList.add(risktypeCode);
			for (int i = 0; i < risktypeCodeList.size(); i++) {
				SysCode code = new SysCode();
				code.CodeId = risktypeCodeList.get(i).getCodeId();
				code.CodeDesc = risktypeCodeList.get(i).getCodeDesc();
				risktypeList.add(code);
				if (!StringUtil.isNullOrEmpty(code.CodeId)) {
					// Quoting depends on the table size, not on how many ids are non-empty: with
					// two codes whose second id is empty, the string ends as "'A'" after trimming.
					if (risktypeCodeList.size() > 1) {
						strRisktypeCode += "'" + code.CodeId + "'" + ",";
					} else {
						strRisktypeCode += code.CodeId;
					}
				}
			}
			if (!StringUtil.isNullOrEmpty(strRisktypeCode)) {
				// Drops the single trailing comma left by the quoted form.
				if (strRisktypeCode.endsWith(",")) {
					strRisktypeCode = strRisktypeCode.substring(0,
							strRisktypeCode.length() - 1);
				}
			}
			// The joined string goes into the 全部 entry, so choosing 全部 sends every code as the
			// filter.
			risktypeList.get(0).CodeId = strRisktypeCode;
		}
		if (risktypeList != null && risktypeList.size() > 0) {
			// The default filter is the 全部 entry until the spinner reports a selection.
			risktype = risktypeList.get(0).getCodeId();
			xzlxs = new String[risktypeList.size()];
			for (int i = 0; i < risktypeList.size(); i++) {
				SysCode code = risktypeList.get(i);
				xzlxs[i] = code.getCodeDesc();
			}
			// Spinner texts come from the same list in the same order, which the item listener
			// relies on to index back into risktypeList.
			xzlxAdapter = new ArrayAdapter<String>(XqzbzzYjActivity.this,
					R.layout.xs_sp_service_record_item, xzlxs);
			xzlxAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spXzlx.setAdapter(xzlxAdapter);
		}

		// 个垫标识
		SysCode orphanflagCode = new SysCode();
		orphanflagCode.CodeId = "";
		orphanflagCode.CodeDesc = "全部";
		String strOrphanflagCode = "";
		List<SysCode> orphanflagCodeList = new ArrayList<SysCode>();
		orphanflagCodeList = SysCode.getCodes("Fin_ORPHANFLAG_FLAG");
		if (orphanflagCodeList != null && orphanflagCodeList.size() > 0) {
			orphanflagList = new ArrayList<SysCode>();
			orphanflagList.add(orphanflagCode);
			for (int i = 0; i < orphanflagCodeList.size(); i++) {
				SysCode code = new SysCode();
				code.CodeId = orphanflagCodeList.get(i).getCodeId();
				code.CodeDesc = orphanflagCodeList.get(i).getCodeDesc();
				orphanflagList.add(code);
				if (!StringUtil.isNullOrEmpty(code.CodeId)) {
					if (orphanflagCodeList.size() > 1) {
						strOrphanflagCode += "'" + code.CodeId + "'" + ",";
					} else {
						strOrphanflagCode += code.CodeId;
					}
				}
			}
			if (!StringUtil.isNullOrEmpty(strOrphanflagCode)) {
				if (strOrphanflagCode.endsWith(",")) {
					strOrphanflagCode = strOrphanflagCode.substring(0,
							strOrphanflagCode.length() - 1);
				}
			}
			// As with risk types, choosing 全部 sends the joined ids of all orphanflag codes.
			orphanflagList.get(0).CodeId = strOrphanflagCode;
		}
		if (orphanflagList != null && orphanflagList.size() > 0) {
			// The default filter is the 全部 entry until the spinner reports a selection.
			orphanflag = orphanflagList.get(0).getCodeId();
			gedbss = new String[orphanflagList.size()];
			for (int i = 0; i < orphanflagList.size(); i++) {
				SysCode code = orphanflagList.get(i);
				gedbss[i] = code.getCodeDesc();
			}
			gedbsAdapter = new ArrayAdapter<String>(XqzbzzYjActivity.this,
					R.layout.xs_sp_service_record_item, gedbss);
			gedbsAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spGedbs.setAdapter(gedbsAdapter);
		}
		/**业绩剩余月标志*/
		List<SysCode> ysyList = new ArrayList<SysCode>();
		ysyList = SysCode.getCodes("FIN_YSY_FLAG");
		String sysybz="";
		if (ysyList != null && ysyList.size() > 0) {
			ysybzlist = new ArrayList<SysCode>();
			// Each entry is copied into a new SysCode, so rewriting index 0's id below changes
			// only the copy and not the lookup's own entry.
			for (int i = 0; i < ysyList.size(); i++) {
				SysCode code = new SysCode();
				code.CodeId = ysyList.get(i).getCodeId();
				code.CodeDesc = ysyList.get(i).getCodeDesc();
				ysybzlist.add(code);
				if (!StringUtil.isNullOrEmpty(code.CodeId)) {
					if (ysyList.size() > 1) {
						sysybz += "'" + code.CodeId + "'" + ",";
					} else {
						sysybz += code.CodeId;
					}
				}
			}
			if (!StringUtil.isNullOrEmpty(sysybz)) {
				if (sysybz.endsWith(",")) {
					sysybz = sysybz.substring(0,
							sysybz.length() - 1);
				}
			}
			// No 全部 entry exists here, so the joined string of all ids overwrites the id of the
			// copied first code.
			ysybzlist.get(0).CodeId = sysybz;
		}
		if (ysybzlist != null && ysybzlist.size() > 0) {
			// ysyflag takes the joined string, which matches none of the handler's three cases,
			// until the spinner listener stores a position string in its place.
			ysyflag = ysybzlist.get(0).getCodeId();
			ysybz = new String[ysybzlist.size()];
			for (int i = 0; i < ysybzlist.size(); i++) {
				SysCode code = ysybzlist.get(i);
				ysybz[i] = code.getCodeDesc();
			}
			ysybsAdapter = new ArrayAdapter<String>(XqzbzzYjActivity.this,
					R.layout.xs_sp_service_record_item, ysybz);
			ysybsAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spYsybz.setAdapter(ysybsAdapter);
		}
	}

	/**
	 * A Back key-down closes the progress dialog through dismissDialog; returning false leaves the
	 * event to the dialog's normal handling.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN)
				dismissDialog();
			return false;
		}
	};

	/**
	 * Closes the dialog only while the activity is not finishing and the dialog is showing, so
	 * repeated Back presses or a call after the dialog is gone do nothing.
	 */
	public void dismissDialog() {
		// 页面未关闭且对话框正在显示时才关闭对话框
		if (!isFinishing())
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
	}
}
