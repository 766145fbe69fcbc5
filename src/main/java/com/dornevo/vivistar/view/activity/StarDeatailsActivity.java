/*
 * Shows a star's profile screen. It reads which entity type was passed in the intent and derives
 * the star id and follow state from it. On every resume it requests the star's cooperating
 * products, profile details and music from the service objects; only after the profile arrives is
 * the video list requested, because the video adapter is built with the loaded profile's photos.
 * Product pages come back through a Handler that either replaces or appends to the list behind the
 * adapter. Two tabs switch between the profile area and the product list, the title bar offers
 * share and follow toggling, and a phone state listener notifies the music player around calls.
 */
package com.dornevo.vivistar.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.GetProductEntity;
import com.dornevo.vivistar.model.entity.LimitProductListEntity;
import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.model.entity.StarMusicEntity;
import com.dornevo.vivistar.model.entity.StarSeeSelfInfomationEntity;
import com.dornevo.vivistar.model.entity.StarVedioEntity;
import com.dornevo.vivistar.model.entity.UserAttentionEntity;
import com.dornevo.vivistar.view.adapter.RecommendTimeLimitAdapter;
import com.dornevo.vivistar.view.adapter.StarInfomationHorListvAdapter;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.dornevo.vivistar.view.widget.HorizontalListView;
import com.dornevo.vivistar.view.widget.MyScrollView;
import com.dornevo.vivistar.view.widget.Player;
import com.dornevo.vivistar.view.widget.RoundImageView;
import com.dornevo.vivistar.util.HttpUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 明星个人介绍界面
 */
@SuppressLint("InflateParams")
public class StarDeatailsActivity extends BaseVActivity implements
		AdapterView.OnItemClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	/**
	 * Background image whose alpha the scroll view's touch listener changes while dragging. It is
	 * filled from the profile's background image, else the first album photo, else the head photo.
	 */
	@ViewInject(id = R.id.star_blur_bg_iv)
	private ImageView mBlurImage;
	@ViewInject(id = R.id.scroll_view_test)
	private MyScrollView mScrollView;
	@ViewInject(id = R.id.star_head_photo)
	private RoundImageView starimg;
	@ViewInject(id = R.id.star_name)
	private TextView starname;
	/**
	 * Row showing the fan note count, visible only on the profile tab. The same view id is bound
	 * again as mFansNoteLl with a click handler that opens the evaluation reply screen.
	 */
	@ViewInject(id = R.id.star_deatails_ll)
	LinearLayout fensliulin;
	@ViewInject(click = "onClick", id = R.id.activity_star_deatails_info)
	private TextView tvinfo;
	@ViewInject(click = "onClick", id = R.id.activity_star_deatails_list)
	private TextView tvlist;
	@ViewInject(id = R.id.star_details_tab_line1)
	private View tvlist_v;
	@ViewInject(id = R.id.star_details_tab_line2)
	private View tvinfo_v;
	// 合作商品列表
	@ViewInject(id = R.id.star_details_cooperate_list)
	private AutoListView listView;
	// 合作商品列表对应的适配器
	private RecommendTimeLimitAdapter timeLimitAdapter;
	// 添加一个ArrayList存放所有的商品数据
	private ArrayList<LimitProductListEntity> list = new ArrayList<LimitProductListEntity>();
	@ViewInject(id = R.id.introself_hobby_tv)
	// 爱好（tag）
	private TextView hobby_tv;
	@ViewInject(id = R.id.introself_sign_tv)
	// 签名（tag）
	private TextView sign_tv;
	@ViewInject(id = R.id.introself_city)
	// 城市（tag）
	private TextView starArea;
	@ViewInject(id = R.id.staralbm_horiz)
	// 相册（个人资料）
	private HorizontalListView staralbm;
	@ViewInject(id = R.id.introself_starIntroduce_tv)
	// 介绍（tag）
	private TextView introduce_tv;
	/**
	 * Profile area, shown on the profile tab and hidden when the product list tab is selected.
	 */
	@ViewInject(id = R.id.info2)
	// 资料区域
	View view;
	// 相册适配器
	private StarInfomationHorListvAdapter adapter;
	@ViewInject(id = R.id.introself_img)
	// 相册（tag）
	private LinearLayout mIntroself_img;
	@ViewInject(click = "onClick", id = R.id.introself_vidio)
	// 视频（tag）
	private LinearLayout vidio_ll;
	@ViewInject(id = R.id.introself_vidio_tv)
	// 视频（tag）
	private TextView vidio_tv;
	@ViewInject(click = "onClick", id = R.id.introself_mus)
	// 音频（imageview）
	private ImageView mus_ll;
	@ViewInject(id = R.id.introself_mus_tv)
	// 音频（tag）
	private LinearLayout mus_tv_ll;
	@ViewInject(id = R.id.star_music_background)
	private ImageView mus_bg_img;
	// 明星信息
	StarSeeSelfInfomationEntity entity;
	@ViewInject(id = R.id.star_interval_tv)
	// 时长
			TextView star_interval_tv;
	@ViewInject(id = R.id.model_data)
	LinearLayout model_data;
	@ViewInject(id = R.id.model_bwh)
	private TextView model_bwh;
	/**
	 * Player for the first track of the star's music list. It is null until the music request
	 * returns at least one track, and again after onDestroy; the click, pause and phone handlers
	 * all check for null before using it.
	 */
	private Player player;
	/**
	 * Registered with the telephony service only once, when the first player is created, and
	 * unregistered in onDestroy.
	 */
	private MyPhoneListener phoneListener;

	@ViewInject(id = R.id.vidio_horiz)
	private HorizontalListView vido_horiz;
	@ViewInject(id = R.id.model_cup)
	private TextView model_cup;
	@ViewInject(id = R.id.model_foot_size)
	private TextView model_foot_size;
	@ViewInject(id = R.id.model_height)
	private TextView model_height;
	@ViewInject(id = R.id.model_weight)
	private TextView model_weight;
	/**
	 * Videos whose preview image passed the filter in getVedioUrl. The video strip's adapter is
	 * built from this list, and its item click indexes into it by position.
	 */
	List<StarVedioEntity> vedioEntities;

	/*
	 * 明星的ID
	 */
	private String starId;
	@ViewInject(id = R.id.recommend_title)
	private TextView tv_actionbar_title;
	@ViewInject(click = "onClick", id = R.id.recommend_title_back)
	private ImageView back;
	@ViewInject(click = "onClick", id = R.id.recommend_title_contacthim)
	private ImageView mContachim;
	/**
	 * Follow toggle. Its icon is kept in step with flag, which decides whether a click removes or
	 * adds the follow.
	 */
	@ViewInject(click = "onClick", id = R.id.recommend_title_collect)
	private ImageView collect_iv;
	// 标识是否已经关注
	private boolean flag;
	private List<StarVedioEntity> vedioList;
	private List<StarMusicEntity> musicList;
	@ViewInject(id = R.id.star_fans_note_tv)
	private TextView mFansNoteCountsTv;
	@ViewInject(click = "onClick", id = R.id.star_deatails_ll)
	private LinearLayout mFansNoteLl;
	@ViewInject(id = R.id.star_ratingbar)
	RatingBar star_ratingbar;
	private UserAttentionEntity attentionEntity;
	/**
	 * Whether the music button last started the player; onPause and the stop branch reset it to
	 * false.
	 */
	private boolean isPlaying;
	/**
	 * Intent extra that selects which entity type the star came from; it is read again on each new
	 * intent.
	 */
	private String status;
	private GetProductEntity starEntity;
	private NewHotStarListEntity hotStar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated into parentView before super.onCreate runs, and is then set as
		// the content view.
		parentView = getLayoutInflater().inflate(
				R.layout.activity_star_deatails, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		gestureDetector = null;
		/*
		 * 设置scrollview滑动事件，模糊背景渐变
		 */
		mScrollView.setOnTouchListener(new View.OnTouchListener() {

			// mLastY is set only on ACTION_DOWN, so every move event adds the total drag distance
			// since the press, not the distance since the previous move.
			float mLastY;
			float y;
			float alpha;

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mLastY = event.getY();
					Log.i("mLastY++", "mLastY--->" + mLastY);
					break;
				case MotionEvent.ACTION_MOVE:

					y = event.getY();
					Log.i("y---->", "y=" + y);
					// Dividing by 1000 turns pixels into an alpha step. Pressing at y=100 and
					// moving to y=300 gives 0.2 per move event; dragging upward gives a negative
					// step that fades the image.
					float alphaDelt = (y - mLastY) / 1000;

					Log.i("alphaDelt++", "alphaDelt--->" + alphaDelt);

					alpha = mBlurImage.getAlpha() + alphaDelt;

					Log.i("mBlurImagealpha++",
							"mBlurImagealpha--->" + mBlurImage.getAlpha());
					Log.i("alpha++", "alpha--->" + alpha);

					// Clamps to the 0..1 range that View alpha takes; for example, 0.9 plus 0.2
					// becomes 1.
					if (alpha > 1) {
						alpha = 1f;
					} else if (alpha < 0) {
						alpha = 0f;
					}
					mBlurImage.setAlpha(alpha);
					break;
				case MotionEvent.ACTION_UP:
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the scroll view still scrolls
				// normally.
				return false;
			}
		});

		// getIntentData must run before initView, because initStarState reads the entity fields it
		// assigns.
		getIntentData();
		initView();
	}

	private void getIntentData() {
		status = getIntent().getStringExtra("status");
		// status must be non-null. "0" means the "star" extra is a GetProductEntity, "2" a
		// NewHotStarListEntity; any other value means it is a UserAttentionEntity.
		if (status.equals("0")) {
			starEntity=(GetProductEntity) getIntent().getSerializableExtra("star");
		} else if (status.equals("2")) {
			hotStar = (NewHotStarListEntity) getIntent().getSerializableExtra("star");
		} else {
			attentionEntity = (UserAttentionEntity) getIntent()
					.getSerializableExtra("star");
		}
	}
	/**
	 * 控件初始化
	 */
	private void initView() {
		// Star state comes first, so starId is set before anything requests data for it.
		initStarState();
		initListView();
	}

	private void initStarState() {
		if (status.equals("0")) {
			// For status "0" the id sits inside the success object, and the follow state is the
			// string "true" compared with equals.
			starId = starEntity.getSuccess().getStarId();
			if (starEntity.getIsFocus().equals("true")) {
				collect_iv.setImageResource(R.drawable.product_details_collection_y);
				flag = true;
			} else {
				flag = false;
				collect_iv.setImageResource(R.drawable.product_details_collection_b);
			}
			Log.i("starId", "starId=" + starEntity.getSuccess().getStarId());
		} else if (status.equals("2")) {
			starId = hotStar.getStarId();
			// Comparing with the literal first means a null focus value yields false.
			flag = "true".equals(hotStar.getIsFocus());
			collect_iv.setImageResource(flag ? R.drawable.product_details_collection_y : R.drawable.product_details_collection_b);
		} else {
			// For any other status the follow state is not read from the entity; the star is set
			// as followed.
			flag = true;
			collect_iv.setImageResource(R.drawable.product_details_collection_y);
			starId = attentionEntity.getStarId();
			Log.i("starId", "starId=" + attentionEntity.getStarId());
		}
	}

	private void initListView() {
		mContachim.setVisibility(View.VISIBLE);
		// The adapter is built over the list field that the Handler later clears and refills in
		// place.
		timeLimitAdapter = new RecommendTimeLimitAdapter(this, list, listView,
				options);
		// 给listView设置适配器
		utils.setBottomAdapter(listView, timeLimitAdapter);
		// 设置实现ListView的某些方法的监听器 必须写
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		// 设置ListView的每个条目的单击事件
		listView.setOnItemClickListener(this);
		staralbm.setOnItemClickListener(this);
		vido_horiz.setOnItemClickListener(this);
		// The first tab shown is the profile: the product list is hidden, and the profile area and
		// fan row are shown.
		listView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		fensliulin.setVisibility(View.VISIBLE);

	}

	/**
	 * Dispatch target for the click bindings in the ViewInject annotations. One Intent is created
	 * up front, and only the navigation cases use it.
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Profile tab: shows its underline, the profile area and the fan row, hides the product
		// list, and highlights its own label.
		case R.id.activity_star_deatails_info:
			tvlist_v.setVisibility(View.INVISIBLE);
			tvinfo_v.setVisibility(View.VISIBLE);
			fensliulin.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			tvlist.setTextColor(getResources().getColor(R.color.black2));
			tvinfo.setTextColor(getResources().getColor(R.color.yellow));
			break;
		// Product tab is the mirror image of the profile tab.
		case R.id.activity_star_deatails_list:
			tvlist_v.setVisibility(View.VISIBLE);
			tvinfo_v.setVisibility(View.INVISIBLE);
			fensliulin.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
			tvlist.setTextColor(getResources().getColor(R.color.yellow));
			tvinfo.setTextColor(getResources().getColor(R.color.black2));
			break;
		case R.id.introself_vidio:
			intent.setClass(this, StarVedioActivity.class);
			intent.putExtra("starId", starId);
			startActivity(intent);
			break;
		case R.id.star_deatails_ll:
			intent.setClass(this, OrderEvaluationReplyActivity.class);
			intent.putExtra("starId", starId);
			startActivity(intent);
			break;
		case R.id.introself_mus:
			// No player exists until the music request returns a track, so clicks before then do
			// nothing.
			if (player == null) {
				break;
			}
			// Toggles playback. The icon shows star_music while playing and star_vedio when
			// stopped, which matches what onPause restores.
			if (!isPlaying) {
				player.play();
				isPlaying = true;
				mus_ll.setImageResource(R.drawable.star_music);
			} else {
				player.stop();
				isPlaying = false;

				mus_ll.setImageResource(R.drawable.star_vedio);
			}
			break;
		case R.id.recommend_title_back:
			finish();
			break;
		case R.id.recommend_title_contacthim:
			// Sharing needs the loaded profile, because showShare reads its name, introduction and
			// image; until getStarInfo succeeds the click is ignored.
			if (entity == null) {
				break;
			}
			String starUrl=HttpUrl.SHARE_STAR + "?starId="+starId;
			Log.i("starUrl", starUrl);
			showShare(starUrl);
			break;
		case R.id.recommend_title_collect:
			// flag mirrors the current follow state, so a followed star is unfollowed and an
			// unfollowed one is followed. flag itself changes only when the server reports
			// success.
			if (flag) {
				UserAttentionDle();
			} else {
				addUserAttention();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a one-key share with the star's stage name in the title, the introduction as text and
	 * the head image, all linked to the share URL. entity must be non-null; onClick checks this
	 * before calling.
	 */
	private void showShare(String url) {
		 ShareSDK.initSDK(this);
		 OnekeyShare oks = new OnekeyShare();
		 //关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// 标题
		 oks.setTitle("ViviStar亮星星-"+entity.getStageName());
		// 标题跳转链接
		 oks.setTitleUrl(url);
		 // 分享文本
		 oks.setText(entity.getStarIntroduce());
		 // 图片的网络路径
		 oks.setImageUrl(entity.getStarImage());
		 oks.setUrl(url);
		 // 启动分享GUI
		oks.show(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The intent fields, starId, flag and the collect icon are refreshed here.
		setIntent(intent);
		// Only intent-derived state is redone here; the data requests follow in onResume, which
		// runs after a new intent.
		getIntentData();
		initStarState();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 初始化数据
		initData();
		// Profile and music are fetched again on every resume, so returning from another screen
		// reloads them. The video list is not requested here; it is chained from the profile
		// callback.
		getStarInfo();
		getMusicUrl();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the music when leaving the screen and resets the toggle and icon, so the next tap
		// starts playback again.
		if (player != null) {
			player.stop();
			isPlaying = false;
			mus_ll.setImageResource(R.drawable.star_vedio);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the call listener with LISTEN_NONE so the telephony service stops calling
		// into this activity.
		if (phoneListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		if (player != null) {
			player.stop();
			// Clearing the player makes any later call state event return early in
			// MyPhoneListener.
			player = null;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Resets to page 1 and loads it as a refresh, which replaces the list.
		i = 1;
		loadData(0);
	}

	private void finishLoading(int what) {
		// what 0 ends the pull-to-refresh indicator and any other value ends the load-more
		// indicator. This is used on the error paths; on success the Handler ends them instead.
		if (what == 0) {
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}
	}

	// 当前页码
	private int i = 1;

	// 请求服务器数据，what为0表示刷新，1表示加载更多
	private void loadData(final int what) {
		// Requests page i with the argument "3" for this star. On success the rows go to the
		// Handler with what unchanged, so the Handler chooses between replace and append.
		psevice.getLimitProduct(starId, "3", i + "",
				new ProductServiceImpl.ProductServiceImplListListenser() {

					public void setProductServiceImplListListenser(
							Object object,
							String stRerror, String Exceptionerror) {
						if (object != null) {
							List<LimitProductListEntity> list = (ArrayList<LimitProductListEntity>) object;
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = list;
							handler.sendMessage(msg);
							// The page counter advances only when exactly 20 rows arrive. A
							// shorter page keeps i, so the next load-more asks for the same page
							// again.
							if (list.size() == 20) {
								// 如果有20个数据就i+1
								i++;
							}
						} else if (stRerror != null) {
							// Errors only stop the matching indicator and show a toast; the list
							// is left as it was.
							finishLoading(what);
							utils.mytoast(StarDeatailsActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							finishLoading(what);
							utils.mytoast(StarDeatailsActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	/**
	 * Created while the activity is constructed on the main thread, so the list changes and
	 * adapter notification below run on the main looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ArrayList<LimitProductListEntity> result = (ArrayList<LimitProductListEntity>) msg.obj;
			switch (msg.what) {
			case 0:
				// 清空原有的数据
				listView.onRefreshComplete();
				// Refresh drops the old rows before adding the new page; for example, 15 shown
				// rows plus a 20-row page leaves 20.
				list.clear();
				// 加载新数据
				list.addAll(result);
				break;
			case 1:
				// Load more appends; for example, a 20-row list plus a 7-row page shows 27.
				listView.onLoadComplete();
				// 向原有的数据尾部添加
				list.addAll(result);
				break;

			default:
				break;
			}
			// 设置一共可以加载多少条
			listView.setResultSize(result.size(), i);
			// setResultSize receives this page's size and the current page counter; the adapter is
			// notified only after the list has changed.
			timeLimitAdapter.notifyDataSetChanged();
		}
	};

	/*
	 * 获取明星个人资料
	 */
	private void getStarInfo() {
		// On success, stores the profile in entity, which showShare, onItemClick and the video
		// adapter read. It then fills the screen and finally requests the videos.
		oservice.getStarSeeSelfInfoMation(starId,
				new OrderServiceImpl.OrderServiceImplListListenser<StarSeeSelfInfomationEntity>() {

					public void setOrderServiceImplListListenser(
							StarSeeSelfInfomationEntity object,
							String stRerror, String Exceptionerror) {
						if (object != null) {
							entity = object;

							// Missing text is checked as the string "null" as well as empty. The
							// title prefers the stage name, then the real name, then a fixed
							// default.
							if (entity.getStageName().equals("null")||entity.getStageName().equals("")) {
								if (entity.getStarName().equals("null")||entity.getStarName().equals("")) {
									tv_actionbar_title.setText("明星详情");
								}else
									tv_actionbar_title.setText(entity.getStarName());
							} else {
								tv_actionbar_title.setText(entity.getStageName());
							}
							 if (!entity.getCity().equals("null")) {
							 starArea.setText(entity.getCity());
							 }else
								 starArea.setText("");
							
							if (!entity.getStarName().equals("null")&&!entity.getStarName().equals("")) {
								starname.setText(entity.getStarName());
							}else
								starname.setText("");
							ImageLoader.getInstance().displayImage(
									entity.getStarImage(), starimg, options,
									new AnimateFirstDisplayListener());
							ImageLoader.getInstance().displayImage(
									entity.getStarImage(), mus_bg_img, options,
									new AnimateFirstDisplayListener());
							if(!entity.getCreditLevel().equals("null"))
							{
								if (!entity.getCommCounts().equals("0")) {
									// Rating is creditLevel divided by twice the comment count;
									// for example, creditLevel "40" with 4 comments gives 40/8 =
									// 5. With zero comments or a "null" level the bar shows 5.
									star_ratingbar.setRating(Float.parseFloat(entity.getCreditLevel())/(2*Float.parseFloat(entity.getCommCounts())));
								}else
									star_ratingbar.setRating(5.0f);
							}else
								star_ratingbar.setRating(5.0f);
							
							// 明星介绍
							 if(!entity.getStarIntroduce().equals("null"))
							 {
							 introduce_tv.setText(entity.getStarIntroduce());
							 }else
								 introduce_tv.setText("");
							 
							if(!entity.getHobby().equals("null"))
							{
							hobby_tv.setText(entity.getHobby());
							}else
								hobby_tv.setText("");
							
							if (!entity.getSign().equals("null")) {
							sign_tv.setText(entity.getSign());
							}else
								sign_tv.setText("");
							mFansNoteCountsTv.setText(entity.getLvwdCounts());
							// Model measurements are shown only when model is "Y". A "null" cup,
							// foot size, height or weight falls back to fixed placeholder text.
							if (entity.getModel().equals("Y")) {
								model_data.setVisibility(View.VISIBLE);
								model_bwh.setText(entity.getBwh());
								if (!entity.getCup().equals("null")) {
									model_cup.setText(entity.getCup());
								}else
									model_cup.setText("A CUP");
									
								if(!entity.getFootsize().equals("null"))
								{
									model_foot_size.setText(entity.getFootsize());
								}else
									model_foot_size.setText("0");
								if (!entity.getHeight().equals("null")) {
									model_height.setText(entity.getHeight());
								}else
									model_height.setText("0 CM");
									
								if (!entity.getWeight().equals("null")) {
									model_weight.setText(entity.getWeight());
								}else
									model_weight.setText("0 KG");
									
							}else
								model_data.setVisibility(View.GONE);
							// Background order: the profile's background image if present, else
							// the first album photo, else the head photo's current drawable.
							if (!entity.getBackgroundImage().equals("null")&&!entity.getBackgroundImage().equals(""))
								ImageLoader.getInstance().displayImage(entity.getBackgroundImage(), mBlurImage, options,
										new AnimateFirstDisplayListener());
							else {
								if (entity.getStarphotos().size() > 0) {
									ImageLoader.getInstance().displayImage(
											entity.getStarphotos().get(0)
													.getStarImage(),
											mBlurImage, options,
											new AnimateFirstDisplayListener());
								} else {
									mBlurImage.setImageDrawable(starimg.getDrawable());
								}
								}
							// The album section appears only when there is at least one photo.
							if (entity.getStarphotos().size() > 0) {
								mIntroself_img.setVisibility(View.VISIBLE);
								adapter = new StarInfomationHorListvAdapter(
										StarDeatailsActivity.this,
										entity.getStarphotos(), staralbm,
										options);
								staralbm.setAdapter(adapter);
							} else {
								mIntroself_img.setVisibility(View.GONE);
							}

							// Videos are requested only after entity is set, because the video
							// adapter is built with entity's photo list.
							getVedioUrl();
						} else if (stRerror != null) {
							utils.mytoast(StarDeatailsActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(StarDeatailsActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	/**
	 * 获取音频
	 */
	private void getMusicUrl() {
		// Requests the star's music list; an empty list hides the music section.
		psevice.getStarMusicList(starId,
				new ProductServiceImpl.ProductServiceImplListListenser<List<StarMusicEntity>>() {

					@Override
					public void setProductServiceImplListListenser(
							List<StarMusicEntity> object, String stRerror,
							String Exceptionerror) {
						if (object != null) {
							musicList = object;
							if (musicList.size() == 0) {
								mus_tv_ll.setVisibility(View.GONE);
							} else {
								mus_tv_ll.setVisibility(View.VISIBLE);
								// Only the first track is used, and its getMusicImage value is
								// what the Player is built from. A new Player replaces the field
								// on each successful request, which happens on every resume.
								player = new Player(musicList.get(0)
										.getMusicImage());
								TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
								// The listener is created and registered only once, so repeated
								// resumes do not stack registrations.
								if (phoneListener == null) {
									phoneListener = new MyPhoneListener();
									tm.listen(phoneListener,
											PhoneStateListener.LISTEN_CALL_STATE);
								}
						}
						} else if (stRerror != null) {
							utils.mytoast(StarDeatailsActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(StarDeatailsActivity.this, "哎呀，网络不给力，请稍后再试");
						}

					}
				});
	}

	/**
	 * 获取视频列表
	 */
	private void getVedioUrl() {
		// Requests the star's videos; an empty list hides the video section.
		psevice.getStarVodioList(starId,
				new ProductServiceImpl.ProductServiceImplListListenser<List<StarVedioEntity>>() {

					@Override
					public void setProductServiceImplListListenser(
							List<StarVedioEntity> object, String stRerror,
							String Exceptionerror) {
						if (object != null) {
							vedioList = object;
							if (vedioList.size() == 0) {
								vidio_ll.setVisibility(View.GONE);
							} else {
								vedioEntities=new ArrayList<StarVedioEntity>();
								// 跳过优酷或空的预览图
								for (StarVedioEntity s : vedioList) {
									// For example, five videos of which two have such previews
									// leave three in vedioEntities.
									if (s.getViewImage().startsWith(
											"http://i.youku")||s.getViewImage().contains("youku")||s.getViewImage().equals("")) {
										continue;
									}
									else vedioEntities.add(s);
								}
								// If every video has a youku or empty preview, nothing is
								// collected and the video section is hidden.
								if(vedioEntities.size()>0)
								{
									vidio_ll.setVisibility(View.VISIBLE);
									StarInfomationHorListvAdapter vidoAdapter = new StarInfomationHorListvAdapter(
											StarDeatailsActivity.this,
											entity.getStarphotos(), vedioEntities,
											options);
									vido_horiz.setAdapter(vidoAdapter);
								}else
									vidio_ll.setVisibility(View.GONE);
							}
						} else if (stRerror != null) {
							utils.mytoast(StarDeatailsActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(StarDeatailsActivity.this, "哎呀，网络不给力，请稍后再试");
						}

					}
				});
	}

	/*
	 * 添加关注
	 */
	private void addUserAttention() {
		// Sends only the star id. The local entity shadows the field of the same name, so the
		// entity from the intent is untouched. The icon and flag change only when the server
		// returns true, so a failed request leaves the toggle as it was.
		UserAttentionEntity attentionEntity = new UserAttentionEntity();
		attentionEntity.setStarId(starId);
		usevice.addUserAttention(attentionEntity,
				new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {

					@Override
					public void setUserSeviceImplListenser(Boolean backflag,
							String stRerror, String Exceptionerror) {
						if (backflag) {
							collect_iv
									.setImageResource(R.drawable.product_details_collection_y);
							flag = true;
							utils.mytoast(StarDeatailsActivity.this, "关注成功");
						} else if (stRerror != null) {
							utils.mytoast(StarDeatailsActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(StarDeatailsActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	/*
	 * 取消关注
	 */
	private void UserAttentionDle() {
		// Mirror of addUserAttention: on success the icon turns back and flag becomes false.
		UserAttentionEntity attentionEntity = new UserAttentionEntity();
		attentionEntity.setStarId(starId);
		usevice.UserAttentionDle(attentionEntity,
				new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {

					@Override
					public void setUserSeviceImplListenser(Boolean backflag,
							String stRerror, String Exceptionerror) {
						if (backflag) {
							collect_iv
									.setImageResource(R.drawable.product_details_collection_b);
							flag = false;
							utils.mytoast(StarDeatailsActivity.this, "取消关注成功");
						} else if (stRerror != null) {
							utils.mytoast(StarDeatailsActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(StarDeatailsActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {
		// One handler serves three lists, which are told apart by the parent view id.
		switch (parent.getId()) {
		// 明星合作商品函数
		case R.id.star_details_cooperate_list:
			// 注意position偏移1的情况，因为ListView有一个头部View
			if (position > 0 && position <= list.size()) {
				// The bounds check skips the header at position 0 and any row past the data; for
				// example, with 20 rows, position 21 is ignored.
				Intent intent = new Intent(this,
						RecommendProductDetailsActivity.class);
				intent.putExtra("proId", timeLimitAdapter.getItem(position - 1)
						.getProId());
				startActivity(intent);
			}
			break;
		case R.id.staralbm_horiz:
			// Passes every album photo URL plus the tapped index, converted to a String.
			Intent intent = new Intent(this, PicActivity.class);
			ArrayList<String> array = new ArrayList<String>();
			for (int i = 0; i < entity.getStarphotos().size(); i++) {
				array.add(entity.getStarphotos().get(i).getStarImage());
			}
			intent.putStringArrayListExtra("piclist", array);
			intent.putExtra("position", "" + position);
			startActivity(intent);
			break;
		case R.id.vidio_horiz:
			Intent intent1=new Intent(this,StarMusicVedioActivity.class);
			// Indexes vedioEntities, the filtered list the strip was built from, and sends that
			// video's preview image value under the key "musicUrl".
			intent1.putExtra("musicUrl",vedioEntities.get(position).getViewImage());
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// 清空原有的数据
		i = 1;
		// Same steps as initData: the page counter returns to 1, and what 0 makes the Handler
		// replace the list.
		loadData(0);

	}

	/**
	 * Loads page i, which loadData advanced only after a full page, and appends it to the list.
	 */
	@Override
	public void onLoad() {
		// 向原有的数据中追加数据
		loadData(1);
	}

	/**
	 * 电话状态监听，来电和挂机时通知播放器
	 */
	public final class MyPhoneListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// 界面销毁后播放器已释放
			if (player == null) {
				return;
			}
			// Ringing tells the player a call is coming and idle tells it the call ended; other
			// states such as off-hook are ignored. Neither case changes isPlaying or the icon.
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING: // 来电
				player.callIsComing();
				break;
			case TelephonyManager.CALL_STATE_IDLE: // 挂机
				player.callIsDown();
				break;
			}
		}
	}
}
