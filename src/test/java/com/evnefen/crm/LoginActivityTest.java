package com.evnefen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.evnefen.crm.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends HostTestBase {

	@Test
	public void opensItsFormAndAsksForTheUserName() {
		LoginActivity login = openLogin();
		assertNotNull(login.findViewById(R.id.et_username));
		assertEquals(View.VISIBLE, login.findViewById(R.id.iv_login).getVisibility());
		tap(login, R.id.iv_login);
		assertEquals(login.getString(R.string.login_name_null), ShadowToast.getTextOfLatestToast());
	}
}
