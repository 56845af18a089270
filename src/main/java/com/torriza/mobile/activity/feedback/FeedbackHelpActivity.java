/*
 * Help fragment that shows a local HTML page in a WebView and opens FeedbackActivity when its
 * feedback area is tapped. onCreate sets the layout and starts a Umeng FeedbackAgent sync.
 * onContentReady finds the views and loads the page, and onDataReady then attaches the click
 * listeners to those views.
 */
package com.torriza.mobile.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torriza.mobile.activity.base.ContentFragment;
import com.torriza.mobile.kk.R;
import com.umeng.fb.FeedbackAgent;

public class FeedbackHelpActivity extends ContentFragment {

	private RelativeLayout feedbackLayout;
	private LinearLayout slidingLeftButton;
	
	private FeedbackAgent umengFeedback;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.help_feedback);
		initFeedback();
	}

	private void initFeedback() {
		umengFeedback = new FeedbackAgent(getActivity());
		umengFeedback.sync();
	}

	@Override
	public void onContentReady() {
		slidingLeftButton = (LinearLayout) findContentView(R.id.sliding_left_btn);
		feedbackLayout = (RelativeLayout) findContentView(R.id.feedback_layout);

		webView = (WebView) findContentView(R.id.webview);
		// JavaScript is enabled, and the single-column layout fits the bundled page to the width
		// of the view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl("file:///android_asset/level.html");

	}

	public void openFeedback() {
		// The agent exists only after onCreate has run initFeedback; before that, a tap does
		// nothing.
		if (umengFeedback != null)
			startActivity(new Intent(getActivity(), FeedbackActivity.class));

	}

	@Override
	public void onDataReady() {
		slidingLeftButton.setOnClickListener(new BackToMainClickListener(this));
		feedbackLayout.setOnClickListener(new FeedbackLayoutClickListener(this));
	}
}
