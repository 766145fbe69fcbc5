/*
 * Changes the account's phone number in two steps: request a verification code for the new number,
 * then submit the number with the code the user typed. Each click re-reads and trims the input
 * boxes and checks them locally, including utils.isMobileNo for the number. Only then does it call
 * the user service, and the screen closes once the change is accepted.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.util.HttpUrl;

import net.tsz.afinal.annotation.view.ViewInject;

public class MyChangeNewPhoneActivity extends BaseVActivity {

	    @ViewInject(id = R.id.tv_actionbar_title)
		private TextView mChangeNewPhnoeTitle;
	    @ViewInject(id = R.id.change_input_new_phone)
	    private EditText mInputNewPhone;
	    @ViewInject(id = R.id.change_new_phone_input_code)
	    private EditText mInputCode;
	    @ViewInject(click = "onClick",id = R.id.change_new_phone_get_code)
	    private TextView mGetCode;
	    @ViewInject(click = "onClick",id = R.id.change_new_phone_commit)
	    private TextView mCommit;
	    /**
	     * Trimmed copies of the inputs taken at click time. The step methods read these fields,
	     * not the EditTexts.
	     */
	    private String  strInputNewPhone;
	    private String  strInputCode;
		/**
		 * Holds the code string the service returned. The commit step sends the typed code, not
		 * this value.
		 */
		private String strcode;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.my_change_new_phone);
	    	initView();
	    }
	    private void initView() {
	    	mChangeNewPhnoeTitle.setText(R.string.me_change_newphone);
		}
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.change_new_phone_get_code:
				// Must be set before getCode, which validates this field.
				strInputNewPhone = mInputNewPhone.getText().toString().trim();
				getCode();
				break;
			case R.id.change_new_phone_commit:
				strInputNewPhone = mInputNewPhone.getText().toString().trim();
				strInputCode = mInputCode.getText().toString().trim();
				commitNewPhone();
				break;
			}
		}
		
		/**获取验证码*/
		private void getCode(){
			// Emptiness is checked first, so an empty number gets the empty message rather than
			// the format one.
			if(TextUtils.isEmpty(strInputNewPhone)){
				utils.mytoast(this, "您输入的电话号码不能为空");
				mInputNewPhone.requestFocus();
			}else if(!utils.isMobileNo(strInputNewPhone)){//格式不正确
				utils.mytoast(this, "您输入的电话号码格式不正确");
				mInputNewPhone.requestFocus();	
			}else{
				Log.i("HttpUrl.GETCODE", HttpUrl.GETCODE);
				usevice.getcode(strInputNewPhone, new UserSeviceImpl.UserSeviceImplBackValueListenser<String>() {
					@Override
					public void setUserSeviceImplListenser(String code, String stRerror, String Exceptionerror) {
						String str = null;
						if (code != null) {
							strcode = code;
							str = "获取成功";
							// After a code arrives, the code box is cleared and the phone box can
							// no longer take focus, so the number the code was sent to stays as
							// typed.
							mInputCode.setText("");
							mInputNewPhone.setFocusable(false);
						} else if (stRerror != null) {
							str = stRerror;
						} else if (Exceptionerror != null) {
							str = "哎呀，网络不给力，请稍后再试";
						}
						utils.mytoast(MyChangeNewPhoneActivity.this, str);
					}
				});
			}
		}
		
		/**提交请求，进行更换手机号码*/
		private void commitNewPhone(){
			// Either box empty stops here with one shared message. The code is checked only for
			// presence, not format.
			if(TextUtils.isEmpty(strInputNewPhone)||TextUtils.isEmpty(strInputCode)){
				utils.mytoast(this, "输入框不能为空");
			}else{
				// The number is checked again because commit can be pressed without going through
				// the code step.
				if(utils.isMobileNo(strInputNewPhone)){
					usevice.UserChangeNewPhone(strInputNewPhone,strInputCode, new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {
						@Override
						public void setUserSeviceImplListenser(Boolean backflag, String stRerror, String Exceptionerror) {
							if (backflag) {
								utils.mytoast(MyChangeNewPhoneActivity.this, "修改成功");
								// finish() only schedules the close, so the log line after it
								// still runs.
								finish();
								Log.i("backflag", "backflag+++"+backflag);
							} else if (stRerror != null) {
								utils.mytoast(MyChangeNewPhoneActivity.this, stRerror);
							} else if (Exceptionerror != null) {
								utils.mytoast(MyChangeNewPhoneActivity.this, "哎呀，网络不给力，请稍后再试");
							}
						}
					});
				}else{
					utils.mytoast(this, "您的手机号码格式不正确");
				}
			}
		}
}
