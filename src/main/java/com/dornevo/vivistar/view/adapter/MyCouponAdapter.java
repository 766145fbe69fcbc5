/*
 * One adapter serves two lists, chosen by flag: 1 for coupon rows built from ConponEntity, 2 for
 * bond rows built from BondEntity. The constructor casts the untyped list to the matching type.
 * getCount, getItem and getView branch on the same flag, so any other flag value gives an empty
 * list. Both branches share one ViewHolder class, and the fields that belong to the other mode
 * stay null.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.BondEntity;
import com.dornevo.vivistar.model.entity.ConponEntity;
import com.dornevo.vivistar.util.Utils;

import java.util.ArrayList;

/** * 优惠券/保证金详情 */
public class MyCouponAdapter extends BaseAdapter {

	private ArrayList<ConponEntity> list;
	private ArrayList<BondEntity> list1;
	private Context context;
	/**
	 * Set once in the constructor; it selects the list and the layout that every method uses.
	 */
	private int flag;

	public MyCouponAdapter(Context context, Object obj, int flag) {
		this.context = context;
		this.flag = flag;
		if (flag == 1) {
			// When flag is 1, obj must be an ArrayList of ConponEntity. The cast is unchecked, so
			// a wrong element type only shows up when getView casts an element.
			list = (ArrayList<ConponEntity>) obj;
		} else if (flag == 2) {
			list1 = (ArrayList<BondEntity>) obj;
		}

	}

	@Override
	public int getCount() {
		// A flag other than 1 or 2 yields zero rows, so getItem is never asked for its null case
		// by the list.
		return flag == 1 ? list.size() : flag == 2 ? list1.size() : 0;

	}

	@Override
	public Object getItem(int poisition) {
		return flag == 1 ? list.get(poisition)
				: flag == 2 ? list1.get(poisition) : null;
	}

	@Override
	public long getItemId(int poisition) {
		return poisition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because flag never changes, a recycled convertView always has this branch's layout and
		// holder fields.
		if (flag == 1) {
			ViewHolder mHolder;
			ConponEntity condition = (ConponEntity) getItem(position);

			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.me_coupon_item, null);
				mHolder.couPonName = (TextView) convertView
						.findViewById(R.id.coupon_name);
				mHolder.couPonType = (TextView) convertView
						.findViewById(R.id.coupon_type);
				mHolder.couPonpice = (TextView) convertView
						.findViewById(R.id.coupon_total);
				mHolder.couPondate = (TextView) convertView
						.findViewById(R.id.coupon_date);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			mHolder.couPonName.setText(condition.getCouponName());
			mHolder.couPonType.setText(condition.getCoupontype());
			// The money string is parsed and printed with no decimals, rounding half up. "12.5"
			// shows as 13 and "12.4" shows as 12.
			mHolder.couPonpice.setText(String.format("%.0f",
					Double.parseDouble(condition.getMoney())));
		} else if (flag == 2) {
			ViewHolder mHolder;
			BondEntity condition = (BondEntity) getItem(position);

			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.bond_item, null);
				mHolder.bond_date_tv = (TextView) convertView
						.findViewById(R.id.bond_item_date_tv);
				mHolder.bond_money_tv = (TextView) convertView
						.findViewById(R.id.bond_item_money_tv);
				mHolder.bond_note_tv = (TextView) convertView
						.findViewById(R.id.bond_item_note_tv);

				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			// The creation time goes through Utils.setdatetime, while the bond amount is shown
			// exactly as received, with no number formatting.
			mHolder.bond_date_tv.setText(Utils.getInstance().setdatetime(
					condition.getCreateTime()));
			mHolder.bond_money_tv.setText(condition.getMoney());
			mHolder.bond_note_tv.setText(condition.getNote());
		}
		return convertView;
	}

	class ViewHolder {
		/** 优惠券 */
		TextView couPonName, couPonType, couPonpice, couPondate;
		/** 保证金 */
		TextView bond_money_tv, bond_date_tv, bond_note_tv;

	}

}
