/*
 * Shows one product's details, loaded from psevice.getProduct for the current user, and adapts the
 * action buttons to the "status" extra it was launched with. After the response arrives, setView
 * fills every view from the success payload and hides the actions that don't apply to that status.
 * The launch intent is reused to open the edit, image and image-text screens. Returning from any
 * of them triggers a reload. The put-on-shelves and take-down actions go through oservice and
 * close the screen on success.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.GetProductEntity;
import com.dornevo.vivistar.model.entity.LimitProductEntity;
import com.dornevo.vivistar.model.entity.OrderStarProductEntity;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.easemob.chatuidemo.DemoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/*
 * 产品详情页
 */
public class OrderProductDetailsActivity extends BaseVActivity {

	@ViewInject(id = R.id.product_details_state)
	private TextView detailsStateTv;// 状态
	/**
	 * Views declared with click = "onClick" are routed to the public onClick method below, which
	 * dispatches on the view id.
	 */
	@ViewInject(click = "onClick", id = R.id.order_product_details_more)
	private TextView details_more;// 查看图文详情
	@ViewInject(id = R.id.product_details_price)
	private TextView priceTv;// 价格
	@ViewInject(id = R.id.product_details_action_price)
	private TextView action_priceTv;// 促销价
	@ViewInject(id = R.id.product_details_time)
	private TextView timeTv;// 时长
	@ViewInject(id = R.id.order_product_detail_timeline)
	private TextView timeLine;// 档期
	@ViewInject(id = R.id.product_details_explain)
	private TextView explainTv;// 说明
	@ViewInject(id = R.id.product_details_big_picture)
	private ImageView big_picture;// 产品大图
	@ViewInject(click = "onClick", id = R.id.product_details_pic_explian1)
	private ImageView pic_explian1;// 产品图片说明1
	@ViewInject(id = R.id.recommend_product_details_pic)
	private RelativeLayout details_pic_re;// 产品图片说明
	@ViewInject(id = R.id.recommend_product_details_pic_tv)
	private TextView pic_tv;// 图片数量
	@ViewInject(click = "onClick", id = R.id.product_details_cancel_review)
	private Button btn_cancel;// 撤销审核
	@ViewInject(click = "onClick", id = R.id.product_details_on_shelves)
	private Button btn_on;// 上架
	@ViewInject(click = "onClick", id = R.id.product_details_down_shelves)
	private Button btn_down;// 下架
	@ViewInject(click = "onClick", id = R.id.tv_actionbar_editData)
	private TextView mProductDetailsEdit;
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mProductDetailsTitle;
	@ViewInject(id = R.id.product_details_pic_de)
	private LinearLayout pic_de_lin;

	/**
	 * intent is the launch intent, reused for every screen started from here, so extras put for
	 * one launch remain present in later ones; entity is the raw response and productEntity the
	 * payload every view reads.
	 */
	Intent intent;
	GetProductEntity entity;
	LimitProductEntity productEntity;
	String proid;
	String starId;
	String vid;
	String status;
	private SimpleImageLoadingListener listener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// parentView is assigned before super.onCreate, so it is already set when the base class's
		// onCreate runs; it then becomes the content view.
		parentView = getLayoutInflater().inflate(R.layout.order_product_details, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		intent = getIntent();
		proid = intent.getStringExtra("proid");
		starId = intent.getStringExtra("starId");
		vid = intent.getStringExtra("vid");
		status = intent.getStringExtra("status");
		// status comes from the launch extras, not from the loaded product, so a reload never
		// changes which buttons are shown.
		getProduct(proid, status);
	}

	String flag;

	private void setView() {
		// Requires entity to hold a response, which only the getProduct callback provides.
		productEntity = entity.getSuccess();
		mProductDetailsTitle.setText(productEntity.getProductName());
		mProductDetailsEdit.setVisibility(View.VISIBLE);
		mProductDetailsEdit.setText(R.string.me_edit);
		// Both price strings must parse as numbers; they are printed with no decimals, and
		// String.format rounds half up, so "199.5" shows as ¥200 and "199.4" as ¥199.
		priceTv.setText("价格：¥"+String.format("%.0f", Double.parseDouble(productEntity.getPrice1())));
		action_priceTv.setText("促销价：¥"+String.format("%.0f", Double.parseDouble(productEntity.getPromotionPrice())));
		timeTv.setText("时长：" + productEntity.getTimelength()+"小时");
		// WorkTime is read as two two-digit hours and needs at least four characters; "0918"
		// yields "09:00~18:00".
		String timebegin = productEntity.getWorkTime().substring(0, 2);
		String timeend = productEntity.getWorkTime().substring(2, 4);
		timeLine.setText("档期：" + productEntity.getBeginDate() + "至" + productEntity.getEndDate() + "  " + timebegin
				+ ":00~" + timeend + ":00");
		explainTv.setText("产品说明：" + productEntity.getProductDesc());
		// Status 1 and 5 leave only on-shelves, 2 leaves cancel-review, 3 and 6 leave take-down,
		// and 4 leaves on-shelves. Edit is made INVISIBLE for 2, 3 and 6, and images load for 3, 4
		// and 6. Views are only hidden, never restored, and any other status keeps the layout
		// defaults.
		switch (Integer.parseInt(status)) {
		case 1:// 未上架
			detailsStateTv.setText("未上架");
			btn_cancel.setVisibility(View.GONE);
			btn_down.setVisibility(View.GONE);
			pic_de_lin.setVisibility(View.GONE);
			flag = "1";
			break;
		case 2:// 审核中
			detailsStateTv.setText("审核中");
			btn_down.setVisibility(View.GONE);
			btn_on.setVisibility(View.GONE);
			pic_de_lin.setVisibility(View.GONE);
			mProductDetailsEdit.setVisibility(View.INVISIBLE);
			flag = "1";
			break;
		case 3:// 已上架
			detailsStateTv.setText("已上架");
			btn_cancel.setVisibility(View.GONE);
			btn_on.setVisibility(View.GONE);
			mProductDetailsEdit.setVisibility(View.INVISIBLE);
			getproImages();
			flag = "1";
			break;
		case 4:// 已下架
			detailsStateTv.setText("已下架");
			btn_cancel.setVisibility(View.GONE);
			btn_down.setVisibility(View.GONE);
			getproImages();
			flag = "1";
			break;
		case 5:// 审核未通过
			detailsStateTv.setText("审核未通过");
			btn_cancel.setVisibility(View.GONE);
			btn_down.setVisibility(View.GONE);
			pic_de_lin.setVisibility(View.GONE);
			flag = "1";
			break;
		case 6:// 已过期
			detailsStateTv.setText("已过期");
			btn_cancel.setVisibility(View.GONE);
			btn_on.setVisibility(View.GONE);
			getproImages();
			flag = "1";
			break;
		}
		// The large image loads for every status, after the branch above.
		ImageLoader.getInstance().displayImage(productEntity.getProImage(), big_picture, options, listener);
	}

	private void getproImages() {
		// A null or empty image list hides the thumbnail block; otherwise the first image is shown
		// with the total count, so three images show "3".
		if (productEntity.getProimages() == null || productEntity.getProimages().size() <= 0) {
			details_pic_re.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage(
					productEntity.getProimages().get(0).getImageUrl(), pic_explian1,
					options, listener);
			pic_tv.setText(productEntity.getProimages().size() + "");

		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_actionbar_editData:
			// The edit screen receives vid under the "proid" key and the loaded product under
			// "LimitProductEntity1"; because the intent is shared, "proid" keeps holding vid
			// afterwards until another case overwrites it.
			intent.setClass(this, OrderProductDetailsEditActivity.class);
			intent.putExtra("starId", starId);
			intent.putExtra("proid", vid);
			intent.putExtra("LimitProductEntity1", productEntity);
			startActivityForResult(intent, 1);
			break;
		case R.id.product_details_pic_explian1:// 图片详情
			intent.setClass(this, PicActivity.class);
			// Every image URL is passed, with the start position given as the string "0".
			ArrayList<String> arrayList = new ArrayList<String>();
			for (int i = 0; i < productEntity.getProimages().size(); i++) {
				arrayList.add(productEntity.getProimages().get(i).getImageUrl());
			}
			intent.putStringArrayListExtra("piclist", arrayList);
			intent.putExtra("position", "0");
			startActivity(intent);
			break;
		case R.id.order_product_details_more:// 图文详情
			intent.setClass(this, GraphicDetailsActivity.class);
			// Puts the proid field back under "proid", which the edit case may have replaced with
			// vid.
			intent.putExtra("proid", proid);
			startActivityForResult(intent, 1);
			break;
		case R.id.product_details_down_shelves:// 下架
			deleteProdecut();
			break;
		case R.id.product_details_on_shelves:// 上架
			AddEditStarProduct();
			break;
		}
	}

	/**
	 * On a null response this only logs, so the views keep their layout content and the buttons
	 * stay unfiltered.
	 */
	private void getProduct(String proid, String status) {
		psevice.getProduct(proid, DemoApplication.userEntity.getUserId(), status,
				new ProductServiceImpl.ProductServiceImplListListenser() {

					@Override
					public void setProductServiceImplListListenser(Object object, String stRerror,
							String Exceptionerror) {
						if (object != null) {
							entity = (GetProductEntity) object;
							setView();
						} else {
							Log.i("object", "object为null");
						}
					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after every return, whatever the request or result code, so a cancelled edit
		// also re-fetches.
		getProduct(proid, status);
	}

	/*
	 * 上架
	 */
	private void AddEditStarProduct() {
		// Resubmits vid with status "2", the value setView shows as 审核中, which is why success
		// reports the product as awaiting review before closing.
		OrderStarProductEntity mproductEntity = new OrderStarProductEntity();
		mproductEntity.setProId(vid);
		mproductEntity.setStatus("2");
		mproductEntity.setStarId(starId);
		oservice.AddEditStarProduct(mproductEntity, new OrderServiceImpl.OrderServiceImplBooleanListenser() {
			@Override
			public void setOrderServiceImplBooleanListenser(Boolean object, String stRerror, String Exceptionerror) {
				if (object) {
					Log.i("上架产品", object+"");
					Utils.getInstance().mytoast(OrderProductDetailsActivity.this, "产品提交成功，等待审核中");
					finish();
				} else {
					if (stRerror != null) {
						Utils.getInstance().mytoast(OrderProductDetailsActivity.this, stRerror);
					} else if (Exceptionerror != null) {
						Utils.getInstance().mytoast(OrderProductDetailsActivity.this, "哎呀，网络不给力，请稍后再试");
					}
				}
			}
		});
	}

	/*
	 * 下架
	 */
	private void deleteProdecut() {
		// Sends proid, vid and status "4", the value setView shows as 已下架. Success closes the
		// screen. On failure the server message comes first, then the network notice, and nothing
		// is shown if both are null.
		oservice.deleteProdecut(proid, vid, "4", new OrderServiceImpl.OrderServiceImplBooleanListenser() {

			@Override
			public void setOrderServiceImplBooleanListenser(Boolean object, String stRerror, String Exceptionerror) {
				if (object) {
					Log.i("下架产品", object+"");
					Utils.getInstance().mytoast(OrderProductDetailsActivity.this, "提交成功");
					finish();
				} else {
					if (stRerror != null) {
						Utils.getInstance().mytoast(OrderProductDetailsActivity.this, stRerror);
					} else if (Exceptionerror != null) {
						Utils.getInstance().mytoast(OrderProductDetailsActivity.this, "哎呀，网络不给力，请稍后再试");
					}
				}
			}
		});
	}

}
