package com.evnefen.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.activity.LoginActivity;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host part (./start USER PASSWORD): the stand-in server runs, LoginActivity opens,
 * the user name and password are typed and login tapped; then the screen that opens, or the message shown.
 * Left out of the test run; ./start names it.
 */
public class StartApp extends HostTestBase {

	@Test
	public void start() {
		LoginActivity login = login(System.getProperty("start.user", ""), System.getProperty("start.password", ""));
		if (shadowOf(login).peekNextStartedActivity() != null) {
			Activity next = follow(login);
			waitUntil(() -> true);
			System.out.println("Screen: " + next.getClass().getName());
			System.out.println("Texts: " + texts(next.getWindow().getDecorView(), new LinkedHashSet<>()));
		} else if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("Dialog: " + shadowOf(d).getTitle() + " " + texts(d.getWindow().getDecorView(), new LinkedHashSet<>()));
		} else {
			System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static Set<String> texts(View v, Set<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}
}
