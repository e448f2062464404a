/*
 * Shows the user's sign-in records and lets them add a new one, using the current Baidu map
 * address and the server's clock. processLogic starts three things at once: a server-time request,
 * a record search, and a location request. Worker threads run each server call and post the result
 * to the shared handler as a ReturnResult, with message codes 1 add, 2 search, 3 server time and 4
 * delete. The location listener fills addressStr and the server-time reply fills sysTime. The save
 * button needs addressStr, and the add request sends the shown address with sysTime, so both
 * results should arrive before a sign-in succeeds.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.FuWuRecordActivity;
import com.evnefen.crm.adapter.ydcfadapter.RegisterListAdapter;
import com.evnefen.crm.business.xs.shouye.RegisterSysTimeBusiness;
import com.evnefen.crm.business.ydcf.shouye.AddRegisterBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.shouye.SearchRegisterEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LocalRegisterActivity extends XSBaseActivity {
    private RegisterListAdapter adapter;
    private LocationClient locationClient = null;
    private BDLocationListener locationListener;
    private Button btn_upload;
    private Button btn_refresh;
    private ListView  register_listview;
    private ImageView img_jiantou;
    private TextView et_dizhi, et_shijian;
    private Timer timer;
    private static final int UPDATE_TIME = 5000;
    /**
     * Replaced, not refilled, by each successful search; it is the list handed to the adapter
     * built in case 2.
     */
    private List<SearchRegisterEntity> userSignList = new ArrayList<SearchRegisterEntity>();
    private ProgressDialog dialog;
    private String addressStr;
    /**
     * Time in milliseconds of the last accepted save tap, starting at 0 so the first tap always
     * passes the two-second check.
     */
    private Long firstClickTime = 0l;
    /**
     * Raw server time string from case 3, sent with every add request; it stays null until the
     * first server-time reply succeeds.
     */
    private String sysTime;
    private int isShowToast = 0;//是否提示无数据

    /**
     * Runs on the main thread, so all result handling and view updates from the worker threads
     * happen here. The handler is also passed to RegisterListAdapter, and no method of this class
     * sends code 4.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Each case reads msg.obj as a ReturnResult: "-1" and "-9" show its message ("-9" is
            // built locally from a caught exception), "-2" means no response, "0" means the call
            // completed, and any other code is silently ignored.
            switch (msg.what) {
                //添加签到
                case 1:
                    ReturnResult addXcqdres = (ReturnResult) msg.obj;
                    if ("-1".equals(addXcqdres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, addXcqdres.ResultMessage, Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(addXcqdres.ResultCode)) {
                        // For an add, "-2" opens the no-network dialog, which appears only if the
                        // network check fails, instead of the timeout toast the other cases show.
                        getNetworkDetector();
                    } else if ("-9".equals(addXcqdres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, addXcqdres.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(addXcqdres.ResultCode)) {//返回0代表成功
                        // The server signals a created record with the result object "1"; any
                        // other value, including null, counts as a failure.
                        String resultopString = (String) addXcqdres.getResultObject();
                        if (!StringUtil.isNullOrEmpty(resultopString) && "1".equals(resultopString)) {
                            Toast.makeText(LocalRegisterActivity.this, R.string.user_sign_info_create_success, Toast.LENGTH_LONG).show();
                            // Index 0 refreshes the list without the "no data" toast, which only
                            // the first load (index 1) may show.
                            searchSignRecord(0);
                        } else {
                            Toast.makeText(LocalRegisterActivity.this, R.string.user_sign_info_create_failure, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                //查询签到
                case 2:
                    ReturnResult searchXcqdres = (ReturnResult) msg.obj;
                    if ("-1".equals(searchXcqdres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, searchXcqdres.ResultMessage, Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(searchXcqdres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, getString(R.string.string_warning_timeout), Toast.LENGTH_LONG).show();
                    } else if ("-9".equals(searchXcqdres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, searchXcqdres.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(searchXcqdres.ResultCode)) {//返回0代表成功
                        if (userSignList != null) {
                            // The old list is emptied before the reference is swapped. If the
                            // result object is null, the list just stays empty and the view is not
                            // touched.
                            userSignList.clear();
                        }
                        if (searchXcqdres.getResultObject() != null) {
                            userSignList = (List<SearchRegisterEntity>) searchXcqdres.getResultObject();
                            if (userSignList != null && userSignList.size() != 0) {
                                // A fresh adapter is built for every non-empty result rather than
                                // reusing the previous one.
                                adapter = new RegisterListAdapter(LocalRegisterActivity.this, userSignList, handler);
                                register_listview.setAdapter(adapter);
                            } else {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // arg1 is the index passed to searchSignRecord, so only
                                // searchSignRecord(1) from processLogic reports an empty result.
                                if (msg.arg1 == 1) {
                                    Toast.makeText(LocalRegisterActivity.this, "无数据", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                    break;
                //查询系统时间
                case 3://查询系统时间
                    ReturnResult searchSysTimeres = (ReturnResult) msg.obj;
                    if ("-1".equals(searchSysTimeres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, searchSysTimeres.ResultMessage, Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(searchSysTimeres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, getString(R.string.string_warning_timeout), Toast.LENGTH_LONG).show();
                    } else if ("-9".equals(searchSysTimeres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, searchSysTimeres.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(searchSysTimeres.ResultCode)) {//返回0代表成功
                        // Stored before the check, so an empty reply also replaces any earlier
                        // time with an empty value and the next add request sends it.
                        sysTime = (String) searchSysTimeres.getResultObject();
                        if (StringUtil.isNullOrEmpty(sysTime)) {
                            Toast.makeText(LocalRegisterActivity.this, R.string.user_sign_check_systime_error, Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // If parsing fails, only the formatted display is skipped; sysTime
                                // keeps the raw string and is still used for adding.
                                et_shijian.setText(FuWuRecordActivity.strToDate(sysTime));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Tapping the time shows the unformatted server string.
                            et_shijian.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(context, sysTime, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    break;
                //删除签到
                case 4:
                    ReturnResult deleteSiginres = (ReturnResult) msg.obj;
                    if ("-1".equals(deleteSiginres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, deleteSiginres.ResultMessage, Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(deleteSiginres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, getString(R.string.string_warning_timeout), Toast.LENGTH_LONG).show();
                    } else if ("-9".equals(deleteSiginres.ResultCode)) {
                        Toast.makeText(LocalRegisterActivity.this, deleteSiginres.getResultMessage(), Toast.LENGTH_LONG).show();
                    } else if ("0".equals(deleteSiginres.ResultCode)) {//返回0代表成功
                        String resultString = (String) deleteSiginres.getResultObject();
                        if ("1".equals(resultString)) {
                            Toast.makeText(LocalRegisterActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                            // After a successful delete the list is reloaded quietly with index 0,
                            // as after an add.
                            searchSignRecord(0);
                        } else {
                            Toast.makeText(LocalRegisterActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                        }
                    }
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_jiantou:
                back();
                break;

            case R.id.btn_save:
                long ltmp = System.currentTimeMillis();
                if ((ltmp - firstClickTime) >= 2000) {//两秒内只能点击一次，避免重复提交
                    // The stamp is taken before the address check, so a tap rejected for a missing
                    // address still blocks taps for the next two seconds. For example, taps at
                    // 10000 and 11500 ms: the second is ignored (1500 < 2000); a tap at 12000 ms
                    // passes.
                    firstClickTime = ltmp;
                    // addressStr is only set by a network or GPS location fix. Until one arrives,
                    // every tap fails here.
                    if (StringUtil.isNullOrEmpty(addressStr)) {
                        Toast.makeText(context, "签到失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addRegisterRecord();
                }
                break;

            case R.id.btn_refresh:
                // Re-registers the listener and restarts the client, which the listener stopped
                // after its last good address, then fetches the server time again. addressStr is
                // not cleared, so the previous address stays valid until a new fix replaces it.
                RegisterPositionStart();
                locationClient.start();
                getServiceTime();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.ydcf_local_register);
    }

    @Override
    protected void findViewById() {
        btn_upload = (Button) this.findViewById(R.id.btn_save);
        btn_refresh = (Button) this.findViewById(R.id.btn_refresh);
        et_dizhi = (TextView) this.findViewById(R.id.et_dizhi);
        et_shijian = (TextView) this.findViewById(R.id.et_shijian);
        register_listview = (ListView) this.findViewById(R.id.lv_xcqd_info);
        img_jiantou = (ImageView) this.findViewById(R.id.img_jiantou);
        // The client is created here because processLogic and the refresh button both configure
        // and start it.
        locationClient = new LocationClient(this);
    }

    @Override
    protected void setListener() {
        btn_upload.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        img_jiantou.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The three requests run in parallel, so their replies can arrive in any order.
        getServiceTime();
        searchSignRecord(1);
        RegisterPositionStart();
        locationClient.start();
    }

    /**
     * 配置定位参数并注册定位监听
     */
    private void RegisterPositionStart() {
        // High-accuracy mode with bd09ll coordinates, and the address string requested so that
        // getAddrStr() has a value to return.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度模式
        option.setCoorType("bd09ll");// 设置返回值的坐标类型。
        option.setProdName("FUWUJILU");// 产品线名称
        option.setIsNeedAddress(true);// 设置需要地址信息
        locationClient.setLocOption(option);
        // The previous listener is removed first so that repeated refreshes keep exactly one
        // listener on the client.
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    Toast.makeText(context, "签到失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (location.getLocType() == BDLocation.TypeNetWorkLocation
                            || location.getLocType() == BDLocation.TypeGpsLocation) {//网络定位成功时
                        // Only network and GPS fixes update the address; other fix types leave the
                        // last stored address in place.
                        addressStr = location.getAddrStr();
                    }
                    // This runs even for fix types that did not update the address, so a non-empty
                    // earlier address is shown again and the client stops.
                    if (StringUtil.isNullOrEmpty(addressStr)) {
                        Toast.makeText(context, "签到失败", Toast.LENGTH_SHORT).show();
                    } else {
                        et_dizhi.setText(addressStr);
                        et_dizhi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(context, addressStr, Toast.LENGTH_LONG).show();
                            }
                        });
                        // The client keeps running and retrying while no address is known, and
                        // stops on the first fix that yields one.
                        locationClient.stop();
                    }
                }
            }
        };
        locationClient.registerLocationListener(locationListener);
    }

    /**
     * 添加签到记录
     */
    private void addRegisterRecord() {
        new Thread() {
            @Override
            public void run() {
                ReturnResult ress;
                try {
                    AddRegisterBusiness buss = new AddRegisterBusiness(LocalRegisterActivity.this);
                    // Sends the address text shown on screen, which the listener set from
                    // addressStr, together with the raw sysTime.
                    ress = buss.AddRegisterRecord(et_dizhi.getText().toString(), sysTime);
                } catch (Exception e) {
                    // Any exception from the business call is turned into a "-9" result so the
                    // handler always gets a reply.
                    ress = new ReturnResult("-9", e.getMessage(), null);

                }
                Message mess = new Message();
                mess.what = 1;
                mess.obj = ress;
                // Posted rather than shown directly because Toast and view calls must run on the
                // main thread.
                handler.sendMessage(mess);
            }
        }.start();
    }

    /**
     * 查询签到记录
     */
    public void searchSignRecord(final int index) {

        // A new dialog is built for every search and the field is replaced. The worker dismisses
        // the dialog built for its own call when it finishes.
        dialog = new ProgressDialog(this);
        dialog.setTitle(R.string.string_dialog_tip);
        dialog.setMessage(getText(R.string.string_dialog_loading));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.onStart();
        dialog.show();
        final ProgressDialog shownDialog = dialog;
        new Thread() {
            @Override
            public void run() {
                ReturnResult ress;
                try {
                    AddRegisterBusiness searchbuss = new AddRegisterBusiness(LocalRegisterActivity.this);
                    ress = searchbuss.getRegisterRecord();
                } catch (Exception e) {
                    ress = new ReturnResult("-9", e.getMessage(), null);
                } finally {
                    // Dismissed in finally, before the result is posted, so the dialog closes on
                    // failure as well as success.
                    shownDialog.dismiss();
                }
                Message mess = new Message();
                // Carried in the message, so the handler reads this call's flag.
                mess.arg1 = index;
                mess.what = 2;
                mess.obj = ress;
                handler.sendMessage(mess);
            }
        }.start();
    }

    /**
     * 获取服务器系统时间
     */
    private void getServiceTime() {
        // The server-time request is built without the activity, unlike the record requests.
        new Thread() {
            @Override
            public void run() {
                ReturnResult ress;
                try {
                    RegisterSysTimeBusiness searchbuss = new RegisterSysTimeBusiness();
                    ress = searchbuss.getSysTime();
                } catch (Exception e) {
                    ress = new ReturnResult("-9", e.getMessage(), null);
                }
                Message mess = new Message();
                mess.what = 3;
                mess.obj = ress;
                handler.sendMessage(mess);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Stopping the client ends location callbacks, which would otherwise touch this activity's
        // views after it is destroyed.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first down event of a back press closes the screen; auto-repeat events from a
        // held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void back() {
        this.finish();
    }

    /**
     * 提示无网络
     */
    private void getNetworkDetector() {
        // The dialog appears only when the network check reports no connection; otherwise a "-2"
        // from an add shows nothing.
        boolean networkState = SrxUtil.networkDetector(this);
        if (!networkState) {
            new AlertDialog.Builder(this).setCancelable(false)
                    .setIcon(R.drawable.delete_warning)
                    .setTitle(Messages.getStringById(R.string.login_chknet_mykywl))
                    .setMessage(Messages.getStringById(R.string.login_chknet_qkqwllj))
                    .setPositiveButton(getString(R.string.string_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent;
                                    // Above API level 10 the Wi-Fi settings screen is opened
                                    // through its action; older systems get an explicit intent for
                                    // the wireless settings component.
                                    if (Build.VERSION.SDK_INT > 10) {
                                        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    } else {
                                        intent = new Intent();
                                        ComponentName component = new ComponentName(
                                                "com.android.settings",
                                                "com.android.settings.WirelessSettings");
                                        intent.setComponent(component);
                                        intent.setAction("android.intent.action.VIEW");
                                    }
                                    startActivity(intent);
                                }
                            }).setNegativeButton(Messages.getStringById(R.string.string_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create().show();
        }
    }
}
