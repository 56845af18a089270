/*
 * Ties video playback to the surface's lifetime. When the surface is destroyed while playing, the
 * position is saved and the player stopped; when it is created again, playback resumes from that
 * position.
 */
package com.torriza.mobile.activity;

import android.util.Log;
import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
		SurfaceCallback(MainActivity activity) {
			this.activity = activity;
		}
		final MainActivity activity;

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i("SurfaceView", "548");
			// A saved position above 0, with a known URL, replays from there and is then reset to
			// 0 so it is used only once.
			if(activity.savedPosition>0 && activity.videoUrl != null){
				activity.playVideo(activity.savedPosition);
				activity.savedPosition = 0;
			}
			if(activity.mediaPlayer.isPlaying()){
				activity.mediaPlayer.pause();
				activity.paused = true;
			}else{
				Log.i("SurfaceView", "596");
				activity.playVideo(0);
				if(activity.paused){
					activity.mediaPlayer.start();
					activity.paused = false;
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if(activity.mediaPlayer.isPlaying()){
				activity.savedPosition = activity.mediaPlayer.getCurrentPosition();
				activity.mediaPlayer.stop();
			}
		}
	}
