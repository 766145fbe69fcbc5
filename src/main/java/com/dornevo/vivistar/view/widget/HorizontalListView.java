/*
 * An AdapterView that creates one child per adapter item in a single pass, with no recycling, and
 * lays them out left to right. Scrolling uses the view's own scrollX, kept within [0, contentWidth
 * - width]. A data change or a new adapter sets dataChanged, so the next onMeasure rebuilds the
 * children; onLayout then places them and recomputes contentWidth, which maxScroll reads. Every
 * touch goes through one GestureDetector, which drags, flings through the OverScroller that
 * computeScroll advances, and turns taps into item clicks.
 */
package com.dornevo.vivistar.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A row of all the adapter's items side by side, scrolled sideways by dragging or flinging; a tap
 * on an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Set by the observer and by setAdapter, then read and cleared in onMeasure, so children are
	 * rebuilt only on the next measure pass.
	 */
	private boolean dataChanged;
	private int contentWidth;
	private final OverScroller scroller;
	private final GestureDetector gesture;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling as soon as a finger lands, so a touch holds the row still.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					// A mostly horizontal drag asks the parent not to intercept, so an enclosing
					// vertical scroller does not take the gesture over.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// Positive distanceX means the finger moved left, which scrolls further right. The
				// result is clamped to 0..maxScroll().
				scrollTo(Math.max(0, Math.min(maxScroll(), getScrollX() + (int) distanceX)), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because scrollX grows as content moves left. The fling
				// range is 0..maxScroll(), and computeScroll applies each position.
				scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Converts the tap to content coordinates, since children keep their content-space
				// bounds under scrollTo. The child index equals the adapter position because
				// onMeasure adds one child per item in order.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						return performItemClick(child, i, adapter.getItemId(i));
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		dataChanged = true;
		// A new adapter starts from the left edge.
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (dataChanged) {
			dataChanged = false;
			// Drops every child and asks the adapter for fresh views without a convertView.
			removeAllViewsInLayout();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					// Children without params take their natural width and the full row height.
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, lp, true);
			}
		}
		int padV = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// A child with a fixed width gets exactly that width. Any other child is measured
			// unconstrained and takes its natural width.
			child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// With an exact height the parent's value stands. Otherwise the row is as tall as the
		// tallest child plus vertical padding, limited by the spec.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			setMeasuredDimension(getMeasuredWidth(), resolveSize(maxHeight + padV, heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		contentWidth = x + getPaddingRight();
		// Pulls scrollX back when the content has shrunk. Example: content 1500 and width 1000
		// give maxScroll 500, so a scrollX of 800 becomes 500.
		scrollTo(Math.min(getScrollX(), maxScroll()), 0);
	}

	private int maxScroll() {
		return Math.max(0, contentWidth - getWidth());
	}

	@Override
	public void computeScroll() {
		// True while a fling is running. Each frame moves to the scroller's position and asks for
		// another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event, and all of them are reported as handled, so children
		// receive no touches; item clicks come only from onSingleTapUp.
		gesture.onTouchEvent(ev);
		return true;
	}
}
