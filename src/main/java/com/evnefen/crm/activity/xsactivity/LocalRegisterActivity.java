/*
 * Shows a check-in screen for the current user. On start it requests the server time and the
 * user's check-in list on worker threads, and starts a location client whose listener fills in the
 * address. Each worker wraps its result in a ReturnResult and sends it to the handler: what 1 for
 * adding a record, 2 for the list and 3 for the time. An exception becomes code "-9". The handler
 * updates the views on the main thread. The check-in button needs addressStr from the listener and
 * sends sysTime from the time request, which may still be null if that request has not returned.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.RegisterListAdapter;
import com.evnefen.crm.business.xs.shouye.AddRegisterBusiness;
import com.evnefen.crm.business.xs.shouye.RegisterSysTimeBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.shouye.SearchRegisterEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 本地签到
 */
public class LocalRegisterActivity extends XSBaseActivity {

	private TextView et_shijian;// 时间
	private TextView et_dizhi;// 地址
	private ImageView img_jiantou;// 返回
	private Button btn_upload;// 签到
	private Button btn_refresh;// 刷新
	private String sysTime;
	private ListView register_listview;
	private String addressStr;
	// 百度地图及定位
	private LocationClient locationClient = null;
	private BDLocationListener locationListener;
	private List<SearchRegisterEntity> userSignList = new ArrayList<SearchRegisterEntity>();
	private ProgressDialog dialog;
	/**
	 * Time in milliseconds of the last accepted check-in click, used to ignore repeated taps.
	 */
	private Long firstClickTime = 0L;
	private RegisterListAdapter adapter;
	private static final int UPDATE_TIME = 5000;
	private Timer timer;
	private int isShowToast = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_jiantou:
				back();
				break;
			case R.id.btn_save:
				// 签到
				long ltmp = System.currentTimeMillis();
				// Debounce: after an accepted click at 10,000 ms, a click at 11,500 ms gives 1,500
				// < 2,000 and is ignored. firstClickTime moves forward only when a click is
				// accepted.
				if (ltmp - firstClickTime >= 2000) {
					firstClickTime = ltmp;
					// addressStr is set only by the location listener, so checking in fails until
					// a usable network or GPS fix has arrived.
					if (StringUtil.isNullOrEmpty(addressStr)) {
						Toast.makeText(context, "签到失败", Toast.LENGTH_SHORT).show();
						return;
					}
					addRegisterRecord();
				}
				break;
			case R.id.btn_refresh:
				// 刷新
				RegisterPositionStart();
				locationClient.start();
				// 获取服务器时间
				getServiceTime();
				break;
		}

	}

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.xs_local_register);
	}

	@Override
	protected void findViewById() {
		btn_upload = (Button) findViewById(R.id.btn_save);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		et_dizhi = (TextView) findViewById(R.id.et_dizhi);
		et_shijian = (TextView) findViewById(R.id.et_shijian);
		register_listview = (ListView) findViewById(R.id.lv_xcqd_info);
		img_jiantou = (ImageView) findViewById(R.id.img_jiantou);

		locationClient = new LocationClient(this);
	}

	@Override
	protected void setListener() {
		btn_upload.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		img_jiantou.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// 获取服务器时间
		getServiceTime();
		// 查询签到记录
		searchSignRecord(1);

		RegisterPositionStart();
		locationClient.start();
	}

	/**
	 * Configures high-accuracy positioning with bd09ll coordinates and address lookup, then
	 * replaces any earlier listener. This keeps repeated refreshes from stacking several listeners
	 * on one client.
	 */
	private void RegisterPositionStart() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 设置坐标类型
		option.setCoorType("bd09ll");
		option.setProdName("FUWUJILU");
		option.setIsNeedAddress(true);

		locationClient.setLocOption(option);
		if (locationListener != null) {
			locationClient.unRegisterLocationListener(locationListener);
		}
		locationListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(final BDLocation location) {
				// Receive Location
				if (location == null) {
					Toast.makeText(context, "签到失败", Toast.LENGTH_SHORT).show();
				} else {
					// The address is taken only from network or GPS fixes. Other fix types keep
					// the previous addressStr, which may be null.
					if (location.getLocType() == BDLocation.TypeNetWorkLocation
							|| location.getLocType() == BDLocation.TypeGpsLocation) {
						// 获取汉字地址
						addressStr = location.getAddrStr();
					}
					// 判断地址为空
					if (StringUtil.isNullOrEmpty(addressStr)) {
						// Returns without stopping the client, so it is left running.
						Toast.makeText(context, "签到失败", Toast.LENGTH_SHORT).show();
						return;
					} else {
						// 设置签到地址
						et_dizhi.setText(addressStr);
						// Tapping the address shows the whole string in a long toast.
						et_dizhi.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Toast.makeText(context, addressStr, Toast.LENGTH_LONG)
										.show();
							}
						});
						// Stops positioning once an address is shown; the refresh button restarts
						// it.
						locationClient.stop();
					}
				}
			}
		};
		locationClient.registerLocationListener(locationListener);
	}

	// 增加记录
	private void addRegisterRecord() {

		// The network call runs off the main thread; its result reaches the handler as what 1.
		new Thread() {
			public void run() {

				ReturnResult result = null;
				try {
					AddRegisterBusiness addRegister = new AddRegisterBusiness(LocalRegisterActivity.this);
					// Sends the address text from the view, which the listener sets from
					// addressStr. sysTime is null if the time request has not yet succeeded.
					result = addRegister.AddRegisterRecord(
							et_dizhi.getText().toString(), sysTime);
				} catch (Exception e) {
					// Any exception becomes code "-9" carrying its message, so the handler shows
					// it as a toast.
					result = new ReturnResult("-9", e
							.getMessage(), null);
				}

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 查询签到记录
	 * 1表示：无数据时提示
	 */
	public void searchSignRecord(final int index) {
		// A new dialog is built on every call, and the field always points at the newest one.
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		// The worker keeps this call's own dialog, so it dismisses the dialog it showed even if a
		// later call has replaced the field.
		final ProgressDialog shownDialog = dialog;
		new Thread() {

			@Override
			public void run() {
				ReturnResult result = null;
				try {
					AddRegisterBusiness searchBusiness = new AddRegisterBusiness(LocalRegisterActivity.this);
					result = searchBusiness.getRegisterRecord();
				} catch (Exception e) {
					result = new ReturnResult("-9", e
							.getMessage(), null);
				} finally {
					// The finally block makes sure the dialog is dismissed even when the request
					// throws.
					shownDialog.dismiss();
				}

				Message mess = new Message();
				// Carried in the message, so the handler reads this call's flag.
				mess.arg1 = index;
				mess.what = 2;
				mess.obj = result;
				handler.sendMessage(mess);
			}
		}.start();
	}

	/**
	 * 获取签到时间
	 */
	private void getServiceTime() {
		// Fetches the server time that is shown and sent with each check-in; its result arrives as
		// what 3.
		new Thread() {
			public void run() {
				ReturnResult result = null;
				try {
					RegisterSysTimeBusiness signBuss = new RegisterSysTimeBusiness();
					result = signBuss.getSysTime();
				} catch (Exception e) {
					result = new ReturnResult("-9", e
							.getMessage(), null);
				}
				Message mess = new Message();
				mess.what = 3;
				mess.obj = result;
				handler.sendMessage(mess);
			}
		}.start();
	}

	/**
	 * Created as a field of the activity, so its messages are handled on the main thread. In every
	 * case "-1" shows the server message, "-9" shows the exception message and "0" means success.
	 * Case 4 handles a delete result; this handler is also given to the list adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					ReturnResult rr = (ReturnResult) msg.obj;
					if ("-1".equals(rr.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this, rr.ResultMessage,
								Toast.LENGTH_LONG).show();
					} else if ("-2".equals(rr.ResultCode)) {

						// For adding a record, "-2" runs the network check instead of showing the
						// timeout toast used by the other cases.
						getNetworkDetector();
					} else if ("-9".equals(rr.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this, rr.getResultMessage(),
								Toast.LENGTH_LONG).show();
					} else if ("0".equals(rr.ResultCode)) {
						String flag = (String) rr.getResultObject();
						// Only a result object equal to "1" counts as a successful check-in. Null,
						// empty or any other value shows the failure message.
						if (StringUtil.isNullOrEmpty(flag) || !"1".equals(flag)) {
							Toast.makeText(LocalRegisterActivity.this,
									R.string.user_sign_info_create_failure,
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(LocalRegisterActivity.this,
									R.string.user_sign_info_create_success,
									Toast.LENGTH_LONG).show();

							// 重新获取服务器签到数据
							searchSignRecord(0);
						}
					}
					break;
				case 2:
					ReturnResult rr1 = (ReturnResult) msg.obj;
					if ("-1".equals(rr1.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this, rr1.ResultMessage,
								Toast.LENGTH_LONG).show();
					} else if ("-2".equals(rr1.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this, getString(R.string.string_warning_timeout),Toast.LENGTH_LONG).show();
					} else if ("-9".equals(rr1.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this, rr1.getResultMessage(),
								Toast.LENGTH_LONG).show();
					} else if ("0".equals(rr1.ResultCode)) {
						// The current adapter holds this old list, so clearing it empties what is
						// shown. When the new result is empty, the notifyDataSetChanged call below
						// then displays an empty list.
						if (userSignList != null) {
							userSignList.clear();
						}
						if (rr1.getResultObject() != null) {
							userSignList = (List<SearchRegisterEntity>) rr1.getResultObject();
							if (userSignList == null
									|| userSignList.size() == 0) {

								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								// Only the first load passes 1. Reloads after an add or a delete
								// pass 0 and skip the "无数据" toast.
								if (msg.arg1 == 1) {
									Toast.makeText(LocalRegisterActivity.this, "无数据",
											Toast.LENGTH_LONG).show();
								}
							} else {
								// 添加自定义适配
								adapter = new RegisterListAdapter(
										LocalRegisterActivity.this, userSignList,
										handler);
								// A non-empty result gets a new adapter bound to the new list.
								register_listview.setAdapter(adapter);

							}
						}
					}
					break;
				case 3:
					ReturnResult rr3 = (ReturnResult) msg.obj;
					if ("-1".equals(rr3.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this, rr3.ResultMessage,
								Toast.LENGTH_LONG).show();
					} else if ("-2".equals(rr3.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this,
								getString(R.string.string_warning_timeout),
								Toast.LENGTH_LONG).show();
					} else if ("-9".equals(rr3.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this, rr3.getResultMessage(),
								Toast.LENGTH_LONG).show();
					} else if ("0".equals(rr3.ResultCode)) {
						// sysTime is stored before it is checked, so an empty value replaces an
						// earlier good one.
						sysTime = (String) rr3.getResultObject();
						if (StringUtil.isNullOrEmpty(sysTime)) {
							Toast.makeText(LocalRegisterActivity.this,
									R.string.user_sign_check_systime_error,
									Toast.LENGTH_LONG).show();
						} else {
							try {
								//签到时间
								et_shijian.setText(FuWuRecordActivity.strToDate(sysTime));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							et_shijian.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// Tapping the time shows the raw server string.
									Toast.makeText(context, sysTime, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
					break;
				case 4:
					ReturnResult rr4 = (ReturnResult) msg.obj;
					if ("-1".equals(rr4.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this, rr4.ResultMessage,
								Toast.LENGTH_LONG).show();
					} else if ("-2".equals(rr4.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this,
								getString(R.string.string_warning_timeout),
								Toast.LENGTH_LONG).show();
					} else if ("-9".equals(rr4.ResultCode)) {
						Toast.makeText(LocalRegisterActivity.this, rr4.getResultMessage(),
								Toast.LENGTH_LONG).show();
					} else if ("0".equals(rr4.ResultCode)) {
						String flag = (String) rr4.getResultObject();
						// Only "1" counts as a successful delete, and only then is the list
						// reloaded.
						if ("1".equals(flag)) {
							Toast.makeText(LocalRegisterActivity.this, "删除成功",
									Toast.LENGTH_LONG).show();
							// 重新获取服务器签到数据
							searchSignRecord(0);
						} else {
							Toast.makeText(LocalRegisterActivity.this, "删除失败",
									Toast.LENGTH_LONG).show();
						}
					}
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// 取消定时器
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (locationClient != null) {
			// Unregisters and stops the client before super.onDestroy so no location callback
			// reaches a destroyed activity.
			if (locationListener != null) {
				locationClient.unRegisterLocationListener(locationListener);
			}
			locationClient.stop();
		}

		super.onDestroy();
	}

	// 退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press finishes the screen. Repeats from holding the key
		// go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 返回
	private void back() {
		finish();
	}

	// 判断网络是否可以使用
	private void getNetworkDetector() {
		boolean networkState = SrxUtil.networkDetector(this);
		// The dialog appears only when the network check reports no connection; otherwise nothing
		// is shown.
		if (!networkState) {
			new AlertDialog.Builder(this)
					.setCancelable(false)
					.setIcon(R.drawable.delete_warning)
					.setTitle(
							Messages.getStringById(R.string.login_chknet_mykywl))
					.setMessage(
							Messages.getStringById(R.string.login_chknet_qkqwllj))
					.setPositiveButton(getString(R.string.string_confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									Intent intent;

									// On API levels above 10 this opens the standard Wi-Fi
									// settings action. Older levels name the WirelessSettings
									// component directly.
									if (Build.VERSION.SDK_INT > 10) {
										intent = new Intent(
												Settings.ACTION_WIFI_SETTINGS);
									} else {
										intent = new Intent();
										ComponentName component = new ComponentName(
												"com.android.settings",
												"com.android.settings.WirelessSettings");

										intent.setComponent(component);
										intent.setAction("android.intent.action.VIEW");
									}
									startActivity(intent);
								}
							})
					.setNegativeButton(
							Messages.getStringById(R.string.string_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.cancel();
								}
							}).create().show();
		}
	}

}
