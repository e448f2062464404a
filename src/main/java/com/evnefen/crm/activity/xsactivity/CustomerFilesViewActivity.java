/*
 * Shows one customer's file as four swipeable pages (customer info, insurance history, file
 * documents, family protection) under a row of four tab labels. onCreate copies CUSTNO, the
 * ACCCUSTNO extra and IsSelf from the launching intent into static fields that the page fragments
 * read, then wires the tabs and the pager. Tapping a tab and swiping both end in the pager's
 * page-change listener, which repaints every tab background and asks the newly shown fragment to
 * load its data. The adapter hands out the four fragment fields and keeps them pointed at the
 * instances the fragment manager actually attaches.
 */
package com.evnefen.crm.activity.xsactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnefen.crm.R;

/**
 * 
 * 客户档案
 * */
@SuppressLint("NewApi")
public class CustomerFilesViewActivity extends FragmentActivity {
	private TextView myTextView1;
	private TextView myTextView2;
	private TextView myTextView3;
	private TextView myTextView4;

	private ViewPager pager;
	private ImageView imgJiantou;
	private TextView[] mytextViewList;
	private RelativeLayout[] LayoutList;
	private TextView[] textViewList;
	private int selectID = 0;
	private RelativeLayout RelativeLayout1;
	private RelativeLayout RelativeLayout2;
	private RelativeLayout RelativeLayout3;
	private RelativeLayout RelativeLayout4;
	private TextView ImgView1;
	private TextView ImgView2;
	private TextView ImgView3;
	private TextView ImgView4;
	private HorizontalScrollView horizontalScrollView;
	private CustomerInfoFragment fragCustInfo = new CustomerInfoFragment();
	private HistoryInsureInfoFragment fragInsureInfo = new HistoryInsureInfoFragment();
	private DanganFileFragment fragDanganFile = new DanganFileFragment();
	private FamilyEnsureInfoFragment fragFamilyEnsure = new FamilyEnsureInfoFragment();

	/**
	 * Static so fragments can read it without a reference to this activity; each onCreate
	 * overwrites it, so it holds the value from the most recently created instance of this screen.
	 */
	public static String CUSTNO = null;
    public static String IsSelf = null; 
	public static String ACCUSTNO = null;

	/**
	 * Per-tab selection flags, 0 for the selected tab and 1 for the others; its length of four is
	 * also the page count the adapter reports.
	 */
	private int[] selectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_activity_custfiles_view);
        Intent intent=getIntent();
		// Set before initViewPager so the values are in place when the pager builds the fragments,
		// which read CUSTNO and IsSelf as their views are created.
		CUSTNO = intent.getStringExtra("CUSTNO");
		ACCUSTNO = intent.getStringExtra("ACCCUSTNO");
		IsSelf = intent.getStringExtra("IsSelf");
		initTitle();
		initViewPager();
		//返回
		imgJiantou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Must run before initViewPager, which registers listeners on the views found here.
	 */
	private void initTitle() {
		myTextView1 = (TextView) findViewById(R.id.myTextView1);
		myTextView2 = (TextView) findViewById(R.id.myTextView2);
		myTextView3 = (TextView) findViewById(R.id.myTextView3);
		myTextView4 = (TextView) findViewById(R.id.myTextView4);
		pager = (ViewPager) findViewById(R.id.pager);
		imgJiantou = (ImageView) findViewById(R.id.img_jiantou);
	}

	/**
	 * 初始化视图容器
	 */
	private void initViewPager() {
		selectList = new int[] {0, 1, 1, 1 };
		mytextViewList = new TextView[] {myTextView1, myTextView2, myTextView3, myTextView4 };
	    myTextView1.setOnClickListener(listener);
	    myTextView2.setOnClickListener(listener);
	    myTextView3.setOnClickListener(listener);
	    myTextView4.setOnClickListener(listener);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(changeListener);
		// With four pages, a limit of 4 keeps every page alive once built, so a fragment keeps its
		// loaded data when the user moves away; neighbouring pages are also built ahead of
		// display, and their onCreateView starts their load.
		pager.setOffscreenPageLimit(4);
	}

	/**
	 * Paints the tapped label selected and the other three plain, then moves the pager; that move
	 * fires onPageSelected, which repaints all four again and loads the page. Taps on tabs 2 to 4
	 * are skipped when selectID already holds that index, while the first tab has no such check.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.myTextView1:
				myTextView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_cont_info_grid_item));
				myTextView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
				myTextView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
				myTextView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
				pager.setCurrentItem(0);
				break;
			case R.id.myTextView2:
				if (selectID != 1) {
					myTextView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_cont_info_grid_item));
					myTextView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
                    myTextView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
                    myTextView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
					pager.setCurrentItem(1);
				}
				break;
			case R.id.myTextView3:
				if (selectID != 2) {
					myTextView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_cont_info_grid_item));
					myTextView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
                    myTextView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
                    myTextView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
					pager.setCurrentItem(2);
				}
				break;
			case R.id.myTextView4:
				if (selectID != 3) {
					myTextView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_cont_info_grid_item));
					myTextView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
                    myTextView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
                    myTextView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
					pager.setCurrentItem(3);
				}
				break;
			}
		}
	};
	/**
	 * 用于适配各个页面ViewPager
	 */
	private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
		@Override
		public int getCount() {
			return selectList.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Any position outside 0 to 3 would give null, but getCount's four keeps such
			// positions from being asked for.
			Fragment fragment = null;
			switch (position) {
			case 0:// 客户信息
				fragment = fragCustInfo;
				break;
			case 1:// 保险信息
				fragment = fragInsureInfo;
				break;
			case 2:// 档案文件
				fragment = fragDanganFile;
				break;
			case 3:// 家庭保障
				fragment = fragFamilyEnsure;
				break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// When the fragment manager already holds a fragment for this page, for example after
			// the activity is recreated, the base class returns that one without calling getItem;
			// storing it back makes onPageSelected call loadData on the fragment actually shown.
			Object item = super.instantiateItem(container, position);
			switch (position) {
			case 0:
				fragCustInfo = (CustomerInfoFragment) item;
				break;
			case 1:
				fragInsureInfo = (HistoryInsureInfoFragment) item;
				break;
			case 2:
				fragDanganFile = (DanganFileFragment) item;
				break;
			case 3:
				fragFamilyEnsure = (FamilyEnsureInfoFragment) item;
				break;
			}
			return item;
		}
	};
	/**
	 * ViewPager切换监听方法
	 */
	private ViewPager.SimpleOnPageChangeListener changeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Repaints by index, so mytextViewList's order must match page order; selecting page 2
			// gives myTextView3 the selected background and the other three the plain one.
			for (int i = 0; i < mytextViewList.length; i++) {
				mytextViewList[i].setBackgroundDrawable(getResources().getDrawable(i == position ? R.drawable.xs_cont_info_grid_item : R.drawable.xs_btn_no));
			}
			switch (position) {
			case 0:// 客户信息
				// Called on every visit; CustomerInfoFragment's own flag makes calls after its
				// first load do nothing.
				fragCustInfo.loadData();
				break;
			case 1:// 保险信息
				fragInsureInfo.loadData("2");
				break;
			case 2:// 档案文件
				fragDanganFile.loadData();
				break;
			case 3:// 家庭保障
				fragFamilyEnsure.loadData();
				break;
			default:

			}
		}

	};

	/**
	 * 设置选中标题样式
	 * */

	private void setSelectedTitle(int position) {
		// Clears whichever entry was marked 0, hides its indicator, turns its label white and
		// scrolls the strip to the start before the new tab is marked.
		for (int i = 0; i < selectList.length; i++) {
			if (selectList[i] == 0) {
				selectList[i] = 1;
				textViewList[i].setVisibility(View.INVISIBLE);
				mytextViewList[i].setTextColor(Color.rgb(255, 255, 255));
				horizontalScrollView.smoothScrollTo(0, 0);
			}
		}
		selectList[position] = 0;
		textViewList[position].setVisibility(View.VISIBLE);
		mytextViewList[position].setTextColor(Color.rgb(77, 209, 108));
		// Target is tab width times position minus (display width - 150); with 200 px tabs,
		// position 2 and a 1080 px display that is 400 - 930 = -530.
		horizontalScrollView.smoothScrollTo(LayoutList[position].getWidth() * position - ((getWindowManager().getDefaultDisplay().getWidth() - 150)), 0);
		// Keeps the click listener's guard in step with the highlighted tab.
		selectID = position;
	}

}
