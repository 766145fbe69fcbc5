/*
 * Runs the screen where a customer reviews a finished order for a star: a good, average or bad
 * level, three star ratings, a text review and up to five photos. onCreate chooses which of two
 * order entities supplies the star's photo, name and ids, then wires the checkboxes and rating
 * bars into string fields. Photos go from camera or album, through cropping and downscaling, to a
 * temporary file. That file is uploaded, and the returned server path is shown as a thumbnail and
 * stored in map under a slot key. On submit, getEditData packs the level, ratings, text and slot
 * paths into one entity, and submitEvaluation sends it and closes the screen on success.
 */
package com.dornevo.vivistar.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.GetCustDesignedListEntity;
import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
import com.dornevo.vivistar.model.entity.UploadEvaluationEntity;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.BitmapUtils;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.easemob.chatuidemo.DemoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderEvaluationDetailsActivity extends BaseVActivity {

	private Context context;

	@ViewInject(id = R.id.evaluation_details_good)
	private CheckBox isGood;// 是否好评
	@ViewInject(id = R.id.evaluation_details_general)
	private CheckBox isGeneral;// 是否中评
	@ViewInject(id = R.id.evaluation_details_bad)
	private CheckBox isBad;// 是否差评
	@ViewInject(id = R.id.evaluation_details_edit)
	private EditText mEvaluationContentEt;// 输入评价
	@ViewInject(id = R.id.evaluation_details_rtb1)
	private RatingBar mRating1;// 星级评价1
	@ViewInject(id = R.id.evaluation_details_rtb2)
	private RatingBar mRating2;// 星级评价2
	@ViewInject(id = R.id.evaluation_details_rtb3)
	private RatingBar mRating3;// 星级评价3
	@ViewInject(id = R.id.evaluation_details_photo)
	private ImageView mPhoto;// 明星头像
	@ViewInject(id = R.id.order_evaluation_details_addView)
	private LinearLayout mAddViewLL;
	@ViewInject(id = R.id.evaluation_details_name)
	private TextView mName;// 明星姓名
	@ViewInject(id = R.id.tv_actionbar_editData, click = "onClick")
	private TextView mSubmitTv;
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mEvaluationTitle;
	@ViewInject(id = R.id.evaluation_details_add_img, click = "onClick")
	private ImageView mAddImg;
	/**
	 * Bound to the same view id as mAddImg, so both fields refer to the one add-photo button.
	 */
	@ViewInject(id = R.id.evaluation_details_add_img, click = "onClick")
	private ImageView mAddOrderImg;

	private GetCustDesignedListEntity gdEntity;

	private OrderProductDetailsEntity detailsEntity;

	private Intent intent;

	/**
	 * Holds "1", "2" or "3" for good, average or bad, as set by the checkbox listeners; it starts
	 * at "1", matching a good review.
	 */
	private String strLevel = "1";//评论等级
	/**
	 * The three rating strings start at "5" and are replaced by String.valueOf(float), such as
	 * "4.5" or "0.0", once a bar changes; onClick rejects any of them equal to "0.0".
	 */
	private String strDescribeRb = "5";
	private String strProfessionRb = "5";
	private String strServiceRb = "5";

	private String strContent;
	
	/**
	 * Server path of the most recently uploaded photo; the full list of paths lives in map.
	 */
	private String strUri;
	private View ll_popup;
	private PopupWindow window = null;// 拍照、相册popupwindow
	File tempFile;
	public String PHOTO_FILE_NAME ;// 照相机拍摄时照片的文件名
	// 当为照相时返回ReqeustCode
	private final int PHOTO_REQUEST_CAREMA = 3;
	// 当为相册返回ReqeustCode
	private final int PHOTO_REQUEST_GALLERY = 4;
	int width;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Maps photo slot keys "0" to "4" to uploaded server paths; getEditData sends slot k as image
	 * k+1, and a deleted photo frees its key for addView to reuse.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * The number of thumbnails shown; it is kept below 5 to match the img array and the image1 to
	 * image5 fields.
	 */
	private int i;//表示放多少个imgview到相应的布局中,最多5个
	private ImageView[] img = new ImageView[5];
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// parentView is assigned before the superclass onCreate runs and is then used as the
		// content view.
		parentView = getLayoutInflater().inflate(R.layout.order_evaluation_details, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		WindowManager wm = this.getWindowManager();
		// Screen width in pixels; thumbnails are (width-40)/5 square, so a 1080 px screen gives
		// 208 px photos.
		width = wm.getDefaultDisplay().getWidth();
		context = this;
		intent = getIntent();
		String getdata = intent.getStringExtra("evaluate");
		// A non-empty "evaluate" extra selects the "evaluate1" entity as the data source; an empty
		// one selects "detailsEntity" instead.
		if (!getdata.equals("")) {
			gdEntity = (GetCustDesignedListEntity) intent.getSerializableExtra("evaluate1");
		} else {
			detailsEntity = (OrderProductDetailsEntity) intent.getSerializableExtra("detailsEntity");
		}
		initView();
		setCheckBoxListener();
		ratingBarListener();
		gestureDetector = null;// 禁用手势
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint("InflateParams")
	private void initView() {
		mEvaluationTitle.setText(R.string.order_evaluation_details);
		mSubmitTv.setVisibility(View.VISIBLE);
		mSubmitTv.setText("提交");
		// Text typed into the review passes through the input filter returned by utils.biaoqing().
		mEvaluationContentEt.setFilters(new InputFilter[]{utils.biaoqing()});
		if (gdEntity != null) {
			ImageLoader.getInstance().displayImage(gdEntity.getUserImage(), mPhoto, options,
					new AnimateFirstDisplayListener());
			mName.setText(gdEntity.getContactName());
		} else if (detailsEntity != null) {
			ImageLoader.getInstance().displayImage(detailsEntity.getStarImage(), mPhoto, options,
					new AnimateFirstDisplayListener());
			mName.setText(detailsEntity.getStarName());
		}
		ll_popup = getLayoutInflater().inflate(R.layout.item_popupwindows_pic, null);
		// The camera/album popup is built once here and then shown or hidden by popWindowShow.
		window = new PopupWindow(ll_popup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 拍照、相册popupwindow

		window.setOutsideTouchable(true); // 设置点击空白区域可以销毁popupwindow
		window.setAnimationStyle(R.style.AnimBottom);// 设置动画
	}

	/**
	 * 设置checkBox监听
	 */
	private void setCheckBoxListener() {
		isGood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a box becoming checked changes the level and clears the other two, so the
				// three act like radio buttons; unchecking the selected box leaves strLevel at its
				// last value.
				if (isChecked) {
					strLevel = "1";
					isGeneral.setChecked(false);
					isBad.setChecked(false);
					Log.i("OrderEvaluationDetailsActivity", "strGood+"+strLevel);
				}
			}
		});
		isGeneral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					strLevel = "2";
					isGood.setChecked(false);
					isBad.setChecked(false);
					Log.i("OrderEvaluationDetailsActivity", "strGeneral+"+strLevel);
				}
			}
		});

		isBad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					strLevel = "3";
					isGood.setChecked(false);
					isGeneral.setChecked(false);
					Log.i("OrderEvaluationDetailsActivity", "strBad+"+strLevel);
				}
			}
		});
	}

	/**
	 * 星级评价ratingBar监听
	 */
	private void ratingBarListener() {
		// Each bar writes its rating as a string: bar 1 feeds strDescribeRb (sent as comLevel),
		// bar 2 strProfessionRb (profLevel) and bar 3 strServiceRb (attitudeLevel).
		mRating1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				strDescribeRb = String.valueOf(rating);
				Log.i("ratingbar1+++", strDescribeRb);
			}
		});

		mRating2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				strProfessionRb = String.valueOf(rating);
				Log.i("ratingbar2+++", strProfessionRb);
			}
		});

		mRating3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				strServiceRb = String.valueOf(rating);
				Log.i("ratingbar3+++", strServiceRb);
			}
		});
	}

	/**
	 * Handles the camera, album and cancel entries; each branch ends by calling popWindowShow,
	 * which hides the popup while it is showing.
	 */
	public void imgeonClick(View v) {
		switch (v.getId()) {
		case R.id.item_popupwindows_camera:// 照相
			Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");// 调用android的相机
			// The first four characters of the "yyyy-MM-dd HH:mm" pattern are the year, so within
			// a year every capture reuses one file name and overwrites the earlier temporary
			// photo.
			PHOTO_FILE_NAME=sdf.format(new Date()).substring(0, 4)+"vivistar_order_photo.png";
			// Without external storage no camera intent is started and only a toast is shown.
			if (utils.hasSdcard()) {
				tempFile = new File(android.os.Environment.getExternalStorageDirectory(),PHOTO_FILE_NAME);
				Uri uri = Uri.fromFile(tempFile);
				intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent1, PHOTO_REQUEST_CAREMA);
			} else {
				utils.mytoast(context, "未找到存储卡，无法存储照片！");
			}
			popWindowShow();
			
			break;
		case R.id.item_popupwindows_Photo:// 从相册中取

			PHOTO_FILE_NAME=sdf.format(new Date()).substring(0, 4)+"vivistar_order_photo.png";
			tempFile = new File(Environment
					.getExternalStorageDirectory(), PHOTO_FILE_NAME);
			Intent pickIntent = new Intent();

			// Below API 19 the album is opened with GET_CONTENT; from 19 on it uses ACTION_PICK,
			// and setDataAndType then fixes both variants to the image store.
			if (Build.VERSION.SDK_INT < 19) {
				pickIntent.setAction(Intent.ACTION_GET_CONTENT);
				pickIntent.setType("image/*");
			} else {
				pickIntent.setAction(Intent.ACTION_PICK);
			}
			
			//设置选择类型为图片类型
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// The crop extras ask the picker to crop to a 1:1 square and write the result into
			// tempFile, so the result handler reads tempFile, or the returned Intent when the
			// picker ignores them.
			pickIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempFile));
			pickIntent.putExtra("crop", "true");
			pickIntent.putExtra("scale", true);
			pickIntent.putExtra("scaleUpIfNeeded", true);
			pickIntent.putExtra("aspectX", 1);
			pickIntent.putExtra("aspectY", 1);
			startActivityForResult(pickIntent, PHOTO_REQUEST_GALLERY);
			popWindowShow();
			break;

		case R.id.item_popupwindows_cancel:// 取消
			popWindowShow();
			break;

		default:
			break;
		}
	}

	/**
	 * 按钮点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_actionbar_editData:// 提交评价
			strContent = mEvaluationContentEt.getText().toString().trim();
			UploadEvaluationEntity uploadEntity = getEditData();
			Log.i("UploadEntity", strContent+strLevel+strServiceRb+strDescribeRb+strProfessionRb+"uri++"+strUri);
			// Checks run in order: empty text is reported first, then any rating equal to "0.0";
			// the entity is built before the checks but only sent when both pass.
			if (!TextUtils.isEmpty(strContent)) {
				if (!strDescribeRb.equals("0.0") && !strProfessionRb.equals("0.0") && !strServiceRb.equals("0.0")) {
					submitEvaluation(uploadEntity);
				} else {
					utils.mytoast(context, "明星评分不能为空");
				}
			} else {
				utils.mytoast(context, "评价内容不能为空");
			}
			break;

		case R.id.evaluation_details_add_img://添加图片
			// Add is refused once five thumbnails are counted, because addView only has slots 0 to
			// 4 in img and map.
			if(i<5){
				popWindowShow();
			}else{
				utils.mytoast(context, "您最多只能上传5张图片");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 得到上传评论的数据
	 */
	private UploadEvaluationEntity getEditData() {
		UploadEvaluationEntity uploadEntity = new UploadEvaluationEntity();
		uploadEntity.setUserId(DemoApplication.userEntity.getUserId());
		// gdEntity takes precedence; detailsEntity is read only when no "evaluate1" entity was
		// loaded.
		if (gdEntity != null) {
			uploadEntity.setStarId(gdEntity.getStarId());
			uploadEntity.setOrderId(gdEntity.getOrderId());
		} else {
			uploadEntity.setStarId(detailsEntity.getStarId());
			uploadEntity.setOrderId(detailsEntity.getOrderId());
		}
		uploadEntity.setContent(strContent);
		uploadEntity.setLevel(strLevel);
		uploadEntity.setAttitudeLevel(strServiceRb);
		uploadEntity.setComLevel(strDescribeRb);
		uploadEntity.setProfLevel(strProfessionRb);
		
		// Keys are checked one by one because deletions can leave gaps, for example slots "0" and
		// "2" with no "1", and then image2 stays unset.
		if(map.containsKey("0")){
			uploadEntity.setImage1(map.get("0"));
		}
		if(map.containsKey("1")){
			uploadEntity.setImage2(map.get("1"));
		}
		if(map.containsKey("2")){
			uploadEntity.setImage3(map.get("2"));
		}
		if(map.containsKey("3")){
			uploadEntity.setImage4(map.get("3"));
		}
		if(map.containsKey("4")){
			uploadEntity.setImage5(map.get("4"));
		}

		return uploadEntity;
	}

	/**
	 * 提交评价
	 */
	private void submitEvaluation(UploadEvaluationEntity uploadEntity) {
		// On success the screen closes; otherwise the server message is shown, or a network
		// message with the exception text; if both are null nothing is shown.
		oservice.UploadEvaluation(uploadEntity, new OrderServiceImpl.OrderServiceImplBooleanListenser() {

			@Override
			public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror, String Exceptionerror) {
				if (b) {//若设置成功，则数据更新成功
					utils.mytoast(context, "提交评价成功");
					finish();
				} else if (stRerror != null) {
					utils.mytoast(context, stRerror);
				} else if (Exceptionerror != null) {
					utils.mytoast(context, "哎呀，网络不给力，请稍后再试" + Exceptionerror);
				}
			}
		});
	}
	private void popWindowShow() {
		// Toggles the popup: the same call opens it from the add button and closes it from the
		// popup entries.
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
		// After a camera shot the full-size photo in tempFile is handed to utils.crop with a 1:1
		// aspect.
		if (requestCode == PHOTO_REQUEST_CAREMA && resultCode == android.app.Activity.RESULT_OK) {// 当相机返回照片时
			if (tempFile != null) {
				Uri uri = Uri.fromFile(tempFile);
				
				// Android 自带裁剪   
				 utils.crop(uri, this,1,1);
			}else {
				Log.i("tempFile", "文件为空");
			}
		}else if(requestCode == 10 && resultCode==android.app.Activity.RESULT_OK && data != null){//手机自带的剪裁程序
			
			Bitmap bm = (Bitmap) data.getExtras().get("data");
			try {
				BitmapUtils.save1(bm, tempFile, (width-40)/5, (width-40)/5);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// The upload in finally runs even when saving threw, so tempFile is sent as it
				// stands.
				Uri uri = Uri.fromFile(tempFile);
				sendImage(uri);
			}
		
		}else if (requestCode == PHOTO_REQUEST_GALLERY && resultCode ==android.app.Activity.RESULT_OK) {// 从图库中选择图片
		// File.length() is 0 when the picker did not write the cropped image to tempFile, so the
		// picked Uri is uploaded instead; otherwise the cropped file is decoded, shrunk to
		// thumbnail size and uploaded.
		if (tempFile != null && tempFile.length() == 0 && data != null && data.getData() != null) {
			sendImage(data.getData());
		} else if (tempFile != null) {
			Bitmap bmp=BitmapFactory.decodeFile(tempFile.getAbsolutePath());
			try {
				BitmapUtils.save1(bmp, tempFile, (width-40)/5, (width-40)/5);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				Uri uri = Uri.fromFile(tempFile);
				sendImage(uri);
			}
			
		}else {
			Log.i("tempFile", "文件为空");
		}
	}
	}

	
	/**
	 * 相机获取URI
	 * @return
	 */
	private Uri cameraResult(){
		Uri uri = null;
		try {
			File tempFile = new File(android.os.Environment.getExternalStorageDirectory(),PHOTO_FILE_NAME);
			uri = Uri.fromFile(tempFile);
		} catch (Exception e) {
			
			e.printStackTrace();
			Log.i("hhh", "nn"+e.getMessage().toString());
		}
		return uri;
	
	}
	/**
	 * 发送图片
	 * 
	 * @param uri
	 */
	private void sendImage(Uri uri) {
		File[] file = getFile(uri);
		if (file != null) {
				ImageUpload(file);
		}else{
			utils.mytoast(context, "图片没有找到");
		}
	
	}
	/**
	 * Resolves a Uri to a file path through the MediaStore DATA column, falling back to
	 * uri.getPath() when the query returns no cursor; the result is a one-element array, or null
	 * only for a null Uri.
	 */
	private File[] getFile(Uri uri){
		File[] file = null;
		String[] pojo = { MediaStore.Images.Media.DATA };
		String data = null;
		String picPath = null;
		if (uri != null) {
			Cursor cursor = this.getContentResolver().query(uri, pojo, null, null,
					null);
			
			if (cursor != null) {
				int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// The first row is read for the path.
				cursor.moveToFirst();
				picPath = cursor.getString(colunm_index);
				cursor.close();
				data=picPath;
			}else{
				picPath = uri.getPath();
				data=picPath;
			}
			file=new File[]{new File(data)};
	}
		return file;
	}

	/*
	 * 图片上传
	 */
	private void ImageUpload(File[] file) {
			// The first string of the returned list is taken as the uploaded photo's server path.
			usevice.userImageUpoad(file, new UserSeviceImpl.UserSeviceImplBackValueListenser<List<String>>() {

				@Override
				public void setUserSeviceImplListenser(List<String> backValue, String stRerror, String Exceptionerror) {
					if (backValue != null) {
						strUri =backValue.get(0);
						addView(strUri);
						
						// 上传完成后删除临时照片并清空tempFile
						if(tempFile.exists()){
							// Only a temporary photo with the fixed suffix is deleted; tempFile is
							// cleared so the next pick starts from a fresh file.
							if(tempFile.getAbsolutePath().endsWith("vivistar_order_photo.png")){
								tempFile.delete();
							}
							tempFile=null;
						}
					} else if (Exceptionerror != null && Exceptionerror.equals("response status error code:413")) {
						utils.mytoast(OrderEvaluationDetailsActivity.this, "图片过大，请选择小一些的照片");
					} else if (stRerror != null) {
						utils.mytoast(OrderEvaluationDetailsActivity.this, stRerror);
					} else if (Exceptionerror != null) {
						utils.mytoast(OrderEvaluationDetailsActivity.this, "哎呀，网络不给力，请稍后再试");
					}
				}

			
			});
	}
	/**
	 * 将图片放入布局中
	 * @param strUri
	 */
	private void addView(String strUri){
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams((width-40)/5, (width-40)/5);
		// Example: with slots 0, 1 and 2 filled and photo 1 deleted, map holds "0" and "2", so the
		// next photo goes into slot 1.
		int k = 0;// the first free slot, as a deleted photo frees its own
		while (map.containsKey(String.valueOf(k))) {
			k++;
		}
		img[k] = new ImageView(this);
		
			// The stored server path is displayed by prefixing HttpUrl.USER_GETIMAGE; the
			// unprefixed path is what map keeps for upload.
			ImageLoader.getInstance().displayImage(HttpUrl.USER_GETIMAGE+strUri, img[k], options,
					new AnimateFirstDisplayListener());
		mAddViewLL.addView(img[k], lp1);
		map.put(String.valueOf(k), strUri);
		deletePhotoListener(img[k],k);
		Log.i("listPhoto++", map.size()+"-----"+map.get(""+k));
		// Counts thumbnails for the five-photo limit in onClick; deletePhotoListener decrements
		// it.
		i++;
	}
	
	/**
	 * 删除当前图片
	 * @param img
	 * @param index
	 */
	private void deletePhotoListener(final ImageView img,final int index){
		// Tapping a thumbnail asks for confirmation in a dialog that cannot be dismissed by back
		// or outside taps.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder altDialog=new AlertDialog.Builder(context);
				altDialog.setTitle("提示信息");
				altDialog.setMessage("确定删除这张图片吗？");
				altDialog.setCancelable(false);
				altDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removing the slot key lets addView reuse this index, and removing the
						// view takes the thumbnail off screen.
						map.remove(String.valueOf(index));
						mAddViewLL.removeView(img);
						utils.mytoast(context, "删除成功");
						i--;
					}
				});
				altDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				altDialog.show();
			}
		});
	}
}
