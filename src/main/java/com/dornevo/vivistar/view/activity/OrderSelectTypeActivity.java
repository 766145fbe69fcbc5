/*
 * Shows the comma-separated service types passed in the "serviceType" extra as a checkable list
 * and returns the ones the user ticks. onCreate splits the extra into result and posts it through
 * handler, which copies it into list and builds the adapter on a later pass of the main looper.
 * Each row click flips that row's checkbox, stores the new state by position through
 * OrderSelectTypeAdapter.getIsSelected(), and adds or removes the row's name in type. Confirm
 * returns type under "arrlist" with RESULT_OK (-1), and back returns RESULT_CANCELED (0).
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.view.adapter.OrderSelectTypeAdapter;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * The Class OrderSelectTypeActivity.
 * 
 * Description: 艺人服务分类选择界面
 * 
 */
public class OrderSelectTypeActivity extends BaseVActivity implements View.OnClickListener{
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mSelectTypeTitle;
	@ViewInject(id = R.id.iv_actionbar_back, click = "onClick")
	private ImageView mBack;
	@ViewInject(id = R.id.tv_actionbar_editData, click = "onClick")
	private TextView mSelectConfirm;
	

	@ViewInject(id = R.id.select_type_listview)
	private ListView mListView;
	
	// 存储服务类型
	private ArrayList<String> list;
	private OrderSelectTypeAdapter mSelectAdapter;
	private String serviceType;
	
	// 所有艺人服务分类
	ArrayList<String> result = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_select_type);
		
		// A value of "a,b" becomes two rows; an empty string still gives one empty row, because
		// split returns [""].
		serviceType = getIntent().getStringExtra("serviceType");
		Log.i("~~~~~~~~~~~~~~", "~~~~~~" + serviceType);
		initView();
		lvListener();
		
	}

	private void initView() {		
		mSelectTypeTitle.setText(R.string.order_product_service_type);
		mSelectConfirm.setVisibility(View.VISIBLE);
		mSelectConfirm.setText(R.string.ok);
		list = new ArrayList<String>();
		
		// 初始化数据
		initData();
	
	}
	private void initData() {
			String[] strs = serviceType.split(",");
			for (String str:strs) {
				result.add(str);
				Log.i("strs++++++", str+"djaflj" + result);
		}
		// Because the message is posted rather than handled directly, the adapter is attached
		// after onCreate, and so after lvListener, has finished.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = result;
		Log.i("strs++++++", "djaflj++result" + result);
		handler.sendMessage(msg);
	}
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("unchecked")
			ArrayList<String> result = (ArrayList<String>) msg.obj;
			switch (msg.what) {
			case 0:
				// Clearing first stops a repeated message from appending a second copy of the
				// types.
				list.clear();
				list.addAll(result);
				Log.i("strs++++++", "djaflj!!!!!!" + String.valueOf(list));

				mSelectAdapter = new OrderSelectTypeAdapter(
						OrderSelectTypeActivity.this, list);
				mListView.setAdapter(mSelectAdapter);
				mSelectAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
	
	
	// 存放用户选中的类型
	private ArrayList<String> type = new ArrayList<String>();
	
	//设置listview的点击事件
	private void lvListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrderSelectTypeAdapter.ViewHolder holder = (OrderSelectTypeAdapter.ViewHolder) view
						.getTag();
				holder.checkBox.toggle();
					OrderSelectTypeAdapter.getIsSelected().put(position,holder.checkBox.isChecked());
					
					// type keeps names in click order; if two rows share a name, unchecking
					// removes the first equal entry, which may not belong to this row.
					if (holder.checkBox.isChecked()) {
						type.add(list.get(position));
						Log.i("~~~~~~~~~~~~~~","list" + list.get(position));
						Log.i("++++++++++++++++","type" + String.valueOf(type));
					} else {
						type.remove(list.get(position));
						Log.i("~~~~~~~~~~~~~~","remove" + list.get(position));
						Log.i("++++++++++++++++","remove" + String.valueOf(type));
					}
			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_actionbar_back:
			// 0 is RESULT_CANCELED, so the caller gets no data back.
			setResult(0);
			finish();
			break;		
		case R.id.tv_actionbar_editData:
			// An empty selection keeps the screen open and shows a toast instead of returning an
			// empty list.
			if (type.size() != 0) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("arrlist", type);
				setResult(-1, intent);
				finish();
			} else {
				utils.mytoast(this,"您还没有选择服务类型");
			}
			break;
		default:
			break;
		}
	}

}
