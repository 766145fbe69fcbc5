package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * An agent's stars: the star rows, with the star's state ("1" in review, "3" not on shelves,
 * "4" on shelves) in place of the service type.
 */
public class StarMenageAdapter extends SearchDetailsAdapter {

	public StarMenageAdapter(Context context, ArrayList<NewHotStarListEntity> list,
			AutoListView autoListView, DisplayImageOptions options) {
		super(context, list, autoListView, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		String status = getItem(position).getStatus();
		((TextView) view.findViewById(R.id.popularity_star_item_starType)).setText(
				"1".equals(status) ? "审核中" : "3".equals(status) ? "未上架" : "4".equals(status) ? "已上架" : "");
		return view;
	}
}
