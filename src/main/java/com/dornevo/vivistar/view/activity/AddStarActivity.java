/*
 * Form screen that adds a star record for the signed-in user. A tap on the commit view checks the
 * trimmed phone and name, then builds a StarEntity and passes it to the order service inherited
 * from BaseVActivity. The service's callback shows a toast and, on success, closes the screen.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.StarEntity;
import com.easemob.chatuidemo.DemoApplication;

import net.tsz.afinal.annotation.view.ViewInject;

public class AddStarActivity extends BaseVActivity {

	@ViewInject(id = R.id.add_star_starPhone)
	private EditText mStarPhoneEt;
	@ViewInject(id = R.id.add_star_starName)
	private EditText mStarNameEt;
	@ViewInject(id = R.id.add_star_commit, click = "onClick")
	private TextView mStarCommitTv;
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mAddStarTitle;

	private String strPhone, strName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_star);
		initView();
	}

	private void initView() {
		mAddStarTitle.setText("添加明星");
		// Only the name field gets the filter returned by utils.biaoqing(); the phone field has no
		// filter.
		mStarNameEt.setFilters(new InputFilter[] { utils.biaoqing() });
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_star_commit:
			strPhone = mStarPhoneEt.getText().toString().trim();
			strName = mStarNameEt.getText().toString().trim();
			// Both values are trimmed first, so input made only of spaces counts as empty.
			if (TextUtils.isEmpty(strPhone) || TextUtils.isEmpty(strName)) {
				utils.mytoast(AddStarActivity.this, "输入框内容不能为空");
			} else {
				if (utils.isMobileNo(strPhone)) {
					// Taps that utils.isFastDoubleClick flags for this view id are dropped, which
					// keeps a quick double tap from submitting the same star twice.
					if (!utils.isFastDoubleClick(v.getId())) {
						commitAddStar(strPhone, strName);
					}
				} else {
					utils.mytoast(AddStarActivity.this, "手机号码格式不正确");
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Requires DemoApplication.userEntity to be set, since the entity's user id is read from it
	 * here.
	 */
	private synchronized void commitAddStar(String strPhone, String starName) {
		StarEntity starEntity = new StarEntity();
		starEntity.setPhoneNum(strPhone);
		starEntity.setStarName(starName);
		starEntity.setUserId(DemoApplication.userEntity.getUserId());
		Log.i("AddStarActivity++++", starName + strPhone
				+ DemoApplication.userEntity.getUserId());
		Log.i("AddStarActivity++++~~~~~~", starEntity.getPhoneNum()
				+ starEntity.getStarName());
		oservice.agentAddStar(starEntity, new OrderServiceImpl.OrderServiceImplListListenser<Boolean>() {

			@Override
			public void setOrderServiceImplListListenser(Boolean object,
					String stRerror, String Exceptionerror) {
				// The message is chosen in order: the service's error text if there is one, else a
				// generic network message when an exception text is present. If both are null,
				// nothing is shown and the screen stays open.
				if (object) {
					utils.mytoast(AddStarActivity.this, "提交成功");
					finish();
				} else {
					if (stRerror != null) {
						utils.mytoast(AddStarActivity.this, stRerror);
					} else {
						if (Exceptionerror != null) {
							utils.mytoast(AddStarActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				}
			}
		});
	}
}
