package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.ImageItemEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of device pictures for the album pickers. A tap on a cell's toggle is handed to the
 * OnItemClickListener, which decides whether the picture joins the selection; the check mark
 * (chooseBt) shows for pictures already in the selection list.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		/**
		 * isChecked is the toggle's state after the tap; chooseBt is the cell's check mark, handed
		 * over so the listener can show or hide it.
		 */
		void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
	}

	private Context context;
	private ArrayList<ImageItemEntity> dataList;
	/**
	 * Membership is tested with contains, so it relies on ImageItemEntity's equals.
	 */
	private ArrayList<ImageItemEntity> selectedList;
	private OnItemClickListener listener;

	public AlbumGridViewAdapter(Context context, ArrayList<ImageItemEntity> dataList,
			ArrayList<ImageItemEntity> selectedList) {
		this.context = context;
		this.dataList = dataList;
		this.selectedList = selectedList;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ImageItemEntity getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflated against parent without attaching it, so the item layout's own size settings
		// apply.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_album_grid_view, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.album_grid_image);
			holder.toggle = (ToggleButton) convertView.findViewById(R.id.album_grid_toggle);
			holder.choose = (Button) convertView.findViewById(R.id.album_grid_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageItemEntity item = getItem(position);
		if (item.getImagePath() != null) {
			ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), holder.image);
		} else {
			holder.image.setImageBitmap(item.getBitmap());
		}
		boolean selected = selectedList.contains(item);
		// Set on every bind, because a recycled cell still shows the previous picture's state.
		holder.toggle.setChecked(selected);
		holder.choose.setVisibility(selected ? View.VISIBLE : View.GONE);
		// A new listener each bind captures this position, so a recycled cell reports the picture
		// it now shows.
		holder.toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a tap only flips the toggle on screen; selectedList stays
				// unchanged.
				if (listener != null) {
					listener.onItemClick(holder.toggle, position, holder.toggle.isChecked(), holder.choose);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView image;
		private ToggleButton toggle;
		private Button choose;
	}
}
