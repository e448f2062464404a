/*
 * A full-screen alarm activity. On creation it posts a task that lets its window show over the
 * lock screen. It then looks up the calendar title for the ALARMID extra, starts a repeating
 * vibration, plays a sound file and shows a system-level alert dialog. Closing or cancelling the
 * dialog stops and releases the player, cancels vibration and finishes the activity. onDestroy
 * cancels vibration again and releases the CPU wake lock that CallAlarmReceiver acquires before
 * launching this screen.
 */
package com.evnefen.crm.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;

import com.evnefen.crm.R;
import com.evnefen.crm.business.calendar.CalendarBusiness;
import com.evnefen.crm.util.AlarmAlertWakeLock;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.SystemConfig;

/**
 * Class實行說明： activity名稱 AlarmAlertService
 */
public class AlarmAlertService extends Activity {
    // 關閉立即提醒畫面時要停止震動
    Vibrator vibrator;
    /**
     * An empty default keeps the fallback message selected when the title lookup throws or finds
     * nothing.
     */
    private String calendarTitle = "";
    private String strMessage = "";
    Handler mHandler = new Handler();
    /**
     * The runnable is posted to the main-thread handler, so the lock-screen flags are applied
     * after onCreate has returned.
     */
    Runnable mRunable = new Runnable() {
        public void run() {
            showOverLockScreen();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before any content is attached, which is why it comes
        // first in onCreate.
        super.onCreate(savedInstanceState);
        init();
        onStartCommand();
    }

    /**
     * 主函数
     */
    public int onStartCommand() {
        CalendarBusiness cs = null;
        try {
            cs = new CalendarBusiness();
            // This is -1 when the extra is absent; CallAlarmReceiver also forwards -1 if its own
            // broadcast carried no ALARMID.
            int alarmid = getIntent().getIntExtra("ALARMID", -1);
            calendarTitle = cs.getUserCalendarTitle(alarmid);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // If the lookup threw, calendarTitle is still empty here, so the fallback text is shown.
        if (!StringUtil.isNullOrEmpty(calendarTitle)) {
            // The looked-up title is substituted for %s in the message.
            strMessage = String.format("\u672a\u5b8c\u6210\u7684\u884c\u4e8b\u5386\u4efb\u52a1\uff1a%s", calendarTitle);
        } else {
            strMessage = "\u5feb\u5b8c\u6210\u4f60\u5236\u5b9a\u7684\u8ba1\u5212\u5427!!!";
        }

        // 停止0.5秒，震动0.5秒，一直循环
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 0 restarts the 500 ms off / 500 ms on pattern forever, until the dialog
        // is closed or cancelled.
        vibrator.vibrate(new long[] {500, 500}, 0);
        // 音乐
        final MediaPlayer mp = new MediaPlayer();
        String musicFile = "";
        try {
            musicFile = SrxUtil.getLocalPath()
                    + SystemConfig.System_dataBasePath
                    + SystemConfig.System_music;
            // Any failure in loading or starting the file is caught, and the alarm then continues
            // with vibration and the dialog only.
            mp.setDataSource(musicFile);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.calendar_alarm).setTitle("\u95f9\u949f\u54cd\u4e86!")
                .setMessage(strMessage)
                .setNegativeButton("\u5173\u95ed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Both listeners run the same cleanup, so the sound and vibration stop
                        // however the dialog is dismissed.
                        mp.stop();
                        mp.release();
                        vibrator.cancel();
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        mp.stop();
                        mp.release();
                        vibrator.cancel();
                        finish();
                    }
                }).create();
        // 设置为系统级别的窗口
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        return 0;
    };

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // Cancelling again covers the case where the activity is destroyed without the dialog
        // being dismissed. Releasing the CPU lock here pairs with the acquire done in
        // CallAlarmReceiver.
        vibrator.cancel();
        AlarmAlertWakeLock.releaseCpuLock();
        super.onDestroy();
    };

    /**
     * 判断并显示锁屏
     */
    private void showOverLockScreen() {
        Window win = getWindow();
        // 允许锁屏时显示并解除锁屏
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The screen_off extra defaults to false, so unless a caller sets it, the screen is also
        // turned on and kept on.
        if (!getIntent().getBooleanExtra("screen_off", false)) {
            win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    private void init() {
        mHandler.post(mRunable);

    }

}
