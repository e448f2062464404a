package com.evnefen.crm;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evnefen.crm.activity.LoginActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends HostTestBase {

	@Test
	public void opensWithItsAnimationThenShowsTheFormWhichAsksForTheUserName() {
		LoginActivity login = openLogin();
		View video = login.findViewById(R.id.video_layout);
		View form = login.findViewById(R.id.login_layout);
		waitUntil(() -> video.getVisibility() == View.VISIBLE && form.getVisibility() == View.GONE);
		ArrayList<View> skip = new ArrayList<View>();
		login.getWindow().getDecorView().findViewsWithText(skip, "跳过动画", View.FIND_VIEWS_WITH_TEXT);
		skip.get(0).performClick();
		assertEquals(View.VISIBLE, form.getVisibility());
		assertEquals(View.GONE, video.getVisibility());
		tap(login, R.id.iv_login);
		assertEquals(login.getString(R.string.login_name_null), ShadowToast.getTextOfLatestToast());
	}
}
