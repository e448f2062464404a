/*
 * Changes the user's password. Three fields are checked for content on the main thread; then a
 * worker thread sends the current and new passwords to UpdatePassWordBussiness.UpdatePwd with type
 * "01". The result is posted to the handler as message 1. A null result or code "-2" shows a
 * network error, and "-1" shows the message in the result. Any other code shows a success toast,
 * relaunches the app's launch activity with CLEAR_TOP and finishes the main activity. onPause
 * hides the soft keyboard for the focused view.
 */
package com.evnefen.crm.activity.xsactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.xs.password.UpdatePassWordBussiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdatePasswordActivity extends XSBaseActivity {
    /**
     * 当前密码
     */
    private EditText edtNowPassword;
    /**
     * 新密码
     */
    private EditText edtNewPassword;
    /**
     * 确认密码
     */
    private EditText edtConfirmPassword;
    /**
     * 确认
     */
    private LinearLayout llUpdate;

    /**
     * 返回键
     */
    private ImageView imgBack;
    private String newPwd;
    private String nowPwd;
    private String confirmPwd;

    @Override
    public void onClick(View v) {


    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.xs_activity_updatepassword);
    }

    @Override
    protected void findViewById() {
        // edtNowPassword is bound to edt_datetime_password and edtNewPassword to edt_now_password.
        // Their roles below follow the field names, not the ids.
        edtNowPassword = (EditText) findViewById(R.id.edt_datetime_password);
        edtNewPassword = (EditText) findViewById(R.id.edt_now_password);
        edtConfirmPassword = (EditText) findViewById(R.id.edt_confirm_password);
        llUpdate = (LinearLayout) findViewById(R.id.ll_update);
        imgBack = (ImageView) findViewById(R.id.img_jiantou);
    }

    @Override
    protected void setListener() {
        llUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               verification();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }



    @Override
    protected void processLogic() {
    }
/**
 * 更新密码事件验证
 * **/
   private void verification() {
       // Fields are checked in order: current, new, then confirm. The first field that is empty
       // after trimming gets a toast and focus, and the later checks are skipped. Input made only
       // of spaces counts as empty.
       if (!StringUtil.isNullOrEmpty(edtNowPassword.getText().toString().trim()))
       {
           nowPwd = edtNowPassword.getText().toString().trim();
           if (!StringUtil.isNullOrEmpty(edtNewPassword.getText().toString().trim()))
           {
               newPwd = edtNewPassword.getText().toString().trim();
               if (!StringUtil.isNullOrEmpty(edtConfirmPassword.getText().toString().trim()))
               {
                   confirmPwd = edtConfirmPassword.getText().toString().trim();
                   // The comparison uses the untrimmed text that is sent, so values differing only
                   // in outer spaces count as different.
                   if (!StringUtil.equals(edtNewPassword.getText().toString(), edtConfirmPassword.getText().toString()))
                   {
                       Toast.makeText(this, "新密码与确认密码应保存一致",
                               Toast.LENGTH_LONG).show();
                   }else {
                       // Reached only when all three fields have content and the new and confirm
                       // texts match exactly.
                       updatePassword();               //修改密码
                   }
               }else {
                   Toast.makeText(this, "确认密码不能为空",
                           Toast.LENGTH_LONG).show();
                   edtConfirmPassword.requestFocus();
               }
           }else {
               Toast.makeText(this, "新密码不能为空",
                       Toast.LENGTH_LONG).show();
               edtNewPassword.requestFocus();
           }
       }else {
           Toast.makeText(this, "当前密码不能为空",
                   Toast.LENGTH_LONG).show();
           edtNowPassword.requestFocus();
       }
       }


/**
 * 修改密码
 * **/
    private void updatePassword() {
        new Thread() {
            public void run() {
                ReturnResult result = null;
                List<String> slist = new ArrayList<String>();
                // The untrimmed text is sent, current password first and then new, so UpdatePwd
                // receives a two-element list.
                slist.add(edtNowPassword.getText().toString());
                slist.add(edtNewPassword.getText().toString());
                String pwdtype = "01";
                try {
                    UpdatePassWordBussiness buss = new UpdatePassWordBussiness();
                    result = buss.UpdatePwd(slist, pwdtype);
                } catch (Exception e) {
                    // A thrown exception leaves result null. The handler then shows the network
                    // error message.
                    e.printStackTrace();
                }
                // The message is posted whether or not the call succeeded, so the handler always
                // receives a reply.
                Message message = new Message();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 处理修改密码结果
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReturnResult result = (ReturnResult) msg.obj;
                    if (result != null) {
                        // Code "-2" and a null result both show the networkException string.
                        if ("-2".equals(result.getResultCode())) {
                            Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.networkException),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else if ("-1".equals(result.getResultCode())) {
                            Toast.makeText(getApplicationContext(), result.getResultMessage(),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // Every code other than "-2" and "-1" counts as success, including
                            // codes not listed here.
                            Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.xushou_success),
                                    Toast.LENGTH_SHORT).show();
                            //重启App
                            Intent i = getBaseContext().getPackageManager()
                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
                            // With CLEAR_TOP, if the launch activity is already in the task, the
                            // activities above it are finished. This activity is not finished
                            // explicitly here.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            if (XSMainActivity.mainActivity != null) {
                                //结束MainActivity
                                XSMainActivity.mainActivity.finish();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.networkException),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        //隐藏键盘
        View view = getCurrentFocus();
        // getCurrentFocus returns null when nothing has focus, in which case there is no keyboard
        // to hide.
        if (view != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //imm隐藏输入法
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
