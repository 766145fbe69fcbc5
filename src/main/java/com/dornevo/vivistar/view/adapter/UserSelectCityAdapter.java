/*
 * Binds UserSelectCityEntity rows to a single TextView that shows each addrName. Rows are reused
 * without a holder, and the text view is looked up on every bind.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.UserSelectCityEntity;

import java.util.ArrayList;

/**
 * City names for the city picker, drawn like the home screen's city list.
 */
public class UserSelectCityAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<UserSelectCityEntity> list;

	public UserSelectCityAdapter(Context context, ArrayList<UserSelectCityEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public UserSelectCityEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is kept as it is and only its text is replaced.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main_citydialog, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_main_citydialog)).setText(getItem(position).getAddrName());
		return convertView;
	}
}
