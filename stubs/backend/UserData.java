// Replacement of the app's backend server (the real one can't be had): the "Me" data of users, in
// memory (settings, addresses, identity applications, feedback, payout accounts, margin records,
// coupons, locations), the city list and the app versions. Reached with store.part(UserData.class).
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserData {

	public static class Address {
		public String id, userId, contactName, contactPhone, detailAdress, location;
	}

	/** type "0" alipay, "1" bank card */
	public static class Account {
		public String id, userId, type, account;
	}

	/** A margin (deposit) record; createTime in ms */
	public static class Margin {
		public String id, custId, money, note, createTime;
	}

	public static class Coupon {
		public String id, userId, couponName, coupontype, money;
		public boolean used;
	}

	public static class City {
		public String id, addrName, parentId, sort;
		/** a city where the service runs (user/getOpenCitys.do) */
		public boolean open;
	}

	public static class Version {
		public int id, createTime;
		public String phoneType, versionNo, appUrl;
	}

	public final List<Address> addresses = new ArrayList<Address>();
	/** userId → the default address id */
	public final Map<String, String> defaultAddress = new HashMap<String, String>();
	/** userId → "Y"/"N" (absent: "Y") */
	public final Map<String, String> notify = new HashMap<String, String>();
	/** userId → the posted identity application */
	public final Map<String, Map<String, String>> identities = new HashMap<String, Map<String, String>>();
	/** the posted feedback, each its params */
	public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	public final List<Account> accounts = new ArrayList<Account>();
	public final List<Margin> margins = new ArrayList<Margin>();
	public final List<Coupon> coupons = new ArrayList<Coupon>();
	/** userId → {x, y} last sent */
	public final Map<String, String[]> locations = new HashMap<String, String[]>();
	public final List<City> cities = new ArrayList<City>();
	/** phoneType → the newest version */
	public final Map<String, Version> versions = new HashMap<String, Version>();

	/** Marks an unused coupon used (pay/payBycoupon.do) and gives it, or null when there is none. */
	public synchronized Coupon useCoupon(String couponId) {
		for (Coupon c : coupons) {
			if (c.id.equals(couponId) && !c.used) {
				c.used = true;
				return c;
			}
		}
		return null;
	}

	/** The cities (open ones first, by sort), the Android version, and the demo fan's coupons and margin. */
	static void seed(Store st) {
		UserData d = st.part(UserData.class);
		String[] names = { "北京", "上海", "广州", "深圳", "成都", "杭州", "南京", "武汉", "重庆", "西安", "天津", "苏州" };
		for (int i = 0; i < names.length; i++) {
			City c = new City();
			c.id = st.nextId();
			c.addrName = names[i];
			c.parentId = "0";
			c.sort = String.valueOf(i + 1);
			c.open = i < 6;
			d.cities.add(c);
		}
		Version v = new Version();
		v.id = 1;
		v.phoneType = "android";
		v.versionNo = "1.0";
		v.appUrl = "vivistar-1.0.apk";
		v.createTime = (int) (System.currentTimeMillis() / 1000);
		d.versions.put(v.phoneType, v);
		Store.User fan = st.userByPhone("13800000000");
		String[][] coupons = { { "新人优惠券", "满减券", "20" }, { "通告优惠券", "代金券", "50" } };
		for (String[] c : coupons) {
			Coupon k = new Coupon();
			k.id = st.nextId();
			k.userId = fan.userId;
			k.couponName = c[0];
			k.coupontype = c[1];
			k.money = c[2];
			d.coupons.add(k);
		}
	}
}
