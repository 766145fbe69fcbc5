/*
 * Lets the user pick images from every album on the device in one grid, up to
 * GraphicDetailsActivity.num images. The selection lives in the static list Bimp.tempSelectBitmap,
 * which the grid adapter, the tap handler and the confirm button all read and change. On confirm,
 * each selected bitmap is written to a file under external storage. The file paths go back to the
 * caller in the launching intent under "filesPath", and the "tag" extra decides whether the shared
 * selection is cleared.
 */
package com.dornevo.vivistar.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.ImageBucketEntity;
import com.dornevo.vivistar.model.entity.ImageItemEntity;
import com.dornevo.vivistar.util.AlbumHelper;
import com.dornevo.vivistar.util.Bimp;
import com.dornevo.vivistar.view.adapter.AlbumGridViewAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AlbumActivity extends BaseVActivity {

	private ArrayList<ImageItemEntity> dataList;
	// 自定义的适配器
	private AlbumGridViewAdapter gridImageAdapter;
	private AlbumHelper helper;
	private Intent intent;
	public static List<ImageBucketEntity> contentList;
	private Context mContext;
	/**
	 * Holds the output directory that saveBitmapFile used last.
	 */
	public static File fileim = null;
	public static Bitmap bitmap;
	/**
	 * Read from the "tag" launch extra; the confirm handler compares it with "1" and "2".
	 */
	String tag = null;
	private final int PHOTO_REQUEST_GALLERY = 8;

	@ViewInject(id = R.id.myGrid)
	private GridView gridView;
	@ViewInject(id = R.id.myText)
	private TextView tv;
	@ViewInject(id = R.id.ok_button)
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		mContext = this; 
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.plugin_camera_no_pictures);
		intent = getIntent();
		tag = intent.getStringExtra("tag");
		init();
		initListener();
		isShowOkBt();
	}

	private void init() {
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<ImageItemEntity>();
		// 合并所有相册中的图片
		for (int i = 0; i < contentList.size(); i++) {
			dataList.addAll(contentList.get(i).imageList);
		}
		// 适配
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
		gridView.setAdapter(gridImageAdapter);
		// tv is shown in place of the grid when there are no images.
		gridView.setEmptyView(tv);
		okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/"+GraphicDetailsActivity.num+")");

	}

	private void initListener() {

		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(final ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {

				// At the cap, every tap acts as a deselect: the toggle is forced off, and
				// removeOneData drops the image if it was already chosen. The limit toast appears
				// only when the image was not chosen. With num 9 and 9 images chosen, tapping a
				// chosen image leaves 8, while tapping any other image leaves 9 and shows the
				// toast.
				if (Bimp.tempSelectBitmap.size() >= GraphicDetailsActivity.num) {
					toggleButton.setChecked(false);
					chooseBt.setVisibility(View.GONE);
					if (!removeOneData(dataList.get(position))) {
						utils.mytoast(AlbumActivity.this, "最多选" + GraphicDetailsActivity.num + "张图片！");
					}
					return;
				}

				if (isChecked) {
					chooseBt.setVisibility(View.VISIBLE);
					Bimp.tempSelectBitmap.add(dataList.get(position));
					okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + ""+"/"+GraphicDetailsActivity.num+")");
				} else {
					Bimp.tempSelectBitmap.remove(dataList.get(position));
					chooseBt.setVisibility(View.GONE);
					okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + ""+"/"+GraphicDetailsActivity.num+")");
				}
				isShowOkBt();
			}
		});

		okButton.setOnClickListener(new AlbumSendListener());

	}

	private class AlbumSendListener implements View.OnClickListener {
		public void onClick(View v) {
			final ProgressDialog dialog = new ProgressDialog(AlbumActivity.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage(getString(R.string.Isloading));
			dialog.show();
			overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
			// Files and paths follow the order of Bimp.tempSelectBitmap, so filePath[i] belongs to
			// the i-th selected image.
			File[] files = new File[Bimp.tempSelectBitmap.size()];
			String[] filePath = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				files[i] = saveBitmapFile(Bimp.tempSelectBitmap.get(i).getBitmap());
				// The first failed save dismisses the dialog and returns without setting a result,
				// so the screen stays open and the selection is kept.
				if (files[i] == null) {
					dialog.dismiss();
					utils.mytoast(AlbumActivity.this, "图片保存失败！");
					return;
				}
				filePath[i] = files[i].getAbsolutePath();
			}
			// Tag "2" returns the paths and keeps the shared selection. Tag "1" also clears it, so
			// the next visit starts empty.
			if(tag.equals("2")){
				intent.putExtra("filesPath", filePath);
				dialog.dismiss();
			}else if (tag.equals("1")) {
				intent.putExtra("filesPath", filePath);
				dialog.dismiss();
				Bimp.tempSelectBitmap.clear();
			}
			// The result reuses the launching intent, so the caller gets its own extras back
			// together with filesPath.
			AlbumActivity.this.setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Returns true and refreshes the count label only when the image was in the selection. False
	 * tells the caller that nothing changed.
	 */
	private boolean removeOneData(ImageItemEntity imageItem) {
		if (Bimp.tempSelectBitmap.contains(imageItem)) {
			Bimp.tempSelectBitmap.remove(imageItem);
			okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/"+GraphicDetailsActivity.num+")");
			return true;
		}
		return false;
	}

	/**
	 * The button is clickable and green only while at least one image is selected; otherwise it is
	 * disabled and grey. The count label is refreshed in both cases.
	 */
	public void isShowOkBt() {
		if (Bimp.tempSelectBitmap.size() > 0) {
			okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/"+GraphicDetailsActivity.num+")");
			okButton.setPressed(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.GREEN);
		} else {
			okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/"+GraphicDetailsActivity.num+")");
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	protected void onRestart() {
		// Re-syncs the button because Bimp.tempSelectBitmap is static and can change while this
		// screen is stopped.
		isShowOkBt();
		super.onRestart();
	}

	/**
	 * Per-instance counter appended to each file name, so bitmaps whose name suffixes match still
	 * get distinct files within one session.
	 */
	int i = 0;

	public File saveBitmapFile(Bitmap bitmap) {
		String filePath;
		if(getSDCardBasePath() !=null){
			filePath = getSDCardBasePath();
		}else{
			filePath = "/mnt/sdcard/vivistar/明星相册";
		}
		// Files go into <base>/vivistar/StarFileImages, which is created when missing. The base is
		// the external storage root, or the fixed fallback path when storage is not mounted.
		fileim = new File(filePath+"/vivistar"+"/StarFileImages");
		 if(!fileim.exists()){
			 fileim.mkdirs();
		 }
 
		
		// The name is the last 8 characters of bitmap.toString() plus the counter. For
		// "android.graphics.Bitmap@1a2b3c4d" with i = 0, the file is 1a2b3c4d0.png.
		File file = new File(fileim.getPath() + "/" + bitmap.toString().substring(bitmap.toString().length() - 8, bitmap.toString().length()) + i + ".png");
		i++;
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			// The bitmap is encoded as JPEG at quality 100, whatever the file extension says.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// A write failure returns null, which the confirm handler treats as a save error. The
			// finally block still closes the stream.
			return null;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	
	public boolean isSDCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	//得到在sdcard的目录
	public String getSDCardBasePath() {
		// Returns the external storage root when media is mounted, and null otherwise.
		String basePath = null;
		if (isSDCardMounted()) {
			getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
			basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return basePath;
	}
	
	
}
