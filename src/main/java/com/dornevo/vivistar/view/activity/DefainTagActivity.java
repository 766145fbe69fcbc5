/*
 * Lets the user submit a custom tag for the star whose id arrives in the "starId" extra. A text
 * watcher shows the clear icon only while the box holds text. The send button trims the input,
 * rejects empty text with a toast, and otherwise calls oservice.deleteORaddStarTag with tag type
 * "2". On success the activity finishes with result code 2. A server message or a network failure
 * is shown as a toast and the screen stays open.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @ClassName:DefainTagActivity 
 * @Description: 自定义标签Activity
 */
public class DefainTagActivity extends BaseVActivity {
	
	@ViewInject(id=R.id.add_tag_etc)
	private EditText etc;
	@ViewInject(id=R.id.tv_actionbar_title)
	private TextView mTagTitle;
	@ViewInject(click="onClick",id=R.id.bt_send)
	private Button mSend;
	@ViewInject(click="onClick",id=R.id.tag_img_delete)
	private ImageView delete;

	/**
	 * Read once in onCreate and passed unchanged to the service; it is null if the caller did not
	 * supply the extra.
	 */
	private String starId;

	private String tagName;

	/**
	 * This fixed value is sent with every tag request made here.
	 */
	private String tagType = "2";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defain_tag);
		starId = getIntent().getStringExtra("starId");
		initView();
	}
	/**
	 * @Description: 初始化控件
	 */
	private void initView() {
		mTagTitle.setText("自定义标签");
		etc.setHint("请输入您想添加的标签名字");
		//设置EDIT过滤，不可用表情
		etc.setFilters(new InputFilter[]{utils.biaoqing()}); 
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
				// Pressing the delete icon sets the text to "", which runs this watcher again and
				// hides the icon.
				if(s.length() == 0){
					delete.setVisibility(View.GONE);
				}else{
					delete.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tag_img_delete:
			etc.setText("");
			break;
		case R.id.bt_send:
			// Trimming means input such as "   " becomes "" and gets the empty-input toast instead
			// of a request.
			tagName = etc.getText().toString().trim();
			if(!TextUtils.isEmpty(tagName)){
				addStarTag(tagName);
			}else{
				utils.mytoast(this, "输入框不能为空");
			}
			break;
		}
	}
	
	
	/**
	 * @Description: 为明星添加标签
	 * @param tagName
	 */
	private void addStarTag(String tagName) {
		// The fourth argument is passed as null for this call.
		oservice.deleteORaddStarTag(starId,tagName,tagType,null,new OrderServiceImpl.OrderServiceImplBooleanListenser() {		
			@Override
			public void setOrderServiceImplBooleanListenser(
					Boolean backflag, String stRerror, String Exceptionerror) {
					// Checks run in order: success, then the server message, then the exception
					// text. If backflag is false and both strings are null, nothing is shown.
					if (backflag) {
						utils.mytoast(DefainTagActivity.this, "亲，添加成功了哦,请耐心等待管理员审核...");
						Intent intent = new Intent();
						// The result code is 2, not RESULT_OK, so the calling screen must test for
						// 2 to see that a tag was added.
						setResult(2, intent);
						finish();
					} else if (stRerror != null) {
						utils.mytoast(DefainTagActivity.this, stRerror);
					} else if (Exceptionerror != null) {
						utils.mytoast(DefainTagActivity.this, "哎呀，网络不给力，请稍后再试");
					}
			}
		});
	}
}
