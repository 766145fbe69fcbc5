/*
 * Lists the user's saved payment methods and offers a bottom popup for adding another. getpay asks
 * usevice.UserGetPay for the list on creation and again after every return from
 * MeAddIPaymentActivity, and rebuilds add_pay_ll with one inflated row per entry. popWindowShow
 * toggles the single PopupWindow built in initView, so the add row opens it and the same call
 * closes it. payClick starts MeAddIPaymentActivity with a "pay" extra of "b" or "a" and then
 * toggles the popup.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.PayEntity;
import com.easemob.chatuidemo.DemoApplication;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * ClassName:MeIPaymentActivity 我的钱包-付款方式
 */
public class MeIPaymentActivity extends BaseVActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mMeIPaymentTitle;
	@ViewInject(id = R.id.me_ipayment_add_pay_ll)
	private LinearLayout add_pay_ll;
	@ViewInject(id = R.id.me_ipayment_add_ll, click = "onClick")
	private LinearLayout mAddIPayment;
	View view;
	private PopupWindow window;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_ipayment);
		initView();
		getpay();
	}

	private void initView() {
		mMeIPaymentTitle.setText(R.string.me_myIPayment);
		// The field view is the popup content; the activity's decor view is the anchor. Tapping the
		// content toggles the popup, which closes it.
		view = getLayoutInflater().inflate(R.layout.me_add_ipayment, null);
		// Popup spans the full width, and its height follows its content.
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
		window.setFocusable(true);// 设置PopupWindow能否获得焦点
		window.setAnimationStyle(R.style.AnimBottom);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindowShow();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		//点击添加支付宝或微信支付
		case R.id.me_ipayment_add_ll:
			popWindowShow();
			break;
		}
	}


	/**
	 * 跳转到添加微信支付或者支付宝
	 */
	public void payClick(View v)
	{
		Intent intent = new Intent(MeIPaymentActivity.this,MeAddIPaymentActivity.class);
		// Stays 0 when the view is neither option, in which case the activity still starts,
		// without a "pay" extra.
		int code = 0;
		switch (v.getId())
		{
		//跳转到添加支付宝
		case R.id.me_add_pay_zhifubao:
			intent.putExtra("pay", "b");
			// Request code 2 for me_add_pay_zhifubao and 1 for me_add_pay_weizhi; onActivityResult
			// does not read it and refreshes for any result.
			code = 2;
			break;
		//跳转到添加微信
		case R.id.me_add_pay_weizhi:
			intent.putExtra("pay", "a");
			code = 1;
			break;
		}
		startActivityForResult(intent, code);
		// Toggles the popup, dismissing it if it is showing.
		popWindowShow();
	}

	/**
	 * 添加完之后回调本方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		getpay();
	}


	private void popWindowShow() {
		// One method both opens and closes, so what a call does depends on the popup's current
		// state.
		if (window.isShowing()) {
			window.dismiss();
		}else{
			// Anchored to the decor view at the bottom edge with no offset.
			window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			window.update();
		}
	}

	private void getpay() {
		//判断是否显示
		usevice.UserGetPay(DemoApplication.userEntity.getUserId(), new UserSeviceImpl.UserSeviceImplBackValueListenser<List<PayEntity>>() {

			@Override
			public void setUserSeviceImplListenser(
					List<PayEntity> backValue, String stRerror,
					String Exceptionerror) {
				// An empty list leaves the existing rows and the add row as they are.
				if (backValue!=null) {
					if (backValue.size()>0) {
						// Two or more entries hide the add row; nothing in this class shows it
						// again.
						if (backValue.size()>=2) {//已添加两种付款方式
							mAddIPayment.setVisibility(View.GONE);
						}
						// Clearing first stops a reload after returning from the add screen from
						// duplicating rows.
						add_pay_ll.removeAllViews();
						for (int i = 0; i < backValue.size(); i++) {
							View view=getLayoutInflater().inflate(R.layout.pay_layout,null);
							ImageView iv=(ImageView) view.findViewById(R.id.pay_layout_iv);
							TextView tv=(TextView) view.findViewById(R.id.pay_layout_tv);
							// Type "0" gets the zhifubao icon and a (推荐) suffix; any other type
							// gets the bank icon and the bare account.
							if (backValue.get(i).getType().equals("0")) {
								tv.setText(backValue.get(i).getAccount()+"(推荐)");
								iv.setImageResource(R.drawable.pay_zhifubao);
							}else {
								iv.setImageResource(R.drawable.bank);
								tv.setText(backValue.get(i).getAccount());
							}
							add_pay_ll.addView(view);
						}
					}
				}else if (stRerror!=null) {//返回的是Rerror错误信息
					utils.mytoast(MeIPaymentActivity.this, stRerror);
				}else if (Exceptionerror!=null) {//返回的是异常错误信息
					utils.mytoast(MeIPaymentActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}
}
