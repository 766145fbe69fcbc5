/*
 * Shows the result screen of a WeChat payment, using the shared order, coupon amount and coupon id
 * held in Const. The SDK hands the result intent to onResp, which fills the screen on success,
 * finishes on cancel or error, or passes to setpayCoupon when a coupon was used. setpayCoupon
 * reports the coupon payment to the order service and fills the screen from its callback. After a
 * pay response or a coupon callback is handled, the three Const fields are reset so a later
 * payment starts empty.
 */
package com.dornevo.vivistar.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.util.Const;
import com.dornevo.vivistar.view.activity.BaseVActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

public class WXPayEntryActivity extends BaseVActivity implements IWXAPIEventHandler
{
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	@ViewInject(id=R.id.tv_actionbar_title) private  TextView mPaymentSuccess;
	@ViewInject(id=R.id.pay_product_name) private  TextView productName;
	@ViewInject(id=R.id.pay_money_sum) private  TextView mPaypice;
	@ViewInject(id=R.id.pay_way) private  TextView pay_way;
	@ViewInject(id=R.id.pay_success) private  TextView pay_success;
	@ViewInject(id=R.id.pay_success_tv) private  TextView pay_success_tv;
	@ViewInject(id=R.id.pay_time) private  TextView paytime;
	
	private IWXAPI api;
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.order_payment_success);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		
    	// Delivers the launching intent's pay result, if any, to onResp.
    	api.handleIntent(getIntent(), this);
    	// When the coupon covers the whole total, e.g. total 30 minus coupon 30 gives 0, the
    	// coupon payment is reported straight away.
    	if(Const.pice!=0){
			if(Double.parseDouble(Const.detailsEntity.getTotalPrice())-Const.pice<=0){
				setpayCoupon();
			}
    	}
}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the new one when the activity is reused.
		setIntent(intent);
    	api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req)
	{
	}

	@Override
	public void onResp(BaseResp resp)
	{
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// 5: WeChat pay response
		if (resp.getType() == 5)
		{
			switch (resp.errCode)
			{
			// 0 is the SDK's success code, -2 means the user cancelled and -1 is a general error.
			case 0:
				// With a coupon, setpayCoupon's callback fills the screen and resets Const, so the
				// return skips the reset below.
				if(Const.pice!=0&&Const.couponId!=null){
					setpayCoupon();	
					return;
				}else{
					mPaymentSuccess.setText("支付成功");
	    			mPaypice.setText("¥"+Const.detailsEntity.getTotalPrice());
	    			// Shows the product name of the first schedule entry only.
	    			productName.setText(Const.detailsEntity.getOscheduleExts().get(0).getProductName());
	    			pay_way.setText("微信支付");
	    			pay_success_tv.setText("支付成功");	
	    			pay_success.setText("支付成功");	
	    			Date now=new Date();
	    			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    			paytime.setText(dateFormat.format(now));
	    		}
				break;
			case -2:
				finish();
				break;
			case -1:
				finish();
			default:
				break;
			}
			Const.detailsEntity=null;
       	 	Const.pice=0;
       	 	Const.couponId=null;
		}
	}
	private void setpayCoupon(){
		// Sends the total re-printed as a decimal string, e.g. "30" becomes "30.0", with the
		// coupon amount, coupon id and order id.
		oservice.payCouPon(Double.parseDouble(Const.detailsEntity.getTotalPrice())+"",Const.pice+"", Const.couponId, Const.detailsEntity.getOrderId(), new OrderServiceImpl.OrderServiceImplBooleanListenser() {
			@Override
			public void setOrderServiceImplBooleanListenser(
					Boolean b,String stRerror,String Exceptionerror) {
				if(b){
					mPaymentSuccess.setText("支付成功");
	    			mPaypice.setText("¥"+Const.detailsEntity.getTotalPrice());
	    			productName.setText(Const.detailsEntity.getOscheduleExts().get(0).getProductName());
	    			pay_way.setText("微信支付");
	    			pay_success_tv.setText("支付成功");
	    			pay_success.setText("支付成功");
	    			Date now=new Date();
	    			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    			paytime.setText(dateFormat.format(now));
				}else if(stRerror!=null){
					utils.mytoast(WXPayEntryActivity.this, stRerror);
					mPaymentSuccess.setText("支付失败");
	    			mPaypice.setText("¥"+Const.detailsEntity.getTotalPrice());
	    			productName.setText(Const.detailsEntity.getOscheduleExts().get(0).getProductName());
	    			pay_way.setText("微信支付");
	    			pay_success_tv.setText("支付失败");
	    			pay_success.setText("支付失败");
	    			Date now=new Date();
	    			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    			paytime.setText(dateFormat.format(now));
				}else if(Exceptionerror!=null){
					utils.mytoast(WXPayEntryActivity.this, "哎呀，网络不给力，请稍后再试");
					mPaymentSuccess.setText("支付失败");
	    			mPaypice.setText("¥"+Const.detailsEntity.getTotalPrice());
	    			productName.setText(Const.detailsEntity.getOscheduleExts().get(0).getProductName());
	    			pay_way.setText("微信支付");
	    			pay_success_tv.setText("支付失败");
	    			pay_success.setText("支付失败");
	    			Date now=new Date();
	    			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    			paytime.setText(dateFormat.format(now));
	    		}
				// Runs on every outcome, including a false flag with both messages null, where
				// nothing is shown.
				Const.detailsEntity=null;
	       	 	Const.pice=0;
	       	 	Const.couponId=null;
			}
		});	
	}
}
