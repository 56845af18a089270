package com.torriza.mobile.widget.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.widget.RightCharacterListView;

import java.util.Arrays;

/**
 * The letter column with every letter, A to Z and "#"; the letter touched shows large in a text
 * view over the list while the finger is down.
 */
public class SideBar extends RightCharacterListView {

	private TextView textView;
	private OnLetterChangeListener listener;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This order is the order down the column, so "#" comes last, after Z.
		setLetters(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
				"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
	}

	/** The view that shows the letter touched. */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLetterTouched(String letter, int index) {
		// The text view and the listener are both optional, and each is skipped while unset.
		if (textView != null) {
			textView.setText(letter);
			ViewUtils.show(textView);
		}
		if (listener != null) {
			listener.onLetterSelected(letter);
		}
	}

	@Override
	protected void onTouchEnded() {
		// Only the text view is hidden when the touch ends; the listener is not told that the
		// touch ended.
		if (textView != null) {
			ViewUtils.hide(textView);
		}
	}
}
