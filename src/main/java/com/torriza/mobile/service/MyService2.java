package com.torriza.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.FileFolder;
import com.torriza.mobile.model.User;
import com.torriza.mobile.upload.FileUploader;
import com.torriza.mobile.utils.UserUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;

/**
 * The upload service: uploads the files it is started with (extra "path") one after another,
 * with a notification that shows the progress.
 */
public class MyService2 extends Service {

	/** Whether a file is being uploaded now. */
	static boolean uploading;

	/**
	 * FileUploader gets this same object, and notifyProgress shows it.
	 */
	Notification notification;
	final int notifyId = 1;
	UploadTask currentTask;
	final Queue<UploadTask> taskQueue = new LinkedList<UploadTask>();
	/** The number of the file being uploaded, of uploadCount files. */
	int currentIndex;
	/**
	 * The total of this batch, counted in onStartCommand; cleared only by resetNotification.
	 */
	int uploadCount;
	int failedCount;
	private final Handler handler = new UploadProgressHandler(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// An intent without a path adds nothing and starts nothing.
		if (intent != null && intent.getStringExtra("path") != null) {
			taskQueue.add(new UploadTask(new File(intent.getStringExtra("path"))));
			uploadCount++;
			// A file added during an upload waits in the queue; onTaskFinished starts it.
			if (!uploading) {
				startNext();
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	/** Uploads the next file of the queue. */
	private void startNext() {
		// Only called with a non-empty queue: a null from poll would fail on the next lines.
		currentTask = taskQueue.poll();
		currentIndex++;
		uploading = true;
		notification = createNotification(android.R.drawable.stat_sys_upload,
				currentTask.getFilename(), new Intent(this, MyService2.class),
				Notification.FLAG_ONGOING_EVENT, (int) currentTask.getMax(), 0, false);
		notifyProgress(notifyId);
		// Needs a signed-in user, since getUser gives null otherwise.
		User user = UserUtils.getUser(this);
		// e.g. account "u1" and file "v.mp4" give "u1/v.mp4".
		String remotePath = user.userAccount + "/" + currentTask.getFilename();
		new FileUploader(remotePath, currentTask.file.getPath(),
				new FileFolder(currentTask.file, remotePath), this, handler, notification)
				.startUpload();
	}

	/** A notification with the upload's progress (RemoteViews upload_notification). */
	Notification createNotification(int icon, String title, Intent intent, int flags, int max,
			int progress, boolean indeterminate) {
		Notification created = new Notification(icon, title, System.currentTimeMillis());
		created.flags = flags;
		created.contentView = new RemoteViews(getPackageName(), R.layout.upload_notification);
		created.contentView.setImageViewResource(R.id.process_img, icon);
		created.contentView.setTextViewText(R.id.progress_text_msg, title);
		created.contentView.setProgressBar(R.id.progress_bar, max, progress, indeterminate);
		// Request code 0 with FLAG_UPDATE_CURRENT: every notification reuses one PendingIntent,
		// and its extras are replaced by the latest ones.
		created.contentIntent = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return created;
	}

	void notifyProgress(int id) {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id,
				notification);
	}

	/** A new batch counts its files from one again. */
	void resetNotification() {
		currentIndex = 0;
		uploadCount = 0;
		failedCount = 0;
	}

	void setTaskStatus(int status, UploadTask task) {
		task.status = status;
	}

	/** Goes on with the next file, or checks the queue (55) when none is left. */
	void onTaskFinished(UploadTask task) {
		// Cleared before the queue is checked; startNext sets it again.
		uploading = false;
		if (taskQueue.isEmpty()) {
			handler.sendEmptyMessage(55);
		} else {
			startNext();
		}
	}

	void onQueueEmpty() {
		// Stops even if clients are bound. A bound client keeps the service alive until it
		// unbinds.
		stopSelf();
	}

	static void saveUploadCount(Context context, String key, int count) {
		// commit writes synchronously to the "upload" preferences.
		context.getSharedPreferences("upload", Context.MODE_PRIVATE).edit().putInt(key, count)
				.commit();
	}

	static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
