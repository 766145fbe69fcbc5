/*
 * Shows the account settings screen, where four rows open other screens and a pair of image views
 * works as the new-message notification switch. The switch is drawn from the shared
 * Const.infoEntity flag when the screen is built. A tap on either image sends the opposite flag to
 * the user service. Only after the service reports success are the images swapped and
 * Const.infoEntity updated, so the switch and the stored flag change together.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserInfoEntity;
import com.dornevo.vivistar.util.Const;
import com.easemob.chatuidemo.DemoApplication;

import net.tsz.afinal.annotation.view.ViewInject;

public class MeMySettingActivity extends BaseVActivity {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mMeMySettingTv;
	@ViewInject(click = "onClick", id = R.id.me_mysetting_shippingAddressManagement_ll)
	private RelativeLayout mShippingAddressManagement;// 收货地址管理
	@ViewInject(click = "onClick", id = R.id.me_change_password_ll)
	private RelativeLayout mChangePassword;// 修改密码
	@ViewInject(click = "onClick", id = R.id.me_change_newphone_ll)
	private RelativeLayout mChangeNewPhone;// 修改手机号
	@ViewInject(click = "onClick", id = R.id.me_mysetting_auboutus_ll)
	private RelativeLayout mAboutUs;// 关于我们

	/**
	 * The open and close images are shown one at a time: open while the flag is on, close while it
	 * is off.
	 */
	@ViewInject(click = "onClick", id = R.id.me_mysetting_iv_switch_open_notification)
	private ImageView iv_switch_open_notification;// 新消息通知开关
	@ViewInject(click = "onClick", id = R.id.me_mysetting_iv_switch_close_notification)
	private ImageView iv_switch_close_notification;// 新消息通知开关
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_mysetting);
		initView();
	}

	private void initView() {
		mMeMySettingTv.setText(R.string.me_mySetting);
		// Only the exact value "Y" counts as on. A missing entity, for example before user info
		// has been fetched, or any other value shows the off image.
		if (Const.infoEntity != null && Const.infoEntity.getIsNotify().equals("Y")) {
			iv_switch_open_notification.setVisibility(View.VISIBLE);
			iv_switch_close_notification.setVisibility(View.GONE);
		} else {
			
			iv_switch_close_notification.setVisibility(View.VISIBLE);
			iv_switch_open_notification.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		// One Intent is made for every click, but only the navigation cases give it a target. The
		// switch cases leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.me_mysetting_shippingAddressManagement_ll:// 地址管理
			intent.setClass(this, MeMysettingShippingAddressManagementActivity.class);
			startActivity(intent);
			break;
		// Both images call the same toggle, which picks the direction from the stored flag rather
		// than from which image was tapped.
		case R.id.me_mysetting_iv_switch_open_notification:
			setIsNotify();
			break;
		case R.id.me_mysetting_iv_switch_close_notification:
			setIsNotify();
			break;
		case R.id.me_mysetting_auboutus_ll:
			intent.setClass(this, MeMySettingAboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.me_change_password_ll:// 修改密码
			intent.setClass(this, MyChangePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.me_change_newphone_ll:// 修改手机号
			intent.setClass(this, MyChangeNewPhoneActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void setIsNotify() {
		// Without loaded user info there is no current flag to invert, so the tap does nothing.
		if (Const.infoEntity == null) {
			return;
		}
		UserInfoEntity infoEntity;
		// The request always carries the opposite of the stored flag: stored "Y" sends "N", and
		// any other value sends "Y".
		final boolean turnOff = Const.infoEntity.getIsNotify().equals("Y");
		if (turnOff) {
			infoEntity = new UserInfoEntity("N", null, DemoApplication.userEntity.getUserId());
		} else {
			infoEntity = new UserInfoEntity("Y", null, DemoApplication.userEntity.getUserId());
		}
		usevice.userNotifyorAddress(infoEntity, new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {
			@Override
			public void setUserSeviceImplListenser(Boolean backValue, String stRerror, String Exceptionerror) {
				if (backValue) {
					// turnOff records the value this request sent, so true here means
					// the user just turned notifications off.
					if (turnOff) {
						iv_switch_open_notification.setVisibility(View.GONE);
						iv_switch_close_notification.setVisibility(View.VISIBLE); 
						// The shared entity is updated only on success, so the next initView reads
						// the value the service accepted.
						Const.infoEntity.setIsNotify("N"); 
					} else {
						iv_switch_open_notification.setVisibility(View.VISIBLE);
						iv_switch_close_notification.setVisibility(View.GONE);  
						Const.infoEntity.setIsNotify("Y"); 

					}
					utils.mytoast(MeMySettingActivity.this, "设置成功");
				} else if (stRerror != null) {
					// On failure the images stay as they were. The service message is preferred
					// over the generic network toast, and if both are null no toast is shown.
					utils.mytoast(MeMySettingActivity.this, stRerror);
				} else if (Exceptionerror != null) {
					utils.mytoast(MeMySettingActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}

}
