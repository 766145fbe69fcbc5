/*
 * Collects feedback text and sends it to the server. The text box gets an emoji filter, and a
 * watcher toggles the clear icon. The action-bar "发送" item and the clear icon both go to onClick.
 * Send trims the text, writes it onto the shared DemoApplication.userEntity, and passes that
 * entity to usevice.userFeedBack. On success the screen closes; a server message or a network
 * failure is shown as a toast.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.easemob.chatuidemo.DemoApplication;

import net.tsz.afinal.annotation.view.ViewInject;

/**  
 * @ClassName:FeedbackActivity 
 * @Description: 意见反馈界面
 */
public class FeedbackActivity extends BaseVActivity implements View.OnClickListener{
	@ViewInject(id=R.id.etc)
	private EditText etc;
	@ViewInject(id=R.id.img_delete)
	private ImageView delete;
	@ViewInject(id=R.id.tv_actionbar_title)
	private TextView tv_actionbar_title;
	/**
	 * Clicks come through the annotation's click binding, while the clear icon is wired by hand in
	 * onCreate; both reach the same onClick.
	 */
	@ViewInject(click="onClick",id=R.id.tv_actionbar_editData)
	private TextView mProductManageAdd;
	private String strFeedContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		tv_actionbar_title.setText("意见反馈");
		mProductManageAdd.setVisibility(View.VISIBLE);
		mProductManageAdd.setText("发送");
		delete.setOnClickListener(this);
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
				// The icon is visible only while the box has text, so clearing the box also hides
				// it.
				if(s.length() == 0){
					delete.setVisibility(View.GONE);
				}else{
					delete.setVisibility(View.VISIBLE);
				}
			}
		});
	}
 
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_actionbar_editData:
			// The trimmed text is kept in a field so that feedBack, called next, can read it.
			strFeedContent = etc.getText().toString().trim();
			Log.i("strFeedBack+++++++", strFeedContent + "");
			//意见反馈
			feedBack();
			break;
			// This case is last in the switch, so the missing break has no effect.
			case R.id.img_delete:
			etc.setText("");
		}
	}


	/** 
	 * @Description: 意见反馈
	 */ 
	private void feedBack() {
		// The text was trimmed first, so input made only of spaces counts as empty and is rejected
		// here.
		if (!("").equals(strFeedContent)) {
			// The content is written onto the shared user entity, and the whole entity is sent.
			// The value stays on that object after the request.
			DemoApplication.userEntity.setFeedBackContent(strFeedContent);
			usevice.userFeedBack(DemoApplication.userEntity, new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {

						@Override
						public void setUserSeviceImplListenser(Boolean backflag,
										String stRerror, String Exceptionerror) {
							// The failure branches are tried in order: the server message first,
							// then the generic network toast.
							if (backflag) {
								utils.mytoast(FeedbackActivity.this, "提交成功");
								finish();
								
							} 
							else if (stRerror != null) {
								utils.mytoast(FeedbackActivity.this, stRerror);
							} 
							else if (Exceptionerror != null) {
								utils.mytoast(FeedbackActivity.this, "哎呀，网络不给力，请稍后再试");
							}
						}
			});	
		} else {
			utils.mytoast(this, "反馈内容不能为空..");
		}
	}
}
