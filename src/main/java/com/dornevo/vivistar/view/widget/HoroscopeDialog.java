/*
 * Dialog with one wheel over the sign names from a string array resource. OK passes the selected
 * name to the listener, if one is set, and closes; cancel only closes. setXZ preselects a name
 * before showing.
 */
package com.dornevo.vivistar.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dornevo.vivistar.R;

import java.util.Arrays;

/**
 * Picks one of the twelve zodiac signs (星座).
 */
public class HoroscopeDialog extends Dialog {

	public interface OnXingZuoListener {
		void onClick(String xz);
	}

	private final String[] signs;
	private final WheelView wheel;
	private OnXingZuoListener listener;

	public HoroscopeDialog(Context context) {
		super(context);
		setTitle(R.string.widget_horoscope_title);
		setContentView(R.layout.dialog_horoscope);
		signs = context.getResources().getStringArray(R.array.widget_horoscopes);
		wheel = (WheelView) findViewById(R.id.dialog_wheel_1);
		// The wheel starts on the first sign.
		wheel.setItems(signs, 0);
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
					// getValue() is an index into signs, because setItems sets the wheel's range
					// to 0..length-1.
					listener.onClick(signs[wheel.getValue()]);
				}
				dismiss();
			}
		});
	}

	/** Selects the sign; an unknown one selects the first. */
	public void setXZ(String xz) {
		// indexOf gives -1 for a name not in the array, null included, and max turns that into 0.
		wheel.setValue(Math.max(0, Arrays.asList(signs).indexOf(xz)));
	}

	public void setXingZuoListener(OnXingZuoListener listener) {
		this.listener = listener;
	}
}
