package com.torriza.message;

import android.os.AsyncTask;

/**
 * Makes a chat account on the chat server (in-band registration). The result is "0", or "-1"
 * with the error's text.
 */
class RegisterTask extends AsyncTask<Void, Void, String> {

	private final ARegistActivity activity;
	private final String user;
	private final String password;

	RegisterTask(ARegistActivity activity, String user, String password) {
		this.activity = activity;
		this.user = user;
		this.password = password;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// The account is made on the shared connection without logging in to it.
			XmppManager.getConnection().getAccountManager().createAccount(user, password);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			// String.valueOf turns a null message into "null", so a failure never reads as
			// success, which is null.
			return String.valueOf(e.getMessage());
		}
	}

	@Override
	protected void onPostExecute(String error) {
		if (error == null) {
			activity.onRegisterResult("0", null);
		} else {
			activity.onRegisterResult("-1", error);
		}
	}
}
