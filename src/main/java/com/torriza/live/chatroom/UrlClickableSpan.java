/*
 * Link span whose click hands its stored URL to the formatter's current urlNameCallback and does
 * nothing when none is set. Drawing keeps ClickableSpan's default link style.
 */
package com.torriza.live.chatroom;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class UrlClickableSpan extends ClickableSpan {
	private String url;

	public UrlClickableSpan(RichTextFormatter formatter, String url) {
		super();
		this.formatter = formatter;
		this.url = url;
	}

	final RichTextFormatter formatter;

	@Override
	public void onClick(View widget) {

		if (formatter.urlNameCallback != null)
			formatter.urlNameCallback.clickableSpan(url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {

		super.updateDrawState(ds);
	}

}
