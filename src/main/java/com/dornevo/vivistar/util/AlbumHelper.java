/*
 * Reads the device's images from MediaStore and groups them into albums, caching the result in a
 * process-wide singleton. init must be called with a Context before the first getImagesBucketList,
 * since the query goes through that Context's content resolver.
 */
package com.dornevo.vivistar.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dornevo.vivistar.model.entity.ImageBucketEntity;
import com.dornevo.vivistar.model.entity.ImageItemEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取手机相册：MediaStore中的图片按相册分组。结果会缓存，同一张图片始终是同一个对象。
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private Context context;
	private List<ImageBucketEntity> buckets;

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** The device albums, newest pictures first; read again only when refresh is true or nothing was read yet. */
	public List<ImageBucketEntity> getImagesBucketList(boolean refresh) {
		if (buckets != null && !refresh) {
			return buckets;
		}
		// LinkedHashMap keeps albums in the order their first, newest image appears, so the album
		// holding the newest picture comes first.
		LinkedHashMap<String, ImageBucketEntity> map = new LinkedHashMap<String, ImageBucketEntity>();
		String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Columns are read by index, 0 path, 1 bucket id, 2 name, matching the order of
				// the columns array.
				String bucketId = cursor.getString(1);
				ImageBucketEntity bucket = map.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucketEntity();
					bucket.bucketName = cursor.getString(2);
					bucket.imageList = new ArrayList<ImageItemEntity>();
					map.put(bucketId, bucket);
				}
				ImageItemEntity item = new ImageItemEntity();
				item.setImagePath(cursor.getString(0));
				bucket.imageList.add(item);
				// For buckets built here, count always equals imageList.size().
				bucket.count++;
			}
			cursor.close();
		}
		buckets = new ArrayList<ImageBucketEntity>(map.values());
		return buckets;
	}
}
