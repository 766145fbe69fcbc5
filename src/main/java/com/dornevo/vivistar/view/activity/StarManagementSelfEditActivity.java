/*
 * Edits a star's profile: it loads the current record from the order service, shows each value or
 * only a hint when the value is the text "null", and lets the user change text fields through
 * child activities, city, birthday and sign through dialogs, gender by icon and cup by spinner.
 * Each editable value is held twice, a baseline copied from the load and a working copy that the
 * pickers and onActivityResult overwrite. Before the save button submits the working copies with
 * state "1", isSame compares the two. Cover and background images go through a bottom popup,
 * camera or gallery, a crop, a re-save into tempFile and an upload, with onID carrying the target
 * across these asynchronous steps. The reply to a save or cancel request redraws the form and the
 * review status label.
 */
package com.dornevo.vivistar.view.activity;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.StarEntity;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.BitmapUtils;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.ChangeAddressDialog;
import com.dornevo.vivistar.view.widget.ChangeBirthDialog;
import com.dornevo.vivistar.view.widget.HoroscopeDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Registers itself as the click listener in initView, so onClick dispatches on the clicked view's
 * id.
 */
public class StarManagementSelfEditActivity extends BaseVActivity implements View.OnClickListener {
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView title;
	@ViewInject(id = R.id.birth)
	private TextView birth;
	@ViewInject(id = R.id.city)
	private TextView city;
	@ViewInject(id = R.id.horoscope)
	private TextView horoscope;
	@ViewInject(id = R.id.like)
	private TextView like;
	@ViewInject(id = R.id.infoself)
	private TextView infoself;
	@ViewInject(id = R.id.infoself_statename)
	private TextView infoself_statename;
	@ViewInject(id = R.id.toalbum_bg)
	private RelativeLayout toalbum_bg;
	@ViewInject(id = R.id.toalbum)
	private RelativeLayout toalbum;
	@ViewInject(id = R.id.tv_actionbar_editData)
	private TextView baocun;
	@ViewInject(id = R.id.toalbum_birth)
	private LinearLayout toalbum_birth;
	@ViewInject(id = R.id.toalbum_city)
	private LinearLayout toalbum_city;
	@ViewInject(id = R.id.toalbum_horoscope)
	private LinearLayout toalbum_horoscope;
	@ViewInject(id = R.id.toalbum_like)
	private LinearLayout toalbum_like;
	@ViewInject(id = R.id.toalbum_self_statename)
	private LinearLayout toalbum_self_statename;
	@ViewInject(id = R.id.toalbum_self)
	private LinearLayout toalbum_self;
	@ViewInject(id = R.id.cacle_edit)
	private TextView cacle_edit;
	@ViewInject(id = R.id.cacle_replay)
	private TextView cacle_replay;
	@ViewInject(id = R.id.status)
	private TextView status;
	@ViewInject(id = R.id.send_replay)
	private TextView send_replay;
	@ViewInject(id = R.id.photo)
	private ImageView photo;
	@ViewInject(id = R.id.photo_bg)
	private ImageView photo_bg;
	// 修改性别,身高,体重,脚码,三围
	@ViewInject(id = R.id.edit_sex_img_M)
	private ImageView sexM;
	@ViewInject(id = R.id.edit_sex_img_F)
	private ImageView sexF;
	@ViewInject(id = R.id.edit_height_ll)
	private LinearLayout editHeightLL;
	@ViewInject(id = R.id.edit_height_tv)
	private TextView heightTv;
	@ViewInject(id = R.id.edit_weight_ll)
	private LinearLayout editWeightLL;
	@ViewInject(id = R.id.edit_weight_tv)
	private TextView weightTv;
	@ViewInject(id = R.id.edit_footsize_ll)
	private LinearLayout editFootSizeLL;
	@ViewInject(id = R.id.edit_footsize_tv)
	private TextView footSizeTv;
	@ViewInject(id = R.id.edit_bwh_ll)
	private LinearLayout editBWHLL;
	@ViewInject(id = R.id.edit_bwh_tv)
	private TextView bwhTv;
	@ViewInject(id = R.id.edit_cup_spinner)
	private Spinner cupSp;
	/**
	 * Cup letters in spinner order; an index here is also the spinner position, which is why the
	 * load and save callbacks loop to 7 and call setSelection with the matched index.
	 */
	private static final String[] cupSipnner = new String[] { "A", "B", "C", "D", "E", "F", "G" };
	private ArrayAdapter adapter;

	/**
	 * Used only to build the photo file name from its first four characters, the year.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Passed as the first argument of every edit request; no shown code assigns it after this
	 * empty start value.
	 */
	String starInfo = "";
	String starId;
	/**
	 * Working and baseline pairs: infoselfs, likes, citys, births, horoscopes, imags and bgimag
	 * are the edited values, while infoselfss, likess, cityss, birthss, horoscopess, imagss and
	 * bgimags hold the loaded ones. Stage name is the other way round: stageNames is the loaded
	 * value and stageName the edited one.
	 */
	String vid, infoselfs, infoselfss, likes, likess, citys, cityss, births, horoscopes, birthss, horoscopess,
			statuss, statusss, imags, bgimags, stageNames, stageName, bgimag, imagss;
	/**
	 * Toast text shown by getStarEditInfo's callback on success; set just before each request.
	 */
	private String tag;
	/**
	 * Image target: 2 for the cover photo, 1 for the background. Set by the toalbum and toalbum_bg
	 * clicks and read again by imgeonClick, onActivityResult and the upload callback, so it must
	 * not change while a pick or upload is in progress.
	 */
	int onID;
	/**
	 * Null until getData's callback succeeds; the save branch of onClick checks it so isSame never
	 * runs before the working values are set.
	 */
	StarEntity entity;
	/**
	 * Names returned by the last upload; only the first is used.
	 */
	List<String> list;
	PopupWindow window;
	View view;
	/**
	 * Shared by every child-activity launch in onClick; putExtra replaces the keys a branch sets,
	 * while keys from earlier launches stay on it.
	 */
	private Intent intent = new Intent();
	/**
	 * Set each time a camera or gallery pick starts; cameraResult rebuilds the photo file from it.
	 */
	public String PHOTO_FILE_NAME;
	/**
	 * Request codes; 1 to 4, 10 and 11 to 14 are used as literals in onClick and onActivityResult,
	 * so new codes must avoid all of these.
	 */
	private final int PHOTO_REQUEST_CAREMA = 7;
	private final int PHOTO_REQUEST_GALLERY = 9;
	/**
	 * File the camera or gallery writes into; re-saved and uploaded after the pick, then deleted
	 * once an upload succeeds.
	 */
	File tempFile;

	/**
	 * Start date for the birthday dialog, parsed again from the birth text on each open.
	 */
	private int day;
	private int month;
	private int year;
	/**
	 * Fixed start position for the city dialog, set in getCity.
	 */
	private String province;
	private String selectCity;
	private String strBirth;
	// 运动人员属性修改
	String sex_str, sex_after, height_str, height_after, weight_str, weight_after, footsize_str, footsize_after;
	String bwh_str, bwh_after, chest_str, chest_after, hips_str, hips_after, weist_str, weist_after, cup_str,
			cup_after;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		parentView = getLayoutInflater().inflate(R.layout.activity_star_management_self_edit, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		// starId and vid identify the record for the load and for every edit request.
		starId = getIntent().getStringExtra("starId");
		vid = getIntent().getStringExtra("vid");
		// initView must run before getData, because the load callback calls setSelection on the
		// spinner whose adapter is set there.
		initView();
		getData();

	}

	/**
	 * Loads the star asynchronously; when object is null the form stays as laid out and entity
	 * stays null, which keeps the save button from sending anything.
	 */
	private void getData() {
		oservice.getStarInfoMation(starId, vid, new OrderServiceImpl.OrderServiceImplListListenser() {

			@Override
			public void setOrderServiceImplListListenser(Object object, String stRerror, String Exceptionerror) {
				if (object != null) {
					entity = (StarEntity) object;
					title.setText(entity.getStarName());
					// 加载图片
					ImageLoader.getInstance().displayImage(entity.getStarImage(), photo, options,
							new AnimateFirstDisplayListener());
					ImageLoader.getInstance().displayImage(entity.getBackgroundImage(), photo_bg, options,
							new AnimateFirstDisplayListener());
					infoselfss = entity.getStarIntroduce();
					likess = entity.getHobby();
					cityss = entity.getCity();
					birthss = entity.getBirthday();
					horoscopess = entity.getSign();
					imagss=entity.getStarImage();
					statusss = entity.getStatus();
					stageNames = entity.getStageName();
					bgimags = entity.getBackgroundImage();
					// 运动人员属性初始化
					// 性别
					sex_str = entity.getGender();
					// A gender of "null" or empty is shown and stored as male, so sex_str and the
					// copied sex_after agree and isSame sees no change. Any value other than M or
					// F leaves both icons as the layout drew them.
					if (sex_str.equals("null") || sex_str.equals("")) {
						sexM.setImageResource(R.drawable.xuanzhong);
						sexF.setImageResource(R.drawable.weixuanzhong);
						sex_str = "M";
					} else {
						if (sex_str.equals("M")) {
							sexM.setImageResource(R.drawable.xuanzhong);
							sexF.setImageResource(R.drawable.weixuanzhong);
						} else if (sex_str.equals("F")) {
							sexM.setImageResource(R.drawable.weixuanzhong);
							sexF.setImageResource(R.drawable.xuanzhong);
						}
					}
					// 身高
					height_str = entity.getHeight();
					// 体重
					weight_str = entity.getWeight();
					// 脚码
					footsize_str = entity.getFootsize();
					// 三围
					bwh_str = entity.getChest() + "-" + entity.getWeist() + "-" + entity.getHips();
					// 胸围
					chest_str = entity.getChest();
					// 臀围
					hips_str = entity.getHips();
					// 腰围
					weist_str = entity.getWeist();
					// 杯型
					cup_str = entity.getCup();
					Log.i("-----", cityss);
					// Each text field shows the loaded value, or only a hint when the value is the
					// text "null"; an empty string is shown as empty text.
					if (infoselfss.equals("null")) {
						infoself.setHint("请输入个人介绍");
					} else {
						infoself.setText(infoselfss);
					}
					// 爱好
					if (likess.equals("null")) {
						like.setHint("请输入个人爱好");
					} else {
						like.setText(likess);
					}
					// 城市
					if (cityss.equals("null")) {
						city.setHint("请选择对应的城市");
					} else {
						city.setText(cityss);
					}
					// 生日
					if (birthss.equals("null")) {
						birth.setHint("请选择生日");
					} else {
						birth.setText(birthss);
					}
					// 星座
					if (horoscopess.equals("null")) {
						horoscope.setHint("请选择星座");
					} else {
						horoscope.setText(horoscopess);
					}
					// 艺名
					if (stageNames.equals("null")) {
						infoself_statename.setHint("请输入艺名");
					} else {
						infoself_statename.setText(stageNames);
					}
					// 运动人员
					// 身高
					if (height_str.equals("null")) {
						heightTv.setHint("请输入身高");
					} else {
						heightTv.setText(height_str);
					}
					// 体重
					if (weight_str.equals("null")) {
						weightTv.setHint("请输入体重");
					} else {
						weightTv.setText(weight_str);
					}
					// 脚码
					if (footsize_str.equals("null")) {
						footSizeTv.setHint("请输入脚码");
					} else {
						footSizeTv.setText(footsize_str);
					}
					// 三围
					if (bwh_str.equals("null-null-null")) {
						// bwh_str joins chest, waist and hips, e.g. 88, 60 and 90 give "88-60-90";
						// only when all three are missing does it equal "null-null-null" and show
						// the hint.
						bwhTv.setHint("请输入三围");
					} else {
						bwhTv.setText(bwh_str);
					}
					// 杯型
					if (!cup_str.equals("null") && !cup_str.equals("")) {
						// A loaded cup that matches one of A to G selects that position; any other
						// non-empty value selects nothing and stays in cup_str as loaded. A
						// missing cup selects position 0 and sets the baseline to "A".
						for (int cupIndex = 0; cupIndex < 7; cupIndex++) {
							if (cup_str.equals(cupSipnner[cupIndex])) {
								cupSp.setSelection(cupIndex, true);
								cup_str = cupSipnner[cupIndex];
								break;
							}
						}
					} else {
						cupSp.setSelection(0, true);
						cup_str = "A";
					}
					// 审核状态
					examineState(entity);
					// 在没做任何改变的时候防止点击完成导致数值为null
					infoselfs = infoselfss;
					likes = likess;
					citys = cityss;
					births = birthss;
					horoscopes = horoscopess;
					imags=imagss;
					stageName = stageNames;
					bgimag = bgimags;
					// 运动人员属性初始化
					sex_after = sex_str;
					height_after = height_str;
					weight_after = weight_str;
					footsize_after = footsize_str;
					bwh_after = bwh_str;
					chest_after = chest_str;
					hips_after = hips_str;
					weist_after = weist_str;
					cup_after = cup_str;
			
				}
			}
		});
	}

	private void initView() {
		// baocun is the save button; its id tv_actionbar_editData is the first case in onClick.
		baocun.setVisibility(View.VISIBLE);
		baocun.setText("保存");
		baocun.setOnClickListener(this);
		toalbum.setOnClickListener(this);
		toalbum_like.setOnClickListener(this);
		toalbum_self.setOnClickListener(this);
		toalbum_birth.setOnClickListener(this);
		toalbum_city.setOnClickListener(this);
		toalbum_horoscope.setOnClickListener(this);
		toalbum_bg.setOnClickListener(this);
		editBWHLL.setOnClickListener(this);
		sexM.setOnClickListener(this);
		sexF.setOnClickListener(this);
		editFootSizeLL.setOnClickListener(this);
		editHeightLL.setOnClickListener(this);
		editWeightLL.setOnClickListener(this);
		cacle_edit.setVisibility(View.GONE);
		cacle_replay.setVisibility(View.GONE);
		send_replay.setVisibility(View.GONE);
		toalbum_self_statename.setOnClickListener(this);
		// The picture-source popup is built once here and opened and closed only through
		// popWindowShow; tapping its root view closes it again.
		view = getLayoutInflater().inflate(R.layout.item_popupwindows_pic, null);
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindowShow();
			}
		});
		// The spinner lists cupSipnner, so a selected position maps back to a cup letter by index.
		adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, cupSipnner);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cupSp.setAdapter(adapter);
		cupSp.setVisibility(View.VISIBLE);
		spinnerListener();
	}

	/**
	 * Apart from getData's initial copy, this listener is the only place cup_after changes.
	 */
	private void spinnerListener() {
		// 杯型
		cupSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				cup_after = parent.getItemAtPosition(position).toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Handles the popup's camera, photo and cancel items; it declares its own intent, so the
	 * shared intent field is untouched.
	 */
	public void imgeonClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		// 相机
		case R.id.item_popupwindows_camera:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The name is the first four characters of the formatted date, the year, followed by
			// vivistar_bg.png, so every pick in one year uses the same file name.
			PHOTO_FILE_NAME = sdf.format(new Date()).substring(0, 4) + "vivistar_bg.png";
			// Without external storage the camera is not started, but the popup is still closed
			// below.
			if (utils.hasSdcard()) {
				tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
				Uri uri = Uri.fromFile(tempFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
			} else {
				utils.mytoast(this, "未找到存储卡，无法存储照片！");
			}
			// The popup is showing when one of its items is tapped, so this toggle closes it.
			popWindowShow();
			break;
		// 相册
		case R.id.item_popupwindows_Photo:

			PHOTO_FILE_NAME = sdf.format(new Date()).substring(0, 4) + "vivistar_bg.png";
			// The gallery path sets tempFile without the storage check; the crop output is
			// requested into it through EXTRA_OUTPUT, and onActivityResult reads the same file
			// back.
			tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
			// Below KitKat a GET_CONTENT request filtered to images is used, from KitKat on a PICK
			// from the external media store.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");// 相片类型
			} else {
				intent.setAction(Intent.ACTION_PICK);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			// Asks the picker to crop and scale; the aspect ratio comes from onID below, and for
			// any other onID no ratio is sent.
			intent.putExtra("crop", "true");
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			// 封面
			if (onID == 2) {
				// Square frame for the cover.
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
			}
			// 背景
			else if (onID == 1) {
				// Portrait 9:16 frame for the background.
				intent.putExtra("aspectX", 9);
				intent.putExtra("aspectY", 16);
			}
			startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			popWindowShow();
			break;
		// 取消
		case R.id.item_popupwindows_cancel:
			popWindowShow();
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the popup: dismisses it when shown, otherwise shows it at the bottom of the window,
	 * so the same call both opens and closes it.
	 */
	private void popWindowShow() {
		if (window.isShowing()) {
			window.dismiss();
		} else {
			window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
			window.update();
		}

	}

	/**
	 * send the path of the file to the http request
	 * 
	 * @param imageUri
	 */
	private void sendImage(Uri imageUri) {

		// getFile returns null only for a null Uri, so the toast covers that case; a path to a
		// missing file still reaches the upload.
		File[] files = getFile(imageUri);
		if (files != null) {
			ImageUpload(files);

		} else {
			utils.mytoast(this, "图片没有找到");
		}

	}

	/**
	 * Resolves a Uri to a file path through the media store DATA column when the resolver returns
	 * a cursor, else from the Uri's own path. The result is a one-element array for the upload
	 * call, or null for a null Uri.
	 */
	private File[] getFile(Uri uri) {
		String path = null;
		File[] file = null;
		String[] pojo = { MediaStore.Images.Media.DATA };

		if (uri != null) {
			Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
			if (cursor != null) {
				int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// Only the first row is read, and the cursor is closed before the path is used.
				cursor.moveToFirst();
				path = cursor.getString(colunm_index);
				cursor.close();
			} else {
				path = uri.getPath();
			}
			file = new File[1];
			file[0] = new File(path);
			return file;
		} else {
			return file;
		}
	}

	private void ImageUpload(File[] imageName) {
		// The upload runs asynchronously; onID and tempFile are read when the reply arrives, not
		// when the upload starts.
		usevice.userImageUpoad(imageName, new UserSeviceImpl.UserSeviceImplBackValueListenser<List<String>>() {

			@Override
			public void setUserSeviceImplListenser(List<String> backValue, String stRerror, String Exceptionerror) {
				if (backValue != null) {
					list = backValue;

					// 封面
					if (onID == 2) {
						// The cover is kept as the full URL, prefix plus returned name, in imags,
						// while the background branch stores only the returned name in bgimag;
						// both are sent in that form on save.
						imags = HttpUrl.USER_GETIMAGE + list.get(0);
						ImageLoader.getInstance().displayImage(imags, photo, options,
								new AnimateFirstDisplayListener());
					} else if (onID == 1) {
						// 背景
						ImageLoader.getInstance().displayImage(HttpUrl.USER_GETIMAGE + list.get(0), photo_bg,
								options, new AnimateFirstDisplayListener());
						bgimag=list.get(0);
					}
					// Deleted only after a successful reply, so a failed upload leaves the file on
					// disk.
					if (tempFile.exists()) {// 上传成功后删除本地临时图片文件
						tempFile.delete();
					}
				} else if (stRerror != null) {
					utils.mytoast(StarManagementSelfEditActivity.this, stRerror);
				} else if (Exceptionerror != null && Exceptionerror.equals("response status error code:413")) {
					utils.mytoast(StarManagementSelfEditActivity.this, "图片过大，请选择小一些的照片");
				}

			}
		});
	}

	/**
	 * Rebuilds the camera photo's Uri from PHOTO_FILE_NAME: in external storage when present, else
	 * in the app's external cache directory. Returns null only if building it throws.
	 */
	private Uri cameraResult() {
		Uri resultUri = null;
		try {
			File imgFile;
			if (utils.hasSdcard()) {
				imgFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
			} else {
				imgFile = new File(getExternalCacheDir(), PHOTO_FILE_NAME);
			}

			resultUri = Uri.fromFile(imgFile);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("hhh", "nn" + e.getMessage().toString());
		}
		return resultUri;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 完成
		case R.id.tv_actionbar_editData:
			// Toast text for a successful submit.
			tag = "产品提交成功，等待审核中";
			// Nothing is sent before the star info has loaded. isSame runs next, so an unchanged
			// form shows its toast even on a fast second tap.
			// State "1" is the code examineState shows as pending review.
			if (entity != null && !(isSame()) && !utils.isFastDoubleClick(v.getId())) {
				// Sends the working copies, not the baselines; the argument order must match
				// getStarEditInfo, where tag sits between births and imags.
				getStarEditInfo(starInfo, starId, vid, "1", infoselfs, likes, citys, horoscopes, births, tag, imags,
						stageName, bgimag,sex_after,height_after,weight_after,footsize_after,chest_after,weist_after,hips_after,cup_after);
			}

			break;
		// 封面
		case R.id.toalbum:
			// onID is set before the popup opens, and the later pick, crop and upload all read it.
			onID = 2;
			popWindowShow();

			break;
		// 背景
		case R.id.toalbum_bg:
			onID = 1;
			popWindowShow();

			break;
		// 艺名
		case R.id.toalbum_self_statename:
			// IntriduceSelfActivity serves several fields, told apart by the tag extra (4 stage
			// name, 2 introduction, 6 height, 7 weight, 5 foot size); each returns its text as
			// introduceself, and the request code picks the field in onActivityResult.
			intent.setClass(this, IntriduceSelfActivity.class);
			intent.putExtra("self", infoself_statename.getText().toString());
			intent.putExtra("tag", "4");
			startActivityForResult(intent, 4);
			break;
		// 个人介绍
		case R.id.toalbum_self:
			intent.setClass(this, IntriduceSelfActivity.class);
			intent.putExtra("self", infoself.getText().toString());
			intent.putExtra("tag", "2");
			startActivityForResult(intent, 2);
			break;
		// 爱好
		case R.id.toalbum_like:
			intent.setClass(this, SelfLikesctivity.class);
			intent.putExtra("like", like.getText().toString());
			startActivityForResult(intent, 3);
			break;
		// 城市
		case R.id.toalbum_city:
			getCity();
			break;
		// 星座
		case R.id.toalbum_horoscope:
			getHoroscopes();
			break;
		// 生日
		case R.id.toalbum_birth:
			getBirth();
			break;
		// 修改性别，身高，体重，脚码，三围
		// 男
		case R.id.edit_sex_img_M:
			// Gender changes only sex_after and the icons; sex_str keeps the loaded value for
			// isSame.
			sexM.setImageResource(R.drawable.xuanzhong);
			sexF.setImageResource(R.drawable.weixuanzhong);
			sex_after = "M";
			break;
		// 女
		case R.id.edit_sex_img_F:
			sexM.setImageResource(R.drawable.weixuanzhong);
			sexF.setImageResource(R.drawable.xuanzhong);
			sex_after = "F";
			break;
		// 身高
		case R.id.edit_height_ll:
			intent.setClass(this, IntriduceSelfActivity.class);
			// Passes the edited height rather than the text view, so an unset value goes out as
			// the text "null".
			intent.putExtra("self", height_after);
			intent.putExtra("tag", "6");
			startActivityForResult(intent, 12);
			break;
		// 体重
		case R.id.edit_weight_ll:
			intent.setClass(this, IntriduceSelfActivity.class);
			intent.putExtra("self", weight_after);
			intent.putExtra("tag", "7");
			startActivityForResult(intent, 13);
			break;
		// 脚码
		case R.id.edit_footsize_ll:
			intent.setClass(this, IntriduceSelfActivity.class);
			intent.putExtra("self", footsize_after);
			intent.putExtra("tag", "5");
			startActivityForResult(intent, 14);
			break;
		// 三围
		case R.id.edit_bwh_ll:
			// The three measurements go out separately and come back as request 11, where
			// bwh_after is rebuilt from them.
			intent.setClass(this, StarBWHActivity.class);
			intent.putExtra("chest_after", chest_after);
			intent.putExtra("hips_after", hips_after);
			intent.putExtra("weist_after", weist_after);
			startActivityForResult(intent, 11);
			break;
		// 取消
		case R.id.cacle_edit:
			finish();
			break;
		// 取消申请
		case R.id.cacle_replay:
			// Sends state "5", which examineState shows as review cancelled, without the entity or
			// isSame checks.
			tag = "取消申请成功";
			getStarEditInfo(starInfo, starId, vid, "5", infoselfs, likes, citys, horoscopes, births, tag, imags,
					stageName, bgimag,sex_after,height_after,weight_after,footsize_after,chest_after,weist_after,hips_after,cup_after);
			break;
		default:
			break;
		}

	}

	/**
	 * True only when every working value equals its baseline, and then it also shows the no-change
	 * toast; chest, hips and weist are compared through bwh_after against bwh_str.
	 */
	private Boolean isSame() {
		Boolean b = false;
		if (infoselfs.equals(infoselfss) && likes.equals(likess) && citys.equals(cityss) && horoscopes.equals(horoscopess)
				&& births.equals(birthss) && imags.equals(imagss) && stageName.equals(stageNames)
				&& bgimag.equals(bgimags)
				// 运动人员属性
				&& sex_after.equals(sex_str) && height_after.equals(height_str) && weight_after.equals(weight_str)
				&& footsize_after.equals(footsize_str) && bwh_after.equals(bwh_str) && cup_after.equals(cup_str)) {
			b = true;
			utils.mytoast(this, "您没有做修改！");
		}
		return b;

	}

	/**
	 * Submits the working values with the given review state; tag is used only for the success
	 * toast and is not sent, and the service receives chest, weist and hips in that order.
	 */
	private void getStarEditInfo(String starInfo, String starId, String vid, String state, String infoselfs,
			String likes, String citys, String horoscopes, String births, final String tag, String imags,
			String stageName, String bgimag,
			String sex_after, String height_after, String weight_after, String footsize_after, String chest_after,
			String weist_after, String hips_after, String cup_after) {
		oservice.getStarEditInfomation(starInfo, starId, vid, state, infoselfs, likes, citys, horoscopes, births,
				imags, stageName, bgimag, sex_after, height_after, weight_after, footsize_after, chest_after,
				weist_after, hips_after, cup_after, new OrderServiceImpl.OrderServiceImplListListenser() {

					@Override
					public void setOrderServiceImplListListenser(Object object, String stRerror, String Exceptionerror) {
						// On success the form is redrawn from the returned entity, but stage name
						// and all baselines other than cup_str keep the values from getData, so a
						// second save is still compared with the first load.
						if (object != null) {
							StarEntity entity = (StarEntity) object;
							utils.mytoast(StarManagementSelfEditActivity.this, tag);
							title.setText(entity.getStarName());
							// 加载图片
							ImageLoader.getInstance().displayImage(entity.getStarImage(), photo, options,
									new AnimateFirstDisplayListener());
							ImageLoader.getInstance().displayImage(entity.getBackgroundImage(), photo_bg, options,
									new AnimateFirstDisplayListener());
							// 加载个人介绍
							if (entity.getStarIntroduce().equals("null")) {
								infoself.setHint("请输入个人介绍");
							} else {
								infoself.setText(entity.getStarIntroduce());
							}
							// 爱好
							if (entity.getHobby().equals("null")) {
								like.setHint("请输入个人爱好");
							} else {
								like.setText(entity.getHobby());
							}
							// 城市
							if (entity.getCity().equals("null")) {
								city.setHint("请选择城市");
							} else {
								city.setText(entity.getCity());
							}
							// 生日
							if (entity.getBirthday().equals("null")) {
								birth.setHint("请选择生日");
							} else {
								birth.setText(entity.getBirthday());
							}
							// 星座
							if (entity.getSign().equals("null")) {
								horoscope.setHint("请选择星座");
							} else {
								horoscope.setText(entity.getSign());
							}
							// 运动人员属性修改初始化
							// 身高
							if (entity.getHeight().equals("null")) {
								heightTv.setHint("请输入身高");
							} else {
								heightTv.setText(entity.getHeight());
							}
							// 体重
							if (entity.getWeight().equals("null")) {
								weightTv.setHint("请输入体重");
							} else {
								weightTv.setText(entity.getWeight());
							}
							// 脚码
							if (entity.getFootsize().equals("null")) {
								footSizeTv.setHint("请输入脚码");
							} else {
								footSizeTv.setText(entity.getFootsize());
							}
							// 三围
							bwhTv.setText(entity.getChest() + "-" + entity.getWeist() + "-" + entity.getHips());
							// 杯型
							if (!entity.getCup().equals("null") && !entity.getCup().equals("")) {
								for (int cupIndex = 0; cupIndex < 7; cupIndex++) {
									if (entity.getCup().equals(cupSipnner[cupIndex])) {
										cupSp.setSelection(cupIndex, true);
										cup_str = cupSipnner[cupIndex];
										break;
									}
								}
							} else {
								cupSp.setSelection(0, true);
								cup_str = "A";
							}
							// Unlike getData, the combined measurements above are shown even when
							// all three are "null".
							examineState(entity);
						} else if (stRerror != null) {
							// A server message is shown as sent; any exception gets the generic
							// network message instead.
							utils.mytoast(StarManagementSelfEditActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(StarManagementSelfEditActivity.this, "哎呀，网络不给力，请稍后再试");
						}

					}
				});
	}

	// 根据审核状态显示状态文字
	private void examineState(StarEntity entity) {
		// A status of "null" or empty leaves the label unchanged; any other status must be
		// numeric, since parseInt throws otherwise, and numbers outside 0 to 5 also leave the
		// label as it was.
		if (!entity.getStatus().equals("null") && !"".equals(entity.getStatus())) {
			switch (Integer.parseInt(entity.getStatus())) {
			case 0:
				status.setText("删除");
				break;
			case 1:
				status.setText("待审核");
				break;
			case 2:
				status.setText("审核中");
				break;
			case 3:
				status.setText("审核通过");
				break;
			case 4:
				status.setText("审核未通过");
				break;
			case 5:
				status.setText("取消审核");
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Child results check only for data, not resultCode.
			if (data != null) {
				imags = data.getStringExtra("image");
				ImageLoader.getInstance().displayImage(imags, photo, options, new AnimateFirstDisplayListener());
			}

			break;
		case 2:
			if (data != null) {
				infoselfs = data.getStringExtra("introduceself");
				infoself.setText(infoselfs);
			}
			break;
		case 3:
			if (data != null) {
				likes = data.getStringExtra("like");
				like.setText(likes);
			}
			break;
		case 4:
			if (data != null) {
				stageName = data.getStringExtra("introduceself");
				infoself_statename.setText(stageName);
			}
			break;
		// The camera photo is not uploaded directly; it goes to utils.crop with the same ratios as
		// the gallery path, 1:1 for the cover and 9:16 for the background.
		case PHOTO_REQUEST_CAREMA:
			if (resultCode == RESULT_OK) {
				// 封面
				if (onID == 2) {
					Uri uri = cameraResult();
					utils.crop(uri, this, 1, 1);
				}
				// 背景
				else if (onID == 1) {
					utils.crop(cameraResult(), this, 9, 16);
				}
			}

			break;
		case PHOTO_REQUEST_GALLERY:
			if (resultCode == RESULT_OK) {

				// The upload in finally runs even when BitmapUtils.save throws, so the file is
				// sent as it is.
				if (tempFile != null) {
					// 先压缩图片，然后在上传
					Bitmap bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
					try {
						BitmapUtils.save(bmp, tempFile);
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						Uri uri = Uri.fromFile(tempFile);
						sendImage(uri);
					}
				} else {
					utils.mytoast(getApplicationContext(), "图片选取失败，请稍后选取");
				}
			}
			break;
		// Same as the gallery path, except that it also requires a non-null data Intent.
		case 10:// 裁剪
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (tempFile != null) {
						// 先压缩图片，然后在上传
						Bitmap bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
						try {
							BitmapUtils.save(bmp, tempFile);
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							Uri uri = Uri.fromFile(tempFile);
							sendImage(uri);
						}
					} else {
						utils.mytoast(getApplicationContext(), "图片选取失败，请稍后选取");
					}
				}

			}
			break;
		case 11:
			if (data != null) {
				chest_after = data.getStringExtra("chest_after");
				hips_after = data.getStringExtra("hips_after");
				weist_after = data.getStringExtra("weist_after");
				// Rebuilt in chest-waist-hips order to match bwh_str, e.g. 88, 60 and 90 give
				// "88-60-90", so unchanged measurements still compare equal in isSame.
				bwh_after = chest_after + "-" + weist_after + "-" + hips_after;
				bwhTv.setText(bwh_after);
			}
			break;
		case 12:
			if (data != null) {
				// Height, weight and foot size all return as introduceself, so the request code
				// alone selects the field.
				height_after = data.getStringExtra("introduceself");
				heightTv.setText(height_after);
			}
			break;
		case 13:
			if (data != null) {
				weight_after = data.getStringExtra("introduceself");
				weightTv.setText(weight_after);
			}
			break;
		case 14:
			if (data != null) {
				footsize_after = data.getStringExtra("introduceself");
				footSizeTv.setText(footsize_after);
			}
			break;
		}
	}

	// 选择城市
	private void getCity() {
		// The dialog always starts at this fixed province and city, not at the current value; the
		// pick is stored as "province-city".
		province = "广东";
		selectCity = "深圳";

		ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(this);
		mChangeAddressDialog.setAddress(province, selectCity);
		mChangeAddressDialog.show();

		mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {

			@Override
			public void onClick(String province, String selectCity) {
				citys = province + "-" + selectCity;
				city.setText(citys);

			}
		});
	}

	// 选择生日
	private void getBirth() {
		// Read from the text, not from births; a birthday shown only as a hint reads as empty and
		// starts the dialog at 1980-1-1.
		strBirth = birth.getText().toString().trim();
		if (strBirth == null || strBirth.equals("") || strBirth.equals("null")) {
			year = 1980;
			month = 1;
			day = 1;
		} else {
			// Expects year-month-day, e.g. "1995-07-03" gives 1995, 7 and 3; a text without three
			// numeric parts throws.
			String[] s = strBirth.split("-");
			year = Integer.parseInt(s[0]);
			month = Integer.parseInt(s[1]);
			day = Integer.parseInt(s[2]);
		}

		ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(this);
		mChangeBirthDialog.setDate(year, month, day);
		mChangeBirthDialog.show();

		mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {

			@Override
			public void onClick(String year, String month, String day) {
				// 月 日 补0
				if (Integer.parseInt(month) < 10) {
					month = "0" + month;
				}
				if (Integer.parseInt(day) < 10) {
					day = "0" + day;
				}
				births = year + "-" + month + "-" + day;
				birth.setText(births);

			}
		});
	}

	// 选星座
	private void getHoroscopes() {
		// horoscopes is overwritten from the text before the dialog opens, even if nothing is
		// picked; when only the hint shows, it becomes "", which isSame counts as a change from
		// "null".
		horoscopes = horoscope.getText().toString().trim();
		HoroscopeDialog mChangeHoroscopeDialog = new HoroscopeDialog(this);
		if (horoscopes == null || horoscopes.equals("")) {
			// An empty sign starts the dialog at 白羊座.
			mChangeHoroscopeDialog.setXZ("白羊座");
		} else {
			mChangeHoroscopeDialog.setXZ(horoscopes);
		}
		mChangeHoroscopeDialog.show();

		mChangeHoroscopeDialog.setXingZuoListener(new HoroscopeDialog.OnXingZuoListener() {

			@Override
			public void onClick(String xz) {
				horoscopes = xz;
				horoscope.setText(horoscopes);
			}
		});
	}

	/**
	 * The lifecycle overrides only call through to the superclass.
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
