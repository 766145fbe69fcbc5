/*
 * A form for asking the service to find an artist: need description, budget, phone number and a
 * date picked from a dialog. Pressing the action-bar submit button reads the text fields and
 * validates them. It then sends them with the current user's id through the product service and
 * closes the screen on success. Two contact rows open the phone dialer with fixed numbers.
 */
package com.dornevo.vivistar.view.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.easemob.chatuidemo.DemoApplication;

import java.util.Calendar;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 帮您找明星
 *
 */
public class ClassifyFindStarActivity extends BaseVActivity{

	@ViewInject(id=R.id.tv_actionbar_title)
	private TextView mFindStarTitle;
	@ViewInject(id=R.id.find_star_need_content)
	private EditText mNeedContentEv;
	@ViewInject(id=R.id.find_star_budget)			
	private EditText mBudgetEv;
	@ViewInject(id=R.id.find_star_phoneNum)			
	private EditText mPhoneNumEv;
	@ViewInject(id=R.id.find_star_need_date,click="onClick")
	private TextView mNeedDateTv;
	@ViewInject(id=R.id.tv_actionbar_editData,click="onClick")
	private TextView mCommitTv;
	@ViewInject(id=R.id.classify_find_lin_one,click="onClick")
	private LinearLayout classify_find_lin_one;
	@ViewInject(id=R.id.classify_find_lin_two,click="onClick")
	private LinearLayout classify_find_lin_two;
	
	private String strNeedContent;
	private String strBudget;
	private String strPhoneNum;
	/**
	 * Set only by the date picker. Until a date is picked it stays null, and commitData treats
	 * that as incomplete input.
	 */
	private String strNeedDate;
	
	/**
	 * The picker's initial date is today. mMonth is zero-based like Calendar.MONTH, which is what
	 * DatePickerDialog expects.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_find_star);
		
		initView();
	}

	private void initView() {		
		mFindStarTitle.setText("帮您找艺人");
		// The description field gets the input filter from utils.biaoqing(); the budget and phone
		// fields are left unfiltered.
		mNeedContentEv.setFilters(new InputFilter[]{utils.biaoqing()});
		mCommitTv.setVisibility(View.VISIBLE);
		mCommitTv.setText("提交");
		mCommitTv.setTextSize(16);
		mCommitTv.setTextColor(0xffffae00);
		
		Calendar c = Calendar.getInstance();		
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DATE);
	}

	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tv_actionbar_editData:
			// Fields are trimmed before checking, so input that is only spaces counts as empty and
			// is rejected.
			strNeedContent = mNeedContentEv.getText().toString().trim();
			strBudget = mBudgetEv.getText().toString().trim();
			strPhoneNum = mPhoneNumEv.getText().toString().trim();
			commitData();
			break;
		case R.id.find_star_need_date:
			DatePickerDialog datePicker = new DatePickerDialog(ClassifyFindStarActivity.this
					, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
						// Builds year-MM-dd with zero padding. The zero-based month is shifted up
						// by one, so month index 8 and day 5 give the suffix "-09-05", while month
						// index 10 and day 12 give "-11-12".
						strNeedDate=""+year+"-"
								+((monthOfYear+1)>=10?(monthOfYear+1):("0"+(monthOfYear+1)))+"-"
								+(dayOfMonth>=10?dayOfMonth:("0"+dayOfMonth));
						mNeedDateTv.setText(strNeedDate);
						Log.i("服务时间++++", ""+strNeedDate);			
				}
			}, mYear, mMonth, mDay);				
			datePicker.show();
			break;
		case R.id.classify_find_lin_one:
			Intent intent1 = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in; the user must still
			// place the call.
			intent1.setAction(Intent.ACTION_DIAL);
			Uri data1 = Uri.parse("tel:000-0000-0000");
			intent1.setData(data1);
			startActivity(intent1);
			break;
		case R.id.classify_find_lin_two:
			Intent intent2 = new Intent();
			intent2.setAction(Intent.ACTION_DIAL);
			Uri data2 = Uri.parse("tel:00000000000");
			intent2.setData(data2);
			startActivity(intent2);
			break;
		}
	}

	private void commitData() {		
		// All four values must be non-empty, and the date must have been picked, before the phone
		// format is checked.
		if(!"".equals(strNeedContent)&&strNeedDate!=null&&!"".equals(strNeedDate)&&!"".equals(strBudget)&&!"".equals(strPhoneNum)){
			if(utils.isMobileNo(strPhoneNum)){
				psevice.vvFoundStarBoolean(DemoApplication.userEntity.getUserId(), strNeedContent, strBudget, strNeedDate, strPhoneNum, new ProductServiceImpl.ProductServiceImplListListenser<Boolean>() {

					@Override
					public void setProductServiceImplListListenser(
							Boolean object, String stRerror,
							String Exceptionerror) {
						// Only a true result closes the form. On a server or network error a toast
						// is shown and the entered data stays, so the user can submit again.
						if(object){
							utils.mytoast(ClassifyFindStarActivity.this, "提交成功,请耐心等候...");
							finish();
						}else if(stRerror!=null){
							utils.mytoast(ClassifyFindStarActivity.this, stRerror);
						}else if(Exceptionerror!=null){
							utils.mytoast(ClassifyFindStarActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
			}else{
				utils.mytoast(this, "电话号码格式不正确");
			}			
		}else{
			utils.mytoast(this, "请输入完整后再提交");
		}
		
	}
}
