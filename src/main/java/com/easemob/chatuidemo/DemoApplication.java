package com.easemob.chatuidemo;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.util.DataBase;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.domain.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.tsz.afinal.FinalDb;

import java.util.List;
import java.util.Map;

/**
 * The app's Application: the logged-in user, the stored chat credentials and the user database.
 */
public class DemoApplication extends Application {
	private static final String PREFS = "user";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_PASSWORD = "password";

	private static DemoApplication instance;

	/** The logged-in app user. */
	public static UserEntity userEntity;
	/** False until the first screen resumes; BaseVActivity restarts the app only when it is true. */
	public static boolean flag;
	public static String currentUserNick = "";

	public FinalDb db;
	private Map<String, User> contactList;

	public static DemoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		db = DataBase.createUserDB(this);
		// After the process was killed the user comes back from the database.
		if (userEntity == null) {
			userEntity = getUserEntity();
		}
	}

	/** The stored user, or null. */
	public UserEntity getUserEntity() {
		List<UserEntity> users = db.findAll(UserEntity.class);
		return users == null || users.isEmpty() ? null : users.get(users.size() - 1);
	}

	public String getUserName() {
		return getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_USERNAME, null);
	}

	public void setUserName(String username) {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_USERNAME, username).commit();
	}

	public String getPassword() {
		return getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_PASSWORD, null);
	}

	public void setPassword(String password) {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_PASSWORD, password).commit();
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/**
	 * Ends the chat session and forgets the password, the contacts and the stored user; the user
	 * name stays for the login form. The callback may be null.
	 */
	public void logout(EMCallBack callBack) {
		EMChatManager.getInstance().logout();
		setPassword(null);
		contactList = null;
		db.deleteAll(UserEntity.class);
		userEntity = null;
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	/** Starts over from the launcher screen in a fresh task. */
	public void restartApp() {
		flag = false;
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (intent == null) {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
