package com.evnefen.crm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnefen.crm.activity.LoginActivity;
import com.evnefen.crm.util.SystemConfig;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import crmserver.CrmServer;

/** The host's part for the tests: the stand-in server, the app pointed at it, and a user's hands. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
	protected CrmServer server;

	@Before
	public void startHost() throws Exception {
		server = CrmServer.start(0);
		SystemConfig.CRM_IP = "http://127.0.0.1:" + server.port();
		// LocalActivityManager needs the system context that Robolectric leaves unset.
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext",
				RuntimeEnvironment.getApplication().getBaseContext());
	}

	@After
	public void stopHost() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (the app's work runs on its own threads). */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static LoginActivity openLogin() {
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		return c.get();
	}

	/** Types the user name and password, taps login and waits for the next screen or a message. */
	public static LoginActivity login(String user, String pwd) {
		LoginActivity login = openLogin();
		type(login, R.id.et_username, user);
		type(login, R.id.et_password, pwd);
		String before = ShadowToast.getTextOfLatestToast();
		tap(login, R.id.iv_login);
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing()
				|| ShadowToast.getTextOfLatestToast() != before
				|| org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
						&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
						&& !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		return login;
	}

	/** Builds the screen that the activity started last, with its intent, as the system would. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Logs in and opens the main screen that the login starts. */
	public static Activity loginToMain(String user, String pwd) {
		Activity main = follow(login(user, pwd));
		waitUntil(() -> true);
		return main;
	}

	/** The device is at this place: a last known network fix, and the geocoder's address for it (null: none). */
	public static void deviceAt(double latitude, double longitude, String address) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
				.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, fix);
		HostGeocoderShadow.address = address;
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
