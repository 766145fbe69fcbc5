/*
 * Lets the user pick a product picture from the camera or the gallery, uploads it, and returns the
 * picture's server name to the calling activity. Tapping the add image opens a bottom popup whose
 * two labels route back to onClick. onClick records the source in tag and starts the camera or the
 * picker for a result. onActivityResult turns the returned image into a Uri, getFile resolves it
 * to a local File, and ImageUpload sends it; on success the uploaded image is shown and its name
 * is stored in picture. The save label finishes with RESULT_OK only once picture is non-empty.
 */
package com.dornevo.vivistar.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderProductPictureActivity extends BaseVActivity  implements View.OnClickListener{

	@ViewInject(click = "", id = R.id.tv_actionbar_title)
	private TextView mProductPictureTitle;
	@ViewInject(click = "", id = R.id.tv_actionbar_editData)
	private TextView mProductPictureSave;
	@ViewInject(click = "", id = R.id.product_picture_add)
	private ImageView mPictureAdd;
	
	/**
	 * The camera always writes to this one name in the external storage root, so each capture
	 * replaces the last one and cameraResult can rebuild the same Uri later.
	 */
	public final String PHOTO_FILE_NAME = "vivistar_orstaredp.png";
	/**
	 * These request codes choose the branch in onActivityResult, so the two must differ.
	 */
	private final int PHOTO_REQUEST_CAREMA = 3;// 拍照
	private final int PHOTO_REQUEST_GALLERY = 5;// 从相册中选择
	PopupWindow mPopupWindow;

	private TextView mPhotograph;
	private TextView mAlbum;
	
	/**
	 * Source of the last choice: 0 before any choice, 1 for camera, 2 for gallery; the upload
	 * callback reads it.
	 */
	int tag=0;
	/**
	 * Server name of the uploaded picture, taken from the first entry of the upload result; it
	 * stays empty until an upload succeeds, which is what the save check tests.
	 */
	String picture = "";
	private Intent intent = new Intent();
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// parentView is filled before super.onCreate and then used as the content view.
		parentView = getLayoutInflater().inflate(R.layout.order_product_picture,null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		initView();
	}
	@SuppressLint("InflateParams")
	private void initView() {
		mProductPictureTitle.setText(R.string.order_picture);
		mProductPictureSave.setVisibility(View.VISIBLE);
		mProductPictureSave.setText(R.string.me_myinformation_username_save);
		mPictureAdd.setOnClickListener(this);
		mProductPictureSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("保存", "ok!");
				// With no successful upload there is nothing to return, so the activity stays open
				// and only warns.
				if (!picture.equals("")) {
					intent.putExtra("picture", picture);
					setResult(RESULT_OK, intent);
					finish();
				}else {
					utils.mytoast(OrderProductPictureActivity.this, "图片未选择！");
				}
				
			}
		});
	}
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.product_picture_add:
			showPopupWindow();
			break;
		case R.id.product_picture_add_photograph:
			// tag is set before launching so the upload callback knows the source; EXTRA_OUTPUT
			// makes the camera write straight to the fixed file.
			tag = 1;
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (utils.hasSdcard()) {
                File tempFile = new File(
                        Environment.getExternalStorageDirectory(),PHOTO_FILE_NAME);
                Uri uri = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent,PHOTO_REQUEST_CAREMA);
            } else {
            	utils.mytoast(OrderProductPictureActivity.this, "未找到存储卡，无法存储照片！");
            }
            // The popup closes whether or not the camera was launched.
            mPopupWindow.dismiss();
			break;
		case R.id.product_picture_add_album:
			tag = 2;
			// ACTION_PICK with an image type asks for a picture whose Uri comes back through
			// data.getData().
			intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			mPopupWindow.dismiss();
			break;

		default:
			break;
		}
	}
	@SuppressLint("InflateParams")
	private void showPopupWindow() {
		View add_popupwindow = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.order_product_picture_add, null);
		// A new focusable popup is built on every tap of the add image, as wide as the window and
		// shown at its bottom.
		mPopupWindow = new PopupWindow(add_popupwindow,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// An empty background drawable together with outside touchability lets a tap outside the
		// popup dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
		View parent = OrderProductPictureActivity.this.findViewById(R.id.product_picture_add);
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		// The option labels belong to the popup layout, so they are found on its view, and both
		// share this activity's onClick.
		mPhotograph = (TextView) add_popupwindow
				.findViewById(R.id.product_picture_add_photograph);
		mPhotograph.setOnClickListener(this);
		mAlbum = (TextView) add_popupwindow
				.findViewById(R.id.product_picture_add_album);
		mAlbum.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera branch runs only for RESULT_OK and then passes the fixed file; the gallery
		// branch runs for any resultCode but needs a non-null data Intent.
		switch (requestCode) {
		case PHOTO_REQUEST_CAREMA:// 拍照
			if (resultCode == RESULT_OK) {
				sendImage(cameraResult());
			}
			break;

		case PHOTO_REQUEST_GALLERY:// 从相册中选择
			if (data != null) {
				Uri uri = data.getData();
				sendImage(uri);
			}
			break;
		default:
			break;
		}

	}
	private void sendImage(Uri uri) {
		// getFile returns null only for a null Uri; in that case no upload starts and a not-found
		// toast shows.
		File[] file = getFile(uri);
		if (file!=null) {
			ImageUpload(file);
		}else{
			utils.mytoast(OrderProductPictureActivity.this, "图片没有找到" );
		}
	}
	/**
	 * 拍照后获取图片
	 * @return
	 */
	private Uri cameraResult() {
		Uri uri = null;
		try {
            // Rebuilds the same Uri that was handed to the camera as EXTRA_OUTPUT, so the capture
            // is read back from the fixed file.
            File tempFile = new File(
                    Environment.getExternalStorageDirectory(),PHOTO_FILE_NAME);
            uri = Uri.fromFile(tempFile);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("hhh", "nn"+e.getMessage().toString());
        }
		return uri;
	}
	/**
	 * 图片上传
	 */
	private void ImageUpload(File[] file) {
		// The callback gets a list of names, a server error text or an exception text, tested in
		// that order; only the first list entry is used.
		usevice.userImageUpoad(file, new UserSeviceImpl.UserSeviceImplBackValueListenser<List<String>>(){

			@Override
			public void setUserSeviceImplListenser(List<String> backValue,
					String stRerror, String Exceptionerror) {
				if (backValue!=null) {
					List<String> list = backValue;
					// Both sources display the same way, with the name appended to the image URL
					// base; with tag still 0 nothing is displayed, but picture is still set.
					if (tag == 1) {//拍照
						ImageLoader.getInstance().displayImage(HttpUrl.USER_GETIMAGE+list.get(0), mPictureAdd, options, new AnimateFirstDisplayListener());
					}else if (tag == 2) {//从相册中选择
						ImageLoader.getInstance().displayImage(HttpUrl.USER_GETIMAGE+list.get(0), mPictureAdd, options, new AnimateFirstDisplayListener());
					}
					Log.i("上传图片object", backValue+"");
					picture = list.get(0);
				}else if(stRerror!=null){
					utils.mytoast(OrderProductPictureActivity.this, stRerror);
				}else if(Exceptionerror!=null){
					utils.mytoast(OrderProductPictureActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}
	/**
	 * 获取图片路径
	 * @param uri
	 * @return
	 */
    private File[] getFile(Uri uri) {
    	File[] file = null;
        // Only the DATA column, the image's file path, is requested.
        String[] pojo = {MediaStore.Images.Media.DATA};

        if (uri!=null) {
            Cursor cursor = this.getContentResolver().query(uri, pojo, null, null,null);
            String picPath;
            // A cursor gives the path from its first row; a null cursor, as for the camera's file
            // Uri, falls back to the Uri's own path.
            if (cursor != null) {
                int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                picPath =  cursor.getString(colunm_index);
                cursor.close();
            }else {
                picPath =uri.getPath();
            }
            // The result is always a one-element array, because the upload call takes an array of
            // files.
            file = new File[]{new File(picPath)};
        }
        return file;
    }
	/**
	 * These lifecycle overrides only call through to the base class.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
