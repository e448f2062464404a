package com.evnefen.crm.gr;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GrSmokeTest extends HostTestBase {
	@Test
	public void opens() {
		login("gr01", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> true);
	}
}
