/*
 * Lets a star pick one tag for a product, then either returns the tag or saves it to the server.
 * Each onResume fetches the star's tags again through oservice.getServiceType, and handler copies
 * the result into list, which the adapter already wraps. A row click marks only that row in the
 * adapter's selection map, so type holds at most one tag name. Confirm returns type under
 * "arrlistt" when no "proid" extra was given; otherwise it sends the tag to AddEditStarProduct and
 * returns the same extra only after the server reports success.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.OrderSelectTypeEntity;
import com.dornevo.vivistar.model.entity.OrderStarProductEntity;
import com.dornevo.vivistar.view.adapter.OrderTagSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * The Class OrderTagActivity. Description:自学配置艺人点击某一个产品所属标签
 * 
 */
public class OrderTagActivity extends BaseVActivity implements View.OnClickListener {

	private TextView mTagTitle;// ActionBar的标题

	private TextView mTagAdd;// 自学配置的添加按钮


	private ListView listView;// 标签列表
	private OrderTagSelectAdapter tagAdapter;// 标签适配器

	/**
	 * tagAdapter wraps this list from initView on, and handler refills the same instance so the
	 * adapter sees the new data.
	 */
	private ArrayList<OrderSelectTypeEntity> list = new ArrayList<OrderSelectTypeEntity>();

	String starId;
	String proid;

	private int i = 1;

	private String typeSub = "";

	private ArrayList<String> type = new ArrayList<String>();

	/**
	 * The launching intent; after a successful upload it is reused as the result, so the caller
	 * gets back its own extras plus "arrlistt".
	 */
	Intent intent;

	/**
	 * Set once the user has been sent to CategoryTagsActivity; a second empty fetch then closes
	 * this screen instead of redirecting again.
	 */
	private boolean isSelectType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_tag);
		intent = getIntent();
		starId = intent.getStringExtra("starId");
		proid = intent.getStringExtra("proid");
		Log.i("OrderTagActivity", "proid+++" + proid);
		initView();

	}

	private void initView() {
		mTagTitle = (TextView) findViewById(R.id.tv_actionbar_title);
		mTagTitle.setText(R.string.order_tag);
		mTagAdd = (TextView) findViewById(R.id.tv_actionbar_editData);
		mTagAdd.setVisibility(View.VISIBLE);
		mTagAdd.setText("确定");
		mTagAdd.setOnClickListener(this);
		// 自学配置标签页面的listview
		listView = (ListView) findViewById(R.id.order_tag_listview);
		tagAdapter = new OrderTagSelectAdapter(OrderTagActivity.this, list);
		utils.setBottomAdapter(listView, tagAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectCheckbox(view, position);
			}
		});

	}

	private void selectCheckbox(View view, int position) {
		OrderTagSelectAdapter.ViewHolder holder = (OrderTagSelectAdapter.ViewHolder) view
				.getTag();
		holder.checkBox.toggle();

		// Works like radio buttons: every other position in the selection map is set to false, and
		// only the clicked one keeps the checkbox's new state.
		for (int i = 0; i < tagAdapter.getIsSelected().size(); i++) {

			if (i == position) {
				tagAdapter.getIsSelected().put(position,
						holder.checkBox.isChecked());
			} else {
				tagAdapter.getIsSelected().put(i, false);
			}
		}
		// Clearing before adding keeps at most one name in type; unchecking the selected row
		// leaves it empty.
		if (holder.checkBox.isChecked()) {
			type.clear();
			type.add(list.get(position).getTagName());
			Log.i("++++++++++++++++", "add" + type);
		} else {
			type.remove(list.get(position).getTagName());
			Log.i("++++++++++++++++", "remove" + type);
		}
		// Redraws the rows so the checkboxes cleared in the loop above show as unchecked.
		tagAdapter.notifyDataSetChanged();
	}

	/**
	 * Description : 上传产品
	 * 
	 * AddEditStarProduct
	 * 
	 * @param ap
	 */
	private void addProudct(OrderStarProductEntity ap) {
		oservice.AddEditStarProduct(ap,
				new OrderServiceImpl.OrderServiceImplBooleanListenser() {

					@Override
					public void setOrderServiceImplBooleanListenser(
							Boolean result, String stRerror,
							String Exceptionerror) {
						if (result) {
							Log.i("上传产品", result + "");
							utils.mytoast(OrderTagActivity.this, "修改成功");
							// The result is attached to the launching intent and returned with
							// RESULT_OK (-1).
							intent.putStringArrayListExtra("arrlistt", type);
							setResult(-1, intent);
							finish();
						} else {
							if (stRerror != null) {// 有返回值失败
								utils.mytoast(OrderTagActivity.this, stRerror);
							} else if (Exceptionerror != null) {// 网络异常
								utils.mytoast(OrderTagActivity.this,
										"哎呀，网络不给力，请稍后再试");
							}
						}

					}
				});

	}

	// 初始化数据
	private void initData() {
		i = 1;
		loadData(0);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("unchecked")
			ArrayList<OrderSelectTypeEntity> result = (ArrayList<OrderSelectTypeEntity>) msg.obj;
			switch (msg.what) {
			case 0:
				list.clear();
				list.addAll(result);
				Log.i("strs++++++", "djaflj!!!!!!" + String.valueOf(list));

				tagAdapter.initData();
				tagAdapter.notifyDataSetChanged();

				break;
			default:
				break;
			}
		};
	};

	private void loadData(final int what) {
		oservice.getServiceType(starId,new OrderServiceImpl.OrderServiceImplListListenser() {

			@Override
			public void setOrderServiceImplListListenser(Object result,
					String stRerror, String Exceptionerror) {
				// obtainMessage targets handler, so the list is applied on the main thread that
				// created it, not on the thread running the callback.
				Message msg = handler.obtainMessage();
				msg.what = what;
				List<OrderSelectTypeEntity> li = null;
				if (result != null) {

					li = (ArrayList<OrderSelectTypeEntity>) result;
					// 没有标签时跳转到标签设置界面，返回后仍没有标签则关闭
					if (li.size() == 0) {
						// A second empty result, after coming back from tag setup with still no
						// tags, closes the screen without posting to handler.
						if (isSelectType) {
							finish();
							return;
						}
						utils.mytoast(OrderTagActivity.this,"您还没有设置标签,请先设置标签");
							Intent intent = new Intent(
									OrderTagActivity.this,
									CategoryTagsActivity.class);
							intent.putExtra("starId", starId);
							startActivity(intent);
							isSelectType = true;

					}
				} else {

					// On failure an empty list is posted, so the handler clears any tags shown
					// earlier.
					if (stRerror != null) {// 有返回值失败
						li = new ArrayList<OrderSelectTypeEntity>();
						utils.mytoast(OrderTagActivity.this, stRerror);
					} else if (Exceptionerror != null) {// 网络异常
						li = new ArrayList<OrderSelectTypeEntity>();
						utils.mytoast(OrderTagActivity.this, "哎呀，网络不给力，请稍后再试");
					}

				}
				msg.obj = li;
				handler.sendMessage(msg);
			}
		});
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate also refreshes the tags after returning from
		// CategoryTagsActivity.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		list.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_actionbar_editData:
			if (type.size() != 0) {
				// Without a product id the tag is only returned to the caller, and nothing is
				// uploaded.
				if (proid == null) {
					Intent intent = new Intent();
					intent.putStringArrayListExtra("arrlistt", type);
					setResult(-1, intent);
					finish();
				} else {
					OrderStarProductEntity ap = new OrderStarProductEntity();
					ap.setProId(proid);
					// Reset so that repeated confirms do not pile up. Each name gets a leading
					// comma, so ["A","B"] gives ",A,B", and substring(1) drops the first comma to
					// leave "A,B".
					typeSub = "";
					for (int i = 0; i < type.size(); i++) {
						typeSub = typeSub + "," + type.get(i);
					}
					String str = typeSub
							.substring(1, typeSub.length());
					ap.setServertype(str);
					// finish runs only in the upload callback, so the screen stays open when the
					// save fails.
					addProudct(ap);
				}
			} else {
				utils.mytoast(this, "您还没有选择服务类型");
			}

			break;
		default:
			break;
		}
	}
}
