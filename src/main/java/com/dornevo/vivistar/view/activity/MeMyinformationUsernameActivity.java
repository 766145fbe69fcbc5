/*
 * Edits the user's nickname in one text box, with a clear icon that shows while text is present
 * and a save action in the action bar. Saving trims the text and refuses it if empty. Otherwise it
 * sends the text as the only filled field of a UserEntity to the user service, and the screen
 * closes when the service reports success.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserEntity;

import net.tsz.afinal.annotation.view.ViewInject;

public class MeMyinformationUsernameActivity extends BaseVActivity {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mMyinfoUserNameTitle;

	/**
	 * The click attribute must match the method name onClik exactly, since the handler is found by
	 * that name.
	 */
	@ViewInject(click = "onClik", id = R.id.tv_actionbar_editData)
	private TextView mMyinfoUserNameSave;

	@ViewInject(id = R.id.me_myinfo_username_et)
	private EditText etUsername;
	@ViewInject(id = R.id.deleteimg)
	private ImageView deleteimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_myinformation_username);
		initView();
	}

	private void initView() {
		mMyinfoUserNameTitle.setText("用户昵称");
		mMyinfoUserNameSave.setText(R.string.me_myinformation_username_save);
		mMyinfoUserNameSave.setVisibility(View.VISIBLE);
		// Input filters apply in array order, so text passes the utils filter before the
		// 20-character cap is enforced.
		etUsername.setFilters(new InputFilter[] { utils.biaoqing(), new InputFilter.LengthFilter(20) });// 表情符
		etUsername.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the clear below, so the clear icon always
				// follows whether the box is empty.
				if (s.length() > 0) {

					deleteimg.setVisibility(View.VISIBLE);
				} else {
					deleteimg.setVisibility(View.GONE);
				}

			}
		});
		deleteimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etUsername.setText("");
				deleteimg.setVisibility(View.GONE);
			}
		});
	}

	public void onClik(View v) {
		// Whitespace-only input trims to empty and is refused, so a name of spaces is never sent.
		// The trimmed text is what gets stored.
		if (!etUsername.getText().toString().trim().equals("")) {
			// The nickname is the third constructor argument; every other field is left null.
			final UserEntity userEntity = new UserEntity(null, null, etUsername.getText().toString().trim(), null, null, null, null);
			usevice.userInformationUpdate(userEntity, new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {
				@Override
				public void setUserSeviceImplListenser(Boolean backValue, String stRerror, String Exceptionerror) {
					// As on the gender screen, a failure with both messages null leaves str null
					// for the toast.
					String str = null;
					if (backValue) {
						str = "修改成功";
						finish();
					} else if (stRerror != null) {
						str = stRerror;
					} else if (Exceptionerror != null) {
						str = "哎呀，网络不给力，请稍后再试";
					}
					utils.mytoast(MeMyinformationUsernameActivity.this, str);
				}
			});
		} else {
			utils.mytoast(this, "用户名不能为空");
		}
	}
}
