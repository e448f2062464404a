package com.evnefen.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.evnefen.crm.activity.LoginActivity;
import com.evnefen.crm.activity.xsactivity.XSMainActivity;

import org.junit.Test;

public class LoginJobsTest extends HostTestBase {

	@Test
	public void channelFourOpensTheXsMainScreenAndKeepsTheUserName() {
		LoginActivity login = login("xs01", "123456");
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(XSMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("xs01", login.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("et_username", ""));
	}
}
