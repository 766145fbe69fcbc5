/*
 * Lists the agent's stars page by page in an AutoListView, filtered by a status picked from four
 * tabs. Each request goes through oservice.getAgentStars, and its callback posts the page to the
 * handler. The handler replaces the list on a refresh (what 0) or appends to it on a load-more
 * (what 1). The page counter i and the status filter are shared by all requests, and a reply is
 * dropped if either changed after it was sent. A tap on a status "3" star opens its detail screen,
 * a long press on a status "4" star offers deletion, and any return from a child screen reloads
 * the full list.
 */
package com.dornevo.vivistar.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.view.adapter.StarMenageAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.easemob.chatuidemo.DemoApplication;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class StarManagementActivity extends BaseVActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener, View.OnClickListener {
	/** 标题 **/
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView tv_actionbar_title;
	@ViewInject(id = R.id.tv_actionbar_iv, click = "onClick")
	private ImageView mProductManageAdd;
	@ViewInject(id = R.id.order_star_manage_autolistview)
	private AutoListView autoListView;
	@ViewInject(id = R.id.order_productmanage_allproduct_tv, click = "onClick")
	private TextView mAllProduct;
	@ViewInject(id = R.id.order_productmanage_allproduct_v)
	private View mAllProduct_v;
	@ViewInject(id = R.id.order_productmanage_notonshelves_tv, click = "onClick")
	private TextView mNotOnShelves;
	@ViewInject(id = R.id.order_productmanage_notonshelves_v)
	private View mNotOnShelves_v;
	@ViewInject(id = R.id.order_productmanage_alreadyshelves_tv, click = "onClick")
	private TextView mAlreadyShelves;
	@ViewInject(id = R.id.order_productmanage_alreadyshelves_v)
	private View mAlreadyShelves_v;
	@ViewInject(id = R.id.order_productmanage_inthereview_tv, click = "onClick")
	private TextView mInTheReview;
	@ViewInject(id = R.id.order_productmanage_inthereview_v)
	private View mInTheReview_v;
	private ArrayList<NewHotStarListEntity> list = new ArrayList<NewHotStarListEntity>();
	private StarMenageAdapter mAdapter;
	/**
	 * Next page to request, starting at 1. It advances only when a full page of 20 arrives.
	 */
	private int i=1;
	/**
	 * Adapter index of the star last opened for details. It is restored as the list selection when
	 * this screen comes back.
	 */
	private int mPostion;
	/**
	 * Status filter sent with each request: null for all stars, otherwise one of the codes set in
	 * onClick.
	 */
	private String status;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message must carry a list. On a server or network error the callback sends an
			// empty one, so result.size() below still works.
			ArrayList<NewHotStarListEntity> result = (ArrayList<NewHotStarListEntity>) msg.obj;
			switch (msg.what) {
			case 0:
				autoListView.onRefreshComplete();
				list.clear();
				list.addAll(result);
				break;
			case 1:
				autoListView.onLoadComplete();
				list.addAll(result);
				break;
			}
			// Runs for both kinds of message: the list is told the size of the newest page and the
			// current counter, then the adapter redraws.
			autoListView.setResultSize(result.size(), i);
			utils.setBottomAdapter(autoListView, mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_management);
		tv_actionbar_title.setText("明星管理");
		mAllProduct_v.setVisibility(View.VISIBLE);
		mProductManageAdd.setVisibility(View.VISIBLE);
		mProductManageAdd.setImageResource(R.drawable.pro_activity_add);
		// The adapter is given this same list object, so the handler's clear and addAll show up
		// after notifyDataSetChanged.
		mAdapter = new StarMenageAdapter(StarManagementActivity.this, list,
				autoListView, options);
		utils.setBottomAdapter(autoListView, mAdapter);
		autoLisViewListener();
		autoListView.setOnRefreshListener(this);
		autoListView.setOnLoadListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		/** 添加明星 **/
		case R.id.tv_actionbar_iv:
			intent = new Intent(this, AddStarActivity.class);
			startActivityForResult(intent, 0);
			break;
		/** 全部 **/
		case R.id.order_productmanage_allproduct_tv:
			// Each tab sets the filter, reloads from page 1 and moves the underline to itself.
			status=null;
			initData();
			mAllProduct_v.setVisibility(View.VISIBLE);
			mNotOnShelves_v.setVisibility(View.INVISIBLE);
			mAlreadyShelves_v.setVisibility(View.INVISIBLE);
			mInTheReview_v.setVisibility(View.INVISIBLE);
			break;
		/** 未上架 **/
		case R.id.order_productmanage_notonshelves_tv:
			status="3";
			initData();
			mAllProduct_v.setVisibility(View.INVISIBLE);
			mNotOnShelves_v.setVisibility(View.VISIBLE);
			mAlreadyShelves_v.setVisibility(View.INVISIBLE);
			mInTheReview_v.setVisibility(View.INVISIBLE);
			break;
		/** 已上架 **/
		case R.id.order_productmanage_alreadyshelves_tv:
			status="4";
			initData();
			mAllProduct_v.setVisibility(View.INVISIBLE);
			mNotOnShelves_v.setVisibility(View.INVISIBLE);
			mAlreadyShelves_v.setVisibility(View.VISIBLE);
			mInTheReview_v.setVisibility(View.INVISIBLE);
			break;
		/** 审核中 **/
		case R.id.order_productmanage_inthereview_tv:
			status="1";
			initData();
			mAllProduct_v.setVisibility(View.INVISIBLE);
			mNotOnShelves_v.setVisibility(View.INVISIBLE);
			mAlreadyShelves_v.setVisibility(View.INVISIBLE);
			mInTheReview_v.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (list != null) {
			list.clear();
		}
	}

	private void initData() {
		i=1;
		loadData(0);
	}

	/** 获取明星列表 **/
	private void loadData(final int what) {
		// Snapshot of the page and filter this request is for. The callback compares them with the
		// live fields to spot stale replies. For example, switching from the all tab to status "4"
		// while page 1 of all is loading changes status, so that reply is discarded.
		final int page = i;
		final String pageStatus = status;
		oservice.getAgentStars(DemoApplication.userEntity.getUserId(), String.valueOf(i),
				status,
				new OrderServiceImpl.OrderServiceImplListListenser<List<NewHotStarListEntity>>() {

					@Override
					public void setOrderServiceImplListListenser(
							List<NewHotStarListEntity> object, String stRerror,
							String Exceptionerror) {
						// A response for a page or filter that is no longer current is ignored.
						if (page != i || (pageStatus == null ? status != null : !pageStatus.equals(status))) {
							autoListView.onLoadComplete();
							return;
						}
						List<NewHotStarListEntity> result = null;
						// With a null object argument, removeMessages drops every pending message
						// with this what, so only the newest reply of each kind is handled.
						handler.removeMessages(what, result);
						Message msg = handler.obtainMessage();
						msg.what = what;
						if (object != null) {
							result = object;
							msg.obj = result;
							// A page of exactly 20 counts as possibly having more, so the counter
							// moves on. Pages of 20, 20 and 7 leave i at 3, and the next load-more
							// asks for page 3 again.
							if(result.size()==20){
								i++;
							}
						} else if (stRerror != null) {
							// An error still sends a message with an empty list, so the refresh or
							// load state of the list view is completed.
							result = new ArrayList<NewHotStarListEntity>();
							utils.mytoast(StarManagementActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							result = new ArrayList<NewHotStarListEntity>();
							utils.mytoast(StarManagementActivity.this,
									"哎呀，网络不给力，请稍后再试");
						}
						msg.obj = result;
						handler.sendMessage(msg);
					}
				});

	}

	@Override
	public void onLoad() {
		// Load-more appends the page named by the current counter and does not reset it.
		int what = 1;
		loadData(what);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1 and keeps the current status filter.
		i=1;
		loadData(0);
	}

	// listView的item点击事件
	private void autoLisViewListener() {
		autoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				Intent intent;
				// Row positions are one ahead of list indices: position p names entry p - 1, so
				// only 1 to list.size() are entries.
				if (position > 0 && position < list.size() + 1) {
					// 只有未上架的才能进入Detail
					if(mAdapter.getItem(position - 1).getStatus().equals("3")){
						// Remembered so the list scrolls back to this row when the detail screen
						// returns.
						mPostion = position-1;
						intent = new Intent(StarManagementActivity.this,
								StarManagementDetailActivity.class);
						// The whole entity is passed as a Serializable extra under the key the
						// detail screen reads.
						intent.putExtra("NewHotStarListEntity",
								mAdapter.getItem(position - 1));
						startActivityForResult(intent, 0);
					}
				}
				Log.i("你点击了第 ", position + "行");
			}
		});
		autoListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (position > 0 && position < list.size() + 1) {
					// 只有已上架的才能删除
					if(mAdapter.getItem(position - 1).getStatus().equals("4")){
						AlertDialog.Builder builder = new AlertDialog.Builder(
								StarManagementActivity.this);
						builder.setMessage("确定要删除该明星吗？")
								.setPositiveButton("是", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Log.i("===", "删除成功！");
										// Deletion needs both the star id and vid. The list
										// reloads from page 1 only when the server reports
										// success.
										agentDelStars(mAdapter.getItem(position - 1).getStarId(), mAdapter.getItem(position - 1).getVid());
									}
								})
								.setNegativeButton("否", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Log.i("===", "取消删除！");
									}
								});
						AlertDialog ad = builder.create();
						ad.show();
					}
				}
				// Returning true consumes the long press, so no item click fires for the same
				// touch.
				return true;
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a child screen, whatever its result code, resets to the all tab and
		// reloads page 1.
		status=null;
		initData();
		mAllProduct_v.setVisibility(View.VISIBLE);
		mNotOnShelves_v.setVisibility(View.INVISIBLE);
		mAlreadyShelves_v.setVisibility(View.INVISIBLE);
		mInTheReview_v.setVisibility(View.INVISIBLE);
		autoListView.setSelection(mPostion);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with XGPushManager.onActivityStoped in onPause. A non-null result describes the
		// push notification that opened this screen, and it is only logged.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			Log.i("xxxxxxxxxxxxxxxxxx", click.getActionType() + "/"
					+ click.getActivityName() + "/"
					+ click.getCustomContent() + "/"
					+ click.getContent() + "/" + click.getMsgId() + "/"
					+ click.getNotificationActionType());
		}
		// Reloads on every resume, including the first start, so the list is fetched afresh each
		// time the screen comes to the front.
		initData();
		autoListView.setSelection(mPostion);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
	}

	/**
	 * 删除明星
	 * 
	 * @param starId
	 * @param vid
	 */
	private void agentDelStars(String starId,String vid) {
		oservice.agentDelStars(DemoApplication.userEntity.getUserId(), starId, vid,
				new OrderServiceImpl.OrderServiceImplListListenser<Boolean>() {

					@Override
					public void setOrderServiceImplListListenser(
							Boolean object, String stRerror,
							String Exceptionerror) {
						// object is a Boolean, so it is checked for null before unboxing.
						if (object != null && object) {
							utils.mytoast(StarManagementActivity.this, "删除成功");
							initData();
						} else if (stRerror != null) {
							utils.mytoast(StarManagementActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(StarManagementActivity.this,
									"哎呀，网络不给力，请稍后再试");
						}
					}
				});

	}

}
