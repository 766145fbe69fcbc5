/*
 * Edits one profile value whose meaning comes from the "tag" extra: "2" and "4" take text, while
 * "5", "6" and "7" take numbers. tagInit sets the title, hint, input type and length filters for
 * that tag, and the field is prefilled from the "self" extra. Saving trims the text and rejects
 * empty input or out-of-range numbers with a toast. Otherwise it returns the text in the
 * "introduceself" extra with RESULT_OK and closes. The delete icon clears the field and is hidden
 * whenever the field is empty.
 */
package com.dornevo.vivistar.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class IntriduceSelfActivity extends BaseVActivity implements View.OnClickListener {

	@ViewInject(id = R.id.img_delete)
	ImageView delete;
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView title;
	@ViewInject(id = R.id.tv_actionbar_editData)
	private TextView baocun;
	@ViewInject(id = R.id.etc)
	private EditText etc;
	/**
	 * 个人介绍
	 */
	String	introduceself;
	String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intriduce_self);
		initView();
	}

	private void initView() {
		introduceself = getIntent().getStringExtra("self");
		tag = getIntent().getStringExtra("tag");
		tagInit();
		baocun.setVisibility(View.VISIBLE);
		baocun.setText("保存");
		baocun.setOnClickListener(this);
		delete.setOnClickListener(this);
		// The literal text "null" is treated as no value and leaves the field empty.
		if(!introduceself.equals("null")){
			etc.setText(introduceself);
		}else{
			etc.setText("");
		}
		
		etc.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the clear from the delete icon, so the icon
				// shows only while there is text.
				if (s.length() == 0) {
					delete.setVisibility(View.GONE);
				} else {
					delete.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	private void tagInit() {
		if(tag.equals("2")){//个人介绍
			title.setText("个人介绍");
			etc.setHint("请输入个人介绍");
			// Caps the introduction at 254 characters and also applies the filter from
			// utils.biaoqing().
			InputFilter[] filters = { new InputFilter.LengthFilter (254),utils.biaoqing()};
			etc.setFilters(filters);
		}else if(tag.equals("6")){//身高
			title.setText("身高");
			etc.setHint("请输入您的身高(CM)");
			etc.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Three digits allow values up to 999; onClick then narrows height to below 300.
			InputFilter[] filters = { new InputFilter.LengthFilter (3)};
			etc.setFilters(filters);
		}else if(tag.equals("7")){//体重
			title.setText("体重");
			etc.setHint("请输入您的体重(KG)");
			etc.setInputType(InputType.TYPE_CLASS_NUMBER);
			InputFilter[] filters = { new InputFilter.LengthFilter (3)};
			etc.setFilters(filters);
		}else if(tag.equals("5")){//脚尺寸
			title.setText("脚尺寸");
			etc.setHint("请输入您的脚尺寸(欧码)");
			etc.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Two digits cap the foot size at 99 before onClick checks the 35-50 range.
			InputFilter[] filters = { new InputFilter.LengthFilter (2)};
			etc.setFilters(filters);
		}else if(tag.equals("4")){//艺名
			title.setText("艺名");
			etc.setHint("请输入艺名");
			etc.setFilters(new InputFilter[] { utils.biaoqing() });
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_actionbar_editData :
				String ectStr = etc.getText().toString().trim();
				if(TextUtils.isEmpty(ectStr)){
					utils.mytoast(this, "您的输入不能为空");
					return;
				}
				// Only tags "6", "7" and "5" get a numeric range check; tag "6" rejects 300 and
				// above, so "180" passes and "300" fails.
				if(tag.equals("6")){//身高
					if(Integer.parseInt(ectStr) >= 300){
						utils.mytoast(this, "请您设置合理的身高");
						return;
					}
				}else if(tag.equals("7")){//体重
					if(Integer.parseInt(ectStr) >= 400){
						utils.mytoast(this, "请您设置合理的体重");
						return;
					}
				}else if(tag.equals("5")){//脚尺寸
					// Both ends are inclusive: "35" and "50" pass, while "34" and "51" are
					// rejected.
					if(Integer.parseInt(ectStr) < 35 || Integer.parseInt(ectStr)>50){
						utils.mytoast(this, "请您设置合理的脚尺寸35-50(欧码)");
						return;
					}
				}
				
				Intent intent = new Intent();
				intent.putExtra("introduceself", ectStr);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case R.id.img_delete :
				etc.setText("");
				break;

			default :
				break;
		}

	}

}
