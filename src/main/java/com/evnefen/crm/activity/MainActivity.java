/*
 * Hosts three child activities (sign-in, customer business, calendar) in one ViewPager: each is
 * started through a LocalActivityManager and its window's decor view becomes a page. onCreate
 * creates the manager before initView, because initView starts the children through it. The radio
 * buttons and pages stay in step both ways: a tap moves the pager, and a page change checks the
 * button with the same index. Back asks for confirmation, then logs off and kills the process.
 * Results that reach this activity are passed to the calendar or customer page through their
 * static instances.
 */
package com.evnefen.crm.activity;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.gractivity.CalendarActivity;
import com.evnefen.crm.activity.gractivity.CustOperationActivity;
import com.evnefen.crm.activity.gractivity.UserSignActivity;
import com.evnefen.crm.adapter.gradapter.ViewPagerAdapter;
import com.evnefen.crm.business.sys.SysEmpuser;

import java.util.ArrayList;

/**
 * 系统主页面
 */
public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener 
{
	/**
	 * Assigned only at the end of onCreate, after every page is built, so it is null before that.
	 */
	public static MainActivity mainActivity = null;
	private ViewPagerAdapter mAdapter;
	private ViewPager pager;
	/**
	 * Radio buttons in page order: index i is both the i-th entry of list and the i-th pager page.
	 */
	private ArrayList<RadioButton> title = new ArrayList<RadioButton>();
	private Context context = null;
	/**
	 * Hosts the embedded child activities; the lifecycle overrides below forward create, resume,
	 * pause and destroy to it so the children follow this activity's state.
	 */
	private LocalActivityManager manager = null;	
	/**
	 * Child decor views in page order 0 to 2, handed to the adapter.
	 */
	private ArrayList<View> list = null;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_main);
		this.context = this;
		// Must exist before initView, which starts every child through it; dispatchCreate passes
		// the saved state on to the children.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		initView();
		initTitle();
		initViewPager();
		mainActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the children are finishing along with this
		// activity.
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}
	
	/**
	 * 初始化Activity(或View)视图
	 */
	private void initView(){
		pager = (ViewPager) findViewById(R.id.pager);
		list = new ArrayList<View>();
		//刷卡
		Intent intent1 = new Intent(context,UserSignActivity.class);
		// The id string is the manager's key for this child; the returned view becomes page 0.
		list.add(getView("UserSignActivity", intent1));
		//客户业务
		Intent intent2 = new Intent(context,CustOperationActivity.class);
		list.add(getView("CustOperationActivity", intent2));
		//日历
		Intent intent3 = new Intent(context,CalendarActivity.class);
		list.add(getView("CalendarActivity", intent3));
	}
	
	private View getView(String id, Intent intent) {
        // startActivity returns the child's Window, and its decor view is the root of that child's
        // whole UI.
        return manager.startActivity(id, intent).getDecorView();
    }


	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// The adapter keeps the order in which initView added the views, which must match the
		// order of title.
		mAdapter = new ViewPagerAdapter(list);
		pager.setAdapter(mAdapter);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(0);
	}
	
	/**
	 * 初始化菜单
	 */
	private void initTitle(){
		title.add((RadioButton) findViewById(R.id.rb_user_sign));
		title.add((RadioButton) findViewById(R.id.rb_cust_operation));
		title.add((RadioButton) findViewById(R.id.rb_calendar));
		// Each listener holds a fixed page index, so button 1 always moves to page 1.
		title.get(0).setOnClickListener(new PageChangeOnClickListener(0));
		title.get(1).setOnClickListener(new PageChangeOnClickListener(1));
		title.get(2).setOnClickListener(new PageChangeOnClickListener(2));
	}
	
	/*********** 以下是 ViewPager OnPageChangeListener接口实现 begin *************************/
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int args0) {
		// args0 indexes title directly, so there must be a button for every page; swiping to page
		// 2 checks the calendar button.
		title.get(args0).setChecked(true);
	}
	
	/*********** 以下是 ViewPager OnPageChangeListener接口实现 end *************************/
	
	
	private class PageChangeOnClickListener implements View.OnClickListener {
		private int index;

		public PageChangeOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Checking the button here as well keeps its state right when the pager is already on
			// this page and reports no new selection.
			pager.setCurrentItem(index);
			title.get(index).setChecked(true);
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first back event (repeat count 0) opens the dialog, and returning true consumes
		// it so the activity does not close; repeats from a held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {	     
			
			dialog();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);			
	}
	
	private void dialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.main_exit_confirm));
		builder.setTitle(getString(R.string.string_dialog_tip));
		
		builder.setPositiveButton(getString(R.string.string_confirm), new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {								
				// Logging off has to come before killProcess, because nothing runs after it.
				SysEmpuser.logOff();
				dialog.dismiss();
				// Ends the whole process, and with it every embedded child, instead of just
				// finishing this activity.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		
		builder.setNegativeButton(getString(R.string.string_cancel), new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/*
	 * 根据返回码刷新日历页或客户业务页
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Children start their editors through getParent().startActivityForResult, so the results
		// arrive here. Code 102 reloads the calendar, and code 103 reruns the customer search only
		// while searchFlg is set; both use static instances that were set when initView created
		// the pages.
		if(resultCode == 102){
			CalendarActivity.instance.getData();
		}
		if (resultCode == 103){
			if (CustOperationActivity.instance.searchFlg){
				CustOperationActivity.instance.searchCustomer();
			}
		}
	}
	
	
}
