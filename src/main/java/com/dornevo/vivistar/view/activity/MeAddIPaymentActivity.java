/*
 * Lets the user enter one payout account and submit it. The "pay" intent extra selects the mode:
 * "a" gives numeric input and the bank-account hint, and any other value gives the other account
 * hint. The save button sends the trimmed text and the current user's id through
 * usevice.UserAddPay. The callback then either closes the screen or shows a toast.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.easemob.chatuidemo.DemoApplication;

import net.tsz.afinal.annotation.view.ViewInject;

public class MeAddIPaymentActivity extends BaseVActivity {

	@ViewInject(id=R.id.me_myinfo_username_et)
	private EditText etpay;
	@ViewInject(id=R.id.tv_actionbar_title)
	private TextView meaddipayTitle;
	/**
	 * The click attribute binds this button to onClik by name, so renaming that method unbinds the
	 * save action.
	 */
	@ViewInject(id=R.id.tv_actionbar_editData,click="onClik")
	private TextView meaddipaysave;
	
	String payTepy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_myinformation_username);
		// Read before initView, which branches on this value for input type, hint and later the
		// account code.
		payTepy=getIntent().getStringExtra("pay");
		initView();
	}
	
	private void initView() {
		meaddipayTitle.setText(R.string.me_ipayment_add);
		meaddipaysave.setText(R.string.me_myinformation_username_save);
		meaddipaysave.setVisibility(View.VISIBLE);
		if (payTepy.equals("a")) {
			etpay.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		
		// Caps input at 40 characters, alongside the filter from utils.biaoqing().
		etpay.setFilters(new InputFilter[]{utils.biaoqing(),new InputFilter.LengthFilter(40)});
		String s=payTepy.equals("a") ? "请输入银行账号":"请输入支付宝账号";
		etpay.setHint(s);
	}

	public void onClik(View v) {
		// Whitespace-only input sends no request and shows no message.
		if (!etpay.getText().toString().trim().equals("")) {
			addPay();
		}
	}
	
	private void addPay(){
		
		// "1" for a bank account, "0" for an Alipay account
		String s=payTepy.equals("a") ? "1":"0";
		usevice.UserAddPay(DemoApplication.userEntity.getUserId(), s, etpay.getText().toString().trim(), 
				new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {
					
					@Override
					public void setUserSeviceImplListenser(Boolean backValue, String stRerror,
							String Exceptionerror) {
						// Checked in order: success closes the screen, then a server message is
						// shown, then a fixed network text; when all three are null, nothing
						// happens.
						if (Boolean.TRUE.equals(backValue)) {
							utils.mytoast(MeAddIPaymentActivity.this, "添加支付成功");
							finish();
							return;
						}
						if (stRerror!=null) {
							utils.mytoast(MeAddIPaymentActivity.this, stRerror);
							return;
						}
						if (Exceptionerror!=null) {
							utils.mytoast(MeAddIPaymentActivity.this, "哎呀，网络不给力，请稍后再试");
							return;
						}
					}
				});
	}
}
