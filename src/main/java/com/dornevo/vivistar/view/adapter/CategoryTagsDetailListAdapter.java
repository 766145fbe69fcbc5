/*
 * Lists CategoryTagEntity names as rows and highlights one of them: the row whose position equals
 * zposition. setList swaps the list and the highlighted index together. zposition starts at 0, so
 * the first row is highlighted until setList picks another index.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.CategoryTagEntity;

import java.util.List;

public class CategoryTagsDetailListAdapter extends BaseAdapter {
	/**
	 * Index of the highlighted row, compared with each position in getView.
	 */
	int zposition;

	List<CategoryTagEntity> listg;

	Context context;

	public CategoryTagsDetailListAdapter(List<CategoryTagEntity> listg,
			Context context) {
		this.listg = listg;
		this.context = context;

	}

	public void setList(List<CategoryTagEntity> listg, int position) {
		this.listg = listg;
		this.zposition = position;

	}

	/**
	 * 获得列表长度
	 */
	public int getCount() {
		return listg.size();
	}

	public CategoryTagEntity getItem(int position) {
		return listg.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldero mHolder;
		CategoryTagEntity entity = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_categray, null);
			mHolder = new ViewHoldero();

			mHolder.tagtv = (TextView) convertView
					.findViewById(R.id.tv_categy_tv);

			convertView.setTag(mHolder);

		} else {

			mHolder = (ViewHoldero) convertView.getTag();

		}
		// The color is set on both branches because a recycled row may still carry the highlight
		// from an earlier position. For example, with zposition 2, row 2 gets 0xffffae00 and every
		// other row gets 0xff333333.
		if (zposition == position) {
			mHolder.tagtv.setTextColor(0xffffae00);
		} else {
			mHolder.tagtv.setTextColor(0xff333333);
		}
		mHolder.tagtv.setText(entity.getTagName());
		return convertView;
	}

	class ViewHoldero {
		TextView tagtv;

	}
}
