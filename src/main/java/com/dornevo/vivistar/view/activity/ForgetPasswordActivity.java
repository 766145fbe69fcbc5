/*
 * Password-recovery screen: the user enters a phone number and asks for an SMS code through
 * usevice.getcode, then submits a new password through usevice.UserChangePassword. While a code
 * request is running, a 90-second TimeCount disables the get-code link and shows the seconds left.
 * Submit runs the checks in order: phone present and valid, both password fields filled, code
 * filled, then the two passwords equal. On success the activity finishes. The timeCount field is
 * shared by onClick and onDestroy, and onDestroy cancels it so ticks stop once the screen is gone.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.easemob.chatuidemo.DemoApplication;

import net.tsz.afinal.annotation.view.ViewInject;

public class ForgetPasswordActivity extends BaseVActivity {
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mTitle;
	@ViewInject(id = R.id.forget_phone_number)
	private EditText mPhone;
	@ViewInject(id = R.id.forget_new_pwd)
	private EditText mNewPwd;
	@ViewInject(id = R.id.forget_confirm_new_pwd)
	private EditText mConfirmNewPwd;
	@ViewInject(id = R.id.forget_code)
	private EditText mCodeEt;
	@ViewInject(id = R.id.getCode, click = "onClick")
	private TextView mGetCode;
	@ViewInject(id = R.id.forget_pwd_submit, click = "onClick")
	private Button mSubmit;
	private TimeCount timeCount;
	private String strCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		DemoApplication.flag = false;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forget_password);
		initView();
	}

	@Override
	protected void onDestroy() {
		// timeCount stays null until the first get-code tap, so the null check is needed;
		// cancelling stops onTick from updating mGetCode after destroy.
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	private void initView() {
		mTitle.setText("找回密码");
		// Both password fields get the same filter, so the values compared at submit have been
		// filtered alike.
		mNewPwd.setFilters(new InputFilter[] { utils.biaoqing() });
		mConfirmNewPwd.setFilters(new InputFilter[] { utils.biaoqing() });

	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.getCode:
			// A new timer is created on every tap, even before validation; if validation fails it
			// is never started.
			timeCount = new TimeCount(90000, 1000);
			String mPhoneStr = mPhone.getText().toString().trim();
			if (TextUtils.isEmpty(mPhoneStr)) {
				utils.mytoast(this, "电话号码不能为空");
				mPhone.requestFocus();
				return;
			}
			if (!utils.isMobileNo(mPhoneStr)) {
				utils.mytoast(this, "您输入的电话号码格式不正确");
				mPhone.requestFocus();
				return;
			}
			// The timer starts before the request so the link is locked while the request is still
			// pending.
			timeCount.start();
			getCode(mPhoneStr);
			break;

		case R.id.forget_pwd_submit:
			// The network check comes first; offline shows a toast and breaks, and online control
			// falls through to default, which only breaks.
			if (utils.isNetworkAvailable(this)) {
				// The fast-double-click guard is keyed by view id, so repeated taps on submit in
				// quick succession are ignored.
				if (!utils.isFastDoubleClick(v.getId())) {
					String mPhoneNumStr = mPhone.getText().toString().trim();
					String mNewPwdStr = mNewPwd.getText().toString().trim();
					String mConfirmPwdStr = mConfirmNewPwd.getText().toString()
							.trim();
					String code = mCodeEt.getText().toString().trim();

					// Each failed check shows a toast, focuses the offending field where one
					// applies, and returns, so only the first problem is reported.
					if (TextUtils.isEmpty(mPhoneNumStr)) {
						utils.mytoast(this, "手机号码不能为空");
						mPhone.requestFocus();
						return;
					}
					if (!utils.isMobileNo(mPhoneNumStr)) {
						utils.mytoast(this, "您输入的电话号码格式不正确");
						mPhone.requestFocus();
						return;
					}
					if (TextUtils.isEmpty(mNewPwdStr)) {
						utils.mytoast(this,
								getResources().getString(
										R.string.Password_cannot_be_empty));
						mNewPwd.requestFocus();
						return;
					}
					if (TextUtils.isEmpty(mConfirmPwdStr)) {
						utils.mytoast(
								this,
								getResources()
										.getString(
												R.string.Confirm_password_cannot_be_empty));
						mConfirmNewPwd.requestFocus();
						return;
					}
					if (TextUtils.isEmpty(code)) {
						utils.mytoast(this, "您输入的验证码不能为空");
						mCodeEt.requestFocus();
						return;
					}

					// A mismatch is checked last, after emptiness, and does not move the focus.
					if (!mNewPwdStr.equals(mConfirmPwdStr)) {
						utils.mytoast(this,
								getResources().getString(
										R.string.Two_input_password));
						return;
					}

					// The first argument is passed as null, and both the new and confirm passwords
					// are sent along with the typed code and phone.
					usevice.UserChangePassword(null, mNewPwdStr,
							mConfirmPwdStr, code, mPhoneNumStr,
							new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {

								@Override
								public void setUserSeviceImplListenser(
										Boolean backValue, String stRerror,
										String Exceptionerror) {
									// Outcomes are checked in priority order: success finishes the
									// screen, then a server message is shown, then a generic
									// network error.
									if (backValue) {
										utils.mytoast(
												ForgetPasswordActivity.this,
												"找回密码成功");
										Log.i("backflag", "backflag+++"
												+ backValue);
										finish();
									} else if (stRerror != null) {
										utils.mytoast(ForgetPasswordActivity.this,
												stRerror);
									}else if (Exceptionerror != null) {
										utils.mytoast(
												ForgetPasswordActivity.this,
												"哎呀，网络不给力，请稍后再试");
									}
									
								}
							});

				}
			} else {
				utils.mytoast(getApplicationContext(), "当前网络没有网络");
				break;
			}

		default:
			break;
		}

	}

	private void getCode(String mPhoneStr) {
		usevice.getcode(mPhoneStr,
				new UserSeviceImpl.UserSeviceImplBackValueListenser<String>() {
					@Override
					public void setUserSeviceImplListenser(String backValue,
							String stRerror, String Exceptionerror) {
						// If all three callback values are null, msg stays null and is still
						// passed to mytoast.
						String msg = null;
						if (backValue != null) {
							// The returned code is kept in strCode.
							strCode = backValue;
							msg = "获取成功";
						} else if (stRerror != null) {
							msg = stRerror;
						} else if (Exceptionerror != null) {
							msg = "哎呀，网络不给力，请稍后再试";
						}
						utils.mytoast(ForgetPasswordActivity.this, msg);
					}
				});
	}

	/**
	 * With 90000 ms and 1000 ms ticks, the label counts down in whole seconds, e.g. 45500 ms left
	 * shows 45.
	 */
	private class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the link again, so it stays unclickable until onFinish restores
			// it.
			mGetCode.setClickable(false);
			mGetCode.setText("正在获取验证码中:" + millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			mGetCode.setText("重新获取验证码");
			mGetCode.setClickable(true);
		}

	}

}
