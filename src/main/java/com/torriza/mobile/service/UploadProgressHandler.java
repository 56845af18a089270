/*
 * Turns upload messages posted for MyService2 into changes to the service's notification and its
 * shared counters. The codes 51, 52 and 53 each update the notification differently. After any of
 * them, a copy of the message goes to the MyInfoFragment handler when a MyInfoActivity is on the
 * ActivityStack, and notifyProgress then runs. Code 55 only checks the task queue, resets the
 * notification and returns early, so it is neither forwarded nor notified. All state read and
 * written here lives on the service: notification, currentTask, currentIndex, uploadCount,
 * failedCount and the static uploading flag.
 */
package com.torriza.mobile.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.user.MyInfoActivity;
import com.torriza.mobile.activity.user.MyInfoFragment;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.CommonUtil;

class UploadProgressHandler extends Handler
{
	final MyService2 service;
	UploadProgressHandler(MyService2 service) { this.service = service;}
	@Override
	public void handleMessage(Message msg)
	{
		// The copy is built up during the switch and sent after it. Only codes 51 and 52 set arg1,
		// so for 53 it keeps its default of 0.
		Message forward = Message.obtain();
		Bundle forwardData = new Bundle();
		Notification notify = this.service.notification;
		Bundle bundle = msg.getData();
		// Stays 0 when "filesize" is missing or is not a decimal integer, since Integer.valueOf
		// throws NumberFormatException for both.
		int fileSize = 0;
		
		try {
			fileSize = Integer.valueOf(bundle.getString("filesize"));
		} catch (NumberFormatException e) {
		}
		switch(msg.what)
		{
			case 51:
				int sent = msg.arg1;
				forward.arg1 = sent;
				// The bar's maximum is the total file size and its position is the bytes sent so
				// far.
				notify.contentView.setProgressBar(R.id.progress_bar,fileSize,sent,false);
				notify.contentView.setTextViewText(R.id.progress_text_msg,this.service.currentTask.getFilename() +"      "+ this.service.currentIndex +" / "+ this.service.uploadCount);
				
				String text ="";
  				try {
					// Above 100 bytes fileSize is divided first so sent*100 cannot overflow int:
					// fileSize 5000, sent 1250 gives 1250/50 = 25. With fileSize 0 the division
					// throws, is caught, and the text stays empty.
					int percent = fileSize > 100 ? (sent / (fileSize / 100)) : (sent * 100 / fileSize);
					text += percent + " %  ";
					text += CommonUtil.formatSize(sent) + " / "+ CommonUtil.formatSize(fileSize);
				} catch (Exception e) {
				}			
				notify.contentView.setTextViewText(R.id.progress_text,text);
				// Marks the notification as ongoing while progress is shown. Case 53 later assigns
				// flags outright, which clears this flag again.
				notify.flags |= Notification.FLAG_ONGOING_EVENT;
				
				break;
				
			case 52:	
				// 传输完成
				sent = msg.arg1;
				forward.arg1 = sent;
				String title = "上传完成 "+ this.service.currentIndex +" / "+ this.service.uploadCount;
				// Swaps in a whole new Notification object, so notifyProgress below and later
				// progress messages use it instead of the one read into notify above.
				this.service.notification = this.service.createNotification(android.R.drawable.stat_sys_upload_done, title,new Intent(this.service,MyService2.class),Notification.FLAG_AUTO_CANCEL, fileSize, sent,false);
				
				Log.d("MyService"," uploading done: " + this.service.currentTask.getFilename() +" ==> "+ title + "   >> " + this.service.currentTask.getMax() + "  <>  "+ sent);
				this.service.setTaskStatus(0, this.service.currentTask);
				
				// Persists the upload count under "last_uploadcount" after every completed file.
				MyService2.saveUploadCount(this.service,"last_uploadcount",this.service.uploadCount);
				
				MyService2.showToast(this.service, bundle.getString("filename") + " 上传成功");
				
				this.service.onTaskFinished(this.service.currentTask);
			
				break;
				
			case 53: 
				// uploading failed
				notify.flags = Notification.FLAG_AUTO_CANCEL;
				notify.icon = android.R.drawable.stat_notify_error;
				notify.contentView.setImageViewResource(R.id.process_img, android.R.drawable.stat_sys_warning);
				notify.contentView.setTextViewText(R.id.progress_text_msg, this.service.getString(R.string.uploading_error));
				notify.contentView.setTextColor(R.id.progress_text, Color.RED);
				notify.contentIntent = PendingIntent.getActivity(this.service.getApplicationContext(),0, new Intent(this.service,MyService2.class),PendingIntent.FLAG_UPDATE_CURRENT);
				
				this.service.setTaskStatus(24, this.service.currentTask);
				MyService2.uploading = false;
				// The failed file is taken back out of both counters, and each is clamped at zero.
				// For example, currentIndex 0 becomes -1 and is reset to 0.
				this.service.currentIndex--;
				this.service.uploadCount--;
				if(this.service.uploadCount < 0)
					this.service.uploadCount = 0;
				if(this.service.currentIndex < 0)
					this.service.currentIndex = 0;
				this.service.failedCount++;
				MyService2.showToast(this.service, bundle.getString("filename") + " 上传失败");
				
				this.service.onTaskFinished(this.service.currentTask);
				
				break;
				
			case 55:
				// A null queue counts as empty.
				if(this.service.taskQueue == null || this.service.taskQueue.isEmpty())
					this.service.onQueueEmpty();
						
				this.service.resetNotification();
				
				// Returns rather than breaking, which skips the forwarding and notifyProgress
				// below.
				return;
		}
		

		MyInfoActivity myInfo = (MyInfoActivity) ActivityStack.findActivity(MyInfoActivity.class);
		if(myInfo != null && myInfo instanceof MyInfoActivity)
		{
			forward.what = msg.what;
			// Only these three bundle entries are copied; anything else in the incoming bundle is
			// not forwarded.
			forwardData.putString("remote", bundle.getString("remote"));
			forwardData.putString("filename", bundle.getString("filename"));
			forwardData.putString("filesize", bundle.getString("filesize"));
			forward.setData(forwardData);
			myInfo.getFragmentByClass(MyInfoFragment.class).handler.sendMessage(forward);
		}
		// Runs after each of codes 51, 52 and 53, using the service's notifyId.
		this.service.notifyProgress(this.service.notifyId);
	
	}
	
}
