/*
 * Shows a picture passed in as a File, lets the user crop it, and returns the cropped image to the
 * caller. onCreate decodes the file into a Bitmap and initView places a ClipImageLayout built from
 * that bitmap into the injected container. When the action-bar icon is tapped, onClick takes the
 * crop from the layout, encodes it as JPEG bytes, and finishes with RESULT_OK.
 */
package com.dornevo.vivistar.view.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.view.widget.ClipImageLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 裁剪图片Activity
 * 
 */
public class ClipImageActivity extends BaseVActivity
{
	@ViewInject(id = R.id.id_clipImageLayout)
	private LinearLayout layout;
	ClipImageLayout imageLayout;
	/**
	 * The annotation binds this icon's clicks to onClick, which does not check the view id, so any
	 * click here crops and finishes.
	 */
	@ViewInject(click="onClick", id = R.id.tv_actionbar_iv)
	private ImageView editData;
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView actionbarv;
	Bitmap bm;
	Uri uri;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		 // parentView is assigned before super.onCreate, so the inherited field is already set
		 // while the base onCreate runs; the same view then becomes the content.
		 parentView = getLayoutInflater().inflate(R.layout.clipimage_layout, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		// Cleared only after super.onCreate has returned, so this screen ends up with no gesture
		// detector.
		gestureDetector = null;
		File file = (File) getIntent().getSerializableExtra("file");
		// Decodes the whole file at full size; BitmapFactory returns null when the file cannot be
		// decoded.
		bm = BitmapFactory.decodeFile(file.getAbsolutePath());
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		actionbarv.setText("裁剪图片");
		editData.setImageResource(R.drawable.edit);
		editData.setVisibility(View.VISIBLE);
		imageLayout = new ClipImageLayout(this, bm);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.WRAP_CONTENT);
		imageLayout.setLayoutParams(lp);
		layout.addView(imageLayout);
	}
	/**
	 * 点击事件
	 */
	public void onClick(View v)
	{
		// The caller gets the crop as JPEG bytes at quality 100 under "bitmap", not as a Bitmap,
		// and must decode the byte array itself.
		Bitmap bitmap = imageLayout.clip();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] datas = baos.toByteArray();
		Intent intent = new Intent();
		intent.putExtra("bitmap", datas);
		setResult(RESULT_OK, intent);
		finish();	
	}

	/**
	 * 根据Uri获取File对象
	 */
	private File getFile(Uri uri)
	{
		File file = null;
		String picPath = null;
		String[] pojo = { MediaStore.Images.Media.DATA };

		if (null != uri)
		{
			Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);

			if (cursor != null)
			{
				int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				picPath = cursor.getString(colunm_index);
			} else
			{
				picPath = uri.getPath();
			}

			file = new File(picPath);
		}
		return file;
	}
}
