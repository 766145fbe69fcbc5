/*
 * Shows and edits the signed-in user's profile: nickname, gender and avatar. The profile comes
 * from the launching intent's "userEntity" extra or from DemoApplication.userEntity. Tapping a
 * row, after a network check, opens the nickname or gender screen for a result, and returning from
 * either reloads the profile from the server. The avatar row toggles a bottom popup offering
 * camera or gallery; the chosen image is written to tempFile, shrunk, uploaded, and its returned
 * URL is saved to the profile before a final reload. tempFile and PHOTO_FILE_NAME carry the image
 * path from the launch to onActivityResult.
 */
package com.dornevo.vivistar.view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.util.BitmapUtils;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.RoundImageView;
import com.easemob.chatuidemo.DemoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @ClassName: MeMyInformationActivity
 * @Description: 我-我的个人信息
 */
public class MeMyInformationActivity extends BaseVActivity {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mMyInformationTv;

	@ViewInject(id = R.id.me_myinformation_imgv)
	private RoundImageView userIv;

	@ViewInject(id = R.id.me_mytion_gender)
	private TextView tvusergender;// 用户性别

	@ViewInject(id = R.id.me_mytion_username)
	private TextView tvusername;// 用户名

	// 用户名、性别请求码
	private final int USERNAME_requestCode = 1;
	/**
	 * Request codes 1 to 4 must stay distinct, because onActivityResult picks its branch only by
	 * requestCode.
	 */
	private final int GENDER_requestCode = 2;

	@ViewInject(click = "onClick", id = R.id.me_myinformation_username_ll)
	private RelativeLayout mMyInfoUserNameLl;// 显示用户名

	@ViewInject(click = "onClick", id = R.id.me_myinformation_gender_ll)
	private RelativeLayout mMyInfoGenderLl;// 显示性别

	@ViewInject(click = "onClick", id = R.id.me_myinformation_myphoto_ll)
	private RelativeLayout mMyInfoPhoto_ll;

	/**
	 * Content view of the avatar popup; it is inflated once in initView and reused each time the
	 * popup is shown.
	 */
	private View view;
	private PopupWindow window;
	/**
	 * Shown only on the request-code-10 branch, and dismissed by updateUserMsg or on any failing
	 * step.
	 */
	ProgressDialog dialog;

	private final int PHOTO_REQUEST_CAREMA = 3;// 拍照
	private final int PHOTO_REQUEST_GALLERY = 4;// 从相册中选择
	/**
	 * Profile currently on screen; getUserMsg replaces it, and ImageUpload reads its user id.
	 */
	private UserEntity entity;
	/**
	 * One Intent reused for both profile-field screens; onClick changes only its target class
	 * before each launch.
	 */
	private Intent intent = new Intent();
	/**
	 * Target file for the camera or gallery result; ImageUpload deletes it and sets it back to
	 * null after a successful upload.
	 */
	File tempFile;
	/**
	 * The four-digit year taken from sdf, followed by "vivistar_tox.png"; cameraResult rebuilds
	 * the same path from it.
	 */
	public String PHOTO_FILE_NAME;// 临时文件名
	
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// parentView is set before super.onCreate, so it already holds the inflated layout when
		// the base class's onCreate runs.
		parentView = getLayoutInflater().inflate(R.layout.me_myinformation,
				null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		// 获得传递过来的UserEntity，没有则使用当前登录用户
		if (getIntent().hasExtra("userEntity")) {
			entity = (UserEntity) getIntent().getSerializableExtra("userEntity");
		}else{
			entity = DemoApplication.userEntity;
		}
		initView();
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(getString(R.string.Isloading));

	}

	/**
	 * 
	 * @Description: 初始化视图
	 */
	private void initView() {
		mMyInformationTv.setText(R.string.me_myinformation);
		// 初始化界面用户信息
		if (!entity.getUserCode().equals("null")) {
			tvusername.setText(entity.getUserCode());
		}else{
			tvusername.setText("请输入您的用户昵称");
		}
		if (!entity.getGender().equals("null")) {
			// Only "M" shows 男; any other value that is not "null" shows 女.
			if (entity.getGender().equals("M")) {
				tvusergender.setText("男");
			} else {
				tvusergender.setText("女");
			}
		}else{
			tvusergender.setText("请选择您的性别");
		}
		
		ImageLoader.getInstance().displayImage(entity.getUserImage(), userIv,
				options, new AnimateFirstDisplayListener());

		// 创建图片弹出窗口
		view = getLayoutInflater().inflate(R.layout.item_popupwindows_pic, null);
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Outside touches dismiss the popup; popWindowShow checks isShowing, so its next call
		// shows the popup again.
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindowShow();
			}
		});

	}

	/**
	 * 更新用户信息
	 */
	private void getUserMsg() {
		usevice.userGetUserInformation(DemoApplication.getInstance()
				.getUserName(), DemoApplication.getInstance().getPassword(),
				new UserSeviceImpl.UserSeviceImplBackValueListenser<UserEntity>() {

					@Override
					public void setUserSeviceImplListenser(UserEntity backValue,
							String stRerror, String Exceptionerror) {
						// On success the new profile is stored in three places (this screen,
						// DemoApplication.userEntity and the local db), then the views are
						// refreshed. A "null" gender leaves the old gender text unchanged.
						if (backValue != null) {
							entity = backValue;
							DemoApplication.userEntity = backValue;
							DemoApplication.getInstance().db
							.update(backValue);
							if (!entity.getUserCode().equals("null")) {
								tvusername.setText(entity.getUserCode());
							}else{
								tvusername.setText("请输入您的用户昵称");
							}
							if (!entity.getGender().equals("null")) {
								if (entity.getGender().equals("M")) {
									tvusergender.setText("男");
								} else {
									tvusergender.setText("女");
								}
							}
						
							ImageLoader.getInstance().displayImage(
									entity.getUserImage(), userIv, options,
									new AnimateFirstDisplayListener());
						} else if (stRerror != null) {
							utils.mytoast(MeMyInformationActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(MeMyInformationActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	// PopupWindow的点击事件
	@SuppressLint("SimpleDateFormat")
	public void imgeonClick(View v) {
		switch (v.getId()) {
		case R.id.item_popupwindows_camera:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// substring(0,4) of the "yyyy-MM-dd HH:mm" format is the year, so the name stays the
			// same across a whole year.
			PHOTO_FILE_NAME =""+sdf.format(new Date()).substring(0,4)+"vivistar_tox.png";
			if (utils.hasSdcard()) {
				tempFile = new File(Environment.getExternalStorageDirectory(),	
						PHOTO_FILE_NAME);
				Uri uri = Uri.fromFile(tempFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
			} else {
				utils.mytoast(this, "未找到存储卡，无法存储照片！");
			}

			// Toggles the popup, which is showing at this point, so this closes it.
			popWindowShow();
			break;
		case R.id.item_popupwindows_Photo:
			PHOTO_FILE_NAME =""+sdf.format(new Date()).substring(0,4)+"vivistar_tox.png";
			tempFile = new File(Environment.getExternalStorageDirectory(),
					PHOTO_FILE_NAME);
			Intent intent2 = new Intent();
			// 判断系统版本
			if (Build.VERSION.SDK_INT < 19) { // 19以下
				/* 开启Pictures画面Type设定为image */
				intent2.setAction(Intent.ACTION_GET_CONTENT);
				intent2.setType("image/*");
			} else { // 19以上
				intent2.setAction(Intent.ACTION_PICK);
				intent2.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			}
			// The picker is asked to write a cropped 1:1 image into tempFile, which is why the
			// result branch reads tempFile rather than the returned data.
			intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			intent2.putExtra("crop", "true");
			intent2.putExtra("scale", true);// 去黑边
			intent2.putExtra("scaleUpIfNeeded", true);// 去黑边
			intent2.putExtra("aspectX", 1);
			intent2.putExtra("aspectY", 1);


			startActivityForResult(intent2, PHOTO_REQUEST_GALLERY);
			popWindowShow();
			break;
		case R.id.item_popupwindows_cancel:
			popWindowShow();
			break;
		default:
			break;
		}

	}

	// 个人信息各项的点击事件
	public void onClick(View v) {
		// With no network every row is blocked, because each action either uploads or ends in a
		// server reload.
		if(!utils.isNetworkAvailable(this)){
			utils.mytoast(this, "当前网络没有网络");
		}else{
			switch (v.getId()) {
			case R.id.me_myinformation_myphoto_ll:// 选择图片
				popWindowShow();
				break;
			case R.id.me_myinformation_username_ll:// 更换用户名
				intent.setClass(this, MeMyinformationUsernameActivity.class);
				// USERNAME_requestCode and GENDER_requestCode both lead back to getUserMsg in
				// onActivityResult.
				startActivityForResult(intent, USERNAME_requestCode);
				break;
			case R.id.me_myinformation_gender_ll:// 更换性别
				intent.setClass(this, MeMyinformationGenderActivity.class);
				intent.putExtra("gender", entity.getGender());
				startActivityForResult(intent, GENDER_requestCode);
				break;

			}
		}
	
	}

	private void popWindowShow() {

		// Acts as a toggle: the same call opens the popup at the bottom of the decor view or
		// closes it.
		if (window.isShowing()) {
			window.dismiss();
		} else {
			window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			window.update();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 修改用户名或性别返回后，重新获取用户信息
		if (requestCode == USERNAME_requestCode || requestCode == GENDER_requestCode) {
			getUserMsg();
		} else if(requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK){//从相册里选择照片裁剪 返回
			if(tempFile!=null){
				// 读取图片
				Bitmap bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath());				
				try {
					// Re-saves the bitmap into tempFile with 120, 120, then uploads it. A failure is
					// only logged and nothing is uploaded.
					BitmapUtils.save1(bmp, tempFile, 120, 120);
					//将返回的数据是URI类型的
					Uri uri = Uri.fromFile(tempFile);
					//获得file文件
					sendImage(uri);
				} catch (Exception e) {	
					e.printStackTrace();
				}
			}else{
				dialog.dismiss();
				Log.i("tempFile", "文件为空");
			}
		}else if (requestCode == PHOTO_REQUEST_CAREMA && resultCode == RESULT_OK) {// 拍照返回 裁剪
			// The camera wrote to the file that cameraResult rebuilds from PHOTO_FILE_NAME; that
			// URI is passed to utils.crop with a 1:1 aspect.
			utils.crop(cameraResult(), this, 1, 1);
		}else if(requestCode == 10 && resultCode==RESULT_OK){
			dialog.show();
			if(tempFile!=null){
				// 读取图片
				Bitmap bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath());				
				try {
					BitmapUtils.save1(bmp, tempFile, 120, 120);
				} catch (Exception e) {	
					e.printStackTrace();
				}finally{
					//将返回的数据是URI类型的
					Uri uri = Uri.fromFile(tempFile);
					//获得file文件
					sendImage(uri);
				}	
			}else{
				dialog.dismiss();
				Log.i("tempFile", "文件为空");
			}		
		}
	}
	
	/**
	 * 发送图片
	 * @param uri
	 */
	private void sendImage(Uri uri){	
		// getFile returns null only for a null uri; otherwise the upload starts with the resolved
		// path.
		File[] file = getFile(uri);
		if(file != null){
			ImageUpload(file);
		}else{
			utils.mytoast(this, "图片没有找到");
		}
	}
	
	/**
	 * 取得File文件
	 * @param uri
	 * @return
	 */
	private File[] getFile(Uri uri){
		File[] file = null;
		String pojo[] = {MediaStore.Images.Media.DATA};
		if(uri != null){
			// For a provider URI the real path is read from the DATA column of the first row. When
			// the query gives no cursor, the URI's own path is used, as for file URIs.
			Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
			if(cursor!=null){
				int colunm_index = cursor.getColumnIndexOrThrow(
						MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String picPath = cursor.getString(colunm_index);
				cursor.close();
				file = new File[]{new File(picPath)};
			}else{
				String picPath = uri.getPath();
				file = new File[]{new File(picPath)};
			}		
		}	
		return file;
	}

	/**
	 * 上传图片
	 * @param file
	 */
	private void ImageUpload(File[] file){
		usevice.userImageUpoad(file, new UserSeviceImpl.UserSeviceImplBackValueListenser<List<String>>() {
	
			@Override
			public void setUserSeviceImplListenser(List<String> backValue, String stRerror,
					String Exceptionerror) {
				// Only the first returned URL becomes the new avatar, in a UserEntity where every
				// other field is null except the user id.
				if(backValue != null){	
					UserEntity userEntity = new UserEntity(null, null, null, null, null,
							backValue.get(0), entity.getUserId());
					updateUserMsg(userEntity);	
					if(tempFile.exists()){
						tempFile.delete();
						tempFile = null;
						
					}	
					
				}else if(stRerror != null){	
					dialog.dismiss();
					utils.mytoast(MeMyInformationActivity.this,stRerror);
				}else if(Exceptionerror != null){ 
					dialog.dismiss();
					//413
					if(Exceptionerror.equals("response status error code:413")){
						utils.mytoast(MeMyInformationActivity.this,"图片过大，请选择小一些的照片");
					}					
				}
			}
		});
	}
	
	/**
	 * 修改用户信息
	 * @param userEntity
	 */
	private void updateUserMsg(UserEntity userEntity){
		
		usevice.userInformationUpdate(userEntity, new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {
			
			@Override
			public void setUserSeviceImplListenser(Boolean backValue,
					String stRerror, String Exceptionerror) {
				// The dialog is closed first, whatever the outcome. A true result reloads the
				// profile so the new avatar is displayed.
				dialog.dismiss();
				String str = null;
				if(backValue){
					str = "修改成功";
					getUserMsg();
				}else if(stRerror != null){		
					str = stRerror;
				}else if(Exceptionerror != null){
					str = "哎呀，网络不给力，请稍后再试";
				}
				utils.mytoast(MeMyInformationActivity.this, str);
			}
		});
	}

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
		// Dismissing a popup that is still showing keeps it from outliving its destroyed activity
		// window.
		if (window!=null && window.isShowing()) {
			window.dismiss();
		}
	}	
	

	/**
	 * 照相后结果
	 */
	private Uri cameraResult() {

		Uri uri = null;		
		try {
			File f = null;
			// Must pick the same location imgeonClick used for the camera output, so both depend
			// on utils.hasSdcard returning the same answer. Without a card the path falls back to
			// getExternalCacheDir.
			if(utils.hasSdcard()){
				f = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
			}else{
				f = new File(getExternalCacheDir(),PHOTO_FILE_NAME);
			}
			uri = Uri.fromFile(f);		
		} catch (Exception e) {
			
			e.printStackTrace();
			Log.i("hhh","nn"+e.getMessage().toString());
		}
		return uri;
	}
}
