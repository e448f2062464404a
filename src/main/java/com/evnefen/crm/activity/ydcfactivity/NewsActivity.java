package com.evnefen.crm.activity.ydcfactivity;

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
import com.evnefen.crm.adapter.ydcfadapter.FuWuTiXingAdapter;
import com.evnefen.crm.adapter.ydcfadapter.ServiceAdapter;
import com.evnefen.crm.adapter.ydcfadapter.ShengRiTiXingAdapter;
import com.evnefen.crm.adapter.ydcfadapter.TongZhiAdapter;
import com.evnefen.crm.business.ydcf.news.FuWuTiXingBussiness;
import com.evnefen.crm.business.ydcf.news.ShengRiTiXingBussiness;
import com.evnefen.crm.business.ydcf.news.TongZhiTiXingBussiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;
import com.evnefen.crm.entity.xs.shouye.ServiceTiXingEntity;
import com.evnefen.crm.entity.ydcf.news.FuWuTiXingEntivity;
import com.evnefen.crm.entity.ydcf.news.ShengRiTiXingEntity;
import com.evnefen.crm.entity.ydcf.news.TongzhiEntity;
import com.evnefen.crm.util.ReturnResult;

import java.util.ArrayList;

/**
 * 消息页（主界面第二页）：通知、生日提醒、服务提醒，由顶部三个按钮切换。
 * 服务提醒页同时显示新契约保单提醒和客户服务提醒两个列表。
 * 每次点按钮都重新查询；页面创建时静默加载通知。
 */
public class NewsActivity extends XSBaseActivity {
	/** 通知（0534） */
	private static final int NOTICE = 1;
	/** 生日提醒（0610） */
	private static final int BIRTHDAY = 2;
	/** 服务提醒：新契约保单提醒（0532，连带 0540–0543） */
	private static final int SERVICE = 3;
	/** 服务提醒：客户服务提醒（0602） */
	private static final int SERVICE_CUSTOMER = 4;

	private Button btnNotice, btnBirthday, btnService;
	private ListView lvNotice, lvBirthday, lvService, lvServiceCustomer;
	/** 各列表的数据源，点击行时按位置取 */
	private ArrayList<TongzhiEntity> noticeList = new ArrayList<TongzhiEntity>();
	private ArrayList<ShengRiTiXingEntity> birthdayList = new ArrayList<ShengRiTiXingEntity>();
	private ArrayList<FuWuTiXingEntivity> serviceList = new ArrayList<FuWuTiXingEntivity>();
	private ArrayList<ServiceTiXingEntity> serviceCustomerList = new ArrayList<ServiceTiXingEntity>();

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
		setContentView(R.layout.ydcf_news);
	}

	@Override
	protected void findViewById() {
		btnNotice = (Button) findViewById(R.id.news_query_btn_notice);
		btnBirthday = (Button) findViewById(R.id.news_query_btn_birthday);
		btnService = (Button) findViewById(R.id.news_query_btn_service);
		lvNotice = (ListView) findViewById(R.id.news_listview);
		lvBirthday = (ListView) findViewById(R.id.news_listview_birthday);
		lvService = (ListView) findViewById(R.id.news_listview_service);
		lvServiceCustomer = (ListView) findViewById(R.id.news_listview_service_customer);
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
		lvServiceCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openCustomer(serviceCustomerList.get(position).getCUSTNO());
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
	 * @param which NOTICE、BIRTHDAY 或 SERVICE（两个服务提醒列表）
	 * @param byUser 用户点按钮时为 true：显示进度框，无数据时提示
	 */
	private void showList(int which, boolean byUser) {
		lvNotice.setVisibility(which == NOTICE ? View.VISIBLE : View.GONE);
		lvBirthday.setVisibility(which == BIRTHDAY ? View.VISIBLE : View.GONE);
		lvService.setVisibility(which == SERVICE ? View.VISIBLE : View.GONE);
		lvServiceCustomer.setVisibility(which == SERVICE ? View.VISIBLE : View.GONE);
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
				try {
					if (which == NOTICE) {
						send(NOTICE, byUser, new TongZhiTiXingBussiness().getGenYinTongZhi());
					} else if (which == BIRTHDAY) {
						send(BIRTHDAY, byUser, new ShengRiTiXingBussiness().getShengRiTiXinginfo());
					} else {
						// A new business object for each query: it keeps its rows between calls.
						send(SERVICE, byUser, new FuWuTiXingBussiness().getXinQiYuebaoDan());
						send(SERVICE_CUSTOMER, byUser, new FuWuTiXingBussiness().getKeHuFuWuXinXi());
					}
				} catch (Exception e) {
					send(which, byUser, new ReturnResult("-9", e.getMessage(), null));
				} finally {
					if (queryDialog != null) {
						queryDialog.dismiss();
					}
				}
			}
		}.start();
	}

	private void send(int what, boolean byUser, ReturnResult result) {
		Message message = new Message();
		message.what = what;
		message.arg1 = byUser ? 1 : 0;
		message.obj = result;
		handler.sendMessage(message);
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
				noticeList = (ArrayList<TongzhiEntity>) result.getResultObject();
				lvNotice.setAdapter(new TongZhiAdapter(NewsActivity.this, noticeList, lvNotice));
				size = noticeList.size();
				break;
			case BIRTHDAY:
				birthdayList = (ArrayList<ShengRiTiXingEntity>) result.getResultObject();
				lvBirthday.setAdapter(new ShengRiTiXingAdapter(NewsActivity.this, birthdayList, lvBirthday));
				size = birthdayList.size();
				break;
			case SERVICE:
				serviceList = (ArrayList<FuWuTiXingEntivity>) result.getResultObject();
				lvService.setAdapter(new FuWuTiXingAdapter(NewsActivity.this, serviceList, lvService));
				// The no-data hint waits for the customer list, the second half of this page.
				size = -1;
				break;
			default:
				serviceCustomerList = (ArrayList<ServiceTiXingEntity>) result.getResultObject();
				lvServiceCustomer.setAdapter(new ServiceAdapter(NewsActivity.this, serviceCustomerList,
						lvServiceCustomer));
				size = serviceCustomerList.size() + serviceList.size();
				break;
			}
			if (size == 0 && msg.arg1 == 1) {
				Toast.makeText(NewsActivity.this, R.string.string_warning_nodata, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/** 打开通知详情 */
	private void openNotice(TongzhiEntity notice) {
		Intent intent = new Intent(context, TongZhiDetailActivity.class);
		intent.putExtra("NOTICEID", notice.get_NOTICEID());
		startActivity(intent);
		// TongZhiDetailActivity goes back by starting a new CFMainActivity on this page (newRefresh
		// "0"), which reloads the notices, so the current main screen is closed here.
		if (CFMainActivity.mainActivity != null) {
			CFMainActivity.mainActivity.finish();
		}
	}

	/** 打开客户信息 */
	private void openCustomer(String accCustNo) {
		Intent intent = new Intent(context, CustInfoInsertActivity.class);
		intent.putExtra("ACCCUSTNO", accCustNo);
		startActivity(intent);
	}
}
