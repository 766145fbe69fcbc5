/*
 * Three number wheels for year, month and day, where updateDays sets the day wheel's upper bound
 * from the selected year and month. One listener on both the year and month wheels recomputes that
 * bound after each change, so leap years and short months are taken into account. OK reports the
 * three wheel values through String.valueOf and dismisses; cancel only dismisses.
 */
package com.dornevo.vivistar.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dornevo.vivistar.R;

import java.util.Calendar;

/**
 * Picks a birthday (year from 1900 to this year, month, day). The listener gets the numbers
 * without leading zeros.
 */
public class ChangeBirthDialog extends Dialog {

	public interface OnBirthListener {
		void onClick(String year, String month, String day);
	}

	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private OnBirthListener listener;

	public ChangeBirthDialog(Context context) {
		super(context);
		setTitle(R.string.widget_birth_title);
		setContentView(R.layout.dialog_change_birth);
		yearWheel = (WheelView) findViewById(R.id.dialog_wheel_1);
		monthWheel = (WheelView) findViewById(R.id.dialog_wheel_2);
		dayWheel = (WheelView) findViewById(R.id.dialog_wheel_3);
		yearWheel.setMinValue(1900);
		// The top year is read once, when the dialog is built.
		yearWheel.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
		monthWheel.setMinValue(1);
		monthWheel.setMaxValue(12);
		dayWheel.setMinValue(1);
		updateDays();
		OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearWheel.setOnWheelChangedListener(monthChanged);
		monthWheel.setOnWheelChangedListener(monthChanged);
		findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(String.valueOf(yearWheel.getValue()), String.valueOf(monthWheel.getValue()),
							String.valueOf(dayWheel.getValue()));
				}
				dismiss();
			}
		});
	}

	/** The day wheel ends at the last day of the chosen month. */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// clear removes the current time fields so only the set year and month decide the maximum;
		// Calendar months count from 0, hence the minus one. February in a leap year gives 29,
		// February in any other year gives 28, and month 4 gives 30.
		c.clear();
		c.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		dayWheel.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** month 1..12 */
	public void setDate(int year, int month, int day) {
		yearWheel.setValue(year);
		monthWheel.setValue(month);
		// The day range is recomputed between setting the month and setting the day, so a day such
		// as 31 is checked against the right month's range.
		updateDays();
		dayWheel.setValue(day);
	}

	public void setBirthdayListener(OnBirthListener listener) {
		this.listener = listener;
	}
}
