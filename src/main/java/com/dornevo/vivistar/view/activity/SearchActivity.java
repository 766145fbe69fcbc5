/*
 * Lets the user type a search term or pick one from two grids, recent searches kept in a local
 * FinalDb table and hot labels fetched from the product service, and opens SearchDetailsActivity
 * with that term. onResume rebuilds the recent grid from the database and requests the hot labels.
 * The service callback passes the label list to the handler, which refills hotList and notifies
 * its adapter. Typed searches are saved before launching, while grid picks are saved in
 * onActivityResult, so tagg must keep the last chosen term between these calls.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.DbSearchEntity;
import com.dornevo.vivistar.model.entity.HotSearchLabelsEntity;
import com.dornevo.vivistar.util.DataBase;
import com.dornevo.vivistar.view.adapter.HotSearchGridAdapter;
import com.dornevo.vivistar.view.adapter.MySearchGridAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * @function mySearch
 *
 */
public class SearchActivity extends BaseVActivity implements
		View.OnClickListener {

	private Context context;
	private FinalDb db;
	/**
	 * Full table contents from the last dbGetdate. saveDB scans this list for duplicates, so it
	 * has to be loaded before a search is saved.
	 */
	private List<DbSearchEntity> all;
	/**
	 * Holds at most ten of the newest entries, newest first. The same list object is handed to
	 * each new MySearchGridAdapter.
	 */
	private List<DbSearchEntity> dataList = new ArrayList<DbSearchEntity>();
	private MySearchGridAdapter gAdapter;
	private List<HotSearchLabelsEntity> hotList = new ArrayList<HotSearchLabelsEntity>();

	private HotSearchGridAdapter hotAdapter;
	/**
	 * Last searched term, set by the confirm button or a grid tap and read again by saveDB,
	 * including from onActivityResult.
	 */
	private String tagg;
	/**
	 * One Intent is reused for every launch. Each launch rewrites the same three extras, so no
	 * stale value is carried over.
	 */
	private Intent intent = new Intent();
	/**
	 * Read once in onCreate from the "city" preferences, with a fixed default when none is stored,
	 * and forwarded with every search.
	 */
	private String cityName;

	@ViewInject(id = R.id.et_search)
	private EditText et_search;

	@ViewInject(id = R.id.iv_actionbar_back)
	private ImageView iv_actionbar_back;

	@ViewInject(id = R.id.gridView2)
	private GridView gridView2;

	@ViewInject(id = R.id.gridView)
	private GridView gridView;
	@ViewInject(id = R.id.textView_empty)
	private TextView textView_empty;

	@ViewInject(id = R.id.img_delete)
	private ImageView img_delete;

	@ViewInject(id = R.id.search_confirm)
	private TextView mConfirmSearch;

	/**
	 * Its click is bound through the annotation, unlike the other buttons, which onCreate wires by
	 * hand.
	 */
	@ViewInject(click = "onClick", id = R.id.delete_search)
	private TextView mDeleteSearch;
	
	@ViewInject(id = R.id.imgv_search)
	private ImageView  imgv_search;


	/**
	 * Created as a field of the activity, so it is bound to the main thread's looper and runs
	 * there. Code 0 replaces the hot labels and any other code is ignored.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings({ "unchecked" })
		public void handleMessage(Message msg) {
			List<HotSearchLabelsEntity> result = (ArrayList<HotSearchLabelsEntity>) msg.obj;
			switch (msg.what) {
			case 0:
				// Clearing and refilling in place keeps the list object the adapter holds, so
				// notifyDataSetChanged sees the new items.
				hotList.clear();
				hotList.addAll(result);
				hotAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		context = this;
		
		SharedPreferences sp = getSharedPreferences("city", 0);
		cityName = sp.getString("cityName", "全国");
		// The adapter wraps the still-empty hotList, and the handler later fills that same list.
		hotAdapter = new HotSearchGridAdapter(hotList ,context);
		gridView2.setAdapter(hotAdapter);
		et_search.setFilters(new InputFilter[] { utils.biaoqing() });
		
		
 		et_search.addTextChangedListener(new TextWatcher() {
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
				// Shows the clear icon only while the box holds text.
				if (s.length() == 0) {
					img_delete.setVisibility(View.GONE);
				} else {
					img_delete.setVisibility(View.VISIBLE);
				}
			}

		});

		iv_actionbar_back.setOnClickListener(this);
		img_delete.setOnClickListener(this);
		imgv_search.setOnClickListener(this);
		mConfirmSearch.setOnClickListener(this);

		gridviewListener();
	}

	private void dbGetdate() {
		// 初始化数据库
		db = DataBase.createDB(this);

		all = db.findAll(DbSearchEntity.class);

		// With an empty table the grid and the delete button are hidden and the empty text is
		// shown instead.
		if (all.size() == 0) {
			gridView.setVisibility(View.GONE);
			textView_empty.setVisibility(View.VISIBLE);
			mDeleteSearch.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.VISIBLE);
			textView_empty.setVisibility(View.GONE);
			mDeleteSearch.setVisibility(View.VISIBLE);
		}
		
		if (dataList.size() > 0) {
			dataList.clear();
		}

		// Walks back from the last saved row, with j counting the rows taken, so at most ten of
		// the newest go in, newest first. For example, with 15 rows i runs from 14 down to 5 while
		// j runs from 0 to 9, and then the loop breaks.
		for (int i = (all.size() - 1), j = 0; i >= 0; i--, j++) {
			if (j <= 9) {
				DbSearchEntity sEntity = all.get(i);
				DbSearchEntity grid = new DbSearchEntity();
				// Trimmed copies are shown, not the stored entities themselves.
				grid.setSearchContent(sEntity.getSearchContent().trim());
				dataList.add(grid);
			} else {
				break;
			}
		}

		gAdapter = new MySearchGridAdapter(dataList ,context);
		gridView.setAdapter(gAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_actionbar_back:
			finish();
			break;
		case R.id.img_delete:
			et_search.setText("");
			break;
		case R.id.imgv_search:
		case R.id.search_confirm:
			// The typed text is saved before launching. saveDB skips blank text, but the search
			// still starts with it.
			tagg = et_search.getText().toString();
			saveDB(); 
			intent.setClass(this, SearchDetailsActivity.class);
			intent.putExtra("searchStar", tagg);
			intent.putExtra("flag", "2");
			intent.putExtra("cityName", cityName);
			// Started without a result request, so on return the history grid is reloaded by
			// onResume rather than by onActivityResult.
			startActivity(intent);
			break;
		case R.id.delete_search:
			// Empties the history, then reloads it so the grid hides and the empty text shows.
			db.deleteAll(DbSearchEntity.class);
			dbGetdate();
			break;
		}
	}

	/**
	 * Moves or adds the trimmed tagg at the end of the history table. A row with the same text is
	 * deleted first and a new row is then saved, so a repeated search becomes the newest. For
	 * example, history [a, b, c] with tagg " a " becomes [b, c, a]. Only the first matching row is
	 * removed.
	 */
	private void saveDB() {
		// Empty text, or text of only spaces, is not saved.
		if(!tagg.trim().equals("")){
		for(int i = 0 ; i < all.size() ; i++){
			// Compares against the trimmed term because entries are stored trimmed.
			if(tagg.trim().equals(all.get(i).getSearchContent())){
				db.deleteById(DbSearchEntity.class, all.get(i).getId());
				break;
			}
		}
		DbSearchEntity searchEntity = new DbSearchEntity();
		searchEntity.setSearchContent(tagg.trim());
		db.save(searchEntity);	
		}
	}

	private void gridviewListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tagg = gAdapter.getItem(position).getSearchContent();
				Log.i("testTagName~~~", tagg);
				intent.setClass(SearchActivity.this, SearchDetailsActivity.class);
				intent.putExtra("searchStar", tagg);
				intent.putExtra("cityName", cityName);
				intent.putExtra("flag", "2");
				// Opened for a result, with request code 1, so that onActivityResult saves the
				// tapped term.
				startActivityForResult(intent, 1);
			}
		});

		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				tagg = hotAdapter.getItem(position).getSearchtext();
				Log.i("SearchActivity", "hotTagg+" + tagg);

				intent.setClass(SearchActivity.this, SearchDetailsActivity.class);
				intent.putExtra("searchStar", tagg);
				intent.putExtra("cityName", cityName);
				intent.putExtra("flag", "2");
				// Hot labels use request code 2. onActivityResult ignores the code and saves in
				// either case.
				startActivityForResult(intent, 2);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a grid-launched search saves tagg, moving the tapped term into the
		// newest slot, and then redraws the history grid.
		saveDB();
		dbGetdate();
	}

	private void getHotSearchLabels() {
		psevice.getHotSearchLabels(
				new ProductServiceImpl.ProductServiceImplListListenser() {
					@SuppressWarnings("unchecked")
					@Override
					public void setProductServiceImplListListenser(Object object,
							String stRerror, String Exceptionerror) {
						// The callback carries a result list, a backend error text or a network
						// error. Only the first non-null one is handled.
						if (null != object) {
							List<HotSearchLabelsEntity> result = (ArrayList<HotSearchLabelsEntity>) object;
							Log.i("list", "" + result.size());
							Message msg = handler.obtainMessage();
							msg.what = 0;
							msg.obj = result;
							Log.i("strs++++++", "djaflj++result" + result);
							// The list goes through the handler so that hotList and its adapter
							// are changed on the main thread.
							handler.sendMessage(msg);
							// stRerror：表示后台返回的错误信息
						} else if (null != stRerror) {

							utils.mytoast(SearchActivity.this, stRerror);

							// Exceptionerror:表示网络错误信息
						} else if (null != Exceptionerror) {

							utils.mytoast(SearchActivity.this, "哎呀，网络不给力，请稍后再试");

						}

					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so saves made while away show up, and it fetches
		// hot labels each time.
		dbGetdate();
		getHotSearchLabels();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

}
