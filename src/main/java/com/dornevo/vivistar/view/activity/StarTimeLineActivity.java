/*
 * month holds the first day of the shown month; onCreate and the prev/next buttons set it and call
 * loadData. loadData redraws at once, then sends two independent requests, lock dates and the
 * month's schedule, and each reply refills its own set and redraws, in whichever order they
 * arrive. show rebuilds days and the rows together from month and both sets, so row positions
 * index days. A tap checks both sets, asks for confirmation, sends a lock or unlock for that date
 * and reloads on success.
 */
package com.dornevo.vivistar.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.ScheduleEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 档期管理 of star "starId": the days of one month, each marked locked (the star's lock dates),
 * booked (the month's schedule) or free. Tapping a free day locks it and a locked day frees it,
 * after a confirmation; booked days cannot be changed here.
 */
public class StarTimeLineActivity extends BaseVActivity implements AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mTitle;
	@ViewInject(id = R.id.time_line_month)
	private TextView mMonth;
	@ViewInject(id = R.id.time_line_prev, click = "onClick")
	private TextView mPrev;
	@ViewInject(id = R.id.time_line_next, click = "onClick")
	private TextView mNext;
	@ViewInject(id = R.id.time_line_days)
	private ListView mDays;

	private String starId;
	/**
	 * Kept on day 1 (set in onCreate), so getActualMaximum reports the shown month's length.
	 */
	private Calendar month = Calendar.getInstance();
	/**
	 * Both formats produce the texts compared with the server's dates.
	 */
	private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
	/**
	 * Dates as yyyy-MM-dd, cut down by day().
	 */
	private Set<String> lockedDays = new HashSet<String>();
	private Set<String> bookedDays = new HashSet<String>();
	/**
	 * Rebuilt by show in row order; onItemClick indexes it with the row position.
	 */
	private List<String> days = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_time_line);
		starId = getIntent().getStringExtra("starId");
		mTitle.setText(R.string.star_time_line_title);
		month.set(Calendar.DAY_OF_MONTH, 1);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		mDays.setAdapter(adapter);
		mDays.setOnItemClickListener(this);
		loadData();
	}

	public void onClick(View v) {
		// Any view other than the prev button counts as next.
		month.add(Calendar.MONTH, v.getId() == R.id.time_line_prev ? -1 : 1);
		loadData();
	}

	private void loadData() {
		// Draws the new month at once with the sets still holding the last replies, until the new
		// replies replace them.
		show();
		psevice.StarAllLockDate(starId, new ProductServiceImpl.ProductServiceImplListListenser<List<String>>() {
			@Override
			public void setProductServiceImplListListenser(List<String> dates, String stRerror, String Exceptionerror) {
				if (dates != null) {
					lockedDays.clear();
					for (String date : dates) {
						lockedDays.add(day(date));
					}
					show();
				} else {
					failed(stRerror, Exceptionerror);
				}
			}
		});
		// The schedule is asked for the whole month as "yyyy-MM", with no work time.
		psevice.getStarORProsChedule(starId, monthFormat.format(month.getTime()), null,
				new ProductServiceImpl.ProductServiceImplListListenser<List<ScheduleEntity>>() {
					@Override
					public void setProductServiceImplListListenser(List<ScheduleEntity> schedules, String stRerror,
							String Exceptionerror) {
						if (schedules != null) {
							bookedDays.clear();
							for (ScheduleEntity schedule : schedules) {
								bookedDays.add(day(schedule.getWorkDate()));
							}
							show();
						} else {
							failed(stRerror, Exceptionerror);
						}
					}
				});
	}

	/** The yyyy-MM-dd part of a date text (a time after it is dropped). */
	private String day(String date) {
		// Null stays null, "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd", and texts of ten characters or
		// fewer are kept whole.
		return date != null && date.length() > 10 ? date.substring(0, 10) : date;
	}

	private void failed(String stRerror, String Exceptionerror) {
		if (stRerror != null) {
			utils.mytoast(this, stRerror);
		} else if (Exceptionerror != null) {
			utils.mytoast(this, "哎呀，网络不给力，请稍后再试");
		}
	}

	private void show() {
		mMonth.setText(monthFormat.format(month.getTime()));
		days.clear();
		adapter.clear();
		Calendar day = (Calendar) month.clone();
		// Gives 28 to 31 rows, one per day of the shown month.
		int max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= max; i++) {
			day.set(Calendar.DAY_OF_MONTH, i);
			String date = dayFormat.format(day.getTime());
			days.add(date);
			// Locked wins over booked when a date is in both sets.
			adapter.add(date + "    " + getString(lockedDays.contains(date) ? R.string.star_time_line_locked
					: bookedDays.contains(date) ? R.string.star_time_line_booked : R.string.star_time_line_free));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String date = days.get(position);
		// true locks a day that is not locked yet; false unlocks a locked one.
		final boolean lock = !lockedDays.contains(date);
		// Only unlocked booked days stop here; a day both locked and booked can still be unlocked.
		if (lock && bookedDays.contains(date)) {
			utils.mytoast(this, getString(R.string.star_time_line_booked));
			return;
		}
		new AlertDialog.Builder(this)
				.setMessage(getString(lock ? R.string.star_time_line_lock : R.string.star_time_line_unlock) + " " + date)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						psevice.starLockSchedule(starId, date, lock,
								new ProductServiceImpl.ProductServiceImplListListenser<Boolean>() {
									@Override
									public void setProductServiceImplListListenser(Boolean done, String stRerror,
											String Exceptionerror) {
										if (done != null && done) {
											// Reloads both sets so the row shows the new state.
											loadData();
										} else {
											failed(stRerror, Exceptionerror);
										}
									}
								});
					}
				})
				.setNegativeButton(R.string.adapters_cancel, null)
				.show();
	}
}
