package com.torriza.mobile.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.torriza.live.emoji.EmojiTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji panel's faces: each face is one emoji character ("name") with its picture ("path",
 * the drawable's id), and is typed as that character drawn as the picture.
 */
public class EmojiParser {

	private static EmojiParser instance;
	private final List<Map<String, String>> faceList = new ArrayList<Map<String, String>>();
	private final int size;

	private EmojiParser(Context context) {
		// The two arrays are read in parallel: index i of each is one face, so emojiResIds must be
		// at least as long as emojiChars.
		for (int i = 0; i < EmojiTable.emojiChars.length; i++) {
			Map<String, String> face = new HashMap<String, String>();
			face.put("name", EmojiTable.emojiChars[i]);
			face.put("path", String.valueOf(EmojiTable.emojiResIds[i]));
			faceList.add(face);
		}
		// Faces are drawn 20dp square, using the density of the first context only.
		size = DensityUtils.dip2px(context, 20);
	}

	/**
	 * synchronized, so that calls from several threads create only one instance.
	 */
	public static synchronized EmojiParser getInstance(Context context) {
		if (instance == null) {
			// The application context, so the singleton holds no activity.
			instance = new EmojiParser(context.getApplicationContext());
		}
		return instance;
	}

	public List<Map<String, String>> getFaceList() {
		return faceList;
	}

	/** The text with each face's character drawn as its picture; the text stays as long. */
	public SpannableString toSpannable(String text, Context context) {
		SpannableString span = new SpannableString(text);
		Map resIds = EmojiTable.getInstance().getResIdMap();
		for (int i = 0; i < text.length(); i++) {
			// Each char is looked up alone, so only single-char keys of the map can match.
			Integer resId = (Integer) resIds.get(String.valueOf(text.charAt(i)));
			if (resId != null) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed next to a face out of its span.
				span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}

	/** The face's character drawn as its picture. */
	public SpannableString getEmojiSpan(String name, Context context) {
		SpannableString span = new SpannableString(name);
		Integer resId = (Integer) EmojiTable.getInstance().getResIdMap().get(name);
		if (resId != null) {
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, size, size);
			// The span covers the whole name, whatever its length.
			span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, name.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
