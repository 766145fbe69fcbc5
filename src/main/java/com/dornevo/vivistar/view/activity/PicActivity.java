/*
 * Shows a swipeable set of images and lets the user save the one on screen to a viviStar folder on
 * external storage. The image URLs come from the intent's "piclist" list, and the first page shown
 * comes from the "position" string. Each time a page is shown, isFileExist compares the URL's last
 * path segment with the names in that folder and hides the download button when a match exists.
 * Tapping the button downloads the current URL into the folder through FinalHttp, with a progress
 * dialog and a result toast. xPagerAdapter builds one PhotoView page per URL and loads it with
 * ImageLoader.
 */
package com.dornevo.vivistar.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

/**
 *Func 图片放大积极页面
 *
 */
public class PicActivity extends BaseVActivity{
	@ViewInject(id=R.id.pic_activity_vp)
	private ViewPager pager;
	@ViewInject(id=R.id.pic_activity_iv,click="onClick")
	private ImageView iv;
	private xPagerAdapter adapter;
	private FinalHttp finalHttp;
	ProgressDialog proDia;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// parentView is assigned before super.onCreate, so it is already set when the base class's
		// onCreate runs.
		parentView = getLayoutInflater().inflate(R.layout.pic_activity, null);  
		super.onCreate(savedInstanceState);
		gestureDetector=null;
		ArrayList<String> array=getIntent().getStringArrayListExtra("piclist");
		String position=getIntent().getStringExtra("position");
		setContentView(parentView);
		// The button starts hidden, but isFileExist below makes it visible again unless the
		// current image is already saved.
		iv.setVisibility(View.GONE);
			adapter=new xPagerAdapter(array);
			pager.setAdapter(adapter);
			pager.setCurrentItem(Integer.parseInt(position));
			// The saved file name is the text after the last '/', so a URL ending in /photos/b.jpg
			// is checked as b.jpg. The index is read back from the pager rather than from the
			// parsed number.
			isFileExist(array.get(pager.getCurrentItem()).substring(array.get(pager.getCurrentItem()).lastIndexOf("/")+1));
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// The check runs again for every selected page, so the button follows whichever
				// image is on screen.
				String path=adapter.array.get(arg0);
				isFileExist(path.substring(path.lastIndexOf("/")+1));
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	/**
	 * The download target is the folder path plus the URL's last segment, which is the same name
	 * isFileExist looks for. mkdir creates only the last directory level.
	 */
	public void onClick(View v){
		finalHttp=utils.getFinalHttp();
		String url=adapter.array.get(pager.getCurrentItem());
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/viviStar/";
		
		File file = new File(path);
		if(!file.exists())
		file.mkdir();
		finalHttp.download(url,path+url.substring(url.lastIndexOf("/")+1),
					 					  new AjaxCallBack<File>() {

			@Override
			public int getRate() {
				return super.getRate();
			}

			@Override
			public boolean isProgress() {
				return super.isProgress();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i("picdown", "下载失败"+t+"=="+errorNo+"=="+strMsg);
				if (proDia.isShowing()) {
					proDia.dismiss();
				}
				utils.mytoast(getApplicationContext(), "下载失败,请重新下载");
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				Log.i("picdown", "下载"+count+"/"+current);
				
				// onLoading is called for each progress update, and each call shows the dialog
				// built in onStart.
				proDia.show();
			}

			@Override
			public void onStart() {
				super.onStart();
				Log.i("picdown", "下载onStart");
				// The dialog is created here, at download start, so onLoading, onFailure and
				// onSuccess use the instance from the current download.
				proDia = new ProgressDialog(PicActivity.this);
				proDia.setTitle("正在下载");
				proDia.setMessage("请耐心等待");
				proDia.setCanceledOnTouchOutside(false);
				proDia.onStart();
			}

			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
                Log.i("picdown", t.getAbsolutePath()+"");
                if (proDia.isShowing()) {
					proDia.dismiss();
				}
				utils.mytoast(getApplicationContext(), "下载成功，地址为："+t.getAbsolutePath());
			}
					
					  });
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * When the folder is missing or cannot be listed, listFiles returns null and the button stays
	 * visible. A name match sets INVISIBLE rather than GONE, so the button keeps its layout space.
	 */
	private void isFileExist(String path) {
		iv.setVisibility(View.VISIBLE);
		File file = new File (Environment.getExternalStorageDirectory().getAbsolutePath()+"/viviStar/");
		File[] array = file.listFiles();
		 if(array != null){
			 
			 for(File f:array){
				 if (f.getName().equals(path)) {
					iv.setVisibility(View.INVISIBLE); 
				}
			 } 
		  } 
		
	
	}
	 /**
	  * Holds the URL list that the activity reads directly for the current index. Each page is a
	  * freshly inflated layout that is added to the container on creation and removed on
	  * destruction.
	  */
	 class xPagerAdapter extends PagerAdapter {

		 
		 private ImageLoadingListener animateFirstListener=new AnimateFirstDisplayListener();
		 ArrayList<String> array;
		 public xPagerAdapter(ArrayList<String> p){
			 array=p;
		 }
			 
		 
			@Override
			public int getCount() {
				return array.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough to match a view to its key.
				return arg0 == (View)arg1;  
			}
			@Override  
			public void destroyItem(ViewGroup container, int position, Object object) {  
				container.removeView((View)object);  
			}  
			@Override  
			public Object instantiateItem(ViewGroup container, int position) {  
					// The layout is inflated without a parent and attached by the addView call
					// below.
					View mlayout=LayoutInflater.from(PicActivity.this).inflate(R.layout.activity_show_big_image,null,false);
					PhotoView phV=(PhotoView)mlayout.findViewById(R.id.image);
					 ImageLoader.getInstance().displayImage(array.get(position),phV,
				                utils.getoptions(),animateFirstListener);
					container.addView(mlayout);  
				return mlayout;  
			}  

	 }
}
