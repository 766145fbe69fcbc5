/*
 * Shows the recommendation tab: an image banner that advances on its own, above a list of
 * recommendation rows, each with up to three product cards. When the tab is shown or resumed,
 * refresh asks the product service for a recommendation entity. The service callback passes the
 * result to setImagview, which rebuilds the banner through showViewpage and inflates one row per
 * main recommendation. The banner adapter reports a fixed 100 pages and maps each page onto the
 * real subjects by modulo. A timer task moves mBannerPosition forward every three seconds unless a
 * touch is in progress, and the last entity is kept in the saved state so the views can be rebuilt
 * without a request.
 */
package com.dornevo.vivistar.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.MainVActivity;
import com.dornevo.vivistar.R;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.ProductService;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.ProductRecommedImageEntity;
import com.dornevo.vivistar.model.entity.ProductRecommedRemlinesEntity;
import com.dornevo.vivistar.model.entity.ProductmainSubjectsEntity;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.activity.RecommendPopularityStarActivity;
import com.dornevo.vivistar.view.activity.RecommendProductDetailsActivity;
import com.dornevo.vivistar.view.activity.RecommendTimeLimitActvity;
import com.dornevo.vivistar.view.activity.Webview;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ClassifyFragment extends Fragment {
	private static final String TAG = "ClassifyFragment";
	/**
	 * Page count the adapter reports; the real pages repeat across it so the banner can keep
	 * scrolling one way.
	 */
	private static final int FAKE_BANNER_SIZE = 100;
	/**
	 * Number of real banner pages, set in showViewpage; setIndicator and instantiateItem divide by
	 * it, so it must be set before either runs.
	 */
	private int DEFAULT_BANNER_SIZE;
	/**
	 * Current page in the range 0 to 99; onPageSelected writes it and the timer task advances it.
	 */
	private int mBannerPosition = 0;
	/**
	 * True while a finger is down on the banner; the timer task skips its step while it is set.
	 */
	private boolean mIsUserTouched = false;
	private TextView mRecommendTitle;
	private ImageView mRecommendBackHide;
	/**
	 * Screen width in pixels; the banner height is derived from it.
	 */
	int width;
	/**
	 * Row most recently inflated by setViewItem; setImagview adds it to the list.
	 */
	private View view;
	private ViewPager mBanner;
	private LinearLayout indicator1;
	private ImageView[] mIndicators;
	private RecommendBannerAdapter mRecommendBannerAdaper;
	private Timer mTimer;
	/**
	 * Service taken from the Control singleton that fetches the recommendation data.
	 */
	private ProductService sevice;
	/**
	 * Last entity received or restored; onSaveInstanceState writes it to the saved state.
	 */
	private ProductRecommedImageEntity recommedImageEntity;
	private Utils utils;
	/**
	 * Last value passed to onHiddenChanged; onResume refreshes only while it is false.
	 */
	private boolean hidden;

	/**
	 * Clickable header of each row, indexed like getMainRecommends().
	 */
	private LinearLayout[] mTimeLimit1;
	/**
	 * These card-slot arrays are repointed by setViewItem for each row, so once setImagview
	 * finishes they refer to the last row's views.
	 */
	private LinearLayout[] mTimeLimitDetails = new LinearLayout[3];
	private ImageView[] mTimeLimitImg = new ImageView[3];
	private TextView[] mTimeLimitTimeLength = new TextView[3];
	private TextView[] mTimeLimitPrice = new TextView[3];
	private LinearLayout details_ll_11;
	private ImageView recommend_time_limit_iv;
	private TextView recommend_time_limit_promotion;
	private LinearLayout tab_classify_gridlayout;
	/**
	 * Row icons; rows at index 4 and above reuse the first one.
	 */
	private int[] img = { R.drawable.recommend_star_img1,
			R.drawable.recommend_star_img2, R.drawable.recommend_star_img3,
			R.drawable.recommend_star_img4 };
	TextView textView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sevice = Control.getinstance().getProductService();
		utils = Utils.getInstance();
		WindowManager wm = getActivity().getWindowManager();
		// Read here so initView can size the banner before any data arrives.
		width = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_classify, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView always runs first because setImagview needs the views it looks up; a saved
		// entity rebuilds the rows at once.
		if (savedInstanceState == null) {
			initView();
		} else {
			if (savedInstanceState.getSerializable("recommedImageEntity") != null) {
				recommedImageEntity = (ProductRecommedImageEntity) savedInstanceState
						.getSerializable("recommedImageEntity");
				initView();
				setImagview(recommedImageEntity);
			} else {
				initView();
			}
		}
	}

	private void initView() {
		mRecommendTitle = (TextView) getView().findViewById(
				R.id.tv_actionbar_title);
		mRecommendTitle.setText(R.string.recommend_title);
		tab_classify_gridlayout = (LinearLayout) getView().findViewById(
				R.id.tab_classify_gridlayout);
		mRecommendBackHide = (ImageView) getView().findViewById(
				R.id.iv_actionbar_back);
		mRecommendBackHide.setVisibility(View.INVISIBLE);

		mBanner = (ViewPager) getView().findViewById(R.id.recommend_vp);
		// Height is three eighths of the width, e.g. a 1080-pixel-wide screen gives a banner 405
		// pixels tall.
		mBanner.setLayoutParams(new FrameLayout.LayoutParams(width,
				width * 3 / 8));
		indicator1 = (LinearLayout) getView().findViewById(
				R.id.indicator1111);
	}

	private void setIndicator(int position) {
		// Maps a page in 0 to 99 onto a real index, e.g. with 3 subjects page 50 lights dot 2; all
		// dots are cleared before one is checked.
		int curPos = position % DEFAULT_BANNER_SIZE;
		for (ImageView indicator : mIndicators) {
			indicator.setImageResource(R.drawable.indicator_unchecked);
		}
		mIndicators[curPos].setImageResource(R.drawable.indicator_checked);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the repeating banner task; refresh creates the timer only once.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * 获得推荐分类中顶部广告图的url
	 */
	private void getProductRecommend() {
		// The listener receives an entity, a server message or an exception text; a message is
		// shown as given, an exception as a fixed network toast, and if all three are null nothing
		// happens.
		sevice.getProductRecommend(new ProductServiceImpl.ProductServiceImplListListenser() {
			@Override
			public void setProductServiceImplListListenser(Object object,
					String stRerror, String Exceptionerror) {
				if (object != null) {
					recommedImageEntity = (ProductRecommedImageEntity) object;
					Log.i("RecommendFragment++++", ""
							+ recommedImageEntity.getMainRecommends().size());
					setImagview(recommedImageEntity);
				} else if (stRerror != null) {
					utils.mytoast(getActivity(), stRerror);
				} else if (Exceptionerror != null) {
					utils.mytoast(getActivity(),
							"哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}

	/**
	 * 显示推荐分类中的广告图
	 */
	private void setImagview(final ProductRecommedImageEntity recommedImageEntity) {
		showViewpage(recommedImageEntity);
		// Clears earlier rows so that repeated refreshes do not stack duplicates.
		tab_classify_gridlayout.removeAllViews();
		mTimeLimit1 = new LinearLayout[recommedImageEntity.getMainRecommends()
				.size()];
		for (int i = 0; i < recommedImageEntity.getMainRecommends().size(); i++) {
			// Inflates row i and repoints the shared view fields, so everything below in this pass
			// writes into row i.
			setViewItem(i);
			final int n = i;
			mTimeLimit1[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rows 1 and 2 are the new and hot star blocks; the others list products.
					if (n == 1 || n == 2) {
						Intent stars = new Intent(getActivity(), RecommendPopularityStarActivity.class);
						stars.putExtra("recommedImageEntity", recommedImageEntity);
						stars.putExtra("tag", String.valueOf(n));
						getActivity().startActivity(stars);
						return;
					}
					// Other rows open the time-limit activity with recommendation n, reusing the
					// single Intent field and setting its target class anew on each click.
					intent.setClass(getActivity(),
							RecommendTimeLimitActvity.class);
					intent.putExtra("recommedImageEntity",
							recommedImageEntity.getMainRecommends().get(n));
					getActivity().startActivity(intent);
				}
			});

			final List<ProductRecommedRemlinesEntity> list = recommedImageEntity
					.getMainRecommends().get(i).getRmdlines();
			recommend_time_limit_promotion.setText(recommedImageEntity
					.getMainRecommends().get(i).getRmdName());
			recommend_time_limit_iv
					.setImageResource(i > 3 ? img[0] : img[i]);
			// The card area keeps its layout visibility unless the row has products.
			if (list.size() > 0) {
				details_ll_11.setVisibility(View.VISIBLE);
			}
			// Each product fills card slot j; slots exist only for j = 0, 1 and 2.
			for (int j = 0; j < list.size(); j++) {
				ImageLoader.getInstance().displayImage(
						list.get(j).getImageUrl(), mTimeLimitImg[j],
						utils.getoptions(), new AnimateFirstDisplayListener());
				// Names longer than five characters are cut to five plus "...", e.g. "Sunflower"
				// shows as "Sunfl...".
				mTimeLimitTimeLength[j].setText(list.get(j).getProductName()
						.length() > 5 ? list.get(j).getProductName()
						.substring(0, 5) + "..." : list.get(j).getProductName());
				// The promotion price must be a numeric string; it is parsed and printed with no
				// decimals, so "99.5" shows as ¥100 under Java's half-up formatting.
				mTimeLimitPrice[j]
						.setText("¥"
								+ String.format("%.0f", Double
										.parseDouble(list.get(j)
												.getPromotionPrice())));
				mTimeLimitDetails[j].setVisibility(View.VISIBLE);
				// Copies j so each card's listener reads its own product.
				final int m = j;
				mTimeLimitDetails[j].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens product details with the card's target id through the shared
						// Intent.
						intent.setClass(getActivity(),
								RecommendProductDetailsActivity.class);
						intent.putExtra("proId", list.get(m).getTargetId());
						getActivity().startActivity(intent);
					}
				});
			}
			// Adds the row that setViewItem inflated in this pass.
			tab_classify_gridlayout.addView(view);
		}
	}

	private void setViewItem(int i) {
		// Inflated without a parent; the list supplies layout parameters when the row is added.
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.tab_classify_item, null);
		mTimeLimit1[i] = (LinearLayout) view
				.findViewById(R.id.recommend_time_limit_ll);
		recommend_time_limit_iv = (ImageView) view
				.findViewById(R.id.recommend_time_limit_iv);
		recommend_time_limit_promotion = (TextView) view
				.findViewById(R.id.recommend_time_limit_promotion);
		mTimeLimitImg[0] = (ImageView) view
				.findViewById(R.id.recommend_time_limit_img1);
		mTimeLimitImg[1] = (ImageView) view
				.findViewById(R.id.recommend_time_limit_img2);
		mTimeLimitImg[2] = (ImageView) view
				.findViewById(R.id.recommend_time_limit_img3);
		details_ll_11 = (LinearLayout) view
				.findViewById(R.id.recommend_time_limit_details_ll_11);
		mTimeLimitDetails[0] = (LinearLayout) view
				.findViewById(R.id.recommend_time_limit_details_ll1);
		mTimeLimitDetails[1] = (LinearLayout) view
				.findViewById(R.id.recommend_time_limit_details_ll2);
		mTimeLimitDetails[2] = (LinearLayout) view
				.findViewById(R.id.recommend_time_limit_details_ll3);
		mTimeLimitTimeLength[0] = (TextView) view
				.findViewById(R.id.recommend_time_limit_time_length1);
		mTimeLimitTimeLength[1] = (TextView) view
				.findViewById(R.id.recommend_time_limit_time_length2);
		mTimeLimitTimeLength[2] = (TextView) view
				.findViewById(R.id.recommend_time_limit_time_length3);
		mTimeLimitPrice[0] = (TextView) view
				.findViewById(R.id.recommend_time_limit_price1);
		mTimeLimitPrice[1] = (TextView) view
				.findViewById(R.id.recommend_time_limit_price2);
		mTimeLimitPrice[2] = (TextView) view
				.findViewById(R.id.recommend_time_limit_price3);
	}

	private void showViewpage(ProductRecommedImageEntity recommedImageEntity) {
		List<ProductmainSubjectsEntity> list = new ArrayList<>();
		// This banner takes the odd positions; with fewer than two subjects there is none, and
		// the banner, indicators and adapter keep whatever they held before.
		if (recommedImageEntity.getMainSubjects().size() < 2) {
			return;
		} else {
			// The second increment skips every other subject, e.g. with 5 subjects indexes 1 and 3
			// are taken, giving two banner pages.
			for (int i = 1; i < recommedImageEntity.getMainSubjects().size(); i++) {
				list.add(recommedImageEntity.getMainSubjects().get(i++));
			}
			DEFAULT_BANNER_SIZE = list.size();
			mIndicators = new ImageView[DEFAULT_BANNER_SIZE];
			// Old dots are removed so a repeated refresh does not add more.
			indicator1.removeAllViews();
			for (int i = 0; i < DEFAULT_BANNER_SIZE; i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setImageResource(R.drawable.indicator_unchecked);
				mIndicators[i] = imageView;
				indicator1.addView(imageView);
			}
			// A new adapter is made for each refresh and also serves as the page listener, so page
			// changes update the dots.
			mRecommendBannerAdaper = new RecommendBannerAdapter(getActivity(),
					list);
			mBanner.setAdapter(mRecommendBannerAdaper);
			mBanner.setOnPageChangeListener(mRecommendBannerAdaper);
			// The listener only toggles the touch flag and returns false, so the ViewPager still
			// handles the swipe.
			mBanner.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						mIsUserTouched = true;
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// restart timer
						mIsUserTouched = false;
						break;
					}
					return false;
				}
			});
		}
	}

	/**
	 * viewpage
	 */
	private class RecommendBannerAdapter extends PagerAdapter implements
			ViewPager.OnPageChangeListener {
		/**
		 * Inflates one page per visible position; the list holds only the real pages.
		 */
		private LayoutInflater mInflater;
		List<ProductmainSubjectsEntity> list;

		public RecommendBannerAdapter(Context context,
				List<ProductmainSubjectsEntity> list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The fixed count lets swipes and the timer travel far in either direction, and
			// finishUpdate wraps the two ends.
			return FAKE_BANNER_SIZE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Maps a virtual page onto a real one, e.g. with 2 subjects position 7 shows subject
			// 1.
			final int newPosition = position % DEFAULT_BANNER_SIZE;
			View view = mInflater.inflate(
					R.layout.recommend_fragment_viewpager_item, container,
					false);
			ImageView img = (ImageView) view.findViewById(R.id.recommend_item_img);
			final ProductmainSubjectsEntity entity = list.get(newPosition);
			ImageLoader.getInstance().displayImage(entity.getImageUrl(), img, utils.getoptions(), new AnimateFirstDisplayListener());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Links starting with "http" open in the in-app web view, and "item:" links
					// open product details using the text after the five-character prefix as id,
					// so "item:123" passes "123"; any other link does nothing.
					if (entity.getSubjectUrl().startsWith("http")) {
						Intent intentHttp = new Intent(getActivity(),
								Webview.class);
						intentHttp.putExtra("uri", entity.getSubjectUrl());
						intentHttp.putExtra("title", entity.getSubjectName());
						startActivity(intentHttp);
					} else if (entity.getSubjectUrl().startsWith("item:")) {
						Intent intent = new Intent(getActivity(),
								RecommendProductDetailsActivity.class);
						intent.putExtra("proId", entity.getSubjectUrl()
								.substring(5));
						startActivity(intent);
					}
				}
			});
			// The page view itself is the key object, which isViewFromObject compares by identity.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			// At page 0 it jumps to DEFAULT_BANNER_SIZE, and at page 99 to DEFAULT_BANNER_SIZE -
			// 1, both without animation, e.g. with 3 subjects page 0 becomes page 3.
			int position = mBanner.getCurrentItem();
			Log.d(TAG, "finish update before, position=" + position);
			if (position == 0) {
				position = DEFAULT_BANNER_SIZE;
				mBanner.setCurrentItem(position, false);
			} else if (position == FAKE_BANNER_SIZE - 1) {
				position = DEFAULT_BANNER_SIZE - 1;
				mBanner.setCurrentItem(position, false);
			}
			Log.d(TAG, "finish update after, position=" + position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the timer's counter in step with swipes so the next automatic step continues
			// from the page the user chose.
			mBannerPosition = position;
			setIndicator(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 定时器
	 */
	private TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			// Runs on the Timer's background thread, so the page change is posted to the UI
			// thread; the counter wraps from 99 to 0.
			if (!mIsUserTouched) {
				mBannerPosition = (mBannerPosition + 1) % FAKE_BANNER_SIZE;
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mBanner.setCurrentItem(mBannerPosition);
					}
				});
			}
		}
	};

	/**
	 * Single Intent shared by the row and card click listeners.
	 */
	private Intent intent = new Intent();

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Refreshes each time the tab is shown; without a network it only shows a toast.
		if (!hidden) {
			if (!utils.isNetworkAvailable(getActivity())) {
				utils.mytoast(getActivity(), "当前网络没有网络");
			} else {
				refresh();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the refresh while hidden or while the host's isConflict flag is set; the cast
		// requires the host to be MainVActivity.
		if (!hidden
				&& !((MainVActivity) getActivity()).isConflict) {
			if (!utils.isNetworkAvailable(getActivity())) {
				utils.mytoast(getActivity(), "当前网络没有网络");
			} else {
				refresh();
			}
		}
	}

	private void refresh() {
		getProductRecommend();
		// The null check schedules the task only once: first step after 5 seconds, then every 3
		// seconds.
		if (mTimer == null) {
			mTimer = new Timer();
			mTimer.schedule(mTimerTask, 5000, 3000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Activity销毁的时候保存数据
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the entity, which may be null, so onActivityCreated can rebuild the rows without a
		// new request.
		outState.putSerializable("recommedImageEntity", recommedImageEntity);
		super.onSaveInstanceState(outState);
	}
}
