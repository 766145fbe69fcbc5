// Replacement of the app's backend server (the real one can't be had): the data it starts with,
// so that there is something to browse. The README lists it.
package backend;

public class Seed {

	/** Called once by BackendServer.start, before it serves. */
	static void load(Store st) {
		user(st, "13800000000", "123456", "小薇", "1");
	}

	/** A user of the given custType (1 fan, 2 company, 3 star, 4 agent, 6 not verified). */
	static Store.User user(Store st, String phone, String password, String nick, String custType) {
		Store.User u = new Store.User();
		u.userId = st.nextId();
		u.phoneNum = phone;
		u.userName = phone;
		u.password = password;
		u.nickName = nick;
		u.createTime = Store.now();
		u.status = "1";
		u.custType = custType;
		u.userType = "1";
		st.users.put(u.userId, u);
		return u;
	}
}
