/*
 * Shows the product service type screen, titled in the action bar, with the save label made
 * visible and given its save text; no click listener is attached to it in this class.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornevo.vivistar.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderProductServiceTypeActivity extends BaseVActivity {

	@ViewInject(click = "", id = R.id.tv_actionbar_title)
	private TextView mServiceTypeTitle;
	@ViewInject(click = "", id = R.id.tv_actionbar_editData)
	private TextView mServiceSave;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_product_service_type);
		initView();
	}

	private void initView() {
		mServiceTypeTitle.setText(R.string.order_product_service_type);
		mServiceSave.setVisibility(View.VISIBLE);
		mServiceSave.setText(R.string.me_myinformation_username_save);
	}
}
