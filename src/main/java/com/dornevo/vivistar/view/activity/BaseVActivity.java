/*
 * Common base for the app's screens. onCreate fetches the user, product and order services from
 * Control, along with the shared Utils and its image options. It then registers the activity with
 * ActivityCollector and with the DemoHXSDKHelper stack, and onDestroy undoes both registrations.
 * Every touch also passes through a gesture detector, and onResume may restart the app depending
 * on the cookie store and DemoApplication.flag.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.OrderService;
import com.dornevo.vivistar.model.analytical.ProductService;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.util.ActivityCollector;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.widget.MyGestureListener;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import net.tsz.afinal.FinalActivity;

public class BaseVActivity extends FinalActivity {
	protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
	protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
	protected UserSevice usevice;
	protected ProductService psevice;
	protected OrderService oservice;
	protected Utils utils;
	protected DisplayImageOptions options;
	protected View parentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		usevice = Control.getinstance().getUserSevice();
		psevice = Control.getinstance().getProductService();
		oservice = Control.getinstance().getOrderService();
		utils = Utils.getInstance();
		options = utils.getoptions();
		Log.i("BaseVActivity", this.getClass().getSimpleName());

        ActivityCollector.addActivity(this);
		DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper)DemoHXSDKHelper.getInstance();
		sdkHelper.pushActivity(this);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		DemoHXSDKHelper sdkHelper=(DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
		sdkHelper.popActivity(this);
		parentView = null;
	}

	MyGestureListener listener = new MyGestureListener(this);

	/**
	 * Both the listener and the detector are built when the activity is constructed, before
	 * onCreate, so the detector is ready for the first touch.
	 */
	protected GestureDetector gestureDetector = new GestureDetector(listener);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector != null && gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each event reaches the detector before normal dispatch, so gestures are seen even when a
		// child view consumes the touch. An exception thrown during dispatch is printed, and the
		// event is reported as unhandled.
		if (gestureDetector != null)
			gestureDetector.onTouchEvent(ev);
		boolean b = false;
		try {
			b = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null cookie store restarts the app only once flag is true; a resume while flag is
		// false just sets it. So with flag false and no cookie store, the first resume sets the
		// flag and a later resume restarts the app.
		if ((MyCookieStore.cookieStore == null) && (DemoApplication.flag)) {
			DemoApplication.getInstance().restartApp();
		}else {
			DemoApplication.flag=true;
		}
	}
	
}
