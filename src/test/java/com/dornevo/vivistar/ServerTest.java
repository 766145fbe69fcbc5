package com.dornevo.vivistar;

import static org.junit.Assert.fail;

import java.net.URI;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;

/** Base of tests that talk to the replacement server ("vivistar.server"), started once per JVM. */
public abstract class ServerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// a JVM-wide mark: each Robolectric sandbox has its own copy of this class
		if (System.getProperties().put("backend.started", "yes") == null) {
			// kept JVM-wide too, for tests that act as the operator (e.g. verify a user)
			System.getProperties().put("backend.server", BackendServer.start(URI.create(System.getProperty("vivistar.server")).getPort()));
		}
	}

	/** A phone number no other test uses. */
	protected static String newPhone() {
		return "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
	}

	/** The replacement server's data class of the given name (as its operator sees it). */
	protected static Object part(String name) throws Exception {
		Object store = System.getProperties().get("backend.server").getClass().getField("store")
				.get(System.getProperties().get("backend.server"));
		Class<?> type = store.getClass().getClassLoader().loadClass("backend." + name);
		return store.getClass().getMethod("part", Class.class).invoke(store, type);
	}

	/** The SMS code the server last sent to the phone (it goes to the phone, not to the app). */
	protected static String sms(String phone) throws Exception {
		Object server = System.getProperties().get("backend.server");
		Object store = server.getClass().getField("store").get(server);
		return (String) ((java.util.Map<?, ?>) store.getClass().getField("codes").get(store)).get(phone);
	}

	/** Waits until no HTTP request is running, then runs what the replies posted to the main looper. */
	protected static void settled() throws InterruptedException {
		final java.util.concurrent.ThreadPoolExecutor http = org.robolectric.util.ReflectionHelpers.getStaticField(
				net.tsz.afinal.FinalHttp.class, "EXECUTOR");
		await("the requests", new Check() {
			public boolean ok() {
				return http.getActiveCount() == 0 && http.getQueue().isEmpty();
			}
		});
		ShadowLooper.idleMainLooper();
	}

	/** Catches a user service callback; await() runs the main looper until it came (10 s at most). */
	public static class Reply<T> implements UserSeviceImpl.UserSeviceImplBackValueListenser<T> {
		public T value;
		public String error, exception;
		private boolean done;

		@Override
		public void setUserSeviceImplListenser(T value, String error, String exception) {
			this.value = value;
			this.error = error;
			this.exception = exception;
			done = true;
		}

		public Reply<T> await() throws InterruptedException {
			ServerTest.await("a callback", new Check() {
				public boolean ok() {
					return done;
				}
			});
			return this;
		}
	}

	interface Check {
		boolean ok();
	}

	/** Runs the main looper until the check holds (10 s at most). */
	protected static void await(String what, Check c) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !c.ok(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				fail("waited in vain for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			ShadowLooper.idleMainLooper();
		}
	}
}
