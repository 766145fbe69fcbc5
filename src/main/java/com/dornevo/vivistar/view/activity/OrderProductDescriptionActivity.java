/*
 * Lets the user edit one text attribute of a product, chosen by the "tag" extra: "1" is the name,
 * "2" the description and "3" the image-text details. When saved, the trimmed text either goes
 * straight back to the caller as the activity result, or is first sent to the server through
 * oservice.AddEditStarProduct when a "proid" extra identifies an existing product. In both cases
 * the caller receives the text under "proDec".
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
 * 产品描述
 */
public class OrderProductDescriptionActivity extends BaseVActivity {

	@ViewInject(id = R.id.product_description_et)
	private EditText mDescription;

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mDescriptionTitle;
	@ViewInject(id = R.id.tv_actionbar_editData)
	private TextView mDescriptionSave;
	
	/**
	 * tag selects the edited field; proDec starts as the incoming text and is later replaced by
	 * the trimmed input; proid decides between returning locally and saving remotely.
	 */
	String tag,proDec;
	Intent intent;
	String proid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_product_description);
		intent=getIntent();
		tag=intent.getStringExtra("tag");
		proid=intent.getStringExtra("proid");
		proDec=intent.getStringExtra("str");
		initView();
	}

	private void initView() {
		// The caller must pass "tag", since it is compared with equals; a tag outside "1"–"3"
		// leaves the title, hint and filters as the layout defines them.
		if(tag.equals("1")){
		mDescriptionTitle.setText(R.string.order_product_name);
		mDescription.setHint("请输入产品名称");
		// Names are capped at 10 characters and descriptions at 600; image-text details get only
		// the utils.biaoqing() filter, so they have no length cap.
		InputFilter[] filters={new InputFilter.LengthFilter(10),utils.biaoqing()};
		mDescription.setFilters(filters);
		}else if(tag.equals("2")){
			mDescriptionTitle.setText(R.string.order_product_description);
			mDescription.setHint("请输入产品描述信息");
			InputFilter[] filters={new InputFilter.LengthFilter(600),utils.biaoqing()};
			mDescription.setFilters(filters);
		}else if(tag.equals("3")){
			mDescriptionTitle.setText(R.string.order_product_picture_details);
			mDescription.setHint("请输入产品图文详情");
			mDescription.setFilters(new InputFilter[]{utils.biaoqing()});
		}
		// The filters are installed before this call, so setText runs proDec through them: an
		// incoming 15-character name is shown as its first 10.
		mDescription.setText(proDec);
		mDescriptionSave.setVisibility(View.VISIBLE);
		mDescriptionSave.setText(R.string.me_myinformation_username_save);
		mDescriptionSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proDec=mDescription.getText().toString().trim();
				if(TextUtils.isEmpty(proDec)){
					// Empty input shows the message for the current tag and stops; tag must be
					// numeric for parseInt, and a numeric tag outside 1–3 returns with no message.
					switch (Integer.parseInt(tag)) {
					case 1:
						utils.mytoast(OrderProductDescriptionActivity.this, "产品名称未添加");
						break;
					case 2:
						utils.mytoast(OrderProductDescriptionActivity.this, "产品描述未添加");
						break;
					case 3:
						utils.mytoast(OrderProductDescriptionActivity.this, "图文详情未添加");
						break;
					}
					return;
				}
				// Without a product id, the text is only handed back: the launch intent itself
				// becomes the result, carrying its original extras plus "proDec".
				if(proid==null){
					intent.putExtra("proDec", proDec);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					// Only the field chosen by tag is set next to the id, so the save request
					// carries that single change.
					OrderStarProductEntity entity=new OrderStarProductEntity();
					entity.setProId(proid);
					if(tag.equals("1")){
						entity.setProductName(proDec);
					}else if(tag.equals("2")){
						entity.setProductDesc(proDec);
					}else if(tag.equals("3")){
						entity.setProImageDesc(proDec);
					}
					addProudct(entity);
				}

			}
		});
	}
	
	/**
	 * On success this returns the same "proDec" result as the local path; on failure the server
	 * message takes priority over the network notice, and if both are null nothing is shown and
	 * the screen stays open.
	 */
	private void addProudct(OrderStarProductEntity  entity){
		oservice.AddEditStarProduct(entity, new OrderServiceImpl.OrderServiceImplBooleanListenser() {
			@Override
			public void setOrderServiceImplBooleanListenser(Boolean object, String stRerror, String Exceptionerror) {
				if(object){
					Log.i("上传产品", object+"");
					utils.mytoast(OrderProductDescriptionActivity.this, "修改成功");
					intent.putExtra("proDec", proDec);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					if(stRerror!=null){
						utils.mytoast(OrderProductDescriptionActivity.this, stRerror);
					}else if(Exceptionerror!=null){
						utils.mytoast(OrderProductDescriptionActivity.this, "哎呀，网络不给力，请稍后再试");
					}
				}
			}
		});
	}
	
}
