/*
 * getView fills a cached ViewHolder from the entity at that position. Each field is set on every
 * bind, including the reply's visibility, so a recycled row never keeps the previous evaluation's
 * text or state. The avatar is loaded asynchronously by ImageLoader with the options passed in.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.OrderCustomerEvaluationEntity;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Customers' evaluations of a star, each with the star's reply when there is one. The reply text
 * and the AutoListView given to the constructor are not used.
 */
public class OrderCustomerEvaluationAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OrderCustomerEvaluationEntity> list;
	/**
	 * Passed to every avatar load.
	 */
	private DisplayImageOptions options;

	public OrderCustomerEvaluationAdapter(Context context, String replyEvaluation,
			ArrayList<OrderCustomerEvaluationEntity> list, AutoListView autoListView,
			DisplayImageOptions options) {
		this.context = context;
		this.list = list;
		this.options = options;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OrderCustomerEvaluationEntity getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_customer_evaluation, parent, false);
			holder = new ViewHolder();
			holder.userImg = (ImageView) convertView.findViewById(R.id.evaluation_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.evaluation_item_name);
			holder.time = (TextView) convertView.findViewById(R.id.evaluation_item_time);
			holder.level = (TextView) convertView.findViewById(R.id.evaluation_item_level);
			holder.content = (TextView) convertView.findViewById(R.id.evaluation_item_content);
			holder.reply = (TextView) convertView.findViewById(R.id.evaluation_item_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderCustomerEvaluationEntity entity = getItem(position);
		// Like the reply screen: a missing name or a bare phone number shows as anonymous.
		String name = entity.getUserName();
		// The text "null" counts as missing, and any name exactly 11 characters long is taken for
		// a phone number.
		holder.name.setText(name == null || name.equals("null") || name.length() == 11 ? "匿名" : name);
		// The creation date is shown as Utils' setdatetime formats it.
		holder.time.setText(Utils.getInstance().setdatetime(entity.getCreateDate()));
		// Only "2" and "3" get their own labels; any other level, null included, gets the first,
		// default label, and the constant-first equals keeps null from throwing.
		holder.level.setText("2".equals(entity.getLevel()) ? "中评" : "3".equals(entity.getLevel()) ? "差评" : "好评");
		holder.content.setText(entity.getContent());
		String reply = entity.getCmtrespond();
		// An empty, null or "null" reply hides the row; otherwise it is made visible again, since
		// a recycled row may have been hidden.
		if (reply == null || reply.equals("") || reply.equals("null")) {
			holder.reply.setVisibility(View.GONE);
		} else {
			holder.reply.setVisibility(View.VISIBLE);
			holder.reply.setText(reply);
		}
		// A new AnimateFirstDisplayListener is made for each bind.
		ImageLoader.getInstance().displayImage(entity.getUserImage(), holder.userImg, options,
				new AnimateFirstDisplayListener());
		return convertView;
	}

	private class ViewHolder {
		private ImageView userImg;
		private TextView name, time, level, content, reply;
	}
}
