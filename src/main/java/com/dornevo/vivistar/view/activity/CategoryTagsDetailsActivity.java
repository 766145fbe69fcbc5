/*
 * Lists category tags from the order service in a grid, in one of two modes chosen by whether the
 * "mSwitch" extra is present. With the extra, the title reads as star tags and tapping a tag opens
 * a search for it in the saved city. Without it, the title reads as system tags and tapping asks
 * for confirmation, then adds the tag to the star through deleteORaddStarTag. After a successful
 * add, the screen returns the tag name with result code 1 and finishes. The loaded tags reach the
 * grid through a Handler that appends them to the list the adapter holds.
 */
package com.dornevo.vivistar.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.CategoryTagEntity;
import com.dornevo.vivistar.model.entity.CategoryTagGridEntity;
import com.dornevo.vivistar.view.adapter.CategoryTagsDetailGridAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 系统标签明星标签共用的activity
 *
 */
public class CategoryTagsDetailsActivity extends BaseVActivity {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mTagTitle;
	@ViewInject(id = R.id.tag_details_gv)
	private GridView mTagGv;

	/**
	 * Used only as a mode flag; its content is never read, only checked against null.
	 */
	private String mSwitch = null;
	private String starId;

	private String tagName;
	/**
	 * Sent as the tag type with every add request; nothing in this screen changes it.
	 */
	private String tagType = "1";
	private String tagId;
	private String cityName;
	/**
	 * Stays null, so getCategoryTags always requests with a null tag argument.
	 */
	private String tag = null;

	CategoryTagsDetailGridAdapter gAdapter;
	List<CategoryTagGridEntity> listGrid;
	private List<CategoryTagEntity> list;
	Context context;

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			// Only what 0 is handled. Results are appended, not swapped in, so the grid
			// accumulates if more than one load arrives.
			List<CategoryTagEntity> result = (ArrayList<CategoryTagEntity>) msg.obj;
			switch (msg.what) {
			case 0:
				list.addAll(result);
				gAdapter.setList(list);
				gAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_tags_details);
		context = this;
		this.starId = this.getIntent().getStringExtra("starId");
		this.mSwitch = this.getIntent().getStringExtra("mSwitch");
		// The city comes from the "city" preferences file and defaults to "全国" when no city has
		// been saved. It is used only as the search city in star-tag mode.
		SharedPreferences sharedPreferences= getSharedPreferences("city", 0);
		this.cityName = sharedPreferences.getString("cityName","全国");
		// initView must run before getCategoryTags, because the Handler appends to list and calls
		// gAdapter, and both are created in initView.
		initView();
		getCategoryTags();
	}

	private void initView() {
		if (mSwitch != null) {
			mTagTitle.setText("明星标签");
		} else {
			mTagTitle.setText("系统标签");
		}
		list = new ArrayList<CategoryTagEntity>();
		gAdapter = new CategoryTagsDetailGridAdapter(list, context);
		mTagGv.setAdapter(gAdapter);

		listGridListener();

	}

	private void listGridListener() {
		if (mSwitch != null) {
			mTagGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(CategoryTagsDetailsActivity.this, SearchDetailsActivity.class);
					// flag "1" and the tapped tag's name are passed to the search screen, which
					// reads them; this screen does not wait for a result.
					intent.putExtra("searchStar", gAdapter.getItem(position).getTagName());
					intent.putExtra("cityName", cityName);
					intent.putExtra("flag", "1");
					startActivity(intent);
				}
			});
		} else {
			mTagGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// In system-tag mode a tap never adds directly; the dialog's positive button
					// does the add.
					isDialog(position);
				}

			});
		}
	}

	private void isDialog(final int position) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("您确定添加此标签吗?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The name and id are read when the user confirms, not when the item was tapped,
				// using the position captured in the click.
				tagName = gAdapter.getItem(position).getTagName();
				Log.i("CategoryTagsDetails+tagName+", tagName);
				tagId = gAdapter.getItem(position).getTagId();
				Log.i("CategoryTagsDetails+tagId+", tagId);
				oservice.deleteORaddStarTag(starId, tagName, tagType, tagId, new OrderServiceImpl.OrderServiceImplBooleanListenser() {

							@Override
							public void setOrderServiceImplBooleanListenser(
									Boolean b, String stRerror,
									String Exceptionerror) {
								if(b){
									utils.mytoast(CategoryTagsDetailsActivity.this, "添加成功");	
									Intent intent = new Intent();
									intent.putExtra("tagName", tagName);
									// Result code 1 with "tagName" is the contract
									// CategoryTagsActivity.onActivityResult uses to append the new
									// tag. Any other outcome leaves the screen open with no result
									// set.
									setResult(1, intent);								
									finish();//跳转回来时刷新界面
								}else if(stRerror!=null){
									utils.mytoast(CategoryTagsDetailsActivity.this, stRerror);
								}else if(Exceptionerror!=null){
									utils.mytoast(CategoryTagsDetailsActivity.this, "哎呀，网络不给力，请稍后再试");
								}
								
							}
						});
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling only closes the dialog; no request is sent.
				return;
			}
		});

		alertDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(list!=null){
			list.clear();
		}		
	}

	private void getCategoryTags() {
		oservice.getCategoryTags(tag, new OrderServiceImpl.OrderServiceImplListListenser() {

			@SuppressWarnings("unchecked")
			@Override
			public void setOrderServiceImplListListenser(Object object,
					String stRerror, String Exceptionerror) {
				if (object!=null) {
					List<CategoryTagEntity> result = (ArrayList<CategoryTagEntity>) object;
					// A new Message is sent to the Handler so the list and adapter are updated on
					// the main thread rather than in the service callback. Error branches send
					// nothing, so the grid stays empty.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = result;
					handler.sendMessage(msg);
				}else if(stRerror!=null){
					utils.mytoast(CategoryTagsDetailsActivity.this, stRerror);
				}else if(Exceptionerror!=null){
					utils.mytoast(CategoryTagsDetailsActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}
}
