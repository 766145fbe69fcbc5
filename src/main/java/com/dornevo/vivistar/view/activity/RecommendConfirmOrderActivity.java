/*
 * Shows an order for confirmation, built from the OrderProductDetailsEntity in the intent, and
 * submits it as raw order text taken from the "object" extra. Picking another shipping address
 * (request 0) updates the shown contact and rewrites the contact fields inside that text through
 * setJson and setReplace. On confirm, the remarks and the order text go to oservice.confirmOrder.
 * On success the screen opens MainVActivity, sets colse and finishes, and onDestroy then calls
 * ActivityCollector.finishAll. The call button opens ChatActivity for the star's user name.
 */
package com.dornevo.vivistar.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.MainVActivity;
import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.GetOscheduleExtsEntity;
import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.dornevo.vivistar.util.ActivityCollector;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.RoundImageView;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class RecommendConfirmOrderActivity extends BaseVActivity {

	@ViewInject(click = "onClick", id = R.id.order_detail_confirm)
	private TextView tVconfirm;
	@ViewInject(click = "onClick", id = R.id.order_detail_call)
	private TextView ivCall;
	@ViewInject(click="onClick",id=R.id.order_detail_lin)
	private LinearLayout linDetail;
	@ViewInject(id = R.id.order_detail_remarks)
	private EditText tVremarks;
	@ViewInject(id=R.id.order_detail_next_head)
	private RoundImageView ivStarPhoto;
	@ViewInject(id=R.id.order_detail_next_productName)
	private TextView tvStarName;
	@ViewInject(id=R.id.order_detail_next_addview)
	private LinearLayout layout;
	@ViewInject(id=R.id.order_detail_next_moneySum)
	private TextView tvMoneySum;
	@ViewInject(click = "onClick", id = R.id.order_detail_lin_buy_msg)
	private LinearLayout conlin_msg;
	
	@ViewInject(id = R.id.order_detail_next_name)
	private TextView concstName;
	
	@ViewInject(id = R.id.order_detail_next_phoneNum)
	private TextView concstPhone;
	
	@ViewInject(id = R.id.order_detail_next_address)
	private TextView concstAddress;
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mConfirmOrderTitle;
	/** 开关 */
	private boolean colse;
	/**
	 * One Intent is reused for every launch from this screen, so extras added for one target
	 * remain on it for later ones.
	 */
	private Intent intent = new Intent();
	private OrderProductDetailsEntity orderEntity;
	private String orderStr;
	private UserAddressEntity addressEntity;
	private String telphone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		parentView = getLayoutInflater().inflate(
				R.layout.recommend_confirm_order, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		initView();
	}

	private void initView() {
		tVremarks.setFilters(new InputFilter[] { utils.biaoqing() });
		orderEntity = (OrderProductDetailsEntity) getIntent()
				.getSerializableExtra("OrderProductDetailsEntity");
		orderStr = getIntent().getStringExtra("object");
		telphone=getIntent().getStringExtra("telphone");
		mConfirmOrderTitle.setText(R.string.order_confirm_order);
		concstName.setText(orderEntity.getContactName());
		// The phone number is masked by keeping characters 0–2 and 7–10, so 13812345678 becomes
		// 138****5678. The number needs at least 11 characters.
		concstPhone.setText(orderEntity.getContactPhone().substring(0, 3)+"****"+orderEntity.getContactPhone().substring(7, 11));
		concstAddress.setText(orderEntity.getDetailAdress());
		ImageLoader.getInstance().displayImage(orderEntity.getStarImage(), ivStarPhoto,options
				,new AnimateFirstDisplayListener());
		tvStarName.setText(orderEntity.getStarName());
		tvMoneySum.setText("¥"+orderEntity.getTotalPrice());
		// Adds one row per schedule entry, using the inflated order_details_add layout.
		addView(this, orderEntity.getOscheduleExts());
	}

	/**
	 * Existing rows are removed first, so calling this again replaces the list instead of adding
	 * to it. Each date line joins the work date and work time with a space.
	 */
	private void addView(Context context, List<GetOscheduleExtsEntity> list) {
		layout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View mLayout = LayoutInflater.from(context).inflate(
					R.layout.order_details_add, null);
			ImageView iv = (ImageView) mLayout
					.findViewById(R.id.order_details_add_iv);
			TextView tvname = (TextView) mLayout
					.findViewById(R.id.order_details_add_tvname);
			TextView tvdate = (TextView) mLayout
					.findViewById(R.id.order_details_add_tv_date);
			TextView tvprice = (TextView) mLayout
					.findViewById(R.id.order_details_add_tv_sumprice);
			ImageLoader.getInstance().displayImage(list.get(i).getProImage(), iv,options
					,new AnimateFirstDisplayListener());
			tvname.setText(list.get(i).getProductName());
			tvdate.setText("邀约时间"+list.get(i).getWorkDate() + " "
				+ list.get(i).getWorkTime());
			tvprice.setText("¥"+list.get(i).getPrice());
			layout.addView(mLayout);
		}
	}

	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.order_detail_call:// 咨询偶像
			// When the star user name is the literal text "null", no chat is opened and a toast is
			// shown instead.
			if (!orderEntity.getStarUserName().equals("null")) {
				intent.setClass(this, ChatActivity.class);
				intent.putExtra("userId", orderEntity.getStarUserName());
				startActivity(intent);
			} else {
				utils.mytoast(this, "请下完单后再联系");
			}
			break;
		case R.id.order_detail_lin_buy_msg:
			intent.setClass(this,
					MeMysettingShippingAddressManagementActivity.class);
			// The isOrderConfirm flag goes to the address screen, and request code 0 routes the
			// chosen address back to onActivityResult.
			intent.putExtra("isOrderConfirm", true);
			startActivityForResult(intent, 0);
			break;
		case R.id.order_detail_confirm:// 确定订单
			// Nothing is sent when utils.isFastDoubleClick reports a repeat tap on this view id.
			// Otherwise a dialog that cannot be dismissed by an outside tap is shown before the
			// request starts.
			if(!utils.isFastDoubleClick(v.getId())){
				final ProgressDialog dialog=new ProgressDialog(this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setMessage(getString(R.string.Isloading));
				dialog.show();
			String remarks = tVremarks.getText().toString().trim();
			// The callback branches are tested in order: result, then server error, then
			// exception. Each branch dismisses the dialog, and the two error branches keep the
			// user on this screen with a toast.
			oservice.confirmOrder(remarks,orderStr, new OrderServiceImpl.OrderServiceImplListListenser<String[]>() {
				
				@Override
				public void setOrderServiceImplListListenser(String[] object,
						String stRerror, String Exceptionerror) {
					if (object != null) {
						Log.i("confirmOrder", "ob"+object);
						// colse is set before finish(), so when onDestroy runs it also closes
						// every activity tracked by ActivityCollector.
						colse=true;
						intent.setClass(RecommendConfirmOrderActivity.this, MainVActivity.class);
						intent.putExtra("currentId", 2);
						startActivity(intent);
						dialog.dismiss();
						finish();
					} else if (stRerror != null) {
						dialog.dismiss();
						utils.mytoast(
								RecommendConfirmOrderActivity.this, stRerror);
					} else if (Exceptionerror != null) {
						dialog.dismiss();
						utils.mytoast(
								RecommendConfirmOrderActivity.this, "哎呀，网络不给力，请稍后再试");
					}
				}
			});
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a confirmed order triggers finishAll; leaving without confirming finishes just this
		// screen.
		if(colse){
			ActivityCollector.finishAll();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 0 is the address picker. Its result (code 0) carries the chosen address under
		// "address_shipping", which also goes into the order text.
		case 0:
			if (data != null && data.hasExtra("address_shipping")) {
				addressEntity = (UserAddressEntity) data
						.getSerializableExtra("address_shipping");
				// addressEntity is assigned above before setJson runs, because setJson reads the
				// field rather than a parameter.
				setContactView(addressEntity);
				setJson();
			}
			break;
		}
	}

	private void setContactView(UserAddressEntity entity) {
		concstName.setText(entity.getContactName());
		concstPhone.setText(entity.getContactPhone().substring(0, 3)+"****"+entity.getContactPhone().substring(7, 11));
		concstAddress.setText(entity.getDetailAdress());
	}
	/**
	 * Each key is replaced in the current orderStr in turn, so later replacements see the text
	 * already changed by earlier ones.
	 */
	private void setJson(){
		setReplace("contactName", addressEntity.getContactName());
		setReplace("contactPhone", addressEntity.getContactPhone());
		setReplace("detailAdress", addressEntity.getDetailAdress());
	}
	/**
	 * Rewrites the value of key inside orderStr. For key contactName (11 characters) at index s,
	 * the value starts at s+15: 4 characters skip the two quotes around the key, the colon and the
	 * value's opening quote. This expects no space after the colon. substring2 runs up to the
	 * value's closing quote, so that quote is kept. Every occurrence of substring2 is replaced.
	 */
	private void setReplace(String key,String newstr){
		int contactName=orderStr.indexOf("\""
				+ key + "\"");
		int length_contactName = key.length();
		String substring = orderStr.substring(contactName + length_contactName
				+ 4);
		int indexOf_contactName = substring.indexOf("\"");
		// Example: in {"contactName":"A","x":1} the key is at 1, the value starts at 16, and the
		// closing quote is 1 character further on. substring2 is therefore "contactName":"A, which
		// is replaced by "contactName":"B to give {"contactName":"B","x":1}.
		String substring2 = orderStr.substring(contactName, contactName
				+ length_contactName + 4 + indexOf_contactName);
		orderStr=orderStr.replace(substring2, "\""
				+ key + "\":\""+newstr);
	}
}
