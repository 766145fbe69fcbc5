/*
 * Lists BondEntity records for the current user, reusing the coupon layout and MyCouponAdapter.
 * Each load calls usevice.getMarginManagement with DemoApplication.userEntity's id. The callback
 * turns the reply into a list, empty on error, and sends it to handler with what set to 0 for a
 * refresh or 1 for load-more. The handler updates the list shared with the adapter and then calls
 * notifyDataSetChanged.
 */
package com.dornevo.vivistar.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.BondEntity;
import com.dornevo.vivistar.view.adapter.MyCouponAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.easemob.chatuidemo.DemoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：保证金管理
 * 
 */
public class MarginManagementActivity extends BaseVActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener,
		View.OnClickListener {
	private TextView mCouponTitle;
	private AutoListView autolistview;
	private MyCouponAdapter couponAdapter;
	/**
	 * Backing list owned by this activity and passed by reference to couponAdapter; changes to it
	 * must be followed by notifyDataSetChanged.
	 */
	private ArrayList<BondEntity> list = new ArrayList<BondEntity>();
	private ImageView mCouponUseInstructions;// 使用说明

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_my_coupon);
		initView();
		initData();
	}

	private void initView() {
		mCouponTitle = (TextView) findViewById(R.id.tv_actionbar_title);
		mCouponTitle.setText("\u62c5\u4fdd\u91d1\u7ba1\u7406");
		mCouponUseInstructions = (ImageView) findViewById(R.id.tv_actionbar_iv);
		mCouponUseInstructions.setVisibility(View.VISIBLE);
		mCouponUseInstructions.setImageResource(R.drawable.shuoming);
		autolistview = (AutoListView) findViewById(R.id.me_my_coupon_autolitsview);
		couponAdapter = new MyCouponAdapter(this, list, 2);
		autolistview.setAdapter(couponAdapter);
		utils.setBottomAdapter(autolistview, couponAdapter);
		autolistview.setOnRefreshListener(this);
		autolistview.setOnLoadListener(this);
		mCouponUseInstructions.setOnClickListener(this);
	}

	private void initData() {
		loadData(0);
	}

	/**
	 * Page counter passed to setResultSize; onRefresh sets it back to 1, and nothing here
	 * increments it.
	 */
	private int i = 1;

	// what: 0 刷新，1 加载更多
	private void loadData(final int what) {
		usevice.getMarginManagement(DemoApplication.userEntity.getUserId(),
				new UserSeviceImpl.UserSeviceImplBackValueListenser<List<BondEntity>>() {

					@Override
					public void setUserSeviceImplListenser(
							List<BondEntity> backValue, String stRerror,
							String Exceptionerror) {
						// The result is posted through handler rather than applied here, so the
						// list is changed in handleMessage.
						Message msg = handler.obtainMessage();
						msg.what = what;
						List<BondEntity> reList = null;
						if (backValue != null) {
							reList = backValue;
						} else if (stRerror != null) {
							// A server error yields an empty list with no toast. A thrown error
							// also yields an empty list but shows a fixed network message.
							reList = new ArrayList<BondEntity>();
						} else if (Exceptionerror != null) {
							reList = new ArrayList<BondEntity>();
							utils.mytoast(MarginManagementActivity.this,
									"\u54ce\u5440\uff0c\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						}

						msg.obj = reList;
						handler.sendMessage(msg);
					}
				});
	}

	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ArrayList<BondEntity> result = (ArrayList<BondEntity>) msg.obj;
			switch (msg.what) {
			case 0:
				autolistview.onRefreshComplete();
				// A refresh always replaces the list. For example, 3 shown and 5 returned leaves
				// 5, and 0 returned leaves an empty list.
				list.clear();
				list.addAll(result);
				break;

			case 1:
				autolistview.onLoadComplete();
				// The request is not paged and returns the whole list, so it replaces the entries.
				if (!result.isEmpty()) {
					list.clear();
				}
				list.addAll(result);
				break;
			}

			// Reports the count just received together with i, which the list view uses to decide
			// its footer and load-more state.
			autolistview.setResultSize(result.size(), i);
			couponAdapter.notifyDataSetChanged();
		};
	};

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		i = 1;
		loadData(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the list shared with the adapter when the activity is destroyed.
		list.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_actionbar_iv:
			showDialogImg();
			break;
		default:
			break;
		}
	}

	/**
	 * 帮助说明对话框
	 */
	private void showDialogImg() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("\u5e2e\u52a9\u8bf4\u660e");
		dialog.setMessage("\u5982\u679c\u60a8\u5bf9\u62c5\u4fdd\u91d1\u5185\u5bb9\u6709\u95ee\u9898\uff0c\u6216\u8005\u60f3\u6dfb\u52a0\u62c5\u4fdd\u91d1\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d555-0100");
		// The dialog cannot be cancelled with Back or by tapping outside, so only the positive
		// button closes it.
		dialog.setCancelable(false);
		dialog.setPositiveButton("\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
