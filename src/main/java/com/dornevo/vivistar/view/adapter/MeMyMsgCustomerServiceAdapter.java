/*
 * getView inflates a row only when no recycled one is given, keeps its three text views in
 * ViewHolder, and on every bind sets the row's side and texts from the entity at that position.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.MeMyMsgCustomerServiceEntity;

import java.util.List;

/**
 * Chat lines with customer service: service lines (msgType true) sit on the left, the user's on
 * the right.
 */
public class MeMyMsgCustomerServiceAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, read at each call with no copy, so getCount and getView follow changes
	 * made to it.
	 */
	private List<MeMyMsgCustomerServiceEntity> list;

	public MeMyMsgCustomerServiceAdapter(Context context, List<MeMyMsgCustomerServiceEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MeMyMsgCustomerServiceEntity getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_me_my_msg_customer_service, parent, false);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.msg_item_date);
			holder.name = (TextView) convertView.findViewById(R.id.msg_item_name);
			holder.text = (TextView) convertView.findViewById(R.id.msg_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MeMyMsgCustomerServiceEntity entity = getItem(position);
		((LinearLayout) convertView).setGravity(entity.isMsgType() ? Gravity.LEFT : Gravity.RIGHT);
		holder.date.setText(entity.getDate());
		holder.name.setText(entity.getUserName());
		holder.text.setText(entity.getText());
		return convertView;
	}

	private class ViewHolder {
		private TextView date, name, text;
	}
}
