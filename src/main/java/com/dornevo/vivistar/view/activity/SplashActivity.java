/*
 * Opens GuidePageActivity at once and finishes itself, so Back from the guide does not return
 * here.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends BaseVActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=new Intent(this,GuidePageActivity.class);
		startActivity(intent);
		finish();
	}
	
	
}
