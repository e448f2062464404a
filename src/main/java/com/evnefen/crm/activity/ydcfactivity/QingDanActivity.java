package com.evnefen.crm.activity.ydcfactivity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.qingdan.QingDanEnum;

/**
 * 清单页（主界面第三页）：跨月、应收月、实收月三个清单入口，
 * 各自以 listFlag 打开 QingDanLieBiaoActivity
 */
public class QingDanActivity extends XSBaseActivity {
	private RelativeLayout rlKuaYue, rlYsy, rlSsy;
	private TextView tvKuaYue, tvYsy, tvSsy;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_kuayue:
			openList(QingDanEnum.KUAYUE);
			break;
		case R.id.rl_ysy:
			openList(QingDanEnum.YINGSHOUYUE);
			break;
		case R.id.rl_ssy:
			openList(QingDanEnum.SHISHOUYUE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cf_activity_qingdan);
	}

	@Override
	protected void findViewById() {
		rlKuaYue = (RelativeLayout) findViewById(R.id.rl_kuayue);
		rlYsy = (RelativeLayout) findViewById(R.id.rl_ysy);
		rlSsy = (RelativeLayout) findViewById(R.id.rl_ssy);
		tvKuaYue = (TextView) findViewById(R.id.tv_qd);
		tvYsy = (TextView) findViewById(R.id.tv_ysy);
		tvSsy = (TextView) findViewById(R.id.tv_ssy);
	}

	@Override
	protected void setListener() {
		rlKuaYue.setOnClickListener(this);
		rlYsy.setOnClickListener(this);
		rlSsy.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Labels named as QingDanLieBiaoActivity titles its lists.
		tvKuaYue.setText(QingDanEnum.KUAYUE.getDescribeTxt() + "清单");
		tvYsy.setText(QingDanEnum.YINGSHOUYUE.getDescribeTxt() + "清单");
		tvSsy.setText(QingDanEnum.SHISHOUYUE.getDescribeTxt() + "清单");
	}

	private void openList(QingDanEnum type) {
		Intent intent = new Intent(context, QingDanLieBiaoActivity.class);
		intent.putExtra("listFlag", type.getIndexNum());
		startActivity(intent);
	}
}
