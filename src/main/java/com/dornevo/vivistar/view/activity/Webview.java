/*
 * Shows a web page and lets the user share its link; the address comes either from a tapped push
 * notification or from the launching intent's "uri" and "title" extras. onResume picks the source:
 * a push click result wins and supplies "url" from its custom JSON plus the current user id.
 * Otherwise the intent is loaded only when it differs from the last one loaded, so a plain return
 * from the background does not reload. init configures the WebView and loads uri with "&f=1",
 * while the share button sends the same uri with "&f=2". The WebView is paused, resumed and
 * destroyed along with the activity.
 */
package com.dornevo.vivistar.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dornevo.vivistar.R;
import com.easemob.chatuidemo.DemoApplication;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class Webview extends BaseVActivity{
	@ViewInject(id = R.id.webView1)private WebView mWebView;
	@ViewInject(id = R.id.tv_actionbar_title)private TextView mWebViewTitle;
	@ViewInject(click = "onClick",id = R.id.tv_actionbar_iv)private ImageView tv_actionbar_iv;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webdemo1);
	}
	
	public void onClick(View view){
		// uri is assigned in onResume; the shared link differs from the loaded page only by f=2 in
		// place of f=1.
		showShare(uri + "&f=2");
	}
	/**
	 * Reads the uri and title fields, so onResume assigns them before each call.
	 */
	private void init(){
		mWebViewTitle.setText(title);
		mWebView.getSettings().setJavaScriptEnabled(true);//让WebView能够执行javaScript
		mWebView.setDrawingCacheEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true);//可自由控制页面显示比例
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.requestFocus();
		mWebView.loadUrl(uri + "&f=1");
		mWebView.setWebChromeClient(new WebChromeClient());
	}
	String uri,title,content;
	/**
	 * Compared by reference against getIntent() to tell whether the current intent has already
	 * been shown.
	 */
	private Intent loadedIntent;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent() in onResume would still return the old intent, which
		// equals loadedIntent, so the new page would not load.
		setIntent(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A non-null click result means the activity was opened from a notification and takes
		// priority over intent extras.
		XGPushClickedResult click = XGPushManager.onActivityStarted(Webview.this);
		if (null !=click) {
			try {
				JSONObject jsonObject = new JSONObject(click.getCustomContent());
				title = click.getTitle();
				content = click.getContent();
                // The current user's id is appended as the u parameter.
                uri=jsonObject.getString("url")+"&u="+DemoApplication.userEntity.getUserId();
                tv_actionbar_iv.setVisibility(View.VISIBLE);
                // Recording the intent here keeps a later resume without a push result from
                // loading the extras over this page.
                loadedIntent = getIntent();
                init();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (getIntent() != loadedIntent) {
			    loadedIntent = getIntent();
			    uri=getIntent().getStringExtra("uri");
			    title=getIntent().getStringExtra("title");
				init();
		}
		// Runs on every resume, whichever branch loaded the page.
		mWebView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onActivityStarted in onResume.
		XGPushManager.onActivityStoped(Webview.this);
		mWebView.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back closes the activity instead of stepping through web history; the empty page is
			// loaded first so the current page stops before finishing.
			mWebView.loadData("",  "text/html; charset=UTF-8", null);  
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	//分享
    private void showShare(String url){
		// The SDK is initialised before the share dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle("你的朋友"+(DemoApplication.userEntity.getUserCode().equals("")?"":DemoApplication.userEntity.getUserCode())+"邀请你一起来接ViviStar的通告啦！");
		oks.setTitleUrl(url);
		oks.setText(content);
		oks.setImageUrl(DemoApplication.userEntity.getUserImage());
		oks.setUrl(url);
		oks.show(this);
    }
}
