/*
 * Once the player is prepared, hides the loading and placeholder views, stops the loading
 * animation and starts playback, then optionally seeks.
 */
package com.torriza.mobile.activity;

import android.media.MediaPlayer;

import com.torriza.mobile.utils.ViewUtils;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	private int seekPosition;
	final MainActivity activity;

	public PlayerPreparedListener(MainActivity activity, int seekPosition) {
		this.activity = activity;
		this.seekPosition = seekPosition;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		ViewUtils.hide(activity.loadingView);
		ViewUtils.hide(activity.placeholderView);
		activity.loadingAnimation.stop();
		activity.mediaPlayer.start();
		// A negative position skips the seek; 0 or more is applied right after start.
		if (seekPosition >= 0) {
			activity.mediaPlayer.seekTo(seekPosition);
		}
	}
}
