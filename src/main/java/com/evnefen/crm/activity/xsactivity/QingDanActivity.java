package com.evnefen.crm.activity.xsactivity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;

/**
 * 清单页（主界面第三页）：清单入口，跨月清单打开 KuaYueActivity
 */
public class QingDanActivity extends XSBaseActivity {
	/** 跨月清单 */
	private RelativeLayout rlKuaYue;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_kuayue:
			startActivity(new Intent(context, KuaYueActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_activity_qd);
	}

	@Override
	protected void findViewById() {
		rlKuaYue = (RelativeLayout) findViewById(R.id.rl_kuayue);
	}

	@Override
	protected void setListener() {
		rlKuaYue.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}
}
