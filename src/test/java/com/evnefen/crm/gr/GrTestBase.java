package com.evnefen.crm.gr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The gr screens as the host opens them: MainActivity after a login as gr01 (channel 1). */
abstract class GrTestBase extends HostTestBase {
	protected MainActivity main;

	protected MainActivity openMain() {
		login("gr01", "123456");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric's getParent() answers null for embedded activities; on a device it is the host.
		for (String id : new String[] { "UserSignActivity", "CustOperationActivity", "CalendarActivity" }) {
			shadowOf(this.<Activity>page(id)).setParent(main);
		}
		// A page's own start goes through the host, which, being no ActivityGroup, gets the result back
		// under the page's id, as on a device, and passes it to no page.
		Instrumentation host = ReflectionHelpers.getField(main, "mInstrumentation");
		ReflectionHelpers.setField(main, "mInstrumentation", new Instrumentation() {
			@Override
			public ActivityResult execStartActivity(Context who, IBinder thread, IBinder token, Activity target,
					Intent intent, int requestCode, Bundle options) {
				return target == who ? host.execStartActivity(who, thread, token, target, intent, requestCode, options)
						: host.execStartActivity(who, thread, token, ReflectionHelpers.<String>getField(target, "mEmbeddedID"),
								intent, requestCode, options);
			}
		});
		waitUntil(() -> true);
		return main;
	}

	/** One of MainActivity's embedded pages, by its LocalActivityManager id. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T page(String id) {
		LocalActivityManager m = ReflectionHelpers.getField(main, "manager");
		return (T) m.getActivity(id);
	}

	protected static void waitToast(String text) {
		try {
			waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			throw new AssertionError("toast \"" + text + "\" expected, last: " + ShadowToast.getTextOfLatestToast());
		}
	}

	protected static void waitRows(ListView lv, int n) {
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
	}

	protected static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	/** Long-presses row i and picks menu entry `which` of the menu it opens. */
	protected static void menu(ListView lv, int i, int which) {
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, i), i, i);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		waitUntil(() -> true);
	}

	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true);
	}

	protected static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
