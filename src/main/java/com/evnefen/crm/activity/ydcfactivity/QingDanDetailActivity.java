/*
 * Shows one list entry handed over by the list screen as a titled list of labelled fields.
 * processLogic reads the serialized entity from the "data" extra and the kind from the "listFlag"
 * extra, and stops with an empty list if either is missing. setListViewTitle then uses the kind to
 * pick the title text and the label array. The adapter is built from the entity, those labels and
 * the flag. The back arrow finishes the activity.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.ydcfadapter.QingDanDetailAdapter;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.qingdan.QingDanEntity;
import com.evnefen.crm.entity.ydcf.qingdan.QingDanEnum;
import com.evnefen.crm.util.StringUtil;

/**
 * 清单详情
 */
public class QingDanDetailActivity extends XSBaseActivity {
	private ListView lvQDDetail;
	private ImageView img_jiantou;
	private QingDanDetailAdapter adapter;
	/**
	 * Labels handed to the adapter; only setListViewTitle assigns them, so this stays null when
	 * listFlag matches none of the three QingDanEnum values.
	 */
	private String[] arryKeyWordName;
	private QingDanEntity entity;
	private String listFlag;
	private TextView title;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_jiantou:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.cf_activity_qingdan_detail);
	}

	@Override
	protected void findViewById() {
		lvQDDetail=(ListView) findViewById(R.id.lv_qingdan_detail);
		img_jiantou=(ImageView) findViewById(R.id.img_jiantou);
		title=(TextView) findViewById(R.id.tvname);
	}

	@Override
	protected void setListener() {
		img_jiantou.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		Intent intent=getIntent();
		entity=(QingDanEntity)intent.getSerializableExtra("data");
		listFlag=intent.getStringExtra("listFlag");
		if(StringUtil.isNullOrEmpty(listFlag)||entity==null){
			return;
		}
		// Must run before the adapter is built, because it fills arryKeyWordName, which the
		// adapter constructor receives.
		setListViewTitle();
		adapter=new QingDanDetailAdapter(this, entity, arryKeyWordName, listFlag);
		lvQDDetail.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 设置标题
	 */
	private void setListViewTitle(){
		// KUAYUE and YINGSHOUYUE share the label array QingDanDetail_KY_YSY, while SHISHOUYUE uses
		// QingDanDetail_SSY.
		if(listFlag.equals(QingDanEnum.KUAYUE.getIndexNum())){
			title.setText(QingDanEnum.KUAYUE.getDescribeTxt() + "清单详情");
			arryKeyWordName=getResources().getStringArray(R.array.QingDanDetail_KY_YSY);
		}else if(listFlag.equals(QingDanEnum.YINGSHOUYUE.getIndexNum())){
			title.setText(QingDanEnum.YINGSHOUYUE.getDescribeTxt() + "清单详情");
			arryKeyWordName=getResources().getStringArray(R.array.QingDanDetail_KY_YSY);
		}else if(listFlag.equals(QingDanEnum.SHISHOUYUE.getIndexNum())){
			title.setText(QingDanEnum.SHISHOUYUE.getDescribeTxt() + "清单详情");
			arryKeyWordName=getResources().getStringArray(R.array.QingDanDetail_SSY);
		}
	}
}
