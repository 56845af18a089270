package com.torriza.message;

import android.os.AsyncTask;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/**
 * Logs in to the chat server and shows the user as present; on success the chat services start.
 * The result is "0", or "-1" with the error's text.
 */
class LoginTask extends AsyncTask<Void, Void, String> {

	private final ALoginActivity activity;
	private final String user;
	private final String password;

	LoginTask(ALoginActivity activity, String user, String password) {
		this.activity = activity;
		this.user = user;
		this.password = password;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			XMPPConnection connection = XmppManager.getConnection();
			// Presence is sent only after login, because the server accepts it only from a
			// logged-in session.
			connection.login(user, password);
			connection.sendPacket(new Presence(Presence.Type.available));
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			// String.valueOf turns a null message into the text "null", so a failure can never
			// look like success, which is null.
			return String.valueOf(e.getMessage());
		}
	}

	@Override
	protected void onPostExecute(String error) {
		if (error == null) {
			// The chat services are started before the result is reported.
			activity.startServices();
			activity.onLoginResult("0", null);
		} else {
			activity.onLoginResult("-1", error);
		}
	}
}
