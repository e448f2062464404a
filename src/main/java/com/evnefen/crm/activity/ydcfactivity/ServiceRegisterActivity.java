package com.evnefen.crm.activity.ydcfactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.ydcfadapter.ServiceRegisterListAdapter;
import com.evnefen.crm.business.ydcf.shouye.AddRegisterBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.shouye.SearchRegisterEntity;
import com.evnefen.crm.util.ReturnResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists sign-in records. Tapping a row returns that record's address, time and id to the caller
 * and closes this screen.
 */
public class ServiceRegisterActivity extends XSBaseActivity {
    /**
     * 返回
     */
    private ImageView imgJiantou;
    /**
     * 签到列表
     */
    private ListView lv_xcqd_info;
    /**
     * 对话框
     */
    private ProgressDialog dialog;
    /**
     * 签到信息数据源
     */
    private List<SearchRegisterEntity> userSignList = new ArrayList<SearchRegisterEntity>();
    /**
     * 画签到信息的适配器
     */
    private ServiceRegisterListAdapter adapter;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadViewLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ydcf_service_register);
    }

    @Override
    protected void findViewById() {
        lv_xcqd_info = (ListView) findViewById(R.id.lv_xcqd_info);
        imgJiantou = (ImageView) findViewById(R.id.img_jiantou);
    }

    @Override
    protected void setListener() {
        //让ListView的每一项可以点击
        lv_xcqd_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("address", userSignList.get(position).getRegisterAddress());
                intent.putExtra("registerTime", userSignList.get(position).getRegisterTime());
                intent.putExtra("registerId", userSignList.get(position).getRegisterId());
                // The caller gets result code 101 with the three extras. position indexes
                // userSignList, the same list the adapter was built from, so the tapped row and
                // the returned record match.
                setResult(101, intent);
                finish();
            }
        });
        //返回前一页面
        imgJiantou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic() {
        //查询签到记录
        searchSignRecord();

    }

    /**
     * 查询签到记录的方法
     */
    public void searchSignRecord() {
        /** * 初始化ProgressDialog */
        dialog = new ProgressDialog(this);
        dialog.setTitle(R.string.string_dialog_tip);
        dialog.setMessage(getText(R.string.string_dialog_loading));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.onStart();
        dialog.show();

        // The query runs off the main thread. Its result, or a "-9" result built from the thrown
        // exception, is posted to handler with what = 1.
        new Thread() {
            @Override
            public void run() {
                ReturnResult result = null;
                try {
                    AddRegisterBusiness searchBusiness = new AddRegisterBusiness();
                    result = searchBusiness.getRegisterRecord();
                } catch (Exception e) {
                    result = new ReturnResult("-9", e.getMessage(), null);
                } finally {
                    // dismiss is in finally, so the dialog closes whether the query returns or
                    // throws.
                    dialog.dismiss();
                }

                /** * 非线程中无法直接更新UI控件 */
                Message mess = new Message();
                mess.what = 1;
                mess.obj = result;
                handler.sendMessage(mess);
            }
        }.start();

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // "-1" and "-9" show the returned message and "-2" shows the timeout text. Any code
            // other than these and "0" is ignored.
            switch (msg.what) {
                case 1: {
                    ReturnResult result = (ReturnResult) msg.obj;
                    /** * 此添加对返回信息进行提醒 */
                    if ("-1".equals(result.ResultCode)) {
                        Toast.makeText(ServiceRegisterActivity.this, result.ResultMessage,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    if ("-2".equals(result.ResultCode)) {
                        Toast.makeText(ServiceRegisterActivity.this,
                                getString(R.string.string_warning_timeout), Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                    if ("-9".equals(result.ResultCode)) {
                        Toast.makeText(ServiceRegisterActivity.this, result.getResultMessage(),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    if ("0".equals(result.ResultCode)) {
                        if (userSignList != null) {
                            // The old records are cleared first. When the result carries a list,
                            // userSignList is replaced by it and a new adapter is set, so item
                            // clicks read from the list on screen.
                            userSignList.clear();
                        }
                        if (result.getResultObject() != null) {
                            userSignList = (List<SearchRegisterEntity>) result.getResultObject();
                            // An empty list still gets an adapter after the no-data toast, so the
                            // view is emptied.
                            if (userSignList == null || userSignList.size() == 0) {
                                Toast.makeText(ServiceRegisterActivity.this, R.string.string_warning_nodata,
                                        Toast.LENGTH_SHORT).show();
                            }
                            adapter = new ServiceRegisterListAdapter(ServiceRegisterActivity.this, userSignList);
                            lv_xcqd_info.setAdapter(adapter);
                        }

                    }

                    break;
                }
            }
        }
    };
}
