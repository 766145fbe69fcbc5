/*
 * Shows a star's tags in a grid and lets the user add tags from two other screens or toggle the
 * grid's edit mode. The tag list is fetched from the order service by starId. The callback posts
 * the result to a Handler, which writes it into the list the adapter shares and refreshes the
 * grid. onResume reloads the tags each time the screen returns. If it was opened from a push
 * notification click, it first refreshes the stored user and takes starId from that user. A result
 * code of 1 from a child screen appends the returned tag name locally. A result code of 2 triggers
 * a full reload.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.OrderSelectTypeEntity;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.view.adapter.OrderTagAdapter;
import com.easemob.chatuidemo.DemoApplication;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 明星标签
 *
 */
public class CategoryTagsActivity extends BaseVActivity{
		@ViewInject(id=R.id.tv_actionbar_title)
		private TextView mTagTitle;
		@ViewInject(id=R.id.order_tag_autolistview)
		private GridView autoListView;
		@ViewInject(id=R.id.order_tag_add,click="onClick")
		private TextView mTagAdd;
		@ViewInject(id=R.id.defain_tag_add,click="onClick")
		private TextView defain_tag_add;
		@ViewInject(id=R.id.tv_actionbar_editData,click="onClick")
		public  TextView mTagEdit;
		private OrderTagAdapter tagAdapter;
		/**
		 * The adapter is built on this same list object, so it is only ever changed in place
		 * (clear/add/addAll) and never reassigned.
		 */
		private ArrayList<OrderSelectTypeEntity> list = new ArrayList<OrderSelectTypeEntity>();
		private OrderSelectTypeEntity tagEntity;
		private boolean isEdit = false;
		private String mEditOrComplete;
		private String starId;
		/**
		 * Reset to 1 by initData and incremented only when a load returns exactly 20 tags.
		 */
		private int i=1;		
		/**
		 * One Intent is reused for both add buttons; each click overwrites its target class and
		 * its starId extra before starting.
		 */
		private Intent intent=new Intent();
		/**
		 * Message.what chooses the merge mode: 0 replaces the whole list (a fresh load) and 1
		 * appends (a further page). Either way the adapter is notified afterwards.
		 */
		private Handler handler = new Handler(){
			@SuppressWarnings("unchecked")
			public void handleMessage(android.os.Message msg) {
				ArrayList<OrderSelectTypeEntity> result = (ArrayList<OrderSelectTypeEntity>) msg.obj;
				switch (msg.what) {
				case 0:
					list.clear();
					list.addAll(result);
					break;
				case 1:
					list.addAll(result);
					break;
					}
				tagAdapter.notifyDataSetChanged();
				};
			};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_tags);
		
		// The edit toggle is shown from the start; its label text doubles as the edit-state flag
		// read in onClick.
		mTagEdit.setVisibility(View.VISIBLE);
		mTagEdit.setText("编辑");
		starId = this.getIntent().getStringExtra("starId");
		initView();
	}

	
	private void initView() {
		mTagTitle.setText("明星标签");
		
		tagAdapter = new OrderTagAdapter(this, list);
		autoListView.setAdapter(tagAdapter);

	}
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tv_actionbar_editData:
			mEditOrComplete = mTagEdit.getText().toString();
			// The state comes from the button's current label. A label other than "编辑" or "完成"
			// leaves isEdit as it was, and the adapter still gets that value.
			if(mEditOrComplete.equals("编辑")){
				isEdit = true;
				mTagEdit.setText("完成");
			}else if(mEditOrComplete.equals("完成")){
				isEdit = false;
				mTagEdit.setText("编辑");
			}
			tagAdapter.setisEdit(isEdit);
			break;
		case R.id.order_tag_add:		
			intent.setClass(this, CategoryTagsDetailsActivity.class);
			intent.putExtra("starId", starId);
			Log.i("starId==", String.valueOf(starId));
			// Request codes 1 and 2 are not checked on return; onActivityResult branches only on
			// the result code the child sets.
			startActivityForResult(intent, 1);
			break;
		case R.id.defain_tag_add:
			intent.setClass(this, DefainTagActivity.class);
			intent.putExtra("starId", starId);
			startActivityForResult(intent, 2);
			break;
		}		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("CategoryTagsActivity","requestCode+"+requestCode+"resultCode+"+resultCode);
		// CategoryTagsDetailsActivity finishes with result code 1 and a "tagName" extra, which is
		// appended here without a server round-trip. Because onResume runs after this and calls
		// initData when there is no push click, the list is then replaced by a server reload.
		switch (resultCode) {
		case 1:
			String tag = data.getStringExtra("tagName");
			tagEntity = new OrderSelectTypeEntity();
			tagEntity.setTagName(tag);
			list.add(tagEntity);
			if(list.size()!=0){
				mTagEdit.setVisibility(View.VISIBLE);
			}
			tagAdapter.notifyDataSetChanged();
			break;
		case 2:
			initData();
			break;

	}	
}
	private void initData() {
		i = 1;
		loadData(0);
	}


	/**
	 * The what value passed in is copied into the message, so the Handler knows whether to replace
	 * the list or append to it. initData always passes 0.
	 */
	private void loadData(final int what) {
		oservice.getServiceType(starId, new OrderServiceImpl.OrderServiceImplListListenser() {

			@SuppressWarnings("unchecked")
			@Override
			public void setOrderServiceImplListListenser(
					Object object, String stRerror, String Exceptionerror) {
				List<OrderSelectTypeEntity> result = null;
				// obtainMessage ties the message to this Handler, so handleMessage runs on the
				// activity's main thread, where the list and adapter may be touched.
				Message msg=handler.obtainMessage();
				msg.what = what;
				if (object!=null) {
					result = (ArrayList<OrderSelectTypeEntity>) object;
					msg.what = what;
					msg.obj = result;
					// A full page of 20 tags advances the page counter.
					if(result.size()==20){
						i++;
					}
				}else if(stRerror!=null){
					// On a server error or network error an empty list is sent. A what of 0
					// therefore clears the grid after showing the toast.
					result=new ArrayList<OrderSelectTypeEntity>();
					utils.mytoast(CategoryTagsActivity.this, stRerror);
				}else if(Exceptionerror!=null){
					result=new ArrayList<OrderSelectTypeEntity>();
					utils.mytoast(CategoryTagsActivity.this, "哎呀，网络不给力，请稍后再试"+Exceptionerror);
				}
				msg.obj=result;
				handler.sendMessage(msg);
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityStarted returns non-null only when the activity was opened by tapping a push
		// notification. In that case starId is refreshed from the user profile before any tags are
		// loaded.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if(click!=null){
			Log.i("xxxxxxxxxxxxxxxxxx", click.getActionType()+"/"+click.getActivityName()+
					"/"+click.getCustomContent()+"/"+click.getContent()+"/"
					+click.getMsgId()+"/"+click.getNotificationActionType()+"");
			getUserMsg();
		}else{
			initData();
		}
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		list.clear();
	}
	
	private void getUserMsg() {
		usevice.userGetUserInformation(DemoApplication.getInstance().getUserName()
				,DemoApplication.getInstance().getPassword()
				, new UserSeviceImpl.UserSeviceImplBackValueListenser<UserEntity>() {
					
					@Override
					public void setUserSeviceImplListenser(UserEntity backValue,
							String stRerror, String Exceptionerror) {
						if(backValue!=null){
							// The fetched user replaces the global user entity and is written to
							// the local database. Its starId then drives the reload.
							DemoApplication.userEntity= backValue;
							DemoApplication.getInstance().db.update(DemoApplication.userEntity);
							starId=DemoApplication.userEntity.getStarId();
							initData();
						}else if(stRerror!=null){
							utils.mytoast(CategoryTagsActivity.this, stRerror);
						}else if(Exceptionerror!=null){
							utils.mytoast(CategoryTagsActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

		
	}
