/*
 * Shows intro images before the login screen. The private preference "isFirstIn" (default true)
 * picks flag "1" or "2" for getPicList, which asks the user service for images. Flag "1" builds a
 * swipeable guide with one page per image and a start button on the last page. Flag "2" shows only
 * the first image and opens LoginActivity after 3000 ms through mGoToMain, which onPause cancels
 * and onResume posts again. A null result shows a toast and goes straight to login.
 */
package com.dornevo.vivistar.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.PicEntity;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.adapter.GuidePageViewPagerAdapter;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends Activity implements ViewPager.OnPageChangeListener
{
	private ViewPager vp;
	private GuidePageViewPagerAdapter vpAdapter;
	private ArrayList<View> views;
	//记录ViewPager是否滑动
	private boolean misScrolled;
	View view;
	UserSevice sevice;
	boolean isFirstIn;//判断是否是第一次进入
	private final Handler mHandler = new Handler();
	/**
	 * Set only in the flag "2" branch of the service callback; while it stays null, onResume and
	 * onPause leave the handler untouched.
	 */
	private Runnable mGoToMain;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page);
		sevice = Control.getinstance().getUserSevice();
		views = new ArrayList<View>();
		vp = (ViewPager) findViewById(R.id.guide_page_vp);
		SharedPreferences preferences = getSharedPreferences(
						"SHAREDPREFERENCES_NAME", MODE_PRIVATE);
		//取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		if(isFirstIn){
			getPicList("1");
		}else{
			getPicList("2");
		}
		// The flag is cleared as soon as the request is sent, not when the guide is finished, so
		// the next launch takes the flag "2" path even if this one failed or was left early.
		SharedPreferences.Editor editor = preferences.edit();
		//存入数据  
		editor.putBoolean("isFirstIn", false);
		//提交修改
		editor.commit();
	}
	//到登录界面
	private void goToMainActivity(){
		// finish() ends this screen, so Back from the login screen does not come back to the
		// guide.
		Intent intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(mGoToMain != null){
			// Restarts the full 3000 ms delay each time the screen returns to the foreground,
			// since onPause removed any pending post.
			mHandler.postDelayed(mGoToMain, 3000);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(mGoToMain != null){
			mHandler.removeCallbacks(mGoToMain);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		switch (state)
		{
			case ViewPager.SCROLL_STATE_IDLE:
				Log.i("GuidePage", "SCROLL_STATE_IDLE");
 				// A drag that goes idle without settling leaves misScrolled false; on the last
 				// page that means the user tried to swipe past the end, e.g. with 4 pages, item 3
 				// == 4 - 1, so the screen moves on to login.
 				if(vp.getCurrentItem() == vp.getAdapter().getCount() - 1 && !misScrolled)
				{
					//跳到某个界面
					goToMainActivity();
					
					
				}
				
				misScrolled = true;
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				Log.i("GuidePage", "SCROLL_STATE_DRAGGING");
				// Cleared at the start of each drag; only a following settle sets it back to true
				// before the idle check.
				misScrolled = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				Log.i("GuidePage", "SCROLL_STATE_SETTLING");
				misScrolled = true;
				break;
			default:
				break;
		}
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		
	}

	@Override
	public void onPageSelected(int arg0)
	{
		
	}

	private void getPicList(final String flag) {
		sevice.getBASEmap(flag, new UserSeviceImpl.UserSeviceImplBackValueListenser<List<PicEntity>>() {

			@Override
			public void setUserSeviceImplListenser(List<PicEntity> backValue,
					String stRerror, String Exceptionerror) {
				if(backValue != null){
					List<PicEntity> result = backValue;
					if(flag.equals("1")){
	    				 for(int i=0;i<result.size();i++){
	 	    				view = View.inflate(GuidePageActivity.this, R.layout.guide_view04, null);
	 	    				ImageView layout = (ImageView) view.findViewById(R.id.image);
	 						ImageLoader.getInstance().displayImage(result.get(i).getAppUrl(), layout, Utils.getInstance().getoptions(),new AnimateFirstDisplayListener());
	 						Button btn = (Button) view.findViewById(R.id.starBtn);
	 						// Only the last page gets the visible start button; with 3 entries, i
	 						// == 2 shows it.
	 						if(i == result.size()-1){
	 							btn.setVisibility(View.VISIBLE);
	 							btn.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										goToMainActivity();
									}
								});
	 						}
	 						views.add(view);
	 	    			 }
	 	    			 vpAdapter = new GuidePageViewPagerAdapter(views);  
	 	    			 vp.setAdapter(vpAdapter);  
	 	    			 //绑定回调			
	 	    			vp.setOnPageChangeListener(GuidePageActivity.this);
	    			}else{
	    				// With no image to show, the single-image path skips straight to login.
	    				if(result.isEmpty()){
	    					goToMainActivity();
	    					return;
	    				}
	    				view = View.inflate(GuidePageActivity.this, R.layout.guide_view04, null);
	    				ImageView layout = (ImageView) view.findViewById(R.id.image);
						ImageLoader.getInstance().displayImage(result.get(0).getAppUrl(), layout, Utils.getInstance().getoptions(),new AnimateFirstDisplayListener());
						views.add(view);
						vpAdapter = new GuidePageViewPagerAdapter(views);  
	    				vp.setAdapter(vpAdapter); 
	    				mGoToMain = new Runnable() {
	    					
	    					@Override
	    					public void run() {
	    						goToMainActivity();
	    					}
	    				};
	    				mHandler.postDelayed(mGoToMain, 3000);
	    			}
				}else{
    				// A null result, such as from a failed request, still moves on to the login
    				// screen after the toast.
    				Utils.getInstance().mytoast(GuidePageActivity.this, "哎呀，网络不给力，请稍后再试");
    				goToMainActivity();
    			}
			}
		});
		
	}
}
