/*
 * Lists stars for one of two recommendation entries, chosen by the intent's "tag". Tag "1" uses
 * entry 1 of getMainRecommends with getNewHotStarList; any other tag uses entry 2, but
 * getHotStarList is called only for tag "2". Pages are requested with the counter i. Service
 * callbacks post a Message whose what is 0 for a refresh, which replaces the list, or 1 for
 * load-more, which appends to it. Tapping a row opens StarDeatailsActivity. When a result comes
 * back, the first page is reloaded and the list scrolls to the row that was tapped.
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
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.model.entity.ProductRecommedImageEntity;
import com.dornevo.vivistar.view.adapter.SearchDetailsAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐热门明星
 */
public class RecommendPopularityStarActivity extends BaseVActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private Intent intent;
	private ProductRecommedImageEntity recommedImageEntity;
	private TextView mPopularityStarTv;
	private String STATUS = "2";
	private AutoListView autolistview;
	private ArrayList<NewHotStarListEntity> list = new ArrayList<NewHotStarListEntity>();
	private SearchDetailsAdapter detailsAdapter;
	private String limitProductListID;
	private String tag=null;
	private int mPostion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_popularity_star);
		initView();
		// The launching intent is kept and later reused, through setClass, to open
		// StarDeatailsActivity, so its original extras go along too.
		intent = getIntent();
		recommedImageEntity = (ProductRecommedImageEntity) intent
				.getSerializableExtra("recommedImageEntity");
		tag = intent.getStringExtra("tag");
		// tag must be present in the intent, and recommedImageEntity must have at least three main
		// recommends for the index 2 branch.
		if (tag.equals("1")) {
			limitProductListID = recommedImageEntity.getMainRecommends().get(1)
					.getRmdId();
			mPopularityStarTv
					.setText(recommedImageEntity.getMainRecommends().get(1)
							.getRmdName());
		} else {
			limitProductListID = recommedImageEntity.getMainRecommends().get(2)
					.getRmdId();
			mPopularityStarTv
					.setText(recommedImageEntity.getMainRecommends().get(2)
							.getRmdName());
		}
		autoListViewListener();
		initData();
	}
	private void initView() {
		mPopularityStarTv = (TextView) findViewById(R.id.tv_actionbar_title);
		autolistview = (AutoListView) findViewById(R.id.recommend_popularity_star_autolv);
		detailsAdapter = new SearchDetailsAdapter(this, list, autolistview,options);
		autolistview.setAdapter(detailsAdapter);
		autolistview.setOnRefreshListener(this);
		autolistview.setOnLoadListener(this);
	}
	private void autoListViewListener() {
		autolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are offset by one: position 1 maps to adapter item 0. Positions
				// outside 1..list.size() open nothing.
				if (position > 0 && position <= list.size()) {
					intent.setClass(RecommendPopularityStarActivity.this,
							StarDeatailsActivity.class);
					intent.putExtra("status", STATUS);
					intent.putExtra("star",detailsAdapter.getItem(position - 1));
					startActivity(intent);
					mPostion=position;
				}
				Log.i("你点击了第 ", position + "行");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The data is reloaded from page 1 before the selection is restored to mPostion, the last
		// tapped row.
		initData();
		autolistview.setSelection(mPostion);
	}

	private void initData() {
		i = 1;
		loadData(0);

	}
	/**
	 * Page counter sent with each request and passed to setResultSize. It is reset to 1 on refresh
	 * and advanced only when a full batch arrives.
	 */
	private int i = 1;
	/**
	 * The Handler is created with the activity on the main thread, so list and adapter changes
	 * made in handleMessage run there even when a service callback arrives on another thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			ArrayList<NewHotStarListEntity> result = (ArrayList<NewHotStarListEntity>) msg.obj;
			switch (msg.what) {
			// A refresh clears the list before adding the batch; a load-more (case 1) only
			// appends.
			case 0:
				autolistview.onRefreshComplete();
				list.clear();
				list.addAll(result);
				
				break;
			case 1:
				autolistview.onLoadComplete();
				list.addAll(result);
				break;
			}
			autolistview.setResultSize(result.size(), i);
			detailsAdapter.notifyDataSetChanged();
		};
	};

	@Override
	public void onLoad() {
		loadData(1);
	}

	@SuppressWarnings("unchecked")
	private void loadData(final int what) {
		if (tag.equals("1")) {
			psevice.getNewHotStarList(limitProductListID, String.valueOf(i), new ProductServiceImpl.ProductServiceImplListListenser() {
				@Override
				public void setProductServiceImplListListenser(Object object,
						String stRerror, String Exceptionerror) {
					android.os.Message msg = handler.obtainMessage();
					List<NewHotStarListEntity> result = null;
					msg.what = what;
					if (object != null) {
						result = (List<NewHotStarListEntity>) object;
						// Only a full batch of 20 advances the page. A batch of 20 on page 1 sets
						// i to 2, so the next onLoad requests page 2; a shorter batch leaves i
						// unchanged.
						if (result.size() ==20) {
							++i;
						}
						
					}else if (stRerror != null) {
						// On a server or network error, an empty list is still posted, so the
						// handler ends the refresh or load state while the toast explains the
						// failure.
						result=new ArrayList<NewHotStarListEntity>();
						utils.mytoast(RecommendPopularityStarActivity.this, stRerror);
					} else if (Exceptionerror != null) {
						result=new ArrayList<NewHotStarListEntity>();
						utils.mytoast(RecommendPopularityStarActivity.this, "哎呀，网络不给力，请稍后再试");
					}
					msg.obj = result;
					handler.sendMessage(msg);
				}
				
			
			});
		}else if(tag.equals("2")){
			psevice.getHotStarList(limitProductListID, String.valueOf(i), new ProductServiceImpl.ProductServiceImplListListenser() {
				@Override
				public void setProductServiceImplListListenser(Object object,
						String stRerror, String Exceptionerror) {
					android.os.Message msg = handler.obtainMessage();
					List<NewHotStarListEntity> result = null;
					msg.what = what;
					if (object != null) {
						result = (List<NewHotStarListEntity>) object;
						if (result.size() ==20) {
							++i;
						}
						
					}else if (stRerror != null) {
						result=new ArrayList<NewHotStarListEntity>();
						utils.mytoast(RecommendPopularityStarActivity.this, stRerror);
					} else if (Exceptionerror != null) {
						result=new ArrayList<NewHotStarListEntity>();
						utils.mytoast(RecommendPopularityStarActivity.this, "哎呀，网络不给力，请稍后再试");
					}
					msg.obj = result;
					handler.sendMessage(msg);
				}
				
			
			});
		}
		

	}

	@Override
	public void onRefresh() {
		// Does the same as initData: resets the page to 1 and posts the result as what 0, which
		// replaces the list.
		i = 1;
		loadData(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		list.clear();
	}
}
