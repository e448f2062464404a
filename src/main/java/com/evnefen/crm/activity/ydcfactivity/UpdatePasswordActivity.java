/*
 * Lets the user change a password. The back image closes the screen, and the update button runs
 * verification, which checks the three fields in order and stops at the first failure with a
 * toast. Only when every check passes does updatePassword start a worker thread, which sends the
 * current and new passwords with type "01" and posts the result to the handler as message 1. On
 * the UI thread the handler shows a network toast for a null or "-2" result and the server message
 * for "-1". Any other result relaunches the app and finishes the main activity.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.ydcf.password.UpdatePassWordBussiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: UpdatePasswordActivity
 * @Description:修改密码的界面
 */
public class UpdatePasswordActivity extends XSBaseActivity {

	/** 当前密码 */
	private EditText edtNowPassword;
	/** 新密码 */
	private EditText edtNewPassword;
	/** 确认密码 */
	private EditText edtConfirmPassword;
	/** 修改密码按钮 */
	private LinearLayout llUpdate;
	private ImageView imgBack;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_jiantou:
			finish();
			break;

		case R.id.ll_update:// 修改按钮事件
			verification();
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.cf_activity_updatepassword);
	}

	@Override
	protected void findViewById() {
		// Views are bound by these ids, not by the field names: edtNowPassword reads
		// edt_datetime_password and edtNewPassword reads edt_now_password.
		edtNowPassword = (EditText) findViewById(R.id.edt_datetime_password); // 当前密码
		edtNewPassword = (EditText) findViewById(R.id.edt_now_password); // 新密码
		edtConfirmPassword = (EditText) findViewById(R.id.edt_confirm_password); // 确认密码

		llUpdate = (LinearLayout) findViewById(R.id.ll_update); // 修改密码

		imgBack = (ImageView) findViewById(R.id.img_jiantou);
	}

	@Override
	protected void setListener() {
		llUpdate.setOnClickListener(this);
		imgBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	/**
	 * @Description: 数据验证
	 */
	private void verification() {

		// The empty tests use trimmed text, so a field holding only spaces counts as empty. The
		// format and equality checks below use the raw text.
		if (StringUtil.isNullOrEmpty(edtNowPassword.getText().toString().trim())) {
			Toast.makeText(this, "当前密码不能为空", Toast.LENGTH_LONG).show();
			edtNowPassword.requestFocus(); // 获取焦点
		} else if (StringUtil.isNullOrEmpty(edtNewPassword.getText().toString().trim())) {
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_LONG).show();
			edtNewPassword.requestFocus(); // 获取焦点
		} else if (!StringUtil.checkpassword(edtNewPassword.getText().toString())) {
			Toast.makeText(this, "新密码只能为6到16位数字与字母的组合", Toast.LENGTH_LONG).show();
		} else if (StringUtil.isNullOrEmpty(edtConfirmPassword.getText().toString().trim())) {
			Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_LONG).show();
			edtConfirmPassword.requestFocus(); // 获取焦点
		} else if (!StringUtil.equals(edtNewPassword.getText().toString(), edtConfirmPassword.getText().toString())) {
			Toast.makeText(this, "新密码与确认密码应保存一致", Toast.LENGTH_LONG).show();
		} else {
			updatePassword();
		}
	}

	/**
	 * 修改密码
	 */
	private void updatePassword() {

		new Thread() {

			public void run() {

				ReturnResult result = null;

				// Position matters here: the current password comes first and the new one second.
				// The confirmation is not sent because it already equals the new password.
				List<String> slist = new ArrayList<String>();

				// The field text is read on the worker thread when the thread runs, not when the
				// button was pressed.
				slist.add(edtNowPassword.getText().toString());
				slist.add(edtNewPassword.getText().toString());

				String pwdtype = "01";

				try {
					UpdatePassWordBussiness buss = new UpdatePassWordBussiness();
					result = buss.UpdatePwd(slist, pwdtype);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// This is sent even when the call threw. The result is then null and the handler
				// shows the network failure message.
				Message message = new Message();
				message.what = 1;
				message.obj = result;
				handler.sendMessage(message);
			}
		}.start();
	}

	private android.os.Handler handler = new android.os.Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				ReturnResult rs = (ReturnResult) msg.obj;
				if (rs != null) {

					// A "-2" code shows the same network string as a null result.
					if ("-2".equals(rs.getResultCode())) {
						Toast.makeText(getApplicationContext(),
								Messages.getStringById(R.string.networkException),
								Toast.LENGTH_SHORT).show();
					} else if ("-1".equals(rs.getResultCode())) {
						Toast.makeText(getApplicationContext(),
								rs.getResultMessage(), Toast.LENGTH_SHORT)
								.show();
					} 
					else {
						Toast.makeText(
								getApplicationContext(),
								Messages.getStringById(R.string.xushou_success),
								Toast.LENGTH_SHORT).show();

						// On success the app restarts from its launch intent with clear-top, and
						// the static main activity is finished, so the user starts again from the
						// launch screen.
						Intent i = getBaseContext().getPackageManager()
								.getLaunchIntentForPackage(getBaseContext().getPackageName());
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						if (CFMainActivity.mainActivity != null) {
							CFMainActivity.mainActivity.finish();
						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							Messages.getStringById(R.string.networkException),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}

	};

	@Override
	protected void onPause() {

		super.onPause();
		/** 离开界面时隐藏键盘 */
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}
}
