/*
 * Edits a hobby text passed in as the "like" extra. When the save text in the action bar is
 * tapped, it returns the edited text under the same key with result code -1 and closes. A clear
 * icon empties the box and is shown only while the box holds text.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class SelfLikesctivity extends BaseVActivity implements View.OnClickListener {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView title;
	@ViewInject(id = R.id.tv_actionbar_editData)
	private TextView baocun;
	@ViewInject(id = R.id.etc)
	private EditText etc;
	@ViewInject(id = R.id.img_delete)
	ImageView delete;
	String like;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_likesctivity);
		like = getIntent().getStringExtra("like");
		title.setText("爱好");
		baocun.setVisibility(View.VISIBLE);
		baocun.setText("保存");
		baocun.setOnClickListener(this);
		delete.setOnClickListener(this);
		// The filter is set before the incoming text is placed, so that text also passes through
		// it.
		etc.setFilters(new InputFilter[] { utils.biaoqing() });
		etc.setText(like);
		// The watcher is attached after setText, so the initial text does not change the clear
		// icon's visibility, which starts as the layout sets it.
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
				if (s.length() == 0) {
					delete.setVisibility(View.GONE);
				} else {
					delete.setVisibility(View.VISIBLE);
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_actionbar_editData:
			Intent intent = new Intent();
			intent.putExtra("like", etc.getText().toString());
			// -1 is Activity.RESULT_OK, and the caller reads the text back from the "like" extra.
			setResult(-1, intent);
			finish();
			break;
		case R.id.img_delete:
			etc.setText("");
			break;
		}

	}

}
