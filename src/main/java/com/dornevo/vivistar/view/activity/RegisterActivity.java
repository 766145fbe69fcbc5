/*
 * Registers a new user by phone number. getCode checks the number, starts a 90-second countdown on
 * the code button and requests a verification code. register checks every field, then sends them
 * to the app's user service. On success it creates the same account on the EaseMob chat server on
 * a worker thread. getUserMsg then fetches the profile and stores it in DemoApplication and its
 * db. It logs in to the chat server, loads groups and conversations, seeds the contact list and
 * opens MainVActivity. Results arrive through callbacks, and the worker-thread and chat-login
 * paths send their UI work through runOnUiThread.
 */
package com.dornevo.vivistar.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.MainVActivity;
import com.dornevo.vivistar.R;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.entity.UserRegisterEntity;
import com.dornevo.vivistar.util.Utils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity {
	private EditText userNameEditText;
	private EditText passwordEditText;
	private EditText confirmPwdEditText;

	private EditText etcode;

	/**
	 * Gates register: while true, only the protocol toast is shown and no fields are checked.
	 */
	private boolean isSelect;
	Utils utils;
	UserSevice sevice;

	private TextView mRegisterTitle;
	private TimeCount time;
	private TextView tv_code;
	
	/**
	 * Set from the getcode callback when the service returns a value.
	 */
	String strcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN moves the window so the focused field stays visible instead of resizing the
		// layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_register);
		userNameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		confirmPwdEditText = (EditText) findViewById(R.id.confirm_password);
		mRegisterTitle = (TextView) findViewById(R.id.tv_actionbar_title);
		mRegisterTitle.setText("注册");
		etcode = (EditText) findViewById(R.id.etcode);
		tv_code = (TextView) findViewById(R.id.tv_code);

		findViewById(R.id.user_protocolClick_img).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// utils is assigned only further down, but a click cannot arrive until
						// onCreate has returned, so it is set by then.
						utils.inPutKEY(RegisterActivity.this);
						Log.i("xxxx", "dfcdvcd");
						Intent intent = new Intent(RegisterActivity.this,
								UserProtocolActivity.class);
						startActivity(intent);

					}
				});
		utils = Utils.getInstance();
		sevice = Control.getinstance().getUserSevice();

		passwordEditText.setFilters(new InputFilter[] { utils.biaoqing() });
		confirmPwdEditText.setFilters(new InputFilter[] { utils.biaoqing() });

		findViewById(R.id.user_call_phone).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:0000-00000000");
						intent.setData(data);
						startActivity(intent);
					}
				});

	}

	public void getCode(View view) {
		// A new timer on every call. With 90000 ms in 1000 ms steps, a tick at 45300 ms left shows
		// 45 seconds through integer division.
		time = new TimeCount(90000, 1000);// 构造CountDownTimer对象

		String phoneNum = userNameEditText.getText().toString().trim();

		if (TextUtils.isEmpty(phoneNum)) {
			utils.mytoast(this, "您输入的电话号码不能为空");
			userNameEditText.requestFocus();
		} else {
			if (!utils.isMobileNo(phoneNum)) {
				utils.mytoast(this, "您输入的电话号码格式不正确");
				userNameEditText.requestFocus();
			} else {
				// The countdown starts before the request, so the button stays locked even if the
				// request fails.
				time.start();// 开始计时
				sevice.getcode(phoneNum, new UserSeviceImpl.UserSeviceImplBackValueListenser<String>() {

					@Override
					public void setUserSeviceImplListenser(String backValue,
							String stRerror, String Exceptionerror) {
						String str = null;
						if (backValue != null) {
							strcode = backValue;
							str="获取成功";
						}else if ( stRerror != null) {
							str = stRerror;
		        		}else if (Exceptionerror != null) {
		        			str="哎呀，网络不给力，请稍后再试";
		        		}
						utils.mytoast(RegisterActivity.this, str);
					}
				});
			}
		}

	}

	public void register(View view) {
		// Checks run in this order: network, double click, protocol, then the fields top to
		// bottom. The first one that fails shows its toast and, for most fields, moves focus
		// there.
		if (!utils.isNetworkAvailable(this)) {
			utils.mytoast(getApplicationContext(), "当前网络没有网络");
		} else {

			if (utils.isFastDoubleClick(view.getId())) {

			} else {
				if (!isSelect) {
					final String username = userNameEditText.getText()
							.toString().trim();
					final String pwd = passwordEditText.getText().toString()
							.trim();
					String confirm_pwd = confirmPwdEditText.getText()
							.toString().trim();
					String code = etcode.getText().toString().trim();
					if (TextUtils.isEmpty(username)) {
						utils.mytoast(this, getResources().getString(
								R.string.User_name_cannot_be_empty));
						userNameEditText.requestFocus();

					} else if (!utils.isMobileNo(username)) {
						utils.mytoast(this, "您输入的电话号码不能无效");
						userNameEditText.requestFocus();
					} else if (TextUtils.isEmpty(pwd)) {
						utils.mytoast(this,
								getString(R.string.Password_cannot_be_empty));
						passwordEditText.requestFocus();
					} else if (TextUtils.isEmpty(confirm_pwd)) {
						utils.mytoast(this,
								getResources()
										.getString(
												R.string.Confirm_password_cannot_be_empty));
						confirmPwdEditText.requestFocus();
					} else if (TextUtils.isEmpty(code)) {
						utils.mytoast(this, "您输入的验证码不能为空");
						etcode.requestFocus();
					} else if (!pwd.equals(confirm_pwd)) {
						utils.mytoast(
								this,
								getResources().getString(
										R.string.Two_input_password));
					} else if (!TextUtils.isEmpty(username)
							&& !TextUtils.isEmpty(pwd)) {
						// Shown before the request. Each path that ends with a result dismisses
						// it: the worker-thread outcomes and both error strings.
						final ProgressDialog pd = new ProgressDialog(this);

						pd.setMessage(getResources().getString(
								R.string.Is_the_registered));
						pd.show();
						UserRegisterEntity entity = new UserRegisterEntity(
								username, pwd, pwd, username, code);
						sevice.register(entity,
								new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {

									@Override
									public void setUserSeviceImplListenser(
											Boolean backValue, String stRerror,
											String Exceptionerror) {

										// Checking for null first keeps the unboxing of the
										// Boolean from throwing when the service returns no value.
										if (backValue != null && backValue) {
											Log.i("flag", "flag" + backValue);

											// createAccountOnServer is a blocking network call, so
											// it runs on a new thread, and each outcome is posted
											// back with runOnUiThread.
											new Thread(
													new Runnable() {
														public void run() {
															try {
																// 调用sdk注册方法
																EMChatManager
																		.getInstance()
																		.createAccountOnServer(
																				username,
																				pwd);
																// getUserMsg is reached only after both the app
																// service and the chat server have accepted the
																// account.
																runOnUiThread(new Runnable() {
																	public void run() {
																		// 更新页面上的ui
																		pd.dismiss();
																		if (!RegisterActivity.this
																				.isFinishing())
																			utils.mytoast(
																					RegisterActivity.this,
																					getResources()
																							.getString(
																									R.string.Registered_successfully));
																		// 保存用户信息到db的userEntity中
																		getUserMsg(
																				username,
																				pwd);
																	}
																});
															} catch (final EaseMobException e) {
																runOnUiThread(new Runnable() {
																	public void run() {
																		if (!RegisterActivity.this
																				.isFinishing())
																			pd.dismiss();
																		// Four specific codes each pick their own string
																		// resource. Any other code shows the generic failure
																		// text followed by the exception message.
																		int errorCode = e
																				.getErrorCode();
																		if (errorCode == -1001) {
																			utils.mytoast(
																					RegisterActivity.this,
																					getResources()
																							.getString(
																									R.string.network_anomalies));
																		} else if (errorCode == -1015) {
																			utils.mytoast(
																					RegisterActivity.this,
																					getResources()
																							.getString(
																									R.string.User_already_exists));
																		} else if (errorCode == -1021) {
																			utils.mytoast(
																					RegisterActivity.this,
																					getResources()
																							.getString(
																									R.string.registration_failed_without_permission));
																		} else if (errorCode == -1025) {
																			utils.mytoast(
																					RegisterActivity.this,
																					getResources()
																							.getString(
																									R.string.illegal_user_name));
																		} else {
																			utils.mytoast(
																					RegisterActivity.this,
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

										} else {
											String str;

											if (stRerror != null) {
												pd.dismiss();
												str = stRerror;
												utils.mytoast(
														RegisterActivity.this,
														str);
											} else if (Exceptionerror != null) {
												pd.dismiss();
												str = "哎呀，网络不给力，请稍后再试";
												utils.mytoast(
														RegisterActivity.this,
														str);
											}
										}
									}
								});
					}
				} else {
					utils.mytoast(this, "请先阅读用户协议");
				}
			}
		}
	}

	/**
	 * 获取用户信息
	 * 
	 * @param userName
	 */
	private void getUserMsg(final String userName, final String pwd) {

		sevice.userGetUserInformation(userName, pwd,
				new UserSeviceImpl.UserSeviceImplBackValueListenser<UserEntity>() {

					@Override
					public void setUserSeviceImplListenser(UserEntity backValue, String stRerror,
							String Exceptionerror) {
	
						// A returned profile takes precedence; the error strings are checked only
						// when it is null.
						if (backValue != null) {
							DemoApplication.userEntity = backValue;
						    // Whether getUserEntity returns non-null decides between updating the
						    // existing db record and saving a new one.
						    UserEntity entity1 = DemoApplication.getInstance().getUserEntity();
    					    if (entity1!=null) {
    					    	 DemoApplication.getInstance().db.update(DemoApplication.userEntity);
							}else {
								DemoApplication.getInstance().db.save(DemoApplication.userEntity);
							}
							    
	
							// 注册之后登录环信服务器
							EMChatManager.getInstance().login(userName, pwd,
									new EMCallBack() {// 回调

										@Override
										public void onSuccess() {
											// Credentials are stored on the application only after
											// the chat login succeeds.
											DemoApplication.getInstance()
													.setUserName(userName);
											DemoApplication.getInstance()
													.setPassword(pwd);
											// If loading groups, conversations or contacts throws,
											// the app logs out and shows a failure toast. The
											// return then skips the nickname update and
											// navigation.
											try {
												// 加载群聊和会话数据
												EMGroupManager.getInstance()
														.loadAllGroups();
												EMChatManager.getInstance()
														.loadAllConversations();
												// 初始化联系人列表
												initializeContacts();
											} catch (Exception e) {
												e.printStackTrace();
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														DemoApplication
																.getInstance()
																.logout(null);
														utils.mytoast(
																RegisterActivity.this,
																getString(R.string.login_failure_failed));
													}
												});
												return;
											}
											// 调用sdk更新当前用户昵称
											boolean updatenick = EMChatManager
													.getInstance()
													.updateCurrentUserNick(
															DemoApplication.currentUserNick
																	.trim());
											// A failed nickname update is only logged; navigation
											// goes ahead anyway.
											if (!updatenick) {
												Log.e("LoginActivity",
														"update current user nick fail");
											}
											Intent intent = new Intent(
													RegisterActivity.this,
													MainVActivity.class);
											startActivity(intent);
											// finish removes the registration screen, so Back from
											// MainVActivity does not return here.
											finish();
										}

										@Override
										public void onProgress(int progress,
												String status) {
										}

										@Override
										public void onError(
												int code,
												final String message) {
											// The toast is posted with runOnUiThread, as on the
											// other chat-callback paths.
											runOnUiThread(new Runnable() {
												public void run() {
													utils.mytoast(
															RegisterActivity.this,
															getString(R.string.Login_failed)
																	+ message);
												}
											});
										}
									});
						
							
							
						} else if (stRerror != null) {
							utils.mytoast(RegisterActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(RegisterActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	/**
	 * 初始化联系人列表
	 */
	private void initializeContacts() {
		// Seeds three fixed entries, each keyed by its own username, then stores them both in
		// memory and in the db.
		Map<String, User> userlist = new HashMap<String, User>();
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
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
		UserDao dao = new UserDao(RegisterActivity.this);
		// The DAO takes a List, so the map values are copied into one.
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	// 验证码计时器
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the code button once the 90 seconds have elapsed.
			tv_code.setText("重新获取验证码");
			tv_code.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabled on every tick, so it stays unclickable for the whole countdown.
			tv_code.setClickable(false);
			tv_code.setText("正在获取中:" + millisUntilFinished / 1000 + "秒");

		}
	}
}
