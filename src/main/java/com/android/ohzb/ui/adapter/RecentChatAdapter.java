/*
 * List adapter for recent chats in a list with checkboxes. Each row reuses a contact-style layout,
 * shows its checkbox and hides the time field. It then fills in sex, constellation, age, title,
 * face image and the last content text. Rows are recycled through a tagged view holder.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.FaceImageView;
import com.android.ohzb.ui.view.SexStarAgeView;

import java.util.List;

public class RecentChatAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private List<RecentChat> chats;
	private Context context;

	public RecentChatAdapter(List<RecentChat> chats, Context context) {
		this.chats = chats;
		this.context = context;
	}

	@Override
	public int getCount() {

		return chats == null ? 0 : chats.size();
	}

	@Override
	public Object getItem(int position) {
		return chats == null ? null : chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentChatViewHolder holder;
		if (convertView == null) {
			holder = new RecentChatViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_entry_child_head, null, false);
			holder.faceView = (FaceImageView) convertView.findViewById(R.id.head_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.sexAgeView = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

			// The checkbox and time visibility are set only when the row is first inflated. No
			// later code changes them, so reused rows keep them.
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (RecentChatViewHolder) convertView.getTag();
		}

		RecentChat chat = chats.get(position);
		holder.sexAgeView.setSexDrawable(chat.sex);
		holder.sexAgeView.setConstellation(chat.consellation);
		holder.sexAgeView.setAge(chat.age);
		holder.titleView.setText(chat.title);
		// The chat's face path is appended to a fixed host prefix and loaded at 100 by 100.
		LegacyImageLoader.loadImage("http://down.app.example/comm" + chat.face, holder.faceView, 100, 100);
		holder.subtitleView.setText(chat.content);
		return convertView;
	}

	public class RecentChatViewHolder {
		public FaceImageView faceView;
		public TextView titleView;
		public SexStarAgeView sexAgeView;
		public TextView subtitleView;
		public TextView timeView;
		public CheckBox checkBox;
	}
}
