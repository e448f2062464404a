/*
 * Shows the details of one notice whose id arrives in the "NOTICEID" intent extra. processLogic
 * shows a progress dialog and starts a worker thread that calls TongZhiDetailBusiness.selectById
 * and posts the result to the handler as message 1. Exceptions are only printed there, which
 * leaves the result null. On the main thread the handler shows a toast for a null result or for
 * codes "-2" and "-1"; for any other code it fills the text views from the first TongZhiEntity.
 * Type, importance and urgency are translated through SysCode lookups. Leaving by the arrow or by
 * Back finishes this screen and starts XSMainActivity with "newRefresh" set to "0".
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.xs.shouye.TongZhiDetailBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.shouye.TongZhiEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @ClassName: TongZhiDetailActivity
 * @Description: 主页 消息通知详细页面
 */

public class TongZhiDetailActivity extends XSBaseActivity {
    private ImageView img_jiantou;
    /***通知ID*/
    private String NOTICEID = "";
    private boolean isShowyejilInfo = false;
    /**
     * Holds the list from the last result; only its first element is ever displayed.
     */
    private ArrayList<TongZhiEntity> TZObj;
    private ProgressDialog myDialog;
    private TextView tv_tzlx, tv_tzbt, tv_zyx, tv_jjcd, tv_tznr, tv_gqr, tv_fjname;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_jiantou:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.xs_tongzhi_detail);

    }

    @Override
    protected void findViewById() {
        tv_tzlx = (TextView) findViewById(R.id.editNoticeInfo_TZLX);
        tv_tzbt = (TextView) findViewById(R.id.editNoticeInfo_TZBT);
        tv_zyx = (TextView) findViewById(R.id.editNoticeInfo_ZYX);
        tv_jjcd = (TextView) findViewById(R.id.editNoticeInfo_JJCD);
        tv_tznr = (TextView) findViewById(R.id.editNoticeInfo_TZNR);
        tv_gqr = (TextView) findViewById(R.id.editNoticeInfo_GQR);
        img_jiantou = (ImageView) findViewById(R.id.img_jiantou);
        // getStringExtra returns null when the extra is absent. In that case the "" default is
        // replaced by null, which is passed unchanged to selectById.
        NOTICEID = getIntent().getStringExtra("NOTICEID");
    }

    @Override
    protected void setListener() {
        img_jiantou.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The dialog is indeterminate and can be cancelled with Back. Cancelling does not stop the
        // worker thread.
        myDialog = ProgressDialog.show(TongZhiDetailActivity.this, getString(R.string.NoticeTSjjiazai),
                getString(R.string.NoticeTSqingshaohou), true);
        myDialog.setCancelable(true);
        new Thread() {
            @Override
            public void run() {
                ReturnResult result = null;
                try {
                    // An Exception is printed and leaves result null. The outer finally still
                    // dismisses the dialog if something other than an Exception escapes.
                    try {
                        TongZhiDetailBusiness tzDetailBusiness = new TongZhiDetailBusiness();
                        result = tzDetailBusiness.selectById(NOTICEID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    myDialog.dismiss();
                }
                Message message = new Message();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }
        }.start();

    }

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReturnResult result = (ReturnResult) msg.obj;
                    // A null result gets the same XuShou_WLCS toast as code "-2".
                    if (result != null) {
                        if ("-2".equals(result.getResultCode())) {
                            Toast.makeText(getApplicationContext(), getString(R.string.XuShou_WLCS),
                                    Toast.LENGTH_LONG).show();
                            return;
                        } else if ("-1".equals(result.getResultCode())) {
                            Toast.makeText(getApplicationContext(), result.getResultMessage(), Toast.LENGTH_LONG)
                                    .show();
                            return;
                        } else {
                            // Every code other than "-2" and "-1" is treated as success. The
                            // result object is cast unchecked to ArrayList.
                            TZObj = (ArrayList<TongZhiEntity>) result.getResultObject();
                            // An empty list leaves every view unchanged and shows no message.
                            if (TZObj.size() != 0) {
                                /*****通知类型*****/
                                SysCode TZLX = SysCode.getCode("TZ_FL", TZObj.get(0).get_NOTICETYPE());
                                // When SysCode.getCode finds no entry in the "TZ_FL" category it
                                // returns null, and the raw type value is shown instead.
                                // Importance and urgency below follow the same fallback.
                                if (TZLX != null) {
                                    tv_tzlx.setText(TZLX.toString());
                                } else {
                                    tv_tzlx.setText(TZObj.get(0).get_NOTICETYPE());
                                }
                                /****通知标题***/
                                tv_tzbt.setText(TZObj.get(0).get_TITLE());
                                /****重要性***/
                                SysCode ZYX = SysCode.getCode("FIN_Annuciate_Import", TZObj.get(0).get_IMPORTANCE());
                                if (ZYX != null) {
                                    tv_zyx.setText(ZYX.toString());
                                } else {
                                    tv_zyx.setText(TZObj.get(0).get_IMPORTANCE());
                                }
                                /*****紧急程度*****/
                                SysCode JJCD = SysCode.getCode("FIN_Annuciate_Import", TZObj.get(0).get_URGENCY());
                                if (JJCD != null) {
                                    tv_jjcd.setText(JJCD.toString());
                                } else {
                                    tv_jjcd.setText(TZObj.get(0).get_URGENCY());
                                }
                                /***通知内容**/
                                String str = TZObj.get(0).get_CONTENT();
                                // String.replace swaps every literal "${uid}" in the content for
                                // the logged-in employee id before the HTML is parsed.
                                str = str.replace("${uid}", SysEmpuser.getLoginUser().getEmpId());
                                // Html.fromHtml turns anchors into URL spans. The movement method
                                // set on the next line is what makes those spans respond to taps.
                                tv_tznr.setText(Html.fromHtml(str));
                                // Android 必须加下面这个属性 消息内容中才会有超链接
                                tv_tznr.setMovementMethod(LinkMovementMethod.getInstance());
                                String screat = "";
                                // An end date in yyyy/MM/dd HH:mm:ss form is reformatted to only
                                // its yyyy-MM-dd part.
                                if (!StringUtil.isNullOrEmpty(TZObj.get(0).get_ENDDATE())) {
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    try {
                                        Date cretime = formatter.parse(TZObj.get(0).get_ENDDATE());
                                        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                                        //调用SimpleDateFormat的format方法得到时间，并将时间赋值给字符串screat
                                        screat = formatter1.format(cretime);
                                    } catch (ParseException e) {
                                        // If parsing fails, screat stays "" and the expiry view is
                                        // set to empty text.
                                        e.printStackTrace();
                                    }
                                    /****过期日****/
                                    tv_gqr.setText(screat);
                                } else {
                                    //为空
                                    tv_gqr.setText(screat);
                                }
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event is handled, not auto-repeats. Returning true consumes it, so
        // the default Back behaviour, which would only finish this screen, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //    结束该窗口页面回到主窗口页面
    private void back() {
//       finish方法指的是结束当前页面
        finish();
        // finish takes effect after this method returns. The main activity is still started, with
        // "newRefresh" set to "0".
        Intent intent = new Intent(TongZhiDetailActivity.this, XSMainActivity.class);
        intent.putExtra("newRefresh", "0");
        startActivity(intent);
    }
}
