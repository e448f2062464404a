package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.BirthdayAdapter;
import com.evnefen.crm.adapter.xsadapter.ServiceAdapter;
import com.evnefen.crm.adapter.xsadapter.TongZhiAdapter;
import com.evnefen.crm.business.xs.shouye.BirthdayTiXingBusiness;
import com.evnefen.crm.business.xs.shouye.ServiceTiXingBussiness;
import com.evnefen.crm.business.xs.shouye.TongZhiBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;
import com.evnefen.crm.entity.xs.shouye.BirthdayTiXingEntity;
import com.evnefen.crm.entity.xs.shouye.ServiceTiXingEntity;
import com.evnefen.crm.entity.xs.shouye.TongZhiEntity;
import com.evnefen.crm.util.ReturnResult;

import java.util.ArrayList;

/**
 * 消息页（主界面第二页）：通知、生日提醒、服务提醒三个列表，由顶部三个按钮切换。
 * 每次点按钮都重新查询该列表；页面创建时静默加载通知。
 */
public class NewsActivity extends XSBaseActivity {
	/** 通知（0488） */
	private static final int NOTICE = 1;
	/** 生日提醒（0415） */
	private static final int BIRTHDAY = 2;
	/** 服务提醒（0414） */
	private static final int SERVICE = 3;

	private Button btnNotice, btnBirthday, btnService;
	private ListView lvNotice, lvBirthday, lvService;
	/** 各列表的数据源，点击行时按位置取 */
	private ArrayList<TongZhiEntity> noticeList = new ArrayList<TongZhiEntity>();
	private ArrayList<BirthdayTiXingEntity> birthdayList = new ArrayList<BirthdayTiXingEntity>();
	private ArrayList<ServiceTiXingEntity> serviceList = new ArrayList<ServiceTiXingEntity>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_query_btn_notice:
			showList(NOTICE, true);
			break;
		case R.id.news_query_btn_birthday:
			showList(BIRTHDAY, true);
			break;
		case R.id.news_query_btn_service:
			showList(SERVICE, true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_news);
	}

	@Override
	protected void findViewById() {
		btnNotice = (Button) findViewById(R.id.news_query_btn_notice);
		btnBirthday = (Button) findViewById(R.id.news_query_btn_birthday);
		btnService = (Button) findViewById(R.id.news_query_btn_service);
		lvNotice = (ListView) findViewById(R.id.news_listview);
		lvBirthday = (ListView) findViewById(R.id.news_listview_birthday);
		lvService = (ListView) findViewById(R.id.news_listview_service);
	}

	@Override
	protected void setListener() {
		btnNotice.setOnClickListener(this);
		btnBirthday.setOnClickListener(this);
		btnService.setOnClickListener(this);
		lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openNotice(noticeList.get(position));
			}
		});
		lvBirthday.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openCustomer(birthdayList.get(position).getCUSTOMERNO());
			}
		});
		lvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openCustomer(serviceList.get(position).getCUSTNO());
			}
		});
	}

	@Override
	protected void processLogic() {
		// The page is built together with the home page, so this first load shows no dialog.
		showList(NOTICE, false);
	}

	/**
	 * 显示一个列表并查询它
	 *
	 * @param which NOTICE、BIRTHDAY 或 SERVICE
	 * @param byUser 用户点按钮时为 true：显示进度框，无数据时提示
	 */
	private void showList(int which, boolean byUser) {
		lvNotice.setVisibility(which == NOTICE ? View.VISIBLE : View.GONE);
		lvBirthday.setVisibility(which == BIRTHDAY ? View.VISIBLE : View.GONE);
		lvService.setVisibility(which == SERVICE ? View.VISIBLE : View.GONE);
		setButtonSkin(btnNotice, which == NOTICE);
		setButtonSkin(btnBirthday, which == BIRTHDAY);
		setButtonSkin(btnService, which == SERVICE);
		query(which, byUser);
	}

	/** 选中的按钮用按下的皮肤图片 */
	private void setButtonSkin(Button btn, boolean selected) {
		btn.setTag(selected ? "pf_xs_index_title_btn_middle_down.png" : "pf_xs_index_title_btn_middle_on.png");
		XSDermaEntity.setViewImage(btn, context);
	}

	private void query(final int which, final boolean byUser) {
		final ProgressDialog queryDialog;
		if (byUser) {
			queryDialog = new ProgressDialog(this);
			queryDialog.setTitle(R.string.string_dialog_tip);
			queryDialog.setMessage(getText(R.string.string_dialog_loading));
			queryDialog.setCancelable(true);
			queryDialog.setCanceledOnTouchOutside(false);
			queryDialog.show();
		} else {
			queryDialog = null;
		}
		new Thread() {
			@Override
			public void run() {
				ReturnResult result;
				try {
					if (which == NOTICE) {
						result = new TongZhiBusiness().getTongZhiInfo();
					} else if (which == BIRTHDAY) {
						result = new BirthdayTiXingBusiness().getShengRiTiXinginfo();
					} else {
						result = new ServiceTiXingBussiness().getFuWuTiXinginfo();
					}
				} catch (Exception e) {
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					if (queryDialog != null) {
						queryDialog.dismiss();
					}
				}
				Message message = new Message();
				message.what = which;
				message.arg1 = byUser ? 1 : 0;
				message.obj = result;
				handler.sendMessage(message);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			ReturnResult result = (ReturnResult) msg.obj;
			if ("-2".equals(result.ResultCode)) {
				Toast.makeText(NewsActivity.this, getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG).show();
				return;
			}
			if ("-1".equals(result.ResultCode) || "-9".equals(result.ResultCode)) {
				Toast.makeText(NewsActivity.this, result.getResultMessage(), Toast.LENGTH_LONG).show();
				return;
			}
			int size;
			switch (msg.what) {
			case NOTICE:
				noticeList = (ArrayList<TongZhiEntity>) result.getResultObject();
				lvNotice.setAdapter(new TongZhiAdapter(NewsActivity.this, noticeList, lvNotice));
				size = noticeList.size();
				break;
			case BIRTHDAY:
				birthdayList = (ArrayList<BirthdayTiXingEntity>) result.getResultObject();
				lvBirthday.setAdapter(new BirthdayAdapter(NewsActivity.this, birthdayList, lvBirthday));
				size = birthdayList.size();
				break;
			default:
				serviceList = (ArrayList<ServiceTiXingEntity>) result.getResultObject();
				lvService.setAdapter(new ServiceAdapter(NewsActivity.this, serviceList, lvService));
				size = serviceList.size();
				break;
			}
			if (size == 0 && msg.arg1 == 1) {
				Toast.makeText(NewsActivity.this, R.string.string_warning_nodata, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/** 打开通知详情 */
	private void openNotice(TongZhiEntity notice) {
		Intent intent = new Intent(context, TongZhiDetailActivity.class);
		intent.putExtra("NOTICEID", notice.get_NOTICEID());
		startActivity(intent);
		// TongZhiDetailActivity goes back by starting a new XSMainActivity on this page (newRefresh
		// "0"), which reloads the notices, so the current main screen is closed here.
		if (XSMainActivity.mainActivity != null) {
			XSMainActivity.mainActivity.finish();
		}
	}

	/** 打开客户信息 */
	private void openCustomer(String accCustNo) {
		Intent intent = new Intent(context, CustInfoInsertActivity.class);
		intent.putExtra("ACCCUSTNO", accCustNo);
		startActivity(intent);
	}
}
