/*
 * Adapter for a message list. Each row shows the sender's portrait loaded through FinalBitmap, a
 * nickname, emoji-parsed content colored by the message's state, and a formatted time. One
 * placeholder bitmap is decoded lazily and shared by all rows until recyclePlaceholder frees it.
 */
package com.torriza.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.OpenfireMessage;
import com.torriza.mobile.utils.CommonUtil;
import com.torriza.mobile.utils.EmojiParser;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MessageAdapter extends BaseAdapter {

	private List<OpenfireMessage> messages;
	private Context context;
	private LayoutInflater inflater;
	private EmojiParser emojiParser;
	private Bitmap placeholder;
	private FinalBitmap bitmapLoader;

	@SuppressWarnings("unused")
	private ListView listView;

	public MessageAdapter(Context context, ListView listView,
			List<OpenfireMessage> messages, FinalBitmap bitmapLoader) {
		this.messages = messages;
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		emojiParser = EmojiParser.getInstance(context);
		this.bitmapLoader = bitmapLoader;
	}

	/**
	 * Frees the shared placeholder and nulls the field, so the next getView decodes it again.
	 */
	public void recyclePlaceholder() {
		if (placeholder != null && !placeholder.isRecycled()) {
			placeholder.recycle();
			placeholder = null;
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageViewHolder holder = null;
		// A recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message, null);
			holder = new MessageViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		OpenfireMessage message = messages.get(position);
		if (placeholder == null) {
			placeholder = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.dynamic_header_img);
		}
		bitmapLoader.display(holder.portrait, message.portraitUrl, placeholder,
				placeholder);
		// 昵称
		if ("偶拍".equals(message.nickName)) {
			// A message whose nickname equals that one literal shows the app's name instead.
			holder.nickname.setText(R.string.app_name);
		} else {
			holder.nickname.setText(message.nickName);
		}
		// content must be non-null, because its length bounds the color span below.
		String content = message.content;
		// 内容
		SpannableString emojiParsedStr = emojiParser.toSpannable(content, context);
		SpannableStringBuilder style = new SpannableStringBuilder(
				emojiParsedStr);
		// The color span runs from 0 to the raw content's length, e.g. positions 0 to 12 for a
		// 12-character message.
		int contentLength = content.length();
		// State "1" draws the text gray; any other state, including null, draws it black.
		if ("1".equals(message.state)) {
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#9d9b92")),
					0, contentLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		} else {
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
					0, contentLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.content.setText(style);
		// time is a numeric string parsed to long before formatting; a non-numeric value throws
		// NumberFormatException.
		holder.time.setText(CommonUtil.formatTime(Long.parseLong(message.time)));

		return convertView;
	}
}
