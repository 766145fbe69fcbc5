/*
 * Hosts four tab fragments in one activity, with showTab as the single path that onCreate,
 * onNewIntent and tab clicks use to keep the selected tab view and the visible fragment in step.
 * The shown index and the flags isConflict and isCurrentAccountRemoved survive recreation through
 * the saved bundle. The order dot follows a broadcast receiver that is registered in onCreate and
 * removed in onDestroy. The me dot follows the chat unread count.
 */
package com.dornevo.vivistar;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dornevo.vivistar.util.Const;
import com.dornevo.vivistar.view.fragment.ClassifyFragment;
import com.dornevo.vivistar.view.fragment.MeFragment;
import com.dornevo.vivistar.view.fragment.OrderFragment;
import com.dornevo.vivistar.view.fragment.RecommendFragment;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.tencent.android.tpush.XGPushManager;

/**
 * 主页面: the four tabs (0 recommend, 1 classify, 2 orders, 3 me), switched by hide/show. The int
 * extra "currentId" picks the tab.
 */
public class MainVActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Cleared in onDestroy only if it still points here, so an old activity destroyed after a
	 * newer one started keeps the newer reference.
	 */
	public static MainVActivity instance;
	/** Set when the chat account logged in elsewhere; the fragments then stop refreshing. */
	public boolean isConflict;
	private boolean isCurrentAccountRemoved;
	public NotificationManager notificationManager;

	private View[] tabs;
	private View orderDot;
	private View meDot;
	/**
	 * Starts at -1 so the first showTab call, even for tab 0, passes the same-index guard.
	 */
	private int currentIndex = -1;

	/** Const.ACTION with "data" "yes" shows the order tab's dot, anything else hides it. */
	private final BroadcastReceiver orderReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			orderDot.setVisibility("yes".equals(intent.getStringExtra("data")) ? View.VISIBLE : View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_v);
		instance = this;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		tabs = new View[] { findViewById(R.id.main_tab_recommend), findViewById(R.id.main_tab_classify),
				findViewById(R.id.main_tab_order), findViewById(R.id.main_tab_me) };
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
		orderDot = findViewById(R.id.main_order_dot);
		meDot = findViewById(R.id.main_me_dot);
		IntentFilter filter = new IntentFilter(Const.ACTION);
		// The RECEIVER_NOT_EXPORTED flag exists from API 33 and keeps other apps' broadcasts from
		// reaching orderReceiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(orderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(orderReceiver, filter);
		}
		if (DemoApplication.userEntity != null) {
			setXgRegisterPush(DemoApplication.userEntity.getUserId(), getApplicationContext());
		}
		// On recreation the saved index wins over the intent, and showTab reuses the fragments the
		// FragmentManager restored, finding them by tag.
		if (savedInstanceState != null) {
			isConflict = savedInstanceState.getBoolean("isConflict");
			isCurrentAccountRemoved = savedInstanceState.getBoolean("account_removed");
			showTab(savedInstanceState.getInt("currentIndex"));
		} else {
			showTab(getIntent().getIntExtra("currentId", 0));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Without "currentId" the shown tab stays; setIntent above makes later getIntent calls
		// return this intent.
		if (intent.hasExtra("currentId")) {
			showTab(intent.getIntExtra("currentId", 0));
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	/** Hides the shown tab and shows tab index, adding its fragment the first time. */
	private void showTab(int index) {
		// An index outside 0..3, such as a "currentId" of 7 on first launch, returns here and
		// leaves no tab shown.
		if (index < 0 || index >= tabs.length || index == currentIndex) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			// Looking fragments up by tag, instead of holding references, is what lets restored
			// fragments be reused rather than added twice.
			Fragment f = fm.findFragmentByTag("tab" + i);
			if (i == index) {
				if (f == null) {
					ft.add(R.id.main_container, newTab(i), "tab" + i);
				} else {
					ft.show(f);
				}
			} else if (f != null && !f.isHidden()) {
				ft.hide(f);
			}
			tabs[i].setSelected(i == index);
		}
		// Unlike commit, this does not throw when called after onSaveInstanceState, at the cost of
		// losing this change if the activity is recreated from that state.
		ft.commitAllowingStateLoss();
		currentIndex = index;
	}

	private Fragment newTab(int index) {
		// showTab passes only 0..3, so default serves tab 0.
		switch (index) {
		case 1:
			return new ClassifyFragment();
		case 2:
			return new OrderFragment();
		case 3:
			return new MeFragment();
		default:
			return new RecommendFragment();
		}
	}

	/** The unread chat count, also shown on the me tab. */
	public int updateUnreadLabel() {
		int count = EMChatManager.getInstance().getUnreadMsgsCount();
		setviewGoneOrVisibility(count);
		return count;
	}

	/** Shows the me tab's dot while there are unread messages. */
	public void setviewGoneOrVisibility(int count) {
		meDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	/** Binds push messages to the account; "*" unbinds them. */
	public void setXgRegisterPush(String account, Context context) {
		XGPushManager.registerPush(context, account);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentIndex", currentIndex);
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", isCurrentAccountRemoved);
	}

	@Override
	protected void onDestroy() {
		// Balances the registration in onCreate; a receiver left registered would leak the
		// activity.
		unregisterReceiver(orderReceiver);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
