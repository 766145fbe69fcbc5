// Replacement of the app's backend server (the real one can't be had): the account endpoints
// (SMS code, register, login, user profile, password, phone, profile fields, image upload).
package backend;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.error;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

class AccountApi implements BackendServer.Handler {

	static void install(BackendServer s) {
		AccountApi a = new AccountApi();
		s.on("loginAndReg/sendPhoneMsg.do", a).on("loginAndReg/register.do", a).on("loginAndReg/login.do", a)
				.on("loginAndReg/getUser.do", a).on("loginAndReg/editPassword.do", a)
				.on("loginAndReg/udpatePhoneNum.do", a).on("user/updateUser.do", a).on("user/uploadImages.do", a);
	}

	private static boolean blank(String... values) {
		for (String v : values) {
			if (v == null || v.trim().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private static boolean phone(String s) {
		return s.matches("1\\d{10}");
	}

	@Override
	public Object handle(BackendServer.Request r) {
		Store st = r.store;
		String path = r.path.substring(r.path.indexOf('/') + 1);
		if (path.equals("sendPhoneMsg.do")) {
			String phone = r.p("phoneNum");
			if (blank(phone)) {
				return error("手机号码不能为空");
			}
			if (!phone(phone)) {
				return error("手机号码格式不正确");
			}
			// the code goes to the phone alone: here the server's output stands in for the SMS gateway
			System.out.println("SMS to " + phone + ": " + st.newCode(phone));
			return obj("success", "验证码已发送");
		}
		if (path.equals("register.do")) {
			String phone = r.p("phoneNum"), pw = r.p("password"), code = r.p("code");
			if (blank(phone, pw, code)) {
				return error("参数不能为空");
			}
			if (!phone(phone)) {
				return error("手机号码格式不正确");
			}
			if (!pw.equals(r.p("confirmPassword"))) {
				return error("两次输入的密码不一致");
			}
			String name = blank(r.p("userName")) ? phone : r.p("userName");
			if (st.userByLogin(phone) != null || st.userByLogin(name) != null) {
				return error("该手机号已注册");
			}
			if (!st.takeCode(phone, code)) {
				return error("验证码不正确");
			}
			Store.User u = new Store.User();
			u.userId = st.nextId();
			u.phoneNum = phone;
			u.password = pw;
			u.userName = name;
			u.createTime = Store.now();
			u.status = "1";
			u.custType = "6";
			u.userType = "1";
			st.users.put(u.userId, u);
			return ok();
		}
		if (path.equals("login.do")) {
			Store.User u = st.userByLogin(r.p("userName"));
			if (u == null || !u.password.equals(r.p("password"))) {
				return error("用户名或密码错误");
			}
			r.login(u);
			return ok();
		}
		if (path.equals("getUser.do")) {
			Store.User u = st.userByLogin(r.p("userName"));
			if (u == null || !(u.password.equals(r.p("password")) || u == r.user())) {
				return error("用户名或密码错误");
			}
			if (u != r.user()) {
				r.login(u); // right credentials open a session, as after register.do
			}
			return obj("success", obj("userId", u.userId, "userImage", r.url(u.userImage), "userName", u.userName,
					"nickName", u.nickName, "password", u.password, "phoneNum", u.phoneNum, "realName", u.realName,
					"createTime", u.createTime, "gender", u.gender, "status", u.status, "starId", u.starId,
					"custType", u.custType, "userType", u.userType, "isVerifingType", u.isVerifingType,
					"verifyStatus", u.verifyStatus));
		}
		if (path.equals("editPassword.do")) {
			String pw = r.p("newPassword");
			if (blank(pw)) {
				return error("新密码不能为空");
			}
			if (!pw.equals(r.p("confirmPassword"))) {
				return error("两次输入的密码不一致");
			}
			Store.User u;
			if (r.p("flag") != null) {
				u = st.userByPhone(r.p("phoneNum"));
				if (u == null) {
					return error("该手机号未注册");
				}
				if (!st.takeCode(u.phoneNum, r.p("code"))) {
					return error("验证码不正确");
				}
			} else {
				u = r.user();
				if (u == null) {
					return error("请先登录");
				}
				if (!u.password.equals(r.p("password"))) {
					return error("原密码不正确");
				}
			}
			u.password = pw;
			return ok();
		}
		if (path.equals("udpatePhoneNum.do")) {
			Store.User u = r.user();
			String phone = r.p("newPhone");
			if (u == null) {
				return error("请先登录");
			}
			if (blank(phone, r.p("code"))) {
				return error("参数不能为空");
			}
			if (!phone(phone)) {
				return error("手机号码格式不正确");
			}
			Store.User other = st.userByLogin(phone);
			if (other != null && other != u) {
				return error("该手机号已注册");
			}
			if (!st.takeCode(phone, r.p("code"))) {
				return error("验证码不正确");
			}
			// the user name (the login name the app keeps, and the chat account) stays
			u.phoneNum = phone;
			return ok();
		}
		if (path.equals("updateUser.do")) {
			Store.User u = st.users.get(r.p("userId"));
			if (u == null) {
				return error("用户不存在");
			}
			String phone = r.p("phoneNum"), name = r.p("userName");
			Store.User other = st.userByLogin(phone != null ? phone : name);
			if (phone != null) {
				if (!phone(phone) || other != null && other != u) {
					return error("该手机号不可用");
				}
				u.phoneNum = phone;
			} else if (r.p("password") != null) {
				u.password = r.p("password");
			} else if (r.p("nickName") != null) {
				u.nickName = r.p("nickName");
			} else if (name != null) {
				if (blank(name) || other != null && other != u) {
					return error("该用户名已存在");
				}
				u.userName = name;
			} else if (r.p("newImage") != null) {
				u.userImage = BackendServer.bare(r.p("newImage"));
			} else if (r.p("gender") != null) {
				u.gender = r.p("gender");
			} else {
				return error("参数不能为空");
			}
			return ok();
		}
		// user/uploadImages.do: parts file0..fileN, answered with the bare stored names
		List<String> names = new ArrayList<String>();
		for (int i = 0; r.files.containsKey("file" + i); i++) {
			names.add(r.files.get("file" + i));
		}
		if (names.isEmpty()) {
			return error("请选择图片");
		}
		return obj("fileNames", names, "count", names.size());
	}
}
