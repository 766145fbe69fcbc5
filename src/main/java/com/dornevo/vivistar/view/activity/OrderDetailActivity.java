/*
 * Shows one order's details and offers only the actions its numeric status allows for the viewing
 * side, held in type (1 or 2). initView reads orderId, type and parentId from the launching intent
 * and shows a loading dialog. onResume may replace type and orderId from a clicked push
 * notification, then calls getFindOrderDesc. Its callback stores detailsEntity and status, fills
 * the text fields, sets the action buttons and adds one row per schedule entry through addView,
 * which dismisses the dialog. onClick then dispatches on view id and status, either starting
 * another screen or calling the order service and finishing this screen on success.
 */
package com.dornevo.vivistar.view.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.GetOscheduleExtsEntity;
import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.RoundImageView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseVActivity {

	/**
	 * Each click = "onClick" entry sends taps on that view to onClick below, which switches on the
	 * view id.
	 */
	@ViewInject(click = "onClick", id = R.id.tv_actionbar_iv)
	private ImageView mOrderDescription;
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mOrderDetailTitle;
	@ViewInject(click = "onClick", id = R.id.order_detail_rel)
	private RelativeLayout linDetail;
	@ViewInject(click = "onClick", id = R.id.order_detail_next_addview)
	private LinearLayout layout;
	@ViewInject(click = "onClick", id = R.id.order_detail_call)
	private TextView ivCall;
	@ViewInject(click = "onClick", id = R.id.order_detail_next_call_chat)
	private TextView call_chat;
	@ViewInject(id = R.id.order_details_state)
	private TextView stateTv;
	@ViewInject(id = R.id.order_detail_next_head)
	private RoundImageView ivStarPhoto;
	@ViewInject(id = R.id.order_detail_remarks)
	private TextView tVremarks;// 备注信息
	@ViewInject(id = R.id.order_detail_next_orderNum)
	private TextView orderNumTv;// 订单号
	@ViewInject(id = R.id.order_detail_next_creatTime)
	private TextView creatTimeTv;// 创建时间
	@ViewInject(id = R.id.order_detail_next_payTime)
	private TextView payTimeTv;// 付款时间
	@ViewInject(id = R.id.order_detail_next_finishTime)
	private TextView finishTimeTv;// 完成时间
	@ViewInject(id = R.id.order_detail_next_dealTime)
	private TextView dealTimeTv;// 成交时间
	@ViewInject(id = R.id.order_detail_next_moneySum)
	private TextView tvMoneySum;// 合作金额
	@ViewInject(id = R.id.order_detail_next_address)
	private TextView concstAddress;
	@ViewInject(id = R.id.order_detail_next_name)
	private TextView concstName;
	@ViewInject(id = R.id.order_detail_next_phoneNum)
	private TextView concstPhone;
	@ViewInject(click = "onClick", id = R.id.order_confirm_receipt)
	private TextView receiptTv;
	@ViewInject(click = "onClick", id = R.id.order_application_for_refund)
	private TextView mRefund;
	@ViewInject(id = R.id.order_application_for_lin)
	LinearLayout order_application_for_lin;
	@ViewInject(id = R.id.order_detail_next_productName)
	private TextView tvStarName;
	/** 修改价格 */
	@ViewInject(click = "onClick", id = R.id.order_application_for_update_pice)
	private TextView updatepice;

	/**
	 * Taken from the intent in initView, and replaced in onResume by the "id" field of a clicked
	 * notification's custom content.
	 */
	private String orderId;
	/**
	 * Selects the viewing side: every role-dependent branch tests for 1 or 2, and service calls
	 * send "B" for 1 and "S" otherwise. It defaults to 0 when the intent has no "type" extra, in
	 * which case those branches show or do nothing.
	 */
	private int type;
	/**
	 * Parsed from the loaded order's docStatus; it stays 0 until the first load, but onClick
	 * refuses status actions until detailsEntity is set.
	 */
	private int status;
	/**
	 * Shown in initView and dismissed only by addView or by the two failure branches of the load
	 * callback.
	 */
	private ProgressDialog dialog;

	private String telPhone;
	/**
	 * Non-empty parentId makes receiptTv visible before loading; for status 6 on side 2 it decides
	 * whether the reply action appears and is passed on to the reply screen.
	 */
	private String parentId;
	/**
	 * Null until the first successful load; onClick uses that to ignore every tap except the
	 * action-bar icon.
	 */
	OrderProductDetailsEntity detailsEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// parentView is assigned before super.onCreate so it is already set when the superclass's
		// onCreate runs.
		parentView = getLayoutInflater().inflate(R.layout.order_detail_next, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		initView();
	}

	private void initView() {
		// Touches outside cannot close the dialog, so it stays up until data arrives or a load
		// fails.
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(getString(R.string.Isloading));
		dialog.show();

		orderId = getIntent().getStringExtra("orderId");
		// Missing "type" extra yields 0 (see the type field).
		type = getIntent().getIntExtra("type", 0);
		mOrderDetailTitle.setText(R.string.order_details_next);
		mOrderDescription.setVisibility(View.VISIBLE);
		mOrderDescription.setImageResource(R.drawable.refund_explain);
		parentId = getIntent().getStringExtra("parentId");
		// Only a starting state: the load callback later sets receiptTv's visibility again for
		// most statuses.
		if (!TextUtils.isEmpty(parentId)) {

			receiptTv.setVisibility(View.VISIBLE);
			Log.i("parentId++order", parentId);
		} else
			receiptTv.setVisibility(View.GONE);

	}

	/**
	 * Clears the container first, because onResume reloads the order every time and would
	 * otherwise append duplicate rows.
	 */
	private void addView(Context context, List<GetOscheduleExtsEntity> list) {
		layout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View hiddenView = LayoutInflater.from(context).inflate(R.layout.order_details_add, null);
			hiddenView.setBackgroundResource(R.drawable.lin_selector);
			ImageView iv = (ImageView) hiddenView.findViewById(R.id.order_details_add_iv);
			TextView tvname = (TextView) hiddenView.findViewById(R.id.order_details_add_tvname);
			TextView tvdate = (TextView) hiddenView.findViewById(R.id.order_details_add_tv_date);
			TextView tvprice = (TextView) hiddenView.findViewById(R.id.order_details_add_tv_sumprice);
			ImageLoader.getInstance().displayImage(list.get(i).getProImage(), iv, options, new AnimateFirstDisplayListener());
			tvname.setText(list.get(i).getProductName());
			// workTime is read as two two-digit hours, e.g. "0912" becomes "09:00~12:00"; a value
			// shorter than four characters makes substring throw.
			tvdate.setText("邀约时间:" + list.get(i).getWorkDate() + " " + list.get(i).getWorkTime().substring(0, 2) + ":00~" + list.get(i).getWorkTime().substring(2, 4) + ":00");
			// Price is parsed and rounded to a whole number, e.g. "1500.6" shows as "¥1501".
			tvprice.setText("¥" + String.format("%.0f", Double.parseDouble(list.get(i).getPrice())));
			layout.addView(hiddenView);
		}
		// Runs even for an empty list, so the loading dialog closes once the order is shown.
		dialog.dismiss();
	}

	public void onClick(View v) {
		// Every action below reads detailsEntity, so until the order has loaded only the
		// description icon works.
		if (detailsEntity == null && v.getId() != R.id.tv_actionbar_iv)
			return;
		switch (v.getId()) {
		case R.id.tv_actionbar_iv: {
			Intent intent = new Intent(this, OrderDescriptionActivity.class);
			startActivity(intent);
			break;
		}
		// Tapping the schedule rows opens the product page for the order's proId.
		case R.id.order_detail_next_addview: {
			Intent intent6 = new Intent(this, RecommendProductDetailsActivity.class);
			intent6.putExtra("proId", detailsEntity.getProId());
			startActivity(intent6);
			break;
		}
		// The two chat buttons reach different users: this one chats with the star's user name and
		// the next with the order's user name; the load callback shows only one of them, depending
		// on type.
		case R.id.order_detail_call: {
			Intent intent2 = new Intent(this, ChatActivity.class);
			intent2.putExtra("userId", detailsEntity.getStarUserName());
			startActivity(intent2);

			break;
		}
		case R.id.order_detail_next_call_chat:
			Intent intent5 = new Intent(this, ChatActivity.class);
			intent5.putExtra("userId", detailsEntity.getUserName());
			startActivity(intent5);
			break;
		/** 修改价格 */
		case R.id.order_application_for_update_pice:
			Intent intent0 = new Intent(this, OrderEditPriceActivity.class);
			intent0.putExtra("orderId", detailsEntity.getOrderId());
			intent0.putExtra("price", detailsEntity.getTotalPrice());
			startActivity(intent0);
			break;
		// Left action button: statuses 1 and 2 cancel the order, 3 and 4 open the refund request
		// with this side's applyType, 5 opens a chat with the "ViviStar" account, 8 opens refund
		// details; any other status does nothing.
		case R.id.order_application_for_refund:
			switch (status) {
			case 1:// 待确认
				setOrderCancel(detailsEntity);
				break;
			case 2:// 待付款
				setOrderCancel(detailsEntity);
				break;
			case 3:
				Intent intent1 = new Intent(this, OrderApplyRefundActivity.class);
				intent1.putExtra("orderId", detailsEntity.getOrderId());
				intent1.putExtra("totalPrice", detailsEntity.getTotalPrice());
				intent1.putExtra("applyType", type == 1 ? "B" : "S");
				startActivity(intent1);
				break;
			case 4:
				 Intent intent7 = new Intent(this,
				 OrderApplyRefundActivity.class);
				 intent7.putExtra("orderId", detailsEntity.getOrderId());
				 intent7.putExtra("totalPrice", detailsEntity.getTotalPrice());
				 intent7.putExtra("applyType", type == 1 ? "B" : "S");
				 startActivity(intent7);
				break;
			case 5:// 申诉
				Intent intent9 = new Intent(this, ChatActivity.class);
				intent9.putExtra("userId", "ViviStar");
				startActivity(intent9);
				break;
			case 8:// 点击跳转到 退款详情页
				Intent intent8 = new Intent(this, OrderRefundActivity.class);
				intent8.putExtra("detailsEntity", detailsEntity);
				intent8.putExtra("order", "");
				startActivity(intent8);
				break;
			}
			break;

		// Right action button, whose meaning follows the label the load callback gave it for the
		// same status.
		case R.id.order_confirm_receipt:
			switch (status) {
			case 1:// 待确认
				starSureOrder(detailsEntity);
				break;
			case 2:// 待付款
				Intent intent2 = new Intent(this, aliPayActivity.class);
				intent2.putExtra("detailsEntity", detailsEntity);
				startActivity(intent2);
				break;
			case 3:// 待发货
				setOrderState(detailsEntity, "4");
				break;
			case 4:// 待完成
				// Completing a status 4 order requires the login password; the trimmed input must
				// equal DemoApplication's stored password before the order moves to status 5.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				final EditText editText = new EditText(this);
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				editText.setBackground(null);
				editText.setHint("请输入登录密码");
				// Input is capped at 20 characters and also passes through utils.biaoqing().
				InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(20), utils.biaoqing() };
				editText.setFilters(filter);
				builder.setTitle("您确定合作已完成？");
				builder.setView(editText);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!editText.getText().toString().trim().equals(DemoApplication.getInstance().getPassword())) {
							utils.mytoast(getApplicationContext(), "密码错误");
						} else {
							dialog.dismiss();
							setOrderState(detailsEntity, "5");
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				break;
			case 5:// 待评价
				Intent intent = new Intent(this, OrderEvaluationDetailsActivity.class);
				intent.putExtra("evaluate", "");
				intent.putExtra("detailsEntity", detailsEntity);
				// No reload is triggered here; returning to this screen runs onResume, which
				// fetches the order again.
				startActivityForResult(intent, 0);
				break;
			case 6:// 已评价

				// Status 6: side 1 opens a chat with the "ViviStar" account, side 2 opens the
				// reply screen with parentId.
				if (type == 1) {
					// 买家
					Intent intent6 = new Intent();
					intent6.setClass(this, ChatActivity.class);
					intent6.putExtra("userId", "ViviStar");
					startActivity(intent6);

				} else if (type == 2) {
					// 明星
					Intent intent4 = new Intent(this, StarReplyEvaluationActivity.class);
					intent4.putExtra("parentId", parentId);
					startActivity(intent4);
				}

				break;

			case 8:// 退款详情

				// Status 8: the side that filed the refund (type 1 with applyType "B", type 2 with
				// "S") can cancel its own request; the other side is asked to agree to it.
				if (type == 1) {
					if (detailsEntity.getApplyType().equals("B")) {
						setcancelRefund(detailsEntity);
					}else{
						setAgreeDialog();
					}
					
				} else if (type == 2) {
					if (detailsEntity.getApplyType().equals("S")) {
						setcancelRefund(detailsEntity);
					}else{
						setAgreeDialog();
					}

				}
				break;
			}
			break;
		}

	}
	/**
	 * Same password check as completing an order, but a match calls setagreeRefundMoney.
	 */
	private void setAgreeDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText editText = new EditText(this);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText.setBackground(null);
		editText.setHint("请输入登录密码");
		InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(20), utils.biaoqing() };
		editText.setFilters(filter);
		builder.setTitle("您确定同意退款？");
		builder.setView(editText);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!editText.getText().toString().trim().equals(DemoApplication.getInstance().getPassword())) {
					utils.mytoast(getApplicationContext(), "密码错误");
				} else {
					dialog.dismiss();
					setagreeRefundMoney(detailsEntity);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * 查询订单详情并按订单状态设置界面
	 */
	private void getFindOrderDesc(String orderId) {
		// Exactly one callback branch runs, tested in order: a non-null order, then a server
		// message in stRerror, then an exception message.
		oservice.findOrderDesc(orderId, new OrderServiceImpl.OrderServiceImplListListenser<OrderProductDetailsEntity>() {

			@Override
			public void setOrderServiceImplListListenser(final OrderProductDetailsEntity object, String stRerror, String Exceptionerror) {
				if (object != null) {
					detailsEntity = object;

					concstName.setText(object.getContactName());
					concstAddress.setText(object.getDetailAdress());
					tvStarName.setText(object.getStarName());
					tvMoneySum.setText("¥" + String.format("%.0f", Double.parseDouble(object.getTotalPrice())));
					// The server's literal "null" or an empty note both show the placeholder
					// remark.
					tVremarks.setText(object.getNote().equals("null") || object.getNote().equals("") ? "备注:无" : "备注:" + object.getNote());
					orderNumTv.setText("订单号：" + object.getOrdernumber());
					creatTimeTv.setText("创建时间：" + object.getCreateDateTime());
					// A literal "null" marks a missing time and hides that line; nothing in this
					// class makes it visible again on a later reload.
					if (object.getPayDateTime().equals("null"))
						payTimeTv.setVisibility(View.GONE);
					else
						payTimeTv.setText("付款时间：" + object.getPayDateTime());
					if (object.getFinishDateTime().equals("null"))
						finishTimeTv.setVisibility(View.GONE);
					else
						finishTimeTv.setText("完成时间：" + object.getFinishDateTime());
					if (object.getTradingDateTime().equals("null"))
						dealTimeTv.setVisibility(View.GONE);
					else
						dealTimeTv.setText("成交时间：" + object.getTradingDateTime());

					telPhone = object.getStarPhone();
					
					
					ImageLoader.getInstance().displayImage(object.getStarImage(), ivStarPhoto, options, new AnimateFirstDisplayListener());
					// Both the button switch below and onClick rely on this value.
					status = Integer.parseInt(object.getDocStatus());
					if (type == 1) {
						call_chat.setVisibility(View.GONE);
						ivCall.setVisibility(View.VISIBLE);
						// Contact number is revealed only from status 3 upward; e.g. status 2
						// shows empty text and status 3 shows the number.
						if (status > 2)
							ivCall.setText(object.getStarPhone());
						else
							ivCall.setText("");
					} else if (type == 2) {
						ivCall.setVisibility(View.INVISIBLE);
						call_chat.setVisibility(View.VISIBLE);
						if (status > 2)
							call_chat.setText(object.getContactPhone());
						else
							call_chat.setText("");
					}

					// Sets the state label and which of mRefund, receiptTv and updatepice show,
					// with their labels. Statuses 0, 7, 9 and 10 hide the whole action row, and
					// values outside 0 to 10 leave the buttons as they were.
					switch (status) {
					case 0:
						stateTv.setText("订单取消");
						order_application_for_lin.setVisibility(View.GONE);
						break;
					case 1:
						stateTv.setText("待确定");
						mRefund.setVisibility(View.VISIBLE);
						if (type == 1) {
							receiptTv.setVisibility(View.GONE);
							updatepice.setVisibility(View.GONE);
							mRefund.setText("取消订单");
						} else {
							receiptTv.setVisibility(View.VISIBLE);
							updatepice.setVisibility(View.VISIBLE);
							receiptTv.setText("确认订单");
							updatepice.setText("修改价格");
							mRefund.setText("拒绝订单");
						}
						break;
					case 2:
						stateTv.setText("待付款");
						mRefund.setText("取消订单");
						mRefund.setVisibility(View.VISIBLE);
						updatepice.setVisibility(View.GONE);
						if (type == 2)
							receiptTv.setVisibility(View.GONE);
						else {
							receiptTv.setVisibility(View.VISIBLE);
							receiptTv.setText("付款");
						}
						break;
					case 3:// 买家页面有申请退款，明星没有
						stateTv.setText("待发货");
						updatepice.setVisibility(View.GONE);
						if (type == 1) {
							mRefund.setVisibility(View.VISIBLE);
							mRefund.setText("申请退款");
							receiptTv.setVisibility(View.GONE);
						} else {
							receiptTv.setVisibility(View.VISIBLE);
							mRefund.setVisibility(View.GONE);
							receiptTv.setText("确定发货");
						}

						break;
					case 4:
						stateTv.setText("待合作完成");
						updatepice.setVisibility(View.GONE);
						if (type == 1) {
							order_application_for_lin.setVisibility(View.VISIBLE);
							mRefund.setVisibility(View.VISIBLE);
							receiptTv.setVisibility(View.VISIBLE);
							mRefund.setText("申请退款");
							receiptTv.setText("合作完成");
						} else if (type == 2) {
							mRefund.setVisibility(View.VISIBLE);
							receiptTv.setVisibility(View.GONE);
							mRefund.setText("取消订单");
							 
						}

						break;
					case 5:
						stateTv.setText("待评价");
						updatepice.setVisibility(View.GONE);
						if (type == 2) {
							receiptTv.setVisibility(View.GONE);
							mRefund.setVisibility(View.GONE);
						} else {
							receiptTv.setVisibility(View.VISIBLE);
							mRefund.setVisibility(View.VISIBLE);
							mRefund.setText("申诉");
							receiptTv.setText(R.string.order_gotoEvaluate);
						}
						break;
					case 6:
						stateTv.setText("已评价 ");
						updatepice.setVisibility(View.GONE);
						mRefund.setVisibility(View.GONE);
						if (type == 1) {
							receiptTv.setText("申诉");
							receiptTv.setVisibility(View.VISIBLE);
						} else if (type == 2) {
							if (TextUtils.isEmpty(parentId) || parentId.equals("null")) {
								order_application_for_lin.setVisibility(View.GONE);
							} else {
								receiptTv.setText(R.string.order_gotoEvaluate);
								receiptTv.setVisibility(View.VISIBLE);
							}
						}
						break;
					case 7:
						stateTv.setText("订单完成");
						order_application_for_lin.setVisibility(View.GONE);
						break;
					case 8:
						// 退款详情 设置买家申请退款与明星申请退款的不同显示
						String status = null;
						mRefund.setText("退款详情");
						mRefund.setVisibility(View.VISIBLE);
						receiptTv.setVisibility(View.VISIBLE);
						updatepice.setVisibility(View.GONE);
						// Refund status 0 is pending: the side that filed it sees a cancel label
						// and the other side a confirm label; an empty applyType leaves the label
						// unchanged. Statuses 1 to 5 hide receiptTv, and any other value leaves
						// the label text null.
						switch (Integer.parseInt(detailsEntity.getRefundStatus())) {
						case 0:
							status = "退款申请中";
							if (type == 2) {
								if (!detailsEntity.getApplyType().equals("")) {
									if (detailsEntity.getApplyType().equals("S")) {
										receiptTv.setText("取消退款");
									}else
									receiptTv.setText("确认退款");
								}
							} else {
								if (!detailsEntity.getApplyType().equals("")) {
									if (detailsEntity.getApplyType().equals("B")) {
										receiptTv.setText("取消退款");
									}else
									receiptTv.setText("确认退款");
								}
							}
							break;
						case 1:
							status = "明星同意退款";
							receiptTv.setVisibility(View.GONE);
							break;
						case 2:
							status = "买家取消退款";
							receiptTv.setVisibility(View.GONE);
							break;
						case 3:
							status = "退款成功";
							receiptTv.setVisibility(View.GONE);
							break;
						case 4:
							status = "退款失败";
							receiptTv.setVisibility(View.GONE);
							break;
						case 5:
							status = "关闭";
							receiptTv.setVisibility(View.GONE);
							break;
						}
						stateTv.setText(status);
						break;
					case 9:
						stateTv.setText("已退款");
						order_application_for_lin.setVisibility(View.GONE);
						break;
					case 10:
						stateTv.setText("订单关闭");
						order_application_for_lin.setVisibility(View.GONE);
						break;
					}
					// 添加view控件
					addView(OrderDetailActivity.this, object.getOscheduleExts());
				} else if (stRerror != null) {
					dialog.dismiss();
					AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
					builder.setCancelable(false);
					builder.setTitle("暂无数据");
					builder.setMessage("请单击确定关闭界面");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							OrderDetailActivity.this.finish();
						}
					});
					builder.show();
				} else if (Exceptionerror != null) {
					dialog.dismiss();
					utils.mytoast(OrderDetailActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}

	/**
	 * 订单取消
	 */
	private void setOrderCancel(OrderProductDetailsEntity detailsEntity) {
		// Side 1 sends its user id with a null sid; side 2 sends the order's star id with a null
		// uid; with type 0 both stay null. The fixed "1" is always passed as the fourth argument.
		String uid = null;
		String sid=null;
		if (type == 1) {
			uid = DemoApplication.userEntity.getUserId(); 
		} else
			if(type==2)
			sid = detailsEntity.getStarId();

		oservice.deleteOrCancelOrder(uid, sid, detailsEntity.getOrderId(), "1", new OrderServiceImpl.OrderServiceImplBooleanListenser() {

			@Override
			public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror, String Exceptionerror) {
				// On success this screen closes, so the next list view shows the new state.
				if (b) {
					Utils.getInstance().mytoast(OrderDetailActivity.this, "取消成功");
					finish();
				} else if (stRerror != null) {
					Utils.getInstance().mytoast(OrderDetailActivity.this, stRerror);
				} else if (Exceptionerror != null) {
					Utils.getInstance().mytoast(OrderDetailActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}

	/**
	 * 订单状态确定，付完款确定，合作完成后
	 */
	private void setOrderState(OrderProductDetailsEntity detailsEntity, String docStatus) {
		// docStatus is the target status as a string: status 3 sends "4" and status 4, after the
		// password check, sends "5".
		oservice.reviseOrderState(detailsEntity.getOrderId(), docStatus, new OrderServiceImpl.OrderServiceImplBooleanListenser() {

			@Override
			public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror, String Exceptionerror) {
				if (b) {
					Utils.getInstance().mytoast(OrderDetailActivity.this, "确认成功");
					finish();
				} else if (stRerror != null) {
					Utils.getInstance().mytoast(OrderDetailActivity.this, stRerror);
				} else if (Exceptionerror != null) {
					Utils.getInstance().mytoast(OrderDetailActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}

	/**
	 * 明星确定订单
	 */
	private void starSureOrder(OrderProductDetailsEntity detailsEntity) {
		// Used only for a status 1 order, sending the order id and star id.
		oservice.starSureOrder(detailsEntity.getOrderId(), detailsEntity.getStarId(),
				new OrderServiceImpl.OrderServiceImplListListenser<Boolean>() {

					@Override
					public void setOrderServiceImplListListenser(Boolean object, String stRerror, String Exceptionerror) {
						if (object) {
							Utils.getInstance().mytoast(OrderDetailActivity.this, "确认成功");
							finish();
						} else if (stRerror != null) {
							Utils.getInstance().mytoast(OrderDetailActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							Utils.getInstance().mytoast(OrderDetailActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	/**
	 * 取消退款
	 */
	private void setcancelRefund(OrderProductDetailsEntity detailsEntity) {
		// Sends the current user's id and this side's code, "B" for type 1 and "S" otherwise.
		oservice.cancelRefund(detailsEntity.getOrderId(), DemoApplication.userEntity.getUserId(), type == 1 ? "B" : "S",
				new OrderServiceImpl.OrderServiceImplBooleanListenser() {

					@Override
					public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror, String Exceptionerror) {
						if (b) {
							Utils.getInstance().mytoast(OrderDetailActivity.this, "取消成功");
							finish();
						} else if (stRerror != null) {
							Utils.getInstance().mytoast(OrderDetailActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							Utils.getInstance().mytoast(OrderDetailActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}
/**
 * 同意退款
 */
	private void setagreeRefundMoney(OrderProductDetailsEntity detailsEntity) {
		// Same arguments as setcancelRefund; reached only after the password check in
		// setAgreeDialog.
		oservice.agreeRefundMoney(detailsEntity.getOrderId(), DemoApplication.userEntity.getUserId(), type == 1 ? "B" : "S",
				new OrderServiceImpl.OrderServiceImplBooleanListenser() {

					@Override
					public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror, String Exceptionerror) {
						if (b) {
							Utils.getInstance().mytoast(OrderDetailActivity.this, "确认成功");
							finish();
						} else if (stRerror != null) {
							Utils.getInstance().mytoast(OrderDetailActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							Utils.getInstance().mytoast(OrderDetailActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Non-null only when this screen was opened by tapping a push notification.
		XGPushClickedResult clickedResult = XGPushManager.onActivityStarted(this);
		if (clickedResult != null) {
			String content = clickedResult.getContent();
			// The first phrase found in the notification text decides the side; text with none of
			// these phrases keeps the current type.
			if (content.contains("快去确认")) {
				type = 2;
			} else if (content.contains("尽快付款")) {
				type = 1;
			} else if (content.contains("合理安排时间")) {
				type = 2;
			} else if (content.contains("违约金")) {
				type = 2;
			} else if (content.contains("申请对")) {
				type = 1;
			} else if (content.contains("买家已经确认")) {
				type = 2;
			} else if (content.contains("退款将在7个工作日内完成")) {
				type = 1;
			}
			try {
				// The notification's custom JSON supplies the order id; if parsing fails, the
				// error is printed and the intent's orderId is kept.
				orderId = new JSONObject(clickedResult.getCustomContent()).getString("id");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs on every resume, so coming back from any child screen reloads the order and
		// rebuilds the view.
		getFindOrderDesc(orderId);

	}
@Override
protected void onPause() {
	super.onPause();
	// Pairs with XGPushManager.onActivityStarted in onResume.
	XGPushManager.onActivityStoped(this);
}
}
