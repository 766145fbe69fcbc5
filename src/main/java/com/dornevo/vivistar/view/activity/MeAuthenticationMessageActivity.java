/*
 * Collects a user's verification details and identity or business-licence photos, then submits
 * them to the user service. The "roleType" extra chooses the field labels and which sections show;
 * the "AuthenticationType" extra is used as the title. Tapping one of the three image slots
 * records the slot in tags and opens a camera/gallery popup. The picked or shot image goes through
 * the external cache directory, is resized and uploaded, and the returned id is stored for the
 * slot that tags names. Commit validates the name, phone and city, fills the entity and sends it;
 * on success the activity finishes with RESULT_OK.
 */
package com.dornevo.vivistar.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserAuthenticationMessageEntity;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.BitmapUtils;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.easemob.chatuidemo.DemoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 用户认证消息提交页面
 */
public class MeAuthenticationMessageActivity extends BaseVActivity implements View.OnClickListener {

    @ViewInject(id = R.id.me_authentication_commit)
    Button ok;
    @ViewInject(id = R.id.me_authentication_face)
    FrameLayout face;
    @ViewInject(id = R.id.me_authentication_face_identity)
    ImageView face_identity;
    @ViewInject(id = R.id.me_authentication_frame)
    FrameLayout frame;
    @ViewInject(id = R.id.me_authentication_back_identity)
    ImageView back_identity;
    @ViewInject(id = R.id.me_authentication_frame_hold)
    FrameLayout frame_hold;
    @ViewInject(id = R.id.me_authentication_hold_identity)
    ImageView hold_identity;
    @ViewInject(id = R.id.me_authentication_name)
    EditText ename;
    @ViewInject(id = R.id.me_authentication_phonenum)
    EditText phonenum;
    @ViewInject(id = R.id.me_authentication_companyName)
    EditText companyName_ed;
    @ViewInject(id = R.id.me_authentication_companyDesc)
    EditText companyDesc_ed;
    @ViewInject(id = R.id.me_authentication_name_lin)
    LinearLayout name_lin;
    @ViewInject(id = R.id.me_authentication_phone_lin)
    LinearLayout phone_lin;
    @ViewInject(id = R.id.me_authentication_city_lin)
    LinearLayout city_lin;
    @ViewInject(id = R.id.me_authentication_imag_lin)
    LinearLayout imag_lin;
    @ViewInject(id = R.id.me_authentication_companyName_lin)
    LinearLayout companyName_lin;
    @ViewInject(id = R.id.me_authentication_companyDesc_lin)
    LinearLayout companyDesc_lin;
    /**
     * Slot the next uploaded image belongs to: 1 front, 2 back, 3 held. It is set in onClick
     * before the popup opens and read later in the asynchronous upload callback, so it must not
     * change while an upload is pending.
     */
    int tags;
    @ViewInject(id = R.id.me_authentication_remarks_lin)
    LinearLayout remarks_lin;
    @ViewInject(id = R.id.me_authentication_remarks_ed)
    EditText remarks_ed;
    @ViewInject(id = R.id.name)
    private TextView name;
    @ViewInject(id = R.id.phone)
    private TextView phone;
    @ViewInject(id = R.id.me_authentication_photo)
    private TextView photo;
    @ViewInject(id = R.id.me_authentication_ts)
    private TextView ts;

    @ViewInject(click = "onClick", id = R.id.me_authentication_cityname)
    private TextView mAddressCity;
    @ViewInject(id = R.id.tv_actionbar_title)
    private TextView mAuthMessageTitle;
    @ViewInject(id = R.id.me_authentycation_type)
    private TextView mAuthMessageType;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Request codes for startActivityForResult; onActivityResult also handles the literal codes 10
     * (crop result) and 11 (city picker).
     */
    private final int PHOTO_REQUEST_CAREMA = 3;
    private final int PHOTO_REQUEST_GALLERY = 5;
    /**
     * Fixed names in the external cache directory, so each new shot or pick overwrites the last
     * file of that kind.
     */
    public final String PHOTO_FILE_NAME = "vivistar_uerrz.png";
    public final String TUKU_FILE_NAME = "vivistar_uerrtk.png";
    String username;
    String phoneNum;
    File tempFile;
    File tktempFile;
    String city;
    String title;
    /**
     * These hold the ids returned by the upload service, not local paths; they stay null until
     * that slot's upload succeeds.
     */
    String idImage1 = null;//身份证正面
    String idImage2 = null;//身份证反面
    String idImage3 = null;//手持身份证

    String roleType = null;//要查询的用户类型
    String companyName = null;//公司名称
    String companyDesc = null;//公司介绍

    /**
     * Screen width in pixels, captured in onCreate and used to derive the resize dimensions in
     * onActivityResult.
     */
    String status = null;

    private UserAuthenticationMessageEntity entity;

    int width;
    ProgressDialog dialog;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parentView is both the content view and the anchor that showPopW places the popup
        // against.
        parentView = getLayoutInflater().inflate(R.layout.me_authentication, null);
        super.onCreate(savedInstanceState);
        setContentView(parentView);
        WindowManager wm = this.getWindowManager();
        // Display.getWidth is used for the pixel width; it feeds the width / 3 and width * 3 / 16
        // sizes passed to BitmapUtils.save1.
        width = wm.getDefaultDisplay().getWidth();
        //获取认证界面类型
        title = getIntent().getStringExtra("AuthenticationType");
        // initView parses this value with Integer.parseInt, so it must be a decimal string; 1 to 4
        // get specific layouts and any other number keeps the default layout.
        roleType = getIntent().getStringExtra("roleType");
        entity = new UserAuthenticationMessageEntity();
        // The phone field is prefilled from the logged-in user but stays editable; commit reads
        // whatever it holds.
        phonenum.setText(DemoApplication.userEntity.getPhoneNum());
        initView();

        // Shown when a camera or gallery result arrives and dismissed in the upload callback or
        // when cropping is cancelled, so the user cannot start a second upload meanwhile.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(getString(R.string.Isloading));
    }

    private void initView() {
        // Role 1 is a personal identity card with three photos. Role 2 is a business with a single
        // licence photo: the back and held slots are made INVISIBLE, not GONE, so the row keeps
        // its spacing. Roles 3 and 4 only hide the company and remarks sections and keep the
        // layout's own labels.
        switch (Integer.parseInt(roleType)) {
            case 1:
            	name.setText("姓名");
                phone.setText("电话");
                photo.setText("身份证件照");
                companyDesc_lin.setVisibility(View.GONE);
                companyName_lin.setVisibility(View.GONE);
                remarks_lin.setVisibility(View.GONE);
                break;
            case 2:
            	name.setText("代理人姓名");
                phone.setText("公司电话");
                photo.setText("营业执照");
                frame.setVisibility(android.view.View.INVISIBLE);
                frame_hold.setVisibility(android.view.View.INVISIBLE);
                remarks_lin.setVisibility(View.GONE);
                ts.setText("温馨提示：请上传一张企业营业执照");
                break;
            case 3:
                companyDesc_lin.setVisibility(View.GONE);
                companyName_lin.setVisibility(View.GONE);
                remarks_lin.setVisibility(View.GONE);
                break;
            case 4:
                companyDesc_lin.setVisibility(View.GONE);
                companyName_lin.setVisibility(View.GONE);
                remarks_lin.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The city field gets its click through the ViewInject click attribute, so only these four
        // views are registered here.
        face.setOnClickListener(this);
        frame.setOnClickListener(this);
        hold_identity.setOnClickListener(this);
        ok.setOnClickListener(this);
        mAuthMessageTitle.setText(title);
        mAuthMessageType.setText(title);
        //设置EditText不能输入表情
        ename.setFilters(new InputFilter[]{utils.biaoqing()});
        companyName_ed.setFilters(new InputFilter[]{utils.biaoqing()});
        companyDesc_ed.setFilters(new InputFilter[]{utils.biaoqing()});
        remarks_ed.setFilters(new InputFilter[]{utils.biaoqing()});
        Init();
    }

    @SuppressLint("InflateParams")
    public void Init() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The camera writes its full-size image to tempFile through EXTRA_OUTPUT, so the
                // result intent carries no bitmap; the PHOTO_REQUEST_CAREMA branch finds the photo
                // by file name instead.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                tempFile = new File(getExternalCacheDir(),
                        PHOTO_FILE_NAME);
                if (!utils.hasSdcard()) {
                    utils.mytoast(MeAuthenticationMessageActivity.this, "未找到存储卡，无法存储照片！");
                }
                Uri uri = Uri.fromFile(tempFile);
                //设置系统相机拍摄照片完成后图片文件的存放地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                // Below API 19 GET_CONTENT with an image type is used, otherwise PICK on the
                // external images collection; setDataAndType below then sets data and type on
                // whichever intent was built.
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                tktempFile = new File(getExternalCacheDir(),
                        TUKU_FILE_NAME);
                if (!utils.hasSdcard()) {
                    utils.mytoast(MeAuthenticationMessageActivity.this, "未找到存储卡，无法存储照片！");
                }
                Uri uri = Uri.fromFile(tktempFile);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The crop extras ask the picker to write a 9:16 crop into tktempFile; the
                // PHOTO_REQUEST_GALLERY branch reads that file, not the returned intent data.
                intent.putExtra("output", uri);// 传入目标文件
                intent.putExtra("crop", "true");
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
                // aspectX , aspectY :宽高的比例
                intent.putExtra("aspectX", 9);
                intent.putExtra("aspectY", 16);
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                overridePendingTransition(R.anim.activity_translate_in,
                        R.anim.activity_translate_out);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bmp;
        switch (requestCode) {
            // Resizes the cropped gallery file in place and uploads it. With a 1080-pixel-wide
            // screen the sizes passed are 1080 / 3 = 360 and 1080 * 3 / 16 = 202, after integer
            // division of 3240. The upload is in finally, so it is attempted even when decoding or
            // saving throws.
            case PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    dialog.show();
                    bmp = BitmapFactory.decodeFile(tktempFile.getAbsolutePath());
                    try {
                        BitmapUtils.save1(bmp, tktempFile, (width / 3), (width * 3 / 16));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Uri uri = Uri.fromFile(tktempFile);
                        sendImage(uri);
                    }
                }
                break;
            case PHOTO_REQUEST_CAREMA:
                if (resultCode == RESULT_OK) {
                    // The camera photo is handed to utils.crop with a 9:16 aspect; the dialog
                    // stays open until the crop result under code 10 dismisses it or the upload
                    // finishes.
                    dialog.show();
                    utils.crop(cameraResult(PHOTO_FILE_NAME), MeAuthenticationMessageActivity.this, 9, 16);
                }
                break;
            // Decodes tempFile, the file the camera wrote, and saves the resized copy back to the
            // same cache file name before uploading it. A cancelled crop only closes the dialog,
            // and nothing is uploaded.
            case 10://截图完成后在这里处理
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && tempFile != null) {
                        bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                        try {
                            BitmapUtils.save1(bmp, new File(getExternalCacheDir(),
                                    PHOTO_FILE_NAME), (width / 3), (width * 3 / 16));//可以在这里设置分辨率

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            sendImage(cameraResult(PHOTO_FILE_NAME));
                        }
                    }
                } else {
                    dialog.dismiss();
                }
                break;
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // City names come back from FirstPageCityActivity; setting city here is
                        // what lets the commit check pass.
                        String cityName = data.getStringExtra("cityName");
                        city = cityName;
                        Log.i("cityName_frag", cityName);
                        mAddressCity.setText(cityName);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the URI to a file and uploads it; a null from getFile means no URI was given, and
     * the user is told the image was not found.
     */
    private void sendImage(Uri uri) {
        File[] file = getFile(uri);
        if (file != null) {
            ImageUpload(file);
        } else {
            utils.mytoast(this, "图片没有找到");
        }
    }

    /**
     * Builds a file URI for a name in the external cache directory without checking that the file
     * exists; if an exception is thrown it is logged and null is returned.
     */
    private Uri cameraResult(String fileName) {
        Uri uri = null;
        File file;
        try {
            file = new File(getExternalCacheDir(),
                    fileName);
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("hhh", "nn" + e.getMessage().toString());
        }
        return uri;
    }

    private void ImageUpload(File[] file) {
        // The service returns a list of ids for the uploaded files; only the first is used,
        // because exactly one file is sent per call.
        usevice.userImageUpoad(file, new UserSeviceImpl.UserSeviceImplBackValueListenser<List<String>>() {

            @Override
            public void setUserSeviceImplListenser(List<String> backValue,
                                                   String stRerror, String Exceptionerror) {
                dialog.dismiss();
                if (backValue != null) {
                    List<String> list = backValue;
                    // tags picks both the id field and the ImageView; the id is appended to
                    // HttpUrl.USER_GETIMAGE to load the server copy as the preview.
                    if (tags == 1) {
                        idImage1 = list.get(0);
                        ImageLoader.getInstance().displayImage(HttpUrl.USER_GETIMAGE + idImage1, face_identity, options, new AnimateFirstDisplayListener());
                    } else if (tags == 2) {
                        idImage2 = list.get(0);
                        ImageLoader.getInstance().displayImage(HttpUrl.USER_GETIMAGE + idImage2, back_identity, options, new AnimateFirstDisplayListener());
                    } else if (tags == 3) {
                        idImage3 = list.get(0);
                        ImageLoader.getInstance().displayImage(HttpUrl.USER_GETIMAGE + idImage3, hold_identity, options, new AnimateFirstDisplayListener());
                    }
                    Log.i("上传图片object", backValue + "");
                    Log.i("上传图片list", list.get(0));
                    // After a successful upload both cache files are deleted and their references
                    // cleared, so a later crop result finds tempFile null and skips its upload
                    // until the camera button creates a new one.
                    if (tempFile != null && tempFile.exists()) {
                        boolean b = tempFile.delete();
                        Log.i("tempFile", b + "" + tempFile.exists());
                        tempFile = null;
                    }

                    if (tktempFile != null && tktempFile.exists()) {
                        boolean b = tktempFile.delete();
                        Log.i("tktempFile", b + "");
                        tktempFile = null;
                    }
                } else {
                    // A service error message takes priority over an exception message; if both
                    // are null nothing is shown.
                    if (stRerror != null) {
                        utils.mytoast(MeAuthenticationMessageActivity.this, stRerror);
                    } else {
                        if (Exceptionerror != null) {
                            // 413 is the HTTP status for a request body that is too large. It is
                            // the only exception text mapped to its own message; other exceptions
                            // show a general network message.
                            if (Exceptionerror.equals("response status error code:413")) {
                                utils.mytoast(MeAuthenticationMessageActivity.this, "图片过大，请选择小一些的照片");
                            } else {
                                utils.mytoast(MeAuthenticationMessageActivity.this, "哎呀，网络不给力，请稍后再试");
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * For a content URI the DATA column gives the file path. When the resolver returns no cursor,
     * as for the file URIs built in this class, the URI path is used directly. Returns a
     * one-element array, or null only when the URI is null.
     */
    private File[] getFile(Uri uri) {
        File[] file = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        String picPath = null;
        if (uri != null) {
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // The first row is read without checking the row count, so an empty result set
                // leaves no usable path.
                cursor.moveToFirst();
                picPath = cursor.getString(colunm_index);
                cursor.close();
            } else {
                picPath = uri.getPath();
            }
            file = new File[]{new File(picPath)};
        }
        return file;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_authentication_cityname://选择当前城市
                Intent intent = new Intent(MeAuthenticationMessageActivity.this,
                        FirstPageCityActivity.class);
                // Code 11 routes the chosen city back to the case 11 branch of onActivityResult.
                startActivityForResult(intent, 11);
                break;
            case R.id.me_authentication_face://打开身份证正面照传
                tags = 1;
                showPopW();
                break;
            case R.id.me_authentication_frame://身份背面
                tags = 2;
                showPopW();
                break;
            case R.id.me_authentication_hold_identity://手持身份
                tags = 3;
                showPopW();
                break;
            // Checks run in order (name, phone, city) and the first failure toasts and breaks out
            // of the switch without sending. The image ids and company fields are copied whatever
            // their state, null included.
            case R.id.me_authentication_commit://提交认证信息
                username = ename.getText().toString().trim();
                phoneNum = phonenum.getText().toString().trim();
                companyName = companyName_ed.getText().toString().trim();
                companyDesc = companyDesc_ed.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    utils.mytoast(this, "真实姓名不能为空！");
                    ename.requestFocus();
                    break;
                }
                // utils.isMobileNo decides validity, so a fixed-line company number passes only if
                // that check accepts it.
                if (!utils.isMobileNo(phoneNum)) {
                    utils.mytoast(this, "您输入的电话号码不能无效");
                    phonenum.requestFocus();
                    break;
                }
                if (city == null) {
                    utils.mytoast(this, "您需要选择城市！");
                    break;
                }
                // The same entity instance is reused on every commit, so each press overwrites all
                // of its fields before sending.
                entity.setUserId(DemoApplication.userEntity.getUserId());
                entity.setRealName(username);
                entity.setCity(city);
                entity.setPhoneNum(phoneNum);
                entity.setIdImage1(idImage1);
                entity.setIdImage2(idImage2);
                entity.setSelfImage(idImage3);
                entity.setRoleType(roleType);
                entity.setCompanyName(companyName);
                entity.setCompanyDesc(companyDesc);
                Log.i("认证", entity + "");
                usevice.UserGetAuthenticationMessage(entity, new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {

                    @Override
                    public void setUserSeviceImplListenser(Boolean backflag,
                                                           String stRerror, String Exceptionerror) {
                        String message = null;
                        // backflag is unboxed here. On success the result is set and the activity
                        // finishes, but the toast below still runs for every outcome; when both
                        // error strings are null the message stays null.
                        if (backflag) {
                            message = "提交成功";
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            if (stRerror != null) {
                                message = stRerror;
                            } else {
                                if (Exceptionerror != null) {
                                    message = "哎呀，网络不给力，请稍后再试";
                                }
                            }
                        }
                        utils.mytoast(MeAuthenticationMessageActivity.this, message);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Slides in the popup content and shows the popup at the bottom of parentView; Init must have
     * run first, which initView guarantees from onCreate.
     */
    private void showPopW() {
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * These lifecycle overrides only call the base class and add no behaviour of their own.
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
