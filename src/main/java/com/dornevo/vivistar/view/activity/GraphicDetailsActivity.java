/*
 * Edits a product's image list. It loads existing image URLs for proid through
 * psevice.getProPhotoList into list and shows them with ListAdapter. A bottom popup adds a camera
 * photo or an album pick: the images are appended to list for display and their files to flist.
 * Save uploads flist through usevice.userImageUpoad, joins the returned URLs with commas and
 * attaches them through oservice.uploadProPhoto, clearing flist only when that succeeds. Images
 * loaded from the server live only in list, so Save sends only the files added on this screen.
 */
package com.dornevo.vivistar.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.ImageItemEntity;
import com.dornevo.vivistar.util.AsyncImageLoader;
import com.dornevo.vivistar.util.Bimp;
import com.dornevo.vivistar.util.BitmapUtils;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商品图文数据列表
 */

public class GraphicDetailsActivity extends BaseVActivity {
	public static int num = 9;
	@ViewInject(id = R.id.listView_graphic)
	private ListView listView;
	/**
	 * The screen width in pixels sizes saved camera images at 16:9 portrait, e.g. 1080 gives 1080
	 * by 1920.
	 */
	int width;
	private ListAdapter adapter;
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView tv_actionbar_title;
	@ViewInject(click = "onClick", id = R.id.tv_actionbar_editData)
	private TextView tv_actionbar_editData;
	String proid;
	@ViewInject(click = "onClick", id = R.id.graphic_add_iv)
	private LinearLayout add_iv;
	private View parentView;

	private PopupWindow pop = null;
	/**
	 * Both request codes are matched in onActivityResult to tell camera results from album
	 * results.
	 */
	private final int PHOTO_REQUEST_CAREMA = 3;
	private final int PHOTO_REQUEST_GALLERY = 4;

	/**
	 * Base file name for camera captures; each capture gets a time-stamped prefix so earlier
	 * files are kept until upload.
	 */
	public final String PHOTO_FILE_NAME = "vivistar_tox.png";
	/**
	 * Holds local files waiting to be uploaded; it is not index-aligned with list, which also
	 * holds remote entries.
	 */
	List<File> flist = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graphic_details);

		// The proid intent extra is used both to load the existing images and to attach the
		// uploaded ones.
		proid = this.getIntent().getStringExtra("proid");
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		init();
		getProPhotoList();
	}

	@SuppressLint("InflateParams")
	public void init() {
		tv_actionbar_editData.setVisibility(View.VISIBLE);
		tv_actionbar_editData.setText("保存");
		tv_actionbar_title.setText("图文详情");
		// The popup is inflated once and reused; popWindowShow toggles it.
		parentView = getLayoutInflater().inflate(
				R.layout.item_popupwindows_pic, null);
		pop = new PopupWindow(parentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.AnimBottom);
		listView = (ListView) findViewById(R.id.listView_graphic);
		// A transparent selector keeps tapped rows from highlighting.
		listView.setSelector(new ColorDrawable(0));
		// The adapter gets the same list object, so later additions only need setlist to refresh.
		adapter = new ListAdapter(GraphicDetailsActivity.this, list);
		listView.setAdapter(adapter);

		// Tapping any row opens the add-image popup.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popWindowShow();

			}
		});
	}

	/**
	 * One method both opens and closes the popup, so each menu choice calls it again to dismiss
	 * after acting.
	 */
	private void popWindowShow() {
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			pop.update();
		}
	}

	/**
	 * 选择图片
	 */
	public void imgeonClick(View v) {
		switch (v.getId()) {
		case R.id.item_popupwindows_camera:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 调用系统拍照
			startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
			popWindowShow();
			break;

		case R.id.item_popupwindows_Photo:
			// The shared selection is cleared before opening the album so that, on return, it
			// holds only this pick, which is appended to list as a whole.
			Bimp.tempSelectBitmap.clear();
			Intent it = new Intent(this, AlbumActivity.class);
			it.putExtra("tag", "2");
			startActivityForResult(it, PHOTO_REQUEST_GALLERY);
			popWindowShow();
			break;

		case R.id.item_popupwindows_cancel:
			popWindowShow();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_REQUEST_CAREMA:
			// Both branches gate on the Bimp.tempSelectBitmap count: the camera branch needs fewer
			// than 9, and the gallery branch allows up to 9.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {

				add_iv.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				// The camera result arrives as a bitmap in the data extra, which is shown directly
				// and then written to a file for upload.
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				ImageItemEntity takePhoto = new ImageItemEntity();
				takePhoto.setBitmap(bm);
				list.add(takePhoto);
				adapter.setlist(list);
				try {
					File file = new File(Environment
							.getExternalStorageDirectory(), System.currentTimeMillis() + "_" + PHOTO_FILE_NAME);
					BitmapUtils.save1(bm, file,
							width, width * 16 / 9);
					flist.add(file);
				} catch (Exception e) {
					e.printStackTrace();
					list.remove(takePhoto);
					adapter.setlist(list);
					utils.mytoast(GraphicDetailsActivity.this, "图片保存失败");
				}
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			if (Bimp.tempSelectBitmap.size() <= 9 && resultCode == RESULT_OK) {

				add_iv.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				// The album returns file paths in filesPath for upload, while the bitmaps for
				// display come separately from Bimp.tempSelectBitmap.
				String[] filepath = data.getStringArrayExtra("filesPath");
				for (int i = 0; i < filepath.length; i++) {
					Log.i("file的路径1111" + i, filepath[i]);
					flist.add(new File(filepath[i]));
				}
				list.addAll(Bimp.tempSelectBitmap);

				adapter.setlist(list);

			}
			break;
		}
	}

	private File[] file;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_actionbar_editData:
			if (utils.isFastDoubleClick(v.getId())) {
				return;
			}
			// flist is cleared only after the images are saved to the product, so a failed Save
			// can be retried.
			if (flist.size() > 0) {
				// The pending files are copied into an array because the upload service takes
				// File[].
				file = new File[flist.size()];
				for (int i = 0; i < flist.size(); i++) {
					file[i] = flist.get(i);
				}
				// When flist is empty, Save does nothing.
				ImageUpload(file);
			}
			break;
		case R.id.graphic_add_iv:
			popWindowShow();
			break;
		default:
			break;
		}

	}

	/**
	 * Entries are either new images carrying a bitmap or server images carrying an image path.
	 */
	ArrayList<ImageItemEntity> list = new ArrayList<ImageItemEntity>();

	@SuppressLint("HandlerLeak")
	public class ListAdapter extends BaseAdapter {
		Bitmap bm;
		ArrayList<ImageItemEntity> arrayList;
		Context context;
		AsyncImageLoader loader;
		private int selectedPosition = -1;
		private LayoutInflater inflater;

		public ListAdapter(Context context, ArrayList<ImageItemEntity> mlist) {
			inflater = LayoutInflater.from(context);
			this.arrayList = mlist;
			this.context = context;
		}

		public void setlist(ArrayList<ImageItemEntity> mlist) {
			this.arrayList = mlist;
			notifyDataSetChanged();
		}

		/**
		 * quit only reaches the loader when one has been set.
		 */
		public void quit() {
			if (loader != null) {
				loader.quit();
			}
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public ImageItemEntity getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		@SuppressLint("ViewHolder")
		public View getView(int position, View convertView, ViewGroup parent) {
			View linear = inflater.inflate(
					R.layout.item_listview_graphicd, parent, false);

			ImageView image = (ImageView) linear
					.findViewById(R.id.item_lsitv_image);

			// New photos show their bitmap directly; server entries are loaded from their path by
			// ImageLoader using the base class options.
			if (getItem(position).getBitmap() != null) {
				image.setImageBitmap(getItem(position).getBitmap());
			} else {
				ImageLoader.getInstance().displayImage(
						getItem(position).getImagePath(), image, options,
						new AnimateFirstDisplayListener());
			}

			return linear;
		}
	}

	private void ImageUpload(File[] f) {
		usevice.userImageUpoad(f,
				new UserSeviceImpl.UserSeviceImplBackValueListenser<List<String>>() {
					@Override
					public void setUserSeviceImplListenser(
							List<String> backValue, String stRerror,
							String Exceptionerror) {
						if (backValue != null) {
							// URLs are joined with a leading comma that substring then drops, e.g.
							// a and b give ",a,b" and then "a,b".
							String images = "";
							List<String> list = backValue;
							for (int i = 0; i < list.size(); i++) {
								images = images + "," + list.get(i);
							}
							UploadProPhoto(proid,
									images.substring(1, images.length()));

						} else if (stRerror != null) {
							utils.mytoast(GraphicDetailsActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(GraphicDetailsActivity.this, "哎呀，网络不给力，请稍后再试");
						}
					}
				});

	}

	private void getProPhotoList() {
		psevice.getProPhotoList(proid,
				new ProductServiceImpl.ProductServiceImplListListenser<List<String>>() {
					@Override
					public void setProductServiceImplListListenser(
							List<String> object, String stRerror,
							String Exceptionerror) {
						if (object != null) {
							// An empty result shows the add placeholder and hides the list;
							// otherwise each URL becomes a path-only entry appended to list.
							if (object.size() < 1) {
								add_iv.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							} else {
								for (int i = 0; i < object.size(); i++) {
									ImageItemEntity entity = new ImageItemEntity();
									entity.setImagePath(object.get(i));
									list.add(entity);
								}
							}
							adapter.setlist(list);
						} else if (stRerror != null) {
							utils.mytoast(GraphicDetailsActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(GraphicDetailsActivity.this,
									"哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	private void UploadProPhoto(String proid, String picUrl) {
		oservice.uploadProPhoto(proid, picUrl,
				new OrderServiceImpl.OrderServiceImplBooleanListenser() {
					@Override
					public void setOrderServiceImplBooleanListenser(
							Boolean b, String stRerror, String Exceptionerror) {
						// b is null-checked before it is unboxed, and flist is cleared only on
						// success, so a failed attach can be retried.
						if (b != null && b) {
							flist.clear();
							utils.mytoast(GraphicDetailsActivity.this, "添加成功");
						} else if (stRerror != null) {
							utils.mytoast(GraphicDetailsActivity.this, stRerror);
						} else if (Exceptionerror != null) {
							utils.mytoast(GraphicDetailsActivity.this,
									"哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is emptied and the adapter's loader is stopped when the screen is destroyed.
		list.clear();
		adapter.quit();
	}

}
