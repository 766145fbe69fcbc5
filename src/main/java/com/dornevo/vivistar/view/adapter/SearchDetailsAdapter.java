/*
 * Binds NewHotStarListEntity rows to the recommend_popularity_star_item layout, filling a
 * ViewHolder once for each inflated row and reusing it from the view tag. getView picks a display
 * name, builds the orders and price labels, works out a star rating from creditLevel and orders,
 * and starts the avatar load with the caller's options. StarMenageAdapter calls this getView and
 * then rewrites the service-type view, so it depends on the view ids used here.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Star rows, drawn like the followed-stars list: stage name (or name), orders, average price,
 * service type, city and a rating of creditLevel / (orders * 2), full when there is nothing to
 * rate. The AutoListView given to the constructor is not used.
 */
public class SearchDetailsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NewHotStarListEntity> list;
	private DisplayImageOptions options;

	public SearchDetailsAdapter(Context context, ArrayList<NewHotStarListEntity> list,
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
	public NewHotStarListEntity getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.recommend_popularity_star_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.popularity_star_item_name);
			holder.orderNum = (TextView) convertView.findViewById(R.id.popularity_star_item_orderNum);
			holder.averagePrice = (TextView) convertView.findViewById(R.id.popularity_star_item_averagePrice);
			holder.starType = (TextView) convertView.findViewById(R.id.popularity_star_item_starType);
			holder.city = (TextView) convertView.findViewById(R.id.popularity_star_item_city);
			holder.image = (ImageView) convertView.findViewById(R.id.popularity_star_item_img);
			holder.rating = (RatingBar) convertView.findViewById(R.id.popularity_star_item_rating);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewHotStarListEntity entity = getItem(position);
		String stageName = entity.getStageName();
		// A stage name that is null, empty or the text "null" falls back to starName; any other
		// value, even blank spaces, is shown.
		holder.name.setText(stageName == null || stageName.equals("") || stageName.equals("null")
				? entity.getStarName() : stageName);
		holder.orderNum.setText("接单" + entity.getOrders());
		holder.averagePrice.setText("均价¥" + entity.getAveragePrice());
		holder.starType.setText(entity.getServerType());
		holder.city.setText(entity.getCity());
		// 5 is kept when the order count is zero or negative, as well as when parsing fails.
		float rating = 5;
		try {
			float orders = Float.parseFloat(entity.getOrders());
			if (orders > 0) {
				// creditLevel "40" with orders "5" gives 40 / 10 = 4. A null or non-numeric
				// creditLevel also throws into the catch and leaves 5. The result is not clamped
				// here.
				rating = Float.parseFloat(entity.getCreditLevel()) / (orders * 2);
			}
		} catch (RuntimeException e) {
			// a missing or non-numeric count keeps the full rating
		}
		holder.rating.setRating(rating);
		ImageLoader.getInstance().displayImage(entity.getStarImage(), holder.image, options,
				new AnimateFirstDisplayListener());
		return convertView;
	}

	private class ViewHolder {
		private TextView name, orderNum, averagePrice, starType, city;
		private ImageView image;
		private RatingBar rating;
	}
}
