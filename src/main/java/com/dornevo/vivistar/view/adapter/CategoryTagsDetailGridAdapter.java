/*
 * Feeds a grid with one text cell per CategoryTagEntity, showing its tag name. The list given to
 * the constructor or to setList is read directly on each getCount, getItem and getView call, so a
 * new list shows on the next redraw. setList does not notify observers itself, so the caller must
 * call notifyDataSetChanged after swapping lists.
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

public class CategoryTagsDetailGridAdapter extends BaseAdapter {

	private List<CategoryTagEntity> dataList;
	Context context;
	public CategoryTagsDetailGridAdapter(List<CategoryTagEntity> glist,
			Context context) {
		this.context = context;
		setList(glist);
	}

	public void setList(List<CategoryTagEntity> list) {
		this.dataList = list;
	}

	/**
	 * 获得列表长度
	 */
	public int getCount() {
		return dataList.size();
	}

	public CategoryTagEntity getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldero mHolder;
		CategoryTagEntity entity = getItem(position);
		// A recycled cell already carries its holder in its tag, so the TextView lookup runs only
		// once per inflated cell.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_categry_grid, null);
			mHolder = new ViewHoldero();

			mHolder.tagtv = (TextView) convertView
					.findViewById(R.id.tv_categy_tag);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHoldero) convertView.getTag();
		}
		
		mHolder.tagtv.setText(entity.getTagName());
		return convertView;
	}

	class ViewHoldero {
		TextView tagtv;
	}
}
