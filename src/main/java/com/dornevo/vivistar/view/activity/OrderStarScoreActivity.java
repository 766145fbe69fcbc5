/*
 * Displays the star-scout scoring screen: it inflates order_star_score and sets the action-bar
 * title, and does nothing else.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dornevo.vivistar.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * The Class OrderStarScoreActivity.
 * 
 * Description: 星探评分界面
 * 
 */
public class OrderStarScoreActivity extends BaseVActivity {
	/**
	 * Filled by ViewInject; initView relies on it being set once setContentView has run.
	 */
	@ViewInject(id = R.id.tv_actionbar_title)
	TextView mStarScoreTitle;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_star_score);		
		initView();
		
	}

	private void initView() {
		mStarScoreTitle.setText(R.string.order_star_score);
		
	}

}
