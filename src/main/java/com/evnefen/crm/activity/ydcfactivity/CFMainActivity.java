/*
 * Shows five embedded activities as pages of a ViewPager, with five radio buttons acting as tabs.
 * Each activity is started through a LocalActivityManager and its decor view becomes a page; tab
 * clicks and page swipes both check the matching button and recolour every tab through
 * setTextColor. onCreate must build the page list before initViewPager, and must call setPiFu
 * before setTextColor, because setViewImage is what loads the skin style into istyle. The
 * lifecycle callbacks are forwarded to the manager, and the back key asks for confirmation before
 * logging off and killing the process.
 */
package com.evnefen.crm.activity.ydcfactivity;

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
import com.evnefen.crm.adapter.ydcfadapter.MainActivityPagerAdapter;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;

import java.util.ArrayList;

public class CFMainActivity extends FragmentActivity {
	/**
	 * Assigned in onCreate, so it holds the most recently created instance.
	 */
	public static CFMainActivity mainActivity = null;
	
	private Context context = null;
	private LocalActivityManager manager = null;
	private MainActivityPagerAdapter mAdapter;
	/**
	 * Pages in tab order: index i is shown by the tab at listTitle index i. A new list replaces it
	 * on each initView.
	 */
	private static ArrayList<View> list = null;
	private ViewPager pager;
	private ArrayList<RadioButton> listTitle = new ArrayList<RadioButton>();
    private boolean rbHomePage;
    /** 换肤风格 */
	private int istyle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cf_activity_main);
		context = this;
		mainActivity = this;
		// Single mode lets only one embedded activity be resumed at a time. The manager is created
		// and dispatched before initView, which starts activities through it.
		manager = new LocalActivityManager(this,true);
		manager.dispatchCreate(savedInstanceState);
		initView();
		initTitle();
		// An extra of "0" opens on page 1; any other value, or a missing extra, opens on page 0.
		initViewPager(getIntent().getStringExtra("newRefresh"));
		ViewGroup vroot = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
		// Walks the whole content tree to swap the tab drawables for the current skin, and sets
		// istyle on the way.
		setPiFu(vroot);
		setTextColor();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarding keeps the embedded activities in step with this activity's lifecycle.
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
	 * Rebuilds the adapter on page 0, then calls onPageSelected(0) directly so the home tab is
	 * checked and recoloured whether or not the pager reports a change.
	 */
	public void initData() {
		initViewPager("1");
		MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
		myOnPageChangeListener.onPageSelected(0);
	}
	
	private void initView() {
		pager = (ViewPager) findViewById(R.id.pager);
		
		list = new ArrayList<View>();
		Intent intent = new Intent(context,ShouYeActivity.class);
		list.add(getView("ShouYeActivity", intent));
		
		Intent sintent = new Intent(context,NewsActivity.class);
		list.add(getView("NewsActivity", sintent));
		Intent sqdintent = new Intent(context,QingDanActivity.class);
		list.add(getView("QingDanActivity", sqdintent));
		Intent snewInten = new Intent(context,ReviseCustomerActivity.class);
		// Only the new-customer page is started with extras.
		snewInten.putExtra("flag","addflag");
		snewInten.putExtra("NEW", "ADDNEW");
		list.add(getView("ReviseCustomerActivity", snewInten));
		Intent systemIntent = new Intent(context,SetActivity.class);
		list.add(getView("SetActivity", systemIntent));
	}
	
	private View getView(String id, Intent intent) {
		// The manager keys each activity by the id string, and the started activity's decor view
		// is used as the page.
		return manager.startActivity(id, intent).getDecorView();
	}
	
	private void initTitle() {
		// Order must match the order of pages in initView, because listener index i moves the
		// pager to page i.
		listTitle.add((RadioButton) findViewById(R.id.rb_home_page));
		listTitle.add((RadioButton) findViewById(R.id.rb_news));
		listTitle.add((RadioButton) findViewById(R.id.rb_qd));
		listTitle.add((RadioButton) findViewById(R.id.rb_new_customer));
		listTitle.add((RadioButton) findViewById(R.id.rb_set));
		
		listTitle.get(0).setOnClickListener(new PageChangeOnClickListener(0));
		listTitle.get(1).setOnClickListener(new PageChangeOnClickListener(1));
		listTitle.get(2).setOnClickListener(new PageChangeOnClickListener(2));
		listTitle.get(3).setOnClickListener(new PageChangeOnClickListener(3));
		listTitle.get(4).setOnClickListener(new PageChangeOnClickListener(4));
	}
	
	private void initViewPager(String fresh) {
		mAdapter = new MainActivityPagerAdapter(list);
		pager.setAdapter(mAdapter);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		if("0".equals(fresh)){
			pager.setCurrentItem(1);
		}else{
			pager.setCurrentItem(0);
		}
	}
	
	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageSelected(int position) {
			// Position runs from 0 to 4, the same range as listTitle.
			listTitle.get(position).setChecked(true);
			setTextColor();
			
			// Selecting page 3 resets the new-customer form, but only if ReviseCustomerActivity
			// has a live static instance.
			if (position == 3) {
				if(ReviseCustomerActivity.activity!= null) {
					ReviseCustomerActivity.activity.setRefresh();
					ReviseCustomerActivity.activity.clearData();
				}
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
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
			// Checking here also covers a tap on the tab that is already showing, where the page
			// does not change.
			listTitle.get(index).setChecked(true);
			setTextColor();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		boolean result = true;
		// Only the first back event opens the dialog; repeats from a held key, and all other keys,
		// go to the default handling.
		if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0){
			dialog();
		}else{
			result=super.onKeyDown(keyCode, event); 
		} 
		return result; 
	}
	
	/**
	 * 退出程序的dialog
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.main_exit_confirm));
		builder.setTitle(getString(R.string.string_dialog_tip));
		builder.setPositiveButton(getString(R.string.string_confirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SysEmpuser.logOff();
						dialog.dismiss();
						// The process is killed straight after logging off, so no further
						// lifecycle code runs.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
		builder.setNegativeButton(getString(R.string.string_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View view = getCurrentFocus();
		// Any touch hides the soft keyboard while some view has focus; the event is then
		// dispatched as usual.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private void setTextColor() {
		// The checked tab gets the colour for the current style and the others get the _on colour.
		// With a style outside 0 to 2, the checked tab keeps its previous colour.
		for (int i = 0; i < listTitle.size(); i++) {
			RadioButton RB = listTitle.get(i);
			if (RB.isChecked()) {
				if (istyle == 0) {
					RB.setTextColor(getResources().getColor(R.color.xs_home_page_btn_color));
				} else if (istyle == 1) {
					RB.setTextColor(getResources().getColor(R.color.xs_home_page_btn_color_h));
				} else if (istyle == 2){
					RB.setTextColor(getResources().getColor(R.color.xs_home_page_btn_color_l));
				}
			} else {
				RB.setTextColor(getResources().getColor(R.color.xs_home_page_btn_color_on));
			}
		}
	}
	
	/**
	 * Depth-first: each ViewGroup is skinned itself before its children are visited.
	 */
	public void setPiFu(ViewGroup vroot) {
		int childCount =  vroot.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = vroot.getChildAt(i);
			if(v instanceof ViewGroup) {
				setViewImage(v);
				setPiFu((ViewGroup)v);
			}else {
				setViewImage(v);
			}
		}
	}
	
	private void setViewImage(View v){
		this.getSharedPreferences("", Context.MODE_PRIVATE);
		// Read before the tag check, so every visited view refreshes istyle.
		this.istyle = XSDermaEntity.PIFUFLAG;
		
		if (v.getTag() == null) {
			return;
		}
		
		// A tag such as "main_btn_home.png" with istyle 1 becomes the drawable name "home_h";
		// views without the main_btn_ prefix are skipped.
		String sPath = v.getTag().toString();
		if (!sPath.startsWith("main_btn_")) {
			return;
		}
		
		sPath = sPath.replace("main_btn_", "");
		String sNewPath = "";
		String[] ary = sPath.split("\\.");
		if(istyle==0)
			sNewPath = ary[0];
		else if(istyle==1)
			sNewPath = ary[0]+"_h";
		else if(istyle==2)
			sNewPath = ary[0]+"_l";
		getResources();
		// Any view tagged with main_btn_ must be a RadioButton for this cast to succeed.
		RadioButton tv = (RadioButton) v;
		Resources res = getResources();
		int resId = res.getIdentifier(sNewPath, "drawable", getPackageName());
		Drawable rightDrawable = getResources().getDrawable(resId);
		// 这一步必须要做,否则不会显示.
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		// The skin drawable goes in the top slot, and the other three slots are cleared.
		tv.setCompoundDrawables(null, rightDrawable, null, null);
	}
}
