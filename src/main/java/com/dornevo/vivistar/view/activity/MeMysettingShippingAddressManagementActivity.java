/*
 * Shows the user's shipping addresses in a pull-to-refresh list and opens the edit screen to add
 * one. loadData asks the user service for the list and passes the result to the handler, tagged as
 * a refresh or a load-more. The handler replaces the whole list either way and notifies the
 * adapter. The list is reloaded when the add screen returns, and in order-confirm mode a row tap
 * hands the address back through the static instance.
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
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.dornevo.vivistar.model.entity.UserInfoEntity;
import com.dornevo.vivistar.util.Const;
import com.dornevo.vivistar.view.adapter.MeMysettingShippingAddressAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.easemob.chatuidemo.DemoApplication;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Lists the user's shipping addresses. With isOrderConfirm set, or before the Me tab has filled
 * Const.infoEntity, user info is fetched first. With isOrderConfirm set, a tapped row is returned
 * to the caller under "address_shipping".
 */
public class MeMysettingShippingAddressManagementActivity extends BaseVActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate to the newest instance. Item clicks and the info callback's toasts go
	 * through it rather than through this.
	 */
	public static MeMysettingShippingAddressManagementActivity instance;
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mShippingAddressManagenmentTitle;
	@ViewInject(click = "onClick", id = R.id.tv_actionbar_editData)
	private TextView mShippingAddressManagenmentAdd;
	@ViewInject(id = R.id.me_mysetting_shippingAddressManagment_autolistview)
	private AutoListView autoListView;
	/**
	 * Read once from the "isOrderConfirm" extra, false when absent; only then are row taps
	 * handled.
	 */
	public boolean isOrderConfirm;
	/**
	 * Backs the adapter. It is filled in place and never reassigned, so the adapter keeps seeing
	 * the same list.
	 */
	private ArrayList<UserAddressEntity> arrayList = new ArrayList<UserAddressEntity>();
	private MeMysettingShippingAddressAdapter mAdapter;
	/**
	 * Passed as the page argument of setResultSize. Nothing here changes it, so it stays 1.
	 */
	private int i = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_mysetting_shippingaddress_management);
		instance=this;
		isOrderConfirm=getIntent().getBooleanExtra("isOrderConfirm", false);
		initView();
		if(isOrderConfirm){
			autoListView.setOnItemClickListener(this);
		}
		if(isOrderConfirm || Const.infoEntity == null){
			userGetInfo();
		}else{
			initData();
		}
	}

	private void initView() {
		mShippingAddressManagenmentTitle.setText(R.string.me_mysetting_shippingAddressManagement2);
		mShippingAddressManagenmentAdd.setVisibility(View.VISIBLE);
		mShippingAddressManagenmentAdd.setText(R.string.me_add);
		// Looks up the same view the annotation injects, by the same id.
		autoListView = (AutoListView) findViewById(R.id.me_mysetting_shippingAddressManagment_autolistview);
		mAdapter = new MeMysettingShippingAddressAdapter(this, arrayList);
		utils.setBottomAdapter(autoListView, mAdapter);
		autoListView.setOnRefreshListener(this);
		autoListView.setOnLoadListener(this);
	}

	/** 初始化数据 */
	public void initData() {
		loadData(0);
	}

	private void loadData(final int what) {
		usevice.getUserAddressList(DemoApplication.userEntity.getUserId(), new UserSeviceImpl.UserSeviceImplBackValueListenser<ArrayList<UserAddressEntity>>() {
			@Override
			public void setUserSeviceImplListenser(ArrayList<UserAddressEntity> backValue, String stRerror, String Exceptionerror) {
				// A null list means failure. An empty list is still a success and clears the rows
				// through the handler.
				if (backValue != null) {
					ArrayList<UserAddressEntity> result = backValue;
					// The result is posted to the handler, which was created on the main thread,
					// so the list and adapter are changed there.
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = result;
					handler.sendMessage(msg);
				} else {
					// A failed request still ends the refresh or load-more it was made for.
					if (what == 0) {
						autoListView.onRefreshComplete();
					} else {
						autoListView.onLoadComplete();
					}
					utils.mytoast(MeMysettingShippingAddressManagementActivity.this, "哎呀，网络不给力，请稍后再试");
				}

			}
		});
	}

	// what: 0 = refresh, 1 = load more
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			ArrayList<UserAddressEntity> result = (ArrayList<UserAddressEntity>) msg.obj;
			switch (msg.what) {
			// Both cases replace the whole list with the returned addresses. They differ only in
			// which loading state of the list view they end.
			case 0:
				autoListView.onRefreshComplete();
				arrayList.clear();
				arrayList.addAll(result);
				break;
			case 1:
				autoListView.onLoadComplete();
				arrayList.clear();
				arrayList.addAll(result);
				break;
			}
			// Reports the result count with page i, for example 3 rows on page 1.
			autoListView.setResultSize(result.size(), i);
			mAdapter.notifyDataSetChanged();
			// Scrolls to the adapter's poSition field after the refresh.
			autoListView.setSelection(mAdapter.poSition);
		}
	};

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		arrayList.clear();
	}

	public void onClick(View v) {
		// The extra is set to null. Request code 0 makes onActivityResult reload the list when the
		// edit screen returns.
		UserAddressEntity addressEntity = null;
		Intent intent = new Intent(this, MeEditShippingAddressActivity.class);
		intent.putExtra("UserAddressEntity", addressEntity);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for any result code, including a cancel, as long as the request code is the add
		// screen's 0.
		if (requestCode == 0) {
			initData();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of the adapter, so position 1 returns item 0. Position 0
		// and any position past the list size are ignored.
		if (position > 0) {
			if (position <= arrayList.size()) {
				Intent intent = new Intent();
				intent.putExtra("address_shipping", mAdapter.getItem(position - 1));
				// Result code 0 equals RESULT_CANCELED, so the caller has to read the extra rather
				// than test for RESULT_OK.
				instance.setResult(0, intent);
				instance.finish();
			}
		}
	}
	
	
	private void userGetInfo(){
		usevice.UserGetInfo(DemoApplication.userEntity.getUserId(), new UserSeviceImpl.UserSeviceImplBackValueListenser<UserInfoEntity>() {
			@Override
			public void setUserSeviceImplListenser(UserInfoEntity backValue, String stRerror, String Exceptionerror) {
				if (backValue != null) {
					// Caches the fetched info in Const before loading addresses. The list loads
					// only after info arrives, and if the fetch fails it is not loaded.
					Const.infoEntity=backValue;
					initData();
				} else if (stRerror != null) {
					utils.mytoast(
							MeMysettingShippingAddressManagementActivity.instance,
							stRerror);
				} else if (Exceptionerror != null) {
					utils.mytoast(
							MeMysettingShippingAddressManagementActivity.instance,
							"哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}
}
