/*
 * Toggles video playback when the surface view is tapped, keeping the activity's paused flag and
 * play icon in step with the player.
 */
package com.torriza.mobile.activity;

import android.view.View;

import com.torriza.mobile.kk.R;

class PlayPauseClickListener implements View.OnClickListener {

	PlayPauseClickListener(MainActivity activity) {
		this.activity = activity;
	}
	final MainActivity activity;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.surfaceView) {
			if (activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.pause();
				activity.paused = true;
				activity.playIcon.setVisibility(View.VISIBLE);
			} else {
				activity.playIcon.setVisibility(View.INVISIBLE);
				// Playback restarts only when the paused flag is set, so a player that was not
				// paused through the flag is left alone; the icon is hidden either way.
				if(activity.paused){
					activity.mediaPlayer.start();
					activity.paused = false;
				}
			}
		}
	}

}
