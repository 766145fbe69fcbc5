/*
 * loadData fetches the star's photos, replaces list and hands it to the adapter; a successful
 * review hand-off or delete reloads the same way. Adding runs in order: onClick clears
 * Bimp.tempSelectBitmap and opens AlbumActivity, onActivityResult uploads the returned files
 * through usevice, and verify sends the returned names, comma-joined, to oservice for review. Taps
 * and long presses read list by grid position, so list must be what the adapter shows. Every
 * service failure ends in failed.
 */
package com.dornevo.vivistar.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.StarphotoEntity;
import com.dornevo.vivistar.util.Bimp;
import com.dornevo.vivistar.view.adapter.MyGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 相册管理 of star "starId": the star's photos with their review state ("tag" other than "1"
 * shows it). Add picks pictures in the album, uploads them and hands their names to review; a
 * tap shows a photo large, a long press deletes it.
 */
public class PhotosActivity extends BaseVActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Request code that onActivityResult checks to recognise the album pick.
	 */
	private static final int PICK_PHOTOS = 1;

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mTitle;
	@ViewInject(id = R.id.tv_actionbar_editData, click = "onClick")
	private TextView mAdd;
	@ViewInject(id = R.id.photos_grid)
	private GridView gridView;

	private String starId;
	/**
	 * Passed unchanged to the grid adapter and to AlbumActivity.
	 */
	private String tag;
	/**
	 * Replaced, not refilled, on each load; the click handlers look photos up here by position.
	 */
	private List<StarphotoEntity> list = new ArrayList<StarphotoEntity>();
	private MyGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photos);
		starId = getIntent().getStringExtra("starId");
		tag = getIntent().getStringExtra("tag");
		mTitle.setText(R.string.photos_title);
		mAdd.setVisibility(View.VISIBLE);
		mAdd.setText(R.string.photos_add);
		// The adapter starts with the still empty list; loadData later gives it the fetched one.
		adapter = new MyGridAdapter(this, list, "", gridView, tag, options);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		loadData();
	}

	private void loadData() {
		oservice.getStarPhotoList(starId, new OrderServiceImpl.OrderServiceImplListListenser<List<StarphotoEntity>>() {
			@Override
			public void setOrderServiceImplListListenser(List<StarphotoEntity> result, String stRerror,
					String Exceptionerror) {
				if (result != null) {
					// Since list is a new object, setlist is what makes the grid show it.
					list = result;
					adapter.setlist(list);
				} else {
					failed(stRerror, Exceptionerror);
				}
			}
		});
	}

	/**
	 * A server message is shown as is, an exception alone gets a fixed message, and with both null
	 * nothing is shown.
	 */
	private void failed(String stRerror, String Exceptionerror) {
		if (stRerror != null) {
			utils.mytoast(this, stRerror);
		} else if (Exceptionerror != null) {
			utils.mytoast(this, "哎呀，网络不给力，请稍后再试");
		}
	}

	public void onClick(View v) {
		// only this pick's pictures are to be sent
		Bimp.tempSelectBitmap.clear();
		Intent intent = new Intent(this, AlbumActivity.class);
		intent.putExtra("tag", tag);
		startActivityForResult(intent, PICK_PHOTOS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other requests, cancelled picks and results without data are ignored.
		if (requestCode != PICK_PHOTOS || resultCode != RESULT_OK || data == null) {
			return;
		}
		String[] paths = data.getStringArrayExtra("filesPath");
		if (paths == null || paths.length == 0) {
			return;
		}
		// Files keep the order of the returned paths.
		File[] files = new File[paths.length];
		for (int i = 0; i < paths.length; i++) {
			files[i] = new File(paths[i]);
		}
		usevice.userImageUpoad(files, new UserSeviceImpl.UserSeviceImplBackValueListenser<List<String>>() {
			@Override
			public void setUserSeviceImplListenser(List<String> names, String stRerror, String Exceptionerror) {
				// An empty name list counts as a failure, even when both error texts are null and
				// failed then shows nothing.
				if (names != null && names.size() > 0) {
					StringBuilder images = new StringBuilder();
					for (String name : names) {
						// Names "a.jpg" and "b.jpg" become "a.jpg,b.jpg".
						images.append(images.length() == 0 ? "" : ",").append(name);
					}
					verify(images.toString());
				} else {
					failed(stRerror, Exceptionerror);
				}
			}
		});
	}

	/** Hands the uploaded pictures to review as the star's new photos. */
	private void verify(String images) {
		// Any non-null result counts as success and reloads the grid.
		oservice.starPhotoVertify(starId, images, new OrderServiceImpl.OrderSeviceImplBackValueListenser<String>() {
			@Override
			public void setOrderSeviceImplListenser(String result, String stRerror, String Exceptionerror) {
				if (result != null) {
					utils.mytoast(PhotosActivity.this, getString(R.string.photos_uploaded));
					loadData();
				} else {
					failed(stRerror, Exceptionerror);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The whole list of image URLs is handed over so the viewer can page from the tapped one.
		ArrayList<String> urls = new ArrayList<String>();
		for (StarphotoEntity photo : list) {
			urls.add(photo.getStarImage());
		}
		Intent intent = new Intent(this, PicActivity.class);
		intent.putStringArrayListExtra("piclist", urls);
		// The position goes as a String extra, not an int.
		intent.putExtra("position", String.valueOf(position));
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The photo is taken at press time, so the confirmed delete targets it even if list is
		// replaced before the tap on OK.
		final StarphotoEntity photo = list.get(position);
		new AlertDialog.Builder(this)
				.setMessage(R.string.photos_delete)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletion names the photo by both its id and its image URL.
						oservice.StarDeletePhoto(photo.getPid(), photo.getStarImage(),
								new OrderServiceImpl.OrderServiceImplBooleanListenser() {
									@Override
									public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror,
											String Exceptionerror) {
										if (b != null && b) {
											loadData();
										} else {
											failed(stRerror, Exceptionerror);
										}
									}
								});
					}
				})
				.setNegativeButton(R.string.adapters_cancel, null)
				.show();
		// Returning true consumes the long press, so the same touch does not also open the photo.
		return true;
	}
}
