/*
 * Shows a home screen with three buttons that open other activities and a one-page pager that
 * holds performance figures. During setup, getDate counts the whole days since a stored or
 * supplied date, passes a flag of 0, 1 or 2 to XSDermaEntity and keeps the count in the field
 * time. The page listener then uses time to pick the radio button's background. shouYeProcessLogic
 * shows a blocking progress dialog, fetches the figures on a worker thread and posts the
 * ReturnResult to handler, which fills the three text views on the main thread. Those text views
 * live in the inflated pager page, so processLogic must find them before the fetch starts.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.LoginActivity;
import com.evnefen.crm.adapter.ydcfadapter.ShouYeViewPagerAdapter;
import com.evnefen.crm.business.ydcf.shouye.YeJiTXBussiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;
import com.evnefen.crm.entity.ydcf.shouye.YejiTXEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShouYeActivity extends XSBaseActivity {

	private Button btn_attendance;

	private Button btn_serve_record;

	private Button btn_info_search;

	private ProgressDialog myDialog;

	private RadioButton rbYeji;

	private ViewPager yejiViewpager;

	private TextView tv_yjtx_qjbf_show;

	private TextView tv_yjtx_jzbf_show;

	private TextView tv_yjtx_qjjs_show;

	/**
	 * Holds the list from the last successful result; only its first entry is displayed.
	 */
	private ArrayList<YejiTXEntity> listYeJi;

	private SharedPreferences sp;
	private SharedPreferences.Editor edit;

	/**
	 * Preference keys. TIMERECORD stores the last recorded date as yyyy-MM-dd text and reads as
	 * "1" when it has never been written. PIFURECORD stores the 0/1/2 flag.
	 */
	private String TIMERECORD = "timeRecord";
	private String PIFURECORD = "pifuRecord";

	/**
	 * Whole days computed by getDate. It stays 0 when the first-run branch is taken, and the page
	 * listener treats 0 the same as 1.
	 */
	long time = 0;

	private static final int YEJITIXING = 0x01;

	/**
	 * Created on the main thread, so handleMessage runs there and may update views.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case YEJITIXING:

				ReturnResult result = (ReturnResult) msg.obj;

				if (result != null) {

					// A result code of "-2" shows a fixed network message and "-1" shows the
					// server's own message. Any other code is treated as success, with an
					// ArrayList<YejiTXEntity> as the payload.
					if ("-2".equals(result
							.getResultCode())) {

						Toast.makeText(getApplicationContext(),
								getString(R.string.XuShou_WLCS),
								Toast.LENGTH_SHORT).show();
					} else if ("-1".equals(result
							.getResultCode())) {
						Toast.makeText(getApplicationContext(),
								result.getResultMessage(), Toast.LENGTH_SHORT)
								.show();
					} else {
						listYeJi = (ArrayList<YejiTXEntity>) result
								.getResultObject();

						if (listYeJi.size() != 0) {

							// Only the first entry is shown, with 元 appended to the two amounts
							// and 件 to the count.
							tv_yjtx_qjbf_show.setText(listYeJi.get(0).getQJBF()
									+ "元");
							tv_yjtx_qjjs_show.setText(listYeJi.get(0).getQJJS()
									+ "件");
							tv_yjtx_jzbf_show.setText(listYeJi.get(0).getJZBF()
									+ "元");

						} else {
							Toast.makeText(getApplicationContext(),
									getString(R.string.NoticeTS_wushuju),
									Toast.LENGTH_LONG).show();
						}

					}
				} else {
					// A null result means the worker caught an exception, so this toast can follow
					// the worker's own failure toast.
					Toast.makeText(getApplicationContext(),
							getString(R.string.networkException),
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}

	};

	/**
	 * 监听对话框的返回键
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		// Closes the loading dialog on back press. Returning false leaves the key unconsumed, so
		// the dialog's default handling still sees it.
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();

			}
			return false;
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_xcqd:

			Intent intent_qd = new Intent(ShouYeActivity.this,
					LocalRegisterActivity.class);
			startActivity(intent_qd);
			break;

		case R.id.btn_fwjl:

			Intent intent_fu = new Intent(ShouYeActivity.this,
					FuWuRecordActivity.class);
			startActivity(intent_fu);

			break;

		case R.id.btn_xxcx:

			Intent intent = new Intent(ShouYeActivity.this,
					MessageQueryActivity.class);
			startActivity(intent);

			break;

		case R.id.rg_yeji:

			// The pager has a single page, so tapping the radio button always returns to item 0.
			yejiViewpager.setCurrentItem(0);

			break;

		default:
			break;
		}

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.cf_activity_shouye);
	}

	@Override
	protected void findViewById() {

		btn_attendance = (Button) findViewById(R.id.btn_xcqd);
		btn_serve_record = (Button) findViewById(R.id.btn_fwjl);
		btn_info_search = (Button) findViewById(R.id.btn_xxcx);
		yejiViewpager = (ViewPager) findViewById(R.id.yeji_viewpager);
		rbYeji = (RadioButton) findViewById(R.id.rg_yeji);

	}

	@Override
	protected void setListener() {
		btn_attendance.setOnClickListener(this);
		btn_serve_record.setOnClickListener(this);
		btn_info_search.setOnClickListener(this);
		rbYeji.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {

		// When LoginActivity.time_result is non-empty, it replaces the stored date as the start of
		// the day count. This must run before the listener below is called, so that time is
		// already set.
		getDate(LoginActivity.time_result);

		// Inflated without a parent and handed to the pager adapter as its only page.
		View view1 = getLayoutInflater().inflate(
				R.layout.cf_view_yeji_info, null);

		tv_yjtx_qjbf_show = (TextView) view1
				.findViewById(R.id.tv_yjtx_qjbf_show);
		tv_yjtx_qjjs_show = (TextView) view1
				.findViewById(R.id.tv_yjtx_qjjs_show);
		tv_yjtx_jzbf_show = (TextView) view1
				.findViewById(R.id.tv_yjtx_jzbf_show);

		ArrayList<View> views = new ArrayList<View>();
		views.add(view1);

		ShouYeViewPagerAdapter mPagerAdapter = new ShouYeViewPagerAdapter(views);
		yejiViewpager.setAdapter(mPagerAdapter);

		final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {

				switch (position) {
				case 0:
					// Background depends on the day count: 0 or 1 day uses xs_title_left_btn_down,
					// exactly 2 uses the _h variant, and 3 or more uses the _l variant. The text
					// is white in every case.
					if (time <= 1) {
						rbYeji.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.xs_title_left_btn_down));
						rbYeji.setTextColor(getResources()
								.getColor(R.color.white));
					}
					if (time == 2) {
						rbYeji.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.xs_title_left_btn_down_h));
						rbYeji.setTextColor(getResources()
								.getColor(R.color.white));
					}
					if (time > 2) {
						rbYeji.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.xs_title_left_btn_down_l));
						rbYeji.setTextColor(getResources()
								.getColor(R.color.white));
					}
					break;
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		};
		yejiViewpager.setOnPageChangeListener(pageListener);
		// Called directly so the button is styled at start-up, before any page change happens.
		pageListener.onPageSelected(yejiViewpager.getCurrentItem());

		shouYeProcessLogic();

	}

	/**
	 * 显示加载对话框并在后台线程获取业绩信息
	 */
	private void shouYeProcessLogic() {
		myDialog = new ProgressDialog(this);
		myDialog.setTitle(getString(R.string.NoticeTSjjiazai));
		myDialog.setMessage(getString(R.string.NoticeTSqingshaohou));
		// The dialog can't be cancelled by the user directly, so only the key listener or the
		// worker's finally block closes it.
		myDialog.setCancelable(false);
		myDialog.setOnKeyListener(onKeyListener);
		myDialog.show();

		// The network call runs off the main thread, and its result goes back through handler as a
		// YEJITIXING message. That result is null when the call threw.
		new Thread() {

			@Override
			public void run() {

				ReturnResult result = null;

				try {
					YeJiTXBussiness yejiJK = new YeJiTXBussiness();
					result = yejiJK.getYeJiInfo_YDCF();

				} catch (Exception e) {
					// The toast has to be shown on the main thread, so it is posted with
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ShouYeActivity.this, "业绩信息获取失败，请稍后重试！",
									Toast.LENGTH_LONG).show();
						}
					});
					e.printStackTrace();
				} finally {
					if (myDialog != null) {
						myDialog.dismiss();
					}
				}
				Message message = new Message();
				message.what = YEJITIXING;
				message.obj = result;
				handler.sendMessage(message);
			}
		}.start();
	}

	public void dismissDialog() {
		// Skips the dismiss when the activity is finishing or the dialog is absent or already
		// hidden.
		if (!this.isFinishing() && myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}

	/**
	 * 比较当期日期yyyy-MM-dd
	 * 
	 * @param resultTime
	 */
	@SuppressLint("SimpleDateFormat")
	public long getDate(String resultTime) {
		// Return value: the day count, or 0 when the first-run branch is taken.
		long l = 0;

		sp = getSharedPreferences("", Context.MODE_PRIVATE);
		edit = sp.edit();
		SharedPreferences.Editor edit = sp.edit();

		// The default "1" marks that no date has been stored yet.
		String timese = sp.getString(TIMERECORD, "1");

		if (StringUtil.isNullOrEmpty(resultTime)) {

			// First run: stores today's date and flag 0, then reads the flag back and passes it
			// on. The field time is not touched.
			if (StringUtil.equals("1", timese)) {

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				new SimpleDateFormat("yyyy-MM-dd");

				String dqtime = null;
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

				dqtime = formatter.format(curDate);

				edit.putString(TIMERECORD, dqtime);
				edit.putInt(PIFURECORD, 0);
				edit.commit();

				int istyle = sp.getInt(PIFURECORD, -1);
				XSDermaEntity.setDermaFlag(istyle);

			} else {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

				String dqtime = null;
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

				dqtime = formatter.format(curDate);

				Date scDate = null;
				try {
					scDate = df.parse(timese);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Dividing by 86400000, the milliseconds in a day, truncates to whole days. The
				// parsed date is midnight while curDate includes the time of day. For example, a
				// date stored three days ago, read at 15:00 today, gives 3 days 15 hours, which
				// truncates to 3 and selects flag 2.
				time = (curDate.getTime() - scDate.getTime()) / 86400000L;

				// 0 or 1 day gives flag 0, exactly 2 days gives 1, and more than 2 gives 2.
				if (time <= 1) {

					edit.putInt(PIFURECORD, 0);

				} else if (time == 2) {

					edit.putInt(PIFURECORD, 1);

				} else if (time >= 2) {

					edit.putInt(PIFURECORD, 2);

				}

				// Today's date replaces the stored one, so another call on the same day counts 0
				// days.
				edit.putString(TIMERECORD, dqtime);
				edit.commit();

				XSDermaEntity.setDermaFlag(sp.getInt(PIFURECORD, -1));

				l = time;
			}

		} else {

			// Supplied-date path: uses the same day count and flag mapping, but writes nothing to
			// preferences, so the stored date stays as it was.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

			formatter.format(curDate);

			timese = resultTime;

			Date scDate = null;
			try {
				scDate = df.parse(timese);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			time = (curDate.getTime() - scDate.getTime()) / 86400000L;

			if (time <= 1) {

				XSDermaEntity.setDermaFlag(0);

			} else if (time == 2) {

				XSDermaEntity.setDermaFlag(1);

			} else if (time >= 2) {

				XSDermaEntity.setDermaFlag(2);

			}

			l = time;
		}

		return l;

	}

}
