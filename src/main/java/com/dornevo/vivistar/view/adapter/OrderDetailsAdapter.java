/*
 * Binds a list of order entities to list rows, each showing the contact, avatar, total price and
 * one sub-row per schedule entry, plus a status label and up to three action buttons. Which
 * buttons appear and what they do depend on the order's docStatus and on whether the viewer is a
 * buyer (type 1) or a star (type 2). Callers build the adapter around a shared list, then call
 * setlist to fix the tab mark and role. Clicks either start another activity with order extras or
 * call OrderService. Each successful service callback shows a toast and makes the
 * OrderFragmentByView reload with the stored orderMark and type.
 */
package com.dornevo.vivistar.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.OrderService;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.GetCustDesignedListEntity;
import com.dornevo.vivistar.model.entity.GetOscheduleExtsEntity;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.activity.OrderApplyRefundActivity;
import com.dornevo.vivistar.view.activity.OrderDetailActivity;
import com.dornevo.vivistar.view.activity.OrderEditPriceActivity;
import com.dornevo.vivistar.view.activity.OrderEvaluationDetailsActivity;
import com.dornevo.vivistar.view.activity.OrderRefundActivity;
import com.dornevo.vivistar.view.activity.StarReplyEvaluationActivity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.dornevo.vivistar.view.widget.OrderFragmentByView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderDetailsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the caller's list by reference, so rows reflect whatever the owner puts in it once
	 * notifyDataSetChanged runs.
	 */
	private ArrayList<GetCustDesignedListEntity> arraylist;
	private AutoListView autoListView;
	/**
	 * Passed back unchanged to byView.initData after each successful request, so the reload
	 * targets the same order tab the user was viewing.
	 */
	private int orderMark;
	OrderService oservice;
	private OrderFragmentByView byView;
	private int type; // 1 买家 2 明星
	DisplayImageOptions displayImageOptions;
	Bitmap bm;

	/**
	 * The adapter does not fetch data itself; it only renders the list and forwards actions to the
	 * service taken from the Control singleton.
	 */
	public OrderDetailsAdapter(Context context,
			ArrayList<GetCustDesignedListEntity> list,
			AutoListView autoListView, OrderFragmentByView byView,
			DisplayImageOptions displayImageOptions) {
		super();
		this.context = context;
		this.arraylist = list;
		this.autoListView = autoListView;
		this.byView = byView;
		this.displayImageOptions = displayImageOptions;
		this.oservice = Control.getinstance().getOrderService();
	}

	/**
	 * Until this is called, type and orderMark stay 0. Rebinding visible rows here matters because
	 * every button label, visibility and click target in getView reads type.
	 */
	public void setlist(int orderMark, int type) {
		this.type = type;
		this.orderMark = orderMark;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public GetCustDesignedListEntity getItem(int position) {
		return arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list is reordered or
		// refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GetCustDesignedListEntity odEntity = getItem(position);
		ViewHolder mhHolder = null;
		// Standard view-holder reuse: child views are looked up once per inflated row and cached
		// in the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			mhHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_details_item, null);
			mhHolder.mUserName = (TextView) convertView
					.findViewById(R.id.order_details_item_username);
			mhHolder.mState = (TextView) convertView
					.findViewById(R.id.order_details_item_state);
			mhHolder.sumpice = (TextView) convertView
					.findViewById(R.id.order_details_item_sumpice);
			mhHolder.mImage = (ImageView) convertView
					.findViewById(R.id.order_details_item_head);
			mhHolder.mCancelOrder = (TextView) convertView
					.findViewById(R.id.order_details_item_cancel_order);
			mhHolder.mConfirmOrder = (TextView) convertView
					.findViewById(R.id.order_details_item_confirm_order);
			mhHolder.updatepice = (TextView) convertView
					.findViewById(R.id.order_details_item_update_pice);
			mhHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.order_details_item_add);
			mhHolder.layoutbtn = (LinearLayout) convertView
					.findViewById(R.id.order_details_item_lin);
			convertView.setTag(mhHolder);
		} else {
			mhHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still holds the previous order's schedule sub-rows; without clearing them
		// first, sub-rows would pile up on every rebind.
		mhHolder.layout.removeAllViews();
		for (int i = 0; i < odEntity.getOscheduleExts().size(); i++) {
			GetOscheduleExtsEntity entity2 = odEntity.getOscheduleExts().get(i);
			// A fresh sub-row is inflated for each schedule entry on every bind. An order with an
			// empty schedule list shows no sub-rows.
			View hiddenView = LayoutInflater.from(context).inflate(
					R.layout.order_details_add, null);
			ImageView iv = (ImageView) hiddenView
					.findViewById(R.id.order_details_add_iv);
			TextView tvname = (TextView) hiddenView
					.findViewById(R.id.order_details_add_tvname);
			TextView tvdate = (TextView) hiddenView
					.findViewById(R.id.order_details_add_tv_date);
			TextView tvprice = (TextView) hiddenView
					.findViewById(R.id.order_details_add_tv_sumprice);
			ImageLoader.getInstance().displayImage(entity2.getProImage(), iv,
					displayImageOptions, new AnimateFirstDisplayListener());
			tvname.setText(entity2.getProductName());
			// workTime is read as two 2-digit hours, so it needs at least four characters. For
			// example, "0912" gives "09:00~12:00" after the date.
			tvdate.setText("邀约时间:" + entity2.getWorkDate() + " "
					+ entity2.getWorkTime().substring(0, 2) + ":00~"
					+ entity2.getWorkTime().substring(2, 4) + ":00");
			// The price string is parsed as a double and shown with no decimals, rounding half up.
			// For example, "199.5" displays as ¥200. A non-numeric price throws
			// NumberFormatException.
			tvprice.setText("¥"
					+ String.format("%.0f",
							Double.parseDouble(entity2.getPrice())));

			mhHolder.layout.addView(hiddenView);
		}

		// 用户名
		mhHolder.mUserName.setText(odEntity.getContactName());
		// 头像
		ImageLoader.getInstance().displayImage(odEntity.getUserImage(),
				mhHolder.mImage, displayImageOptions,
				new AnimateFirstDisplayListener());
		// Same zero-decimal formatting as the sub-row prices, applied to the order total.
		mhHolder.sumpice.setText("合计："
				+ String.format("%.0f",
						Double.parseDouble(odEntity.getTotalPrice())));
		// 订单状态 0:预约取消 1:预约待确认 2:预约待付款 3:预约完成待发货 4:待收货 5:发货完成待评论
		// 6:订单评价 7:订单完成 8:退款申请中 9:已退款 10:订单关闭
		switch (Integer.parseInt(odEntity.getDocStatus())) {
		case 0:
			mhHolder.mState.setText("订单取消");
			// 订单取消
			mhHolder.layoutbtn.setVisibility(View.GONE);
			break;
		// Pending confirmation. The buyer sees only cancel. The star sees confirm, edit price and
		// reject, and reject uses the same cancel path as the buyer's button.
		case 1:
			mhHolder.mState.setText(context.getResources().getString(
					R.string.order_unfixed));

			mhHolder.layoutbtn.setVisibility(View.VISIBLE);
			mhHolder.mCancelOrder.setVisibility(View.VISIBLE);
			if (type == 1) {
				mhHolder.mConfirmOrder.setVisibility(View.GONE);
				mhHolder.updatepice.setVisibility(View.INVISIBLE);
				mhHolder.mCancelOrder.setText("取消订单");
			} else {
				mhHolder.mConfirmOrder.setText("确认订单");
				mhHolder.mConfirmOrder.setVisibility(View.VISIBLE);
				mhHolder.updatepice.setVisibility(View.VISIBLE);
				mhHolder.updatepice.setText("修改价格");
				mhHolder.mCancelOrder.setText("拒绝订单");
			}
			// Opens the price editor with the order id and the current total string. The buyer
			// cannot reach it because the button is made invisible above.
			mhHolder.updatepice.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, OrderEditPriceActivity.class);
					intent.putExtra("orderId", odEntity.getOrderId());
					intent.putExtra("price", odEntity.getTotalPrice());
					context.startActivity(intent);
				}
			});

			// The star confirms the order through the service. On failure, the server's message is
			// preferred over the generic network toast. If both error strings are null, nothing is
			// shown.
			mhHolder.mConfirmOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 网络
					oservice.starSureOrder(odEntity.getOrderId(),
							odEntity.getStarId(),
							new OrderServiceImpl.OrderServiceImplListListenser<Boolean>() {
								@Override
								public void setOrderServiceImplListListenser(
										Boolean object, String stRerror,
										String Exceptionerror) {
									if (object) {
										Utils.getInstance().mytoast(
												context, "确认成功");
										byView.initData(orderMark, type);
										byView.getBuyersOrderView();
									} else {
										if (stRerror != null)
											Utils.getInstance().mytoast(
													context, stRerror);
										else if (Exceptionerror != null)
											Utils.getInstance().mytoast(
													context,
													"哎呀，网络不给力，请稍后再试");
									}
								}
							});
				}
			});

			// Both the buyer's cancel and the star's reject route here. setOrderCancel decides
			// which id to send from type.
			mhHolder.mCancelOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 网络
					setOrderCancel(odEntity);
				}
			});
			break;
		// Awaiting payment. The star sees only cancel. The buyer also gets a pay button, which
		// hands off to OrderDetailActivity together with the role.
		case 2:
			mhHolder.mState.setText(context.getResources().getString(
					R.string.order_nonPayment));

			mhHolder.layoutbtn.setVisibility(View.VISIBLE);
			mhHolder.updatepice.setVisibility(View.INVISIBLE);
			mhHolder.mCancelOrder.setVisibility(View.VISIBLE);
			mhHolder.mCancelOrder.setText("取消订单");
			if (type == 2) {
				mhHolder.mConfirmOrder.setVisibility(View.GONE);
			} else {
				// 付款
				mhHolder.mConfirmOrder.setText("付款");
				mhHolder.mConfirmOrder.setVisibility(View.VISIBLE);
			}

			mhHolder.mConfirmOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, OrderDetailActivity.class);
					intent.putExtra("orderId", odEntity.getOrderId());
					intent.putExtra("type", type);
					context.startActivity(intent);
				}
			});
			mhHolder.mCancelOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 网络
					setOrderCancel(odEntity);
				}
			});
			break;
		// Awaiting shipment. For both roles the left button opens the refund application, even
		// when it is labelled as a cancel.
		case 3:
			mhHolder.mState.setText(context.getResources().getString(
					R.string.order_waitShipments));

			mhHolder.layoutbtn.setVisibility(View.VISIBLE);
			mhHolder.updatepice.setVisibility(View.INVISIBLE);
			if (type == 1) {
				// 申请退款
				mhHolder.mCancelOrder.setText("申请退款");
				// 确定收货
				mhHolder.mConfirmOrder.setText("确定收货");
				mhHolder.mConfirmOrder.setVisibility(View.GONE);
				mhHolder.mCancelOrder.setVisibility(View.VISIBLE);
			} else {
				// 订单取消
				mhHolder.mCancelOrder.setText("取消订单");
				mhHolder.mConfirmOrder.setVisibility(View.GONE);
				mhHolder.mCancelOrder.setVisibility(View.VISIBLE);
			}
			mhHolder.mCancelOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							OrderApplyRefundActivity.class);
					intent.putExtra("orderId", odEntity.getOrderId());
					intent.putExtra("totalPrice", odEntity.getTotalPrice());
					// applyType records who started the refund: "B" when the viewer is the buyer,
					// "S" for any other type. Case 8 later compares this value to decide who may
					// cancel or agree.
					intent.putExtra("applyType", type == 1 ? "B" : "S");
					context.startActivity(intent);
				}
			});
			mhHolder.mConfirmOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Completion is guarded by the login password. Only an exact match after
					// trimming sends status "5". A mismatch shows no message.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					final EditText editText = new EditText(context);
					editText.setBackground(null);
					editText.setHint("请输入登录密码");
					InputFilter[] filter = { new InputFilter.LengthFilter(20) };
					editText.setFilters(filter);
					builder.setTitle("您确定合作已完成？");
					builder.setView(editText);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (editText
											.getText()
											.toString()
											.trim()
											.equals(DemoApplication
													.getInstance().getPassword())) {
										dialog.dismiss();
										// "5" is the docStatus listed above as shipped and
										// awaiting review, so success moves the order into case 5
										// on the reload.
										setOrderState(odEntity, "5");
									}
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
				}
			});
			break;
		// Awaiting receipt. The buyer gets refund and cooperation-complete buttons. The star gets
		// only the refund-application button labelled cancel. A type other than 1 or 2 keeps
		// whatever labels the recycled row had.
		case 4:
			mhHolder.mState.setText(context.getResources().getString(
					R.string.order_notDelivery));
			mhHolder.layoutbtn.setVisibility(View.VISIBLE);
			if (type == 1) {
				mhHolder.mCancelOrder.setText("申请退款");
				// 合作完成
				mhHolder.mConfirmOrder.setText("合作完成");
				mhHolder.mCancelOrder.setVisibility(View.VISIBLE);
				mhHolder.mConfirmOrder.setVisibility(View.VISIBLE);
			} else if (type == 2) {
				mhHolder.mCancelOrder.setText("取消订单");
				mhHolder.mCancelOrder.setVisibility(View.VISIBLE);
				mhHolder.mConfirmOrder.setVisibility(View.GONE);
			}
			mhHolder.updatepice.setVisibility(View.INVISIBLE);
			mhHolder.mCancelOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							OrderApplyRefundActivity.class);
					intent.putExtra("orderId", odEntity.getOrderId());
					intent.putExtra("totalPrice", odEntity.getTotalPrice());
					intent.putExtra("applyType", type == 1 ? "B" : "S");
					context.startActivity(intent);
				}
			});

			mhHolder.mConfirmOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					final EditText editText = new EditText(context);
					// Unlike case 3, the field masks its input as a password, and a wrong entry
					// produces an error toast.
					editText.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					editText.setBackground(null);
					editText.setHint("请输入登录密码");
					InputFilter[] filter = { new InputFilter.LengthFilter(20) };
					editText.setFilters(filter);
					builder.setTitle("您确定合作已完成？");
					builder.setView(editText);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (editText
											.getText()
											.toString()
											.trim()
											.equals(DemoApplication
													.getInstance().getPassword())) {
										dialog.dismiss();
										// On a match, the dialog closes and the order is moved to
										// status "5" through setOrderState, which refreshes the
										// list on success.
										setOrderState(odEntity, "5");
									} else {
										Utils.getInstance().mytoast(context,
												"密码错误");
									}
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();

				}
			});
			break;
		// Awaiting review. The star has no actions. The buyer can go to the evaluation screen or
		// open an appeal chat.
		case 5:
			mhHolder.mState.setText(context.getResources().getString(
					R.string.order_waitEvaluate));
			if (type == 2) {
				mhHolder.layoutbtn.setVisibility(View.GONE);
			} else {
				mhHolder.layoutbtn.setVisibility(View.VISIBLE);
				mhHolder.mConfirmOrder.setText(context.getResources().getString(
						R.string.order_gotoEvaluate));
				mhHolder.mCancelOrder.setText("申诉");
				mhHolder.mConfirmOrder.setVisibility(View.VISIBLE);
				mhHolder.mCancelOrder.setVisibility(View.VISIBLE);
				mhHolder.updatepice.setVisibility(View.INVISIBLE);
			}

			mhHolder.mCancelOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, ChatActivity.class);
					// The appeal always opens a chat with this fixed user id, whatever the order
					// or the role.
					intent.putExtra("userId", "ViviStar");
					context.startActivity(intent);
				}
			});
			mhHolder.mConfirmOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							OrderEvaluationDetailsActivity.class);
					intent.putExtra("evaluate", "1");
					// Passing the whole entity as an extra compiles only because it is
					// Serializable or Parcelable. The receiving screen gets the full order, not
					// just its id.
					intent.putExtra("evaluate1", odEntity);
					context.startActivity(intent);
				}
			});

			break;
		// Reviewed. The buyer gets an appeal button. The star gets a reply-to-review button only
		// when the order carries a parentId.
		case 6:
			mhHolder.mState.setText(context.getResources().getString(
					R.string.order_evaluate));
			if (type == 1) {
				mhHolder.mConfirmOrder.setText("申诉");
				mhHolder.layoutbtn.setVisibility(View.VISIBLE);
				mhHolder.mConfirmOrder.setVisibility(View.VISIBLE);
				mhHolder.mCancelOrder.setVisibility(View.INVISIBLE);
				mhHolder.updatepice.setVisibility(View.INVISIBLE);
			} else if (type == 2) {
				// A parentId that is null, or the literal text "null", is treated as missing. In
				// that case the star sees no buttons.
				if (odEntity.getParentId() == null
						|| odEntity.getParentId().equals("null")) {
					mhHolder.layoutbtn.setVisibility(View.GONE);
				} else {
					mhHolder.mConfirmOrder.setText(context.getResources()
							.getString(R.string.order_gotoEvaluate));
					mhHolder.layoutbtn.setVisibility(View.VISIBLE);
					mhHolder.mConfirmOrder.setVisibility(View.VISIBLE);
					mhHolder.mCancelOrder.setVisibility(View.INVISIBLE);
					mhHolder.updatepice.setVisibility(View.INVISIBLE);
				}
			}
			mhHolder.mConfirmOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// One button serves both roles. The buyer opens the appeal chat and the star
					// opens the review reply screen, keyed by parentId.
					if (type == 1) {
						intent.setClass(context, ChatActivity.class);
						intent.putExtra("userId", "ViviStar");
						context.startActivity(intent);
					} else if (type == 2) {
						intent.setClass(context,
								StarReplyEvaluationActivity.class);
						intent.putExtra("parentId", odEntity.getParentId());
						Log.i("parentId++Adapter", odEntity.getParentId());
						context.startActivity(intent);
					}
				}
			});

			break;
		case 7:
			mhHolder.mState.setText("订单完成");
			mhHolder.layoutbtn.setVisibility(View.GONE);
			break;
		// Refund in progress. The label starts as a generic refund text and is used unchanged when
		// refundStatus is the literal "null". Otherwise it is refined by the numeric refund status
		// below.
		case 8:
			String status = "退款中";
			mhHolder.layoutbtn.setVisibility(View.VISIBLE);
			mhHolder.mConfirmOrder.setVisibility(View.GONE);
			if (!odEntity.getRefundStatus().equals("null")) {
				switch (Integer.parseInt(odEntity.getRefundStatus())) {
				// Refund requested. The party who applied (applyType "S" for the star, "B" for the
				// buyer) is offered cancel refund. The other party is offered confirm refund. An
				// empty applyType leaves the button hidden.
				case 0:
					status = "退款申请中";
					if (type == 2) {

						if (!odEntity.getApplyType().equals("")) {
							// 明星申请
							if (odEntity.getApplyType().equals("S")) {
								mhHolder.mConfirmOrder.setText("取消退款");
								mhHolder.mConfirmOrder
										.setVisibility(View.VISIBLE);
							}
							// 买家申请
							else {
								mhHolder.mConfirmOrder.setText("确认退款");
								mhHolder.mConfirmOrder
										.setVisibility(View.VISIBLE);
							}
						}
					} else {
						if (!odEntity.getApplyType().equals("")) {
							// 买家申请
							if (odEntity.getApplyType().equals("B")) {
								mhHolder.mConfirmOrder.setText("取消退款");
								mhHolder.mConfirmOrder
										.setVisibility(View.VISIBLE);
							}
							// 明星申请
							else {
								mhHolder.mConfirmOrder.setText("确认退款");
								mhHolder.mConfirmOrder
										.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				// Refund statuses 1 to 5 only change the label, and the confirm button stays
				// hidden.
				case 1:
					status = "明星同意退款";
					mhHolder.mConfirmOrder.setVisibility(View.GONE);
					break;
				case 2:
					status = "买家取消退款";
					mhHolder.mConfirmOrder.setVisibility(View.GONE);
					break;
				case 3:
					status = "退款成功";
					mhHolder.mConfirmOrder.setVisibility(View.GONE);
					break;
				case 4:
					status = "退款失败";
					mhHolder.mConfirmOrder.setVisibility(View.GONE);
					break;
				case 5:
					status = "关闭";
					mhHolder.mConfirmOrder.setVisibility(View.GONE);
					break;
				}
			}
			// The label is set after the inner switch so that any matched refund status overrides
			// the default text.
			mhHolder.mState.setText(status);
			mhHolder.mCancelOrder.setText("退款详情");
			mhHolder.mCancelOrder.setVisibility(View.VISIBLE);
			mhHolder.updatepice.setVisibility(View.INVISIBLE);
			// The refund-details button is always shown in this state. It passes the entity plus
			// an "order" flag to OrderRefundActivity.
			mhHolder.mCancelOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent2 = new Intent(context,
							OrderRefundActivity.class);
					intent2.putExtra("order", "1");
					intent2.putExtra("detailsEntity", odEntity);
					context.startActivity(intent2);
				}
			});
			// Mirrors the labels set above: the applicant cancels their own refund request, and
			// the other side must pass the password dialog to agree. For example, a buyer viewing
			// applyType "S" gets setAgreeDialog.
			mhHolder.mConfirmOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (type == 1) {
						if (odEntity.getApplyType().equals("B")) {
							setcancelRefund(odEntity);
						} else {
							setAgreeDialog(odEntity);
						}
					} else if (type == 2) {
						if (odEntity.getApplyType().equals("S")) {
							setcancelRefund(odEntity);
						} else {
							setAgreeDialog(odEntity);
						}
					}

				}
			});
			break;
		case 9:
			mhHolder.mState.setText("已退款");
			mhHolder.layoutbtn.setVisibility(View.GONE);
			break;
		case 10:
			mhHolder.mState.setText("订单关闭");
			mhHolder.layoutbtn.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}

	/**
	 * Caches one row's views: the name, state, total and avatar, the container for schedule
	 * sub-rows, the button bar and its three action texts.
	 */
	class ViewHolder {
		TextView mConfirmOrder;
		TextView sumpice;
		LinearLayout layout;
		LinearLayout layoutbtn;
		TextView mUserName;
		TextView mState;
		ImageView mImage;
		TextView mCancelOrder;
		TextView updatepice;

	}

	private void setOrderCancel(final GetCustDesignedListEntity odEntity) {
		// Exactly one of uid and sid is filled, based on the viewer's role: the buyer sends their
		// own user id, the star sends the order's star id. Any other type sends both as null.
		String uid = null;
		String sid = null;
		if (type == 1) {
			uid = DemoApplication.userEntity.getUserId();
		} else if (type == 2) {
			sid = odEntity.getStarId();
		}

		// Calls the service with the order id and the flag "1". It uses the same success-toast,
		// reload and error-toast pattern as the other requests.
		oservice.deleteOrCancelOrder(uid, sid, odEntity.getOrderId(), "1",
				new OrderServiceImpl.OrderServiceImplBooleanListenser() {
					@Override
					public void setOrderServiceImplBooleanListenser(
							Boolean b, String stRerror, String Exceptionerror) {
						if (b) {
							Utils.getInstance().mytoast(context, "取消成功");
							// Reloading through byView, not editing arraylist here, is what brings
							// the new status into the list.
							byView.initData(orderMark, type);
							byView.getBuyersOrderView();
						} else {
							if (stRerror != null)
								Utils.getInstance().mytoast(context, stRerror);
							else if (Exceptionerror != null)
								Utils.getInstance().mytoast(
										context,
										"哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	private void setOrderState(final GetCustDesignedListEntity odEntity,
			String status) {
		// 网络请求确认完成
		oservice.reviseOrderState(odEntity.getOrderId(), status,
				new OrderServiceImpl.OrderServiceImplBooleanListenser() {
					@Override
					public void setOrderServiceImplBooleanListenser(
							Boolean b, String stRerror, String Exceptionerror) {
						if (b) {
							Utils.getInstance().mytoast(context, "确认成功");
							byView.initData(orderMark, type);
							byView.getBuyersOrderView();
						} else {
							if (stRerror != null)
								Utils.getInstance().mytoast(context, stRerror);
							else if (Exceptionerror != null)
								Utils.getInstance().mytoast(
										context,
										"哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	// 取消退款
	private void setcancelRefund(final GetCustDesignedListEntity odEntity) {
		// 网络
		oservice.cancelRefund(odEntity.getOrderId(),
				DemoApplication.userEntity.getUserId(),
				type == 1 ? "B" : "S", new OrderServiceImpl.OrderServiceImplBooleanListenser() {
					// Withdraws a refund request. It sends the current user's id and the viewer's
					// role letter ("B" or "S") the same way the refund application did.
					@Override
					public void setOrderServiceImplBooleanListenser(
							Boolean b, String stRerror, String Exceptionerror) {
						if (b) {
							Utils.getInstance().mytoast(context, "取消成功");
							byView.initData(orderMark, type);
							byView.getBuyersOrderView();
						} else {
							if (stRerror != null)
								Utils.getInstance().mytoast(context, stRerror);
							else if (Exceptionerror != null)
								Utils.getInstance().mytoast(
										context,
										"哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	// 同意退款
	private void setagreeRefundMoney(final GetCustDesignedListEntity odEntity) {
		// 网络
		oservice.agreeRefundMoney(odEntity.getOrderId(),
				DemoApplication.userEntity.getUserId(),
				type == 1 ? "B" : "S", new OrderServiceImpl.OrderServiceImplBooleanListenser() {
					// Agrees to the other party's refund. It is reached only through
					// setAgreeDialog, so the password has already been checked when this request
					// is sent.
					@Override
					public void setOrderServiceImplBooleanListenser(
							Boolean b, String stRerror, String Exceptionerror) {
						if (b) {
							Utils.getInstance().mytoast(context, "确认成功");
							byView.initData(orderMark, type);
							byView.getBuyersOrderView();
						} else {
							if (stRerror != null)
								Utils.getInstance().mytoast(context, stRerror);
							else if (Exceptionerror != null)
								Utils.getInstance().mytoast(
										context,
										"哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	// 同意退款弹框
	private void setAgreeDialog(final GetCustDesignedListEntity odEntity) {
		// Builds the password prompt that guards refund agreement. The request is sent only if the
		// trimmed input equals the stored login password.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		final EditText editText1 = new EditText(context);
		editText1.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText1.setBackground(null);
		editText1.setHint("请输入登录密码");
		// Limits input to 20 characters and adds the extra input filter supplied by Utils.
		InputFilter[] filter1 = {
				new InputFilter.LengthFilter(20),
				Utils.getInstance().biaoqing() };
		editText1.setFilters(filter1);
		builder1.setTitle("您确定同意退款？");
		builder1.setView(editText1);
		builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A mismatch shows a password-error toast. A match closes the dialog and calls
				// setagreeRefundMoney, whose callback refreshes the list.
				if (!editText1
						.getText()
						.toString()
						.trim()
						.equals(DemoApplication.getInstance().getPassword())) {
					Utils.getInstance().mytoast(context, "密码错误");
				} else {
					dialog.dismiss();
					setagreeRefundMoney(odEntity);
				}
			}
		});
		builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder1.show();
	}
}
