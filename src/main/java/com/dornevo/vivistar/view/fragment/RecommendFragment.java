/*
 * Drives a home tab that builds a looping image banner from the recommendation service, wires the
 * category tiles, search, contact and a city picker, and keeps the chosen city in shared
 * preferences. onActivityCreated calls initView to bind views and request the city list. onResume
 * and onHiddenChanged call refresh, which fetches banner data and starts one Timer. showViewpage
 * keeps every other subject, builds the indicator dots and installs RecommendBannerAdapter, which
 * shows 100 pages that wrap modulo the real count. The Timer thread and the page listener share
 * mBannerPosition, and mIsUserTouched pauses auto-scroll while a finger is on the banner.
 */
package com.dornevo.vivistar.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevo.vivistar.MainVActivity;
import com.dornevo.vivistar.R;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.ProductService;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.CategoryTagEntity;
import com.dornevo.vivistar.model.entity.CityEntity;
import com.dornevo.vivistar.model.entity.ProductRecommedImageEntity;
import com.dornevo.vivistar.model.entity.ProductmainSubjectsEntity;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.activity.CategoryTagsDetailsActivity;
import com.dornevo.vivistar.view.activity.ClassifyFindStarActivity;
import com.dornevo.vivistar.view.activity.MainTopRightDialog;
import com.dornevo.vivistar.view.activity.RecommendProductDetailsActivity;
import com.dornevo.vivistar.view.activity.SearchActivity;
import com.dornevo.vivistar.view.activity.SearchDetailsActivity;
import com.dornevo.vivistar.view.activity.Webview;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecommendFragment extends Fragment implements View.OnClickListener {

	private ViewPager mBanner;//头部看图控件
	private LinearLayout indicator1;//滚动条
	private RecommendBannerAdapter mRecommendBannerAdaper;//滚动控件图片适配器
	/**
	 * Set by showViewpage to the number of kept subjects; every page-to-image modulo divides by
	 * it.
	 */
	private int DEFAULT_BANNER_SIZE;//滚动图总图片数
	/**
	 * Written by onPageSelected on the UI thread and advanced by the timer task on the Timer
	 * thread.
	 */
	private int mBannerPosition = 0;//当前banner位置
	private ImageView[] mIndicators;//滚动控件的小圆点
	/**
	 * The pager reports this many pages so swipes can wrap; the real image is the page position
	 * modulo DEFAULT_BANNER_SIZE.
	 */
	private static final int FAKE_BANNER_SIZE = 100;//实际滚动图的大小
	private Timer mTimer;//定时器
	/**
	 * True while a finger is down or moving on the banner; the timer task skips its step while it
	 * is true.
	 */
	private boolean mIsUserTouched = false;//是否手动滚动图片
	private RelativeLayout mContactUsLl;//联系我们控件
	private ImageView mSearchIv;//搜索框控件
	private ProductService sevice;
	int width;
	private static final String TAG = "RecommendFragment";
	private TextView mSelectCity;
	private SharedPreferences pref;// 保存城市的参数
	private Utils utils;
	private Intent intent;
	private String tagNameStr;
	private PopupWindow window;
	private LinearLayout mBelle;//美女
	private LinearLayout mModel;//模特
	private LinearLayout mFindStar;//生活
	private LinearLayout mBand;//网红
	private LinearLayout mSinger;//歌手
	private LinearLayout mMore;//更多
	private LinearLayout mDancer;//舞蹈
	private ProductRecommedImageEntity recommedImageEntity;//首页推荐的对象
	protected UserSevice uservice;
	List<CategoryTagEntity> list;
	ListView listview;
	/**
	 * Mirrors the last onHiddenChanged value and defaults to false, so the first onResume
	 * refreshes.
	 */
	boolean hidden;//fragment的隐藏和显示
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sevice = Control.getinstance().getProductService();
		uservice = Control.getinstance().getUserSevice();
		utils = Utils.getInstance();
		WindowManager wm = getActivity().getWindowManager();
		// Screen width in pixels, read once here and used by initView to size the banner.
		width = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载推荐布局内容
		View view = inflater.inflate(R.layout.tab_recommend, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On restore the saved entity rebuilds the banner at once, before the network refresh from
		// onResume replaces it.
		if(savedInstanceState != null && savedInstanceState.getSerializable("recommedImageEntity") != null){
			recommedImageEntity = (ProductRecommedImageEntity) savedInstanceState.getSerializable("recommedImageEntity");
			initView();
			showViewpage(recommedImageEntity);
		}else{
			initView();
		}
	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		mBanner = (ViewPager) getView().findViewById(R.id.recommend_vpr);//滚动展示控件
		// The banner height is 3/8 of the screen width, e.g. a width of 1080 px gives a 405 px
		// tall banner.
		mBanner.setLayoutParams(new FrameLayout.LayoutParams(width, width * 3 / 8));
		indicator1 = (LinearLayout) getView().findViewById(R.id.recommend_indicator1111);
		mSearchIv = (ImageView) getView().findViewById(R.id.tab_first_page_search_star);//顶部搜索框
		mSearchIv.setOnClickListener(this);//搜索框的点击事件
		mContactUsLl = (RelativeLayout) getView().findViewById(R.id.tab_first_page_contactUs);//联系我们的控件
		mContactUsLl.setOnClickListener(this);//联系我们的点击监听事件
		
		mBelle = (LinearLayout) getView().findViewById(R.id.first_page_belle_ll);//美女栏目布局
		mBelle.setOnClickListener(this);// 美女监听的点击方法
		mModel = (LinearLayout) getView().findViewById(R.id.first_page_model_ll);//模特栏目布局
		mModel.setOnClickListener(this);// 模特监听的点击方法
		mFindStar = (LinearLayout) getView().findViewById(R.id.first_page_findStar_ll);//生活栏目布局
		mFindStar.setOnClickListener(this);// 找星的点击方法
		mBand = (LinearLayout) getView().findViewById(R.id.first_page_band_ll);//网红栏目布局
		mBand.setOnClickListener(this);// 乐队监听的点击方法
		mSinger = (LinearLayout) getView().findViewById(R.id.first_page_singer_ll);//歌手栏目布局
		mSinger.setOnClickListener(this);// 星光歌手监听的点击方法
		mMore = (LinearLayout) getView().findViewById(R.id.first_page_more_ll);//更多栏目布局
		mMore.setOnClickListener(this);// 更多监听的点击方法
		mDancer = (LinearLayout) getView().findViewById(R.id.first_page_dancer_ll);//舞蹈栏目布局
		mDancer.setOnClickListener(this);// 舞蹈监听
		mSelectCity = (TextView) getView().findViewById(R.id.select_city);//选择城市控件
		mSelectCity.setOnClickListener(this);
		// The stored city name is shown at start and later read again when a tile opens search
		// details.
		pref = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
		String cityName = pref.getString("cityName", "全国");
		Log.i("cityName", cityName);
		mSelectCity.setText(cityName);
		// The city list loads asynchronously, so the popup window exists only after this request
		// succeeds.
		getCity();
	}

	/**
	 * Set by onClick for each tile and read in onAnimationEnd to choose which activity to open.
	 */
	int j = 0;

	@Override
	public void onClick(View v) {
		// When offline, a click only shows a toast and nothing navigates.
		if (!utils.isNetworkAvailable(getActivity())) {
			utils.mytoast(getActivity(), "当前网络没有网络");
		} else {
			// 加载动画
			final Animation ca = AnimationUtils.loadAnimation(getActivity(), R.anim.classify_scale);
			switch (v.getId()) {
			case R.id.first_page_belle_ll:
				// 明星祝福
				j = 0;
				tagNameStr = "明星祝福";
				mBelle.startAnimation(ca);
				break;
			case R.id.first_page_model_ll:
				// 模特
				j = 3;
				tagNameStr = "模特";
				mModel.startAnimation(ca);
				break;
			case R.id.first_page_findStar_ll:
				// 星光生活
				j = 5;
				mFindStar.startAnimation(ca);
				break;
			case R.id.first_page_band_ll:
				// 网红
				j = 2;
				tagNameStr = "网红";
				mBand.startAnimation(ca);
				break;
			case R.id.first_page_singer_ll:
				// 歌手
				j = 1;
				tagNameStr = "歌手";
				mSinger.startAnimation(ca);
				break;
			case R.id.first_page_more_ll:
				// 更多
				j = 4;
				mMore.startAnimation(ca);
				break;
			case R.id.first_page_dancer_ll:
				// 舞蹈歌手
				j = 6;
				tagNameStr = "舞蹈";
				mDancer.startAnimation(ca);
				break;
			case R.id.tab_first_page_search_star:
				// 跳动搜索
				intent = new Intent(getActivity(), SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.tab_first_page_contactUs:
				//跳转联系我们页面
				intent = new Intent(getActivity(), MainTopRightDialog.class);
				getActivity().startActivity(intent);
				break;
			case R.id.select_city:
				// 跳动选择城市
				popWindowShow(v);// 弹出城市框
				break;

			}
			// The listener is attached after the switch; the search, contact and city cases never
			// start ca, so onAnimationEnd does not run for them and they act directly.
			ca.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 5 opens ClassifyFindStarActivity and 4 opens CategoryTagsDetailsActivity;
					// every other value opens search details with tagNameStr, which the cases
					// reaching this branch set, plus the stored city and flag.
					if (j == 5) {
						intent = new Intent(getActivity(), ClassifyFindStarActivity.class);
					} else if (j == 4) {
						String mSwitch = "abc";
						intent = new Intent(getActivity(), CategoryTagsDetailsActivity.class);
						intent.putExtra("mSwitch", mSwitch);
					} else {
						intent = new Intent(getActivity(), SearchDetailsActivity.class);
						intent.putExtra("searchStar", tagNameStr);//搜索的明星或品牌、完整城市名等
						// The city is read when the animation ends, so a city just picked in the
						// popup is used.
						intent.putExtra("cityName", pref.getString("cityName", "全国"));
						intent.putExtra("flag", "1");//1代表从首页中跳转
					}
					startActivity(intent);
				}
			});
		}
	}

	// 显示城市
	private void popWindow(final List<CityEntity> list) {
 
		// Array index i matches list index i, so onItemClick can use the row position on the list
		// directly.
		String[] city = new String[list.size()];
		for(int i = 0;i<city.length;i++){
			city[i]=list.get(i).getAddrName();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),R.layout.item_main_citydialog, R.id.tv_main_citydialog, city);
		listview = new ListView(getActivity());
		listview.setBackgroundColor(0xFFFFB900);// 设置背景色
		listview.setAdapter(adapter);
		// The popup is 200 px wide with wrapped height; being focusable and outside-touchable lets
		// a tap outside dismiss it.
		window = new PopupWindow(listview, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.first_page_dialog_bg));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectCity.setText(list.get(position).getAddrName());
				saveCityName(list.get(position).getAddrName());// 保存到本地
				// The window is showing when a row is clicked, so this call dismisses it.
				popWindowShow(view);
			}
		});
	}

	/**
	 * popupWindow的显示与隐藏
	 */
	private void popWindowShow(View v) {
		// 城市列表尚未加载成功时没有弹出框
		if (window == null) {
			return;
		}
		// Toggles visibility; when shown, the popup drops below the anchor and is shifted 25 px
		// up.
		if (window.isShowing()) {
			window.dismiss();
		} else {
			window.showAsDropDown(v, 0, -25);
			window.update();
		}
	}

	// 保存城市名
	private void saveCityName(String cityName) {
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE).edit();
		editor.putString("cityName", cityName);
		// commit writes synchronously, so the next pref.getString already sees the new name.
		editor.commit();
	}

	/*
	 * 设置ViewPager滚动图的指示器样式
	 */
	private void setIndicator(int index) {
		// Maps a page to a dot, e.g. with 3 images page 7 lights dot 1; every dot is reset first
		// so only one is checked.
		int _index = index % DEFAULT_BANNER_SIZE;
		for (ImageView imageView : mIndicators) {
			imageView.setImageResource(R.drawable.indicator_unchecked);
		}
		mIndicators[_index].setImageResource(R.drawable.indicator_checked);
	}

	/**
	 * ViewPager图片适配器
	 * 
	 */
	private class RecommendBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

		private LayoutInflater mInflater;
		List<ProductmainSubjectsEntity> list;

		public RecommendBannerAdapter(Context context, List<ProductmainSubjectsEntity> list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The count stays at 100 whatever the list size; finishUpdate keeps the current page
			// away from both ends.
			return FAKE_BANNER_SIZE;// 无限轮播
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// e.g. with 3 images, page 50 shows image 2.
			final int _position = position % DEFAULT_BANNER_SIZE;
			View view = mInflater.inflate(R.layout.recommend_fragment_viewpager_item, container, false);
			ImageView img = (ImageView) view.findViewById(R.id.recommend_item_img);
			final ProductmainSubjectsEntity entity = list.get(_position);
			/*
			 * 显示网络图片（利用imageLoader加载图片，设置预展示图，并给imageView加载渐现动画）
			 */
			ImageLoader.getInstance().displayImage(entity.getImageUrl(), img, utils.getoptions(), new AnimateFirstDisplayListener());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An http URL opens Webview; an "item:" URL opens product details with the
					// text after its five-character prefix, e.g. "item:42" gives "42"; any other
					// URL does nothing on click.
					if(entity.getSubjectUrl().startsWith("http")){
						Intent intent = new Intent(getActivity(), Webview.class);
						intent.putExtra("uri", entity.getSubjectUrl());
						intent.putExtra("title", entity.getSubjectName());
						startActivity(intent);
					}else if(entity.getSubjectUrl().startsWith("item:")){
						Intent intent = new Intent(getActivity(), RecommendProductDetailsActivity.class);
						//截取商品的ID
						intent.putExtra("proId", entity.getSubjectUrl().substring(5));
						startActivity(intent);
					}
				}
			});
			// The inflated view itself is the page key, which isViewFromObject matches by
			// identity.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {

			int current = mBanner.getCurrentItem();
			// At the first fake page the pager jumps without animation to page DEFAULT_BANNER_SIZE,
			// which shows the same first image; at the last it jumps to page DEFAULT_BANNER_SIZE - 1.
			// Either way a swipe never reaches an edge of the 100 pages.
			if (current == 0) {
				current = DEFAULT_BANNER_SIZE;
				mBanner.setCurrentItem(current, false);
			} else if (current == FAKE_BANNER_SIZE - 1) {
				current = DEFAULT_BANNER_SIZE - 1;
				mBanner.setCurrentItem(current, false);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the timer in step with manual swipes, so auto-scroll continues from the page
			// the user left.
			mBannerPosition = position;
			setIndicator(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the Timer thread so the task no longer calls getActivity after the fragment is
		// destroyed.
		if (mTimer != null)
			mTimer.cancel();
	}

	/**
	 * 此方法用于新建表头viewpage
	 * 
	 * @param recommedImageEntity
	 *            首页推荐的对象
	 */
	private void showViewpage(ProductRecommedImageEntity recommedImageEntity) {
		List<ProductmainSubjectsEntity> list = new ArrayList<ProductmainSubjectsEntity>();
		// Only even-indexed subjects are kept, e.g. 5 subjects give indices 0, 2, 4 and three
		// banner images; an empty list returns early and leaves any current banner as it is.
		if(recommedImageEntity.getMainSubjects().size() != 0){
			for(int i = 0 ; i < recommedImageEntity.getMainSubjects().size() ; i += 2 ){
				list.add(recommedImageEntity.getMainSubjects().get(i));
			}
		}else{
			return;
		}
		DEFAULT_BANNER_SIZE = list.size();
		mIndicators = new ImageView[DEFAULT_BANNER_SIZE];
		// Old dots are removed so repeated refreshes do not stack them.
		indicator1.removeAllViews();
		for (int i = 0; i < DEFAULT_BANNER_SIZE; i++) {
			ImageView img = new ImageView(getActivity());
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			img.setImageResource(R.drawable.indicator_unchecked);
			mIndicators[i] = img;
			indicator1.addView(img);
		}
		// Each call builds a new adapter, so every refresh resets the pager and its page position.
		mRecommendBannerAdaper = new RecommendBannerAdapter(getActivity(), list);
		mBanner.setAdapter(mRecommendBannerAdaper);
		mBanner.setOnPageChangeListener(mRecommendBannerAdaper);
		// 监听触摸事件
		mBanner.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					mIsUserTouched = true;
					break;
				// 放开的时候也要重新计时
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mIsUserTouched = false;
					break;
				}
				// Returning false lets the ViewPager still handle the swipe itself.
				return false;
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Refreshes only when the fragment becomes visible, not when it is hidden.
		if(!hidden){
			if (!utils.isNetworkAvailable(getActivity())) {
				utils.mytoast(getActivity(), "当前网络没有网络");
			} else {
				refresh();
			}
		}
	}
	// StartActivity结束以后重新执行上一个activit的OnResume方法
	@Override
	public void onResume() {
		super.onResume();
		// The cast requires the host to be MainVActivity; when its isConflict is true no refresh
		// happens.
		if (!hidden && !((MainVActivity) getActivity()).isConflict) {
			if (!utils.isNetworkAvailable(getActivity())) {
				utils.mytoast(getActivity(), "当前网络没有网络");
			} else {
				refresh();//刷新界面，这样就可以动态获取头部图
			}
		}
	}

	//刷新界面
	private void refresh() {
		getProductRecommend();//筛选首页推荐的图片
		// 每隔3秒钟滚动banner
		if (mTimer == null) {
			mTimer = new Timer();
			mTimer.schedule(mTimerTask, 5000, 3000);
		}
	}

	private TimerTask mTimerTask = new TimerTask() {

		@Override
		public void run() {
			if (!mIsUserTouched) {
				// Wraps at 100, e.g. 99 becomes 0; this runs on the Timer thread, so the page
				// change is posted to the UI thread.
				mBannerPosition = (mBannerPosition + 1) % FAKE_BANNER_SIZE;
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						mBanner.setCurrentItem(mBannerPosition);
					}
				});
			}
		}
	};

	/**
	 * 获取首页推荐图片
	 */
	private void getProductRecommend() {
		sevice.getProductRecommend(new ProductServiceImpl.ProductServiceImplListListenser() {
			@Override
			public void setProductServiceImplListListenser(Object object, String stRerror, String Exceptionerror) {
				// Data rebuilds the banner, a server message is shown as a toast, and an exception
				// gives a generic toast.
				if (object != null) {
					recommedImageEntity = (ProductRecommedImageEntity) object;
					Log.i("RecommendFragment++++",recommedImageEntity.getMainRecommends().size()+"");
					showViewpage(recommedImageEntity);
				} else if (stRerror != null) {
					utils.mytoast(getActivity().getApplicationContext(), stRerror);
				} else if (Exceptionerror != null) {
					utils.mytoast(getActivity().getApplicationContext(), "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// May store null when nothing has loaded yet; onActivityCreated checks for null before
		// using it.
		outState.putSerializable("recommedImageEntity", recommedImageEntity);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * 获取城市列表
	 */
	private void getCity(){
		uservice.getCityList(new UserSeviceImpl.UserSeviceImplBackValueListenser<List<CityEntity>>() {
			@Override
			public void setUserSeviceImplListenser(List<CityEntity> backValue, String stRerror, String Exceptionerror) {
				// A non-null list builds the popup; otherwise window stays null and tapping the
				// city does nothing.
				if(backValue != null){
					List<CityEntity> result = backValue;
					popWindow(result);
				}else{
					utils.mytoast(getActivity(), "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}
}
