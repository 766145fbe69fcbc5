/*
 * Shows one recommended star's product: on each resume it takes the product id from the launching
 * intent or from a clicked push notification, loads the product, fills the page in setView and
 * then loads the star's video list. Clicks go through one onClick that opens the image, video,
 * star, evaluation, chat, dialer, share and schedule screens, mostly through one shared Intent
 * field. The schedule screen sends its choice back through onActivityResult into list, map and
 * mapt, and an order can only be placed once mapt is set. setProductTimeLine then submits the
 * order and, on success, parses the reply into an order entity for the confirm screen. Most click
 * branches read entity, so they rely on the product load having finished.
 */
package com.dornevo.vivistar.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.GetOscheduleExtsEntity;
import com.dornevo.vivistar.model.entity.GetProductEntity;
import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
import com.dornevo.vivistar.model.entity.StarVedioEntity;
import com.dornevo.vivistar.model.entity.UserAttentionEntity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.RoundImageView;
import com.dornevo.vivistar.util.HttpUrl;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐明星 --》 明星产品详情
 * 
 */
public class RecommendProductDetailsActivity extends BaseVActivity {

	@ViewInject(click = "onClick", id = R.id.recommend_product_confirm_order)
	private Button mConfirmOrder;
	@ViewInject(click = "onClick", id = R.id.recommend_product_vedio_iv)
	private ImageView mVedioImg;
	@ViewInject(id = R.id.recommend_title)
	private TextView mProductDetailsTitle;
	@ViewInject(id = R.id.product_name)
	private TextView mProductName;
	@ViewInject(click = "onClick", id = R.id.recommend_title_back)
	private ImageView mConfirmOrderBack;
	@ViewInject(click = "onClick", id = R.id.recommend_title_contacthim)
	private ImageView mContacthimImg;
	@ViewInject(click = "onClick", id = R.id.recommend_product_details_contact)
	private ImageView mCallToStar;
	@ViewInject(id = R.id.touxiang)
	private RoundImageView mStarTouXiang;
	@ViewInject(click = "onClick", id = R.id.recomment_star_chat)
	private ImageView mStarChat;
	@ViewInject(click = "onClick", id = R.id.recommed_star_details)
	private RelativeLayout mStarDetails;
	@ViewInject(click = "onClick", id = R.id.recommend_product_detalis_evaluation)
	private LinearLayout mEvaluation;
	@ViewInject(click = "onClick", id = R.id.recommend_product_details_danbao)
	private ImageView danbaoiv;

	@ViewInject(id = R.id.produce_pingjia)
	private TextView produce_pingjia;
	@ViewInject(id = R.id.recommend_title_collect)
	private ImageView fouces;

	private UserAttentionEntity attentionEntity;
	/**
	 * Service type of the loaded product, set in setView and sent with the order in
	 * setProductTimeLine.
	 */
	private String mServiceType;
	private String starId;
	/**
	 * Product id, first read in onCreate and replaced by onNewIntent or by the custom content of a
	 * clicked push notification.
	 */
	private String proId;
	private GetProductEntity entity;
	// 星明详情
	@ViewInject(id = R.id.recommend_product_details_big_picture)
	private ImageView picture;
	@ViewInject(id = R.id.recommend_product_details_name)
	private TextView name;
	@ViewInject(id = R.id.recommend_product_details_time)
	private TextView time;
	@ViewInject(id = R.id.recomment_product_details_timeline, click = "onClick")
	private TextView timeline;
	@ViewInject(id = R.id.recomment_product_details_timeline_lin)
	private LinearLayout timelinelin;
	@ViewInject(id = R.id.recommend_product_details_price)
	private TextView price;
	/**
	 * Bound to the same view id as time, so the hours text set through timelong shows in that
	 * view.
	 */
	@ViewInject(id = R.id.recommend_product_details_time)
	private TextView timelong;
	@ViewInject(id = R.id.recommend_product_details_holiday_price)
	TextView specialprice;
	TextView cxprice;
	@ViewInject(id = R.id.recommend_product_details_pic)
	private RelativeLayout details_pic_re;
	@ViewInject(click = "onClick", id = R.id.image)
	private ImageView image;

	@ViewInject(id = R.id.recommend_product_details_rating)
	private RatingBar ratingBar;
	@ViewInject(id = R.id.recommend_product_details_communicate)
	private TextView comLevel;
	@ViewInject(id = R.id.recommend_product_details_profession)
	private TextView profLevel;
	@ViewInject(id = R.id.recommend_product_details_punctual)
	private TextView attitudeLevel;
	@ViewInject(id = R.id.order_custommer_evaluation)
	private TextView evaluateSum;

	// 星状积分
	private String creditLevel;
	@ViewInject(id = R.id.recommend_product_details_averagePrice)
	private TextView arayPrice;
	@ViewInject(id = R.id.recommend_product_details_orderNum)
	private TextView saleNum;

	// 图片数量
	@ViewInject(id = R.id.recommend_product_details_pic_tv)
	private TextView pic_tv;
	// 明星视频列表
	private List<StarVedioEntity> vedioList;
	/**
	 * Shared by several click branches and by the order callback; branches that call setClass keep
	 * whatever extras earlier launches put on it.
	 */
	private Intent intent = new Intent();

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// parentView is inflated before super.onCreate is called, and that same view is then set
		// as the content.
		parentView = getLayoutInflater().inflate(
				R.layout.recommend_product_details, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		// 接收id
		proId = getIntent().getStringExtra("proId");
		// Only adjusts the title icons here; the product itself is loaded in onResume.
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		// Hides the collect icon and shows the icon whose click shares the star.
		fouces.setVisibility(View.GONE);
		mContacthimImg.setVisibility(View.VISIBLE);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Collects every product image URL and opens the viewer at position "0", which is passed
		// as a string rather than an int.
		case R.id.image:
			// 图片放大
			intent.setClass(this, PicActivity.class);
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < entity.getSuccess().getProimages().size(); i++) {
				list.add(entity.getSuccess().getProimages().get(i).getImageUrl());
			}
			intent.putStringArrayListExtra("piclist", list);
			intent.putExtra("position", "0");
			startActivity(intent);
			break;
		case R.id.recommend_product_vedio_iv:
			// 查看视频
			intent = new Intent(this, StarMusicVedioActivity.class);
			// The button is only visible when getVedioUrl found a first video with a non-empty,
			// non-youku viewImage, so index 0 exists here.
			intent.putExtra("musicUrl", vedioList.get(0).getViewImage());
			startActivity(intent);
			break;
		case R.id.recommend_product_details_danbao:
			showDialogImg();
			break;
		case R.id.recommed_star_details:
			// 明星详情
			intent.setClass(this, StarDeatailsActivity.class);
			intent.putExtra("status", "0");
			intent.putExtra("star", entity);
			startActivity(intent);
			break;
		case R.id.recomment_star_chat:
			// chat
			if (DemoApplication.userEntity.getCustType().equals("6")) {
				utils.mytoast(this, "您还没有认真为实名用户，请认证后再操作");
			} else {
				intent = new Intent(this, ChatActivity.class);
				// The chat partner is the username of the product's owner.
				intent.putExtra("userId", entity.getSuccess().getUserName());
				startActivity(intent);
			}

			break;
		case R.id.recommend_product_details_contact:
			// 拨打电话
			intent = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in; the user must still
			// place the call.
			intent.setAction(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + "0000-00000000");
			intent.setData(data);
			startActivity(intent);
			break;
		case R.id.recommend_product_detalis_evaluation:
			// 查看明星评价详情
			intent.setClass(this, OrderCustomerEvaluationActivity.class);
			intent.putExtra("starId", entity.getSuccess().getStarId());
			intent.putExtra("starname", entity.getSuccess().getStarName());
			intent.putExtra("tag", "1");
			startActivity(intent);
			break;
		case R.id.recomment_product_details_timeline:
			// Request code 1 is the one onActivityResult handles; the star's date range, session
			// length and work time bound what can be picked.
			intent.setClass(this, OrderProductOnShelvesTimeActivity.class);
			intent.putExtra("starId", entity.getSuccess().getStarId());
			intent.putExtra("beginDate", entity.getSuccess().getBeginDate());
			intent.putExtra("endDate", entity.getSuccess().getEndDate());
			intent.putExtra("timelength", entity.getSuccess().getTimelength());
			intent.putExtra("workTime", entity.getSuccess().getWorkTime());
			startActivityForResult(intent, 1);
			break;
		case R.id.recommend_product_confirm_order:
			// 下订单
			if (DemoApplication.userEntity.getCustType().equals("6")) {
				utils.mytoast(this, "亲！您还不是认证用户,请先进行认证.");
			} else if (entity.getSuccess().getUserName()
					.equals(DemoApplication.userEntity.getUsername())) {
				utils.mytoast(this, "您不能下自己名下的产品");
			} else {
				// mapt is only filled when the schedule screen returns RESULT_OK.
				if (mapt != null) {
					// 判断是否重复下订单
					if (!utils.isFastDoubleClick(v.getId())) {
						setProductTimeLine();
					}

				} else {
					utils.mytoast(this, "请您先选择合作档期");
				}

			}
			break;
		case R.id.recommend_title_back:
			// 返回
			finish();
			break;
		case R.id.recommend_title_contacthim:
			// 分享明星
			String ProductUrl = HttpUrl.SHARE_STAR + "?starId=" + starId;
			Log.i("ProductUrl", ProductUrl);
			showShare(ProductUrl);
			break;

		default:
			break;
		}
	}

	private void showDialogImg() {
		// The dialog cannot be cancelled; only its single button closes it.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("担保说明");
		dialog.setMessage("有担保标识的邀约合作交易出现违约情况由Nova平台根据规则进行先行赔付，没有担保标识的邀约合作交易出现违约情况被违约方可自行根据协议向违约方索赔，平台可以提供必要的协助。");
		dialog.setCancelable(false);
		dialog.setPositiveButton("知道了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	// 日期
	ArrayList<String> list;
	// 所有预约时间
	HashMap<String, String> map;
	// 当前工作时间
	HashMap<String, String> mapt;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// A cancelled result leaves the earlier schedule choice, including mapt, unchanged.
			if (resultCode == RESULT_OK) {
				list = data.getStringArrayListExtra("datelist");
				map = (HashMap<String, String>) data.getSerializableExtra("xmap");
				mapt = (HashMap<String, String>) data.getSerializableExtra("xmapt");
				// Calls size on both extras, so the schedule screen must always return datelist
				// and xmapt with RESULT_OK.
				Log.i("changdu","list=" + list.size() + "++mapt="+ mapt.size());
				// Clears the old rows so a new choice replaces the list instead of adding to it.
				timelinelin.removeAllViews();
				for (int i = 0; i < list.size(); i++) {
					TextView v = new TextView(this);
					v.setLayoutParams(new android.view.ViewGroup.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
					// Each row shows the date followed by its entry in map, e.g. date d with map
					// value v gives "d   v".
					v.setText(list.get(i) + "   " + map.get(list.get(i)));
					timelinelin.addView(v);
					timelinelin.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	// 产品详情
	private void getProduct() {
		// On a non-null result the entity is cached and the page filled; on null it only logs, so
		// the page keeps its previous content.
		psevice.getProduct(proId, DemoApplication.userEntity.getUserId(), "3",
				new ProductServiceImpl.ProductServiceImplListListenser() {
					@Override
					public void setProductServiceImplListListenser(
							Object object, String stRerror, String Exceptionerror) {
						if (object != null) {
							entity = (GetProductEntity) object;
							setView();
						} else {
							Log.i("object", "object为null");
						}
					}

				});
	}

	private void setView() {
		// Requires entity to be set; it also stores starId and mServiceType, which sharing, the
		// video lookup and ordering read later.
		mProductDetailsTitle.setText(entity.getSuccess().getProductName());
		mProductName.setText(entity.getSuccess().getProductName());
		produce_pingjia.setText(entity.getSuccess().getProductDesc());
		ImageLoader.getInstance().displayImage(entity.getSuccess().getProImage(), picture,
				options, new AnimateFirstDisplayListener());
		ImageLoader.getInstance().displayImage(entity.getSuccess().getStarImage(),
				mStarTouXiang, options, new AnimateFirstDisplayListener());
		starId = entity.getSuccess().getStarId();
		mServiceType = entity.getSuccess().getServerType();
		// An empty stage name falls back to the star's own name.
		if (entity.getSuccess().getStageName().equals("")) {
			name.setText(entity.getSuccess().getStarName());
		} else {
			name.setText(entity.getSuccess().getStageName());
		}

		// 明星星状积分
		creditLevel = entity.getSuccess().getCreditLevel();
		// The order count can arrive as the text "null", which is shown as zero orders.
		if ((entity.getSuccess().getOrders().equals("null"))) {
			saleNum.setText("接单：0次");
		} else {
			saleNum.setText("接单：" + entity.getSuccess().getOrders() + "次");
		}
		// The average is rounded to a whole number, e.g. "1234.6" gives "均价：¥1235".
		arayPrice.setText("均价：¥"
				+ String.format("%.0f",
						Double.parseDouble(entity.getSuccess().getAveragePrice())));

		// 是否需要担保
		if (entity.getSuccess().getIsMargin().equals("Y")) {
			// 需要担保
			danbaoiv.setVisibility(View.VISIBLE);
		} else {
			danbaoiv.setVisibility(View.INVISIBLE);
		}

		// 星级
		if (entity.getSuccess().getEvaluateSum().equals("0")) {
			// 是否有邀约评价
			evaluateSum.setText("邀约评价：(0)");
			profLevel.setText("5");
			comLevel.setText("5");
			attitudeLevel.setText("5");
			ratingBar.setRating(5.0f);
		} else {
			evaluateSum
					.setText("邀约评价：(" + entity.getSuccess().getEvaluateSum() + ")");
			// Each level is the total divided by the evaluation count to one decimal, e.g. total
			// "47" over count "10" gives "4.7".
			profLevel.setText(String.format(
					"%.1f",
					Float.parseFloat(entity.getSuccess().getProfLevel())
							/ Float.parseFloat(entity.getSuccess().getEvaluateSum())));
			comLevel.setText(String.format(
					"%.1f",
					Float.parseFloat(entity.getSuccess().getComLevel())
							/ Float.parseFloat(entity.getSuccess().getEvaluateSum())));
			attitudeLevel
					.setText(String.format("%.1f", Float.parseFloat(entity
							.getSuccess().getAttitudeLevel())
							/ Float.parseFloat(entity.getSuccess()
									.getEvaluateSum())));

			// The rating is credit divided by twice the count, e.g. credit 90 over 10 evaluations
			// gives 4.5; a "null" credit gives 0.
			if (!creditLevel.equals("null")) {
				float mcred = Float.parseFloat(creditLevel);
				float mnum = Float.parseFloat(entity.getSuccess()
						.getEvaluateSum());
				ratingBar.setRating(mcred / (2 * mnum));
			} else {
				ratingBar.setRating(0.0f);
			}
		}

		// 拍摄时长
		timelong.setText(entity.getSuccess().getTimelength() + "小时");
		// The regular price is shown struck through, next to the promotion price.
		price.setText(String.format("%.0f", Double.parseDouble(entity
				.getSuccess().getPrice1())));
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// A promotion price of "null" shows as "¥0"; "199.0" shows as "¥199".
		specialprice.setText("¥"
				+ String.format(
						"%.0f",
						Double.parseDouble(entity.getSuccess().getPromotionPrice()
								.equals("null") ? "0" : entity.getSuccess()
								.getPromotionPrice())));

		// The first image becomes the thumbnail and the count shows how many there are; with none,
		// the picture block is hidden.
		int size = entity.getSuccess().getProimages().size();
		if (size > 0) {
			ImageLoader.getInstance().displayImage(entity.getSuccess().getProimages().get(0)
					.getImageUrl(), image, options, new AnimateFirstDisplayListener());
			pic_tv.setText(size + "");
		} else {
			details_pic_re.setVisibility(View.GONE);
		}
		// Runs after starId has been set above, because the video lookup needs it.
		getVedioUrl();
	}

	/**
	 * Pads the hour to two digits and appends minutes, e.g. 9 gives "09:00" and 14 gives "14:00".
	 */
	public String getTime(int time) {
		String time1 = String.valueOf(time);
		if (time > 9) {
			time1 = time1;
		} else {
			time1 = "0" + time1;
		}
		return time1 + ":00";
	}

	@Override
	protected void onNewIntent(Intent intent1) {
		super.onNewIntent(intent1);
		// setIntent makes getIntent return the new intent; onResume follows and reloads the
		// product with the new id.
		setIntent(intent1);
		proId = getIntent().getStringExtra("proId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returns the clicked notification when the screen was opened from one; its custom
		// content's "id" then replaces proId, and malformed JSON is only logged, keeping the old
		// id.
		XGPushClickedResult notification = XGPushManager
				.onActivityStarted(this);
		if (notification != null) {
			try {
				JSONObject json = new JSONObject(
						notification.getCustomContent());
				proId = json.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The product is reloaded on every resume, including the return from the schedule or order
		// screens.
		getProduct();
		Log.i("onResume", "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the onActivityStarted call in onResume.
		XGPushManager.onActivityStoped(this);
		Log.i("onPause", "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		entity = null;
	}

	private void setProductTimeLine() {
		// The dialog is dismissed in each of the three reply branches below.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(getString(R.string.Isloading));
		dialog.show();
		// Sends the service type, user, product and the chosen schedule map from the schedule
		// screen.
		psevice.setTimeLine(mServiceType, DemoApplication.userEntity.getUserId(),
				proId, mapt,
				new ProductServiceImpl.ProductServiceImplListListenser<String>() {

					@Override
					public void setProductServiceImplListListenser(
							String object, String stRerror,
							String Exceptionerror) {
						if (object != null) {
							Log.i("object", "object=" + object);
							dialog.dismiss();
							// Success is judged only by the raw reply not containing the text
							// "error".
							if (!object.contains("error")) {
								// 下单成功
								OrderProductDetailsEntity oentity = null;
								// May be null when the reply has no "orderExt"; the confirm screen
								// still gets the raw reply as "object".
								oentity = productOrderDetailsPaser(object);
								intent.setClass(RecommendProductDetailsActivity.this,
										RecommendConfirmOrderActivity.class);
								intent.putExtra("OrderProductDetailsEntity",
										oentity);
								intent.putExtra("object", object);
								intent.putExtra("telphone", entity.getSuccess()
										.getPhoneNum());
								startActivity(intent);
							} else {
								try {
									String errosb = new JSONObject(object)
											.getString("error");
									// Only this exact error text opens address management; any
									// other error, or a reply that fails to parse, shows the same
									// toast about the default address.
									if ("请设定用户默认收货地址".equals(errosb)) {
										intent.setClass(
												RecommendProductDetailsActivity.this,
												MeMysettingShippingAddressManagementActivity.class);
										startActivity(intent);
									} else {
										utils.mytoast(RecommendProductDetailsActivity.this,
												"请设定用户默认邀约地址");
									}

								} catch (JSONException e) {
									e.printStackTrace();
									utils.mytoast(RecommendProductDetailsActivity.this,
											"请设定用户默认邀约地址");
								}
							}
						} else if (stRerror != null) {
							dialog.dismiss();
							utils.mytoast(RecommendProductDetailsActivity.this,
									stRerror);
						} else if (Exceptionerror != null) {
							dialog.dismiss();
							utils.mytoast(RecommendProductDetailsActivity.this,
									"哎呀，网络不给力，请稍后再试");
						}

					}

				});
	}

	/**
	 * Returns null unless the raw text contains "orderExt".
	 */
	private OrderProductDetailsEntity productOrderDetailsPaser(String t) {
		OrderProductDetailsEntity entity = null;
		JSONObject object;
		try {
			object = new JSONObject(t);
			if (t.contains("orderExt")) {
				entity = new OrderProductDetailsEntity();
				// orderExt is read as a string and parsed again, which works whether the server
				// nests it as an object or as JSON text.
				String orderExt = object.getString("orderExt");
				JSONObject object2 = new JSONObject(orderExt);
				entity.setOrderId(object2.getString("orderId"));
				entity.setUserId(object2.getString("userId"));
				entity.setProId(object2.getString("proId"));
				entity.setStarId(object2.getString("starId"));
				entity.setStarName(object2.getString("starName"));
				entity.setStarImage(object2.getString("starImage"));
				entity.setContactName(object2.getString("contactName"));
				entity.setContactPhone(object2.getString("contactPhone"));
				entity.setDetailAdress(object2.getString("detailAdress"));
				entity.setTotalPrice(object2.getString("totalPrice"));
				entity.setTotalPrice1(object2.getString("totalPrice1"));
				entity.setTotalPrice2(object2.getString("totalPrice2"));
				entity.setStarUserName(object2.getString("starUserName"));
				entity.setPromotionTotal(object2.getString("promotionTotal"));
				entity.setNote(object2.getString("note"));

				entity.setOrdernumber(object2.getString("ordernumber"));
				entity.setCreateDateTime(object2.getString("createDateTime"));
				entity.setPayDateTime(object2.getString("payDateTime"));
				entity.setTradingDateTime(object2.getString("tradingDateTime"));
				entity.setFinishDateTime(object2.getString("finishDateTime"));

				// Each schedule entry becomes one GetOscheduleExtsEntity, kept in array order.
				JSONArray array = object2.getJSONArray("oscheduleExts");
				JSONObject jsonObject;
				List<GetOscheduleExtsEntity> extslist = new ArrayList<GetOscheduleExtsEntity>();
				for (int i = 0; i < array.length(); i++) {
					jsonObject = (JSONObject) array.opt(i);
					GetOscheduleExtsEntity extsEntity = new GetOscheduleExtsEntity();
					extsEntity.setProductName(jsonObject.getString("productName"));
					extsEntity.setProImage(jsonObject.getString("proImage"));
					extsEntity.setServerType(jsonObject.getString("serverType"));
					extsEntity.setWorkDate(jsonObject.getString("workDate"));
					extsEntity.setWorkTime(jsonObject.getString("workTime"));
					extsEntity.setPrice(jsonObject.getString("price"));
					extsEntity.setPrice1(jsonObject.getString("price1"));
					extsEntity.setPrice2(jsonObject.getString("price2"));
					extsEntity.setPromotionPrice(jsonObject.getString("promotionPrice"));
					extslist.add(extsEntity);
				}
				entity.setOscheduleExts(extslist);
				entity.setDocStatus(object2.getString("docStatus"));
			}

		} catch (JSONException e) {
			// A missing key ends parsing here, so the entity is returned with only the fields set
			// before the failure.
			e.printStackTrace();
		}
		return entity;
	}

	private void showShare(String ProductUrl) {
		// Uses entity for the title, text and image, so it needs the product to be loaded.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题，在印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle("Nova亮星星—" + entity.getSuccess().getStageName());
		// 标题的超链接
		oks.setTitleUrl(ProductUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(entity.getSuccess().getProductDesc()
				.replace("\n", "").replace("\r", ""));
		oks.setImageUrl(entity.getSuccess().getStarImage());
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(ProductUrl);
		// 启动分享GUI
		oks.show(this);
	}

	private void getVedioUrl() {
		// Called from setView with the starId it just stored.
		psevice.getStarVodioList(starId,
				new ProductServiceImpl.ProductServiceImplListListenser<List<StarVedioEntity>>() {

					@Override
					public void setProductServiceImplListListenser(
							List<StarVedioEntity> object, String stRerror,
							String Exceptionerror) {
						if (object != null) {
							vedioList = object;
							if (vedioList.size() != 0) {
								// The video button is shown only when the first video has a
								// non-empty viewImage that does not contain "youku"; an empty list
								// also hides it.
								if (!vedioList.get(0).getViewImage().equals("")) {
									if (vedioList.get(0).getViewImage()
											.startsWith("http://i.youku")
											|| vedioList.get(0).getViewImage()
													.contains("youku")) {
										mVedioImg.setVisibility(View.GONE);
									} else {
										mVedioImg.setVisibility(View.VISIBLE);
									}
								} else {
									mVedioImg.setVisibility(View.GONE);
								}

							} else {
								mVedioImg.setVisibility(View.GONE);
							}

						} else if (stRerror != null) {
							utils.mytoast(RecommendProductDetailsActivity.this,
									stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(RecommendProductDetailsActivity.this,
									"哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

}
