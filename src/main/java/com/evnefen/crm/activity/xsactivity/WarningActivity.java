/*
 * Shows a warning layout in which tapping imgJiantou makes the main screen reload its data through
 * XSMainActivity.mainActivity.initData().
 */
package com.evnefen.crm.activity.xsactivity;

import android.view.View;
import android.widget.ImageView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.BaseActivity;

public class WarningActivity extends BaseActivity{
	
	private ImageView imgJiantou;
	/**
	 * Empty because taps are handled by the listener set in setListener.
	 */
	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.xs_warning_xml);
	}

	@Override
	protected void findViewById() {
		imgJiantou = (ImageView) findViewById(R.id.img_jiantou);
	}

	@Override
	protected void setListener() {
		imgJiantou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes through a static reference to the main activity, without starting or
				// finishing any activity.
				XSMainActivity.mainActivity.initData();
				
			}
		});
	}

	@Override
	protected void processLogic() {
		
		
	}

}
