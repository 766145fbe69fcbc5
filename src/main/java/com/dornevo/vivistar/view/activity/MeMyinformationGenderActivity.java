/*
 * Lets the user pick a gender by tapping one of two rows, with two check boxes showing the choice.
 * The current value comes in as the "gender" extra and sets the boxes in initView. Each tap
 * updates the boxes at once and sends the chosen code to the user service, and the screen closes
 * when the update succeeds.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserEntity;

import net.tsz.afinal.annotation.view.ViewInject;

public class MeMyinformationGenderActivity extends BaseVActivity {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mMyinfoGenderTitle;

	@ViewInject(id = R.id.me_gender_men_cb)
	private CheckBox men_cb;

	@ViewInject(id = R.id.me_gender_women_cb)
	private CheckBox women_cb;

	@ViewInject(click = "onClick", id = R.id.me_gender_men_ll)
	private RelativeLayout  me_gender_men_ll;
	@ViewInject(click = "onClick", id = R.id.me_gender_women_ll)
	private RelativeLayout  me_gender_women_ll;
	/**
	 * Gender code from the caller: "M", another code, or the text "null" when none is set.
	 */
	String gender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_myinformation_gender);
		gender=getIntent().getStringExtra("gender");
		initView();
	}

	private void initView() {
		mMyinfoGenderTitle.setText(R.string.me_gender);
		// The literal text "null" leaves both boxes unchecked. Any value other than "M" is shown
		// as the women box.
		if(!gender.equals("null")){
			if(gender.equals("M")){
				men_cb.setChecked(true);
				women_cb.setChecked(false );men_cb.setVisibility(View.VISIBLE);	
			}else{
				men_cb.setChecked(false );
				// The box of the selected gender is the one made visible, so it reads as a single
				// tick rather than a pair of boxes.
				women_cb.setChecked(true); men_cb.setVisibility(View.INVISIBLE);women_cb.setVisibility(View.VISIBLE);
			}
		}else{
			men_cb.setChecked(false);
			women_cb.setChecked(false );
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.me_gender_men_ll:
			men_cb.setChecked(true);
			// The boxes change before the service answers.
			women_cb.setChecked(false ); men_cb.setVisibility(View.VISIBLE);	women_cb.setVisibility(View.INVISIBLE);
			setUserGender("M");
			break;
		case R.id.me_gender_women_ll:
			men_cb.setChecked(false);
			women_cb.setChecked(true); women_cb.setVisibility(View.VISIBLE);	men_cb.setVisibility(View.INVISIBLE);
			setUserGender("F");
			break;
		}

	}

	private void setUserGender(String gender) {
		// Only the fifth constructor argument, the gender code, is set; every other argument is
		// null.
		final UserEntity entity = new UserEntity(null, null, null, null, gender, null, null);
		usevice.userInformationUpdate(entity, new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {
			@Override
			public void setUserSeviceImplListenser(Boolean backValue, String stRerror, String Exceptionerror) {
				// str stays null if the request failed with neither message set, and it is still
				// passed to the toast.
				String str = null;
				if (backValue) {
					str = "修改成功";
					// finish() only schedules the close, so the toast below still runs with this
					// activity as its context.
					finish();
				} else if (stRerror != null) {
					str = stRerror;
				} else if (Exceptionerror != null) {
					str = "哎呀，网络不给力，请稍后再试";
				}
				utils.mytoast(MeMyinformationGenderActivity.this, str);
			}
		});
	}

}
