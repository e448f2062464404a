/*
 * Hosts five embedded activities as swipeable pages of a ViewPager, with a row of RadioButton tabs
 * kept in step with the current page. onCreate starts the embedded activities through a
 * LocalActivityManager and wires the tabs. It opens on page 0 or page 1 depending on the
 * "newRefresh" extra, then walks the view tree to swap tab icons for the current skin and colours
 * the tab text. Lifecycle callbacks are forwarded to the manager. The back key asks for
 * confirmation before logging off and killing the process.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.ViewPagerAdapter;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class XSMainActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private ViewPagerAdapter mAdapter;
	/**
	 * Assigned at the end of onCreate so other code can reach the running instance.
	 */
	public static XSMainActivity mainActivity = null;
	/**
	 * Rebuilt by initView; the order of views is the page index, and it matches the order of the
	 * tabs in title.
	 */
	private static ArrayList<View> list = null;
	private ArrayList<RadioButton> title = new ArrayList<RadioButton>();
	private Context context = null;
	private LocalActivityManager manager = null;
	@SuppressWarnings("unused")
	private boolean rbHomePage;
	/**
	 * Skin flag copied from XSDermaEntity.PIFUFLAG by every setViewImage call; setTextColor reads
	 * it to pick the checked-tab colour.
	 */
	private int istyle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_act_main);
		context = this;
		// The manager owns the embedded activities; dispatchCreate must run before initView starts
		// any of them.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		// initView fills list, so it must come before either pager setup that hands list to the
		// adapter.
		initView();
		initTitle();

		// Only "0" opens on the news page (index 1); a missing extra or any other value opens page
		// 0.
		String fresh = getIntent().getStringExtra("newRefresh");
		if ("0".equals(fresh)) {
			NewsinitViewPager();
		} else {
			initViewPager();
		}

		mainActivity = this;

		// The walk starts from the content root, so every view in the layout is visited.
		ViewGroup vroot = (ViewGroup) this.getWindow().getDecorView()
				.findViewById(android.R.id.content);

		// setTextColor runs again after pf because istyle is only loaded inside setViewImage, and
		// any earlier colouring used the default 0.
		pf(vroot);
		setTextColor();

	}

	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}

	/**
	 * 把Activity布局里图片按皮肤过滤出来更换
	 * 
	 * @param vroot
	 */

	public void pf(ViewGroup vroot) {
		// Containers are themselves passed to setViewImage before their children are walked
		// recursively.
		int count = vroot.getChildCount();

		for (int i = 0; i < count; i++) {
			View v = vroot.getChildAt(i);
			if (v instanceof ViewGroup)
				// 如果是容器控件，递归往下走
				{
				setViewImage(v);
				pf((ViewGroup) v);
			} else
				setViewImage(v);
		}
	}

	@SuppressWarnings("static-access")
	private void setViewImage(View v) {
		getSharedPreferences("", Context.MODE_PRIVATE);
		// Re-read on every call, so the most recent skin flag wins.
		istyle=XSDermaEntity.PIFUFLAG;

		if (v.getTag() == null) {
			return;
		}
		String sPath = v.getTag().toString();
		// 只处理以 main_btn_ 开头的标记
		if (sPath.indexOf("main_btn_") != 0) {
			return;
		}

		// Example: tag "main_btn_tab_home.png" becomes "tab_home.png"; split on the dot gives
		// "tab_home"; with istyle 1 the resource name is "tab_home_h", and with istyle 2 it is
		// "tab_home_l".
		sPath = sPath.replace("main_btn_", "");
		String sNewPath = "";
		String[] s = (sPath.split("\\."));
		if (istyle == 0) {
			sNewPath = s[0];

		} else if (istyle == 1) {
			sNewPath = s[0] + "_h";
		} else if (istyle == 2) {
			sNewPath = s[0] + "_l";
		}

		Resources r = getResources();

		// A tagged view is cast to RadioButton, so the "main_btn_" tag is expected only on tab
		// buttons.
		RadioButton tv = (RadioButton) v;
		Resources res = getResources();
		int resId = res.getIdentifier(sNewPath, "drawable", getPackageName());
		Drawable rightDrawable = getResources().getDrawable(resId);
		// setCompoundDrawables draws with the bounds as given, so they are set to the drawable's
		// minimum size before the icon is placed on top.
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());
		tv.setCompoundDrawables(null, rightDrawable, null, null);

	}

	/**
	 * Calls onPageSelected directly so the first tab is checked and coloured even if resetting the
	 * pager sends no page-change notice.
	 */
	public void initData() {
		initViewPager();
		onPageSelected(0);
	}

	private void initView() {
		pager = (ViewPager) findViewById(R.id.pager);
		list = new ArrayList<View>();
		Intent l_intent = new Intent(context, ShouYeActivity.class);
		list.add(getView("ShouYeActivity", l_intent));

		Intent l_intentNews = new Intent(context, NewsActivity.class);
		list.add(getView("NewsActivity", l_intentNews));

		Intent l_intentQDactivity = new Intent(context, QingDanActivity.class);
		list.add(getView("QingDanActivity", l_intentQDactivity));

		Intent l_intentKuHu = new Intent(context,
				ReviseCustomerActivity.class);
		l_intentKuHu.putExtra("flag", "addflag");
		l_intentKuHu.putExtra("NEW", "ADDNEW");
		list.add(getView("ReviseCustomerActivity", l_intentKuHu));

		Intent l_intentSet = new Intent(context, SetActivity.class);
		list.add(getView("SetActivity", l_intentSet));
	}

	/**
	 * Starts the activity under the given id and uses its window's decor view as the page content.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	private void initViewPager() {
		mAdapter = new ViewPagerAdapter(list);
		pager.setAdapter(mAdapter);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(0);
	}

	/**
	 * 
	 * 从新闻进入模块
	 */
	private void NewsinitViewPager() {
		mAdapter = new ViewPagerAdapter(list);
		pager.setAdapter(mAdapter);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(1);
	}

	/**
	 * The tab order must match the page order in list: tab i moves the pager to page i.
	 */
	private void initTitle() {
		title.add((RadioButton) findViewById(R.id.rb_home_page));
		title.add((RadioButton) findViewById(R.id.rb_news));
		title.add((RadioButton) findViewById(R.id.rb_qd));
		title.add((RadioButton) findViewById(R.id.rb_new_customer));
		title.add((RadioButton) findViewById(R.id.rb_set));
		title.get(0).setOnClickListener(new PageChangeOnClickListener(0));
		title.get(1).setOnClickListener(new PageChangeOnClickListener(1));
		title.get(2).setOnClickListener(new PageChangeOnClickListener(2));
		title.get(3).setOnClickListener(new PageChangeOnClickListener(3));
		title.get(4).setOnClickListener(new PageChangeOnClickListener(4));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the tabs in step when the user swipes rather than taps.
		title.get(arg0).setChecked(true);
		setTextColor();

		// Page 3 is ReviseCustomerActivity. Its form is refreshed and cleared each time the page is
		// shown, while ReviseCustomerActivity.activity is set.
		if (arg0 == 3&& ReviseCustomerActivity.activity!=null) {
			ReviseCustomerActivity.activity.setRefresh();
			ReviseCustomerActivity.activity.clearData();
		}

		
		
	}

	private class PageChangeOnClickListener implements View.OnClickListener {
		private int index;

		public PageChangeOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			pager.setCurrentItem(index);
			title.get(index).setChecked(true); 
			setTextColor();
			
			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first event of a held key, so one press opens one
		// dialog; returning true stops the default back handling.
		if (KeyEvent.KEYCODE_BACK == keyCode
				&& event.getRepeatCount() == 0) {
			dialog();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.main_exit_confirm));
		builder.setTitle(getString(R.string.string_dialog_tip));
		builder.setPositiveButton(getString(R.string.string_confirm),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The user is logged off before the process is killed, because nothing
						// runs after killProcess.
						SysEmpuser.logOff();
						dialog.dismiss();

						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		builder.setNegativeButton(getString(R.string.string_cancel),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 获得当前得到焦点的View，一般情况下就是ViewGroup里的某个控件
		View v = getCurrentFocus(); 

		// On any touch while a view has focus, the soft keyboard is hidden before the event is
		// dispatched as usual.
		if (v != null) { 
			InputMethodManager imm = (InputMethodManager) 
			getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		} 

		return super.dispatchTouchEvent(event);
	}
	
	@SuppressWarnings("deprecation")
	private void setTextColor(){
		// The checked tab gets the colour for the current skin; every unchecked tab gets the same
		// "_on" colour.
		for (int i=0;i<title.size();i++) {
			RadioButton rb = title.get(i);
			if (rb.isChecked()) {
				if (istyle == 0) {
					rb.setTextColor(getResources() .getColor(R.color.xs_home_page_btn_color)); 
				} else if (istyle == 1) {
					rb.setTextColor(getResources() .getColor(R.color.xs_home_page_btn_color_h)); 
				} else if (istyle ==2) {
					rb.setTextColor(getResources() .getColor(R.color.xs_home_page_btn_color_l)); 
				}
			} else {
				rb.setTextColor(getResources() .getColor(R.color.xs_home_page_btn_color_on)); 
			}
		}
	}
	
	

}
