package com.evnefen.crm.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake from the moment an alarm fires until its alert screen is closed.
 */
public class AlarmAlertWakeLock {

	private static PowerManager.WakeLock sCpuWakeLock;

	public static void acquireCpuWakeLock(Context context) {
		if (sCpuWakeLock != null) {
			return;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		sCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "crm:AlarmAlertWakeLock");
		sCpuWakeLock.acquire();
	}

	public static void releaseCpuLock() {
		if (sCpuWakeLock != null) {
			sCpuWakeLock.release();
			sCpuWakeLock = null;
		}
	}
}
