package com.evnefen.crm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnefen.crm.service.AlarmAlertService;
import com.evnefen.crm.util.AlarmAlertWakeLock;

/**
 * Class實行說明： 立即提醒，啟動 AlarmAlertService 畫面
 */
public class CallAlarmReceiver extends BroadcastReceiver {
    /**
     * Called when the BroadcastReceiver is receiving an Intent broadcast.
     *
     * @param context the Context in which the receiver is running.
     * @param intent  the Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 保持CPU唤醒
        AlarmAlertWakeLock.acquireCpuWakeLock(context);

        // 启动提醒画面
        Intent i = new Intent(context, AlarmAlertService.class);
        // -1 when the broadcast has no ALARMID; it is forwarded unchanged.
        int alarmid = intent.getIntExtra("ALARMID", -1);
        Bundle bundleRet = new Bundle();
        bundleRet.putString("STR_CALLER", "");
        i.putExtras(bundleRet);
        i.putExtra("ALARMID", alarmid);
        // Needed because the activity is started from a receiver, which is not an Activity
        // context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
