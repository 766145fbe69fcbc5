/*
 * Drives the app end to end under Robolectric against the replacement server, using StartApp to
 * walk the screens: a first start and a later start from launcher to login, a login that reaches
 * the four tabs of the main screen, and a failed login that stays put. Each test first ends any
 * chat session, so no login from an earlier test carries over.
 */
package com.dornevo.vivistar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dornevo.vivistar.view.activity.LoginActivity;
import com.dornevo.vivistar.view.fragment.ClassifyFragment;
import com.dornevo.vivistar.view.fragment.MeFragment;
import com.dornevo.vivistar.view.fragment.OrderFragment;
import com.dornevo.vivistar.view.fragment.RecommendFragment;
import com.easemob.chat.EMChatManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

	@Before
	public void noChatSession() {
		EMChatManager.getInstance().logout();
	}

	@Test
	public void firstStartShowsTheGuidePagesThenLogin() throws Exception {
		assertTrue(StartApp.launch() instanceof LoginActivity);
		// No toast at all means no error message was shown anywhere on the way to login.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void laterStartShowsOnePictureThenLogin() throws Exception {
		// Marks the app as started before through the "isFirstIn" flag, so launch takes the
		// later-start path.
		RuntimeEnvironment.getApplication().getSharedPreferences("SHAREDPREFERENCES_NAME", Context.MODE_PRIVATE)
				.edit().putBoolean("isFirstIn", false).commit();
		assertTrue(StartApp.launch() instanceof LoginActivity);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginReachesTheMainScreenWithItsFourTabs() throws Exception {
		// Relies on an account with this phone and password on the replacement server; the
		// wrong-password test uses the same phone.
		MainVActivity main = (MainVActivity) StartApp.login(StartApp.launch(), "13800000000", "123456");
		int[] tabs = { R.id.main_tab_recommend, R.id.main_tab_classify, R.id.main_tab_order, R.id.main_tab_me };
		Class<?>[] shown = { RecommendFragment.class, ClassifyFragment.class, OrderFragment.class, MeFragment.class };
		// Going from the last tab to the first means every click, the first tab's included,
		// switches away from a different tab.
		for (int i = 3; i >= 0; i--) {
			main.findViewById(tabs[i]).performClick();
			// Runs the transaction the click committed, so findFragmentByTag finds the fragment
			// under its tag "tab0" to "tab3" at once.
			main.getSupportFragmentManager().executePendingTransactions();
			Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
			assertTrue(shown[i].isInstance(f) && f.isVisible());
		}
	}

	@Test
	public void wrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
		final Activity login = StartApp.launch();
		StartApp.press(login, "13800000000", "wrong");
		// A failed login starts no screen, so the test waits (up to 10 s) for the first toast
		// instead.
		StartApp.until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > 0;
			}
		});
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
