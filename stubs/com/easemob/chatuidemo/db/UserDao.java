// Stand-in for the Easemob chat UI kit's UserDao: the contact list, kept in memory instead of the
// kit's database.
package com.easemob.chatuidemo.db;

import android.content.Context;

import com.easemob.chatuidemo.domain.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserDao {
	private static final Map<String, User> CONTACTS = new LinkedHashMap<String, User>();

	public UserDao(Context context) {
	}

	public void saveContactList(List<User> contactList) {
		synchronized (CONTACTS) {
			for (User user : contactList) {
				CONTACTS.put(user.getUsername(), user);
			}
		}
	}
}
