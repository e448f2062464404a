/*
 * Runs the employee sign-in screen: it shows the server time, lists past sign-ins for a chosen
 * period and records a new sign-in at the current position. Each network call runs on a worker
 * thread and posts a ReturnResult to the main-thread handler with a code in what: 1 for the time,
 * 2 for the list and 3 for a new sign-in. A timer refreshes the time every 30 seconds until
 * onDestroy cancels it. Signing starts BaiduMapService, polls its static fields for a position,
 * stops the service and sends the record. On success it reloads the list.
 */
package com.evnefen.crm.activity.gractivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.BaseActivity;
import com.evnefen.crm.adapter.gradapter.UserSignAdapter;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.usersign.UserSignBussiness;
import com.evnefen.crm.entity.usersign.UserLocationEntity;
import com.evnefen.crm.service.BaiduMapService;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 员工签到<br>
 *
 *
 */
public class UserSignActivity extends BaseActivity {
	// 签到按钮
	private Button btnSign;
	// 时间显示
	private TextView tvDateTime;
	// 查询方式选择
	private RadioGroup rgSignSearch;
	private ListView lvUserSign;
	/**
	 * Rebuilt by the handler on each successful list load. It is null until the first load
	 * finishes.
	 */
	private UserSignAdapter adapter;
	private Button btnCheckSign;

	/**
	 * Replaced by each getSignRecord call.
	 */
	private ProgressDialog dialog;
	// 查询条件
	private String searchKey = "0";

	/**
	 * Starts empty and is replaced by the list object returned from the server on each successful
	 * load.
	 */
	private List<UserLocationEntity> userSignList = new ArrayList<UserLocationEntity>();
	// 百度服务
	private Intent bdServiceIntent;

	// 定时请求服务器时间
	private Timer timer;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_user_sign);

	}

	@Override
	protected void findViewById() {
		btnSign = (Button) this.findViewById(R.id.btn_user_sign);
		rgSignSearch = (RadioGroup) this.findViewById(R.id.rg_user_sign_search);
		lvUserSign = (ListView) this.findViewById(R.id.lv_user_sign);
		tvDateTime = (TextView) this.findViewById(R.id.tv_user_sign_date);
		btnCheckSign = (Button) this.findViewById(R.id.btn_check_sign);
	}

	@Override
	protected void setListener() {
		btnSign.setOnClickListener(this);
		btnCheckSign.setOnClickListener(this);
		rgSignSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the period buttons to searchKey: "0" today, "1" seven days, "2" thirty
				// days. An unknown id leaves the key unchanged but still reloads the list.
				switch (checkedId) {
				case R.id.rb_today:
					searchKey = "0";
					break;
				case R.id.rb_seven_day:
					searchKey = "1";
					break;
				case R.id.rb_thirty_day:
					searchKey = "2";
					break;
				default:
					break;
				}
				// 刷新签到数据
				getSignRecord();
			}

		});
	}

	@Override
	protected void processLogic() {
		// 职务为032时不显示查看签到按钮
		if ("032".equals(SysEmpuser.getLoginUser().getJobName())) {
			// Only the job name "032" hides the button; every other job name, including null,
			// leaves it visible.
			this.btnCheckSign.setVisibility(View.GONE);
		}
		// 获取系统时间
		new Thread() {
			@Override
			public void run() {
				// Fetches the time once at once, because the timer's first run only comes 30
				// seconds later.
				getServiceTime();
			}
		}.start();
		// 获取员工签到记录
		getSignRecord();
		// 定时刷新系统时间
		timer = new Timer();
		// The first run is after 30000 ms, then every 30000 ms on the Timer's own thread.
		// getServiceTime therefore reaches the UI only through the handler.
		timer.schedule(task, 30000, 30000);

	}

	// 当按钮被点击时执行此方法
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_user_sign:
			// 添加签到记录
			saveLocation();
			break;
		case R.id.btn_check_sign:
			// 查看签到位置
			Intent intent = new Intent(this, CheckSignActivity.class);
			// There is no break here; control falls into default, which only breaks.
			this.startActivity(intent);
		default:
			break;
		}
	}

	// 获取服务器系统时间
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// Runs on the timer thread; the same task object is scheduled once in processLogic.
			getServiceTime();
		}
	};

	/**
	 * 保存用户坐标位置
	 */
	private void saveLocation() {
		// 防止重新签到
		btnSign.setEnabled(false);
		// Kept in a field so the worker thread can stop the same service it started.
		bdServiceIntent = new Intent(this, BaiduMapService.class);
		// 启动百度定位服务
		this.startService(bdServiceIntent);

		new Thread() {
			@Override
			public void run() {
				String addressStr = "";
				String longitude = "";
				String latitude = "";
				// Polls at most 6 times, one second apart. For example, if the service has
				// coordinates and an address after the third sleep, the loop exits after about 3
				// seconds; otherwise it gives up after about 6.
				for (int i = 0; i < 6; i++) {
					try {
						// The sleep comes first, so even a position that is already known waits
						// one second. An interrupt is only logged and the next try follows.
						sleep(1000);
						// 获取百度地图坐标
						addressStr = BaiduMapService.address;
						// 经度
						longitude = BaiduMapService.longitude;
						// 纬度
						latitude = BaiduMapService.latitude;
						// Accepts the reading only when longitude, latitude and address are all
						// non-empty and neither coordinate is the text "4.9E-324".
						if (!StringUtil.isNullOrEmpty(longitude) && !StringUtil.isNullOrEmpty(latitude)
								&& !"4.9E-324".equals(longitude) && !"4.9E-324".equals(latitude)
								&& !StringUtil.isNullOrEmpty(addressStr)) {
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// 关闭百度定位服务
				stopService(bdServiceIntent);
				ReturnResult result;
				// 未取得地址视为定位失败
				if (StringUtil.isNullOrEmpty(addressStr)) {
					result = new ReturnResult("-9", "网络连接异常，定位失败！", null);
				} else {
					try {
						UserSignBussiness signBuss = new UserSignBussiness();
						result = signBuss.createSignRecord(addressStr, longitude, latitude);
					} catch (Exception e) {
						// Any exception becomes a "-9" result carrying its message, so the handler
						// always gets a ReturnResult and re-enables the button.
						result = new ReturnResult("-9", e.getMessage(), null);
					}
				}
				// 创建消息对象
				Message msg = new Message();
				// 为消息对象的用户指定整型代号
				msg.what = 3;
				// 添加消息内容
				msg.obj = result;
				// 发送消息到Handler
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 获取服务器系统时间<br>
	 */
	private void getServiceTime() {
		// Called from the one-off thread and from the timer thread, never from the main thread in
		// this class, so the blocking call is allowed.
		ReturnResult result;
		try {
			UserSignBussiness signBuss = new UserSignBussiness();
			result = signBuss.getSysTime();
		} catch (Exception e) {
			result = new ReturnResult("-9", e.getMessage(), null);
		}
		// 创建消息对象
		Message mess = new Message();
		// 为消息对象的用户指定整型代号
		mess.what = 1;
		// 添加消息内容
		mess.obj = result;
		// 发送消息到Handler
		handler.sendMessage(mess);
	}

	/**
	 * 获取签到列表<br>
	 */
	private void getSignRecord() {
		// A new dialog replaces the field on each call. The worker dismisses the instance created
		// here.
		this.dialog = new ProgressDialog(this);
		final ProgressDialog loadingDialog = this.dialog;
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		// The user may cancel the dialog by hand; the query keeps running and still posts its
		// result.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		new Thread() {
			ReturnResult result;

			@Override
			public void run() {
				try {
					UserSignBussiness signBuss = new UserSignBussiness();
					// searchKey is read when the worker runs, so a quick second period change may
					// already apply to an earlier request.
					result = signBuss.getSignRecord(searchKey);
				} catch (Exception e) {
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					// Dismissed in finally so the dialog closes on both success and exception,
					// before the result is posted.
					loadingDialog.dismiss();
				}
				// 创建消息对象
				Message mess = new Message();
				// 为消息对象的用户指定整型代号
				mess.what = 2;
				// 添加消息内容
				mess.obj = result;
				// 发送消息到Handler
				handler.sendMessage(mess);
			}
		}.start();
	}

	/**
	 * Built during construction on the main thread, so handleMessage can touch views. For each
	 * code, "-1" shows the server message, "-2" the timeout text, "-9" the local error message and
	 * "0" the data; any other code is ignored.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ReturnResult systimeResult = (ReturnResult) msg.obj;
				if ("-1".equals(systimeResult.ResultCode)) {
					Toast.makeText(UserSignActivity.this, systimeResult.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(systimeResult.ResultCode)) {
					Toast.makeText(UserSignActivity.this, getString(R.string.string_warning_timeout),
							Toast.LENGTH_LONG).show();
				} else if ("-9".equals(systimeResult.ResultCode)) {
					Toast.makeText(UserSignActivity.this, systimeResult.getResultMessage(), Toast.LENGTH_LONG).show();
				} else if ("0".equals(systimeResult.ResultCode)) {
					String sysTime = (String) systimeResult.getResultObject();
					// A "0" result with an empty time still counts as an error to the user.
					if (StringUtil.isNullOrEmpty(sysTime)) {
						Toast.makeText(UserSignActivity.this, R.string.user_sign_check_systime_error, Toast.LENGTH_LONG)
								.show();
					} else {
						tvDateTime.setText(sysTime);
					}
				}
				break;
			case 2:
				ReturnResult result = (ReturnResult) msg.obj;
				if ("-1".equals(result.ResultCode)) {
					Toast.makeText(UserSignActivity.this, result.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(UserSignActivity.this, getString(R.string.string_warning_timeout), Toast.LENGTH_SHORT)
							.show();
				} else if ("-9".equals(result.ResultCode)) {
					Toast.makeText(UserSignActivity.this, result.getResultMessage(), Toast.LENGTH_SHORT).show();
				} else if ("0".equals(result.ResultCode)) {
					// Clearing also empties the list held by the current adapter, and rebinding it
					// makes the old rows disappear before the new data is bound.
					if (userSignList != null) {
						userSignList.clear();
						lvUserSign.setAdapter(adapter);
					}
					// A null result object leaves the list empty and shows no message.
					if (result.getResultObject() != null) {
						userSignList = (List<UserLocationEntity>) result.getResultObject();
						adapter = new UserSignAdapter(UserSignActivity.this, userSignList);
						lvUserSign.setAdapter(adapter);
						if (userSignList == null || userSignList.size() == 0) {
							Toast.makeText(UserSignActivity.this, R.string.string_warning_nodata, Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
				break;
			case 3:
				// Re-enabled before the result is checked, so every outcome allows another try.
				btnSign.setEnabled(true);
				// 创建签到信息返回结果
				ReturnResult createResult = (ReturnResult) msg.obj;
				if ("-1".equals(createResult.ResultCode)) {
					Toast.makeText(UserSignActivity.this, createResult.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(createResult.ResultCode)) {
					Toast.makeText(UserSignActivity.this, getString(R.string.string_warning_timeout),
							Toast.LENGTH_LONG).show();
				} else if ("-9".equals(createResult.ResultCode)) {
					Toast.makeText(UserSignActivity.this, createResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(createResult.ResultCode)) {
					String flag = (String) createResult.getResultObject();
					// Only a result object equal to "0" counts as created. For example, code "0"
					// with object "1", or with null, shows the failure text and does not reload.
					if (StringUtil.isNullOrEmpty(flag) || !"0".equals(flag)) {
						Toast.makeText(UserSignActivity.this, R.string.user_sign_info_create_failure,
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(UserSignActivity.this, R.string.user_sign_info_create_success,
								Toast.LENGTH_LONG).show();
						getSignRecord();
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Cancelling stops future time refreshes only; threads already started still run and post
		// to the handler.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacting only when the repeat count is 0 means holding the key opens one dialog.
		// Returning true stops the default back action from closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出提示框
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.main_exit_confirm));
		builder.setTitle(getString(R.string.string_dialog_tip));
		builder.setPositiveButton(getString(R.string.string_confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 注销当前用户
				SysEmpuser.logOff();
				// Confirming logs the user off and then kills the whole process, not just this
				// screen.
				dialog.dismiss();
				// 关闭进程
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

		builder.setNegativeButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

}
