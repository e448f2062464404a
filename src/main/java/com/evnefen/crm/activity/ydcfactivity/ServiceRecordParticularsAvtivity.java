package com.evnefen.crm.activity.ydcfactivity;

import android.view.Window;

import com.evnefen.crm.R;
import com.evnefen.crm.business.ydcf.custinfoinsert.CustInfoInsertRecordBussniess;
import com.evnefen.crm.util.ReturnResult;

/**
 * 服务记录详情（ydcf）：与 xs 同名界面相同，换用 ydcf 的布局、业务类（0609 查询、0608 删除）
 * 和 ydcf 的 FuWuRecordActivity、CustInfoInsertActivity。
 */
public class ServiceRecordParticularsAvtivity extends com.evnefen.crm.activity.xsactivity.ServiceRecordParticularsAvtivity {

	public ServiceRecordParticularsAvtivity() {
		rowLayout = R.layout.cf_item_cust_info_insert_particular;
		dateTitle = R.string.ydcf_cust_info_insert_service_date;
	}

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cf_activity_service_record_particular);
	}

	@Override
	protected ReturnResult load(String sID) throws Exception {
		return CustInfoInsertRecordBussniess.getServerStepsInfoBySid(sID);
	}

	@Override
	protected ReturnResult delete(String copyID, String sJLRQ) throws Exception {
		return CustInfoInsertRecordBussniess.deleteServerStepsById(copyID, sJLRQ);
	}

	@Override
	protected Class<?> editScreen() {
		return FuWuRecordActivity.class;
	}

	@Override
	protected Class<?> customerScreen() {
		return CustInfoInsertActivity.class;
	}

	@Override
	protected void refreshStarter() {
		FuWuRecordActivity.isRefresh = true;
	}
}
