/*
 * Converts text between emoji code strings, single private-use emoji characters, inline image
 * spans and HTML img tags, all driven by the parallel arrays and lazily built maps in EmojiTable.
 * codesToChars turns codes into characters, charsToCodes reverses that, and toSpannable or
 * charsToHtml render the characters as drawables.
 */
package com.torriza.live.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.torriza.mobile.utils.PinyinUtil;

import java.util.HashMap;

public class EmojiConverter {
	/**
	 * Each emoji is one char, so its span covers index i to i+1; the drawable is sized to a square
	 * of the given edge length and aligned to the text's bottom.
	 */
	public static SpannableStringBuilder toSpannable(Context context, CharSequence text, int itemEmojiWidthAndHeight) {
		HashMap resMap = EmojiTable.getInstance().getResIdMap();

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
		for (int i = 0; i < text.length(); ++i) {
			if (resMap.containsKey(text.charAt(i) + "")) {
				int resId = (Integer) resMap.get(text.charAt(i) + "");

				Drawable drawable = context.getApplicationContext().getResources().getDrawable(resId);
				drawable.setBounds(0, 0, itemEmojiWidthAndHeight, itemEmojiWidthAndHeight);
				ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
				spannableStringBuilder.setSpan(imageSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableStringBuilder;
	}

	/**
	 * Emits each emoji as an img tag whose src is the numeric drawable id, copying all other
	 * characters unchanged.
	 */
	public static String charsToHtml(Context context, CharSequence text) {
		HashMap resMap = EmojiTable.getInstance().getResIdMap();

		String result = "";
		for (int i = 0; i < text.length(); ++i) {
			if (resMap.containsKey(text.charAt(i) + "")) {
				int resId = (Integer) resMap.get(text.charAt(i) + "");

				result = result + "<img src='" + resId + "'/>";
			} else
				result = result + text.charAt(i);
		}
		return result;
	}

	public static String charsToCodes(String text) {
		HashMap textMap = EmojiTable.getInstance().getTextMap();
		String result = "";
		for (int i = 0; i < text.length(); ++i) {
			if (textMap.containsKey(text.charAt(i) + "")) {
				result = result + textMap.get(text.charAt(i) + "");
			} else
				result = result + text.charAt(i);
		}
		return result;
	}

	/**
	 * Null or empty input is returned as is; otherwise each code is passed to replaceAll as a
	 * pattern, in table order.
	 */
	public static String codesToChars(String text) {
		if (PinyinUtil.isNullOrEmpty(text))
			return text;
		for (int i = 0; i < EmojiTable.emojiCodes.length; ++i)
			text = text.replaceAll(EmojiTable.emojiCodes[i], EmojiTable.emojiChars[i]);
		return text;
	}
}
