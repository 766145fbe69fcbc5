/*
 * Plays a web video page in a full-screen WebView, taking the page address from the musicUrl
 * intent extra. onCreate shows a warning dialog while a mobile data connection is up, sets up the
 * views and WebView settings, then loads the address. When the page asks for full-screen video,
 * xWebChromeClient moves the page's own view into the video_view frame, hides the WebView and the
 * action bar, and forces landscape; onHideCustomView undoes each of these steps and forces
 * portrait. The Back key first leaves full-screen through hideCustomView and only closes the
 * activity when no custom view is showing, while the volume keys adjust the music stream directly.
 */
package com.dornevo.vivistar.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;

public class StarMusicVedioActivity extends BaseVActivity{

	private WebView videowebview;
	private View xCustomView;
	/**
	 * Set by onConfigurationChanged: true after a change to portrait, false after a change to
	 * landscape.
	 */
	private Boolean islandport=true;
	/**视频播放结束的回调**/
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**视频播放时的弹出的View**/
	private FrameLayout videoview1;
	ImageView imageView;
	/**
	 * Kept as a field so that hideCustomView can call the same client's onHideCustomView that the
	 * WebView uses.
	 */
	private xWebChromeClient xwebchromeclient;
	 LinearLayout layout;
	 private TextView tvtitle;
	 AudioManager audio;
	private String url1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature and these window flags come before setContentView, because the
		// title feature must be requested before any content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.star_music_vedio);
        audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // getNetworkInfo can return null on a device with no mobile radio, which is why the check
        // below tests for null before isConnected.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobWork = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The dialog is only a warning: loadUrl at the end of onCreate runs whatever the user
        // picks, so loading starts while the dialog is still open.
        if (mobWork != null && mobWork.isConnected()) {
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(StarMusicVedioActivity.this);
                dialog.setIcon(R.drawable.vivistar_log);
                dialog.setTitle("当前为移动网络");
                dialog.setMessage("播放视频会耗费一定的流量，单击设置打开网络设置");
                dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens the Wi-Fi settings screen. Any exception from startActivity is
                            // swallowed, so the player stays open even if no settings screen can
                            // be shown.
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
                dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e2) {
                Log.e("wangluo", e2.getMessage().toString() + "");
            }
        }
		url1 = this.getIntent().getStringExtra("musicUrl");
		// initwidget must run before initListener and loadUrl, because both use the views and
		// WebView that it looks up.
		initwidget();
		initListener();
		videowebview.loadUrl(url1);
		
	}



	private void initListener() {
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Replaces the page with an empty document before finishing, so media playing in
				// the page stops instead of going on until the WebView is destroyed.
				videowebview.loadData("", "text/html; charset=UTF-8", null);
					finish();
			}
		});
		
	}



	private void initwidget() {
		videoview1 =  (FrameLayout) findViewById(R.id.video_view);
		videowebview =  (WebView) findViewById(R.id.video_webview);
		imageView = (ImageView) findViewById(R.id.iv_actionbar_back);
		layout = (LinearLayout)findViewById(R.id.actionbar_title);
		tvtitle = (TextView) findViewById(R.id.tv_actionbar_title);
        tvtitle.setText("视频播放");
        // JavaScript and DOM storage are enabled for the page's player scripts. The wide viewport
        // together with overview mode scales the page to fit the screen width.
        WebSettings ws = videowebview.getSettings();  
        ws.setBuiltInZoomControls(true); //显示放大缩小 controler  
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  
        ws.setUseWideViewPort(true);  
        ws.setLoadWithOverviewMode(true);  
        ws.setSavePassword(true);  
        ws.setSaveFormData(true);  
        ws.setJavaScriptEnabled(true);  
        ws.setGeolocationEnabled(true);  
        ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");  
        ws.setDomStorageEnabled(true); 
        xwebchromeclient = new xWebChromeClient();
        videowebview.setWebChromeClient(xwebchromeclient); 
        // Every link stays inside this WebView, because xWebViewClientent never hands a URL to
        // another app.
        videowebview.setWebViewClient(new xWebViewClientent());
	}

	public class xWebChromeClient extends WebChromeClient {
		private Bitmap xdefaltvideo;
		private View xprogressvideo;

		/**
		 * Called by the WebView when the page enters full-screen. It forces landscape and hides
		 * the WebView before checking for an existing custom view, so a rejected second request
		 * still leaves the screen in landscape with the WebView hidden.
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			islandport.booleanValue();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			videowebview.setVisibility(View.GONE);
			// if a view already exists then immediately terminate the new one
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// The page's view is hosted in the video_view frame. The callback is stored so that
			// onHideCustomView can tell the WebView when full-screen has ended.
			videoview1.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview1.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		}

		@Override
		public void onHideCustomView() {
			// Returns early when nothing is shown, so a second call, for example after Back has
			// already closed full-screen, does nothing.
			if (xCustomView == null)
				return;
			// Hide the custom view.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			// Remove the custom view from its container.
			videoview1.removeView(xCustomView);
			xCustomView = null;
			videoview1.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			// The WebView is told that full-screen ended only after the view has been removed and
			// the action bar restored, so the page can go back to inline playback.
			xCustomViewCallback.onCustomViewHidden();
			videowebview.setVisibility(View.VISIBLE);
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(
						getResources(), R.drawable.video_play_btn_small_nor);
			}
			return null;
		}

		@Override
		public View getVideoLoadingProgressView() {
			// The loading view is inflated once and cached, so every later call returns the same
			// instance.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater
						.from(StarMusicVedioActivity.this);
				xprogressvideo = inflater.inflate(
						R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			StarMusicVedioActivity.this.setTitle(title);

		}
	}

	public class xWebViewClientent extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("webviewtest", "shouldOverrideUrlLoading: "+url);
			// Returning false lets the WebView load every URL itself; the URL is only logged.
			return false;
		}
	}
	/**
	 * 全屏模式下播放返回按钮
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while in full-screen closes full-screen and keeps the activity. The volume keys
		// change STREAM_MUSIC with the system volume slider and a feedback tone, and return true
		// so the system does not adjust a second stream as well.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			if (inCustomView()) {
				hideCustomView();
			} else {
				// about:blank is loaded so playback stops before the activity finishes.
				videowebview.loadUrl("about:blank");
				finish();
				Log.i("testwebview", "===>>>2");
				return super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}


	 public boolean inCustomView() {
			return (xCustomView != null);
	  }
	 public void hideCustomView() {
		 xwebchromeclient.onHideCustomView();
	 }
	 @Override
		public void onConfigurationChanged(Configuration newConfig) {
			Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
			super.onConfigurationChanged(newConfig);
			// Only landscape and portrait change islandport; any other orientation value leaves it
			// as it was.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Log.i("webview", "   现在是横屏1");
				islandport = false;
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {		
				Log.i("webview", "   现在是竖屏1");
				islandport = true;	    	   
			}	
	 }
	 
	 @Override
	protected void onDestroy() {
		  // The WebView is destroyed before the base onDestroy, so nothing may use videowebview
		  // after this point.
		  stop();
	      super.onDestroy();  
	}



	@Override
		protected void onPause() {
			// Reloads the current page each time the activity is paused, which restarts the page
			// from its first load instead of leaving it playing in the background.
			videowebview.reload();
			super.onPause();
			Log.i("onPause", "" + videowebview);
		}

	  private void stop() {
			videowebview.destroy();
	  }
}
