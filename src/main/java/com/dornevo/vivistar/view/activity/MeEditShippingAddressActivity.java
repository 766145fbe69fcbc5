/*
 * Lets the user add a new shipping address or edit the one passed in the launching intent under
 * the key "UserAddressEntity". onCreate reads that extra into addressEntity, and initView fills
 * the four fields from it when it is present. On the finish tap, a null addressEntity leads to
 * usevice.addUserAddress and any other value leads to usevice.addressUserUpdate. The region is not
 * typed: tapping it opens FirstPageCityActivity with request code 11, and onActivityResult writes
 * the returned "cityName" into it. Either successful save finishes the activity.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.easemob.chatuidemo.DemoApplication;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * ClassName:MeEditShippingAddressActivity
 * 我的模块-管理收货地址（编辑收货地址）
 */
public class MeEditShippingAddressActivity extends BaseVActivity {

	@ViewInject(id=R.id.me_edit_shippingaddress_name)
	private EditText shippingName;
	@ViewInject(id=R.id.me_edit_shippingaddress_tel)
	private EditText shippingTel;
	@ViewInject(click="onClik",id=R.id.me_edit_shippingaddress_region)
	private TextView shippingRegion;
	@ViewInject(id=R.id.me_edit_shipping_address)
	private EditText shippingAddress;
	@ViewInject(id=R.id.tv_actionbar_title)
	private TextView mEditAddressTitleTv;
	@ViewInject(click="onClik",id=R.id.tv_actionbar_editData)
	private TextView mEditAddressFinishTv;

	/**
	 * Null in add mode; otherwise the entity being edited, which is changed in place by its
	 * setters before the update call.
	 */
	private UserAddressEntity addressEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_edit_shippingaddress);
		// A missing extra gives null, which puts the screen in add mode.
		addressEntity = (UserAddressEntity) getIntent().getSerializableExtra("UserAddressEntity");
		initView();
	}
	private void initView(){
		mEditAddressTitleTv.setText(R.string.me_edit_shipping_address);
		mEditAddressFinishTv.setVisibility(View.VISIBLE);
		mEditAddressFinishTv.setText(R.string.me_edit_shipping_address_finish);
		//限制输入表情
		shippingName.setFilters(new InputFilter[]{utils.biaoqing()});
		shippingAddress.setFilters(new InputFilter[]{utils.biaoqing()});
		// In add mode the four fields start empty.
		if (addressEntity!=null) {
			shippingAddress.setText(addressEntity.getDetailAdress());
			shippingName.setText(addressEntity.getContactName());
			shippingRegion.setText(addressEntity.getLocation());
			shippingTel.setText(addressEntity.getContactPhone());
		}
	}

	/**
	 * Bound through the click attribute of the ViewInject annotations on the region and finish
	 * views, so its name must match the string given there.
	 */
	public void onClik(View v){
		switch (v.getId()) {
		case R.id.me_edit_shippingaddress_region:
			Intent intent=new Intent(this,FirstPageCityActivity.class);
			startActivityForResult(intent,11);
			break;
		case R.id.tv_actionbar_editData:
			// All four values are trimmed, so input made only of spaces counts as empty in the
			// checks below.
			String name=shippingName.getText().toString().trim();
			String tel=shippingTel.getText().toString().trim();
			String region=shippingRegion.getText().toString().trim();
			String address=shippingAddress.getText().toString().trim();
			// Checks run in the order name, phone present, phone format, region, address; the
			// first failure shows a toast, focuses that field and sends nothing.
			if (TextUtils.isEmpty(name)) {
				utils.mytoast(this, "收货人不能为空");
				shippingName.requestFocus();
			}else if(TextUtils.isEmpty(tel)){
				utils.mytoast(this, "收货人电话不能为空");
				shippingTel.requestFocus();
			}else if(!utils.isMobileNo(tel)){
				utils.mytoast(this, "手机号码不合法");
				shippingTel.requestFocus();
			}
			else if(TextUtils.isEmpty(region)){
				utils.mytoast(this, "收货人地区不能为空");
				shippingRegion.requestFocus();
			}
			else if(TextUtils.isEmpty(address)){
				utils.mytoast(this, "收货人地址不能为空");
				shippingAddress.requestFocus();
			}
			else{
				// A request is sent only when utils.isFastDoubleClick returns false for this view
				// id; otherwise the tap does nothing.
				if (utils.isFastDoubleClick(v.getId())==false) {
					if (addressEntity==null) {
						// Assigning the field here means any later tap in this activity takes the
						// update branch, unless the add fails and the field is cleared again.
						addressEntity=new UserAddressEntity(DemoApplication.userEntity.getUserId(), name,tel,region,address);
						usevice.addUserAddress(addressEntity, new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {

							@Override
							public void setUserSeviceImplListenser(
									Boolean backflag, String stRerror,
									String Exceptionerror) {
								if (backflag) {
									utils.mytoast(MeEditShippingAddressActivity.this, "添加成功");
									finish();
								}else{
									// Resetting to null returns the screen to add mode, so a retry
									// posts a new address instead of updating one that was never
									// created.
									addressEntity=null;
									if (stRerror!=null) {//返回的是Rerror错误信息
										utils.mytoast(MeEditShippingAddressActivity.this, stRerror);
									}else if (Exceptionerror!=null) {//返回的是异常错误信息
										utils.mytoast(MeEditShippingAddressActivity.this, "哎呀，网络不给力，请稍后再试");
									}
								}
							}
						});
					}else{
						// Only these four properties are overwritten; anything else the entity
						// carried in from the intent is sent as it arrived.
						addressEntity.setContactName(name);
						addressEntity.setContactPhone(tel);
						addressEntity.setLocation(region);
						addressEntity.setDetailAdress(address);
						usevice.addressUserUpdate(addressEntity, new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {

							@Override
							public void setUserSeviceImplListenser(
									Boolean backflag, String stRerror,
									String Exceptionerror) {
								if (backflag) {
									utils.mytoast(MeEditShippingAddressActivity.this, "修改成功");
									finish();
								}else{
									// On failure the entity keeps the edited values, so the next
									// tap sends them again through the update branch.
									if (stRerror!=null) {//返回的是Rerror错误信息
										utils.mytoast(MeEditShippingAddressActivity.this, stRerror);
									}else if (Exceptionerror!=null) {//返回的是异常错误信息
										utils.mytoast(MeEditShippingAddressActivity.this, "哎呀，网络不给力，请稍后再试");
									}
								}
							
							}
						});
					}
				}
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a null intent or any other request code leaves the region text as it
		// was.
		if (requestCode == 11 && resultCode == RESULT_OK && null != data) {
			String cityName = data.getStringExtra("cityName");
			Log.i("cityName_frag", cityName);
			shippingRegion.setText(cityName);
		}
	}
}
