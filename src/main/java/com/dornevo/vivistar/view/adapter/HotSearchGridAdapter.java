/*
 * Fills a grid with one cell per HotSearchLabelsEntity, showing its search text. The list passed
 * to the constructor is kept and read directly, and there is no setter. Changes to the data must
 * therefore be made to that same list, followed by a notify.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.HotSearchLabelsEntity;

import java.util.List;

public class HotSearchGridAdapter extends BaseAdapter {
	private List<HotSearchLabelsEntity> dataList;
	private Context context;

	public HotSearchGridAdapter(List<HotSearchLabelsEntity> glist,
			Context context) {
		this.dataList = glist;
		this.context = context;
	}

	/**
	 * 获得列表长度
	 */
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public HotSearchLabelsEntity getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new cell and looks up its TextView
		// again. No view is reused between positions.
		View view = null;
		HotSearchLabelsEntity entity = getItem(position);
		view = LayoutInflater.from(context).inflate(R.layout.item_hotserch,
				null);
		TextView tagTv = (TextView) view.findViewById(R.id.tv_hotsearch);
		tagTv.setText(entity.getSearchtext());
		return view;
	}

}
