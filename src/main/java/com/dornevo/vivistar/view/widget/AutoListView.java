/*
 * Extends ListView with a header row for pull-to-refresh and a footer row for paging, both driven
 * by flags kept in this class. onTouchEvent tracks a drag that starts at the top of the list and
 * fires onRefresh when it is released past pullLimit. Scrolling to the last row or tapping the
 * footer fires onLoad when loading is enabled. The caller must end each cycle with
 * onRefreshComplete or onLoadComplete and report each page through setResultSize, or later
 * refreshes and loads stay blocked.
 */
package com.dornevo.vivistar.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevo.vivistar.R;

/**
 * ListView with a pull-to-refresh header row (position 0, so data rows start at 1) and a footer
 * that loads the next page when the list is scrolled to its end or the footer is tapped.
 * setResultSize tells it whether the last reply was a full page of PAGE_SIZE rows.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PAGE_SIZE = 20;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	private TextView header;
	private TextView footer;
	private boolean refreshing;
	private boolean loading;
	private boolean loadEnabled;
	private float startY = -1;
	private int pullLimit;

	public AutoListView(Context context) {
		this(context, null);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		// pullLimit is five paddings, which is 60dp. On a density-2 screen pad is 24px, so a pull
		// must go past 120px to refresh.
		pullLimit = pad * 5;
		LinearLayout headerBox = new LinearLayout(context);
		header = newRow(context, pad);
		header.setVisibility(View.GONE);
		// The header TextView sits inside a LinearLayout that stays in the list, so setting the
		// TextView to GONE collapses the header row without removing it.
		headerBox.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Both header and footer are added with isSelectable false.
		addHeaderView(headerBox, null, false);
		footer = newRow(context, pad);
		footer.setText(R.string.widget_loading);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private TextView newRow(Context context, int pad) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(pad, pad, pad, pad);
		return row;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	public void onLoadComplete() {
		loading = false;
	}

	/**
	 * A full page means there may be more to load; a shorter one means the end is reached, and
	 * nothing at all on the first page means the list is empty.
	 */
	public void setResultSize(int resultSize, int page) {
		// loadEnabled starts false, so no page loads until this is called. 20 rows give "more"; 7
		// rows on page 3 give "full"; 0 rows on page 1 give "empty"; 0 rows on page 2 give "full".
		loadEnabled = resultSize >= PAGE_SIZE;
		if (loadEnabled) {
			footer.setText(R.string.widget_more);
		} else if (resultSize == 0 && page <= 1) {
			footer.setText(R.string.widget_empty);
		} else {
			footer.setText(R.string.widget_full);
		}
	}

	private void load() {
		// The guards allow one request at a time: only onLoadComplete clears loading, and a
		// refresh in progress blocks paging.
		if (loadEnabled && !loading && !refreshing && onLoadListener != null) {
			loading = true;
			footer.setText(R.string.widget_loading);
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this fires when scrolling stops with the footer as the
		// last visible row.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			load();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			// A drag can only start when no refresh is running and the first row is fully shown; a
			// startY of -1 means no drag is being tracked.
			startY = !refreshing && atTop ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only downward movement changes the header; moving back above the start point leaves
			// the last text showing.
			if (startY >= 0 && ev.getY() > startY) {
				header.setVisibility(View.VISIBLE);
				header.setText(ev.getY() - startY > pullLimit ? R.string.widget_release : R.string.widget_pull);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL never starts a refresh, and neither does an UP short of pullLimit; both only
			// hide the header when no refresh is running.
			if (ev.getAction() == MotionEvent.ACTION_UP && startY >= 0 && ev.getY() - startY > pullLimit
					&& onRefreshListener != null) {
				refreshing = true;
				header.setText(R.string.widget_refreshing);
				onRefreshListener.onRefresh();
			} else if (!refreshing) {
				header.setVisibility(View.GONE);
			}
			startY = -1;
			break;
		}
		// The event still goes to ListView, so the list scrolls as usual while the header follows
		// the pull.
		return super.onTouchEvent(ev);
	}
}
