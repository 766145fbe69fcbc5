/*
 * Shows the static refund explanation page, titled "退款说明", with a "知道了" action label in opaque
 * colour and a 16 sp text size; tapping that label finishes the activity.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornevo.vivistar.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 退款说明
 */
public class OrderRefundExplainActivity extends BaseVActivity {
	
	/**
	 * The click attribute names the onClick method below, so the action label closes the page.
	 */
	@ViewInject(click = "onClick", id = R.id.tv_actionbar_editData)
	private TextView mGotIt;
	@ViewInject(click = "", id = R.id.tv_actionbar_title)
	private TextView mRefundTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_refund_explain);
		initView();
	}
	
	private void initView() {
		mRefundTitle.setText("退款说明");
		mGotIt.setVisibility(View.VISIBLE);
		mGotIt.setText("知道了");
		mGotIt.setTextColor(0xffffba00);
		mGotIt.setTextSize(16);
		
	}

	public void onClick(View view){
		finish();
	}
}
