/*
 * Shows the details of one notice, whose ID arrives in the "NOTICEID" intent extra. processLogic
 * shows a progress dialog and loads the notice with TongZhiTiXingBussiness.selectById on a worker
 * thread. It then posts the ReturnResult to handler as message 1, and handler fills the labels on
 * the main thread. Both the back key and the arrow image call back(), which finishes this screen
 * and starts CFMainActivity with "newRefresh" set to "0".
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.ydcf.news.TongZhiTiXingBussiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.news.TongzhiEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 功能说明：通知详情
 */
public class TongZhiDetailActivity extends XSBaseActivity{
	// 通知类型
	private TextView tv_tzlx;
	// 通知标题
	private TextView tv_tzbt;
	// 重要性
	private TextView tv_zyx;
	// 紧急程度
	private TextView tv_jjcd;
	// 通知内容
	private TextView tv_tznr;
	// 过期日
	private TextView tv_gqr;
	// 返回箭头
	private ImageView img_jiantou;
	//fu jian
	private TextView tv_fjname;

	//通知ID
	private String NOTICEID="";

	/**
	 * Holds the list from the last successful result; only its first entry is displayed.
	 */
	private ArrayList<TongzhiEntity> TZObj;
	private ProgressDialog myDialog;
	private boolean isShowyejilInfo = false;

	/**
	 * Created on the main thread, so it may set the labels. Message 1 carries the result, which is
	 * null when the fetch threw.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1:
				ReturnResult result = (ReturnResult) msg.obj;

				if (result != null) {

					// A code of "-2" or a null result shows the network message, and "-1" shows
					// the server's message. Any other code is read as an ArrayList<TongzhiEntity>.
					if ("-2"
							.equals(result.getResultCode())) {

						Toast.makeText(getApplicationContext(),
								getString(R.string.XuShou_WLCS),
								Toast.LENGTH_LONG).show();
					} else if ("-1".equals(result
							.getResultCode())) {
						Toast.makeText(
								getApplicationContext(),
								result.getResultMessage(),
								Toast.LENGTH_LONG).show();
					} else {
						TZObj = (ArrayList<TongzhiEntity>) result
								.getResultObject();

						if (TZObj.size() != 0) {

							//通知类型
							SysCode TZLX = SysCode.getCode("TZ_FL",TZObj.get(0).get_NOTICETYPE());
							// Each SysCode lookup turns a stored code into display text, and the
							// raw code is shown when the lookup returns null. Importance and
							// urgency both look up the "FIN_Annuciate_Import" table.
							if (TZLX != null) {
								tv_tzlx.setText(TZLX.toString());
							} else {
								tv_tzlx.setText(TZObj.get(0).get_NOTICETYPE());
							}
							//通知标题
							tv_tzbt.setText(TZObj.get(0).get_TITLE());
							//重要性
							SysCode ZYX = SysCode.getCode("FIN_Annuciate_Import",TZObj.get(0).get_IMPORTANCE());
							if (ZYX != null) {
								tv_zyx.setText(ZYX.toString());
							} else {
								tv_zyx.setText(TZObj.get(0).get_IMPORTANCE());
							}
							//紧急程度
							SysCode JJCD = SysCode.getCode("FIN_Annuciate_Import",TZObj.get(0).get_URGENCY());
							if (JJCD != null) {
								tv_jjcd.setText(JJCD.toString());
							} else {
								tv_jjcd.setText(TZObj.get(0).get_URGENCY());
							}

						
							//通知内容
							String str = TZObj.get(0).get_CONTENT();
							// 将${uid}替换为目前员工id。
							str = str.replace("${uid}",SysEmpuser.getLoginUser().getEmpId());
							// Every "${uid}" placeholder has already been replaced with the
							// logged-in employee's ID. The content is rendered as HTML, and
							// LinkMovementMethod makes its links clickable.
							tv_tznr.setText(Html.fromHtml(str));
							tv_tznr.setMovementMethod(LinkMovementMethod.getInstance());

							// The end date arrives as yyyy/MM/dd HH:mm:ss and is shown as
							// yyyy-MM-dd, dropping the time. An empty or unparseable value leaves
							// the label blank.
							String screat = "";
							if (!StringUtil.isNullOrEmpty(TZObj.get(0).get_ENDDATE())) {
								SimpleDateFormat formatter = new SimpleDateFormat(
										"yyyy/MM/dd HH:mm:ss");
								try {
									Date cretime = formatter.parse(TZObj.get(0)
											.get_ENDDATE());

									SimpleDateFormat formatter1 = new SimpleDateFormat(
											"yyyy-MM-dd");
									screat = formatter1.format(cretime);
								} catch (ParseException e) {
									e.printStackTrace();
								}

								tv_gqr.setText(screat);
							}else{
								tv_gqr.setText(screat);
							}
							
						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.XuShou_WLCS),
							Toast.LENGTH_LONG).show();
				}
				break;

			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_jiantou:
				back();
				break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.ydcf_tongzhi_detail);
	}

	@Override
	protected void findViewById() {
		tv_tzlx = (TextView) findViewById(R.id.editNoticeInfo_TZLX);
		tv_tzbt = (TextView) findViewById(R.id.editNoticeInfo_TZBT);
		tv_zyx = (TextView) findViewById(R.id.editNoticeInfo_ZYX);
		tv_jjcd = (TextView) findViewById(R.id.editNoticeInfo_JJCD);
		tv_tznr = (TextView) findViewById(R.id.editNoticeInfo_TZNR);
		tv_gqr = (TextView) findViewById(R.id.editNoticeInfo_GQR);
		img_jiantou = (ImageView) findViewById(R.id.img_jiantou);
		NOTICEID = getIntent().getStringExtra("NOTICEID");
	}

	@Override
	protected void setListener() {
		img_jiantou.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		// An indeterminate dialog that the user may cancel. The worker dismisses it in finally
		// whether the fetch succeeded or threw.
		myDialog = ProgressDialog.show(TongZhiDetailActivity.this,
				getString(R.string.NoticeTSjjiazai),
				getString(R.string.NoticeTSqingshaohou), true);
		myDialog.setCancelable(true);

		new Thread() {

			@Override
			public void run() {

				ReturnResult result = null;
				try {
					TongZhiTiXingBussiness tzDetailBusiness = new TongZhiTiXingBussiness();
					// The ID comes from the intent extra read in findViewById, so that method must
					// have run first.
					result = tzDetailBusiness.selectById(NOTICEID);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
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
	 * 按回退
	 */
	@Override
	public boolean onKeyDown(int Keycode, KeyEvent event) {
		// Only the first press is handled here; repeats from a held key fall through to the
		// default handling.
		if (Keycode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return true;
		}

		return super.onKeyDown(Keycode, event);

	}

	/**
	 * 跳转到通知
	 */
	private void back() {
		// Opens CFMainActivity with "newRefresh" set to "0" instead of simply returning to the
		// previous screen.
		finish();
		Intent intent = new Intent(TongZhiDetailActivity.this,CFMainActivity.class);
		intent.putExtra("newRefresh", "0");
		startActivity(intent);
	}

}
