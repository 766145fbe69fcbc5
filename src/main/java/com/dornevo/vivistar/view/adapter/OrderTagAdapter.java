/*
 * Shows tag names from OrderSelectTypeEntity rows, each with a delete mark whose visibility
 * follows the isEdit flag. setisEdit sets the flag and redraws every row. A tap on the mark calls
 * the order service with the tag's id; on success the entity is removed from the caller's list and
 * the grid is redrawn. On failure the list stays as it is and at most a toast is shown.
 */
package com.dornevo.vivistar.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.OrderSelectTypeEntity;
import com.dornevo.vivistar.util.Utils;

import java.util.ArrayList;

/**
 * A star's tags. In edit mode each tag shows a delete mark; tapping it deletes the tag on the
 * server (by its tId) and then drops it from the grid.
 */
public class OrderTagAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OrderSelectTypeEntity> list;
	private boolean isEdit;

	public OrderTagAdapter(Context context, ArrayList<OrderSelectTypeEntity> list) {
		this.context = context;
		this.list = list;
	}

	public void setisEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_tag, parent, false);
		}
		final OrderSelectTypeEntity entity = getItem(position);
		((TextView) convertView.findViewById(R.id.order_tag_item_name)).setText(entity.getTagName());
		// The click listener is set again on every bind, so a recycled row always deletes the
		// entity it shows now, not the one it was first built for.
		View delete = convertView.findViewById(R.id.order_tag_item_delete);
		delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(entity);
			}
		});
		return convertView;
	}

	private void delete(final OrderSelectTypeEntity entity) {
		// Only the tag id is passed; the other three arguments are null. The outcome comes back
		// through the listener as a Boolean result or as one of two error strings.
		Control.getinstance().getOrderService().deleteORaddStarTag(entity.gettId(), null, null, null,
				new OrderServiceImpl.OrderServiceImplBooleanListenser() {
					@Override
					public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror, String Exceptionerror) {
						if (b != null && b) {
							// The entity object is removed rather than an index, so the right tag
							// goes even if rows shifted while the request was running.
							list.remove(entity);
							notifyDataSetChanged();
						} else if (stRerror != null) {
							Utils.getInstance().mytoast(context, stRerror);
						} else if (Exceptionerror != null) {
							Utils.getInstance().mytoast(context, "哎呀，网络不给力，请稍后再试");
						}
					}
				});
	}
}
