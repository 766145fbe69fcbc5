package com.dornevo.vivistar.view.adapter;

import android.content.Context;

import com.dornevo.vivistar.model.entity.OrderMyFansNoteEntity;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * The notes a fan reads on a star's note board: the same rows as the star's own note list.
 */
public class OrderEvaluationReplyAdapter extends OrderMyFansNoteAdapter {

	public OrderEvaluationReplyAdapter(Context context, ArrayList<OrderMyFansNoteEntity> list,
			AutoListView autoListView, DisplayImageOptions options) {
		super(context, list, autoListView, options);
	}
}
