/*
 * Edits a product's standard and promotion prices, checks both, and returns them to the caller.
 * When the launching intent carries a proid, the prices are first saved to the server through
 * oservice and returned only after success. Without a proid they are returned at once. The
 * launching intent itself is reused as the result, so its original extras go back along with the
 * updated prices.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.OrderStarProductEntity;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderProductPriceActivity extends BaseVActivity {
	
	@ViewInject(click = "", id = R.id.tv_actionbar_title)
	private TextView mProductPriceTitle;
	@ViewInject(click = "", id = R.id.tv_actionbar_editData)
	private TextView mProductPriceSava;
	@ViewInject(click = "", id = R.id.price_biaozhun)
	private EditText price_biaozhun;
	@ViewInject(click = "", id = R.id.price_cuxiao)
	private EditText price_cuxiao;
	Intent intent;
	String proid ;
	String price1;
	String promotionPrice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_product_price);
		// The two price extras prefill the fields; a missing extra leaves its field empty.
		intent = getIntent();
		proid = intent.getStringExtra("proid");
		price1 = intent.getStringExtra("price1");
		promotionPrice = intent.getStringExtra("promotionPrice");
		initView();
	}

	private void initView() {
		mProductPriceTitle.setText(R.string.order_product_price);
		mProductPriceSava.setVisibility(View.VISIBLE);
		price_biaozhun.setText(price1);
		price_cuxiao.setText(promotionPrice);
		mProductPriceSava.setText(R.string.me_myinformation_username_save);
		mProductPriceSava.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				price1 = price_biaozhun.getText().toString().trim();
				promotionPrice = price_cuxiao.getText().toString().trim();
				
				// The empty checks run first and each focuses the blank field, so the number check
				// only ever sees non-empty text.
				if (TextUtils.isEmpty(price1)) {
					utils.mytoast(OrderProductPriceActivity.this, "标准价格未添加！");
					price_biaozhun.requestFocus();
				}else if (TextUtils.isEmpty(promotionPrice)) {
					utils.mytoast(OrderProductPriceActivity.this, "促销价格未添加！");
					price_cuxiao.requestFocus();
				}else {
					Log.i("OrderProductPrice", "price1+"+price1+"promotionPrice+"+promotionPrice);
					
					// Both prices must be at least 1: "0.5" is refused and "1" passes. Text that
					// is not a number is refused as well.
					if (parsePrice(price1)<1||parsePrice(promotionPrice)<1) {
						utils.mytoast(OrderProductPriceActivity.this, "填写的价格不能小于1元");
					}else {
						
						// With no proid the server call is skipped and the prices go straight back
						// to the caller.
						if (proid == null) {
							intent.putExtra("price1", price1);
							intent.putExtra("promotionPrice", promotionPrice);
							setResult(RESULT_OK, intent);
							finish();
						}else {
							OrderStarProductEntity entity = new OrderStarProductEntity();
							entity.setProId(proid);
							entity.setPrice1(price1);
							entity.setPromotionPrice(promotionPrice);
							addProudct(entity);
						}
					}
				}
			}
		});
	}

	/**
	 * Turns text into a float for the range check, and text that will not parse gives 0: "1.5"
	 * gives 1.5, while "1元" gives 0 and is refused.
	 */
	private float parsePrice(String text) {
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 修改产品价格
	 * @param entity
	 */
	private void addProudct(OrderStarProductEntity entity) {
		oservice.AddEditStarProduct(entity, new OrderServiceImpl.OrderServiceImplBooleanListenser() {
			
			@Override
			public void setOrderServiceImplBooleanListenser(Boolean b,
					String stRerror, String Exceptionerror) {
				// On success the trimmed prices read at save time are returned; otherwise a server
				// error text is shown before the generic network message.
				if (b) {
					Log.i("上传产品", b+"");
					utils.mytoast(OrderProductPriceActivity.this, "修改成功");
					intent.putExtra("price1", price1);
					intent.putExtra("promotionPrice", promotionPrice);
					setResult(RESULT_OK, intent);
					finish();
				}else if(stRerror!=null){
					utils.mytoast(OrderProductPriceActivity.this, stRerror);
				}else if(Exceptionerror!=null){
					utils.mytoast(OrderProductPriceActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}


}
