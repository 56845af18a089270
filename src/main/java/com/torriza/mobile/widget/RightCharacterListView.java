package com.torriza.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of index letters beside a list: touching or sliding over a letter reports it with
 * its position in the column.
 */
public class RightCharacterListView extends View {

	private List<String> letters = new ArrayList<String>();
	private ResultListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int chosen = -1;

	public RightCharacterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff666666);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setLetters(List<String> letters) {
		this.letters = letters;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no letters, nothing is drawn and touches are not taken.
		if (letters.isEmpty()) {
			return;
		}
		// Each letter gets an equal band of the height. For example, 26 letters in 520 px give 20
		// px each.
		float height = getHeight() / (float) letters.size();
		for (int i = 0; i < letters.size(); i++) {
			// The baseline is the band's middle plus half the text size. For example, a 20 px band
			// and 12 px text put letter i at 20i + 16.
			canvas.drawText(letters.get(i), getWidth() / 2f,
					height * i + (height + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.isEmpty()) {
			return false;
		}
		// Uses the same bands as drawing: y 250 of 520 with 26 letters gives index 12. The clamp
		// keeps touches above or below the view on the end letters.
		int index = (int) (event.getY() / getHeight() * letters.size());
		index = Math.max(0, Math.min(letters.size() - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Reports only when the letter changes, not on every move within a band.
			if (index != chosen) {
				chosen = index;
				onLetterTouched(letters.get(index), index);
			}
			return true;
		default:
			// Up, cancel and any other action end the touch. Resetting chosen makes the next touch
			// report its first letter.
			chosen = -1;
			onTouchEnded();
			return true;
		}
	}

	/** A letter is touched. */
	protected void onLetterTouched(String letter, int index) {
		if (listener != null) {
			listener.onResult(letter, index);
		}
	}

	/** The finger left the column. */
	protected void onTouchEnded() {
	}
}
