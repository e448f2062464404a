/*
 * The home screen for a sales user: a two-page ViewPager shows a performance reminder on page 0
 * and a gold-standard report on page 1, switched by two radio buttons whose backgrounds depend on
 * a day count that getDate stores in time. processLogic sets yesterday's date, computes that
 * count, builds the pager, and calls shouYeProcessLogic. That method loads performance data on a
 * worker thread and posts message 1 to handler, which renders it, turns its links into in-app
 * links through yejiLJ, and then calls jinbiaozhun. jinbiaozhun loads the report for the date in
 * tv_time_display and posts message 2. Both loads share myDialog, and the date picker from
 * onCreateDialog writes a new date back into tv_time_display for later queries.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.DateDialog;
import com.evnefen.crm.activity.LoginActivity;
import com.evnefen.crm.adapter.xsadapter.ViewPagerAdapter;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.xs.shouye.GStandardReportsBussiness;
import com.evnefen.crm.business.xs.shouye.YeJiTXBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;
import com.evnefen.crm.entity.xs.shouye.GStandardReportsEntity;
import com.evnefen.crm.entity.xs.shouye.YejiTXEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShouYeActivity extends XSBaseActivity {
	private ImageView iv_show_up_down;
	private boolean isShowyejilInfo = false;
	private RadioButton rbYeji, rbJinbiaozhun;
	private TextView tv_yjtx_show,tv_jbztx_info,tv_time_display;
	private Button btn_attendance, btn_serve_record, btn_info_search;
	private RelativeLayout rl_yejitixing, rl_yejitixing_detail,rl_jbz_info_title;
	/**
	 * Progress dialog shared by both loads; each load assigns a new dialog here, and the worker
	 * thread dismisses whichever one the field holds when it finishes.
	 */
	private ProgressDialog myDialog;
	private ArrayList<YejiTXEntity> listYeJi;
	private Button hdgl_query_btn_query;
	private LinearLayout time_ll_layout;
	private DateFormat  df=null; 	
	/**
	 * Yesterday as a Date; the picker callback uses it as the maximum selectable date.
	 */
	private Date date = null;
	private Date datepd = null;
	private String sYeJi = "";
	/**
	 * Working date for the picker, parsed from tv_time_display in onCreateDialog and overwritten
	 * by onDateSet; the month is zero-based as in Calendar.
	 */
	private int _year,_month,_day;// 年，月，日
	/**
	 * Yesterday split into parts, used as the upper bound when a picked date is checked; the month
	 * is zero-based.
	 */
	private int _yearpd,_monthpd,_daypd;//年，月，日
	private int currentItem = 0; // 当前页面
	private ViewPagerAdapter adapter;
	private ViewPager mPager;//页卡内容
	/**
	 * Last report list from message 2; it is cleared before a successful result replaces it.
	 */
	private List<GStandardReportsEntity> lsReport;
	private Handler handlerpager = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			mPager.setCurrentItem(currentItem);// 切换当前显示的页卡
		}
	};
	@Override
	public void onClick(View v) {
		// One listener serves every registered view; clicks on views with no case here, such as
		// iv_show_up_down or tv_yjtx_show, do nothing.
		switch (v.getId()) {
		case R.id.btn_xcqd:
			Intent intent_qd = new Intent(this, LocalRegisterActivity.class);
			startActivity(intent_qd);
			
			break;
		case R.id.btn_fwjl:
			Intent intent_fu = new Intent(this, FuWuRecordActivity.class);
			startActivity(intent_fu);
			break;
		case R.id.btn_xxcx:
			Intent intent = new Intent(this, MessageQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.rg_yeji:
			// Changing the page also fires onPageSelected, which restyles both buttons; the
			// visibility set here covers a tap on the page that is already shown.
			mPager.setCurrentItem(0);
			time_ll_layout.setVisibility(View.GONE);
		break;
		case R.id.rg_jinbiaozhun:
			mPager.setCurrentItem(1);
			time_ll_layout.setVisibility(View.VISIBLE);
		break;
		case R.id.tv_time_display:
			// Activity.showDialog calls onCreateDialog only the first time for this id and reuses
			// that dialog afterwards, so the picker's initial date is parsed from the text only
			// once.
			showDialog(1);
			break;
		case R.id.hdgl_query_btn_query:
			// The report is queried for whatever date tv_time_display holds when the worker thread
			// reads it.
			jinbiaozhun();
		break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.xs_shouye);
	}

	@Override
	protected void findViewById() {
		// Only views in xs_shouye are looked up here; the views inside the pager pages exist only
		// after processLogic inflates them.
		btn_attendance = (Button) findViewById(R.id.btn_xcqd);
		btn_serve_record = (Button) findViewById(R.id.btn_fwjl);
		btn_info_search = (Button) findViewById(R.id.btn_xxcx);
		iv_show_up_down = (ImageView) findViewById(R.id.iv_show_detail);
		mPager = (ViewPager) findViewById(R.id.yeji_viewpager);
		rbYeji = (RadioButton) this.findViewById(R.id.rg_yeji);
		rbJinbiaozhun = (RadioButton) this.findViewById(R.id.rg_jinbiaozhun);
		tv_time_display =(TextView) findViewById(R.id.tv_time_display);
		hdgl_query_btn_query=(Button) findViewById(R.id.hdgl_query_btn_query);
		time_ll_layout=(LinearLayout) findViewById(R.id.time_ll_layout);
	}

	@Override
	protected void setListener() {
		btn_attendance.setOnClickListener(this);
		btn_serve_record.setOnClickListener(this);
		btn_info_search.setOnClickListener(this);
		iv_show_up_down.setOnClickListener(this);
		rbYeji.setOnClickListener(this);
		rbJinbiaozhun.setOnClickListener(this);
		tv_time_display.setOnClickListener(this);
		hdgl_query_btn_query.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// getPreviousDay fills tv_time_display, which onCreateDialog and jinbiaozhun parse later.
		// getDate sets time, which onPageSelected reads to pick the button drawables.
		getPreviousDay();
		// Splits yesterday into _yearpd, _monthpd and _daypd, which onDateSet needs to reject
		// dates later than yesterday.
		getPreviousDay_pd();
		// An empty LoginActivity.time_result makes getDate fall back to the date saved in
		// preferences; either way time is set before the page listener reads it.
		getDate(LoginActivity.time_result);
		LayoutInflater inflater = getLayoutInflater();
		// The two pages are inflated with no parent; their order in views fixes page 0 as the
		// performance view and page 1 as the report view.
		View view1 = inflater.inflate(R.layout.xs_view_yeji_info, null);
		View view2 = inflater.inflate(R.layout.xs_view_jbz_info, null);
		rl_yejitixing = (RelativeLayout) view1.findViewById(R.id.rl_yeji_info_title);
		tv_yjtx_show=(TextView)view1.findViewById(R.id.tv_yjtx_show);
		rl_yejitixing.setOnClickListener(this);
		tv_yjtx_show.setOnClickListener(this);
		rl_jbz_info_title=(RelativeLayout)view2.findViewById(R.id.rl_jbz_info_title);
		tv_jbztx_info=(TextView)view2.findViewById(R.id.tv_jbztx_info);
		ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(views);
		mPager.setAdapter(mPagerAdapter);
		final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The three time bands match the flags getDate writes: at most 1 day, exactly 2
				// days, and more than 2 days each use their own left and right button drawables.
				switch (position) {
				case 0:
					if (time <= 1) {
						rbYeji.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_left_btn_down));
						rbJinbiaozhun.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_btn_right_on));
						rbYeji.setTextColor(getResources().getColor(R.color.white));
						rbJinbiaozhun.setTextColor(getResources().getColor(R.color.xs_editext_color));
						time_ll_layout.setVisibility(View.GONE);
					}
					if (time == 2) {
						rbYeji.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_left_btn_down_h));
						rbJinbiaozhun.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_btn_right_on));
						rbYeji.setTextColor(getResources().getColor(R.color.white));
						rbJinbiaozhun.setTextColor(getResources().getColor(R.color.xs_editext_color));
						time_ll_layout.setVisibility(View.GONE);
					}
					if (time > 2) {
						rbYeji.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_left_btn_down_l));
						rbJinbiaozhun.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_btn_right_on));
						rbYeji.setTextColor(getResources().getColor(R.color.white));
						rbJinbiaozhun.setTextColor(getResources().getColor(R.color.xs_editext_color));
						time_ll_layout.setVisibility(View.GONE);
					}
					break;
				case 1:
					if (time <= 1) {
						rbJinbiaozhun.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_right_btn_down));
						rbYeji.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_left_btn_on));
						rbJinbiaozhun.setTextColor(getResources().getColor(R.color.white));
						rbYeji.setTextColor(getResources().getColor(R.color.xs_editext_color));
						time_ll_layout.setVisibility(View.VISIBLE);
					}
					if (time == 2) {
						rbJinbiaozhun.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_right_btn_down_h));
						rbYeji.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_left_btn_on));
						rbJinbiaozhun.setTextColor(getResources().getColor(R.color.white));
						rbYeji.setTextColor(getResources().getColor(R.color.xs_editext_color));
						time_ll_layout.setVisibility(View.VISIBLE);
					}
					if (time > 2) {
						rbJinbiaozhun.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_right_btn_down_l));
						rbYeji.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_title_left_btn_on));
						rbJinbiaozhun.setTextColor(getResources().getColor(R.color.white));
						rbYeji.setTextColor(getResources().getColor(R.color.xs_editext_color));
						time_ll_layout.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}

			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		};
		mPager.setOnPageChangeListener(pageListener);
		// Registering the listener does not report the page already shown, so this direct call
		// applies the starting button style and date-row visibility.
		pageListener.onPageSelected(mPager.getCurrentItem());
		shouYeProcessLogic();
	}

	private void shouYeProcessLogic() {
		myDialog = new ProgressDialog(this);
		myDialog.setTitle(getString(R.string.NoticeTSjjiazai));
		myDialog.setMessage(getString(R.string.NoticeTSqingshaohou));
		// The dialog cannot be cancelled, but onKeyListener still dismisses it when Back is
		// pressed; the worker thread keeps running and still posts its result.
		myDialog.setCancelable(false);
		myDialog.setOnKeyListener(onKeyListener);
		myDialog.show();
		new Thread() {
			@Override
			public void run() {
				// result stays null when the call throws, and handler treats null as a network
				// failure and shows a toast.
				ReturnResult result = null;
				try {
					YeJiTXBusiness yejiJK = new YeJiTXBusiness();
					result = yejiJK.getYeJiInfo();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Dismissing in finally removes the dialog even when the call fails, before
					// the result is posted.
					if (myDialog != null)
						myDialog.dismiss();
				}
				Message message = new Message();
				message.what = 1;
				message.obj = result;
				handler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * Runs on the thread that created the activity, so it may touch views; message 1 carries
	 * performance data and message 2 carries report data.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ReturnResult result = (ReturnResult) msg.obj;
				if (result != null) {
					// Code "-2" shows a fixed network string and "-1" shows the server's message;
					// any other code is treated as a list of YejiTXEntity.
					if ("-2".equals(result.getResultCode())) {
						sYeJi = getString(R.string.XuShou_WLCS);
					} else if ("-1".equals(result.getResultCode())) {
						sYeJi = result.getResultMessage();
					} else {
						listYeJi = (ArrayList<YejiTXEntity>) result
								.getResultObject();

						// Only the first entity is read; an empty list gives the template with a
						// "-" in every slot.
						if (listYeJi.size() != 0) {
							// When all six paired values are empty, the three rate slots show "-"
							// and only the three single values are filled in.
							if (StringUtil
									.isNullOrEmpty(listYeJi.get(0).getZZY2SS())
									&& StringUtil.isNullOrEmpty(listYeJi.get(0).getZZY2YS())
									&& StringUtil.isNullOrEmpty(listYeJi.get(0).getGDY2SS())
									&& StringUtil.isNullOrEmpty(listYeJi.get(0).getGDY2YS())
									&& StringUtil.isNullOrEmpty(listYeJi.get(0).getBY2SS())
									&& StringUtil
											.isNullOrEmpty(listYeJi
													.get(0).getBY2YS())) {

								String ys = listYeJi.get(0).getYSFYX();
								String ysdz = listYeJi.get(0).getYSDZFYC();
								String FYC = listYeJi.get(0).getFYC();
								if (StringUtil.isNullOrEmpty(ys))
									ys = "-";
								if (StringUtil.isNullOrEmpty(ysdz))
									ysdz = "-";
								if (StringUtil.isNullOrEmpty(FYC))
									FYC = "-";
								sYeJi = getText(R.string.tixing_Yeji1) + "-"
										+ getString(R.string.tixing_Yeji2)
										+ "-"
										+ getString(R.string.tixing_Yeji3)
										+ "-"
										+ getText(R.string.tixing_Yeji4) + ys
										+ getString(R.string.tixing_Yeji5)
										+ ysdz
										+ getString(R.string.tixing_Yeji6)
										+ FYC
										+ getString(R.string.tixing_Yeji7);
							} else {
								String zzyDCL = "-";
								// Each rate is computed only when both values are present and the
								// denominator is not "0". For example, "45" over "60" gives
								// String2To output "75.0", shown as "75.0%".
								if (!"0".equals(listYeJi.get(0).getZZY2YS()) && !StringUtil.isNullOrEmpty(listYeJi.get(0).getZZY2SS()) && !StringUtil.isNullOrEmpty(listYeJi.get(0).getZZY2YS())) {
									zzyDCL = String2To(listYeJi.get(0).getZZY2SS(),listYeJi.get(0).getZZY2YS())+ "%";
								}
								String gdyDCL = "-";
								if (!"0".equals(listYeJi.get(0).getGDY2YS()) && !StringUtil.isNullOrEmpty(listYeJi.get(0).getGDY2SS()) && !StringUtil.isNullOrEmpty(listYeJi.get(0).getGDY2YS())) {
									gdyDCL = String2To(listYeJi.get(0).getGDY2SS(),listYeJi.get(0).getGDY2YS())+ "%";
								}
								String byDCL = "-";
								if (!"0".equals(listYeJi.get(0).getBY2YS()) && !StringUtil.isNullOrEmpty(listYeJi.get(0).getBY2SS()) && !StringUtil.isNullOrEmpty(listYeJi.get(0).getBY2YS())) {
									byDCL = String2To(listYeJi.get(0).getBY2SS(),listYeJi.get(0).getBY2YS())+ "%";
								}
								String ys = listYeJi.get(0).getYSFYX();
								String ysdz = listYeJi.get(0).getYSDZFYC();
								String FYC = listYeJi.get(0).getFYC();
								if (StringUtil.isNullOrEmpty(ys))
									ys = "-";
								if (StringUtil.isNullOrEmpty(ysdz))
									ysdz = "-";
								if (StringUtil.isNullOrEmpty(FYC))
									FYC = "-";
								sYeJi = getText(R.string.tixing_Yeji1) + zzyDCL
										+ getString(R.string.tixing_Yeji2)
										+ gdyDCL
										+ getString(R.string.tixing_Yeji3)
										+ byDCL
										+ getText(R.string.tixing_Yeji4) + ys
										+ getString(R.string.tixing_Yeji5)
										+ ysdz
										+ getString(R.string.tixing_Yeji6)
										+ FYC
										+ getString(R.string.tixing_Yeji7);
							}
						} else {
							sYeJi = getText(R.string.tixing_Yeji1) + "-"
									+ getString(R.string.tixing_Yeji2) + "-"
									+ getString(R.string.tixing_Yeji3) + "-"
									+ getText(R.string.tixing_Yeji4) + "-"
									+ getString(R.string.tixing_Yeji5) + "-"
									+ getString(R.string.tixing_Yeji6) + "-"
									+ getString(R.string.tixing_Yeji7);
						}
					}
				} else {
					sYeJi = getText(R.string.tixing_Yeji1) + "-"
							+ getString(R.string.tixing_Yeji2) + "-"
							+ getString(R.string.tixing_Yeji3) + "-"
							+ getText(R.string.tixing_Yeji4) + "-"
							+ getString(R.string.tixing_Yeji5) + "-"
							+ getString(R.string.tixing_Yeji6) + "-"
							+ getString(R.string.tixing_Yeji7);
					Toast.makeText(getApplicationContext(),
							getString(R.string.networkException),
							Toast.LENGTH_SHORT).show();
				}
				sYeJi=StringUtil.ToDBC(sYeJi);
				sYeJi=StringUtil.StringFilter(sYeJi);
				// Html.fromHtml turns anchor tags in the template into URLSpans, which yejiLJ then
				// replaces.
				tv_yjtx_show.setText(Html.fromHtml(sYeJi));
				tv_yjtx_show.setMovementMethod(ScrollingMovementMethod.getInstance());
				// yejiLJ must run after setText, because it rewrites the spans of the text set
				// just above.
				yejiLJ();
				// Starting the report load only after the first result has arrived means its
				// dialog replaces myDialog after the first load has finished.
				jinbiaozhun();
				break;
			case 2:
				String sJinBiaoZhun="";
				ReturnResult result1 = (ReturnResult) msg.obj;
				if (result1 != null) {
					if ("-2".equals(result1.getResultCode())) {
						sJinBiaoZhun = getString(R.string.XuShou_WLCS);
					} else if ("-1".equals(result1.getResultCode())) {
						sJinBiaoZhun = result1.getResultMessage();
					}else if ("0".equals(result1.ResultCode)) {
						//查询成功
						if (lsReport != null)
							lsReport.clear();
						// A null object fills every slot with "-". A non-null but empty list, or a
						// result code other than "-2", "-1" or "0", leaves sJinBiaoZhun empty, so
						// the view is cleared.
						if (result1.getResultObject() != null) {
							lsReport = (ArrayList<GStandardReportsEntity>) result1.getResultObject();
							if (lsReport.size() > 0) {
								String ygrqfl = lsReport.get(0).getsMONTHFL();
								String tdhdf = lsReport.get(0).getsMONTHCOMFL();
								String xsf = lsReport.get(0).getsMONTHSALEFL();
								String jbzdzzxl = lsReport.get(0).getsMONTHACTION();
								String yljkybdbll = lsReport.get(0).getsMONTHBLBDL();
								String ydkybdl =lsReport.get(0).getsMONTHBDL();
								String ydkhlj = lsReport.get(0).getsMONTHCUSTOMERNUM();
								String yyflkhs = lsReport.get(0).getsMONTHOLDCUSTFL();
								String ysjqflkhs = lsReport.get(0).getsMONTHOLDCUSTMUSTFL();
								String zjs = lsReport.get(0).getsMONTHINTRO();
								String qfcjlylj = lsReport.get(0).getsQFCHECK();
								String tdhdcjylj = lsReport.get(0).getsCOMCHECK();
								sJinBiaoZhun = getString(R.string.tixing_jinbiazhun1)+ygrqfl+
										getString(R.string.tixing_jinbiazhun2)+tdhdf+
										getString(R.string.tixing_jinbiazhun3)+xsf+
										getString(R.string.tixing_jinbiazhun4)+jbzdzzxl+
										getString(R.string.tixing_jinbiazhun5)+yljkybdbll+
										getString(R.string.tixing_jinbiazhun6)+ydkybdl+
										getString(R.string.tixing_jinbiazhun7)+ydkhlj+
										getString(R.string.tixing_jinbiazhun8)+yyflkhs+
										getString(R.string.tixing_jinbiazhun9)+ysjqflkhs+
										getString(R.string.tixing_jinbiazhun10)+zjs+
										getString(R.string.tixing_jinbiazhun11)+qfcjlylj+
										getString(R.string.tixing_jinbiazhun12)+tdhdcjylj+
										getString(R.string.tixing_jinbiazhun13);
							}
						}else{
							String ygrqfl = "-";
							String tdhdf = "-";
							String xsf = "-";
							String jbzdzzxl = "-";
							String yljkybdbll = "-";
							String ydkybdl = "-";
							String ydkhlj = "-";
							String yyflkhs = "-";
							String ysjqflkhs = "-";
							String zjs = "-";
							String qfcjlylj = "-";
							String tdhdcjylj = "-";
							sJinBiaoZhun = getString(R.string.tixing_jinbiazhun1)+ygrqfl+
									getString(R.string.tixing_jinbiazhun2)+tdhdf+
									getString(R.string.tixing_jinbiazhun3)+xsf+
									getString(R.string.tixing_jinbiazhun4)+jbzdzzxl+
									getString(R.string.tixing_jinbiazhun5)+yljkybdbll+
									getString(R.string.tixing_jinbiazhun6)+ydkybdl+
									getString(R.string.tixing_jinbiazhun7)+ydkhlj+
									getString(R.string.tixing_jinbiazhun8)+yyflkhs+
									getString(R.string.tixing_jinbiazhun9)+ysjqflkhs+
									getString(R.string.tixing_jinbiazhun10)+zjs+
									getString(R.string.tixing_jinbiazhun11)+qfcjlylj+
									getString(R.string.tixing_jinbiazhun12)+tdhdcjylj+
									getString(R.string.tixing_jinbiazhun13);
						}
					}
					// Reached for every non-null result. For a null result,
					// tv_jbztx_info keeps its previous text.
					sJinBiaoZhun=StringUtil.ToDBC(sJinBiaoZhun);
					tv_jbztx_info.setText(Html.fromHtml(sJinBiaoZhun));
					tv_jbztx_info.setMovementMethod(ScrollingMovementMethod.getInstance());
				}
				break;
			}
		}
	};
	
	/**
	 * Returning false leaves default key handling in place; because the dialogs are not
	 * cancelable, only the dismissDialog call closes them on Back.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();
			}
			return false;
		}
	};
	
	
	// 取前一天的日期并显示
		private void getPreviousDay() {
			// Calendar.add rolls month and year boundaries, so the day before the first of a month
			// is the last day of the previous month.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -1);// 日期往前移动一天
			date = calendar.getTime();
			df = new SimpleDateFormat("yyyy-MM-dd");
			// The fixed yyyy-MM-dd layout puts the year at positions 0 to 4, the month at 5 to 7
			// and the day at 8 to 10; onCreateDialog relies on this when it parses the text.
			tv_time_display.setText(df.format(date));
			System.out.println(df.format(date));
			
		}
		private void getPreviousDay_pd() {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -1);// 日期往前移动一天
			datepd = calendar.getTime();
			df = new SimpleDateFormat("yyyy-MM-dd");
			System.out.println(df.format(datepd));
			// Parts are cut from the fixed positions of the formatted text; one is subtracted from
			// the month so it compares directly with DatePicker's zero-based month.
			_yearpd = Integer
					.parseInt((String) df.format(datepd).subSequence(0, 4));
			_monthpd = Integer.parseInt((String) (df.format(datepd)
					.subSequence(5, 7))) - 1;
			_daypd = Integer
					.parseInt((String) df.format(datepd).subSequence(8, 10));

		}
		// 查询金标准报表
		public void jinbiaozhun() {
			// Replaces myDialog with a new indeterminate dialog; the previous dialog is not
			// referenced anymore.
			myDialog = ProgressDialog.show(this,
					getString(R.string.NoticeTSjjiazai),
					getString(R.string.NoticeTSqingshaohou), true);
			myDialog.setCancelable(false);
			myDialog.setOnKeyListener(onKeyListener);
			new Thread() {
				@Override
				public void run() {
					ReturnResult result = null;
					GStandardReportsBussiness jbzbus;
					try {
						jbzbus = new GStandardReportsBussiness();
						// The date comes from the display text at the time this runs, and the org
						// id comes from the logged-in user; the other two arguments are fixed.
						result = jbzbus.getReports(
								tv_time_display.getText().toString(),"",SysEmpuser.getLoginUser().getOrgId()
								,"1");
						
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (myDialog != null)
							myDialog.dismiss();
					}
					Message msg = new Message();
					msg.what = 2;
					msg.obj = result;
					handler.sendMessage(msg);
					
				}
			}.start();

		}

	/**
	 * 关闭对话框进度条
	 */
	public void dismissDialog() {
		// Acts only while the activity is not finishing and the current dialog is showing, so
		// repeated Back presses do nothing extra.
		if (!isFinishing() && this.myDialog != null && myDialog.isShowing()) {
			this.myDialog.dismiss();
		}
	}

	public void yejiLJ() {
		// LinkMovementMethod replaces the scrolling method set by handler, so taps on clickable
		// spans reach their onClick.
		tv_yjtx_show.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tv_yjtx_show.getText();
		// The cast below is guarded; if the text is not Spannable, nothing is rewritten.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv_yjtx_show.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			// The copy keeps the characters, but clearSpans drops every span, including any
			// formatting from fromHtml; only the new MyURLSpans are added back, at their original
			// ranges.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv_yjtx_show.setText(style);
		}
	}

	/**
	 * Stores the href text of an anchor. A tap on "1" opens XqzbzzYjActivity, and any other href
	 * opens XdzbzzbbYjActivity; both receive the extra sign set to "tixing". Being a
	 * ClickableSpan, it is handled in-app instead of being opened as a URL.
	 */
	private class MyURLSpan extends ClickableSpan {
		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			if ("1".equals(mUrl)) {
				Intent intent = new Intent(ShouYeActivity.this,
						XqzbzzYjActivity.class);
				intent.putExtra("sign", "tixing");
				startActivity(intent);
			} else {
				Intent intent = new Intent(ShouYeActivity.this,
						XdzbzzbbYjActivity.class);
				intent.putExtra("sign", "tixing");
				startActivity(intent);
			}
		}
	}

	/**
	 * Reads an asset as text and appends "\n" after every line, including the last. On IOException
	 * it returns whatever was read before the failure.
	 */
	public String getAssetsString(Context context, String fileName) {

		StringBuffer sb = new StringBuffer();

		try {
			AssetManager am = context.getAssets();
			InputStream in = am.open(fileName);

			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			while ((line = reader.readLine()) != null) {
				line += "\n";
				sb.append(line);
			}
			reader.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * Returns dm1/dm2 as a percentage string cut to at most five characters, with no rounding. For
	 * example, "1" over "3" gives 33.33333333333333, cut to "33.33"; "2" over "3" gives "66.66";
	 * "1" over "8" gives "12.5", which is kept as is; "0" over "5" gives "0.0", shown as "0.00".
	 * Non-numeric input throws NumberFormatException.
	 */
	public String String2To(String dm1,String dm2){
		// 百分比，最多截取5个字符
		double dm11=Double.parseDouble(dm1);//返回基本类型的double值 
		double dm22=Double.parseDouble(dm2);//返回基本类型的double值
	    String strNum =String.valueOf(((dm11/dm22)*100));
	    String strNum1=strNum;
	    if("0.0".equals(strNum)){
	    	strNum1="0.00";
	    }else if(strNum.length()>=6){
	    	strNum1=strNum.substring(0,5);
	    }
	   return strNum1;
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Parses the current display text at its fixed yyyy-MM-dd positions to seed the picker, so
		// the text must keep that layout.
		String years = tv_time_display.getText().toString().trim();
		_year=Integer.parseInt((String)years.subSequence(0, 4));
		_month=Integer.parseInt((String) years.subSequence(5, 7))-1;
		_day=Integer.parseInt((String)years.subSequence(8, 10));
		return new DateDialog(ShouYeActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						_year = year;
						_month = monthOfYear;
						_day = dayOfMonth;
						// From this callback on, the picker cannot go past yesterday.
						view.setMaxDate(date.getTime());// 设置最大时间为当前的前一天
						// The chosen parts are checked against yesterday's parts, and each
						// rejecting branch only shows a toast. For example, the same year and
						// month with a day one past _daypd hits the first branch, and a later year
						// with a later month and a day at or before _daypd reaches the fifth
						// branch.
						if (_year == _yearpd && _month == _monthpd
								&& _day > _daypd) {
							// When any of these branches fires, the displayed date stays unchanged.
							Toast.makeText(context,"不能大于当前时间的前一天",Toast.LENGTH_SHORT).show(); 
						} else if (_year > _yearpd && _month > _monthpd
								&& _day > _daypd) {
							Toast.makeText(context,"不能大于当前日期的年月或不能大于当前日期的前一天",Toast.LENGTH_LONG).show(); 
						}else if (_year > _yearpd && _month <= _monthpd&&(_day <= _daypd || _day >= _daypd)) {
							Toast.makeText(context,"不能大于当前日期的年",Toast.LENGTH_LONG).show(); 
						} else if (_year == _yearpd && _month > _monthpd) {
							Toast.makeText(context,"不能大于当前日期的前一天",Toast.LENGTH_LONG).show(); 
						} else if (_year > _yearpd) {
							Toast.makeText(context,"不能大于当前日期的前一天",Toast.LENGTH_LONG).show(); 
						} else {
					// A month index below 9 is shown as 01 to 09, and a day below 10 gets a
					// leading zero; for example, index 2 and day 5 give "-03-05". This keeps the
					// positions onCreateDialog parses. The last two branches print the same
					// unpadded text, for example index 10 and day 21 give "-11-21".
					if (_month < 9 && _day >= 10) {
						tv_time_display.setText(_year + "-" + "0"
								+ (_month + 1) + "-" + _day);
					} else if (_day < 10 && _month >= 9) {
						tv_time_display.setText(_year + "-"
								+ (_month + 1) + "-" + "0"
								+ _day);

					} else if (_day < 10 && _month < 9) {
						tv_time_display.setText(_year + "-" + "0"
								+ (_month + 1) + "-" + "0" + _day);

					} else if (_month == 9 && _day == 10) {
						tv_time_display.setText(_year + "-"
								+ (_month + 1) + "-" + _day);
					} else {
						tv_time_display.setText(_year + "-"
								+ (_month + 1) + "-" + _day);
					}
				}
					}
				}, _year, _month, _day);
	}
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	/**
	 * Preference key holding the date of the last launch; the default "1" read in getDate means no
	 * date was stored yet.
	 */
	private String TIMERECORD = "timeRecord";
	/**
	 * Preference key holding a flag: 0 for a gap of up to one day, 1 for two days, 2 for more; the
	 * same flag goes to XSDermaEntity.
	 */
	private String PIFURECORD = "pifuRecord";
	/**
	 * Day gap from the last getDate call; onPageSelected reads it to choose the button drawables,
	 * and it stays 0 on the first launch.
	 */
	long time = 0;
	
	/**
	 * 判断相差的天数
	 * @param resultTime(带过来的日期)
	 * @return 相差的天数
	 *
	 */
	public long getDate(String resultTime) {
		sp = getSharedPreferences("", MODE_PRIVATE);
		edit = sp.edit();
		SharedPreferences.Editor edit1 = sp.edit();
		// The "1" default marks that no launch date has been stored yet.
		String timese = sp.getString(TIMERECORD, "1");

		Date scDate = null;
		DateFormat df = null;
		// 如果带了日期过来，就以带过来的日期为准
		if (StringUtil.isNullOrEmpty(resultTime)) {
			// 之前没有存储过日期
			if (StringUtil.equals("1", timese)) {
				
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd");
				df = new SimpleDateFormat(
						"yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String dqtime = formatter.format(curDate);
				edit.putString(TIMERECORD, dqtime);
				edit.commit();
				edit1.putInt(PIFURECORD, 0);
				edit1.commit();
				// The flag is read back from preferences, so XSDermaEntity receives the value just
				// committed.
				int istyle = sp.getInt(PIFURECORD, -1);
				XSDermaEntity.setDermaFlag(istyle);
				return 0;
			} else {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd");
				df = new SimpleDateFormat(
						"yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String dqtime = formatter.format(curDate);
				try {
					scDate = df.parse(timese);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The current time includes the time of day while the parsed date is at midnight,
				// and integer division drops the remainder. For example, a stored date two
				// calendar days back, read at 10:00, is 2 days and 10 hours, giving 2 and flag 1.
				time = (curDate.getTime() - scDate.getTime()) / (1000 * 60 * 60 * 24);
				if (time <= 1) {
					edit1.putInt(PIFURECORD, 0);
				} else if (time == 2) {
					edit1.putInt(PIFURECORD, 1);
				} else if (time >= 2) {
					edit1.putInt(PIFURECORD, 2);
				}
				// The stored date is replaced with today, so the next launch measures from this
				// one. The flag just written also goes to XSDermaEntity.
				edit.putString(TIMERECORD, dqtime);
				edit.commit();
				edit1.commit();
				XSDermaEntity.setDermaFlag(sp.getInt(PIFURECORD, -1));
				return time;
			}
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd");
			df = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String dqtime = formatter.format(curDate);
			timese = resultTime;
			try {
				scDate = df.parse(timese);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Same whole-day computation as above: a passed date three days back gives 3, which
			// falls in the branch that sets flag 2.
			time = (curDate.getTime() - scDate.getTime()) / (1000 * 60 * 60 * 24);
			if (time <= 1) {
				XSDermaEntity.setDermaFlag(0);
			} else if (time == 2) {
				XSDermaEntity.setDermaFlag(1);
			} else if (time >= 2) {
				XSDermaEntity.setDermaFlag(2);
			}
			return time;
		}
	}
	
}
