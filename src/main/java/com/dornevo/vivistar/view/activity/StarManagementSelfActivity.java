/*
 * Shows a star's own profile screen: a header with name, avatar, star rating and counts,
 * introduction texts, a photo album strip, a music entry and a filtered video strip, with taps
 * opening other screens. onCreate reads starId from the launching Intent, looks up the views and
 * requests the music list once. Every onResume requests the profile again; a successful profile
 * response is stored in entity, fills the views through setData and then triggers the video
 * request. Clicks are ignored until entity is set, and the music and video handlers read lists
 * that their own callbacks fill. Failed requests show a toast with the server's message or a
 * generic network message.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.StarMusicEntity;
import com.dornevo.vivistar.model.entity.StarSeeSelfInfomationEntity;
import com.dornevo.vivistar.model.entity.StarVedioEntity;
import com.dornevo.vivistar.model.entity.StarphotoEntity;
import com.dornevo.vivistar.view.adapter.StarInfomationHorListvAdapter;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Acts as the click listener for the header and introduction views and as the item click listener
 * for both horizontal strips; each handler dispatches on the view id.
 */
public class StarManagementSelfActivity extends BaseVActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.commCounts)
	private TextView commCounts;
	@ViewInject(id = R.id.lvwdCounts)
	private TextView lvwdCounts;
	/**
	 * Container that initView searches for the introduction, hobby, sign, city, music and video
	 * views.
	 */
	@ViewInject(id = R.id.info)
	private LinearLayout info;
	/**
	 * Header container that initView searches for the avatar, name, rating bar and count views.
	 */
	@ViewInject(id = R.id.ll)
	LinearLayout infoselfll;
	@ViewInject(id = R.id.status)
	private TextView status;
	@ViewInject(id = R.id.tv_edit_msg)
	private TextView tv_edit_msg;
	@ViewInject(id = R.id.vidio_horiz)
	private HorizontalListView vido_horiz;
	// 明星相册数据源
	private List<StarphotoEntity> list;
	// Gallery相册简介
	@ViewInject(id = R.id.staralbm_horiz)
	private HorizontalListView staralbm;
	private StarInfomationHorListvAdapter adapter;

	// 布局信息
	private TextView name;
	// 明星头像
	private ImageView touxiang;
	// 等级栏
	private RatingBar ratingBar;
	// 订单数量
	private TextView starmanage_count;
	// 金额
	private TextView starmanage_money;
	// ActionBar标题
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView tv_actionbar_title;

	ImageView introself_mus;
	@ViewInject(id = R.id.introself_img)
	private LinearLayout introself_lin_list;
	// 明星介绍
	private TextView introself_starIntroduce_tv;
	// 爱好
	private TextView introself_hobby_tv;
	// 签名
	private TextView introself_sign_tv;
	// 城市名字
	private TextView introself_city;
	// 申请日期
	private TextView introself_applyDate_tv;
	private LinearLayout introself_applyDate;
	private LinearLayout introself_mus_tv;
	private LinearLayout introself_vidio;
	private TextView introself_vidio_tv;

	@ViewInject(id = R.id.starmanage_infro)
	private TextView starmanage_infro;

	@ViewInject(click = "onClick", id = R.id.star_management_self_fansNote)
	private LinearLayout mSelfFansNoteLL;

	@ViewInject(click = "onClick", id = R.id.star_management_self_evaluation_ll)
	private LinearLayout mSelfEvaluationLL;
	@ViewInject(click = "onClick", id = R.id.introself_vidio)
	private LinearLayout mVidioLL;
	/**
	 * Null until the first successful profile response and replaced on every later resume; onClick
	 * does nothing while it is null.
	 */
	private StarSeeSelfInfomationEntity entity;

	/**
	 * Filled only by the music request made once in onCreate.
	 */
	private List<StarMusicEntity> musicList;
	private List<StarVedioEntity> vedioList;
	/**
	 * Taken from the Intent extra "starId" and sent with all three requests.
	 */
	String starId;
	/**
	 * Filtered subset of vedioList that backs the video strip, so strip positions index into this
	 * list.
	 */
	List<StarVedioEntity> vedioEntities;

	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated into parentView before super.onCreate and only set as the content
		// view after it returns.
		parentView = getLayoutInflater().inflate(
				R.layout.activity_star_management_self, null);
		super.onCreate(savedInstanceState);
		this.setContentView(parentView);
		starId = getIntent().getStringExtra("starId");
		initView();
		getMusicUrl();

	}

	/**
	 * @description 将数据填充数值
	 */
	private void setData() {
		tv_actionbar_title.setText(entity.getStarName());
		name.setText(entity.getStarName());
		ImageLoader.getInstance().displayImage(entity.getStarImage(), touxiang,
				options, new AnimateFirstDisplayListener());
		// The fields hold the literal text "null" for an absent value, so they are compared
		// against that string. The rating is creditLevel / (2 * commCounts): for example
		// creditLevel "40" and commCounts "4" give 40 / 8 = 5 stars. Both values go through
		// Float.parseFloat, which throws NumberFormatException on non-numeric text.
		if (!entity.getCreditLevel().equals("null")) {
			if (!entity.getCommCounts().equals("0")) {
				// 获取星的等级
				ratingBar.setRating(Float.parseFloat(entity.getCreditLevel())
						/ (2 * (Float.parseFloat(entity.getCommCounts()))));
			} else {
				// 一个评论都没有，就是最高的等级 5颗星
				ratingBar.setRating((float) (5));
			}
		} else {
			// An absent credit level also gives the full five stars.
			ratingBar.setRating(5);
		}
		// The same comment count is shown in both starmanage_count and commCounts.
		starmanage_count.setText(entity.getCommCounts());
		commCounts.setText(entity.getCommCounts());
		lvwdCounts.setText(entity.getLvwdCounts());
		// 设置明星介绍
		if (entity.getStarIntroduce().equals("null")) {
			introself_starIntroduce_tv.setText("");
		} else {
			introself_starIntroduce_tv.setText(entity.getStarIntroduce());
		}
		// 设置爱好
		if (entity.getHobby().equals("null")) {
			introself_hobby_tv.setText("");
		} else {
			introself_hobby_tv.setText(entity.getHobby());
		}
		// 设置签名
		if (entity.getSign().equals("null")) {
			introself_sign_tv.setText("");
		} else {
			introself_sign_tv.setText(entity.getSign());
		}
		// 设置城市信息
		if (entity.getCity().equals("null")) {
			introself_city.setText("");
		} else {
			introself_city.setText(entity.getCity());
		}

		// 获取相册信息数据源
		list = entity.getStarphotos();

		// With no photos, the whole album block is hidden instead of showing an empty strip.
		if (list.size() > 0) {
			adapter = new StarInfomationHorListvAdapter(this, list, staralbm,
					options);
			adapter.notifyDataSetChanged();
			staralbm.setAdapter(adapter);
		} else {
			introself_lin_list.setVisibility(View.GONE);
		}

		// Set on each successful profile response, after the album adapter exists.
		staralbm.setOnItemClickListener(this);
		vido_horiz.setOnItemClickListener(this);
	}

	private void initView() {
		touxiang = (ImageView) infoselfll.findViewById(R.id.starmanage_touxiang);
		name = (TextView) infoselfll.findViewById(R.id.starmanage_item_name);
		ratingBar = (RatingBar) infoselfll.findViewById(R.id.ratingBar);
		starmanage_count = (TextView) infoselfll.findViewById(R.id.starmanage_count);
		starmanage_money = (TextView) infoselfll.findViewById(R.id.starmanage_money);

		introself_starIntroduce_tv = (TextView) info.findViewById(R.id.introself_starIntroduce_tv);
		introself_city = (TextView) info.findViewById(R.id.introself_city);
		introself_hobby_tv = (TextView) info.findViewById(R.id.introself_hobby_tv);
		introself_sign_tv = (TextView) info.findViewById(R.id.introself_sign_tv);
		introself_mus = (ImageView) info.findViewById(R.id.introself_mus);
		introself_vidio = (LinearLayout) info.findViewById(R.id.introself_vidio);

		introself_mus_tv = (LinearLayout) info.findViewById(R.id.introself_mus_tv);
		introself_vidio_tv = (TextView) info.findViewById(R.id.introself_vidio_tv);

		// The status label and activity info are hidden because this screen shows the star's own
		// profile.
		status.setVisibility(View.GONE);
		tv_edit_msg.setOnClickListener(this);
		introself_mus.setOnClickListener(this);
		starmanage_infro.setVisibility(View.GONE);// 不需要当前活动的信息
	}

	@Override
	public void onClick(View v) {
		if (entity == null) {
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		// 评价信息
		case R.id.star_management_self_evaluation_ll:
			intent.setClass(StarManagementSelfActivity.this,
					OrderCustomerEvaluationActivity.class);
			// Passes the literal text "null" as the tag.
			intent.putExtra("tag", "null");
			// 等级栏中的明星名字
			intent.putExtra("starname", entity.getStarName());
			break;
		// 反馈
		case R.id.star_management_self_fansNote:
			intent.setClass(StarManagementSelfActivity.this,
					OrderMyFansNoteActivity.class);
			intent.putExtra("ifReply", "yes");
			break;
		// 音乐的URL
		case R.id.introself_mus:
			intent.setClass(StarManagementSelfActivity.this,
					StarMusicActivity.class);
			// Reads the first music entry, so musicList must already be loaded and non-empty.
			intent.putExtra("musicUrl", musicList.get(0).getMusicImage());
			break;
		// 视频的Url
		case R.id.introself_vidio:
			intent.setClass(StarManagementSelfActivity.this,
					StarMusicVedioActivity.class);
			// Takes the first entry of the unfiltered vedioList, which may be one the strip
			// filtered out; it uses the same "musicUrl" key as the music case.
			intent.putExtra("musicUrl", vedioList.get(0).getViewImage());
			break;
		case R.id.tv_edit_msg:
			intent.setClass(StarManagementSelfActivity.this,
					StarManagementSelfEditActivity.class);
			// The edit screen gets the profile's vid along with the starId added below.
			intent.putExtra("vid", entity.getVid());

			break;
		}
		// Added for every case, so clicks are ignored until a successful profile response has
		// loaded entity.
		intent.putExtra("starId", entity.getStarId());
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the edit screen reloads the profile, the photos
		// and the videos.
		initData();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// ----------------------------------访问接口
	private void initData() {

		// A non-null object means success; otherwise stRerror is shown as is, or a generic network
		// message if only Exceptionerror is set, and nothing is shown if both are null.
		oservice.getStarSeeSelfInfoMation(starId,
				new OrderServiceImpl.OrderServiceImplListListenser<StarSeeSelfInfomationEntity>() {

					@Override
					public void setOrderServiceImplListListenser(
							StarSeeSelfInfomationEntity object,
							String stRerror, String Exceptionerror) {
						if (object != null) {
							entity = object;
							setData();
							// The video request waits for the profile because the video adapter
							// also takes entity's photo list.
							getVedioUrl();
						} else {
							if (stRerror != null) {
								utils.mytoast(StarManagementSelfActivity.this,
										stRerror);
							} else if (Exceptionerror != null) {
								utils.mytoast(StarManagementSelfActivity.this,
										"哎呀，网络不给力，请稍后再试");
							}

						}
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.staralbm_horiz:
			Intent intent = new Intent(this, PicActivity.class);
			ArrayList<String> array = new ArrayList<String>();
			// PicActivity receives every album image URL plus the tapped position as a String,
			// e.g. "2" for the third photo.
			for (int i = 0; i < entity.getStarphotos().size(); i++) {
				array.add(entity.getStarphotos().get(i).getStarImage());
			}
			intent.putStringArrayListExtra("piclist", array);
			intent.putExtra("position", position + "");
			startActivity(intent);
			break;
		case R.id.vidio_horiz:
			Intent intent1 = new Intent(this, StarMusicVedioActivity.class);
			// The position indexes vedioEntities, the same filtered list given to the video
			// adapter, so skipped entries never shift the mapping.
			intent1.putExtra("musicUrl", vedioEntities.get(position)
					.getViewImage());
			startActivity(intent1);
			break;
		}

	}

	// -----------------------------请求Music
	private void getMusicUrl() {
		// The result only toggles the visibility of the music row; the list itself is kept for the
		// music click.
		psevice.getStarMusicList(starId,
				new ProductServiceImpl.ProductServiceImplListListenser<List<StarMusicEntity>>() {

					@Override
					public void setProductServiceImplListListenser(
							List<StarMusicEntity> object, String stRerror,
							String Exceptionerror) {
						if (object != null) {
							musicList = object;
							// A non-empty list is shown again explicitly, so the row's visibility
							// always follows the latest response.
							if (musicList.size() == 0) {
								introself_mus_tv.setVisibility(View.GONE);
							} else {
								introself_mus_tv.setVisibility(View.VISIBLE);
							}
						} else {
							if (stRerror != null) {
								utils.mytoast(StarManagementSelfActivity.this,
										stRerror);
							} else if (Exceptionerror != null) {
								utils.mytoast(StarManagementSelfActivity.this,
										"哎呀，网络不给力，请稍后再试");
							}
						}

					}
				});

	}

	// -----------------------------请求Vodio
	private void getVedioUrl() {
		// Requested after each successful profile load, so the strip and its filtered list are
		// rebuilt on every resume.
		psevice.getStarVodioList(starId,
				new ProductServiceImpl.ProductServiceImplListListenser<List<StarVedioEntity>>() {
					@Override
					public void setProductServiceImplListListenser(
							List<StarVedioEntity> object,String stRerror, String Exceptionerror) {
						if (object != null) {
							vedioList = object;
							// An empty list hides the video section, the same as a list whose
							// entries are all rejected.
							if (vedioList.size() != 0) {
								vedioEntities = new ArrayList<StarVedioEntity>();
								// An entry whose viewImage contains "youku" or is empty is
								// skipped; the entries after it are still kept.
								for (StarVedioEntity entity : vedioList) {
									if(entity.getViewImage().startsWith("http://i.youku")){
										continue;
									}
									if(entity.getViewImage().contains("youku")){
										continue;
									}
									if(entity.getViewImage().equals("")){
										continue;
									}
									vedioEntities.add(entity);
								}
								if (vedioEntities.size() > 0) {
									// 设置视频的布局界面
									mVidioLL.setVisibility(View.VISIBLE);
									// 视频的展示
									StarInfomationHorListvAdapter vidoAdapter = new StarInfomationHorListvAdapter(
											StarManagementSelfActivity.this,
											entity.getStarphotos(),
											vedioEntities, options);
									vido_horiz.setAdapter(vidoAdapter);
								} else {
									// Shown again and given a new adapter whenever a later
									// response has at least one usable entry.
									mVidioLL.setVisibility(View.GONE);
								}
							} else {
								mVidioLL.setVisibility(View.GONE);
							}
						} else {
							if (stRerror != null) {
								utils.mytoast(StarManagementSelfActivity.this,
										stRerror);
							} else if (Exceptionerror != null) {
								utils.mytoast(StarManagementSelfActivity.this,
										"哎呀，网络不给力，请稍后再试");
							}
						}
					}
				});
	}

}
