/*
 * Shows the user's followed stars as a paged, pull-to-refresh list in an AutoListView. loadData
 * asks usevice.getUserAttentionList for page i and posts the result to handler with what 0 for a
 * refresh or 1 for a load-more. The handler then replaces or extends starList and notifies the
 * adapter. The page counter i is reset to 1 by initData and onRefresh and moves forward only when
 * a page comes back with exactly 20 entries. Tapping a row opens StarDeatailsActivity, and any
 * return from it reloads the list from page 1.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserAttentionEntity;
import com.dornevo.vivistar.view.adapter.MeMyFocusStarAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.easemob.chatuidemo.DemoApplication;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * ClassName:MeFocusActivity 我的模块-我关注的明星列表
 */
public class MeFocusActivity extends BaseVActivity implements AdapterView.OnItemClickListener,AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mStarTv;

	@ViewInject(id = R.id.me_myfocus_autolistview)
	private AutoListView autolistview;

	private MeMyFocusStarAdapter starAdapter;

	/**
	 * Passed to the adapter in initView and afterwards only changed in place, each change followed
	 * by notifyDataSetChanged.
	 */
	private ArrayList<UserAttentionEntity> starList = new ArrayList<UserAttentionEntity>();
	/**
	 * Built with the no-argument constructor, so results are applied on the looper of the thread
	 * that created the activity before the list and adapter are touched.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<UserAttentionEntity> result = (ArrayList<UserAttentionEntity>) msg.obj;
			switch (msg.what) {
			//下拉
			case 0:
				autolistview.onRefreshComplete();
				// A refresh drops every page loaded so far and keeps only the new first page.
				starList.clear();
				starList.addAll(result);
				break;
				//加载更多
			case 1:
				autolistview.onLoadComplete(); starList.addAll(result);
				break;
			}
			// Reports this batch's size together with the page counter i to the list view, for
			// both refresh and load-more.
			autolistview.setResultSize(result.size(), i);
			starAdapter.notifyDataSetChanged();
		}
	};
	/**
	 * Next page to request, counted from 1 and sent to the service as a string.
	 */
	private int i=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_myfocus);
		initView();
		initData();
	}

	private void initView() {
		mStarTv.setText(R.string.me_myfocus_star);
		starAdapter = new MeMyFocusStarAdapter(this, starList,autolistview,options);
		utils.setBottomAdapter(autolistview, starAdapter);
		autolistview.setOnItemClickListener(this);
		autolistview.setOnRefreshListener(this);
		autolistview.setOnLoadListener(this);
	}
//	加载网络数据
	private void initData() {
		// Restarts from page 1; what 0 makes the handler replace the list rather than append.
		i=1;
		loadData(0);
	}
	//http网络获取数据
	private void loadData(final int what) {
		//http网络获取数据
		usevice.getUserAttentionList(DemoApplication.userEntity.getUserId(), Integer.toString(i), new UserSeviceImpl.UserSeviceImplBackValueListenser<List<UserAttentionEntity>>() {

			@Override
			public void setUserSeviceImplListenser(
					List<UserAttentionEntity> backValue, String stRerror,
					String Exceptionerror) {
				if (backValue!=null) {// 成功
					//给handler返回数据
					List<UserAttentionEntity> result=backValue;
					//用Handler的方法
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = result;
					handler.sendMessage(msg);
					// A full page moves i on, for example page 1 with 20 entries makes i 2; a page
					// 2 with 7 entries leaves i at 2.
					if (result.size()==20) {//是否达到设定的一页20条
						i++;
					}
				}else{
					// A failed request still ends the refresh or load-more it was made for.
					if (what == 0) {
						autolistview.onRefreshComplete();
					} else {
						autolistview.onLoadComplete();
					}
					if (stRerror!=null) {//返回的是Rerror错误信息
						utils.mytoast(MeFocusActivity.this, stRerror);
					}else if (Exceptionerror!=null) {//返回的是异常错误信息
						utils.mytoast(MeFocusActivity.this, "哎呀，网络不给力，请稍后再试");
					}
				}
			}
		});

	}


	@Override
	public void onLoad() {
		// Load-more keeps the current i and has the handler append to the list.
		loadData(1);
	}

	@Override
	public void onRefresh() {
		i=1;
		loadData(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		starList.clear();
		starAdapter.quit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is never treated as a star, so row n maps to starList index n-1; positions
		// past the data are ignored.
		if (position > 0 && position <= starList.size()) {
			Intent intent = new Intent(this, StarDeatailsActivity.class);
			intent.putExtra("star", starList.get(position - 1));
			intent.putExtra("status", "");
			// The request code is not checked on return; onActivityResult reloads for any result.
			startActivityForResult(intent, 0);
			Log.i("StarDeatailsActivity", "StarDeatailsActivity" + id);
		}
	
	}

	//返回后重新加载列表
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		initData();
	}
}
