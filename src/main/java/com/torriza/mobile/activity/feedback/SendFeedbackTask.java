/*
 * Background task that posts one feedback text along with the user's account, nickname and client
 * info. onPreExecute shows the activity's progress dialog on the UI thread. doInBackground sends
 * on a worker thread, and onPostExecute dismisses the dialog and reports the outcome.
 */
package com.torriza.mobile.activity.feedback;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.FeedbackService;

class SendFeedbackTask extends AsyncTask<Void, Void, Boolean> {
	final FeedbackActivity activity;

	private final String content;

	SendFeedbackTask(FeedbackActivity activity, String content) {
		super();
		this.activity = activity;
		this.content = content;
	}

	@Override
	protected Boolean doInBackground(Void... v) {
		return sendData(v);
	}
	
	@Override
	protected void onPreExecute() {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity.getString(R.string.sending));
		activity.progressDialog.show();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSendFinished(result);
	}

	/**
	 * Any exception from the service call gives false. A normal return gives true, and the result
	 * code is judged later in showSendResult.
	 */
	protected Boolean sendData(Void... v) {
		boolean result = true;
		String info = UserUtils.getClientInfo(activity);
		try {
			Thread.currentThread().setName("sendData");
			Log.i("task", "feedbackactivity task sendData");
			FeedbackService.sendFeedback(activity.user.userAccount, activity.user.nickName, content, info);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	protected void onSendFinished(Boolean result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// True leads to the result-code check in showSendResult; false shows the failure toast
		// directly.
		if (result) {
			activity.showSendResult();
		} else {
			Toast.makeText(activity, R.string.send_fail, Toast.LENGTH_LONG).show();
		}
	}
}
