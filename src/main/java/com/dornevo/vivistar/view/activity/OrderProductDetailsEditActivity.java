/*
 * Shows one product offered by a star and lets the user build or change it: name, description,
 * prices, service type, schedule and picture. An existing product arrives as a serialized
 * LimitProductEntity or LimitProductListEntity extra, or is fetched by id when the screen is
 * opened from a push notification, and setView copies it into the labels and working fields. Each
 * row starts a sub-screen for a result on the reused launch intent. onActivityResult writes each
 * returned value both to its label and to the shared entity, which the save action validates and
 * submits through oservice. The picture flow runs from the popup to the camera or gallery, then
 * through a rescale to an upload through usevice, and the returned image name is stored on entity;
 * for an existing product it is also sent at once.
 */
package com.dornevo.vivistar.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.GetProductEntity;
import com.dornevo.vivistar.model.entity.LimitProductEntity;
import com.dornevo.vivistar.model.entity.LimitProductListEntity;
import com.dornevo.vivistar.model.entity.OrderStarProductEntity;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.BitmapUtils;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.easemob.chatuidemo.DemoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情编辑
 * 
 */
public class OrderProductDetailsEditActivity extends BaseVActivity implements View.OnClickListener {

    /**
     * Collects only the values returned by the sub-screens and the uploaded image name; the save
     * action validates and submits this object, so values loaded from the extras into the labels
     * are not part of it unless re-edited.
     */
    OrderStarProductEntity entity = new OrderStarProductEntity();

    @ViewInject(id = R.id.product_details_edit_picture)
    private LinearLayout mPicture;
    @ViewInject(id = R.id.product_details_edit_name)
    private LinearLayout mProductName;
    @ViewInject(id = R.id.product_details_edit_desc)
    private LinearLayout mProducDesc;
    @ViewInject(id = R.id.product_details_edit_price)
    private LinearLayout mProductPrice;
    @ViewInject(id = R.id.product_details_edit_business_type)
    private LinearLayout mBusinessType;
    @ViewInject(id = R.id.product_details_edit_onshelves_time)
    private LinearLayout mOnShelvesTime;
    @ViewInject(id = R.id.tv_actionbar_editData)
    private TextView mProductDetailsEdit;// 商品详情编辑按钮
    @ViewInject(id = R.id.tv_actionbar_title)
    private TextView mProductDetailsEditTitle;
    @ViewInject(id = R.id.shadeltv)
    private TextView timeLinetv;
    @ViewInject(id = R.id.proNametv)
    private TextView proNametv;
    @ViewInject(id = R.id.proDectv)
    private TextView proDectv;
    @ViewInject(id = R.id.pricetv)
    private TextView pricetv;
    @ViewInject(id = R.id.typetv)
    private TextView typetv;
    @ViewInject(id = R.id.touxiang)
    private ImageView touxiang;
    private View view;
    /**
     * Screen width in pixels, used as the target width when a picked or captured image is rescaled
     * before upload.
     */
    int width;
    private PopupWindow window;
    /**
     * The launching intent, kept and reused: onClick changes its target class and adds extras
     * before each startActivityForResult, so every extra already on it (starId, the product
     * entity, an earlier proid) travels to each sub-screen too.
     */
    Intent intent;
    /**
     * Working copies of the product's fields; beginTime and endTime hold the two-character halves
     * of the four-character work time, e.g. "0918" gives "09" and "18".
     */
    String starId, productName, proImageDesc, productDesc, beginDate, endDate, workType, serverType,
            tagType, beginTime, endTime, workTime, proid, price1, price2, promotionPrice, status;
    List<String> list;
    /**
     * Only one of these is set in onCreate; setView picks its branch by which is non-null, and
     * getProduct can later replace productEntity.
     */
    LimitProductEntity productEntity;
    LimitProductListEntity productListEntity;
    /**
     * Service duration in hours as text; shown in the schedule line and passed to and from the
     * schedule screen.
     */
    private String timelength = null;
    /**
     * Target file for the camera output or the gallery crop; it is also the file that gets
     * rescaled before upload and deleted after a successful upload.
     */
    File tempFile;
    /**
     * Request codes for the camera and the gallery; the other sub-screens use the literal codes 2,
     * 3, 5, 6 and 8 in onClick, and onActivityResult dispatches on all of them.
     */
    private final int PHOTO_REQUEST_CAREMA = 7;// 拍照
    private final int PHOTO_REQUEST_GALLERY = 9;// 从相册中选择
    /**
     * Built as the four-digit year from sdf plus a fixed suffix, so every capture or pick in the
     * same year reuses one file name; cameraResult rebuilds the same path from it.
     */
    public String PHOTO_FILE_NAME;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        parentView = getLayoutInflater().inflate(R.layout.order_product_details_edit, null);
        super.onCreate(savedInstanceState);
        setContentView(parentView);
        WindowManager wm = this.getWindowManager();
        // For example, a width of 1080 later gives a rescale target of 1080 by 202 (1080 * 3 / 16
        // in integer division).
        width = wm.getDefaultDisplay().getWidth();
        intent = this.getIntent();
        starId = intent.getStringExtra("starId");
        // LimitProductEntity1 is checked first; when neither extra is present both entities stay
        // null, setView fills nothing, and the screen works as a blank new-product form.
        if (intent.hasExtra("LimitProductEntity1")) {
            productEntity = (LimitProductEntity) intent.getSerializableExtra("LimitProductEntity1");
        } else if (intent.hasExtra("LimitProductEntity2")) {
            productListEntity = (LimitProductListEntity) intent.getSerializableExtra("LimitProductEntity2");
        }
        // initView reads the @ViewInject fields, so it runs only after setContentView has
        // installed the layout.
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        mProductDetailsEditTitle.setText(R.string.order_product_details);
        // The save action starts visible; setView hides it again whenever an existing product was
        // passed in, so this button is only offered on the new-product form.
        mProductDetailsEdit.setVisibility(View.VISIBLE);
        mProductDetailsEdit.setText(R.string.me_myinformation_username_save);
        // The popup holds the camera, gallery and cancel buttons handled in imgeonClick; tapping
        // the popup's own background toggles it closed through popWindowShow.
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
        setView();
        linearLayoutListener();
    }

    private void setView() {
        // Both branches do the same work on the two entity types: copy prices and schedule into
        // fields, show them, and load the picture.
        if (productEntity != null) {
            // proid is taken from the intent only when unset, so an id already set from a push
            // notification in onResume is kept when getProduct reruns this method.
            if (proid == null) {
                proid = intent.getStringExtra("proid");
            }
            mProductDetailsEdit.setVisibility(View.INVISIBLE);
            // Prices are parsed as doubles and printed with no decimals, e.g. "120.00" shows as
            // 120; a value that does not parse throws here.
            pricetv.setText("标准价格:" +
                    String.format("%.0f", Double.parseDouble(productEntity.getPrice1())) +
                    "元;促销价:" +
                    String.format("%.0f", Double.parseDouble(productEntity.getPromotionPrice())) + "元");
            price1 = productEntity.getPrice1();
            price2 = productEntity.getPrice2();
            promotionPrice = productEntity.getPromotionPrice();
            proNametv.setText(productEntity.getProductName());
            proDectv.setText(productEntity.getProductDesc());
            typetv.setText(productEntity.getServerType());
            timelength = productEntity.getTimelength();
            beginDate = productEntity.getBeginDate();
            endDate = productEntity.getEndDate();
            // getWorkTime must have at least four characters: the first two are the start and the
            // next two the end, matching how onActivityResult stores workTime for request code 6.
            beginTime = productEntity.getWorkTime().substring(0, 2);
            endTime = productEntity.getWorkTime().substring(2, 4);
            timeLinetv.setText("服务时长:" + timelength + "小时   " + beginDate + "~" + endDate + "  " + beginTime
                    + "~" + endTime);
            ImageLoader.getInstance().displayImage(productEntity.getProImage(), touxiang, options,
                    new AnimateFirstDisplayListener());
        } else if (productListEntity != null) {
            // Unlike the first branch, proid is re-read from the intent here every time.
            proid = intent.getStringExtra("proid");
            mProductDetailsEdit.setVisibility(View.INVISIBLE);
            pricetv.setText("标准价格:" +
                    String.format("%.0f", Double.parseDouble(productListEntity.getPrice1())) +
                    "元;促销价:" +
                    String.format("%.0f", Double.parseDouble(productListEntity.getPromotionPrice())) + "元");
            price1 = productListEntity.getPrice1();
            price2 = productListEntity.getPrice2();
            promotionPrice = productListEntity.getPromotionPrice();
            proNametv.setText(productListEntity.getProductName());
            proDectv.setText(productListEntity.getProductDesc());
            timelength = productListEntity.getTimelength();
            typetv.setText(productListEntity.getServerType());
            beginDate = productListEntity.getBeginDate();
            endDate = productListEntity.getEndDate();
            beginTime = productListEntity.getWorkTime().substring(0, 2);
            endTime = productListEntity.getWorkTime().substring(2, 4);
            timeLinetv.setText("服务时长:" + timelength + "小时   " + beginDate + "~" + endDate + "  " + beginTime
                    + "~" + endTime);
            ImageLoader.getInstance().displayImage(productListEntity.getProImage(), touxiang, options,
                    new AnimateFirstDisplayListener());
        }
    }

    /**
     * Every row and the save action route to this activity's onClick, which dispatches by view id.
     */
    private void linearLayoutListener() {
        mPicture.setOnClickListener(this);
        mProductName.setOnClickListener(this);
        mProducDesc.setOnClickListener(this);
        mProductPrice.setOnClickListener(this);
        mBusinessType.setOnClickListener(this);
        mOnShelvesTime.setOnClickListener(this);
        mProductDetailsEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_actionbar_editData:
            Log.i("Const.userEntity.getStarId()", "" + DemoApplication.userEntity);
            // starId and work type "0" are stamped on at each save; every other field must already
            // have been filled by returned sub-screen results.
            entity.setStarId(starId);
            entity.setWorkType("0");
            // Checks run in a fixed order and only the first missing field is reported: schedule,
            // price, description, name, picture, service type, duration.
            if (TextUtils.isEmpty(entity.getBeginDate())) {
                utils.mytoast(this, "档期未添加！");
            } else if (TextUtils.isEmpty(entity.getPrice1())) {
                utils.mytoast(this, "价格未添加！");
            } else if (TextUtils.isEmpty(entity.getProductDesc())) {
                utils.mytoast(this, "产品说明未添加！");
            } else if (TextUtils.isEmpty(entity.getProductName())) {
                utils.mytoast(this, "产品名称未添加！");
            } else if (TextUtils.isEmpty(entity.getProImage())) {
                utils.mytoast(this, "产品头像未添加！");
            } else if (TextUtils.isEmpty(entity.getServertype())) {
                utils.mytoast(this, "服务类型未添加！");
            } else if (TextUtils.isEmpty(entity.getTimelength())) {
                utils.mytoast(this, "服务时长未添加！");
            } else {
                // The request is sent only when utils.isFastDoubleClick returns false for this
                // view id.
                if (!utils.isFastDoubleClick(v.getId())) {
                    addProudct(entity);
                }
            }
            break;
        case R.id.product_details_edit_picture:// 图文
            popWindowShow();
            break;
        case R.id.product_details_edit_name:// 产品名称
            // Name and description share OrderProductDescriptionActivity; tag "1" or "2" selects
            // the mode, the current label text is passed as the starting value, and request codes
            // 2 and 8 tell the results apart.
            intent.setClass(this, OrderProductDescriptionActivity.class);
            intent.putExtra("tag", "1");
            intent.putExtra("proid", proid);
            intent.putExtra("str", proNametv.getText().toString().trim());
            this.startActivityForResult(intent, 2);
            break;
        case R.id.product_details_edit_desc:// 产品说明
            intent.setClass(this, OrderProductDescriptionActivity.class);
            intent.putExtra("tag", "2");
            intent.putExtra("proid", proid);
            intent.putExtra("str", proDectv.getText().toString().trim());
            this.startActivityForResult(intent, 8);
            break;
        case R.id.product_details_edit_price:// 标准服务和价格编辑
            // Sends the current price1 and promotionPrice as starting values; the result arrives
            // under request code 3.
            intent.setClass(OrderProductDetailsEditActivity.this, OrderProductPriceActivity.class);
            intent.putExtra("proid", proid);
            intent.putExtra("price1", price1);
            intent.putExtra("promotionPrice", promotionPrice);
            this.startActivityForResult(intent, 3);
            break;
        case R.id.product_details_edit_business_type:// 服务类型
            intent.setClass(OrderProductDetailsEditActivity.this, OrderTagActivity.class);
            intent.putExtra("starId", starId);
            intent.putExtra("proid", proid);
            OrderProductDetailsEditActivity.this.startActivityForResult(intent, 5);
            break;
        case R.id.product_details_edit_onshelves_time:// 上架档期设置
            // Passes the current schedule so the schedule screen can start from it; its result
            // under request code 6 replaces all five values.
            intent.setClass(OrderProductDetailsEditActivity.this, OrderProductOnShelvesActivity.class);
            intent.putExtra("proid", proid);
            intent.putExtra("timelength", timelength);
            intent.putExtra("begin", beginDate);
            intent.putExtra("end", endDate);
            intent.putExtra("beginTime", beginTime);
            intent.putExtra("endTime", endTime);
            this.startActivityForResult(intent, 6);
            break;
        }
    }

    private void addProudct(OrderStarProductEntity entity) {
        // Used both for the full save from onClick and for the image-only update in ImageUpload.
        oservice.AddEditStarProduct(entity, new OrderServiceImpl.OrderServiceImplBooleanListenser() {
            @Override
            public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror, String Exceptionerror) {
                if (b) {
                    Log.i("上传产品", "" + b);
                    // The screen closes after success only when proid is null, that is for a newly
                    // created product; when editing an existing one the activity stays open and no
                    // message is shown.
                    if (proid == null) {
                        utils.mytoast(OrderProductDetailsEditActivity.this, "产品保存成功，您可以申请上架");
                        OrderProductDetailsEditActivity.this.finish();
                    }
                } else {
                    // The server's message is preferred; the generic network message appears only
                    // when there is no server message but an exception text, and nothing is shown
                    // if both are null.
                    if (stRerror != null) {
                        utils.mytoast(OrderProductDetailsEditActivity.this, stRerror);
                    } else if (Exceptionerror != null) {
                        utils.mytoast(OrderProductDetailsEditActivity.this, "哎呀，网络不给力，请稍后再试");
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Most cases update the visible label and the matching field of entity, and ignore results
        // without data or with a result code other than RESULT_OK; the camera and gallery cases
        // check only the result code.
        switch (requestCode) {
        // Stores the returned image description on entity only; no label shows it.
        case 1:
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    proImageDesc = data.getStringExtra("proDec");
                    entity.setProImageDesc(proImageDesc);
                }
            }
            break;
        case 2:
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    productName = data.getStringExtra("proDec");
                    proNametv.setText(productName);
                    entity.setProductName(productName);
                }
            }
            break;
        case 3:
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    // Both returned prices must parse as numbers, because the label is rebuilt
                    // with the same no-decimal format as setView.
                    price1 = data.getStringExtra("price1");
                    promotionPrice = data.getStringExtra("promotionPrice");
                    pricetv.setText("标准价格:" +
                            String.format("%.0f", Double.parseDouble(price1)) +
                            "元;促销价:" +
                            String.format("%.0f", Double.parseDouble(promotionPrice)) + "元");
                    entity.setPrice1(price1);
                    entity.setPromotionPrice(promotionPrice);

                }
            }
            break;
        case 5:
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> typeList = data.getStringArrayListExtra("arrlistt");
                    // Entries are joined with a leading comma that substring(1) strips, e.g.
                    // ["a","b"] builds ",a,b" and stores "a,b" on entity.
                    serverType = "";
                    for (int i = 0; i < typeList.size(); i++) {
                        serverType += "," + typeList.get(i);
                    }
                    String str = serverType.substring(1, serverType.length());
                    typetv.setText(str);
                    entity.setServertype(str);
                }
            }
            break;
        case 6:
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    beginTime = data.getStringExtra("beginTime");
                    endTime = data.getStringExtra("endTime");
                    beginDate = data.getStringExtra("begin");
                    endDate = data.getStringExtra("end");
                    timelength = data.getStringExtra("timelength");
                    // The display form joins the times with "~", e.g. "09" and "18" give "09~18";
                    // entity gets the same pieces with the separator dropped, "0918", the
                    // four-character form that setView splits again.
                    workTime = beginTime + "~" + endTime;
                    timeLinetv.setText(beginDate + "~" + endDate
                            + "  " + workTime + " " +
                            "服务时长:" + timelength);
                    entity.setTimelength(timelength);
                    entity.setBeginDate(beginDate);
                    entity.setEndDate(endDate);
                    entity.setWorkTime(workTime.split("~")[0] + "" + workTime.split("~")[1]);
                }
            }
            break;
        case PHOTO_REQUEST_CAREMA:// 相机
            // The captured photo sits at the path cameraResult rebuilds from PHOTO_FILE_NAME; it
            // is handed to utils.crop with a 16:9 ratio rather than uploaded directly.
            if (resultCode == RESULT_OK) {
                utils.crop(cameraResult(), this,16, 9);
            }
            break;
        case 8:
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    productDesc = data.getStringExtra("proDec");
                    proDectv.setText(productDesc);
                    entity.setProductDesc(productDesc);
                }
            }
            break;
        case PHOTO_REQUEST_GALLERY:// 相册
            if (resultCode == RESULT_OK) {
                if (tempFile != null) {
                    // The cropped gallery image was written to tempFile; it is decoded and saved
                    // back scaled to the screen width by width * 3 / 16 before upload.
                    Bitmap bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                    try {
                        BitmapUtils.save1(bmp, tempFile, width, width * 3 / 16);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block uploads tempFile even when the rescale throws, so the
                        // unscaled file is sent in that case.
                        Uri uri = Uri.fromFile(tempFile);
                        sendImage(uri);
                    }
                } else {
                    Log.i("tempFile", "文件为空");
                }
            }
            break;
        case 10:
            if (resultCode == RESULT_OK) {
                // Request code 10 needs both data and tempFile; the rescaled file is then sent
                // through the Uri that cameraResult rebuilds from PHOTO_FILE_NAME.
                if (data != null && tempFile != null) {
                    Bitmap bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                    try {
                        BitmapUtils.save1(bmp, tempFile, width, width * 3 / 16);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        sendImage(cameraResult());
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // XGPushManager.onActivityStarted returns a result only when the screen was opened from a
        // push notification; its custom content is JSON whose "id" becomes proid.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {// 判断是否来自信鸽的打开方式
            Log.i("xxxxxxxxxxxxxxxxxx", click.getActionType() + "/" + click.getActivityName() + "/"
                    + click.getCustomContent() + "/" + click.getContent() + "/" + click.getMsgId() + "/"
                    + click.getNotificationActionType());
            // If the JSON does not parse, the exception is printed and getProduct still runs with
            // the previous proid.
            try {
                proid = new JSONObject(click.getCustomContent()).getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Status "1" is passed to the product request; the loaded product replaces
            // productEntity and setView refreshes every label.
            getProduct(proid, "1");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 图片点击事件
     * 
     * @param v
     */
    public void imgeonClick(View v) {
        // The popup buttons are told apart by id; camera and gallery both call popWindowShow after
        // starting their request, which closes the open popup.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.item_popupwindows_camera:
            // 拍照
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            PHOTO_FILE_NAME = sdf.format(new Date()).substring(0, 4) + "vivistar_tox.png";
            // Without a storage card the camera is not started and tempFile keeps its previous
            // value; a message is shown instead.
            if (utils.hasSdcard()) {
                // 指定调用相机拍照后照片的存储路径
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                Uri uri = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
            } else {
                utils.mytoast(this, "未找到存储卡，无法存储照片！");
            }
            popWindowShow();
            break;
        case R.id.item_popupwindows_Photo:
            // 从相册中选择
            PHOTO_FILE_NAME = sdf.format(new Date()).substring(0, 4) + "vivistar_tox.png";
            if (utils.hasSdcard()) {
                // 指定待裁剪后存储的位置
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
            } else {
                // Unlike the camera path, the gallery falls back to the app's external cache
                // directory when no card is present.
                tempFile = new File(getExternalCacheDir(), PHOTO_FILE_NAME);
            }
            // Below API 19 a GET_CONTENT chooser is used; from 19 up, a PICK on external images is
            // used. The output file and the 16:9 crop extras are attached either way.
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent.setAction(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            }
            // The crop output is written straight to tempFile, which is why the gallery result
            // reads tempFile instead of the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("aspectX", 16);
            intent.putExtra("aspectY", 9);
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            popWindowShow();
            break;
        case R.id.item_popupwindows_cancel:
            popWindowShow();
            break;
        }
    }

    /**
     * 照片部分
     */
    private void popWindowShow() {
        // Toggles the popup: one call shows it at the bottom of the window and the next dismisses
        // it, so each handler that finishes a choice calls it again to close it.
        if (window.isShowing()) {
            window.dismiss();
        } else {
            window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            window.update();
        }
    }

    private void sendImage(Uri uri) {
        // getFile returns null only for a null Uri, which stops the upload and shows an
        // image-not-found message.
        File file[] = getFile(uri);
        if (file != null) {
            ImageUpload(file);
        } else {
            utils.mytoast(this, "图片没有找到");
        }
    }

    private File[] getFile(Uri uri) {
        File file[] = null;
        if (uri != null) {
            String picPath;
            String[] pojo = { MediaStore.Images.Media.DATA };
            // Content Uris are resolved to a filesystem path through the DATA column of the first
            // row; when the resolver returns no cursor, the Uri's own path is used, as for the
            // file Uris built from tempFile.
            Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
            if (cursor != null) {
                int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                picPath = cursor.getString(colunm_index);
                cursor.close();
            } else {
                picPath = uri.getPath();
            }
            // A non-null Uri always yields a one-element array, the shape the upload service
            // takes.
            file = new File[1];
            file[0] = new File(picPath);
        }

        return file;
    }

    private void ImageUpload(File[] file) {
        // On success the first returned name is both displayed, prefixed with
        // HttpUrl.USER_GETIMAGE, and stored on entity for the later save.
        usevice.userImageUpoad(file,
                new UserSeviceImpl.UserSeviceImplBackValueListenser<List<String>>() {
                    @Override
                    public void setUserSeviceImplListenser(List<String> backValue, String stRerror,
                                                           String Exceptionerror) {
                        if (backValue != null) {
                            list = backValue;
                            ImageLoader.getInstance()
                                    .displayImage(
                                            HttpUrl.USER_GETIMAGE + list.get(0),
                                            touxiang, options,
                                            new AnimateFirstDisplayListener());
                            entity.setProImage(list.get(0));
                            // For an existing product the image is saved at once through a
                            // separate entity holding only the product id and image name,
                            // independent of the save action.
                            if (proid != null) {
                                OrderStarProductEntity image = new OrderStarProductEntity();
                                image.setProId(proid);
                                image.setProImage(list.get(0));
                                addProudct(image);
                            }

                            // The local temp file is removed only after a successful upload; on
                            // failure it is kept.
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        } else {
                            if (stRerror != null) {
                                utils.mytoast(OrderProductDetailsEditActivity.this, stRerror);
                            } else if (Exceptionerror != null
                                    && Exceptionerror.equals("response status error code:413")) {
                                utils.mytoast(OrderProductDetailsEditActivity.this,
                                        "图片过大，请选择小一些的照片");
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the capture path from PHOTO_FILE_NAME: the card's root when utils.hasSdcard is
     * true, otherwise the external cache directory; the result is null only if building it throws.
     */
    private Uri cameraResult() {
        Uri uri = null;
        try {
            File file;
            if (utils.hasSdcard()) {
                file = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
            } else {
                file = new File(getExternalCacheDir(), PHOTO_FILE_NAME);
            }
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("hhh", "nn" + e.getMessage().toString());
        }

        return uri;
    }

    private void getProduct(String proid, String status) {
        // Needs DemoApplication.userEntity to be set, as its user id is sent with the request.
        psevice.getProduct(proid, DemoApplication.userEntity.getUserId(), status,
                new ProductServiceImpl.ProductServiceImplListListenser() {

                    @Override
                    public void setProductServiceImplListListenser(java.lang.Object object, String stRerror,
                            String Exceptionerror) {
                        if (object != null) {
                            // Only the success part of the response is kept, as productEntity, so
                            // setView takes its first branch.
                            productEntity = ((GetProductEntity) object).getSuccess();
                            setView();
                        } else {
                            Log.i("object", "object为null");
                        }
                    }
                });
    }

}
