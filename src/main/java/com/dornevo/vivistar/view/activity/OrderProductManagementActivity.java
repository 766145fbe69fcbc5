/*
 * Shows a star's products page by page in a refreshable list, filtered by the state picked in the
 * radio group. A refresh, a change of state and every return to the screen reset page to 1 and
 * replace the rows; onLoad asks for the page held in page and appends it. Each reply goes through
 * loadData, which ends the list's refresh or load indicator, shows any error and tells the list
 * how many rows arrived.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.LimitProductListEntity;
import com.dornevo.vivistar.view.adapter.RecommendTimeLimitAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 产品管理: the products of star "starId", filtered by state (all, 1 not on shelves, 2 in review,
 * 3 on shelves, 4 off shelves; the radio buttons carry the code as their tag). A row opens the
 * product's details, the add button an empty product editor. The list is reloaded on every
 * return.
 */
public class OrderProductManagementActivity extends BaseVActivity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mTitle;
	@ViewInject(id = R.id.tv_actionbar_iv, click = "onClick")
	private ImageView mAdd;
	@ViewInject(id = R.id.product_management_status)
	private RadioGroup mStatus;
	@ViewInject(id = R.id.product_management_autolistview)
	private AutoListView autolistview;

	private RecommendTimeLimitAdapter adapter;
	/**
	 * Shared with the adapter, so it is changed in place and the adapter notified, never replaced.
	 */
	private ArrayList<LimitProductListEntity> list = new ArrayList<LimitProductListEntity>();
	private String starId;
	/** The state shown; null for all. */
	private String status;
	/** The 1-based page asked for next. */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_product_management);
		starId = getIntent().getStringExtra("starId");
		mTitle.setText(R.string.order_product_management_title);
		mAdd.setVisibility(View.VISIBLE);
		mAdd.setImageResource(R.drawable.pro_activity_add);
		adapter = new RecommendTimeLimitAdapter(this, list, autolistview, options);
		utils.setBottomAdapter(autolistview, adapter);
		autolistview.setOnRefreshListener(this);
		autolistview.setOnLoadListener(this);
		autolistview.setOnItemClickListener(this);
		mStatus.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Resetting first makes the request ask for page 1; loadData then clears the old rows only
		// when the reply arrives.
		page = 1;
		loadData(true);
	}

	@Override
	public void onLoad() {
		loadData(false);
	}

	private void loadData(final boolean refresh) {
		oservice.starProductManager(starId, status, String.valueOf(page),
				new OrderServiceImpl.OrderServiceImplListListenser<List<LimitProductListEntity>>() {
					@Override
					public void setOrderServiceImplListListenser(List<LimitProductListEntity> result,
							String stRerror, String Exceptionerror) {
						if (refresh) {
							autolistview.onRefreshComplete();
							// Clearing inside the callback keeps the old rows on screen until the
							// reply comes; after a failed refresh the list ends empty.
							list.clear();
						} else {
							autolistview.onLoadComplete();
						}
						if (result != null) {
							list.addAll(result);
							// a full page of 20 means there may be more
							if (result.size() == 20) {
								// Example: page 1 returns 20 rows, so page becomes 2 and the next
								// onLoad asks for page 2; a reply of 12 rows leaves page
								// unchanged.
								page++;
							}
						} else if (stRerror != null) {
							utils.mytoast(OrderProductManagementActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(OrderProductManagementActivity.this, "哎呀，网络不给力，请稍后再试");
						}
						// The list gets 0 on failure and the page number after any increment.
						autolistview.setResultSize(result == null ? 0 : result.size(), page);
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The tag is the state code as text; a button without a tag gives null, meaning all
		// states.
		status = (String) findViewById(checkedId).getTag();
		onRefresh();
	}

	public void onClick(View v) {
		Intent intent = new Intent(this, OrderProductDetailsEditActivity.class);
		intent.putExtra("starId", starId);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// row 0 is the list's refresh header
		if (position > 0 && position <= list.size()) {
			// Subtracting one skips the header, so row 1 is list item 0.
			LimitProductListEntity entity = list.get(position - 1);
			Intent intent = new Intent(this, OrderProductDetailsActivity.class);
			intent.putExtra("proid", entity.getProId());
			intent.putExtra("vid", entity.getVid());
			intent.putExtra("starId", starId);
			intent.putExtra("status", entity.getStatus());
			startActivity(intent);
		}
	}
}
