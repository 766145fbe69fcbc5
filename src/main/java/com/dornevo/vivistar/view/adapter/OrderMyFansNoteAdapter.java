/*
 * Binds fan notes to rows of item_order_my_fans_note, each showing the fan's avatar, name, time
 * and note text, with the star's replies joined underneath. The adapter keeps a reference to the
 * caller's list. setList changes one entity in that list and redraws with notifyDataSetChanged;
 * any other change the screen makes to the list needs the same call. getView reuses rows through a
 * ViewHolder stored in the view tag.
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
import com.dornevo.vivistar.model.entity.OrderMyFansNoteEntity;
import com.dornevo.vivistar.model.entity.StarToFansNoteEntity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Fans' notes to a star, each followed by the star's replies. The AutoListView given to the
 * constructor is not used.
 */
public class OrderMyFansNoteAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OrderMyFansNoteEntity> list;
	private DisplayImageOptions options;

	public OrderMyFansNoteAdapter(Context context, ArrayList<OrderMyFansNoteEntity> list,
			AutoListView autoListView, DisplayImageOptions options) {
		this.context = context;
		this.list = list;
		this.options = options;
	}

	/**
	 * Shows a reply just sent for the note at position and marks that note as answered.
	 */
	public void setList(int position, String replyText) {
		// position indexes the same list that getView draws, so it must be in range or list.get
		// throws; the note is changed where it sits in the list.
		OrderMyFansNoteEntity note = list.get(position);
		StarToFansNoteEntity reply = new StarToFansNoteEntity();
		reply.setContent(replyText);
		// The new reply has only its content set, and getView reads nothing else from a reply, so
		// it shows as one more reply line.
		note.getLwresplies().add(reply);
		// The answered flag is stored as the string "true", not as a boolean.
		note.setIsResply("true");
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OrderMyFansNoteEntity getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_my_fans_note, parent, false);
			holder = new ViewHolder();
			holder.userImg = (ImageView) convertView.findViewById(R.id.fans_note_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.fans_note_item_name);
			holder.time = (TextView) convertView.findViewById(R.id.fans_note_item_time);
			holder.content = (TextView) convertView.findViewById(R.id.fans_note_item_content);
			holder.reply = (TextView) convertView.findViewById(R.id.fans_note_item_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderMyFansNoteEntity entity = getItem(position);
		holder.name.setText(entity.getUserName());
		holder.time.setText(entity.getCreateDate());
		holder.content.setText(entity.getContent());
		StringBuilder replies = new StringBuilder();
		for (StarToFansNoteEntity reply : entity.getLwresplies()) {
			// Each reply becomes one line with the 回复： prefix, and a newline goes only before the
			// second and later lines; replies "a" and "b" give "回复：a\n回复：b".
			replies.append(replies.length() == 0 ? "" : "\n").append("回复：").append(reply.getContent());
		}
		// With no replies the view is set to GONE on every bind, so a recycled row that showed
		// replies before does not keep their space.
		holder.reply.setVisibility(replies.length() == 0 ? View.GONE : View.VISIBLE);
		holder.reply.setText(replies);
		ImageLoader.getInstance().displayImage(entity.getUserImage(), holder.userImg, options,
				new AnimateFirstDisplayListener());
		return convertView;
	}

	private class ViewHolder {
		private ImageView userImg;
		private TextView name, time, content, reply;
	}
}
