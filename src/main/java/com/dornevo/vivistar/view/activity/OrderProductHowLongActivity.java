/*
 * Lets the user edit a product's service duration. It works like the other single-field editors:
 * the trimmed text goes back to the caller directly, or is first saved through
 * oservice.AddEditStarProduct when a "proid" extra names an existing product.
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

/*
 * 服务时长
 */
public class OrderProductHowLongActivity extends BaseVActivity {

	@ViewInject(id = R.id.timelong)
	private EditText timelong;
	
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mHowLongTitle;
	@ViewInject(id = R.id.tv_actionbar_editData)
	private TextView mHowLongSave;
	/**
	 * time arrives under the "timelong" extra but is returned under "time"; a null proid means the
	 * value is only handed back.
	 */
	String time,proid;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_product_howlong);
		intent=getIntent();
		proid=intent.getStringExtra("proid");
		time=intent.getStringExtra("timelong");
		initView();
	}

	private void initView() {
		mHowLongTitle.setText(R.string.order_product_howlong);

		mHowLongSave.setVisibility(View.VISIBLE);
		timelong.setText(time);
		mHowLongSave.setText(R.string.me_myinformation_username_save);
		mHowLongSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked here; the trimmed text is passed on as entered.
				time=timelong.getText().toString().trim();
				if(TextUtils.isEmpty(time)){
					utils.mytoast(OrderProductHowLongActivity.this, "服务时长未添加");
					return;
				}
				// Without a product id, the launch intent becomes the result with "time" added,
				// keeping its original extras.
				if(proid==null){
					intent.putExtra("time", time);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					// Only the id and timelength are set, so the save request changes just the
					// duration.
					OrderStarProductEntity entity=new OrderStarProductEntity();
					entity.setProId(proid);
					entity.setTimelength(time);
					addProudct(entity);
				}
				

			}
		});
	}
	
	/**
	 * Success returns the same "time" result and closes. Failure shows the server message if
	 * present, otherwise the network notice; if both are null, nothing is shown and the screen
	 * stays open.
	 */
	private void addProudct(OrderStarProductEntity  entity){
		oservice.AddEditStarProduct(entity, new OrderServiceImpl.OrderServiceImplBooleanListenser() {
			@Override
			public void setOrderServiceImplBooleanListenser(Boolean object, String stRerror, String Exceptionerror) {
				if(object){
					Log.i("上传产品", object+"");
					utils.mytoast(OrderProductHowLongActivity.this, "修改成功");
					intent.putExtra("time", time);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					if(stRerror!=null){
						utils.mytoast(OrderProductHowLongActivity.this, stRerror);
					}else if(Exceptionerror!=null){
						utils.mytoast(OrderProductHowLongActivity.this, "哎呀，网络不给力，请稍后再试");
					}
				}
			}
		});
	}
	
}
