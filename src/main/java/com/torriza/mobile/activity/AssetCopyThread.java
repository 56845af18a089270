/*
 * Runs the update download on its own thread. The target directory is built from the storage root
 * plus two string resources, and it is passed to downloadUpdate together with the activity's
 * update file.
 */
package com.torriza.mobile.activity;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.MediaUtils;

import java.io.IOException;

class AssetCopyThread extends Thread{
		
		AssetCopyThread(WpkActivity activity) {
			this.activity = activity;
		}
		final WpkActivity activity;
		@Override
		public void run() {
				String path = MediaUtils.getStorageDir()
						.toString()+ "/"
						+ activity.getString(R.string.file_path)+"/"
						+ activity.getString(R.string.app)+"/";
				try {
					activity.downloadUpdate(activity.updateFile, path);
				} catch (IOException e) {
					activity.onDownloadResult(-1);
					e.printStackTrace();
				} catch (RuntimeException e) {
					activity.onDownloadResult(-1);
					e.printStackTrace();
				}
			}
	}
