package com.dornevo.vivistar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dornevo.vivistar.view.activity.LoginActivity;

/**
 * The README's start command (not a test: its name leaves it out of the normal run): the app from
 * the manifest's launcher to the login screen and, given -Dphone and -Dpassword, to the main screen,
 * printing each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTest {

	@Test
	public void start() throws Exception {
		verbose = true;
		Activity a = launch();
		if (System.getProperty("phone") != null) {
			login(a, System.getProperty("phone"), System.getProperty("password"));
		}
	}

	/** Launches the manifest's launcher activity and follows the screens it starts to the login screen. */
	static Activity launch() throws Exception {
		Intent next = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity a = show(next);
		while (!(a instanceof LoginActivity)) {
			final Activity current = a;
			final ViewPager vp = (ViewPager) a.findViewById(R.id.guide_page_vp);
			if (vp != null) {
				// the guide: wait for its pictures, go to the last page and press its button
				until(new Callable<Boolean>() {
					public Boolean call() {
						return vp.getAdapter() != null || shadowOf(current).peekNextStartedActivity() != null;
					}
				});
				if (vp.getAdapter() != null) {
					vp.setCurrentItem(vp.getAdapter().getCount() - 1, false);
					ShadowLooper.idleMainLooper();
				}
			}
			print(a);
			Button b = (Button) find(a.getWindow().getDecorView(), Button.class);
			if (b != null && shadowOf(a).peekNextStartedActivity() == null) {
				say("  press " + b.getText());
				b.performClick();
			}
			a = show(next(a));
		}
		print(a);
		return a;
	}

	/** Types phone and password into the login form, presses login and follows to the main screen. */
	static Activity login(Activity a, String phone, String password) throws Exception {
		press(a, phone, password);
		Activity main = show(next(a));
		// the tabs fetch their data on first show
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
			ShadowLooper.idleMainLooper();
		}
		print(main);
		return main;
	}

	static void press(Activity a, String phone, String password) {
		((EditText) a.findViewById(R.id.username)).setText(phone);
		((EditText) a.findViewById(R.id.password)).setText(password);
		Button b = (Button) find(a.getWindow().getDecorView(), Button.class);
		say("  type " + phone + " / " + password.replaceAll(".", "*") + ", press " + b.getText());
		b.performClick();
	}

	/** Starts the activity of the intent. */
	private static Activity show(Intent intent) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(c, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/** The next activity the screen starts (10 s at most; the toast shown instead fails it). */
	static Intent next(final Activity a) throws Exception {
		final Intent[] next = new Intent[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(a).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	static void until(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				fail("nothing within 10 s; toast: " + ShadowToast.getTextOfLatestToast());
			}
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}

	private static int toasts;
	private static boolean verbose;

	private static void say(String line) {
		if (verbose) {
			System.out.println(line);
		}
	}

	/** Prints the screen's class and the texts it shows (hints of empty fields in brackets). */
	static void print(Activity a) {
		StringBuilder b = new StringBuilder();
		texts(a.getWindow().getDecorView(), b);
		say("== " + a.getClass().getSimpleName() + ":" + b);
		for (; toasts < ShadowToast.shownToastCount(); toasts++) {
			say("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void texts(View v, StringBuilder b) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			b.append(" | page ").append(((ViewPager) v).getCurrentItem() + 1).append(" of ")
					.append(((ViewPager) v).getAdapter().getCount());
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			if (t.getText().length() > 0) {
				b.append(" | ").append(t.getText()).append(t.isSelected() ? " (selected)" : "");
			} else if (v instanceof EditText && t.getHint() != null) {
				b.append(" | [").append(t.getHint()).append(']');
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), b);
		}
	}

	/** The first shown view of the type. */
	static View find(View v, Class<?> type) {
		if (!v.isShown() || type.isInstance(v)) {
			return v.isShown() ? v : null;
		}
		View f = null;
		for (int i = 0; v instanceof ViewGroup && f == null && i < ((ViewGroup) v).getChildCount(); i++) {
			f = find(((ViewGroup) v).getChildAt(i), type);
		}
		return f;
	}
}
