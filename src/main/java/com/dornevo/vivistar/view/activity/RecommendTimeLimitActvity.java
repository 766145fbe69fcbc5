/*
 * Shows the products of one recommendation entry, passed in as an intent extra, in a
 * pull-to-refresh list. loadData asks the product service for that entry's products. Its callback
 * wraps the result in a Message whose what holds the request kind; after an error it shows a toast
 * and wraps an empty list instead. The handler applies the Message to the shared list, where kind
 * 0 replaces the rows and kind 1 appends them, then notifies the adapter. Tapping a row reuses the
 * incoming intent to open product details.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.LimitProductListEntity;
import com.dornevo.vivistar.model.entity.ProductmainRecommedEntity;
import com.dornevo.vivistar.view.adapter.RecommendTimeLimitAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;

import java.util.ArrayList;

/**
 * 推荐专区 推荐限时变价商品
 */
public class RecommendTimeLimitActvity extends BaseVActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private TextView mTimeLimitTv;
	private TextView mTimeLimitClassify;

	private AutoListView autolistview;
	private RecommendTimeLimitAdapter timeLimitAdapter;
	/**
	 * Backing list shared by reference with the adapter; outside onDestroy, only the handler
	 * changes it, and it then calls notifyDataSetChanged.
	 */
	ArrayList<LimitProductListEntity> list = new ArrayList<LimitProductListEntity>();
	/**
	 * Kept so the item click can reuse it, which means the details screen also receives the
	 * recommedImageEntity extra.
	 */
	private Intent intent;

	/**
	 * Passed with the list size to setResultSize; nothing in this class changes it from 1.
	 */
	private int i = 1;
	String id;
	ProductmainRecommedEntity recommedEntity;
	String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_popularity_star);

		intent = getIntent();
		// The extra must be present, because getRmdId is called on it directly.
		recommedEntity = (ProductmainRecommedEntity) intent.getSerializableExtra("recommedImageEntity");
		id = recommedEntity.getRmdId();
		initView();
		initData();

	}

	private void initView() {
		// 头部
		mTimeLimitTv = (TextView) findViewById(R.id.tv_actionbar_title);
		mTimeLimitTv.setText(recommedEntity.getRmdName());
		
		mTimeLimitClassify = (TextView) findViewById(R.id.tv_actionbar_editData);
		mTimeLimitClassify.setText(R.string.classify);
		
		// 限时变价
		autolistview = (AutoListView) findViewById(R.id.recommend_popularity_star_autolv);
		// The adapter receives the same list instance, so the handler's clear and addAll show up
		// after notifyDataSetChanged.
		timeLimitAdapter = new RecommendTimeLimitAdapter(this, list,autolistview,options);
		utils.setBottomAdapter(autolistview, timeLimitAdapter);
		autolistview.setOnRefreshListener(this);
		autolistview.setOnLoadListener(this);
		
		autolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is skipped and data rows are offset by one, so position 1 opens list
				// index 0 and position list.size() opens the last item.
				if (position > 0 && position <= list.size()) {
					intent.setClass(RecommendTimeLimitActvity.this, RecommendProductDetailsActivity.class);
					intent.putExtra("proId", timeLimitAdapter.getItem(position - 1).getProId());
					startActivity(intent);
				}
			}
		});

	}

	private void initData() {
		loadData(0);
	}

	private void loadData(final int what) {
		psevice.getLimitProduct(id, null, null,
				new ProductServiceImpl.ProductServiceImplListListenser() {

					@Override
					public void setProductServiceImplListListenser(
							Object object, String stRerror,
							String Exceptionerror) {

						ArrayList<LimitProductListEntity> result = null;
						// what carries the caller's kind (0 replaces, 1 appends) through to
						// handleMessage.
						Message message = handler.obtainMessage();
						message.what = what;
						// Data is checked before the error strings. Each error branch passes an
						// empty list, so a failed refresh clears the shown rows after its toast.
						if (object != null) {
							result = (ArrayList<LimitProductListEntity>) object;
						} else if (stRerror != null) {
							result = new ArrayList<LimitProductListEntity>();
							utils.mytoast(RecommendTimeLimitActvity.this, stRerror);
						} else if (Exceptionerror != null) {
							result = new ArrayList<LimitProductListEntity>();
							utils.mytoast(RecommendTimeLimitActvity.this,
									"哎呀，网络不给力，请稍后再试");
						}
						message.obj = result;
						handler.sendMessage(message);

					}
				});

	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread building the activity, so the list
	 * and adapter are changed on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			ArrayList<LimitProductListEntity> result = (ArrayList<LimitProductListEntity>) msg.obj;
			switch (msg.what) {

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

			// Runs after either case, so the list view always gets the new size before the adapter
			// redraws.
			autolistview.setResultSize(list.size(), i);
			timeLimitAdapter.notifyDataSetChanged();
		}

	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		list.clear();
	}
}
