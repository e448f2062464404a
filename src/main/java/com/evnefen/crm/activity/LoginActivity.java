/*
 * Runs the login screen: it may play a themed intro video, takes a user name and password, signs
 * in on a worker thread and then opens a main screen. processLogic restores the saved user name,
 * fills the network spinner, works out the skin flag with getDate and may finish when the signing
 * key does not match; onStart picks the video from that flag. A login click leads to AutoLogin,
 * which posts its outcome to handler on the main thread, and from there to varLoginIsOk,
 * isfPWDFunction and startMain. The preferences editor `edit` made by getDate in processLogic is
 * committed by AutoLogin, so processLogic must run before any login.
 */
package com.evnefen.crm.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.XSMainActivity;
import com.evnefen.crm.activity.ydcfactivity.CFMainActivity;
import com.evnefen.crm.business.sys.ModuleBussiness;
import com.evnefen.crm.business.sys.SoftUpdateBusiness;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.sys.UpdatePassWordBussiness;
import com.evnefen.crm.entity.view.XSOpenAnimationVideoView;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.SystemConfig;
import com.evnefen.crm.util.service.CallServiceUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LoginActivity extends XSBaseActivity{
	
	/**
	 * Server time text taken from the login result's ResultObject; it is passed to getDate to
	 * recompute the skin flag.
	 */
	public static String time_result;
	/**
	 * Code id of the network item chosen at login; the update dialog compares it with the NW code
	 * to pick a download address.
	 */
	public static String sLinkType="2";// 默认连接类型
	
	// handler消息类型
	protected static final int LOGIN_INFO = 11;
	/**
	 * Sent when the server's version number is higher than the installed one; the login result
	 * message is then not sent.
	 */
	protected static final int SOFTUPDATE = 12;
	/**
	 * Carries the ReturnResult of the password change made from the first-login dialog.
	 */
	protected static final int ISFPWD = 13;

	private EditText et_username, et_password;
	private Button iv_login;// 登录按钮
	private Spinner spnet;
	private CheckBox cbsavelogin;
	private ArrayAdapter<SysCode> sp_net_adapter;
	private List<SysCode> sp_net_list;
	private ProgressDialog dialog;// 进度条
	private SharedPreferences spUserName; //用户名
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private RelativeLayout rl_background;
	private XSOpenAnimationVideoView videoView;// 视频
	private View video_layout, login_layout;// 视频布局,登录布局
	private DisplayMetrics dm;
	private RelativeLayout lay;
	private TextView textview;
	private boolean isPlayAnimation;// 是否播放动画
	private String TIMERECORD = "timeRecord";// 获取本机时间
	private String PIFURECORD = "pifuRecord";// 获取皮肤数值
	/**
	 * -1 means nothing is paused; onPause stores the play position here and onResume uses it only
	 * as a sign to start the video again.
	 */
	private int seekTo = -1;// 暂停视频
	
	/**
	 * Filled by the password dialog in order: old password, new password, second new password,
	 * then passed whole to UpdatePwd.
	 */
	private List<String> slist=new ArrayList<String>();
	/**
	 * Key text taken from this app's signing certificate in processLogic and compared with
	 * SystemConfig.xs_publickey.
	 */
	public static String publickey="";//当前app签名公钥
	/**
	 * While false, AutoLogin hashes the typed password before sending it.
	 */
	public boolean IsCipher=false;// 是否已是密文(true表示是密文;false表示否)

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_login);
		// 添加视频
		isPlayAnimation = true;
		// The overlay goes on the window content root, so the skip text sits above act_login at
		// the bottom right with 30px margins.
		lay = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 30, 30);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textview = new TextView(context);
		textview.setText("跳过动画");
		textview.setPadding(20, 20, 20, 20);
		// Kept hidden until onStart starts the animation.
		textview.setVisibility(View.GONE);
		lay.addView(textview, lp);
		ViewGroup vroot = (ViewGroup) getWindow().getDecorView()
				.findViewById(android.R.id.content);
		vroot.addView(lay);
		// Screen size read here is later given to videoView.setArea so the video fills the
		// display.
		dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skipping makes the same three visibility changes as the completion listener in
				// onStart, so either way ends on the login form.
				videoView.stopPlayback();
				video_layout.setVisibility(View.GONE);
				login_layout.setVisibility(View.VISIBLE);
				textview.setVisibility(View.GONE);
			}
		});

	}

	@Override
	protected void findViewById() {
		et_username = (EditText) this.findViewById(R.id.et_username);
		et_password = (EditText) this.findViewById(R.id.et_password);
		iv_login = (Button) this.findViewById(R.id.iv_login);
		spnet = (Spinner) this.findViewById(R.id.sp_net);
		cbsavelogin = (CheckBox) this.findViewById(R.id.cb_savelogin);
		rl_background=(RelativeLayout)findViewById(R.id.rl_background);

		// 视频
		videoView = (XSOpenAnimationVideoView) findViewById(R.id.open_animation_video);
		video_layout = findViewById(R.id.video_layout);
		login_layout = findViewById(R.id.login_layout);

	}



	@Override
	protected void setListener() {
		iv_login.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		
		// Set at the start of processLogic, before any other code in this screen calls Messages.
		Messages.context=this;
		
		//读取保存的用户名
		spUserName=getSharedPreferences("userInfo", MODE_PRIVATE);
		et_username.setText(spUserName.getString("et_username", ""));
		et_password.setText("");
		
		// The spinner must have items before a login, because AutoLogin casts its selected item to
		// SysCode.
		addView(spnet);

		// 记录第一次使用此皮肤时间
		getDate("");
		// 启动时验证签名公钥，不一致则退出
		if (SystemConfig.ISCOMPARATIVE_PUBLICKEY)
		{
			// The check only runs when ISCOMPARATIVE_PUBLICKEY is set; the screen finishes when
			// the key text is empty or null or differs from the configured value.
			publickey=getPublicKey(getSign(this));
			if(!StringUtil.isNullOrEmpty(publickey))
			{
				if(!publickey.equals(SystemConfig.xs_publickey))
				{
					finish();
				}
			}
			else
			{
				finish();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// isPlayAnimation is cleared on the first run, so the video plays at most once per
		// activity instance, and only when the starting intent has no "flag" extra.
		runOnUiThread(new Runnable() {
			public void run() {
				String flag = getIntent().getStringExtra("flag");
				if (StringUtil.isNullOrEmpty(flag) && isPlayAnimation) {
					// 用户首次登陆播放动画
					isPlayAnimation = false;
					video_layout.setVisibility(View.VISIBLE);
					login_layout.setVisibility(View.GONE);
					textview.setVisibility(View.VISIBLE);
					videoView.setArea(dm.widthPixels, dm.heightPixels);
					// 添加动画
					if (XSDermaEntity.PIFUFLAG == 0) {
						videoView.setVideoURI(Uri.parse("android.resource://"
								+ getPackageName() + "/" + R.raw.sunshine_animation));
					} else if (XSDermaEntity.PIFUFLAG == 1) {
						videoView.setVideoURI(Uri.parse("android.resource://"
								+ getPackageName() + "/" + R.raw.dusk_animation));
					} else if (XSDermaEntity.PIFUFLAG == 2) {
						videoView.setVideoURI(Uri.parse("android.resource://"
								+ getPackageName() + "/" + R.raw.thunderstorm_animation));
					}
					videoView.start();
				}
			}
		});

		// When the video ends, the login form is shown and the skip text is hidden.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// 视频播放结束
				video_layout.setVisibility(View.GONE);
				login_layout.setVisibility(View.VISIBLE);
				textview.setVisibility(View.GONE);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only restarts when onPause recorded a position, then clears the marker.
		if (seekTo != -1) {
			videoView.start();
			seekTo = -1;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null && videoView.isPlaying()) {
			seekTo = videoView.getCurrentPosition();
			videoView.pause();
		}
	}



	/**
	 * 设置网络下拉选项
	 * 
	 * @param sp
	 */
	private void addView(Spinner sp) {
		// System_project_flag "0" lists LinkType values; any other value lists eLinkType. Each
		// value becomes a SysCode whose desc is its toString and whose id is its numeric code,
		// which AutoLogin parses back to an int.
		if("0".equals(SystemConfig.System_project_flag))
		{
			SystemConfig.LinkType list[] = SystemConfig.LinkType.values();
			sp_net_list = new ArrayList<SysCode>();
			for (int i = 0; i < list.length; i++) {
				SysCode sys = new SysCode();
				sys.setCodeDesc(list[i].toString());
				sys.setCodeId(String.valueOf(list[i].getCode()));
				sp_net_list.add(sys);
			}
			sp_net_adapter = new ArrayAdapter<SysCode>(this,
					android.R.layout.simple_spinner_item, sp_net_list);
			sp_net_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spnet.setAdapter(sp_net_adapter);
		}
		else
		{
			SystemConfig.eLinkType list[] = SystemConfig.eLinkType.values();
			sp_net_list = new ArrayList<SysCode>();
			for (int i = 0; i < list.length; i++) {
				SysCode sys = new SysCode();
				sys.setCodeDesc(list[i].toString());
				sys.setCodeId(String.valueOf(list[i].getCode()));
				sp_net_list.add(sys);
			}
			sp_net_adapter = new ArrayAdapter<SysCode>(this,
					android.R.layout.simple_spinner_item, sp_net_list);
			sp_net_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spnet.setAdapter(sp_net_adapter);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_login: // 登陆
			// The network check only shows a dialog; UserLogin runs next whether or not a network
			// is present.
			getNetworkDetector();
			UserLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * 检测网络
	 */
	private void getNetworkDetector() {
		boolean networkState = SrxUtil.networkDetector(this);
		if (!networkState) {
			new AlertDialog.Builder(this)
					.setCancelable(false)
					// 不允许用户点击返回键关闭dialog
					.setIcon(R.drawable.delete_warning)
					.setTitle(Messages.getStringById(R.string.login_chknet_mykywl))
					.setMessage(Messages.getStringById(R.string.login_chknet_qkqwllj))
					.setPositiveButton(getString(R.string.string_confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 进入系统中设置界面
									Intent intent = null;
									// Above SDK 10 the Wi-Fi settings action is used; older
									// systems open the wireless settings screen by component name.
									if (Build.VERSION.SDK_INT > 10) {
										intent = new Intent(
												android.provider.Settings.ACTION_WIFI_SETTINGS);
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
							}).setNegativeButton(Messages.getStringById(R.string.string_cancel), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					})
					.create().show();
		}
	}

	/**
	 * 校验数据
	 * 
	 * @param username
	 * @param password
	 * @return
	 */
	private boolean checkUsernameAndPassword(String username, String password) {
		// Returns true when both fields are non-empty; otherwise the first empty field gets a
		// toast and false is returned.
		boolean isValid = false;
		if (StringUtil.isNullOrEmpty(username))// 用户名不能为空
		{
			Toast.makeText(this, getString(R.string.login_name_null),
					Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(password)) {// 密码不能为空
			Toast.makeText(this, getString(R.string.login_pwd_null),
					Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(username)
				&& SrxUtil.checkSpecialchar(username))// 用户名特殊字符校验
		{
			Toast.makeText(this, getString(R.string.login_name_special_char),
					Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(password)
				&& SrxUtil.checkSpecialchar(password))
		// 密码特殊字符校验
		{
			Toast.makeText(this, getString(R.string.login_pwd_special_char),
					Toast.LENGTH_SHORT).show();
		} else {
			isValid = true;
		}

		return isValid;
	}

	/**
	 * 登陆 判断用户名和密码是否正确
	 * 
	 */
	private void UserLogin() {
		// 获取输入的用户名和密码
		String username = et_username.getText().toString();
		String password = et_password.getText().toString();

		// The progress dialog made here is dismissed by the AutoLogin thread once the server has
		// answered.
		if (checkUsernameAndPassword(username, password)) {
			dialog = new ProgressDialog(this);
			dialog.setTitle(getString(R.string.string_dialog_tip));
			dialog.setMessage(getString(R.string.string_dialog_loading));
			dialog.setCanceledOnTouchOutside(false);
			dialog.onStart();
			dialog.show();
			// Server calls run on this worker thread; results come back to the main thread only
			// through handler.
			new Thread(new AutoLogin()).start();
		}
	}

	/**
	 * 登录线程类
	 */
	private class AutoLogin implements Runnable {
		@Override
		public void run() {
			// The chosen code is stored both as the static sLinkType and, as an int, in
			// CallServiceUtils.LinkType_2 for the service calls that follow.
			sLinkType=((SysCode)spnet.getSelectedItem()).CodeId;
			CallServiceUtils.LinkType_2=Integer.parseInt(sLinkType);
			String sEmpId=et_username.getText().toString();
			String pwd = et_password.getText().toString();
			if(!IsCipher)
			{
				try {
					// The password is MD5-hashed, lowercased, hashed again and lowercased, then a
					// fixed suffix character is added; if hashing throws, the plain text is sent.
					pwd = SrxUtil.md5Digest(SrxUtil.md5Digest(pwd).toLowerCase()).toLowerCase()+"\u00a7";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Result code "0" means success and "1" a plain failure; any other code is replaced by
			// the result message text before it is posted.
			ReturnCode rbtResult = SysEmpuser.login(sEmpId, pwd);
			String login_result = rbtResult.ResultCode;
			time_result=(String)rbtResult.ResultObject;
			if ("0".equals(login_result)) {//登录成功，检测版本更新
				ReturnResult result = SoftUpdateBusiness.getSoftUpdate();
				//登录成功后，根据版本号，判断是否有APK更新
				int iClientSoftVer=Integer.parseInt("" + getVersionNum());
				String sServerSoftVer=SysEmpuser.getLoginUser().getServerSoftVersionNum();
				if (StringUtil.isNullOrEmpty(sServerSoftVer))
				{
					sServerSoftVer="0";
				}
				int iServerSoftVer=Integer.parseInt(sServerSoftVer);
				if(iServerSoftVer>iClientSoftVer)//有更新，进行提示下载
				{
					Message msg = Message.obtain();
					msg.what = SOFTUPDATE;
					msg.obj = result;
					handler.sendMessage(msg);
					// Returning here skips the commit, the role and code loading and the skin
					// update below.
					dialog.dismiss();
					return;
				}

				// Commits the editor that getDate filled during processLogic, so today's date is
				// stored only after a successful login with no pending update.
				edit.commit();
				// 登录成功后，获取授权资源，与登录用户相关
				ModuleBussiness.setRoleGuidFunctions();
				// 登录成功后加载几个常用的下拉框数据，存入操作用户缓存
				SysCode.initData();
				// getDate gets the server date here, which sets the skin flag without writing to
				// the preferences.
				getDate(time_result);

			}
			else if (!"1".equals(login_result)) {
				// From here the handler gets either "0", "1" or the server's message text.
				login_result = rbtResult.getResultMessage();
			}

			Message msg = Message.obtain();
			// Code 1 goes to the login case of handler, which calls varLoginIsOk.
			msg.what = 1;
			msg.obj = login_result;
			handler.sendMessage(msg);
			if (dialog != null) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * 记录皮肤更换时间
	 */
	public void getDate(String resultTime) {
		// Two editors on the same preferences: edit1 is committed inside this method, while `edit`
		// holds the pending date until AutoLogin commits it.
		sp = getSharedPreferences("", MODE_PRIVATE);
		edit = sp.edit();
		SharedPreferences.Editor edit1 = sp.edit();
		// "1" is the default when no date has been stored, and marks a first use.
		String timese = sp.getString(TIMERECORD, "1");
		// 判断本地系统是否有记录
		if(StringUtil.isNullOrEmpty(resultTime)){
			// First use stores today's date and skin 0.
			if (StringUtil.equals("1", timese)) {
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String dqtime = formatter.format(curDate);
				edit.putString(TIMERECORD, dqtime);
				edit1.putInt(PIFURECORD, 0);
				edit1.commit();

			} else {

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String dqtime = formatter.format(curDate);
				Date scDate = null;
				try {
					scDate = df.parse(timese);
				} catch (ParseException e) {

					e.printStackTrace();
				}// 获取本地时间
				// Whole days since the stored date, with the remainder dropped. Example: a gap of
				// 3 days 5 hours gives 3, so skin 2 is written; gaps of 0 or 1 give skin 0 and
				// exactly 2 gives skin 1.
				long time = (curDate.getTime() - scDate.getTime())
						/ (24 * 60 * 60 * 1000);
				if (time <= 1) {
					// 继续使用初始皮肤
					edit1.putInt(PIFURECORD, 0);

				} else if (time == 2) {
					// 切换皮肤
					edit1.putInt(PIFURECORD, 1);
				} else if (time >= 2) {
					// 切换皮肤
					edit1.putInt(PIFURECORD, 2);
				}
				// Today's date is only placed in the pending editor, so the next count is taken
				// from the last date committed after a login.
				edit.putString(TIMERECORD, dqtime);
				edit1.commit();
			}

			// 保存皮肤类型
			int istyle = sp.getInt(PIFURECORD, -1);
			XSDermaEntity.setDermaFlag(istyle);
		}else{

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String dqtime = formatter.format(curDate);
				timese=resultTime;
				Date scDate = null;
				try {
					scDate = df.parse(timese);
				} catch (ParseException e) {

					e.printStackTrace();
				}// 获取服务器时间
				// Same day count against the server date. Example: a server date four days before
				// today gives 4 and skin 2.
				long time = (curDate.getTime() - scDate.getTime())
						/ (24 * 60 * 60 * 1000);
				if (time <= 1) {
					// 继续使用初始皮肤
					XSDermaEntity.setDermaFlag(0);
				
			} else if (time == 2) {
				// 切换皮肤
				XSDermaEntity.setDermaFlag(1);
			} else if (time >= 2) {
				// 切换皮肤
				XSDermaEntity.setDermaFlag(2);
			}
		}

	}

	/**
	 * 获取版本号
	 */
	private int getVersionNum() {
		// Stays -1 if the package lookup fails; callers parse it as an int to compare with the
		// server version.
		int versionCode = -1;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}


	
	/**
	 * Runs on the main thread. On "0" it saves only the user name, then lets the login user's
	 * IsPWD value decide between the password dialog and the main screen; any other text is sent
	 * on as LOGIN_INFO for a toast.
	 */
	private void varLoginIsOk(String rtn) {
		if ("0".equals(rtn)) {
			//获取输入的用户名
			SharedPreferences.Editor edit=spUserName.edit();
			String userName=et_username.getText().toString();
			String pwd=et_password.getText().toString();
			edit.putString("et_username", userName);
			edit.commit();
			isfPWDFunction(SysEmpuser.getLoginUser().getIsPWD());
			
		} else {
			
			Message msg=Message.obtain();
			msg.what=LOGIN_INFO;
			Bundle bundle=new Bundle();
			bundle.putString("msg", rtn);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
	
	
	

	/**
	 * 跳转到主页
	 */
	private void startMain() {
		// Channels "4", "6" and "7" open XSMainActivity and "8" opens CFMainActivity, each closing
		// the login screen; "1" and any other value show a not-yet-open toast and stay here.
		String channel=SysEmpuser.getLoginUser().getChannel();
		if ("1".equals(channel))
		{
			Toast.makeText(LoginActivity.this, "此渠道暂未开放，敬请期待！", Toast.LENGTH_LONG).show();
		}
		else if ("4".equals(channel)||"6".equals(channel)||"7".equals(channel))
		{
			Intent intent=new Intent(LoginActivity.this,XSMainActivity.class);
			startActivity(intent);
			finish();
			
		}
		else if ("8".equals(channel))
		{
			Intent intent=new Intent(LoginActivity.this,CFMainActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Toast.makeText(LoginActivity.this, "此渠道暂未开放，敬请期待！", Toast.LENGTH_LONG).show();
		}
	}

	// 判断是否是初始密码
	public void isfPWDFunction(String isPwd)
	{
		// "1" opens the password change dialog; any other value goes straight to startMain.
		if ("1".equals(isPwd)) {
			
			// The dialog asks for the old password, a new password and its confirmation, and a
			// second new password and its confirmation.
			View layout = getLayoutInflater().inflate(R.layout.dlg_update_pwd, null);
			final EditText etOldPwd=(EditText)layout.findViewById(R.id.et_pwd1);
			final EditText etNewPwd=(EditText)layout.findViewById(R.id.et_new_pwd1);
			final EditText etConfirmPwd=(EditText)layout.findViewById(R.id.et_confirm_pwd1);
			final EditText etNewPwd2=(EditText)layout.findViewById(R.id.et_new_pwd2);
			final EditText etConfirmPwd2=(EditText)layout.findViewById(R.id.et_confirm_pwd2);
			AlertDialog.Builder binduptteamdlg = new AlertDialog.Builder(
					this)
					.setCancelable(false)
					.setTitle(getText(R.string.string_dialog_title))
					.setView(layout)
					.setPositiveButton(
							getText(R.string.string_confirm),						
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The checks run in order: old password present, new password
									// equals its confirmation, second new password equals its
									// confirmation. UpdatePwd is reached only after all three
									// values have been added to slist.
									if (StringUtil.isNullOrEmpty(etOldPwd.getText().toString())) {
										Toast.makeText(LoginActivity.this, getText(R.string.update_wpd_warn_old_null), Toast.LENGTH_SHORT).show();				
									}
									else{
										slist.clear();
										slist.add(etOldPwd.getText().toString());
										String newpwd=etNewPwd.getText().toString();
										if (StringUtil.isNullOrEmpty(newpwd)) {
											Toast.makeText(LoginActivity.this, getText(R.string.update_wpd_warn_new_null), Toast.LENGTH_SHORT).show();		
										}
										String newpwd2=etConfirmPwd.getText().toString();
										if (StringUtil.isNullOrEmpty(newpwd2)) {
											Toast.makeText(LoginActivity.this, getText(R.string.update_wpd_warn_confirm_null), Toast.LENGTH_SHORT).show();		
										}
										else if (newpwd.equals(newpwd2)) {
											slist.add(newpwd);
											String newPwd2=etNewPwd2.getText().toString();
											if (StringUtil.isNullOrEmpty(newPwd2)) {
												Toast.makeText(LoginActivity.this, getText(R.string.update_wpd_warn_new2_null), Toast.LENGTH_SHORT).show();		
											}
											String confirmPwd2=etConfirmPwd2.getText().toString();
											if (StringUtil.isNullOrEmpty(confirmPwd2)) {
												Toast.makeText(LoginActivity.this, getText(R.string.update_wpd_warn_confirm2_null), Toast.LENGTH_SHORT).show();		
											}
											else if (newPwd2.equals(confirmPwd2)) {
												slist.add(newPwd2);
												if ("" == "" ||"".equals("")) {
													try {
														
														UpdatePassWordBussiness	buss=new UpdatePassWordBussiness();
														// UpdatePwd is called inside the click listener; its
														// result goes to handler as ISFPWD, whose case shows
														// a toast only.
														ReturnResult result=buss.UpdatePwd(slist,"00");
														Message message = new Message();
														message.what=ISFPWD;
														message.obj=result;
														handler.sendMessage(message);
													} catch (Exception e) {
														// A thrown exception is wrapped as result "-9" with
														// its message, so the ISFPWD case shows that text.
														ReturnResult result=new ReturnResult("-9", e.getMessage(), null);
														handler.sendMessage(handler.obtainMessage(ISFPWD, result));
													
														}				
													
												}			
											}
											else {
												Toast.makeText(LoginActivity.this, getText(R.string.update_wpd_warn_new2_same), Toast.LENGTH_SHORT).show();	
											}		
										}
										else {
											Toast.makeText(LoginActivity.this, getText(R.string.update_wpd_warn_new_same), Toast.LENGTH_SHORT).show();	
										}
									}
								}
					}).setNegativeButton(getText(R.string.string_cancel), null);
			binduptteamdlg.create().show();
						
		}
		else {
			startMain();
		}
	}
	/**
	 * 点击其他地方隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view handles hide the soft keyboard; if nothing has focus, the
		// user name field takes focus so a window token is available.
		InputMethodManager imm = null;
		View v = getCurrentFocus();
		if (v == null) {
			et_username.requestFocus();
			v = et_username;
		}
		if (v != null) {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	// 验证签名
	@SuppressWarnings("rawtypes")
	private byte[] getSign(Context context) {
		// 1. 获取当前app里面的所有的安装的应用的信息
		List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
		// 2. 遍历所有应用的信息，对比包名
		byte[] bs = null;
		// Scans installed packages for this app's package name and returns its first signature's
		// bytes, or null if none matches.
		Iterator<PackageInfo> iter = apps.iterator();
		while (iter.hasNext()) {
			PackageInfo info = iter.next();
			String packageName = info.packageName;
			System.out.println(packageName);
			// 3. 如果包名相等就得到签名，将签名返回
			if (packageName.equals("com.evnefen.crm")) {
				// 获取签名数组
				bs = info.signatures[0].toByteArray();
				break;
			}
		}
		return bs;
	}
	
	/**
	 * Reads the bytes as an X.509 certificate and returns the text between "modulus=" and the
	 * first comma of its public key's string form; returns null if the certificate cannot be
	 * parsed.
	 */
	public static String getPublicKey(byte[] signature){
	try {
		CertificateFactory certFactory =CertificateFactory.getInstance("X.509");
		X509Certificate cert =(X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature) );
		String publickey = cert.getPublicKey().toString();
		String publicKeyMD5 = publickey.substring(publickey.indexOf("modulus=") + 8, publickey.indexOf(","));
		Log.d("TRACK",publicKeyMD5);
		return publicKeyMD5;
	} catch (CertificateException e) {
		e.printStackTrace();
	}
	return null;
	}
    
	//消息处理
	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		// Created on the main thread, so every case here runs on the UI thread and may touch
		// views.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//登录
				{
					String login_result=(String)msg.obj;
					varLoginIsOk(login_result);
				}
				break;
			case LOGIN_INFO:
				{  
					String sMsg = msg.getData().getString("msg");
					// The plain failure code "1" becomes the login_failure text; other texts are
					// shown as they are.
					if ("1".equals(sMsg)) {
						sMsg=getString(R.string.login_failure);
					}
	      			Toast.makeText(LoginActivity.this,sMsg,Toast.LENGTH_SHORT).show();
          		}
	      		break;
	      	case SOFTUPDATE://根据版本号，判断是否有APK更新
          		{
	       			ReturnResult softUpdateResult = (ReturnResult)msg.obj;
		      		// Codes "-9" and "-1" show the server's message, "-2" shows a timeout warning
		      		// and "0" offers the update dialog.
		      		if( "-9".equals(softUpdateResult.ResultCode))
		      		{
		      			Toast.makeText(LoginActivity.this, softUpdateResult.getResultMessage(), Toast.LENGTH_LONG).show();
		      		}
		      		else if("-2".equals(softUpdateResult.ResultCode))
		      		{
		      			Toast.makeText(LoginActivity.this, getString(R.string.string_warning_timeout), Toast.LENGTH_LONG).show();
		      		}
		      		else if("-1".equals(softUpdateResult.ResultCode))
		      		{
		      			Toast.makeText(LoginActivity.this, softUpdateResult.getResultMessage(), Toast.LENGTH_LONG).show();
		      		}
		      		else if ("0".equals(softUpdateResult.ResultCode))
		      		{
	       					//登录成功后，根据版本号，判断是否有APK更新
	       					
		      				String sServerSoftVer=SysEmpuser.getLoginUser().getServerSoftVersionNum();
		      				int iClientSoftVer=Integer.parseInt("" + getVersionNum());
		      				// The dialog is shown when the server version text is non-empty.
		      				if (!StringUtil.isNullOrEmpty(sServerSoftVer) && !sServerSoftVer.equals(iClientSoftVer))
		      				{//有更新，进行提示下载
		      					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
		      					builder.setMessage(getText(R.string.string_soft_update_msg));
		      					builder.setTitle(getText(R.string.string_soft_update_title));
		      					builder.setPositiveButton(getText(R.string.string_soft_update_ok), new DialogInterface.OnClickListener() {   
		      						@Override   
		      						public void onClick(DialogInterface dialog, int which) {   
		      							dialog.dismiss();
		      							// Opens the login user's NW address when sLinkType equals
		      							// the NW code, otherwise its WW address.
		      							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sLinkType.equals(""+SystemConfig.eLinkType.NW.getCode())?
		      									SysEmpuser.getLoginUser().NW:SysEmpuser.getLoginUser().WW));
		      							startActivity(intent);
		      						}   
		      					});   
		                      
		      					builder.setNegativeButton(getText(R.string.string_soft_update_cancel),new DialogInterface.OnClickListener() {   
		      						@Override   
		      						public void onClick(DialogInterface dialog, int which) {   
		      							dialog.dismiss();
		      						}   
		      					});   
		                     
		      					builder.create().show();
		      				}
		      			}
		       		}
	      			break;
	      		case ISFPWD://修改密码
	      		{
	      			ReturnResult pwdResult = (ReturnResult)msg.obj;
	      			// Uses the same code mapping as the update case; "0" only shows a success
	      			// toast and does not open a main screen.
	      			if( "-9".equals(pwdResult.ResultCode))
	      			{
	      				Toast.makeText(LoginActivity.this, pwdResult.getResultMessage(), Toast.LENGTH_LONG).show();
	      			}
	      			else if("-2".equals(pwdResult.ResultCode))
	      			{
	      				Toast.makeText(LoginActivity.this, getString(R.string.string_warning_timeout), Toast.LENGTH_LONG).show();
	      			}
	      			else if("-1".equals(pwdResult.ResultCode))
	      			{
	      				Toast.makeText(LoginActivity.this, pwdResult.getResultMessage(), Toast.LENGTH_LONG).show();
	      			}
	      			else if( "0".equals(pwdResult.ResultCode))
	      			{//修改密码成功  
	      				Toast.makeText(LoginActivity.this, getString(R.string.update_wpd_info_success), Toast.LENGTH_LONG).show();
	      			}
	      		}
	      		break;
			default:
				break;
			}
		}
	};
}
