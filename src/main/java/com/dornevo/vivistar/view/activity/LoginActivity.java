/*
 * Shows the login form and runs a two-stage sign-in. The user service logs the user in and fetches
 * their profile, which is stored in DemoApplication and its db. The user is then logged into the
 * chat server through EMChatManager before MainVActivity opens. When the chat helper already
 * reports a logged-in session, onCreate shows no form at first: it re-runs the service login with
 * the stored name and password and inflates the form only if that fails. The progress dialog pd
 * and the progressShow flag are shared by all callbacks. If the chat server rejects the
 * credentials, HXregister creates the chat account on a background thread and retries the chat
 * login.
 */
package com.dornevo.vivistar.view.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dornevo.vivistar.MainVActivity;
import com.dornevo.vivistar.R;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.util.Utils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity {

	private static final String TAG = "LoginActivity";
	public static final int REQUEST_CODE_SETNICK = 1;
	private EditText usernameEditText;
	private EditText passwordEditText;

	/**
	 * Cleared when the user cancels pd. The chat-login callbacks inside login() return early while
	 * it is false, so a result that arrives after a cancel is dropped.
	 */
	private boolean progressShow;
	/**
	 * Only read in onResume; while it is false, a stored user name is copied into the username
	 * field.
	 */
	private boolean autoLogin = false;

	/**
	 * Trimmed values captured by login(). The nested callbacks and HXregister read currentPassword
	 * later, so they see the last submitted value.
	 */
	private String currentUsername;
	private String currentPassword;
	ProgressDialog pd;
	UserSevice sevice;

	/**
	 * Credentials object handed to sevice.login; it is rebuilt on each attempt.
	 */
	UserEntity userEntity;

	Utils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进度框
		pd = new ProgressDialog(this);
		progressShow = true;
		pd.setCanceledOnTouchOutside(false);
		// Cancelling the dialog does not stop the request; it only flips progressShow so that
		// later chat-login callbacks in login() ignore their result.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		// The service instance comes from the Control singleton and is used for the login and
		// profile calls.
		sevice = Control.getinstance().getUserSevice();
		utils = Utils.getInstance();

		// 如果已登录，重新登录后直接进入主页面
		if (DemoHXSDKHelper.getInstance().isLogined()) {
			pd.show();
			// The credentials come from DemoApplication's stored name and password, so the stored
			// session is renewed without showing the form.
			userEntity = new UserEntity(DemoApplication.getInstance()
					.getUserName(), DemoApplication.getInstance().getPassword());
			sevice.login(userEntity,
					new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {
						@Override
						public void setUserSeviceImplListenser(Boolean flag,
								String stRerror, String Exceptionerror) {
							// On success, getUserMsg fetches the profile and opens the main
							// screen; no chat login is done on this path.
							if (flag) {
								getUserMsg();
							} else {
								// The layout is not inflated on this path until a failure, so the
								// EditText fields stay null until one of these branches sets them.
								String error = null;
								if (stRerror != null) {
									pd.dismiss();
									error = stRerror;
									utils.mytoast(LoginActivity.this, error);
									// Unlike the form built in the else branch, this path attaches
									// no input filters and no text watcher.
									setContentView(R.layout.activity_login);
									usernameEditText = (EditText) findViewById(R.id.username);
									passwordEditText = (EditText) findViewById(R.id.password);

								} else if (Exceptionerror != null) {
									error = "\u54ce\u5440\uff0c\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
									pd.dismiss();
									utils.mytoast(LoginActivity.this, error);
									setContentView(R.layout.activity_login);
									usernameEditText = (EditText) findViewById(R.id.username);
									passwordEditText = (EditText) findViewById(R.id.password);
								}
							}
						}
					});
		} else {
			setContentView(R.layout.activity_login);
			usernameEditText = (EditText) findViewById(R.id.username);
			passwordEditText = (EditText) findViewById(R.id.password);

			// The password field gets the utils.biaoqing() filter plus a LengthFilter, so input is
			// capped at 18 characters.
			passwordEditText.setFilters(new InputFilter[] { utils.biaoqing(),
					new InputFilter.LengthFilter(18) });

			usernameEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Any edit of the user name empties the password field, so a password typed
					// for one name does not stay after the name changes.
					passwordEditText.setText(null);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

		}
	}

	/**
	 * 忘记密码
	 */
	public void forgetPassword(View view) {
		startActivity(new Intent(this, ForgetPasswordActivity.class));
	}

	/**
	 * 登录
	 * 
	 * @param view
	 */
	public void login(View view) {
		// The network check comes first and returns with a short toast (duration 0 is
		// LENGTH_SHORT), before the click is counted for double-click detection.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, 0).show();
			return;
		}
		// Repeat taps are throttled per view id; when isFastDoubleClick reports true, the tap does
		// nothing.
		boolean fastDoubleClick = utils.isFastDoubleClick(view.getId());
		if (fastDoubleClick) {

		} else {
			currentUsername = usernameEditText.getText().toString().trim();
			currentPassword = passwordEditText.getText().toString().trim();

			// The name is checked before the password, so only one empty-field toast is shown per
			// tap.
			if (TextUtils.isEmpty(currentUsername)) {
				utils.mytoast(this,
						getString(R.string.User_name_cannot_be_empty));
				return;
			}
			if (TextUtils.isEmpty(currentPassword)) {
				utils.mytoast(this, getString(R.string.Password_cannot_be_empty));
				return;
			}

			// Reset to true because a cancel during an earlier attempt left it false.
			progressShow = true;
			pd.show();
			final long start = System.currentTimeMillis();
			userEntity = new UserEntity(currentUsername, currentPassword);
			sevice.login(userEntity,
					new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {
						@Override
						public void setUserSeviceImplListenser(Boolean flag,
								String stRerror, String Exceptionerror) {
							// Once the service accepts the credentials, the profile is fetched
							// with the same trimmed name and password.
							if (flag) {

								sevice.userGetUserInformation(currentUsername,
										currentPassword,
										new UserSeviceImpl.UserSeviceImplBackValueListenser<UserEntity>() {
											@Override
											public void setUserSeviceImplListenser(
													UserEntity backValue,
													String stRerror,
													String Exceptionerror) {
												if (backValue != null) {
													// The profile is kept in the static
													// DemoApplication.userEntity. If the application
													// already holds an entity, the db row is updated;
													// otherwise a new row is saved.
													DemoApplication.userEntity = backValue;
													UserEntity userEntity2 = DemoApplication
															.getInstance()
															.getUserEntity();
													if (userEntity2 != null) {
														DemoApplication
																.getInstance().db
																.update(DemoApplication.userEntity);
													} else {
														DemoApplication
																.getInstance().db
																.save(DemoApplication.userEntity);
													}

													// 用户登录环信系统
													EMChatManager
															.getInstance()
															.login(DemoApplication.userEntity
																			.getUsername(),
																	currentPassword,
																	new EMCallBack() {
																		// 环信登录成功回调
																		@Override
																		public void onSuccess() {
																			// Returns without entering the main screen if the
																			// user cancelled the progress dialog while the chat
																			// login was pending.
																			if (!progressShow) {
																				return;
																			}

																			// 登陆成功，保存用户名密码
																			DemoApplication
																					.getInstance()
																					.setUserName(
																							DemoApplication.userEntity
																									.getUsername());
																			// The name stored here is the profile's user name,
																			// which need not equal the typed text, while the
																			// password is the typed one.
																			DemoApplication
																					.getInstance()
																					.setPassword(
																							currentPassword);

																			// Groups and conversations are loaded and the fixed
																			// contact entries are seeded. Any exception here
																			// logs out through DemoApplication, shows a failure
																			// toast and stops before the main screen opens. The
																			// UI work is posted with runOnUiThread.
																			try {
																				// 加载所有本地群和会话
																				EMGroupManager
																						.getInstance()
																						.loadAllGroups();
																				EMChatManager
																						.getInstance()
																						.loadAllConversations();
																				// 处理好友和群组
																				initializeContacts();
																			} catch (Exception e) {
																				e.printStackTrace();
																				// 取好友或者群聊失败，不让进入主页面
																				runOnUiThread(new Runnable() {
																					public void run() {
																						pd.dismiss();
																						DemoApplication
																								.getInstance()
																								.logout(null);

																						utils.mytoast(
																								LoginActivity.this,
																								getString(R.string.login_failure_failed));
																					}
																				});
																				return;
																			}

																			// A failed nick update is only logged; the login
																			// still continues to the main screen.
																			boolean updatenick = EMChatManager
																					.getInstance()
																					.updateCurrentUserNick(
																							DemoApplication.currentUserNick
																									.trim());
																			if (!updatenick) {
																				Log.e("LoginActivity",
																						"update current user nick fail");
																			}

																			// The dialog is dismissed only if it is still
																			// showing and the activity is not already finishing.
																			if (!LoginActivity.this
																					.isFinishing()
																					&& pd.isShowing()) {
																				pd.dismiss();
																			}
																			// 进入主页面
																			Intent intent = new Intent(
																					LoginActivity.this,
																					MainVActivity.class);
																			startActivity(intent);

																			// Finishing removes the login screen, so Back from
																			// the main screen does not return here.
																			finish();
																		}

																		@Override
																		public void onProgress(
																				int progress,
																				String status) {
																		}

																		@Override
																		public void onError(
																				int code,
																				final String message) {
																			if (!progressShow) {
																				return;
																			}
																			runOnUiThread(new Runnable() {
																				public void run() {
																					pd.dismiss();
																					// Only this exact server message leads to
																					// HXregister, which creates the chat account and
																					// retries the login. Any other message is shown
																					// appended to the Login_failed text.
																					if (message
																							.equals("invalid user or password")) {
																						HXregister(
																								DemoApplication.userEntity
																										.getUsername(),
																								currentPassword);
																					} else {
																						utils.mytoast(
																								LoginActivity.this,
																								getString(R.string.Login_failed)
																										+ message);
																					}
																				}
																			});
																		}
																	});
												} else if (stRerror != null) {
													// Profile fetch failed with a server message: the
													// dialog closes and that message is shown, and the
													// user stays on the form.
													pd.dismiss();
													utils.mytoast(
															LoginActivity.this,
															stRerror);
												} else if (Exceptionerror != null) {
													pd.dismiss();
													utils.mytoast(
															LoginActivity.this,
															"\u54ce\u5440\uff0c\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
												}
											}
										});

							} else {
								// Service login failed: either the server's own message or a fixed
								// built-in network message is shown. If neither string is set,
								// nothing happens here.
								String error = null;
								if (stRerror != null) {
									if (pd != null) {
										pd.dismiss();
									}
									error = stRerror;
									utils.mytoast(LoginActivity.this, error);
								} else if (Exceptionerror != null) {
									if (pd != null) {
										pd.dismiss();
									}
									error = "\u54ce\u5440\uff0c\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
									utils.mytoast(LoginActivity.this, error);
								}
							}
						}
					});

		}

	}

	/**
	 * Builds three placeholder contacts keyed "item_new_friends", "item_groups" and "item_robots",
	 * with nicks taken from string resources. The map goes to DemoApplication as the contact list,
	 * and the same three users are written through UserDao. Called after the chat login succeeds,
	 * both in login() and in HXregister.
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);
		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		// The group and robot entries get an empty header; the new-friends entry gets none set.
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = getResources().getString(R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put("item_robots", robotUser);

		// 存入内存
		DemoApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(LoginActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	/**
	 * 注册
	 * 
	 * @param view
	 */
	public void register(View view) {
		startActivityForResult(new Intent(this, RegisterActivity.class), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The field can be null when onCreate took the auto-login path and the form has not been
		// inflated yet, hence the null check.
		if (!autoLogin && DemoApplication.getInstance().getUserName() != null) {
			if (usernameEditText != null) {
				usernameEditText.setText(DemoApplication.getInstance()
						.getUserName());
			}
		}
	}

	/**
	 * 获取个人信息
	 */
	private void getUserMsg() {
		// Used only by the auto-login path. It fetches the profile with the stored name and
		// password, saves it the same way as login() does, and opens MainVActivity. On failure it
		// shows the message and inflates the form.
		sevice.userGetUserInformation(DemoApplication.getInstance()
				.getUserName(), DemoApplication.getInstance().getPassword(),
				new UserSeviceImpl.UserSeviceImplBackValueListenser<UserEntity>() {
					@Override
					public void setUserSeviceImplListenser(
							UserEntity backValue, String stRerror,
							String Exceptionerror) {
						if (backValue != null) {
							DemoApplication.userEntity = backValue;
							UserEntity userEntity2 = DemoApplication
									.getInstance().getUserEntity();
							if (userEntity2 != null) {
								DemoApplication.getInstance().db
										.update(DemoApplication.userEntity);
							} else {
								DemoApplication.getInstance().db
										.save(DemoApplication.userEntity);
							}
							startActivity(new Intent(LoginActivity.this,
									MainVActivity.class));
							finish();
							pd.dismiss();
						} else if (stRerror != null) {
							pd.dismiss();
							utils.mytoast(LoginActivity.this, stRerror);
							// Failure falls back to the form, rebinding both fields because they
							// were never set on this path.
							setContentView(R.layout.activity_login);
							usernameEditText = (EditText) findViewById(R.id.username);
							passwordEditText = (EditText) findViewById(R.id.password);
						} else if (Exceptionerror != null) {
							pd.dismiss();
							utils.mytoast(LoginActivity.this, "\u54ce\u5440\uff0c\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
							setContentView(R.layout.activity_login);
							usernameEditText = (EditText) findViewById(R.id.username);
							passwordEditText = (EditText) findViewById(R.id.password);
						}
					}
				});
	}

	/**
	 * Runs createAccountOnServer on a new thread, and everything after it is posted to the UI
	 * thread. The retried chat login uses DemoApplication.userEntity's user name and
	 * currentPassword, not the username and pwd arguments.
	 */
	private void HXregister(final String username, final String pwd) {
		new Thread(new Runnable() {
			public void run() {
				try {
					EMChatManager.getInstance().createAccountOnServer(username,
							pwd);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The if has no braces, so it guards only setUserName; the chat login
							// below runs even while the activity is finishing.
							if (!LoginActivity.this.isFinishing())
								DemoApplication.getInstance().setUserName(
										username);

							// 用户登录环信系统
							EMChatManager.getInstance().login(
									DemoApplication.userEntity.getUsername(),
									currentPassword, new EMCallBack() {

										// Does the same work as the onSuccess in login(), but it
										// does not check progressShow, does not dismiss pd and
										// ignores the result of the nick update.
										@Override
										public void onSuccess() {
											// 登陆成功，保存用户名密码
											DemoApplication.getInstance()
													.setUserName(
															DemoApplication.userEntity
																	.getUsername());
											DemoApplication
													.getInstance()
													.setPassword(
															currentPassword);

											try {
												// 加载所有本地群和会话
												EMGroupManager.getInstance()
														.loadAllGroups();
												EMChatManager.getInstance()
														.loadAllConversations();
												// 处理好友和群组
												initializeContacts();
											} catch (Exception e) {
												e.printStackTrace();
												// 取好友或者群聊失败，不让进入主页面
												runOnUiThread(new Runnable() {
													public void run() {
														DemoApplication
																.getInstance()
																.logout(null);

														utils.mytoast(
																LoginActivity.this,
																getString(R.string.login_failure_failed));
													}
												});
												return;
											}

											EMChatManager
													.getInstance()
													.updateCurrentUserNick(
															DemoApplication.currentUserNick
																	.trim());

											// 进入主页面
											Intent intent = new Intent(
													LoginActivity.this,
													MainVActivity.class);
											startActivity(intent);

											finish();
										}

										@Override
										public void onProgress(int progress,
												String status) {
										}

										@Override
										public void onError(int code,
												final String message) {
											runOnUiThread(new Runnable() {
												public void run() {
													utils.mytoast(
															LoginActivity.this,
															getString(R.string.Login_failed)
																	+ message);
												}
											});
										}
									});
						}
					});
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							// 注册失败
							int errorCode = e.getErrorCode();
							// Registration errors are matched by code against four specific string
							// resources. Any other code shows Registration_failed followed by the
							// exception message.
							if (errorCode == -1001) {
								// 网络异常
								utils.mytoast(
										LoginActivity.this,
										getResources().getString(
												R.string.network_anomalies));
							} else if (errorCode == -1015) {
								// 用户已存在
								utils.mytoast(
										LoginActivity.this,
										getResources().getString(
												R.string.User_already_exists));
							} else if (errorCode == -1021) {
								// 无权限
								utils.mytoast(
										LoginActivity.this,
										getResources()
												.getString(
														R.string.registration_failed_without_permission));
							} else if (errorCode == -1025) {
								// 用户名不合法
								utils.mytoast(
										LoginActivity.this,
										getResources().getString(
												R.string.illegal_user_name));
							} else {
								utils.mytoast(
										LoginActivity.this,
										getResources()
												.getString(
														R.string.Registration_failed)
												+ e.getMessage());
							}
						}
					});
				}
			}
		}).start();

	}

}
