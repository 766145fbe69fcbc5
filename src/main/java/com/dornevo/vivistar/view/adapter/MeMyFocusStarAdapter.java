/*
 * Shows the stars the user follows as list rows: name, order count, service type, city, a photo
 * and a rating bar. Rows are recycled through a ViewHolder kept in the view tag. The photo is
 * loaded asynchronously through Universal Image Loader with the DisplayImageOptions given to the
 * constructor. The rating is computed from the credit level and the same count that the order
 * label shows.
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
import com.dornevo.vivistar.model.entity.UserAttentionEntity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MeMyFocusStarAdapter extends BaseAdapter {

	private ArrayList<UserAttentionEntity> arrayList;
	private Context context;

	DisplayImageOptions options;

	public MeMyFocusStarAdapter(Context context,
			ArrayList<UserAttentionEntity> arrayList,
			AutoListView autoListView, DisplayImageOptions options) {

		this.context = context;
		this.arrayList = arrayList;
		this.options = options;
	}

	public void quit() {
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public UserAttentionEntity getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int poisition) {
		return poisition;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup viewGroup) {

		UserAttentionEntity attentionEntity = getItem(position);
		ViewHolder mHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recommend_popularity_star_item, null);
			mHolder = new ViewHolder();
			mHolder.mName = (TextView) convertView
					.findViewById(R.id.popularity_star_item_name);
			mHolder.mOrderNum = (TextView) convertView
					.findViewById(R.id.popularity_star_item_orderNum);
			mHolder.mAveragePrice = (TextView) convertView
					.findViewById(R.id.popularity_star_item_averagePrice);
			mHolder.mStarType = (TextView) convertView
					.findViewById(R.id.popularity_star_item_starType);
			mHolder.mCity = (TextView) convertView
					.findViewById(R.id.popularity_star_item_city);

			mHolder.mUserImage = (ImageView) convertView
					.findViewById(R.id.popularity_star_item_img);
			mHolder.rbStar = (RatingBar) convertView
					.findViewById(R.id.popularity_star_item_rating);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.mName.setText(attentionEntity.getStarName());
		// The number after the label is the order count. When orders is "0" the evaluation sum is
		// shown instead, so orders "0" with evaluateSum "3" shows the label followed by 3.
		mHolder.mOrderNum.setText("接单"
				+ (attentionEntity.getOrders().equals("0") ? attentionEntity
						.getEvaluateSum() : attentionEntity.getOrders()));
		mHolder.mStarType.setText(attentionEntity.getServerType());
		mHolder.mCity.setText(attentionEntity.getCity());
		// The credit level arrives as a string, and the literal "null" means no level. That case
		// shows a full five-star rating.
		if (!attentionEntity.getCreditLevel().equals("null")) {
			// When both counts are zero there is nothing to divide by, so five stars are shown.
			if (attentionEntity.getEvaluateSum().equals("0")
					&& attentionEntity.getOrders().equals("0")) {
				mHolder.rbStar.setRating(5);
			} else {
				// Otherwise the rating is creditLevel divided by twice the count used in the order
				// label. For example, creditLevel "40" with orders "4" gives 40 / (4 * 2) = 5.0.
				// Orders "0" with evaluateSum "5" gives 40 / 10 = 4.0.
				mHolder.rbStar.setRating(Float.parseFloat(attentionEntity
						.getCreditLevel())
						/ (Float.parseFloat(attentionEntity.getOrders()
								.equals("0") ? attentionEntity
								.getEvaluateSum() : attentionEntity.getOrders()) * 2));
			}
		} else {
			mHolder.rbStar.setRating(5);
		}

		String iimgUrl_String = attentionEntity.getStarImage();
		// Every row uses the same caller-supplied options, and a new first-display listener is
		// created for each bind.
		ImageLoader.getInstance().displayImage(iimgUrl_String,
				mHolder.mUserImage, options, new AnimateFirstDisplayListener());
		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById calls.
	 */
	private class ViewHolder {
		private TextView mName, mOrderNum, mAveragePrice, mStarType, mCity;
		private ImageView mUserImage;
		private RatingBar rbStar;

	}

}
