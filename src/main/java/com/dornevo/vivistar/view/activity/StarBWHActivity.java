/*
 * Edits chest, hips and waist measurements. It fills three fields from the incoming extras and, on
 * "完成", returns the trimmed values under the same extra keys with RESULT_OK.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 三围页面
 */
public class StarBWHActivity extends BaseVActivity {
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mTitle;
	@ViewInject(id = R.id.input_chest)
	private EditText mChestEt;
	@ViewInject(id = R.id.input_hips)
	private EditText mHipsEt;
	@ViewInject(id = R.id.input_weist)
	private EditText mWeistEt;
	@ViewInject(id = R.id.tv_actionbar_editData, click = "onClick")
	private TextView mSubmit;
	private String chestStr;
	private String hipsStr;
	private String weistStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_bwh);
		// All three extras must be present, since equals is called on each. The literal string
		// "null" is shown as an empty field.
		chestStr = getIntent().getStringExtra("chest_after");
		hipsStr = getIntent().getStringExtra("hips_after");
		weistStr = getIntent().getStringExtra("weist_after");
		initView();

	}

	private void initView() {
		mTitle.setText("三围");
		mSubmit.setVisibility(View.VISIBLE);
		mSubmit.setText("完成");
		mChestEt.setText(chestStr.equals("null") ? "" : chestStr);
		mHipsEt.setText(hipsStr.equals("null") ? "" : hipsStr);
		mWeistEt.setText(weistStr.equals("null") ? "" : weistStr);

	}

	public void onClick(View v) {
		String chestStr_after = mChestEt.getText().toString().trim();
		// Values are trimmed, so a field holding only spaces comes back as an empty string.
		String hipsStr$after = mHipsEt.getText().toString().trim();
		String weistStr_after = mWeistEt.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("chest_after", chestStr_after);
		intent.putExtra("hips_after", hipsStr$after);
		intent.putExtra("weist_after", weistStr_after);
		// -1 is Activity.RESULT_OK, which the caller can check in onActivityResult.
		setResult(-1, intent);
		this.finish();
	}

}
