/*
 * Robolectric tests that drive the account screens end to end. They build activities, type into
 * fields, call click handlers and check toasts, started intents and the static state in
 * DemoApplication, using helpers inherited from UserScreens. The steps within a test depend on
 * their order, because the account created or logged in earlier is what later steps act on.
 */
package com.dornevo.vivistar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.widget.TextView;

import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.view.activity.ForgetPasswordActivity;
import com.dornevo.vivistar.view.activity.LoginActivity;
import com.dornevo.vivistar.view.activity.MeMySettingAboutUsActivity;
import com.dornevo.vivistar.view.activity.MeMySettingActivity;
import com.dornevo.vivistar.view.activity.MyChangeNewPhoneActivity;
import com.dornevo.vivistar.view.activity.MyChangePasswordActivity;
import com.dornevo.vivistar.view.activity.RegisterActivity;
import com.dornevo.vivistar.view.activity.UserProtocolActivity;
import com.easemob.chatuidemo.DemoApplication;

/** Jobs: register, log in (form and later start), forgotten password, log out, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends UserScreens {

	@Test
	public void registerFromLoginToMainScreen() throws Exception {
		// setup() runs the activity through create, start and resume.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.register(tap(login));
		// started(...) both checks that the screen asked for the next activity and supplies that
		// intent, so each test follows the app's real navigation.
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, started(login, RegisterActivity.class))
				.setup().get();
		// The three code requests check an empty phone, a malformed phone and then a fresh number,
		// in that order.
		a.getCode(tap(a));
		toast("您输入的电话号码不能为空");
		type(a, R.id.username, "1234");
		a.getCode(tap(a));
		toast("您输入的电话号码格式不正确");
		String phone = newPhone();
		type(a, R.id.username, phone);
		a.getCode(tap(a));
		toast("获取成功");
		a.register(tap(a));
		toast(a.getString(R.string.Password_cannot_be_empty));
		type(a, R.id.password, "pw123");
		type(a, R.id.confirm_password, "pw124");
		// A code is typed here, so the mismatched passwords are what the next submit reports.
		type(a, R.id.etcode, "000000");
		a.register(tap(a));
		toast(a.getString(R.string.Two_input_password));
		type(a, R.id.confirm_password, "pw123");
		a.register(tap(a));
		toast("验证码不正确"); // the server checks the code: the app never holds it
		// The correct code must not be present in the activity's strcode field, so the later
		// success cannot come from a local comparison.
		assertFalse(sms(phone).equals(ReflectionHelpers.getField(a, "strcode")));
		type(a, R.id.etcode, sms(phone));
		a.register(tap(a));
		started(a, MainVActivity.class);
		assertEquals(phone, DemoApplication.userEntity.getPhoneNum());
		assertEquals(phone, DemoApplication.getInstance().getUserName());
		// Built without an intent; it relies on the user just registered still being the logged-in
		// one.
		MyChangePasswordActivity pw = Robolectric.buildActivity(MyChangePasswordActivity.class).setup().get();
		type(pw, R.id.et_pswd, "pw123");
		type(pw, R.id.et_newpswd1, "pw789");
		type(pw, R.id.et_newpswd2, "pw789");
		pw.findViewById(R.id.affirm_change).performClick();
		toast("修改成功");
	}

	@Test
	public void loginFormThenLaterStartLogsInByItself() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.login(tap(a));
		toast(a.getString(R.string.User_name_cannot_be_empty));
		type(a, R.id.username, "13800000000");
		a.login(tap(a));
		toast(a.getString(R.string.Password_cannot_be_empty));
		type(a, R.id.password, "wrong");
		a.login(tap(a));
		toast("用户名或密码错误");
		type(a, R.id.password, "123456");
		a.login(tap(a));
		// the user cancels the wait, then tries again
		ShadowDialog.getLatestDialog().cancel();
		// Runs pending main-thread work so the cancelled request settles before the retry.
		ShadowLooper.idleMainLooper();
		a.login(tap(a));
		started(a, MainVActivity.class);
		assertEquals("小薇", DemoApplication.userEntity.getUserCode());
		// a later start: the stored credentials log in without the form
		DemoApplication.userEntity = null;
		MyCookieStore.clearCookieStore();
		LoginActivity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
		started(later, MainVActivity.class);
		// The login form's username field is absent, so the form was not shown.
		assertNull(later.findViewById(R.id.username));
		assertEquals("13800000000", DemoApplication.userEntity.getPhoneNum());
	}

	@Test
	public void forgottenPasswordThenLoginWithTheNewOne() throws Exception {
		String phone = newUser().getPhoneNum();
		loggedOut();
		ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(a, R.id.forget_phone_number, phone);
		a.findViewById(R.id.getCode).performClick();
		toast("获取成功");
		type(a, R.id.forget_new_pwd, "new456");
		type(a, R.id.forget_confirm_new_pwd, "new456");
		type(a, R.id.forget_code, sms(phone));
		a.findViewById(R.id.forget_pwd_submit).performClick();
		toast("找回密码成功");
		// A successful reset closes the screen.
		assertTrue(a.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, phone);
		type(login, R.id.password, "new456");
		login.login(tap(login));
		started(login, MainVActivity.class);
	}

	@Test
	public void logoutGoesToLoginAndClearsTheSession() throws Exception {
		newUser();
		// currentId 3 opens the main screen on the tab whose logout button is clicked below.
		MainVActivity main = Robolectric.buildActivity(MainVActivity.class, new Intent().putExtra("currentId", 3))
				.setup().get();
		main.findViewById(R.id.btn_logout).performClick();
		started(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		assertNull(DemoApplication.userEntity);
		assertNull(MyCookieStore.cookieStore);
		Reply<Boolean> r = new Reply<Boolean>();
		// A server call made after logout has to be refused with the login prompt, showing the
		// session is gone and not just the local state.
		us.UserChangePassword("pw123", "x1", "x1", null, null, r);
		assertEquals("请先登录", r.await().error);
	}

	@Test
	public void settingsChangePasswordAndPhoneAboutAndProtocol() throws Exception {
		UserEntity u = newUser();
		MeMySettingActivity s = Robolectric.buildActivity(MeMySettingActivity.class).setup().get();
		s.findViewById(R.id.me_change_password_ll).performClick();
		MyChangePasswordActivity pw = Robolectric.buildActivity(MyChangePasswordActivity.class,
				started(s, MyChangePasswordActivity.class)).setup().get();
		type(pw, R.id.et_pswd, "pw123");
		// Setting the new password equal to the old one must be refused before anything changes.
		type(pw, R.id.et_newpswd1, "pw123");
		type(pw, R.id.et_newpswd2, "pw123");
		pw.findViewById(R.id.affirm_change).performClick();
		toast("新旧密码不能一致");
		type(pw, R.id.et_newpswd1, "pw789");
		type(pw, R.id.et_newpswd2, "pw789");
		pw.findViewById(R.id.affirm_change).performClick();
		toast("修改成功");
		// Logging in with the new password confirms the change reached the account.
		login(u.getPhoneNum(), "pw789");

		s.findViewById(R.id.me_change_newphone_ll).performClick();
		MyChangeNewPhoneActivity ph = Robolectric.buildActivity(MyChangeNewPhoneActivity.class,
				started(s, MyChangeNewPhoneActivity.class)).setup().get();
		String phone = newPhone();
		type(ph, R.id.change_input_new_phone, phone);
		ph.findViewById(R.id.change_new_phone_get_code).performClick();
		toast("获取成功");
		type(ph, R.id.change_new_phone_input_code, sms(phone));
		ph.findViewById(R.id.change_new_phone_commit).performClick();
		toast("修改成功");
		// The new phone number, with the changed password, now logs in to the same account.
		assertEquals(phone, login(phone, "pw789").getPhoneNum());

		s.findViewById(R.id.me_mysetting_auboutus_ll).performClick();
		MeMySettingAboutUsActivity about = Robolectric.buildActivity(MeMySettingAboutUsActivity.class,
				started(s, MeMySettingAboutUsActivity.class)).setup().get();
		// The about screen shows a non-empty version text.
		assertTrue(((TextView) about.findViewById(R.id.app_version)).getText().length() > 0);

		// The protocol screen is reached from the register screen's protocol image.
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		reg.findViewById(R.id.user_protocolClick_img).performClick();
		UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class,
				started(reg, UserProtocolActivity.class)).setup().get();
		assertTrue(((TextView) protocol.findViewById(R.id.user_protocol_text)).getText().toString().contains("预约"));
	}
}
