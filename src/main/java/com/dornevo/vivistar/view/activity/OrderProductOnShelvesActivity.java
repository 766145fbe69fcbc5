/*
 * Edits a product's sale dates, daily hours and service length, checks them, and hands the result
 * back to the caller. onClick validates the input; without "proid" it returns the values at once,
 * with "proid" it first saves them through the order service and returns only when the save
 * succeeds. The caller's own Intent is reused as the result, so every extra it sent comes back,
 * with the five values overwritten.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.OrderStarProductEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 上架档期设置: a product's sale period ("begin"/"end", yyyy-MM-dd), daily working hours
 * ("beginTime"/"endTime", two-digit hours) and service length in hours ("timelength"). Save
 * returns the five values; for an existing product ("proid" set) they are saved first.
 */
public class OrderProductOnShelvesActivity extends BaseVActivity {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mTitle;
	@ViewInject(id = R.id.tv_actionbar_editData, click = "onClick")
	private TextView mSave;
	@ViewInject(id = R.id.on_shelves_begin)
	private EditText mBegin;
	@ViewInject(id = R.id.on_shelves_end)
	private EditText mEnd;
	@ViewInject(id = R.id.on_shelves_begin_time)
	private EditText mBeginTime;
	@ViewInject(id = R.id.on_shelves_end_time)
	private EditText mEndTime;
	@ViewInject(id = R.id.on_shelves_timelength)
	private EditText mTimelength;

	/**
	 * Kept so back can put the new values into the same Intent that opened the screen.
	 */
	private Intent intent;
	private String proid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_product_on_shelves);
		intent = getIntent();
		proid = intent.getStringExtra("proid");
		mTitle.setText(R.string.on_shelves_title);
		mSave.setVisibility(View.VISIBLE);
		mSave.setText(R.string.me_myinformation_username_save);
		mBegin.setText(intent.getStringExtra("begin"));
		mEnd.setText(intent.getStringExtra("end"));
		mBeginTime.setText(intent.getStringExtra("beginTime"));
		mEndTime.setText(intent.getStringExtra("endTime"));
		mTimelength.setText(intent.getStringExtra("timelength"));
	}

	public void onClick(View v) {
		final String begin = mBegin.getText().toString().trim();
		final String end = mEnd.getText().toString().trim();
		int beginHour, endHour, length;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			// Non-lenient parsing rejects day or month values out of range instead of rolling them
			// over into the next month.
			format.setLenient(false);
			// Only the ten-character form passes, so a single-digit month or day, which the parser
			// would accept, is refused; a reversed range raises the same ParseException and shows
			// the date message.
			if (begin.length() != 10 || end.length() != 10
					|| format.parse(begin).after(format.parse(end))) {
				throw new ParseException(begin, 0);
			}
			// Hours and length must be whole numbers; blank or other text lands in the
			// NumberFormatException branch.
			beginHour = Integer.parseInt(mBeginTime.getText().toString().trim());
			endHour = Integer.parseInt(mEndTime.getText().toString().trim());
			length = Integer.parseInt(mTimelength.getText().toString().trim());
		} catch (ParseException e) {
			utils.mytoast(this, getString(R.string.on_shelves_bad_date));
			return;
		} catch (NumberFormatException e) {
			utils.mytoast(this, getString(R.string.on_shelves_bad_time));
			return;
		}
		// the service must fit in the working hours of one day
		if (beginHour < 0 || endHour > 24 || length < 1 || beginHour + length > endHour) {
			utils.mytoast(this, getString(R.string.on_shelves_bad_time));
			return;
		}
		// Example: hours 9 to 18 with length 3 pass (9 + 3 = 12, not above 18) and become "09" and
		// "18"; 9 to 11 with length 3 fails since 12 exceeds 11.
		final String beginTime = String.format(Locale.US, "%02d", beginHour);
		final String endTime = String.format(Locale.US, "%02d", endHour);
		final String timelength = String.valueOf(length);
		if (proid == null) {
			back(begin, end, beginTime, endTime, timelength);
			return;
		}
		OrderStarProductEntity entity = new OrderStarProductEntity();
		entity.setProId(proid);
		entity.setBeginDate(begin);
		entity.setEndDate(end);
		entity.setTimelength(timelength);
		// The two two-digit hours are joined, so "09" and "18" give "0918".
		entity.setWorkTime(beginTime + endTime);
		oservice.AddEditStarProduct(entity, new OrderServiceImpl.OrderServiceImplBooleanListenser() {
			@Override
			public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror, String Exceptionerror) {
				// Only a successful save returns to the caller; on an error the screen stays open
				// with the input kept.
				if (b) {
					utils.mytoast(OrderProductOnShelvesActivity.this, "修改成功");
					back(begin, end, beginTime, endTime, timelength);
				} else if (stRerror != null) {
					utils.mytoast(OrderProductOnShelvesActivity.this, stRerror);
				} else if (Exceptionerror != null) {
					utils.mytoast(OrderProductOnShelvesActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}

	private void back(String begin, String end, String beginTime, String endTime, String timelength) {
		intent.putExtra("begin", begin);
		intent.putExtra("end", end);
		intent.putExtra("beginTime", beginTime);
		intent.putExtra("endTime", endTime);
		intent.putExtra("timelength", timelength);
		// Leaving by the back key sets no result here, so the caller then gets the default
		// cancelled result and no values.
		setResult(RESULT_OK, intent);
		finish();
	}
}
