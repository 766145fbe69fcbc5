/*
 * A gesture listener that acts only in onFling. When the context is an Activity and the fling
 * moved right by more than 100 dp and by more than twice its vertical travel, it finishes that
 * Activity; every other callback returns false.
 */
package com.dornevo.vivistar.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipe back: a quick mostly horizontal fling to the right closes the screen.
 */
public class MyGestureListener implements GestureDetector.OnGestureListener {
	private final Context context;

	public MyGestureListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Without a start event or an Activity there is nothing to measure or close.
		if (e1 == null || !(context instanceof Activity)) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = Math.abs(e2.getY() - e1.getY());
		float minDistance = 100 * context.getResources().getDisplayMetrics().density;
		// Example: density 3 gives a threshold of 300 px. dx 400 with dy 150 passes; with dy 250
		// it fails because 400 < 500.
		if (dx > minDistance && dx > 2 * dy) {
			((Activity) context).finish();
			return true;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
