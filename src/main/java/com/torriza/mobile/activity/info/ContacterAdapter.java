package com.torriza.mobile.activity.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.Contacter;
import com.torriza.mobile.utils.EmojiParser;
import com.torriza.mobile.utils.ViewUtils;

/**
 * The rows of the recent conversations: the partner's portrait (a tap opens the partner's page),
 * name, last message, its time and the unread count.
 */
class ContacterAdapter extends BaseAdapter {

	final TabContacterFragment fragment;
	private final LayoutInflater inflater;
	private final EmojiParser emojiParser;
	private final View.OnClickListener avatarClickListener;
	/**
	 * Decoded once, on the first row bound, then reused for every row.
	 */
	private Bitmap defaultAvatar;

	ContacterAdapter(TabContacterFragment fragment) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getActivity());
		emojiParser = EmojiParser.getInstance(fragment.getActivity());
		avatarClickListener = new TabContacterAvatarClickListener(fragment);
	}

	@Override
	public int getCount() {
		return fragment.contacterList.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.contacterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row, so every field below is set again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_contacter, parent, false);
		}
		Contacter contacter = fragment.contacterList.get(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.contacter_avatar);
		if (defaultAvatar == null) {
			defaultAvatar = BitmapFactory.decodeResource(convertView.getResources(),
					R.drawable.dynamic_header_img);
		}
		// The default portrait is shown both while the picture loads and when it fails.
		fragment.bitmapUtils.display(avatar, contacter.headerUrl, defaultAvatar, defaultAvatar);
		// The shared click listener finds the row through this tag. It is set on every bind
		// because rows are recycled.
		avatar.setTag(Integer.valueOf(position));
		avatar.setOnClickListener(avatarClickListener);
		((TextView) convertView.findViewById(R.id.contacter_name)).setText(contacter.nickName);
		((TextView) convertView.findViewById(R.id.contacter_content)).setText(
				emojiParser.toSpannable(String.valueOf(contacter.content), fragment.getActivity()));
		((TextView) convertView.findViewById(R.id.contacter_time)).setText(contacter.time);
		TextView count = (TextView) convertView.findViewById(R.id.contacter_count);
		if (contacter.newMsgCount > 0) {
			// Counts over 99 show "N": 42 shows "42", 150 shows "N".
			count.setText(contacter.newMsgCount > 99 ? "N" : String.valueOf(contacter.newMsgCount));
			ViewUtils.show(count);
		} else {
			// Hidden explicitly, or a recycled row would keep its old count.
			ViewUtils.hide(count);
		}
		return convertView;
	}
}
