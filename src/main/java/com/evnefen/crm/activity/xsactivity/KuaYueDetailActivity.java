/*
 * Shows the fields of one record passed in by KuaYueActivity and links two of them to other
 * screens. findViewById binds the text views and underlines the two clickable ones. processLogic
 * reads the record from the "data" extra and fills the views. The click listeners read that same
 * record later, so processLogic must have run before a click.
 */
package com.evnefen.crm.activity.xsactivity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.business.xs.qd.XuShouFirstBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;

public class KuaYueDetailActivity extends XSBaseActivity {

	private ImageView img_jiantou;
	private TextView tvBdhValue;
	private TextView tvTbrNameValue;
	private TextView tvZxxzValue;
	private TextView tvBfhjValue;
	private TextView tvJfdyrValue;
	private TextView tvYJbfcsValue;
	private TextView tvBdxztValue;
	private TextView tvSdztValue;
	private TextView tvFwztValue;
	private TextView tvBdflValue;
	private TextView tvXdcckhflValue;
	private TextView tvCxjykhflValue;
	private TextView tvKhgxValue;
	private TextView tvBlbsValue;
	/**
	 * Set once in processLogic and read by the two link listeners at click time.
	 */
	private XuShouFirstBusiness xsEntity;
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.xs_activity_kuayue_detail);
	}
	
	@Override
	protected void findViewById() {
		
		tvBdhValue = (TextView) findViewById(R.id.tv_bdh_value);
		tvTbrNameValue = (TextView) findViewById(R.id.tv_tbr_name_value);
		tvZxxzValue = (TextView) findViewById(R.id.tv_zxxz_value);
		tvBfhjValue = (TextView) findViewById(R.id.tv_bfhj_value);
		tvJfdyrValue = (TextView) findViewById(R.id.tv_jfdyr_value);
		tvYJbfcsValue = (TextView) findViewById(R.id.tv_yjbfcs_value);
		tvBdxztValue = (TextView) findViewById(R.id.tv_bdxzt_value);
		tvSdztValue = (TextView) findViewById(R.id.tv_sdzt_value);
		tvFwztValue = (TextView) findViewById(R.id.tv_fwzt_value);
		tvBdflValue = (TextView) findViewById(R.id.tv_bdfl_value);
		tvXdcckhflValue = (TextView) findViewById(R.id.tv_xdcckhfl_value);
		tvCxjykhflValue = (TextView) findViewById(R.id.tv_cxjykhfl_value);
		tvKhgxValue = (TextView) findViewById(R.id.tv_khgx_value);
		tvBlbsValue = (TextView) findViewById(R.id.tv_blbs_value);
		img_jiantou = (ImageView) findViewById(R.id.img_jiantou);
		
		// Underline is added to the paint's flags. These two fields are the clickable ones.
		tvBdhValue.getPaint().setFlags(tvBdhValue.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tvTbrNameValue.getPaint().setFlags(tvTbrNameValue.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected void setListener() {
		// The arrow image acts as a back button and simply closes this screen.
		img_jiantou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens the contract screen for the record's BDH value, passed under the extra key
		// "ContNo".
		tvBdhValue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(), ContInfoActivity.class);
				intent.putExtra("ContNo", xsEntity.get_BDH());
				startActivity(intent);
			}
		});
		tvTbrNameValue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The customer screen gets the record's KHH value under "ACCCUSTNO"; that value is
				// passed on but not shown on this screen.
				Intent intent = new Intent(getApplicationContext(), CustInfoInsertActivity.class);
				intent.putExtra("ACCCUSTNO", xsEntity.get_KHH());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		// Requires the "data" extra put by KuaYueActivity; if it is absent, xsEntity is null and
		// the first setText call throws NullPointerException.
		xsEntity = (XuShouFirstBusiness) getIntent().getSerializableExtra("data");
		// Each view gets the getter for its field; tvSdztValue shows SFSD and tvBlbsValue shows
		// KYBLBS, whose names differ from their views.
		tvBdhValue.setText(xsEntity.get_BDH());
		tvTbrNameValue.setText(xsEntity.get_TBRXM());
		tvZxxzValue.setText(xsEntity.get_ZXXZ());
		tvBfhjValue.setText(xsEntity.get_BFHJ());
		tvJfdyrValue.setText(xsEntity.get_JFDYR());
		tvYJbfcsValue.setText(xsEntity.get_YJBFCS());
		tvBdxztValue.setText(xsEntity.get_BDXZT());
		tvSdztValue.setText(xsEntity.get_SFSD());
		tvFwztValue.setText(xsEntity.get_FWZT());
		tvBdflValue.setText(xsEntity.get_BDFL());
		tvXdcckhflValue.setText(xsEntity.get_XDCCKHFL());
		tvCxjykhflValue.setText(xsEntity.get_CXJYKHFL());
		tvKhgxValue.setText(xsEntity.get_KHGX());
		tvBlbsValue.setText(xsEntity.get_KYBLBS());
		
	}




}
