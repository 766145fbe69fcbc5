/*
 * Shows one customer evaluation of an order and lets the user reply to it with text and a star
 * rating. onCreate reads parentId from the intent and sets up the title and inputs. getcomment
 * then asks the order service for the evaluation, and setView fills in the level texts, user name,
 * date, content, avatar and up to five photos. Tapping the submit text runs onClick, which checks
 * the reply and the rating, sends them through replyFansNoteOrEvaluation and finishes the activity
 * on success. Views are bound by ViewInject annotations, while utils, oservice and options are
 * inherited from BaseVActivity.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.CustomerEvaluationTotalEntity;
import com.dornevo.vivistar.model.entity.OrderCustomerEvaluationEntity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Description: 回复订单评价
 */
public class StarReplyEvaluationActivity extends BaseVActivity {
	/**
	 * click = "onClick" sends taps on the submit text to onClick below.
	 */
	@ViewInject(click = "onClick", id = R.id.tv_actionbar_editData)
	private TextView mSubmitTv;
	/**
	 * Starts at 5, so a reply is accepted with full marks even if the user never touches the
	 * rating bar. The bar's listener overwrites it on each change.
	 */
	private float strDescribeRb=5;
	/**
	 * Never assigned here, so the reply service always receives null for this argument.
	 */
	private String flag=null;
	@ViewInject(id = R.id.star_reply_content_et)
	private EditText mReplyContent;
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mReplyTitle;
	@ViewInject(id = R.id.custommer_evaluation_item_addImg)
	private GridLayout custommer_evaluation_item_addImg;

	@ViewInject(id = R.id.star_reply_content_rb)
	private RatingBar ratingBar;
	@ViewInject(id = R.id.custommer_evaluation_item_name)
	private TextView custommer_evaluation_item_name;
	@ViewInject(id = R.id.custommer_evaluation_item_time)
	private TextView custommer_evaluation_item_time;
	@ViewInject(id = R.id.custommer_evaluation_item_content)
	private TextView custommer_evaluation_item_content;
	@ViewInject(id = R.id.custommer_evaluation_good_tv)
	private TextView custommer_evaluation_good_tv;
	@ViewInject(id = R.id.custommer_evaluation_item_userImg)
	private ImageView custommer_evaluation_item_userImg;
	@ViewInject(id = R.id.recommend_product_details_profession)
	private TextView recommend_product_details_profession;
	@ViewInject(id = R.id.recommend_product_details_punctual)
	private TextView recommend_product_details_punctual;
	@ViewInject(id = R.id.recommend_product_details_communicate)
	private TextView recommend_product_details_communicate;
	private String parentId;
	/**
	 * Screen width in pixels, used by setView to size the photo cells.
	 */
	private int width;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Inflated before super.onCreate, so the inherited parentView field is already set while
		// the base onCreate runs.
		parentView = getLayoutInflater().inflate(
				R.layout.star_reply_evaluation, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		parentId = this.getIntent().getStringExtra("parentId");
		Log.i("parentId++++++", parentId);
		width = getWindowManager().getDefaultDisplay().getWidth();
		initView();
		gestureDetector = null;
		getcomment();
		
	}
	private void initView(){
		mReplyTitle.setText("回复评价");
		mSubmitTv.setVisibility(View.VISIBLE);
		mSubmitTv.setText("提交");
		mReplyContent.setFilters(new InputFilter[] { utils.biaoqing() });
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				strDescribeRb = rating;
			}
		});
	}

	public void onClick(View v) {
		// The text is trimmed first, so input made only of spaces counts as empty and is rejected.
		String strInputContent = mReplyContent.getText().toString().trim();
		// The checks run in order: empty text first, then a rating of exactly 0. Any rating above
		// 0 passes.
		if (TextUtils.isEmpty(strInputContent)) {
			utils.mytoast(StarReplyEvaluationActivity.this, "回复内容不能为空");
		} else if (strDescribeRb == 0.0f) {
			utils.mytoast(StarReplyEvaluationActivity.this, "给买家的评分不能小于0");
		} else {
			oservice.replyFansNoteOrEvaluation(parentId, strInputContent,
					flag, strDescribeRb,
					new OrderServiceImpl.OrderServiceImplBooleanListenser() {

						@Override
						public void setOrderServiceImplBooleanListenser(
								Boolean b, String stRerror, String Exceptionerror) {
							// On success it shows a toast and finishes. Otherwise the server's
							// message is shown if there is one, or a generic network message for
							// an exception. If both are null, nothing is shown.
							if (b) {
								utils.mytoast(StarReplyEvaluationActivity.this,
										"提交成功");
								finish();
								Log.i("backflag", "backflag+++" + b);
							} else if (stRerror != null) {
								utils.mytoast(StarReplyEvaluationActivity.this,
										stRerror);
							} else if (Exceptionerror != null) {
								utils.mytoast(StarReplyEvaluationActivity.this,
										"哎呀，网络不给力，请稍后再试");
							}
						}
					});
		}
	}

	private void getcomment() {
		oservice.getCustomerEvaluation(parentId, null, null,
				new OrderServiceImpl.OrderSeviceImplBackValueListenser<CustomerEvaluationTotalEntity>() {

					@Override
					public void setOrderSeviceImplListenser(
							CustomerEvaluationTotalEntity object,
							String stRerror, String Exceptionerror) {
						// Only the first entry of the returned list is displayed.
						if (object != null) {
							CustomerEvaluationTotalEntity result = object;
							OrderCustomerEvaluationEntity oceEntity = result
									.getList().get(0);
							setView(oceEntity);
						} else if (stRerror != null) {
							utils.mytoast(StarReplyEvaluationActivity.this,
									stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(StarReplyEvaluationActivity.this,
									"哎呀，网络不给力，请稍后再试");
						}

					}
				});

	}

	private void setView(OrderCustomerEvaluationEntity oceEntity) {
		recommend_product_details_communicate.setText(oceEntity
				.getComLevel());
		recommend_product_details_profession.setText(oceEntity
				.getProfLevel());
		recommend_product_details_punctual.setText(oceEntity
				.getAttitudeLevel());
		
		final List<String>  viewList=getListImag(oceEntity);
		// Old photo views are removed first, so filling the grid again does not add duplicates.
		custommer_evaluation_item_addImg.removeAllViews();
		for (int i = 0; i < viewList.size(); i++) {
			ImageView addImg = new ImageView(this);
			GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams(
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			// Each photo is a square one third of the width left after 124 + 34 px, using integer
			// division. For example, on a 1080 px screen (1080 − 158) / 3 = 922 / 3 = 307 px.
			lp1.width = (width - 124 - 34) / 3;
			lp1.height = (width - 124 - 34) / 3;
			lp1.leftMargin = 2;
			lp1.topMargin = 2;
			addImg.setAdjustViewBounds(true);
			addImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(viewList.get(i), addImg,
					options, new AnimateFirstDisplayListener());

			custommer_evaluation_item_addImg.addView(addImg, lp1);

		}
		// A name is shown only if it is not the text "null" and is not exactly 11 characters long.
		// Otherwise 匿名 (anonymous) is shown.
		if (!oceEntity.getUserName().equals("null")
				&& oceEntity.getUserName().length() != 11) {
			custommer_evaluation_item_name.setText(oceEntity.getUserName());
		} else {
			custommer_evaluation_item_name.setText("匿名");
		}
		// A date containing '-' is shown without its last two characters; for example, a
		// 21-character value shows its first 19 characters. Any other value is formatted by
		// utils.setdatetime.
		custommer_evaluation_item_time  
				.setText(oceEntity.getCreateDate().contains("-") ? oceEntity
						.getCreateDate().substring(0,
								oceEntity.getCreateDate().length() - 2) : utils
						.setdatetime(oceEntity.getCreateDate()));
		custommer_evaluation_item_content.setText(oceEntity.getContent());
		ImageLoader.getInstance().displayImage(oceEntity.getUserImage(),
				custommer_evaluation_item_userImg, options,
				new AnimateFirstDisplayListener());
		// The text "null", an empty level or "1" maps to 好评, "2" maps to 中评 and "3" maps to 差评.
		// Any other value leaves the label text as it was.
		if (oceEntity.getLevel().equals("null")
				|| oceEntity.getLevel().equals("") || oceEntity.getLevel().equals("1")) {
			custommer_evaluation_good_tv
					.setText("好评‖");
		} else {
			if (oceEntity.getLevel().equals("2")) {
				custommer_evaluation_good_tv.setText("中评‖");
			} else if (oceEntity.getLevel().equals("3")) {
				custommer_evaluation_good_tv.setText("差评‖");
			}
		}
	}

	/**
	 * Collects image1 to image5 in that order, skipping values that are empty or the text "null",
	 * so the list holds 0 to 5 URLs.
	 */
	private List<String> getListImag(OrderCustomerEvaluationEntity oceEntity) {
		List<String>  viewList=new ArrayList<>();
		if (!oceEntity.getImage1().equals("null")
				&& !oceEntity.getImage1().equals("")) {
			viewList.add(oceEntity.getImage1());
		}
		if (!oceEntity.getImage2().equals("null")
				&& !oceEntity.getImage2().equals("")) {
			viewList.add(oceEntity.getImage2());
		}
		if (!oceEntity.getImage3().equals("null")
				&& !oceEntity.getImage3().equals("")) {
			viewList.add(oceEntity.getImage3());
		}
		if (!oceEntity.getImage4().equals("null")
				&& !oceEntity.getImage4().equals("")) {
			viewList.add(oceEntity.getImage4());
		}
		if (!oceEntity.getImage5().equals("null")
				&& !oceEntity.getImage5().equals("")) {
			viewList.add(oceEntity.getImage5());
		}
		return viewList;
	}
}
