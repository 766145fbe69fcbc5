/*
 * onCreate reads the extras, turns workTime and timelength into beginHour, endHour and length,
 * builds the candidate days with listDays and draws them, then asks psevice for the star's lock
 * dates and redraws when they arrive. A tap on a row requests that day's schedule, and chooseSlot
 * turns it into a dialog of free whole-hour slots. The choice is written into both chosen and
 * chosenTimes, which must always hold the same days. show rebuilds the rows from days, dropping
 * locked days from days itself so that row positions keep indexing it, and onClick packs both maps
 * into the result.
 */
package com.dornevo.vivistar.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.ScheduleEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择档期 for booking a product of star "starId": the days from "beginDate" (or today) to
 * "endDate" that the star has not locked. Tapping a day asks the day's schedule and offers the
 * free slots of "timelength" hours inside the working hours "workTime" (start and end hour,
 * "HHHH"). Confirm returns "datelist" (the chosen days, in order), "xmap" (day → slot text) and
 * "xmapt", the booking's request params: "workDate" and "workTime", the days and their slots
 * ("HHHH") each joined with ",", in the same order.
 */
public class OrderProductOnShelvesTimeActivity extends BaseVActivity implements AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mTitle;
	@ViewInject(id = R.id.tv_actionbar_editData, click = "onClick")
	private TextView mConfirm;
	@ViewInject(id = R.id.on_shelves_time_days)
	private ListView mDays;

	/**
	 * workTime is read once here and is also sent with each day's schedule request.
	 */
	private String starId, workTime;
	/**
	 * beginHour and endHour bound every offered slot; length is the slot size in whole hours.
	 */
	private int beginHour, endHour, length;
	/**
	 * Candidate days as yyyy-MM-dd; onItemClick indexes this list with the row position, so it
	 * must hold exactly the shown rows in the same order.
	 */
	private List<String> days = new ArrayList<String>();
	private Set<String> lockedDays = new HashSet<String>();
	/** chosen day → slot text, e.g. "09:00~11:00" */
	private TreeMap<String, String> chosen = new TreeMap<String, String>();
	/** chosen day → slot as "HHHH", e.g. "0911" */
	private HashMap<String, String> chosenTimes = new HashMap<String, String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_product_on_shelves_time);
		Intent intent = getIntent();
		starId = intent.getStringExtra("starId");
		workTime = intent.getStringExtra("workTime");
		mTitle.setText(R.string.on_shelves_time_title);
		mConfirm.setVisibility(View.VISIBLE);
		mConfirm.setText(R.string.ok);
		// A workTime of "0918" gives beginHour 9 and endHour 18; a missing or too short text falls
		// back to 0 and 24, the whole day.
		beginHour = hour(workTime, 0, 0);
		endHour = hour(workTime, 2, 24);
		try {
			// Rounded up to whole hours, so "1.5" gives 2; a missing extra makes parseFloat throw
			// NullPointerException and, like a non-numeric one, gives 1.
			length = (int) Math.ceil(Float.parseFloat(intent.getStringExtra("timelength")));
		} catch (RuntimeException e) {
			length = 1;
		}
		// Days are listed before the adapter exists; show, which needs the adapter, runs only
		// after it is set.
		listDays(intent.getStringExtra("beginDate"), intent.getStringExtra("endDate"));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		mDays.setAdapter(adapter);
		mDays.setOnItemClickListener(this);
		// First draw, before the lock dates are known; locked days show until the reply removes
		// them.
		show();
		psevice.StarAllLockDate(starId, new ProductServiceImpl.ProductServiceImplListListenser<List<String>>() {
			@Override
			public void setProductServiceImplListListenser(List<String> dates, String stRerror, String Exceptionerror) {
				if (dates != null) {
					for (String date : dates) {
						// Only the leading yyyy-MM-dd is kept, so a date text with a time still
						// matches the entries of days.
						lockedDays.add(date.length() > 10 ? date.substring(0, 10) : date);
					}
					show();
				} else {
					failed(stRerror, Exceptionerror);
				}
			}
		});
	}

	/** The two-digit hour at start in an "HHHH" text, or fallback. */
	private static int hour(String hhhh, int start, int fallback) {
		try {
			// For "0918" a start of 2 reads "18"; null, short or non-digit text throws and returns
			// the fallback.
			return Integer.parseInt(hhhh.substring(start, start + 2));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/**
	 * Fills days from the later of today and beginDate through endDate inclusive, comparing
	 * yyyy-MM-dd texts, which sort as the dates do; a null endDate leaves days empty.
	 */
	private void listDays(String beginDate, String endDate) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar day = Calendar.getInstance();
		String today = format.format(day.getTime());
		try {
			// A null beginDate, or one not after today, keeps the calendar at today.
			if (beginDate != null && beginDate.compareTo(today) > 0) {
				day.setTime(format.parse(beginDate));
			}
			String date = format.format(day.getTime());
			// With the start two days before endDate the loop adds three days, the last one equal
			// to endDate.
			while (endDate != null && date.compareTo(endDate) <= 0) {
				days.add(date);
				day.add(Calendar.DAY_OF_MONTH, 1);
				date = format.format(day.getTime());
			}
		} catch (ParseException e) {
			// An unparsable beginDate throws before the loop, so days stays empty.
			e.printStackTrace();
		}
	}

	private void show() {
		adapter.clear();
		// Iterating a copy lets days.remove run inside the loop; afterwards days and the adapter
		// rows list the same days in the same order.
		for (String day : new ArrayList<String>(days)) {
			if (lockedDays.contains(day)) {
				days.remove(day);
			} else {
				// A chosen day shows its slot text after the date.
				adapter.add(chosen.containsKey(day) ? day + "    " + chosen.get(day) : day);
			}
		}
	}

	private void failed(String stRerror, String Exceptionerror) {
		if (stRerror != null) {
			utils.mytoast(this, stRerror);
		} else if (Exceptionerror != null) {
			utils.mytoast(this, "哎呀，网络不给力，请稍后再试");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Valid only because show keeps days aligned with the adapter rows.
		final String day = days.get(position);
		psevice.getStarORProsChedule(starId, day, workTime,
				new ProductServiceImpl.ProductServiceImplListListenser<List<ScheduleEntity>>() {
					@Override
					public void setProductServiceImplListListenser(List<ScheduleEntity> booked, String stRerror,
							String Exceptionerror) {
						if (booked != null) {
							chooseSlot(day, booked);
						} else {
							failed(stRerror, Exceptionerror);
						}
					}
				});
	}

	/** Offers the slots of the day that overlap no booking, and "none" when the day is chosen. */
	private void chooseSlot(final String day, List<ScheduleEntity> booked) {
		final List<Integer> starts = new ArrayList<Integer>();
		// Starts run hourly while the slot still ends by endHour: with hours 9 to 18 and length 2
		// they are 9 through 16.
		for (int h = beginHour; h + length <= endHour; h++) {
			boolean free = true;
			for (ScheduleEntity entity : booked) {
				// a booking whose hours cannot be read takes the whole day
				int from = hour(entity.getWorkTime(), 0, 0);
				int to = hour(entity.getWorkTime(), 2, 24);
				// Slot [h, h+length) and booking [from, to) overlap when each starts before the
				// other ends; a 10–12 booking with length 2 blocks starts 9, 10 and 11 but leaves
				// 8 and 12 free.
				if (h < to && from < h + length) {
					free = false;
				}
			}
			if (free) {
				starts.add(h);
			}
		}
		// With no free slot the dialog still opens for an already chosen day, so that choice can
		// be cleared.
		if (starts.isEmpty() && !chosen.containsKey(day)) {
			utils.mytoast(this, getString(R.string.on_shelves_time_full));
			return;
		}
		List<String> items = new ArrayList<String>();
		for (int h : starts) {
			items.add(String.format(Locale.US, "%02d:00~%02d:00", h, h + length));
		}
		if (chosen.containsKey(day)) {
			// The "none" entry is always last, so any index at or past starts.size() means it.
			items.add(getString(R.string.on_shelves_time_none));
		}
		final String[] labels = items.toArray(new String[items.size()]);
		new AlertDialog.Builder(this).setTitle(day).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which < starts.size()) {
					int h = starts.get(which);
					// The label is stored as shown, e.g. "09:00~11:00", while chosenTimes gets
					// "0911" for the request.
					chosen.put(day, labels[which]);
					chosenTimes.put(day, String.format(Locale.US, "%02d%02d", h, h + length));
				} else {
					chosen.remove(day);
					chosenTimes.remove(day);
				}
				// Redraw so the row shows the new slot or loses the old one.
				show();
			}
		}).show();
	}

	public void onClick(View v) {
		// Nothing chosen: only a prompt, the screen stays open.
		if (chosen.isEmpty()) {
			utils.mytoast(this, getString(R.string.on_shelves_time_pick));
			return;
		}
		StringBuilder dates = new StringBuilder();
		StringBuilder times = new StringBuilder();
		// TreeMap keys come in ascending date order, so the nth day in workDate pairs with the nth
		// slot in workTime, e.g. "dayA,dayB" with "0911,1416".
		for (String day : chosen.keySet()) {
			dates.append(dates.length() == 0 ? "" : ",").append(day);
			times.append(times.length() == 0 ? "" : ",").append(chosenTimes.get(day));
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("workDate", dates.toString());
		params.put("workTime", times.toString());
		Intent data = new Intent();
		data.putStringArrayListExtra("datelist", new ArrayList<String>(chosen.keySet()));
		// The TreeMap is copied into a HashMap before it goes into the extra.
		data.putExtra("xmap", new HashMap<String, String>(chosen));
		data.putExtra("xmapt", params);
		setResult(RESULT_OK, data);
		finish();
	}
}
