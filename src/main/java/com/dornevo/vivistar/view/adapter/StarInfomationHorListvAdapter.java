/*
 * Feeds a horizontal strip in which each row is one ImageView loaded from a URL. A non-null video
 * list gives video preview images, and otherwise the photos' star images are shown. getCount,
 * getItem and getView all test videos for null in the same way, so positions match in both modes.
 * The HorizontalListView passed to the first constructor is not kept.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.StarVedioEntity;
import com.dornevo.vivistar.model.entity.StarphotoEntity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.HorizontalListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Thumbnail strip of a star's album, or, when built with a video list, of the videos' preview
 * images (the photo list is then not shown).
 */
public class StarInfomationHorListvAdapter extends BaseAdapter {

	private Context context;
	private List<StarphotoEntity> photos;
	private List<StarVedioEntity> videos;
	private DisplayImageOptions options;

	public StarInfomationHorListvAdapter(Context context, List<StarphotoEntity> photos,
			HorizontalListView listView, DisplayImageOptions options) {
		this.context = context;
		this.photos = photos;
		this.options = options;
	}

	public StarInfomationHorListvAdapter(Context context, List<StarphotoEntity> photos,
			List<StarVedioEntity> videos, DisplayImageOptions options) {
		// Chains to the first constructor with a null strip view, which is ignored, and then sets
		// videos. An empty but non-null video list still means video mode with zero items.
		this(context, photos, (HorizontalListView) null, options);
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos != null ? videos.size() : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos != null ? videos.get(position) : photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflated root is cast straight to ImageView below, so the item layout must be a
			// bare ImageView or the cast throws.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_star_infomation_hor_listv, parent, false);
		}
		String url = videos != null ? videos.get(position).getViewImage() : photos.get(position).getStarImage();
		ImageLoader.getInstance().displayImage(url, (ImageView) convertView, options,
				new AnimateFirstDisplayListener());
		return convertView;
	}
}
