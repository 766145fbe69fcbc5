/*
 * Shows a paged product list for a search term taken from the launching intent, together with its
 * city and flag extras, and lets the user re-sort it with three tabs. Each request goes through
 * loadData, whose what code tells the handler whether to replace the list (refresh, 0) or append
 * to it (load more, 1). The page counter i and the sort code strType are shared state read by
 * every request. Tapping an item opens its product details, and other buttons go back or open the
 * search or classify screen.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.LimitProductEntity;
import com.dornevo.vivistar.model.entity.LimitProductListEntity;
import com.dornevo.vivistar.view.adapter.RecommendTimeLimitAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * @function mySearchDetails
 *
 */
public class SearchDetailsActivity extends BaseVActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	@ViewInject(id = R.id.autolistview)
	private AutoListView autolistview;

	private RecommendTimeLimitAdapter productAdapter;
	private ArrayList<LimitProductListEntity> productList = new ArrayList<LimitProductListEntity>();
	/**
	 * Next page to request, starting at 1. It is reset to 1 on every refresh or sort change and
	 * advanced only after a full page arrives.
	 */
	private int i = 1;   // 第一页
	/**
	 * Sort code sent to the service: "3" for the guarantee tab, which is the default, "1" for
	 * sales and "2" for price.
	 */
	private String strType = "3";  

	private String searchStar;
	private String cityName;
	@ViewInject(id = R.id.search_details_tab_line1)
	private View mGuaranteeSort_line;

	@ViewInject(id = R.id.search_details_tab_line2)
	private View mSalesSort_line;

	@ViewInject(id = R.id.search_details_tab_line3)
	private View mPriceSort_line;

	@ViewInject(id = R.id.search_details_name)
	private TextView mScreening;

	@ViewInject(click = "onClick", id = R.id.iv_actionbar_back_search)
	private ImageView iv_actionbar_back;
	@ViewInject(click = "onClick", id = R.id.activity_search_iv)
	ImageView activity_search_iv;

	@ViewInject(click = "onClick", id = R.id.search_details_guarantee)
	private TextView mGuaranteeSort;

	@ViewInject(click = "onClick", id = R.id.search_details_sales)
	private TextView mSalesSort;

	@ViewInject(click = "onClick", id = R.id.search_details_price)
	private TextView mPriceSort;
	@ViewInject(click = "onClick", id = R.id.shaixuan)
	private ImageView shaixuan;

	/**
	 * Reused for item clicks, where only proId changes between launches.
	 */
	private Intent intent = new Intent();

	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			ArrayList<LimitProductListEntity> result = (ArrayList<LimitProductListEntity>) msg.obj;
			switch (msg.what) {
			case 0:
				autolistview.onRefreshComplete();
				// Clearing in place keeps the list object the adapter holds.
				productList.clear();
				productList.addAll(result);
				break;
			case 1:
				autolistview.onLoadComplete();
				productList.addAll(result);
				break;
			default:
				break;
			}
			autolistview.setResultSize(result.size(),i);
			productAdapter.notifyDataSetChanged();
		}
	};

	private Context mContext = null;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_details);

		mContext = this;

		searchStar = getIntent().getStringExtra("searchStar");
		cityName = getIntent().getStringExtra("cityName");
		tag = getIntent().getStringExtra("flag");
		initView();
		starProductListener();
		initData();
	}

	private void initView() {
		// An empty term shows a fixed title text instead.
		if (!searchStar.equals("")) {
			mScreening.setText(searchStar);
		} else {
			mScreening.setText("合作邀约");
		}
		// A new adapter is built each time initView runs, including from onNewIntent, always over
		// the same productList.
		productAdapter = new RecommendTimeLimitAdapter(mContext, productList,
				autolistview, options);
		utils.setBottomAdapter(autolistview, productAdapter);
		autolistview.setOnRefreshListener(this);
		autolistview.setOnLoadListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_actionbar_back_search:
			finish();
			break;
		case R.id.activity_search_iv:
			Intent intent = new Intent(this, ClassifyFindStarActivity.class);
			startActivity(intent);
			break;
		case R.id.shaixuan:

			Intent _intent = new Intent(this, SearchActivity.class);
			startActivity(_intent);
			break;

		case R.id.search_details_guarantee:
			// Each tab shows its own underline, hides the other two, sets its sort code and
			// reloads from page 1.
			mGuaranteeSort_line.setVisibility(View.VISIBLE);
			mSalesSort_line.setVisibility(View.INVISIBLE);
			mPriceSort_line.setVisibility(View.INVISIBLE);
			strType = "3";
			initData();
			break;
		case R.id.search_details_sales:
			mSalesSort_line.setVisibility(View.VISIBLE);
			mGuaranteeSort_line.setVisibility(View.INVISIBLE);
			mPriceSort_line.setVisibility(View.INVISIBLE);
			strType = "1";
			initData();
			break;
		case R.id.search_details_price:
			mPriceSort_line.setVisibility(View.VISIBLE);
			mGuaranteeSort_line.setVisibility(View.INVISIBLE);
			mSalesSort_line.setVisibility(View.INVISIBLE);
			strType = "2";
			initData();
			break;
		}
	}

	private void initData() {
		// Restarts at page 1 with code 0, so the result replaces the current list.
		i = 1;
		loadData(0);
	}

	private void loadData(final int what) {
		// The page number is sent as a string, and the flag extra is passed through unchanged.
		psevice.getSearchStar(searchStar, strType, cityName, String.valueOf(i) ,tag,
				new ProductServiceImpl.ProductServiceImplListListenser() {

					@SuppressWarnings("unchecked")
					@Override
					public void setProductServiceImplListListenser(Object object, String stRerror, String Exceptionerror) {
						if (null != object) {
							Message msg = new Message();
							msg.what = what;
							List<LimitProductEntity> result = (List<LimitProductEntity>) object;
							msg.obj = result;
							// A page of exactly 20 items means more may follow, so the counter
							// moves on. For example, a first page of 20 sets i to 2 for the next
							// load-more, while a page of 7 leaves i unchanged, so the next
							// load-more requests the same page number.
							if (result.size() == 20) {
								i++;
							}
							handler.sendMessage(msg);

							// stRerror：表示后台返回的错误信息
						} else if (null != stRerror) {
							utils.mytoast(SearchDetailsActivity.this, stRerror);
							// Exceptionerror:表示网络错误信息
						} else if (null != Exceptionerror) {
							utils.mytoast(SearchDetailsActivity.this, "哎呀，网络不给力，请稍后再试");
						}
						// A failed request still ends the refresh or load-more it was made for.
						if (null == object) {
							if (what == 0) {
								autolistview.onRefreshComplete();
							} else {
								autolistview.onLoadComplete();
							}
						}
					}
				});
	}

	int wposition;
	private void starProductListener() {
		autolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions run one ahead of productList, so position 0 is skipped and item
				// position - 1 is opened. Positions past the end of the list are ignored.
				if(position > 0){
					if (position <= productList.size() ) {
						wposition = position;
						intent.setClass(SearchDetailsActivity.this, RecommendProductDetailsActivity.class);
						intent.putExtra("proId", productAdapter.getItem(position -1).getProId());
						startActivity(intent);
					}
				}
				Log.i("SearchDeatilsActivity+product",
						"SearchDeatilsActivity" + id);
			}
		});
	}

		@Override
	public void onLoad() {
		// Keeps the current page counter and appends the result.
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Same as initData: back to page 1, and the result replaces the list.
		i = 1;
		loadData(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (productList != null) {
			// Empties the product list when the activity is destroyed.
			productList.clear();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When an existing instance receives a new intent, setIntent makes getIntent return it.
		// The new extras then replace the old ones, and the list is rebuilt and reloaded from page
		// 1.
		setIntent(intent);
		searchStar = getIntent().getStringExtra("searchStar");
		cityName = getIntent().getStringExtra("cityName");
		tag = getIntent().getStringExtra("flag");
		initView();
		initData();
	}

}
