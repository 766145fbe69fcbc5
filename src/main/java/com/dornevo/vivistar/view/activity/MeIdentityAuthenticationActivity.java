/*
 * Shows the signed-in user's identity verification state, read from the shared
 * DemoApplication.userEntity. initView compares the applied-for type with the current customer
 * type and either shows the settled role or hands off to setopc, which shows an application that
 * is under review, failed or passed. Clicks on role labels go through onClick to setSelect, which
 * opens the application screen for a result, or the profile screen when the profile is incomplete.
 * A successful result makes getUserMsg refetch the user, clear every label listener and rerun
 * initView, which adds back only the listeners that still apply.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.easemob.chatuidemo.DemoApplication;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 身份验证
 */
public class MeIdentityAuthenticationActivity extends BaseVActivity implements View.OnClickListener{
	/**
	 * Text for the value view, set by initView or setopc; when no branch sets it, the view gets
	 * the previous value, or null on first display.
	 */
	private String strType;
	/**
	 * Review status label taken from the first character of verifyStatus; setopc compares it with
	 * "未通过" to decide whether labels become clickable again.
	 */
	private String opc;
	
	@ViewInject(id=R.id.tv_actionbar_title)private TextView mIdentityAuthenticationTitleTv;
    @ViewInject(id=R.id.me_identity_authentication_value_tv)private TextView mIdentityAuthenticationValueTv;
	/**
	 * Four role icons; every branch that shows one of them hides the other three.
	 */
	@ViewInject(id=R.id.me_general_user_iv)private ImageView mGeneralUseriv;
	@ViewInject(id=R.id.me_enterprise_user_iv)private ImageView mEnterpriseUseriv;
	@ViewInject(id=R.id.me_authentication_star_iv)private ImageView mAuthenticationStariv;
	@ViewInject(id=R.id.me_authentication_broker_iv)private ImageView mAuthenticationBrokeriv;
	/**
	 * Four role labels that act as buttons; a label gets this activity as listener only for a role
	 * numbered above the current customer type, e.g. type 2 enables only the star and broker
	 * labels.
	 */
	@ViewInject(id=R.id.me_general_user_tv)private TextView mGeneralUserTv;
	@ViewInject(id=R.id.me_enterprise_user_tv)private TextView mEnterpriseUserTv;
	@ViewInject(id=R.id.me_authentication_star_tv)private TextView mAuthenticationStarTv;
	@ViewInject(id=R.id.me_authentication_broker_tv)private TextView mAuthenticationBrokerTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView because initView writes to its views.
		setContentView(R.layout.me_identity_authentication);
		initView();
	}
	private void initView(){
		mIdentityAuthenticationTitleTv.setText("身份认证");
		
		// Type codes are compared as strings, and the literal text "null" means no application
		// exists; a null userEntity skips every branch and leaves the value text unset.
		if (DemoApplication.userEntity != null && !DemoApplication.userEntity.getIsVerifingType().equals("null")) {
			// Equal codes mean the applied-for role is already the customer type, so custType
			// drives the display; unequal codes mean a different role was applied for and its
			// status is shown instead.
			if (DemoApplication.userEntity.getIsVerifingType().equals(DemoApplication.userEntity.getCustType())) {
				
				 // Example: custType "3" shows the star icon and leaves only the broker label
				 // clickable; codes such as 5 fall to default and change nothing.
				 switch (Integer.parseInt(DemoApplication.userEntity.getCustType())) {
				case 1:
					strType = "个人用户";
					mGeneralUseriv.setVisibility(View.VISIBLE);
					mEnterpriseUseriv.setVisibility(View.INVISIBLE);
					mAuthenticationStariv.setVisibility(View.INVISIBLE);
					mAuthenticationBrokeriv.setVisibility(View.INVISIBLE);
					mEnterpriseUserTv.setOnClickListener(this);
					mAuthenticationStarTv.setOnClickListener(this);
					mAuthenticationBrokerTv.setOnClickListener(this);
					break;
				case 2:
					strType = "企业用户";
					mEnterpriseUseriv.setVisibility(View.VISIBLE);
					mGeneralUseriv.setVisibility(View.INVISIBLE);
					mAuthenticationStariv.setVisibility(View.INVISIBLE);
					mAuthenticationBrokeriv.setVisibility(View.INVISIBLE);
					mAuthenticationStarTv.setOnClickListener(this);
					mAuthenticationBrokerTv.setOnClickListener(this);
					break;
				case 3:
					strType = "明星";
					mAuthenticationStariv.setVisibility(View.VISIBLE);
					mGeneralUseriv.setVisibility(View.INVISIBLE);
					mEnterpriseUseriv.setVisibility(View.INVISIBLE);
					mAuthenticationBrokeriv.setVisibility(View.INVISIBLE);
					mAuthenticationBrokerTv.setOnClickListener(this);
					break;
				case 4:
					strType = "经纪人";
					mAuthenticationBrokeriv.setVisibility(View.VISIBLE);
					mGeneralUseriv.setVisibility(View.INVISIBLE);
					mEnterpriseUseriv.setVisibility(View.INVISIBLE);
					mAuthenticationStariv.setVisibility(View.INVISIBLE);
					break;
				// Type 6 makes all four labels clickable and changes no icon, so the icons keep
				// the layout's own visibility.
				case 6:
					strType = "未认证";
					mGeneralUserTv.setOnClickListener(this);
					mEnterpriseUserTv.setOnClickListener(this);
					mAuthenticationStarTv.setOnClickListener(this);
					mAuthenticationBrokerTv.setOnClickListener(this);
					break;
				default:
					break;
				}
			 } else {
				 // Only the first character of verifyStatus is read; any letter other than C, O or
				 // P leaves opc and strType unset.
				 char[] v = DemoApplication.userEntity.getVerifyStatus().toCharArray();
				 switch (v[0]) {
				 case 'C':
					 opc = "未通过";
					 setopc();
					 break;
				 case 'O':
					 opc = "审核中";
					 setopc();
					 break;
				 case 'P':
					 opc = "通过";
					 setopc();
					 break;
				 default:
					 break;
				 }
			 }
		 } else if (DemoApplication.userEntity != null && DemoApplication.userEntity.getIsVerifingType().equals("null")) {
			 strType = "未认证";
			 mGeneralUserTv.setOnClickListener(this);
			 mEnterpriseUserTv.setOnClickListener(this);
			 mAuthenticationStarTv.setOnClickListener(this);
			 mAuthenticationBrokerTv.setOnClickListener(this);
		 }
		 // Written once after all branches, so whichever branch ran decides the shown text.
		 mIdentityAuthenticationValueTv.setText(strType);
	}
	 /**
	  * Picks the icon and the text prefix from the applied-for type, then appends opc. Labels are
	  * re-enabled only on a failed review, and which ones depends on custType. Example:
	  * applied-for 3, failed, custType "1" gives "明星认证未通过", with the enterprise, star and broker
	  * labels clickable. While a review is pending or passed, no label is clickable.
	  */
	 private void setopc() {
		 // Reads opc, so the caller must set opc before calling this method.
		 switch (Integer.parseInt(DemoApplication.userEntity.getIsVerifingType())) {
		 case 1:
			 // A failed personal application re-enables all four labels, whatever the custType.
			 if (opc.equals("未通过")) {
				 mGeneralUserTv.setOnClickListener(this);
				 mEnterpriseUserTv.setOnClickListener(this);
				 mAuthenticationStarTv.setOnClickListener(this);
				 mAuthenticationBrokerTv.setOnClickListener(this);
			 }
			 strType = "个人用户认证"+opc;
			 mGeneralUseriv.setVisibility(View.VISIBLE);
			 mEnterpriseUseriv.setVisibility(View.INVISIBLE);
			 mAuthenticationStariv.setVisibility(View.INVISIBLE);
			 mAuthenticationBrokeriv.setVisibility(View.INVISIBLE);
			 break;
		 case 2:
			 // For a failed enterprise application, custType 6 re-enables all four labels; any
			 // other custType re-enables the enterprise, star and broker labels.
			 if (opc.equals("未通过")) {
				 if (DemoApplication.userEntity.getCustType().equals("6")) {
					 mGeneralUserTv.setOnClickListener(this);
					 mEnterpriseUserTv.setOnClickListener(this);
					 mAuthenticationStarTv.setOnClickListener(this);
					 mAuthenticationBrokerTv.setOnClickListener(this);
				 } else {
					 mEnterpriseUserTv.setOnClickListener(this);
					 mAuthenticationStarTv.setOnClickListener(this);
					 mAuthenticationBrokerTv.setOnClickListener(this);
				 }
			 }
			 strType = "企业用户认证"+opc;
			 mEnterpriseUseriv.setVisibility(View.VISIBLE);
			 mGeneralUseriv.setVisibility(View.INVISIBLE);
			 mAuthenticationStariv.setVisibility(View.INVISIBLE);
			 mAuthenticationBrokeriv.setVisibility(View.INVISIBLE);
			 break;
		 case 3:
			 if (opc.equals("未通过")) {
				 if (DemoApplication.userEntity.getCustType().equals("6")) {
					 mGeneralUserTv.setOnClickListener(this);
					 mEnterpriseUserTv.setOnClickListener(this);
					 mAuthenticationStarTv.setOnClickListener(this);
					 mAuthenticationBrokerTv.setOnClickListener(this);
				 } else if (DemoApplication.userEntity.getCustType().equals("1")) {
					 mEnterpriseUserTv.setOnClickListener(this);
					 mAuthenticationStarTv.setOnClickListener(this);
					 mAuthenticationBrokerTv.setOnClickListener(this);
				 } else if (DemoApplication.userEntity.getCustType().equals("2")) {
					 mAuthenticationStarTv.setOnClickListener(this);
					 mAuthenticationBrokerTv.setOnClickListener(this);
				 }
			 }
			 strType = "明星认证"+opc;
			 mAuthenticationStariv.setVisibility(View.VISIBLE);
			 mGeneralUseriv.setVisibility(View.INVISIBLE);
			 mEnterpriseUseriv.setVisibility(View.INVISIBLE);
			 mAuthenticationBrokeriv.setVisibility(View.INVISIBLE);
			 break;
		 case 4:
			 if (opc.equals("未通过")) {
				 if (DemoApplication.userEntity.getCustType().equals("6")) {
					 mGeneralUserTv.setOnClickListener(this);
					 mEnterpriseUserTv.setOnClickListener(this);
					 mAuthenticationStarTv.setOnClickListener(this);
					 mAuthenticationBrokerTv.setOnClickListener(this);
				 } else if (DemoApplication.userEntity.getCustType().equals("1")) {
					 mEnterpriseUserTv.setOnClickListener(this);
					 mAuthenticationStarTv.setOnClickListener(this);
					 mAuthenticationBrokerTv.setOnClickListener(this);
				 } else if (DemoApplication.userEntity.getCustType().equals("2")) {
					 mAuthenticationStarTv.setOnClickListener(this);
					 mAuthenticationBrokerTv.setOnClickListener(this);
				 } else if(DemoApplication.userEntity.getCustType().equals("3")){
					 mAuthenticationBrokerTv.setOnClickListener(this);
				 }
			 }
			 strType = "经纪人认证"+opc;
			 mAuthenticationBrokeriv.setVisibility(View.VISIBLE);
			 mGeneralUseriv.setVisibility(View.INVISIBLE);
			 mEnterpriseUseriv.setVisibility(View.INVISIBLE);
			 mAuthenticationStariv.setVisibility(View.INVISIBLE);
			 break;
		 default:break;
         }
	 }
	
	@Override
	public void onClick(View v) {
		
		// Turns the clicked label's id into an index from 0 to 3, which setSelect maps to a role.
		switch (v.getId()) {
		case R.id.me_general_user_tv:
			setSelect(0);
			break;
		case R.id.me_enterprise_user_tv:
			setSelect(1);
			break;
		case R.id.me_authentication_star_tv:
			setSelect(2);
			break;
		case R.id.me_authentication_broker_tv:
			setSelect(3);
			break;
		default:
			break;
		}
	} 
	/**
	 * Applying requires userCode, userImage and gender all non-empty and not "null". Otherwise the
	 * profile screen opens with a toast and no result is awaited. Index 0 to 3 becomes roleType
	 * "1" to "4", the same codes initView reads.
	 */
	private void setSelect(int i) {
		Intent intent=new Intent();
		if (!DemoApplication.userEntity.getUserCode().equals("")
				&& !DemoApplication.userEntity.getUserCode().equals("null")
				&& !DemoApplication.userEntity.getUserImage().equals("")
				&& !DemoApplication.userEntity.getUserImage().equals("null")
				&& !DemoApplication.userEntity.getGender().equals("")
				&& !DemoApplication.userEntity.getGender().equals("null")) {
			intent.setClass(this, MeAuthenticationMessageActivity.class);
			switch (i) {
			case 0:
				intent.putExtra("AuthenticationType", "个人用户");
				intent.putExtra("roleType", "1");
				break;
			case 1:
				intent.putExtra("AuthenticationType", "企业用户");
				intent.putExtra("roleType", "2");
				break;
			case 2:
				intent.putExtra("AuthenticationType", "明星");
				intent.putExtra("roleType", "3");
				break;
			case 3:
				intent.putExtra("AuthenticationType", "经纪人");
				intent.putExtra("roleType", "4");
				break;
			default:break;
			}
			 // Request code 0 is the one onActivityResult checks before refreshing.
			 startActivityForResult(intent, 0);
		}else{
			intent.setClass(this, MeMyInformationActivity.class);
			utils.mytoast(this, "亲！请先完善您的个人资料！");
			startActivity(intent);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the application screen triggers a refresh; the profile
		// screen is started without a request code.
		if (requestCode==0&&resultCode==RESULT_OK) {
			getUserMsg();
		}
	}
	/**
     * 从网络获取用户信息
     */
	private void getUserMsg() {
		// Fetches the user again with the stored username and password, and the callback below
		// handles the reply.
		usevice.userGetUserInformation(DemoApplication.getInstance()
				.getUserName(), DemoApplication.getInstance().getPassword(),
				new UserSeviceImpl.UserSeviceImplBackValueListenser<UserEntity>() {
					@Override
					public void setUserSeviceImplListenser(UserEntity backValue,
							String stRerror, String Exceptionerror) {

						if (backValue != null) {
							// The fetched entity replaces the shared userEntity, so any other code
							// that reads it sees the new verification state.
							DemoApplication.userEntity = backValue;
							// Listeners are cleared first because initView only ever adds them;
							// without this, labels for roles that no longer apply would stay
							// clickable.
							mGeneralUserTv.setOnClickListener(null);
							mEnterpriseUserTv.setOnClickListener(null);
							mAuthenticationStarTv.setOnClickListener(null);
							mAuthenticationBrokerTv.setOnClickListener(null);
							initView();
						} else if (stRerror != null) {
							utils.mytoast(MeIdentityAuthenticationActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(MeIdentityAuthenticationActivity.this,
									"哎呀，网络不给力，请稍后再试");
						}
					}
				});

	}
}
