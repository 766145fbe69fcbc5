// Replacement of the app's backend server (the real one can't be had): the "Me" endpoints (user
// info and settings, addresses, followed stars, identity, feedback, payout accounts, margin,
// coupons, cities, nickname, location, app version).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

class UserApi implements BackendServer.Handler {

	static void install(BackendServer s) {
		UserApi a = new UserApi();
		for (String p : new String[] { "user/getUserInfo.do", "user/updateUserInfo.do", "user/getAddListByUserId.do",
				"user/addAddress.do", "user/updateAddress.do", "user/delAddress.do", "user/findFocusStarList.do",
				"user/userIdentify.do", "user/userFeedBack.do", "user/addUserAccount.do", "user/findUserAccount.do",
				"user/findMargin.do", "pay/getUserCoupon.do", "user/getCitys.do", "user/getOpenCitys.do",
				"user/getUserNikName.do", "userMap/addUserAddr.do", "version/findVersion.do" }) {
			s.on(p, a);
		}
	}

	private static boolean blank(String... values) {
		for (String v : values) {
			if (v == null || v.trim().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The rows of a 1-based page of 20 (page 1 when pageNow is absent or bad). */
	private static <T> List<T> page(List<T> all, String pageNow) {
		int p = pageNow != null && pageNow.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(pageNow)) : 1;
		return all.subList(Math.min(all.size(), (p - 1) * 20), Math.min(all.size(), p * 20));
	}

	@Override
	public Object handle(BackendServer.Request r) {
		Store st = r.store;
		UserData d = st.part(UserData.class);
		String path = r.path;
		synchronized (d) {
			if (path.equals("user/getCitys.do") || path.equals("user/getOpenCitys.do")) {
				boolean open = path.equals("user/getOpenCitys.do");
				List<Object> list = new ArrayList<Object>();
				for (UserData.City c : d.cities) {
					if (!open) {
						list.add(obj("id", c.id, "addrName", c.addrName, "parentId", c.parentId, "sort", c.sort));
					} else if (c.open) {
						list.add(obj("id", c.id, "addrName", c.addrName));
					}
				}
				return obj(open ? "success" : "list", list);
			}
			if (path.equals("version/findVersion.do")) {
				UserData.Version v = d.versions.get(r.p("phoneType"));
				if (v == null) {
					return error("没有该类型的版本");
				}
				return obj("success", obj("id", v.id, "phoneType", v.phoneType, "versionNo", v.versionNo, "appUrl",
						v.appUrl, "createTime", v.createTime));
			}
			if (path.equals("user/getUserNikName.do")) {
				Store.User u = st.userByPhone(r.p("phoneNum"));
				if (u == null) {
					return error("用户不存在");
				}
				return obj("success", u.nickName != null ? u.nickName : u.userName);
			}
			if (path.equals("user/updateAddress.do")) {
				UserData.Address a = address(d, r.p("id"), null);
				if (a == null) {
					return error("地址不存在");
				}
				String bad = checkAddress(r);
				if (bad != null) {
					return error(bad);
				}
				fill(a, r);
				return ok();
			}
			String userId = r.p(path.equals("user/findFocusStarList.do") ? "id" : "userId");
			Store.User u = userId == null ? null : st.users.get(userId);
			if (u == null) {
				return error("用户不存在");
			}
			if (path.equals("user/getUserInfo.do")) {
				Map<String, String> idf = d.identities.get(userId);
				String notify = d.notify.get(userId);
				return obj("success", obj("addressId", d.defaultAddress.get(userId), "city", idf == null ? null
						: idf.get("city"), "focusNum", String.valueOf(stars(st, userId).size()), "isNotify",
						notify == null ? "Y" : notify, "messageNum", null, "userId", userId, "userLevel", null));
			}
			if (path.equals("user/updateUserInfo.do")) {
				String notify = r.p("isNotify"), addressId = r.p("addressId");
				if (notify != null) {
					if (!notify.equals("Y") && !notify.equals("N")) {
						return error("参数不正确");
					}
					d.notify.put(userId, notify);
				} else if (address(d, addressId, userId) != null) {
					d.defaultAddress.put(userId, addressId);
				} else {
					return error("地址不存在");
				}
				return ok();
			}
			if (path.equals("user/getAddListByUserId.do")) {
				List<Object> list = new ArrayList<Object>();
				for (UserData.Address a : d.addresses) {
					if (a.userId.equals(userId)) {
						list.add(obj("id", a.id, "userId", a.userId, "contactName", a.contactName, "contactPhone",
								a.contactPhone, "detailAdress", a.detailAdress, "location", a.location));
					}
				}
				return obj("list", list);
			}
			if (path.equals("user/addAddress.do")) {
				String bad = checkAddress(r);
				if (bad != null) {
					return error(bad);
				}
				UserData.Address a = new UserData.Address();
				a.id = st.nextId();
				a.userId = userId;
				fill(a, r);
				d.addresses.add(a);
				return ok();
			}
			if (path.equals("user/delAddress.do")) {
				UserData.Address a = address(d, r.p("id"), userId);
				if (a == null) {
					return error("地址不存在");
				}
				d.addresses.remove(a);
				if (a.id.equals(d.defaultAddress.get(userId))) {
					d.defaultAddress.remove(userId);
				}
				return ok();
			}
			if (path.equals("user/findFocusStarList.do")) {
				List<Object> list = new ArrayList<Object>();
				for (Catalog.Star s : page(stars(st, userId), r.p("pageNow"))) {
					int orders = 0, priced = 0;
					double sum = 0;
					String type = null;
					for (Catalog.Product p : st.part(Catalog.class).productsOf(s.starId)) {
						orders += (int) num(p.saleSum);
						if ("3".equals(p.status) && p.price1 != null) {
							sum += num(p.price1);
							priced++;
							type = type == null ? p.serverType : type;
						}
					}
					int evals = 0;
					double credit = 0;
					for (Orders.Comment m : st.part(Orders.class).comments.values()) {
						if (s.starId.equals(m.starId)) {
							evals++;
							credit += 2 * (num(m.profLevel) + num(m.comLevel) + num(m.attitudeLevel)) / 3;
						}
					}
					list.add(obj("starId", s.starId, "starImage", r.url(s.starImage), "starName", s.starName, "stageName",
							s.stageName, "evaluateSum", String.valueOf(evals), "city", s.city, "orders", String.valueOf(orders),
							"creditLevel", evals == 0 ? null : String.valueOf(Math.round(credit)), "averagePrice", priced == 0 ? null : String.valueOf(Math.round(sum / priced)),
							"serverType", type));
				}
				return obj("list", list);
			}
			if (path.equals("user/userIdentify.do")) {
				String role = r.p("roleType");
				if (blank(r.p("realName"), r.p("city")) || role == null || !role.matches("[1-4]")) {
					return error("认证信息不完整");
				}
				if (r.p("phoneNum") == null || !r.p("phoneNum").matches("1\\d{10}")) {
					return error("手机号码格式不正确");
				}
				if ("O".equals(u.verifyStatus)) {
					return error("您的认证正在审核中");
				}
				if (role.equals("2") ? blank(r.p("companyName"), r.p("idImage1"))
						: blank(r.p("idImage1"), r.p("idImage2"), r.p("selfImage"))) {
					return error(role.equals("2") ? "请填写公司名称并上传营业执照" : "请上传身份证件照片");
				}
				Map<String, String> idf = new LinkedHashMap<String, String>(r.params);
				d.identities.put(userId, idf);
				u.realName = r.p("realName");
				u.isVerifingType = role;
				u.verifyStatus = "O";
				return ok();
			}
			if (path.equals("user/userFeedBack.do")) {
				if (blank(r.p("content"))) {
					return error("反馈内容不能为空");
				}
				d.feedback.add(new LinkedHashMap<String, String>(r.params));
				return ok();
			}
			if (path.equals("user/addUserAccount.do")) {
				String type = r.p("type"), account = r.p("account");
				if (blank(account) || !"0".equals(type) && !"1".equals(type)) {
					return error("账户信息不完整");
				}
				int n = 0;
				for (UserData.Account a : d.accounts) {
					n += a.userId.equals(userId) ? 1 : 0;
				}
				if (n >= 2) {
					return error("最多添加两个收款账户");
				}
				UserData.Account a = new UserData.Account();
				a.id = st.nextId();
				a.userId = userId;
				a.type = type;
				a.account = account.trim();
				d.accounts.add(a);
				return ok();
			}
			if (path.equals("user/findUserAccount.do")) {
				List<Object> list = new ArrayList<Object>();
				for (UserData.Account a : d.accounts) {
					if (a.userId.equals(userId)) {
						list.add(obj("id", a.id, "account", a.account, "type", a.type, "userId", a.userId));
					}
				}
				return obj("list", list);
			}
			if (path.equals("user/findMargin.do")) {
				List<Object> list = new ArrayList<Object>();
				for (UserData.Margin m : d.margins) {
					if (m.custId.equals(userId)) {
						list.add(obj("id", m.id, "custId", m.custId, "money", m.money, "note", m.note, "createTime",
								m.createTime));
					}
				}
				return obj("success", list);
			}
			if (path.equals("pay/getUserCoupon.do")) {
				List<UserData.Coupon> held = new ArrayList<UserData.Coupon>();
				for (UserData.Coupon c : d.coupons) {
					if (c.userId.equals(userId) && !c.used) {
						held.add(c);
					}
				}
				List<Object> list = new ArrayList<Object>();
				for (UserData.Coupon c : page(held, r.p("pageNow"))) {
					list.add(obj("id", c.id, "couponName", c.couponName, "coupontype", c.coupontype, "money", c.money));
				}
				return obj("list", list);
			}
			// userMap/addUserAddr.do
			String x = r.p("x"), y = r.p("y");
			if (x == null || y == null || !x.matches("-?\\d+(\\.\\d+)?") || !y.matches("-?\\d+(\\.\\d+)?")) {
				return error("位置不正确");
			}
			d.locations.put(userId, new String[] { x, y });
			return ok();
		}
	}

	/** The stars the user follows that are in the catalog, in follow order. */
	private static List<Catalog.Star> stars(Store st, String userId) {
		Catalog c = st.part(Catalog.class);
		List<Catalog.Star> out = new ArrayList<Catalog.Star>();
		synchronized (c) {
			for (String id : c.follows(userId)) {
				if (c.stars.containsKey(id)) {
					out.add(c.stars.get(id));
				}
			}
		}
		return out;
	}

	private static UserData.Address address(UserData d, String id, String userId) {
		for (UserData.Address a : d.addresses) {
			if (a.id.equals(id) && (userId == null || a.userId.equals(userId))) {
				return a;
			}
		}
		return null;
	}

	private static String checkAddress(BackendServer.Request r) {
		if (blank(r.p("contactName"), r.p("contactPhone"), r.p("detailAdress"), r.p("location"))) {
			return "收货地址信息不完整";
		}
		return r.p("contactPhone").matches("1\\d{10}") ? null : "手机号码不合法";
	}

	private static void fill(UserData.Address a, BackendServer.Request r) {
		a.contactName = r.p("contactName");
		a.contactPhone = r.p("contactPhone");
		a.detailAdress = r.p("detailAdress");
		a.location = r.p("location");
	}
}
