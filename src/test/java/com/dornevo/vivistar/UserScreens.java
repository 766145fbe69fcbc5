package com.dornevo.vivistar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;

import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.entity.UserRegisterEntity;
import com.dornevo.vivistar.util.MyCookieStore;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;

/** Helpers of the account and Me screen tests: bounded waits on the main looper, a logged-in user. */
public abstract class UserScreens extends ServerTest {

	protected final UserSevice us = Control.getinstance().getUserSevice();

	@Before
	public void loggedOut() {
		EMChatManager.getInstance().logout();
		MyCookieStore.clearCookieStore();
	}

	protected static void toast(final String text) throws InterruptedException {
		await("toast " + text, new Check() {
			public boolean ok() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		ShadowToast.reset(); // seen: the next wait is for a new toast
	}

	/** The next screen the activity started (waiting for it), of the given class. */
	protected static Intent started(final Activity a, Class<?> type) throws InterruptedException {
		await("a started screen", new Check() {
			public boolean ok() {
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		Intent i = shadowOf(a).getNextStartedActivity();
		assertTrue(i.toString(), type == null || i.getComponent().getClassName().equals(type.getName()));
		return i;
	}

	protected static void rows(final Adapter adapter, final int n) throws InterruptedException {
		await(n + " rows", new Check() {
			public boolean ok() {
				return adapter.getCount() == n;
			}
		});
	}

	protected static void finished(final Activity a) throws InterruptedException {
		await("finish", new Check() {
			public boolean ok() {
				return a.isFinishing();
			}
		});
	}

	/** A view with a fresh id (the screens ignore a second click on one id within 1 s). */
	protected static View tap(Activity a) {
		View v = new View(a);
		v.setId(View.generateViewId());
		return v;
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Puts a video the screens reject (a youku preview) before the star's others; the caller removes it (index 0). */
	@SuppressWarnings("unchecked")
	protected static java.util.List<Object> rejectedVideoFirst(String starId) throws Exception {
		Object catalog = part("Catalog");
		Object star = ((java.util.Map<?, ?>) catalog.getClass().getField("stars").get(catalog)).get(starId);
		java.util.List<Object> videos = (java.util.List<Object>) star.getClass().getField("video").get(star);
		Object m = star.getClass().getClassLoader().loadClass("backend.Catalog$Media").newInstance();
		for (String f : new String[] { "id", "lineId", "starId", "url" }) {
			m.getClass().getField(f).set(m, f.equals("url") ? "http://v.youku.com/1" : f.equals("starId") ? starId : "0");
		}
		videos.add(0, m);
		return videos;
	}

	/** A new user, registered and logged in as LoginActivity does it. */
	protected UserEntity newUser() throws Exception {
		String phone = newPhone();
		Reply<String> code = new Reply<String>();
		us.getcode(phone, code);
		Reply<Boolean> reg = new Reply<Boolean>();
		code.await();
		us.register(new UserRegisterEntity(phone, "pw123", "pw123", phone, sms(phone)), reg);
		assertTrue(reg.await().error, reg.value);
		return login(phone, "pw123");
	}

	/** A new user the operator has verified (custType 1), logged in. */
	protected UserEntity verified() throws Exception {
		UserEntity u = newUser();
		Object server = System.getProperties().get("backend.server");
		Object store = server.getClass().getField("store").get(server);
		Object su = ((java.util.Map<?, ?>) store.getClass().getField("users").get(store)).get(u.getUserId());
		su.getClass().getField("custType").set(su, "1");
		u.setCustType("1");
		return u;
	}

	/** Logs in through the user service (session cookie), then keeps the user and credentials as LoginActivity does. */
	protected UserEntity login(String phone, String pw) throws Exception {
		Reply<Boolean> r = new Reply<Boolean>();
		us.login(new UserEntity(phone, pw), r);
		assertTrue(r.await().error, r.value);
		Reply<UserEntity> u = new Reply<UserEntity>();
		us.userGetUserInformation(phone, pw, u);
		DemoApplication.userEntity = u.await().value;
		DemoApplication app = DemoApplication.getInstance();
		app.db.save(DemoApplication.userEntity);
		app.setUserName(phone);
		app.setPassword(pw);
		return DemoApplication.userEntity;
	}
}
