/*
 * Fragment for the order screen, handing all layout building, label colouring and list loading to
 * an OrderFragmentByView helper created in onCreate. Two fields hold the state: ORDERMARK, the
 * selected order status, and SELLER_OR_BUY, the buyer or seller side. Button clicks change these
 * fields and recolour the labels. Showing or resuming the fragment rebuilds the view from the
 * customer type of the static DemoApplication.userEntity. Pull-down refresh and pull-up load both
 * pass the current status and side to the helper.
 */
package com.dornevo.vivistar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.dornevo.vivistar.MainVActivity;
import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.activity.MeIdentityAuthenticationActivity;
import com.dornevo.vivistar.view.adapter.OrderDetailsAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.dornevo.vivistar.view.widget.OrderFragmentByView;
import com.easemob.chatuidemo.DemoApplication;

/**
 * 订单 ordermark 未分配1 未付款2 未发货4 待评价5 已评价6 申请退款8
 */
public class OrderFragment extends Fragment implements View.OnClickListener,
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	/**
	 * Status code of the selected filter. It is 0 at start and after switching sides; otherwise
	 * onClick sets it to 1, 2, 4, 5, 6 or 8. Every recolour and load call receives it.
	 */
	int ORDERMARK = 0;
	/**
	 * Must exist before onCreateView, which asks it for the root view. onDestroy also reads its
	 * list.
	 */
	OrderFragmentByView orderFragmentByView;
	/**
	 * Side selector: 1 for the buyer tab (the initial value) and 2 for the seller tab.
	 */
	int SELLER_OR_BUY = 1;
	/**
	 * Public flag that onClick sets to true once a click passes the network check.
	 */
	public boolean mHasLoadedOnce;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("orderFragment", "onCreate");
		orderFragmentByView = new OrderFragmentByView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// This fragment is passed to the helper, and the returned view becomes the fragment's
		// root.
		return orderFragmentByView.getOrderFragmentView(inflater, container,
				this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("orderfg", "orderfg");
		// On recreation, the user saved in onSaveInstanceState is put back into the static field.
		// Otherwise the view is built from the customer type, a string that Integer.parseInt must
		// be able to read as a number.
		if (savedInstanceState != null) {
			DemoApplication.userEntity = (UserEntity) savedInstanceState
					.getSerializable("DemoApplication.userEntity");
		} else {
			orderFragmentByView.setBuyersOrderView(
					Integer.parseInt(DemoApplication.userEntity.getCustType()),
					SELLER_OR_BUY);
		}
	}

	// 订单界面按钮
	@Override
	public void onClick(View v) {
		// Every button goes through this network check, including the authentication entry. With
		// no network, a toast shows and no field changes.
		if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
			Utils.getInstance().mytoast(getActivity(), "当前网络没有网络");
			return;
		} else {
			mHasLoadedOnce = true;
			switch (v.getId()) {
			// Each status button stores its code and recolours the labels for the current side.
			// For example, tapping not-delivered sets ORDERMARK to 4 and calls setTextViewcolor(4,
			// SELLER_OR_BUY).
			case R.id.order_include01_unfixed_ll:
				ORDERMARK = 1;
				orderFragmentByView.setTextViewcolor(ORDERMARK, SELLER_OR_BUY);
				break;
			case R.id.order_include01_nonPayment_ll:
				ORDERMARK = 2;
				orderFragmentByView.setTextViewcolor(ORDERMARK, SELLER_OR_BUY);
				break;
			case R.id.order_include01_notDelivery_ll:
				ORDERMARK = 4;
				orderFragmentByView.setTextViewcolor(ORDERMARK, SELLER_OR_BUY);
				break;
			case R.id.order_include01_waitEvaluate_ll:
				ORDERMARK = 5;
				orderFragmentByView.setTextViewcolor(ORDERMARK, SELLER_OR_BUY);
				break;
			case R.id.order_include01_refund_ll:
				ORDERMARK = 8;
				orderFragmentByView.setTextViewcolor(ORDERMARK, SELLER_OR_BUY);
				break;
			case R.id.order_include01_evaluate_ll:
				ORDERMARK = 6;
				orderFragmentByView.setTextViewcolor(ORDERMARK, SELLER_OR_BUY);
				break;
			// Changing side resets the status to 0 before toggling the views and recolouring, so
			// the new side starts with no status selected.
			case R.id.tab_order_buyers:
				ORDERMARK = 0;
				SELLER_OR_BUY = 1;
				orderFragmentByView.setViewOnOrOff(SELLER_OR_BUY);
				orderFragmentByView.setTextViewcolor(ORDERMARK, SELLER_OR_BUY);
				break;
			case R.id.tab_order_seller:
				ORDERMARK = 0;
				SELLER_OR_BUY = 2;
				orderFragmentByView.setViewOnOrOff(SELLER_OR_BUY);
				orderFragmentByView.setTextViewcolor(ORDERMARK, SELLER_OR_BUY);
				break;
			// Opens the identity authentication screen and leaves the status and side unchanged.
			case R.id.tab_orders_lin_rez:
				Intent intent = new Intent();
				intent.setClass(getActivity(), MeIdentityAuthenticationActivity.class);
				getActivity().startActivity(intent);
				break;
			default:
				break;
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreateAnimation(int, boolean, int)
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Log.i("orderFragment", "onCreateAnimation");
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("orderFragment", "onDestroyView");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.i("orderFragment", "onPause");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.i("orderFragment", "onResume");
		// Refreshes only when the fragment is not hidden and the host's isConflict flag is false.
		// The host is cast to MainVActivity, so this fragment must live in that activity.
		if (!hidden && !((MainVActivity)getActivity()).isConflict) {
			if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
				Utils.getInstance().mytoast(getActivity(), "当前网络没有网络");
				return;
			} else {
				refresh();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		Log.i("orderFragment", "onStart");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
		Log.i("orderFragment", "onStop");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Empties the helper's order list before the superclass teardown runs.
		orderFragmentByView.list.clear();
		OrderDetailsAdapter detailsAdapter = orderFragmentByView.detailsAdapter;
		super.onDestroy();
		Log.i("orderFragment", "onDestroy");
	}

	/*
	 * (non-Javadoc) isHidden()==true 不显示 isVisible()==true 显示
	 * 
	 * @see android.support.v4.app.Fragment#onHiddenChanged(boolean)
	 */
	private boolean hidden;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Stores the flag so that onResume skips refreshing while the fragment is hidden.
		this.hidden = hidden;
		if (!hidden) {
			if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
				Utils.getInstance().mytoast(getActivity(), "当前网络没有网络");
				return;
			} else {
				refresh();
			}
		}
	}
	/**
	 * 按当前用户类型重新加载订单界面
	 */
	private void refresh() {
		orderFragmentByView.setBuyersOrderView(
				Integer.parseInt(DemoApplication.userEntity.getCustType()),
				SELLER_OR_BUY);
		// A customer type of 6 gets only setBuyersOrderView. Any other type, such as 3, also
		// restores the current side and the status highlight.
		if (Integer.parseInt(DemoApplication.userEntity.getCustType()) != 6) {
			orderFragmentByView.setViewOnOrOff(SELLER_OR_BUY);
			orderFragmentByView.setTextViewcolor(ORDERMARK, SELLER_OR_BUY);
		}
	}

	/**
	 * 保存当前用户信息
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Uses the same key that onActivityCreated reads back when the fragment is recreated.
		outState.putSerializable("DemoApplication.userEntity",
				DemoApplication.userEntity);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 上拉的刷新
	 */

	@Override
	public void onLoad() {
		// First argument 1 is the pull-up load; onRefresh reloads from page 1, both with the
		// current status and side.
		orderFragmentByView.loadData(1, ORDERMARK, SELLER_OR_BUY);
	}

	/**
	 * 下拉刷新
	 */

	@Override
	public void onRefresh() {
		// Reloads the list for the current status and side, for example ORDERMARK 2 on the seller
		// side gives initData(2, 2).
		orderFragmentByView.initData(ORDERMARK, SELLER_OR_BUY);

	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Does nothing beyond the superclass handling.
		super.onActivityResult(requestCode, resultCode, data);
		
	}
}
