/*
 * Shows star photos in a grid. Each cell holds an image loaded through Universal Image Loader and,
 * unless tag is "1", a caption naming the photo's review status. setlist replaces the list and
 * calls notifyDataSetChanged, so the grid redraws at once. The status field serves as a scratch
 * value for the caption and carries over between binds.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.StarphotoEntity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {
	String status;
	private List<StarphotoEntity> dataList;
	Context context;
	DisplayImageOptions options;
	String tag;

	public MyGridAdapter(Context context, List<StarphotoEntity> glist,
			String status, GridView gridview, String tag,
			DisplayImageOptions options) {
		this.dataList = glist;
		this.context = context;
		this.status = status;
		this.tag = tag;
		this.options = options;
	}

	public void setlist(List<StarphotoEntity> list) {
		this.dataList = list;
		notifyDataSetChanged();

	}

	/**
	 * 获得列表长度
	 */
	public int getCount() {
		return dataList.size();
	}

	public StarphotoEntity getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Item of the latest bind, shared across getView calls.
	 */
	StarphotoEntity photoImage;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHoldero mHolder;

		photoImage = getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_photoimage, null);
			mHolder = new ViewHoldero();
			mHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			mHolder.tView = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(mHolder);
		} else {

			mHolder = (ViewHoldero) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(photoImage.getStarImage(),
				mHolder.imageView, options, new AnimateFirstDisplayListener());
		// A tag of "1" hides the caption; any other tag shows the status text.
		if (tag.equals("1")) {
			mHolder.tView.setVisibility(View.GONE);
		} else {

			// Status codes 0 to 5 map to fixed captions. Any other code leaves status unchanged,
			// so the caption repeats the previous bind's text or, before any match, the status
			// passed to the constructor.
			switch (Integer.parseInt(photoImage.getStatus())) {
			case 0:
				status = "删除";
				break;
			case 1:
				status = "待审核";
				break;
			case 2:
				status = "审核中";
				break;
			case 3:
				status = "审核通过";
				break;
			case 4:
				status = "审核未通过";
				break;
			case 5:
				status = "取消审核";
				break;

			}

			mHolder.tView.setText(status);
		}

		return convertView;
	}

	class ViewHoldero {
		ImageView imageView;
		TextView tView;
	}
}
