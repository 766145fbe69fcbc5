/*
 * Pays for the order passed as the "detailsEntity" extra, with an optional coupon and a choice of
 * Alipay or WeChat. The order sits in the static Const.detailsEntity, and the chosen coupon in
 * Const.pice and Const.couponId. Coupons load page by page; each result goes to handler, which
 * rebuilds couponNames with a no-coupon entry first, builds the popup and resets the amount. The
 * pay button either skips payment when nothing is owed or fetches signed parameters from oservice,
 * then Consumer prepares the payment on a worker thread and mHandler shows the outcome or hands
 * the request to WeChat. flag false means Alipay, true means WeChat.
 */
package com.dornevo.vivistar.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.AliPayEntitiy;
import com.dornevo.vivistar.model.entity.ConponEntity;
import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
import com.dornevo.vivistar.util.AlipayMethod;
import com.dornevo.vivistar.util.Const;
import com.dornevo.vivistar.util.PayResult;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.dornevo.vivistar.wxapi.WXPayEntryActivity;
import com.easemob.chatuidemo.DemoApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class aliPayActivity extends BaseVActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	@ViewInject(click = "onClick",id = R.id.pay_coupon_re)private RelativeLayout pay_coupon_re;
	@ViewInject(click = "onClick",id = R.id.pay_alipay_re)private RelativeLayout pay_alipay_re;
	@ViewInject(click = "onClick",id = R.id.pay_weixin_re)private RelativeLayout pay_weixin_re;
	@ViewInject(click = "onClick",id = R.id.ali_pay_tv)private TextView aliPay;
	@ViewInject(id = R.id.pay_content)private TextView pay_content;
	@ViewInject(id = R.id.pay_price)private TextView pay_price;
	@ViewInject(id = R.id.pay_coupon_content)private TextView pay_coupon_content;
	@ViewInject(id = R.id.pay_payment)private TextView pay_payment;
	@ViewInject(id = R.id.pay_alipay_checkbox)private ImageView alibox;
	@ViewInject(id = R.id.pay_weixin_checkbox)private ImageView weixbox;
	@ViewInject(id = R.id.tv_actionbar_title)private TextView payTitle;
	
	/**
	 * Set only once the server has returned payment parameters, just before Consumer runs.
	 */
	AlipayMethod method;// 支付宝类
	ProgressDialog dialog;
	AutoListView autoListView;
	/**
	 * Coupons loaded so far; list entry i is shown as couponNames[i+1].
	 */
	ArrayList<ConponEntity> list=new ArrayList<ConponEntity>();
	PopupWindow window;
	ArrayAdapter<String> adapter;
	String[] couponNames;
	/**
	 * Next page to request: starts at 1 and advances only after a full page of 20 coupons.
	 */
	int page;
	private final int ALIPAY_WHAT=1,WINXIN_WHAT=2;
	/**
	 * Amount to charge, the order total minus Const.pice; it can go to zero or below.
	 */
	float paypice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ali_pay);
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(getString(R.string.Isloading));
		// setview needs this entity with at least one schedule ext and a numeric total.
		Const.detailsEntity = (OrderProductDetailsEntity) getIntent().getSerializableExtra("detailsEntity");
		payTitle.setText("支付");
		setview();
	}
	//设置支付界面显示数据
	private void setview(){
		pay_content.setText(Const.detailsEntity.getOscheduleExts().get(0).getProductName());
		pay_price.setText("¥:"+Const.detailsEntity.getTotalPrice()+"元");		
		paypice = Float.parseFloat(Const.detailsEntity.getTotalPrice());
		// flag starts false, so Alipay is shown selected by default.
		if (!flag) {
			alibox.setImageResource(R.drawable.xuanzhong);
		}
		autoListView = new AutoListView(this);
		autoListView.setBackgroundColor(0xffffae00);
		autoListView.setOnRefreshListener(this);
		autoListView.setOnLoadListener(this);
		autoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Positions are offset from couponNames by one and from list by two; position 0 is
				// ignored. Example: position 3 shows couponNames[2] and takes list.get(1), the
				// second coupon.
				if (position>0 && position <= couponNames.length) {
					if(position==1){
						pay_coupon_content.setText(couponNames[0]);
						// No coupon: the full total is charged.
						Const.pice=0;
						paypice=Float.parseFloat(Const.detailsEntity.getTotalPrice()) - Const.pice;
						pay_payment.setText("¥:" + paypice + "元");
					}else{
						pay_coupon_content.setText(couponNames[position-1]);
						Const.couponId=list.get(position-2).getId();
						Const.pice=Float.parseFloat(list.get(position-2).getMoney());
						paypice=Float.parseFloat(Const.detailsEntity.getTotalPrice()) - Const.pice;
						// Only the display is clamped; paypice keeps its value, e.g. total 50
						// minus coupon 80 gives -30, shown as 0 and treated by the pay button as
						// nothing to pay.
						if (paypice <= 0) {
							pay_payment.setText("¥:"+0 + "元");
						}else{
							pay_payment.setText("¥:" + paypice + "元");
						}
					}
					// The popup is open when an item is tapped, so this closes it.
					popWindowShow();
				}
			}
		});
		initDatacoupon();
	}
	private void setPopWind(){
		// Rebuilt on every reload so the list shows the current couponNames.
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_checked,couponNames);
		autoListView.setAdapter(adapter);
		// One popup holds the list: a reloaded list keeps the popup it is shown in.
		if (window == null) {
			window = new PopupWindow(autoListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setOutsideTouchable(true);
			window.setAnimationStyle(R.style.AnimBottom);
		}
	}
	private void initData() {
		// type is set in onClick just before this call (null for WeChat, "" for Alipay); the
		// amount sent is paypice after any coupon.
		oservice.getAliPayMsg(type, Const.detailsEntity.getOrderId(),Const.detailsEntity.getOrdernumber(),Const.detailsEntity.getOscheduleExts().get(0).getProductName(),""+paypice, new OrderServiceImpl.OrderSeviceImplBackValueListenser<AliPayEntitiy>() {
			
			@Override
			public void setOrderSeviceImplListenser(
					AliPayEntitiy object, String stRerror,
					String Exceptionerror) {
				// On success the progress dialog stays up until mHandler handles the payment
				// result.
				if (object != null) {
					method = AlipayMethod.getInstance();
					pay(object);
					Log.i("backValue", "backValue+++" + object);
					Log.i("backValue", "获取数据成功");
				} else if (stRerror != null) {
					dialog.dismiss();
					utils.mytoast(aliPayActivity.this, stRerror);
				} else if (Exceptionerror !=null) {
					dialog.dismiss();
					utils.mytoast(aliPayActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}
	
	boolean flag;
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.pay_coupon_re:
			popWindowShow();
			break;
		case R.id.pay_weixin_re:
			weixbox.setImageResource(R.drawable.xuanzhong);
			alibox.setImageResource(R.drawable.weixuanzhong);
			flag = true;
			break;
		case R.id.pay_alipay_re:
			alibox.setImageResource(R.drawable.xuanzhong);
			weixbox.setImageResource(R.drawable.weixuanzhong);
			flag = false;
			break;
		case R.id.ali_pay_tv:
			// A second quick tap is ignored so only one payment request starts.
			if (utils.isFastDoubleClick(view.getId()))
				return;
			if (flag) {
				type=null;
				// Nothing owed: the WeChat route opens WXPayEntryActivity and finishes, the Alipay
				// route opens the success screen with request code 0, and onActivityResult then
				// finishes.
				if (paypice <= 0) {
					Intent intent=new Intent(aliPayActivity.this, WXPayEntryActivity.class);
					startActivity(intent);
					finish();
					return;
				}
			}else{
				type="";
				if (paypice <= 0) {
					Intent intent=new Intent(aliPayActivity.this, OrderPaymentSuccessActivity.class);
					startActivityForResult(intent, 0);
					return;
				}
			}
			// Dismissed on a failed request here or, on success, in mHandler.
			dialog.show();
			initData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示popwindow控制显示或隐藏
	 */
	private void popWindowShow(){
		// The popup is made once the coupons have come.
		if(window == null){
			return;
		}
		if(window.isShowing()){
			window.dismiss();
		}else{
			window.showAtLocation(getWindow().getDecorView(),Gravity.BOTTOM, 0, 0);
			window.update();
		}
	}

	/**
	 * The payment call runs on a new thread, keeping the main thread free while it waits for the
	 * result.
	 */
	public void pay(AliPayEntitiy aliPayEntitiy) {
		Consumer consumer = new Consumer(aliPayEntitiy);
		new Thread(consumer).start();
	}

	class Consumer implements Runnable {
		private AliPayEntitiy entitiy;

		public Consumer(AliPayEntitiy entitiy) {
			this.entitiy = entitiy;
		}

		@Override
		public void run() {

			Message msg = new Message();
			// flag is read on the worker thread when run starts.
			if (!flag) {
				// 构造支付订单参数列表
				if(entitiy.getAliChlidEntity() != null){
					String payInfo = method.getValue(entitiy);
					// 构造PayTask 对象
					PayTask alipay = new PayTask(aliPayActivity.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payInfo);

					msg.obj = result;
					msg.what = ALIPAY_WHAT;
				}
			}else{
				PayReq req = new PayReq();
				req.appId = entitiy.getWeiChatEntity().getAppid();
				req.partnerId = entitiy.getWeiChatEntity().getPartnerid();
				req.prepayId = entitiy.getWeiChatEntity().getPrepay_id();
				req.packageValue = entitiy.getWeiChatEntity().getPackageValue();
				req.nonceStr = entitiy.getWeiChatEntity().getNonce_str();
				req.timeStamp = entitiy.getWeiChatEntity().getTimestamp();
				req.sign = entitiy.getWeiChatEntity().getSign();
				msg.obj = req;
				msg.what = WINXIN_WHAT;
			}
			// mHandler processes the message on the thread that created it.
			mHandler.sendMessage(msg);
		}
	}
	private String type=null;
	/**
	 * Receives coupon pages: what 0 replaces the list (refresh), what 1 appends to it (load more).
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			ArrayList<ConponEntity> result = (ArrayList<ConponEntity>) msg.obj;
			switch (msg.what) {
			case 0:
				autoListView.onRefreshComplete();
				list.clear();
				list.addAll(result);
				// Example: two coupons give a three-entry array, the no-coupon label followed by
				// both coupon names.
				couponNames = new String[list.size()+1];
				couponNames[0]="默认不选";
				for (int i = 0; i < list.size(); i++) {
					couponNames[i+1] = list.get(i).getCouponName();
				}
				break;
			case 1:
				autoListView.onLoadComplete();
				list.addAll(result);
				couponNames = null;
				couponNames = new String[list.size()+1];
				couponNames[0]="默认不选";
				for (int i = 0; i < list.size(); i++) {
					couponNames[i+1] = list.get(i).getCouponName();
				}
				break;
			default:
				break;
			}
			setPopWind();
			// The size passed includes the extra no-coupon entry.
			autoListView.setResultSize(couponNames.length, page);
			// Every reload clears the coupon choice, so the amount returns to the full total.
			Const.pice=0;
			Const.couponId=null;
			// The coupon row is hidden when the user has none.
			if (list.size()==0) {
				pay_coupon_re.setVisibility(View.GONE);
			}else{
				pay_coupon_content.setText(couponNames[0]);
			}
			paypice=Float.parseFloat(Const.detailsEntity
					.getTotalPrice()) - Const.pice;
			pay_payment.setText("¥:" + paypice + "元");
		}
	};
	
	/**
	 * Handles the payment outcome produced by Consumer.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALIPAY_WHAT: {
				dialog.dismiss();
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Intent intent=new Intent(aliPayActivity.this, OrderPaymentSuccessActivity.class);
					// Request code 0 makes onActivityResult finish this activity when the success
					// screen returns.
					startActivityForResult(intent, 0);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						utils.mytoast(aliPayActivity.this, "支付结果确认中");
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						utils.mytoast(aliPayActivity.this, "支付失败");
					}
				}
				break;
			}
			case WINXIN_WHAT:
				// After the request goes to WeChat, the main thread sleeps one second and the
				// activity then finishes even if the sleep is interrupted.
				PayReq req = (PayReq) msg.obj;
				sendPayReq(req);
				dialog.dismiss();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}finally{
					finish();
				}
				break;
			default:
				break;
				}
			}
		};

	private void sendPayReq(PayReq req) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, req.appId, true);
		msgApi.registerApp(req.appId);
		// A false return is reported as the WeChat client being missing.
		boolean b = msgApi.sendReq(req);
		if (!b) {
			utils.mytoast(this, "您没有微信客户端，请先安装");
		}
		Log.e("tag", ""+b);
	}
	
	private void initDatacoupon() {
        // A fresh load starts from the first page.
        page=1;
		loadData(0);
	}

	private void loadData(final int what) {
		usevice.UserGetCoupon(DemoApplication.userEntity.getUserId(), page+"", new UserSeviceImpl.UserSeviceImplBackValueListenser<List<ConponEntity>>() {
			
			@Override
			public void setUserSeviceImplListenser(List<ConponEntity> backValue,
					String stRerror, String Exceptionerror) {
				// what carries the caller's mode, 0 for refresh and 1 for load more.
				Message msg = handler.obtainMessage();
				msg.what = what;
				List<ConponEntity> reList = null;
				if (backValue !=null) {
					reList = backValue;
				}else if (stRerror != null) {
					reList = new ArrayList<ConponEntity>();
				}else if (Exceptionerror !=null) {
					reList = new ArrayList<ConponEntity>();
					utils.mytoast(aliPayActivity.this, "哎呀，网络不给力，请稍后再试");
				}
				msg.obj = reList;
				handler.sendMessage(msg);
				// A page shorter than 20 leaves page unchanged, so the next load asks for the same
				// page again.
				if (reList.size() == 20) {
					page++;
				}
			}
		});
	}
	
	@Override
	public void onLoad() {
		// Requests the current page, which was advanced only if the last page was full.
		loadData(1);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData(0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is used only for the success screen; whatever its result code, this
		// activity then finishes.
		if (requestCode==0) {
			finish();
		}
	}
}
