/*
 * Singleton front for user-account operations: each operation method builds a parse object from
 * its arguments plus an anonymous OnUserParseLoadCompleteListener, and when that listener fires
 * the reply is reshaped into one call of the caller's UserSeviceImplBackValueListenser with a
 * result, a server error message and an exception error. Map replies that only signal an outcome
 * go through setUserBooleanListenser, list replies go through setUserListListenser, and replies
 * carrying a code, nickname or entity are unpacked inline. Several methods return without starting
 * a parse when their first argument is null, and then their listener is never called. Besides the
 * instance itself, the only mutable state is str, which the code and nickname callbacks write.
 */
package com.dornevo.vivistar.model.analytical.implSevice;

import android.util.Log;

import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.entity.AppVersionEntity;
import com.dornevo.vivistar.model.entity.BondEntity;
import com.dornevo.vivistar.model.entity.CityEntity;
import com.dornevo.vivistar.model.entity.ConponEntity;
import com.dornevo.vivistar.model.entity.PayEntity;
import com.dornevo.vivistar.model.entity.PicEntity;
import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.dornevo.vivistar.model.entity.UserAttentionEntity;
import com.dornevo.vivistar.model.entity.UserAuthenticationMessageEntity;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.entity.UserInfoEntity;
import com.dornevo.vivistar.model.entity.UserRegisterEntity;
import com.dornevo.vivistar.model.entity.UserSelectCityEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.model.jsonparse.user.AddpayParse;
import com.dornevo.vivistar.model.jsonparse.user.AppVersionUploadPaser;
import com.dornevo.vivistar.model.jsonparse.user.GetBaseMapparse;
import com.dornevo.vivistar.model.jsonparse.user.GetBondParse;
import com.dornevo.vivistar.model.jsonparse.user.GetCityListParse;
import com.dornevo.vivistar.model.jsonparse.user.GetCouponParse;
import com.dornevo.vivistar.model.jsonparse.user.GetPayListParse;
import com.dornevo.vivistar.model.jsonparse.user.ImageUploadParse;
import com.dornevo.vivistar.model.jsonparse.user.UserAddAddressParse;
import com.dornevo.vivistar.model.jsonparse.user.UserAddAttentionParse;
import com.dornevo.vivistar.model.jsonparse.user.UserAddressDleParse;
import com.dornevo.vivistar.model.jsonparse.user.UserAddressUpdateParse;
import com.dornevo.vivistar.model.jsonparse.user.UserAttentionDleParse;
import com.dornevo.vivistar.model.jsonparse.user.UserAuthenticationMessageparser;
import com.dornevo.vivistar.model.jsonparse.user.UserChangeNewPhoneParse;
import com.dornevo.vivistar.model.jsonparse.user.UserChangePassvordParse;
import com.dornevo.vivistar.model.jsonparse.user.UserCodeParse;
import com.dornevo.vivistar.model.jsonparse.user.UserFeedbackParse;
import com.dornevo.vivistar.model.jsonparse.user.UserGetAddressListParse;
import com.dornevo.vivistar.model.jsonparse.user.UserGetAttentionListParse;
import com.dornevo.vivistar.model.jsonparse.user.UserGetInfoParse;
import com.dornevo.vivistar.model.jsonparse.user.UserGetInformationParse;
import com.dornevo.vivistar.model.jsonparse.user.UserGetNickParse;
import com.dornevo.vivistar.model.jsonparse.user.UserInformationUpdateParse;
import com.dornevo.vivistar.model.jsonparse.user.UserLoginParse;
import com.dornevo.vivistar.model.jsonparse.user.UserNotifyorAddressParse;
import com.dornevo.vivistar.model.jsonparse.user.UserRegisterParse;
import com.dornevo.vivistar.model.jsonparse.user.UserSelectCityParse;
import com.dornevo.vivistar.model.jsonparse.user.UserSendLocationParse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSeviceImpl implements UserSevice {

	/**
	 * Lazily created single instance; it stays null until the first getUserSeviceImpl call.
	 */
	private static UserSeviceImpl userSeviceImpl = null;

	/**
	 * Overwritten with the success value by both the getcode and getUserNick callbacks, so it
	 * holds whichever of those replies arrived last; it starts as null.
	 */
	String str = null;

	/**
	 * Synchronized on the class so that two threads making the first call cannot both see null and
	 * build two instances; every later call returns the same object.
	 */
	public synchronized static UserSeviceImpl getUserSeviceImpl() {
		if (userSeviceImpl == null) {
			userSeviceImpl = new UserSeviceImpl();
		}
		return userSeviceImpl;
	}

	/**
	 * Private so that instances come only from getUserSeviceImpl.
	 */
	private UserSeviceImpl() {
	}

	// Raw listener type so that listeners declared with any type argument can be passed in
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setUserBooleanListenser(
			final UserSeviceImplBackValueListenser listenser,
			Map<String, String> map, String error) {
		// Reduces a status map to a boolean. The checks run in the order success, error, info, so
		// a map holding both success and error is judged by success alone. A success value of
		// "true" gives true; any other success value gives false with a fixed failure text; an
		// error entry gives false with the server's text; an info entry gives true with the info
		// text as the message; a map with none of these gives false and two nulls. A null map
		// means the parse failed, and its error string goes out as the exception error.
		String Exceptionerror = null;
		boolean flag = false;
		String stRerror = null;
		if (map != null) {
			if (map.containsKey("success")) {
				if (map.get("success").equals("true")) {
					flag = true;
				} else {
					flag = false;
					stRerror = "失败";
				}
			} else if (map.containsKey("error")) {
				stRerror = map.get("error");
			} else if (map.containsKey("info")) {
				flag = true;
				stRerror = map.get("info");
			}
		} else {
			Exceptionerror = error;
		}
		Log.i("RegisterParse1", "RegisterParse1" + flag);
		// The flag is boxed to Boolean and handed to the raw listener, so callers of the
		// status-style methods receive a Boolean as the result.
		listenser.setUserSeviceImplListenser(flag, stRerror, Exceptionerror);
	}

	// Raw listener type so that listeners declared with any type argument can be passed in
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setUserListListenser(
			final UserSeviceImplBackValueListenser listenser,
			List<?> items, String error) {
		// Passes the list through unchanged, including an empty one, so an empty list means
		// success with no rows. Only a null list counts as failure, and then the parse's error
		// string becomes the exception error; the server-message slot is always null here.
		String Exceptionerror = null;
		List<?> list = null;
		if (items != null) {
			list = items;
		} else {
			Exceptionerror = error;
		}
		listenser.setUserSeviceImplListenser(list, null, Exceptionerror);
	}

	/**
	 * 登陆
	 * 
	 * @param userEntity
	 * @param listenser
	 */
	@Override
	public void login(UserEntity userEntity,
			final UserSeviceImplBackValueListenser<?> listenser) {
		// The caller's listener is wrapped rather than passed on, so the caller sees the Boolean
		// outcome from setUserBooleanListenser instead of the raw map.
		new UserLoginParse(userEntity,
				new OnUserParseLoadCompleteListener<Map<String, String>>() {
					@Override
					public void onUserParseLoadComplete(
							Map<String, String> object, String error) {
						setUserBooleanListenser(listenser, object, error);
					}
				});
	}

	/**
	 * 注册
	 * 
	 * @param userRegisterEntity
	 * @param listenser
	 */
	@Override
	public void register(UserRegisterEntity userRegisterEntity,
			final UserSeviceImplBackValueListenser<?> listenser) {
		new UserRegisterParse(userRegisterEntity,
				new OnUserParseLoadCompleteListener<Map<String, String>>() {
					public void onUserParseLoadComplete(
							Map<String, String> map, String error) {
						setUserBooleanListenser(listenser, map, error);
					}
				});
	}

	/**
	 * 获取验证码
	 * 
	 * @param username
	 * @param listenser
	 */
	@Override
	public void getcode(String username,
			final UserSeviceImplBackValueListenser<String> listenser) {
		// Unlike the status helper, this treats the success entry as the payload: its value is
		// returned as the result string rather than compared with "true".
		new UserCodeParse(username,
				new OnUserParseLoadCompleteListener<Map<String, String>>() {
					@Override
					public void onUserParseLoadComplete(
							Map<String, String> map, String error) {
						String code = null;
						String stRerror = null;
						String Exceptionerror = null;
						if (map != null) {
							if (map.containsKey("success")) {
								code = map.get("success");
								// The code is stored on the shared field as well as returned.
								str = code;
							} else {
								// When success is absent the error entry is read; if that is
								// absent too, all three values passed to the listener are null.
								stRerror = map.get("error");
							}
							Log.i("GetCodeListense", "GetCodeListense" + code);
						} else {
							Exceptionerror = error;
						}
						listenser.setUserSeviceImplListenser(code, stRerror,
								Exceptionerror);
					};
				});

	}

	/**
	 * 修改用户基本信息
	 * 
	 * @param userEntity
	 * @param listenser
	 */
	@Override
	public void userInformationUpdate(UserEntity userEntity,
			final UserSeviceImplBackValueListenser<?> listenser) {

		// Outcome only; the caller's listener receives a Boolean.
		new UserInformationUpdateParse(userEntity,
				new OnUserParseLoadCompleteListener<Map<String, String>>() {
					@Override
					public void onUserParseLoadComplete(
							Map<String, String> map, String error) {
						setUserBooleanListenser(listenser, map, error);

					}
				});
	}

	/**
	 * 上传图片
	 * 
	 * @param files
	 * @param listenser
	 */
	@Override
	public void userImageUpoad(File[] files,
			final UserSeviceImplBackValueListenser<List<String>> listenser) {
		new ImageUploadParse(files,
				new OnUserParseLoadCompleteListener<Map<String, String>>() {
					@Override
					public void onUserParseLoadComplete(
							Map<String, String> map, String error) {
						List<String> list = null;
						String Exceptionerror = null;
						String stRerror = null;
						if (map != null) {
							// An error entry takes priority; otherwise the map is read as a set of
							// numbered file names.
							if (map.containsKey("error")) {
								stRerror = map.get("error");
							} else {
								list = new ArrayList<String>();
								// Reads the keys fileNames0 up to fileNames(size-2), one key fewer
								// than the map holds. For example, a 3-entry map yields fileNames0
								// and fileNames1. Any numbered key that is missing in that range
								// adds null to the list.
								for (int i = 0; i < map.size() - 1; i++) {
									list.add(map.get("fileNames" + i));
								}
							}
						} else {
							Exceptionerror = error;
						}
						Log.i("userImageUpoad", "userImageUpoad" + list);
						listenser.setUserSeviceImplListenser(list, stRerror,
								Exceptionerror);
					}
				});
	}

	/**
	 * 用户提醒和用户地址成为默认
	 * 
	 * @param infoEntity
	 * @param listenser
	 */
	@Override
	public void userNotifyorAddress(UserInfoEntity infoEntity,
			final UserSeviceImplBackValueListenser<?> listenser) {
		// A null entity returns without starting a parse, so the listener is never called; the
		// address, attention and feedback methods below use the same guard.
		if (infoEntity != null) {
			new UserNotifyorAddressParse(infoEntity,
					new OnUserParseLoadCompleteListener<Map<String, String>>() {
						@Override
						public void onUserParseLoadComplete(
								Map<String, String> map, String error) {
							setUserBooleanListenser(listenser, map, error);
						}
					});
		}
	}

	/**
	 * 获取用户地址列表
	 * 
	 * @param userId
	 * @param listenser
	 */
	@Override
	public void getUserAddressList(String userId,
			final UserSeviceImplBackValueListenser<?> listenser) {
		if (userId != null) {
			// The address rows pass straight through setUserListListenser, so the result is the
			// List of UserAddressEntity, or null on failure.
			new UserGetAddressListParse(userId,
					new OnUserParseLoadCompleteListener<List<UserAddressEntity>>() {
						@Override
						public void onUserParseLoadComplete(
								List<UserAddressEntity> list, String error) {
							setUserListListenser(listenser, list, error);

						}
					});
		}
	}

	/**
	 * 增加用户地址
	 * 
	 * @param addressEntity
	 * @param listenser
	 */
	@Override
	public void addUserAddress(UserAddressEntity addressEntity,
			final UserSeviceImplBackValueListenser<?> listenser) {
		if (addressEntity != null) {
			new UserAddAddressParse(addressEntity,
					new OnUserParseLoadCompleteListener<Map<String, String>>() {

						@Override
						public void onUserParseLoadComplete(
								Map<String, String> map, String error) {

							setUserBooleanListenser(listenser, map, error);

						}
					});

		}
	}

	/**
	 * Updates an existing address, with the same null guard and Boolean outcome as addUserAddress.
	 */
	@Override
	public void addressUserUpdate(UserAddressEntity addressEntity,
			final UserSeviceImplBackValueListenser<?> listenser) {
		if (addressEntity != null) {
			new UserAddressUpdateParse(addressEntity,
					new OnUserParseLoadCompleteListener<Map<String, String>>() {

						@Override
						public void onUserParseLoadComplete(
								Map<String, String> map, String error) {
							setUserBooleanListenser(listenser, map, error);

						}
					});

		}
	}

	/**
	 * 删除用户地址
	 * 
	 * @param id
	 * @param userId
	 * @param listenser
	 */
	@Override
	public void addressUserDle(String id,String userId,
			final UserSeviceImplBackValueListenser<?> listenser) {
		// Only id is checked for null; userId is forwarded as given.
		if (id != null) {
			new UserAddressDleParse(id,userId,
					new OnUserParseLoadCompleteListener<Map<String, String>>() {
						@Override
						public void onUserParseLoadComplete(
								Map<String, String> map, String error) {
							setUserBooleanListenser(listenser, map, error);
						}
					});
		}
	}

	/**
	 * 获取用户关注列表
	 * 
	 * @param userId
	 * @param pageNow
	 * @param listenser
	 */
	@Override
	public void getUserAttentionList(String userId, String pageNow,
			final UserSeviceImplBackValueListenser<?> listenser) {
		if (userId != null) {
			// pageNow is forwarded as a string without checks; paging is left to
			// UserGetAttentionListParse.
			new UserGetAttentionListParse(userId, pageNow,
					new OnUserParseLoadCompleteListener<List<UserAttentionEntity>>() {

						@Override
						public void onUserParseLoadComplete(
								List<UserAttentionEntity> list, String error) {
							setUserListListenser(listenser, list, error);

						}
					});
		}
	}

	/**
	 * 增加用户关注
	 * 
	 * @param attentionEntity
	 * @param listenser
	 */
	@Override
	public void addUserAttention(UserAttentionEntity attentionEntity,
			final UserSeviceImplBackValueListenser<?> listenser) {
		if (attentionEntity != null) {
			new UserAddAttentionParse(attentionEntity,
					new OnUserParseLoadCompleteListener<Map<String, String>>() {
						@Override
						public void onUserParseLoadComplete(
								Map<String, String> map, String error) {
							setUserBooleanListenser(listenser, map, error);
						}
					});

		}
	}

	/**
	 * 用户取消关注
	 * 
	 * @param attentionEntity
	 * @param listenser
	 */
	@Override
	public void UserAttentionDle(UserAttentionEntity attentionEntity,
			final UserSeviceImplBackValueListenser<?> listenser) {
		if (attentionEntity != null) {
			// Removes the attention record described by the entity; the caller receives a Boolean
			// outcome.
			new UserAttentionDleParse(attentionEntity,
					new OnUserParseLoadCompleteListener<Map<String, String>>() {
						@Override
						public void onUserParseLoadComplete(
								Map<String, String> map, String error) {
							setUserBooleanListenser(listenser, map, error);
						}

					});

		}
	}

	/**
	 * 意见反馈
	 * 
	 * @param entity
	 * @param listenser
	 */
	@Override
	public void userFeedBack(UserEntity entity,
			final UserSeviceImplBackValueListenser<?> listenser) {
		if (entity != null) {
			new UserFeedbackParse(entity,
					new OnUserParseLoadCompleteListener<Map<String, String>>() {
						@Override
						public void onUserParseLoadComplete(
								Map<String, String> map, String error) {
							setUserBooleanListenser(listenser, map, error);

						}
					});
		}
	}

	/**
	 * 获取用户的基本信息
	 * 
	 * @param username
	 * @param pw
	 * @param listenser
	 */
	@Override
	public void userGetUserInformation(String username, String pw,
			final UserSeviceImplBackValueListenser<UserEntity> listenser) {
		new UserGetInformationParse(username, pw,
				new OnUserParseLoadCompleteListener<UserEntity>() {
					@Override
					public void onUserParseLoadComplete(UserEntity userEntity,
							String error) {
						String stRerror = null;
						String Exceptionerror = null;
						UserEntity entity = null;

						// A returned entity that carries an error is replaced by null and its text
						// becomes the error message, so the caller gets either a usable entity or
						// an error, never both. A null entity means the parse failed.
						if (userEntity != null) {
							entity = userEntity;
							if (entity.getError() != null) {
								stRerror = entity.getError();
								entity = null;
							}
						} else {
							Exceptionerror = error;
						}
						listenser.setUserSeviceImplListenser(entity, stRerror,
								Exceptionerror);
					}

				});
	}

	/**
	 * 获取用户的信息
	 * 
	 * @param userId
	 * @param listenser
	 */
	@Override
	public void UserGetInfo(String userId,
			final UserSeviceImplBackValueListenser<UserInfoEntity> listenser) {
		// A null userId returns with no callback.
		if (userId != null) {
			new UserGetInfoParse(userId,
					new OnUserParseLoadCompleteListener<UserInfoEntity>() {
						@Override
						public void onUserParseLoadComplete(
								UserInfoEntity infoEntity, String error) {

							UserInfoEntity entity = null;
							String stRerror = null;
							String Exceptionerror = null;
							// Same rule as userGetUserInformation: an entity with getError set is
							// turned into a null result plus that message.
							if (infoEntity != null) {
								entity = infoEntity;
								if (entity.getError() != null) {
									stRerror = entity.getError();
									entity = null;
								}
							} else {
								Exceptionerror = error;
							}
							listenser.setUserSeviceImplListenser(entity,
									stRerror, Exceptionerror);

						}
					});
		}
	}

	/**
	 * Submits authentication details; the reply is reduced to a Boolean like the other status
	 * calls.
	 */
	@Override
	public void UserGetAuthenticationMessage(
			UserAuthenticationMessageEntity entity,
			final UserSeviceImplBackValueListenser<?> listenser) {
		new UserAuthenticationMessageparser(entity,
				new OnUserParseLoadCompleteListener<Map<String, String>>() {
					@Override
					public void onUserParseLoadComplete(
							Map<String, String> map, String error) {
						setUserBooleanListenser(listenser, map, error);
					}
				});
	}

	/**
	 * All five values go to UserChangePassvordParse unchanged; confirmPassword is not compared
	 * with newPassword in this method.
	 */
	@Override
	public void UserChangePassword(String password, String newPassword,
			String confirmPassword, String code, String phoneNum,
			final UserSeviceImplBackValueListenser<?> listeneser) {
		new UserChangePassvordParse(password, newPassword, confirmPassword,
				code, phoneNum, new OnUserParseLoadCompleteListener<Map<String, String>>() {
					@Override
					public void onUserParseLoadComplete(Map<String, String> map, String error) {
					setUserBooleanListenser(listeneser, map, error);
					}
				});
	}

	/**
	 * Passes the new phone number and verification code on; the caller receives only the Boolean
	 * outcome.
	 */
	@Override
	public void UserChangeNewPhone(String newPhone, String code,
			final UserSeviceImplBackValueListenser<?> listeneser) {
		new UserChangeNewPhoneParse(newPhone, code, new OnUserParseLoadCompleteListener<Map<String, String>>() {
			@Override
			public void onUserParseLoadComplete(Map<String, String> map, String error) {
				setUserBooleanListenser(listeneser, map, error);
			}
		});
	}


	/**
	 * 用户选择城市
	 */
	@Override
	public void UserSelectCity(final UserSeviceImplBackValueListenser<?> listeneser) {
		// Takes no input; the listener receives the List of UserSelectCityEntity, or null on
		// failure.
		new UserSelectCityParse(new OnUserParseLoadCompleteListener<List<UserSelectCityEntity>>() {
			
			@Override
			public void onUserParseLoadComplete(List<UserSelectCityEntity> object, String error) {
				setUserListListenser(listeneser, object, error);
			}
		});
		
	
	}

	/**
	 * Unlike the earlier list methods, userId is not null-checked here, so a parse is always
	 * started.
	 */
	@Override
	public void UserGetCoupon(String userId,String pageNow,
			final UserSeviceImplBackValueListenser<?> listeneser) {
		new GetCouponParse(userId,pageNow,new OnUserParseLoadCompleteListener<List<ConponEntity>>() {
			@Override
			public void onUserParseLoadComplete(List<ConponEntity> object, String error) {
				setUserListListenser(listeneser, object, error);
			}
		});
	}

	/**
	 * Adds a payment account of the given type; the reply is reduced to a Boolean.
	 */
	@Override
	public void UserAddPay(String userId,String type,String account,
			final UserSeviceImplBackValueListenser<?> listeneser) {
		new AddpayParse(userId,type,account,new OnUserParseLoadCompleteListener<Map<String,String>>() {
			@Override
			public void onUserParseLoadComplete(Map<String, String> object,
					String error) {
				setUserBooleanListenser(listeneser, object, error);	
			}
		});
	}

	/**
	 * Returns the List of PayEntity for the user, with no null check on userId.
	 */
	@Override
	public void UserGetPay(String userId,
			final UserSeviceImplBackValueListenser<?> listeneser) {
		new GetPayListParse(userId,new OnUserParseLoadCompleteListener<List<PayEntity>>() {

			@Override
			public void onUserParseLoadComplete(List<PayEntity> object,
					String error) {
				setUserListListenser(listeneser, object, error);
				
			}
		});
		
	}

	/**
	 * Same unpacking as getcode: the success value is the nickname string, and it is also stored
	 * in str, which getcode writes too.
	 */
	@Override
	public void getUserNick(String username,final UserSeviceImplBackValueListenser<String> listenser) {
		new UserGetNickParse(username,
				new OnUserParseLoadCompleteListener<Map<String, String>>() {
					@Override
					public void onUserParseLoadComplete(Map<String, String> map,
							String error) {
						String code = null;
						String stRerror = null;
						String Exceptionerror = null;
						if (map != null) {
							if (map.containsKey("success")) {
								code = map.get("success");
								str = code;
							} else {
								stRerror = map.get("error");
							}
							Log.i("GetCodeListense", "GetCodeListense" + code);
						} else {
							Exceptionerror = error;
						}
						listenser.setUserSeviceImplListenser(code,
								stRerror,Exceptionerror);
					};
				});
	}

	/**
	 * x and y are forwarded as strings; only the Boolean outcome comes back.
	 */
	@Override
	public void sendLocation(String userId,String x,String y,final UserSeviceImplBackValueListenser<?> listenser) {
		new UserSendLocationParse(userId,x,y,new OnUserParseLoadCompleteListener<Map<String, String>>() {

			@Override
			public void onUserParseLoadComplete(Map<String, String> map,
					String error) {
				setUserBooleanListenser(listenser, map, error);
			}
		});
		
	}

	/**
	 * phoneType goes to AppVersionUploadPaser; the AppVersionEntity reply follows the same
	 * error-to-null rule as the user entity calls.
	 */
	@Override
	public void AppVersionGetAndUpload(String phoneType,
			final UserSeviceImplBackValueListenser<AppVersionEntity> listenser) {
		new AppVersionUploadPaser(phoneType,new OnUserParseLoadCompleteListener<AppVersionEntity>() {
			
			@Override
			public void onUserParseLoadComplete(AppVersionEntity versionEntity, String error) {
				AppVersionEntity entity = null;
				String stRerror = null;
				String Exceptionerror = null;
				if (versionEntity != null) {
					entity = versionEntity;
					if (entity.getError() != null) {
						stRerror = entity.getError();
						entity = null;
					}
				} else {
					Exceptionerror = error;
				}
				listenser.setUserSeviceImplListenser(entity, stRerror,
						Exceptionerror);

			}
		});
		
	}

	/**
	 * Takes no input and passes the List of CityEntity through unchanged.
	 */
	@Override
	public void getCityList(final UserSeviceImplBackValueListenser<?> listenser) {
		new GetCityListParse(new OnUserParseLoadCompleteListener<List<CityEntity>>() {

			@Override
			public void onUserParseLoadComplete(List<CityEntity> list,
					String error) {
				setUserListListenser(listenser, list, error);
			}
		});
	}

	/**
	 * flag is forwarded to GetBaseMapparse; the PicEntity list passes through unchanged.
	 */
	@Override
	public void getBASEmap(String flag,
			final UserSeviceImplBackValueListenser<?> listenser) {
		new GetBaseMapparse(flag,new OnUserParseLoadCompleteListener<List<PicEntity>>() {

			@Override
			public void onUserParseLoadComplete(List<PicEntity> list,
					String error) {
				setUserListListenser(listenser, list, error);
			}
			
		});
		
	}

	/**
	 * The BondEntity list for the user passes through unchanged, with no null check on userId.
	 */
	@Override
	public void getMarginManagement(String userId,final UserSeviceImplBackValueListenser<?> listenser) {
		new GetBondParse(userId,new OnUserParseLoadCompleteListener<List<BondEntity>>() {

			@Override
			public void onUserParseLoadComplete(List<BondEntity> list,
					String error) {
				setUserListListenser(listenser, list, error);
			}
		});
	}


	/**
	 * Callback that every operation method reports to, once per completed parse. result is a
	 * Boolean for status calls, a List for list calls, a String for the code and nickname calls,
	 * or an entity. errorMessage carries text sent by the server, and exceptionError carries the
	 * error the parse reported when it produced nothing. For info replies, status calls deliver
	 * true together with a non-null message, so a non-null errorMessage does not by itself mean
	 * failure.
	 */
	public static interface UserSeviceImplBackValueListenser<T> {
		public void setUserSeviceImplListenser(T result, String errorMessage,
				String exceptionError);
	}
}
