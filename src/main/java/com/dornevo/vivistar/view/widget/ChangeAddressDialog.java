/*
 * Builds two wheels from a string array resource in which each entry is a province name, a colon,
 * and then comma-separated city names. Changing the province wheel reloads the city wheel with
 * that province's cities at index 0. OK passes the names at both wheel positions to the listener
 * and dismisses; cancel only dismisses.
 */
package com.dornevo.vivistar.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dornevo.vivistar.R;

import java.util.Arrays;

/**
 * Picks a province and one of its cities.
 */
public class ChangeAddressDialog extends Dialog {

	public interface OnAddressCListener {
		void onClick(String province, String city);
	}

	private final String[] provinces;
	private final String[][] cities;
	private final WheelView provinceWheel;
	private final WheelView cityWheel;
	private OnAddressCListener listener;

	public ChangeAddressDialog(Context context) {
		super(context);
		setTitle(R.string.widget_address_title);
		setContentView(R.layout.dialog_change_address);
		String[] rows = context.getResources().getStringArray(R.array.widget_province_cities);
		provinces = new String[rows.length];
		cities = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			// "A:x,y" gives province "A" with cities {"x", "y"}. Each entry needs a colon, or
			// parts[1] throws while the dialog is being built.
			String[] parts = rows[i].split(":");
			provinces[i] = parts[0];
			cities[i] = parts[1].split(",");
		}
		provinceWheel = (WheelView) findViewById(R.id.dialog_wheel_1);
		cityWheel = (WheelView) findViewById(R.id.dialog_wheel_2);
		provinceWheel.setItems(provinces, 0);
		cityWheel.setItems(cities[0], 0);
		provinceWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				cityWheel.setItems(cities[newValue], 0);
			}
		});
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
					int p = provinceWheel.getValue();
					listener.onClick(provinces[p], cities[p][cityWheel.getValue()]);
				}
				dismiss();
			}
		});
	}

	/** Selects the province and city; unknown names select the first entry. */
	public void setAddress(String province, String city) {
		int p = Math.max(0, Arrays.asList(provinces).indexOf(province));
		provinceWheel.setValue(p);
		// Cities are set here with the chosen index, so the city wheel matches province p whether
		// or not setValue runs the change listener.
		cityWheel.setItems(cities[p], Math.max(0, Arrays.asList(cities[p]).indexOf(city)));
	}

	public void setAddresskListener(OnAddressCListener listener) {
		this.listener = listener;
	}
}
