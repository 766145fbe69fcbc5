// Replacement of the app's backend server (the real one can't be had): its data, in memory.
// Users, SMS codes and sessions live here; an area keeps its own collections in a class of its
// own, reached with store.part(ThatClass.class).
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Store {

	public static class User {
		public String userId, phoneNum, password, userName, nickName, userImage, realName,
				createTime, gender, status, starId, custType, userType, isVerifingType, verifyStatus;
	}

	/** userId → user */
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** phone → the last code sent to it */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** session cookie → userId */
	final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<Class<?>, Object> parts = new HashMap<Class<?>, Object>();
	private final Random random = new Random();
	private long ids = 1000;

	/** A new id, unique in this server. */
	public synchronized String nextId() {
		return String.valueOf(++ids);
	}

	/** The one instance of an area's data class (made with its no-arg constructor on first use). */
	public synchronized <T> T part(Class<T> type) {
		Object o = parts.get(type);
		if (o == null) {
			try {
				o = type.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			parts.put(type, o);
		}
		return type.cast(o);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public User userByPhone(String phone) {
		for (User u : users.values()) {
			if (u.phoneNum != null && u.phoneNum.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** The user whose phone or user name is the given login name. */
	public User userByLogin(String name) {
		User u = userByPhone(name);
		if (u == null) {
			for (User v : users.values()) {
				if (v.userName != null && v.userName.equals(name)) {
					return v;
				}
			}
		}
		return u;
	}

	/** Makes a 6-digit code for the phone and remembers it (replacing an older one). */
	public String newCode(String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(phone, code);
		return code;
	}

	/** True when the code is the one last sent to the phone; it is then used up. */
	public boolean takeCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}
}
