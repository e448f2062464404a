package com.evnefen.crm.activity.ydcfactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.LoginActivity;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;

/**
 * @ClassName: SetActivity
 * @Description: 设置页面
 */
public class SetActivity extends XSBaseActivity {
    private ImageView imgJiantou;
    /**
     * 退出系统
     */
    private RelativeLayout rlExit;

    private TextView tvversion;

    private RelativeLayout rlPassword = null;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.cf_set_xml);
    }

    @Override
    protected void findViewById() {
        imgJiantou = (ImageView) findViewById(R.id.img_jiantou);
        rlExit = (RelativeLayout) findViewById(R.id.rl_exit);
        rlPassword = (RelativeLayout) findViewById(R.id.rl_password);
        tvversion = (TextView) findViewById(R.id.tv_banbenhao);
    }

    @Override
    protected void setListener() {
        imgJiantou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back arrow does not finish this activity. It calls initData on
                // CFMainActivity's static instance.
                CFMainActivity.mainActivity.initData();
            }
        });

        rlExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog();

            }
        });

        rlPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, UpdatePasswordActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void processLogic() {
        // 版本号
        String versionName = "";
        // versionName stays "" when the lookup throws, so the version view shows empty text.
        try {//获取软件版本号
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName != null && versionName.length() > 0) {

            } else {
                Toast.makeText(this, "当前版本无版本号", 1000).show();
            }

        } catch (Exception e) {
            Toast.makeText(this, "获取版本号异常" + e, 1000).show();
        }

        tvversion.setText(versionName);
    }

    // 退出登录时的确认提示框
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.main_exit_confirm));
        builder.setTitle(getString(R.string.string_dialog_tip));
        builder.setPositiveButton(getString(R.string.string_confirm),
                new android.content.DialogInterface.OnClickListener() {
                    // Confirm logs the user off, opens the login page with flag "1", and then
                    // finishes the main activity.
                    public void onClick(DialogInterface dialog, int which) {

                        //清除登录的信息
                        SysEmpuser.logOff();

                        // 跳到登陆页面
                        Intent intent = new Intent();
                        intent.setClass(SetActivity.this, LoginActivity.class);
                        intent.putExtra("flag", "1");
                        startActivity(intent);

                        dialog.dismiss();
                        // mainActivity is a static reference that may be null here, so it is
                        // checked before finish.
                        if (CFMainActivity.mainActivity != null)
                            CFMainActivity.mainActivity.finish();
                    }
                });

        builder.setNegativeButton(getString(R.string.string_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
}
