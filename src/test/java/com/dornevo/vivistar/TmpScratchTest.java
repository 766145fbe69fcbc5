package com.dornevo.vivistar;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.entity.UserRegisterEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TmpScratchTest extends ServerTest {
	UserSevice s = Control.getinstance().getUserSevice();

	@Test
	public void scratch() throws Exception {
		String phone = newPhone();
		Reply<String> c = new Reply<String>(); s.getcode(phone, c);
		Reply<Boolean> b = new Reply<Boolean>(); s.register(new UserRegisterEntity(phone, "a", "a", phone, c.await().value), b);
		assertTrue(b.await().value);
		b = new Reply<Boolean>(); s.login(new UserEntity(phone, "a"), b); assertTrue(b.await().value);
		b = new Reply<Boolean>(); s.UserChangePassword("a", "b", "b", null, null, b); b.await();
		System.out.println("PW " + b.value + " " + b.error + " " + b.exception);
		assertTrue(b.value);
		String phone2 = newPhone();
		c = new Reply<String>(); s.getcode(phone2, c);
		b = new Reply<Boolean>(); s.UserChangeNewPhone(phone2, c.await().value, b); b.await();
		System.out.println("PH " + b.value + " " + b.error + " " + b.exception);
		assertTrue(b.value);
		c = new Reply<String>(); s.getcode(phone2, c);
		b = new Reply<Boolean>(); s.UserChangePassword(null, "x", "x", c.await().value, phone2, b); b.await();
		assertTrue(b.value);
		Reply<UserEntity> u = new Reply<UserEntity>(); s.userGetUserInformation(phone2, "x", u); u.await();
		com.easemob.chatuidemo.DemoApplication.userEntity = u.value;
		File f = File.createTempFile("upl", ".jpg"); FileOutputStream o = new FileOutputStream(f); o.write(new byte[]{1,2,3}); o.close();
		Reply<List<String>> up = new Reply<List<String>>(); s.userImageUpoad(new File[]{f, f}, up); up.await();
		System.out.println("UP " + up.value + " " + up.error + " " + up.exception);
		UserEntity e = new UserEntity(null, null, null, null, null, up.value.get(1), u.value.getUserId());
		b = new Reply<Boolean>(); s.userInformationUpdate(e, b); assertTrue(b.await().value);
		u = new Reply<UserEntity>(); s.userGetUserInformation(phone2, "x", u); u.await();
		System.out.println("IMG " + u.value.getUserImage() + " " + u.value.getUsername());
	}
}
