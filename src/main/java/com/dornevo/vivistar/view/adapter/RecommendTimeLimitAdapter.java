/*
 * Binds LimitProductListEntity rows to item_recommend_time_limit and loads each cover image
 * through the ImageLoader singleton with the options passed in. getView fills a ViewHolder kept in
 * the view tag, so a recycled row only has its text and image reset. The list is the caller's own,
 * and changes to it show only after notifyDataSetChanged.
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
import com.dornevo.vivistar.model.entity.LimitProductListEntity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Product rows: cover, name, price (the promotion price when there is one), duration and sales.
 * The AutoListView given to the constructor is not used.
 */
public class RecommendTimeLimitAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LimitProductListEntity> list;
	private DisplayImageOptions options;

	public RecommendTimeLimitAdapter(Context context, ArrayList<LimitProductListEntity> list,
			AutoListView autoListView, DisplayImageOptions options) {
		this.context = context;
		this.list = list;
		this.options = options;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LimitProductListEntity getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_time_limit, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.time_limit_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.time_limit_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.time_limit_item_price);
			holder.length = (TextView) convertView.findViewById(R.id.time_limit_item_length);
			holder.sales = (TextView) convertView.findViewById(R.id.time_limit_item_sales);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LimitProductListEntity entity = getItem(position);
		holder.name.setText(entity.getProductName());
		String price = entity.getPromotionPrice();
		// The promotion price counts as absent when it is null, empty or the literal text "null";
		// then price1 is shown. A promotion price of "99" shows ¥99, while "null" with price1
		// "150" shows ¥150.
		if (price == null || price.equals("") || price.equals("null")) {
			price = entity.getPrice1();
		}
		holder.price.setText("¥" + price);
		// The time length is placed between the duration label and the hours unit as given, with
		// no conversion.
		holder.length.setText("时长：" + entity.getTimelength() + "小时");
		// Only a null sale count is replaced by 0; an empty string leaves the label with nothing
		// after it.
		holder.sales.setText("已售：" + (entity.getSaleSum() == null ? "0" : entity.getSaleSum()));
		// Each bind starts a load into the row's ImageView. AnimateFirstDisplayListener fades in
		// only those URIs it has not seen before.
		ImageLoader.getInstance().displayImage(entity.getProImage(), holder.image, options,
				new AnimateFirstDisplayListener());
		return convertView;
	}

	private class ViewHolder {
		private ImageView image;
		private TextView name, price, length, sales;
	}
}
