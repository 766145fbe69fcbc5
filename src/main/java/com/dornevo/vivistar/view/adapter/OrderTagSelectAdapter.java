/*
 * Check-box rows for tag entities, with the checked state in a map that belongs to each adapter
 * instance, so adapters do not share choices. The map is keyed by row position, not by tag, so
 * removing or reordering rows changes which tag a stored true belongs to. getIsSelected returns
 * the map itself; the screen writes to it and getView reads from it.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.OrderSelectTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A star's tags with a check box each, for picking a product's service type. initData resets the
 * checked map to one unchecked entry per row; call it after the list is refilled.
 */
public class OrderTagSelectAdapter extends BaseAdapter {

	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private Context context;
	private ArrayList<OrderSelectTypeEntity> list;

	public OrderTagSelectAdapter(Context context, ArrayList<OrderSelectTypeEntity> list) {
		this.context = context;
		this.list = list;
		initData();
	}

	/**
	 * Builds one false entry for each current row, and any earlier choices are lost.
	 */
	public void initData() {
		isSelected.clear();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OrderSelectTypeEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_select_type, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.select_type_item_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_type_item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(getItem(position).getTagName());
		// A missing key reads as unchecked, so rows added after the last initData show empty boxes
		// instead of failing.
		holder.checkBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}

	public static class ViewHolder {
		public CheckBox checkBox;
		private TextView name;
	}
}
