/*
 * Exercises UserSevice directly, without screens. Each test takes a fresh phone number, requests a
 * code, registers and logs in through callbacks that Reply.await waits for. It checks a full round
 * trip, a wrong password, a wrong code and an already registered phone.
 */
package com.dornevo.vivistar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.entity.UserRegisterEntity;

/**
 * Config sets the plain Application, so DemoApplication.onCreate, with its image loader and
 * database setup, does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountTest extends ServerTest {

	private final UserSevice sevice = Control.getinstance().getUserSevice();

	/**
	 * Asks the service to send a code and waits for the reply, then returns the code from
	 * sms(phone), not from the reply.
	 */
	private String code(String phone) throws Exception {
		Reply<String> r = new Reply<String>();
		sevice.getcode(phone, r);
		r.await();
		return sms(phone);
	}

	private Reply<Boolean> register(String phone, String code) throws Exception {
		Reply<Boolean> r = new Reply<Boolean>();
		sevice.register(new UserRegisterEntity(phone, "pw123", "pw123", phone, code), r);
		return r.await();
	}

	private Reply<Boolean> login(String phone, String pw) throws Exception {
		Reply<Boolean> r = new Reply<Boolean>();
		sevice.login(new UserEntity(phone, pw), r);
		return r.await();
	}

	@Test
	public void registerLoginAndReadTheUserBack() throws Exception {
		String phone = newPhone();
		assertTrue(register(phone, code(phone)).value);
		assertTrue(login(phone, "pw123").value);
		Reply<UserEntity> user = new Reply<UserEntity>();
		sevice.userGetUserInformation(phone, "pw123", user);
		assertEquals(phone, user.await().value.getPhoneNum());
		// Reads back the profile of the user just registered.
		assertEquals("6", user.value.getCustType());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		String phone = newPhone();
		register(phone, code(phone));
		Reply<Boolean> r = login(phone, "wrong");
		assertFalse(r.value);
		assertEquals("用户名或密码错误", r.error);
	}

	@Test
	public void wrongCodeAndTakenPhoneAreRefused() throws Exception {
		String phone = newPhone();
		String code = code(phone);
		// Chooses a wrong code that is sure to differ from the real one, whichever of the two the
		// real one is.
		assertEquals("验证码不正确", register(phone, code.equals("111111") ? "222222" : "111111").error);
		assertTrue(register(phone, code).value);
		// A third attempt with a new, valid code still fails because the phone is already
		// registered.
		assertEquals("该手机号已注册", register(phone, code(phone)).error);
	}
}
