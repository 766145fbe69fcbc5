/*
 * Shows the images in the static dataList as a grid and lets the user tick them into the shared
 * Bimp.tempSelectBitmap selection, which is capped at GraphicDetailsActivity.num. Each toggle
 * updates that shared list and the count on the OK button. OK forwards the launching intent to
 * GraphicDetailsActivity and closes this screen, while Cancel empties the selection and closes it.
 * onCreate must run init before initListener, because init creates the adapter that initListener
 * attaches to.
 */
package com.dornevo.vivistar.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.ImageItemEntity;
import com.dornevo.vivistar.util.Bimp;
import com.dornevo.vivistar.view.adapter.AlbumGridViewAdapter;

import java.util.ArrayList;

public class ShowAllPhotoActivity extends Activity{
	/**
	 * Static and shared. Nothing in this class fills it, so it must already hold the folder's
	 * images before the activity starts; grid positions index straight into it.
	 */
	public static ArrayList<ImageItemEntity> dataList = new ArrayList<ImageItemEntity>();//这个是手机里的所有图片路径
	private GridView gridView;
	private AlbumGridViewAdapter gridImageAdapter;

	private Button cancel, okButton;
	private Intent intent;
	private TextView headTitle;
	private Context mContext;

	private ProgressBar progressBar;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_all_photo);
		mContext = this;
		cancel = (Button) findViewById(R.id.showallphoto_cancel);
		okButton = (Button) findViewById(R.id.showallphoto_ok_button);
		headTitle = (TextView) findViewById(R.id.showallphoto_headtitle);
		intent = getIntent();
		String folderName = intent.getStringExtra("folderName");
		// The launcher must supply "folderName", since length() is called on it without a check. A
		// 12-character name keeps its first 9 characters and gets "..." appended.
		if (folderName.length() > 8){
			folderName = folderName.substring(0, 9) + "...";
		}
		headTitle.setText(folderName);
		cancel.setOnClickListener(new CancelListener());
		init();
		initListener();
		isShowOkBt();
	}
	/**
	 * Refreshes the grid whenever "data.broadcast.action" is broadcast. It is registered in init
	 * and unregistered in onDestroy.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			gridImageAdapter.notifyDataSetChanged();
		}
	};
	private void init(){
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		registerReceiver(broadcastReceiver, filter);

		progressBar = (ProgressBar) findViewById(R.id.showallphoto_progressbar);
		progressBar.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
		gridView.setAdapter(gridImageAdapter);
}
    private void initListener(){
    	
    	gridImageAdapter.setOnItemClickListener(new  AlbumGridViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(final ToggleButton toggleButton,final  int position, boolean isChecked,Button chooseBt) {
				// A new tick is rejected once the limit is reached. With num at 9 and 9 already
				// chosen, the toggle is forced back off and the selection is left unchanged.
				if (Bimp.tempSelectBitmap.size() >= GraphicDetailsActivity.num && isChecked) {
					chooseBt.setVisibility(View.GONE);
					toggleButton.setChecked(false);
					Toast.makeText(ShowAllPhotoActivity.this, "最多只能选" + GraphicDetailsActivity.num + "张图片！", 200).show();
					return;
				}
				
				if (isChecked) {
					chooseBt.setVisibility(View.VISIBLE);
					Bimp.tempSelectBitmap.add(dataList.get(position));
					// The label shows count over limit, e.g. "完成(3/9)" after the third tick with a
					// limit of 9.
					okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/"+GraphicDetailsActivity.num+")");
				} else {
					chooseBt.setVisibility(View.GONE);
					// Unticking takes the entity at this position back out of the shared selection
					// and hides its mark.
					Bimp.tempSelectBitmap.remove(dataList.get(position));
					okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/"+GraphicDetailsActivity.num+")");
				}
				isShowOkBt();
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is disabled first, so a second tap cannot start
				// GraphicDetailsActivity again before this screen finishes.
				okButton.setClickable(false);
				// The launching intent is reused, so its extras, such as folderName, go along to
				// GraphicDetailsActivity.
				intent.setClass(mContext, GraphicDetailsActivity.class);
				startActivity(intent);
				ShowAllPhotoActivity.this.finish();
			}
		});
    }
	
    /**
     * Both branches set the same label and differ only in pressed look, clickability and text
     * color. OK is enabled only while at least one image is selected.
     */
    public void isShowOkBt() {
		
		if (Bimp.tempSelectBitmap.size() > 0) {
			okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/"+GraphicDetailsActivity.num+")");
			okButton.setPressed(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
		} else {
			okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/"+GraphicDetailsActivity.num+")");
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}
	

	private class CancelListener implements View.OnClickListener {// 取消按钮的监听
		public void onClick(View v) {
			// This clears the shared list, so it drops every selection, including any made before
			// this screen opened.
			Bimp.tempSelectBitmap.clear();
			ShowAllPhotoActivity.this.finish();
		}
	}

	@Override
	protected void onRestart() {
		// The button is refreshed on return from another screen, because the shared selection may
		// have changed in the meantime.
		isShowOkBt();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// This pairs with registerReceiver in init, so the receiver stays registered for the whole
		// life of the activity.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

}
