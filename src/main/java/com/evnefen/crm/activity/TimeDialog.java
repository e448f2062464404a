package com.evnefen.crm.activity;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * 时间选择对话框
 */
public class TimeDialog extends TimePickerDialog {

	public TimeDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
		super(context, callBack, hourOfDay, minute, is24HourView);
	}

}
