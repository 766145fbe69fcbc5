/*
 * getView inflates a label only when no recycled view is given, then sets its text to that entry's
 * search content, finding the TextView again on each bind.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.DbSearchEntity;

import java.util.List;

/**
 * Grid of the user's past searches, drawn like the hot search labels.
 */
public class MySearchGridAdapter extends BaseAdapter {
	/**
	 * Read directly at each call; the adapter keeps no copy.
	 */
	private List<DbSearchEntity> dataList;
	private Context context;

	public MySearchGridAdapter(List<DbSearchEntity> dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public DbSearchEntity getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hotserch, null);
		}
		((TextView) convertView.findViewById(R.id.tv_hotsearch)).setText(getItem(position).getSearchContent());
		return convertView;
	}
}
