/*
 * "About us" screen that shows its title and the app version from utils.getVersion.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dornevo.vivistar.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @ClassName: MeMySettingAboutUsActivity
 * @Description: 设置-关于我们
 */
public class MeMySettingAboutUsActivity extends BaseVActivity {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mAboutUsTitle;

	@ViewInject(id = R.id.app_version)
	private TextView app_version;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_mysetting_aboutus);
		initView();
	}

	/**
	 * The injected views are filled only after setContentView has run.
	 */
	private void initView() {
		mAboutUsTitle.setText(R.string.me_about_us);
		app_version.setText(utils.getVersion());
	}

}
