/*
 * Lets the user pick a city and returns its name as "cityName" with RESULT_OK. Six buttons return
 * fixed city names. The full list comes from usevice.UserSelectCity into mData and is shown in the
 * ListView. Each edit of the search box posts eChanged. eChanged rebuilds mListText from the names
 * in mData that contain the trimmed text, or shows mData again when the text is empty. The item
 * click handler reads from whichever of the two lists is on screen, so both lists must stay in
 * step with the adapter.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserSelectCityEntity;
import com.dornevo.vivistar.view.adapter.UserSelectCityAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class FirstPageCityActivity extends BaseVActivity {
	
	@ViewInject(id=R.id.tv_actionbar_title)
	private TextView mCityTitle;
	@ViewInject(click="onClick",id=R.id.city_peijing)
	private Button mPeiJing;
	@ViewInject(click="onClick",id=R.id.city_shanghai)
	private Button mShangHai;
	@ViewInject(click="onClick",id=R.id.city_guangzhou)
	private Button mGuangZhou;
	@ViewInject(click="onClick",id=R.id.city_shenzhen)
	private Button mShenZhen;
	@ViewInject(click="onClick",id=R.id.city_chengdu)
	private Button mChengDu;
	@ViewInject(click="onClick",id=R.id.city_hangzhou)
	private Button mHangZhou;
	@ViewInject(id=R.id.city_name)
	private EditText eSearch;
	@ViewInject(id=R.id.city_listview)
	private ListView mListView;
	
	/**
	 * Holds the full city list; the getData callback appends to it after the adapter is already
	 * built.
	 */
	private ArrayList<UserSelectCityEntity> mData = new ArrayList<UserSelectCityEntity>();
	/**
	 * Holds the search matches. It is cleared on every text change, and being empty means the
	 * unfiltered list is showing.
	 */
	private ArrayList<UserSelectCityEntity> mListText = new ArrayList<UserSelectCityEntity>();
	/**
	 * Created on the UI thread, so filtering is posted to run after the current text-change
	 * callback returns.
	 */
	Handler myHandler = new Handler();
	private UserSelectCityAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_page_city);
		mCityTitle.setText("城市");
		//加载城市列表
		set_mListView_adapter();
		//Edit监听加载ListView
		set_eSearch_TextChanged();
		//ListView点击监听
		listViewListener();
	}
	
	private void listViewListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 搜索时列表显示的是过滤后的数据
				UserSelectCityEntity city = mListText.isEmpty() ? mData.get(position) : mListText.get(position);
				Intent intent = new Intent();
				intent.putExtra("cityName", city.getAddrName());
				Log.i("cityName", city.getAddrName());
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		
	}

	/**
	 * Each of the six buttons bound to this method maps to one fixed city name, and the name is
	 * returned the same way as a list pick.
	 */
	public void onClick(View v) {
		Intent intent =new Intent();
		String city = null;
		switch(v.getId()){
			case R.id.city_peijing:
				city = "北京";
				break;
			case R.id.city_shanghai:
				city = "上海";
				break;
			case R.id.city_guangzhou:
				city = "广州";
				break;
			case R.id.city_shenzhen:
				city = "深圳";
				break;
			case R.id.city_chengdu:
				city = "成都";
				break;
			case R.id.city_hangzhou:
				city = "杭州";
				break;
		}
		intent.putExtra("cityName",city);
		setResult(RESULT_OK,intent);
		finish();
	}
	/** 
	 * @Description: 加载城市数据并设置ListView的adapter
	 */ 
	private void set_mListView_adapter() {
		// The adapter is created over mData itself, so when the server result arrives, the addAll
		// and notifyDataSetChanged in the callback refresh this list.
		getData();
		mAdapter = new UserSelectCityAdapter(this, mData);
		mListView.setAdapter(mAdapter);
	}
	/**
	 * @Description: Edit监听加载ListView
	 */
	private void set_eSearch_TextChanged() {
		//设置EDIT过滤，不可用表情
		eSearch.setFilters(new InputFilter[]{utils.biaoqing()}); 
		eSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				myHandler.post(eChanged);
			}
		});
	}
	Runnable eChanged =new Runnable() {
		@Override
		public void run() {
			// The list is rebuilt from the current text on every run, so deleting characters
			// widens the result again.
			String data=eSearch.getText().toString().trim();
			mListText.clear();//清空
			if(!data.equals("")){
				//加载搜索框所搜索的数据
				getmDataSub(mData,data);
			}else{
				/** 不搜索时显示原始ListView **/
				mAdapter=new UserSelectCityAdapter(FirstPageCityActivity.this, mData);
				mListView.setAdapter(mAdapter);
			}
		}
	};

	
	/**  	 
	 * @Description: 比较搜索框中的是否包含ListView中存有的数据,包含显示,不包含不显示
	 */ 
	protected void getmDataSub(ArrayList<UserSelectCityEntity> mData2, String data) {
		// contains is an exact, case-sensitive substring test on getAddrName. If nothing matches,
		// the list shows empty.
		int length = mData2.size();
		for (int i = 0; i < length; i++) {
			if (mData2.get(i).getAddrName().contains(data) ) {
				Log.i("data+++++++", data);
				mListText.add(mData2.get(i));
				Log.i("mListText", mListText.size() + mData2.get(i).getAddrName());
			}
		}
			// A new adapter is attached on each search over the freshly filled mListText, so no
			// notifyDataSetChanged is needed.
			mAdapter = new UserSelectCityAdapter(FirstPageCityActivity.this, mListText);
			mListView.setAdapter(mAdapter);
	
	}
	
	private void getData(){
		usevice.UserSelectCity(new UserSeviceImpl.UserSeviceImplBackValueListenser<List<UserSelectCityEntity>>() {
			@Override
			public void setUserSeviceImplListenser(
					List<UserSelectCityEntity> backValue, String stRerror,
					String Exceptionerror) {
				// A non-null list is appended as-is. Otherwise the server message is tried before
				// the generic network toast.
				if (backValue != null) {
					mData.addAll(backValue);
					mAdapter.notifyDataSetChanged();
				} else if (stRerror != null) {
					utils.mytoast(FirstPageCityActivity.this, stRerror);
				} else if (Exceptionerror != null) {
					utils.mytoast(FirstPageCityActivity.this,"哎呀，网络不给力，请稍后再试");

				}
				
			}

		});
	}
}
