/*
 * Base activity that stores itself as context in onCreate and builds one ProgressDialog from it;
 * both fields stay null until onCreate runs.
 */
package com.torriza.message.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

public class BaseActivity extends Activity {
	public Context context = null;
	private ProgressDialog progressDialog = null;

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		progressDialog = new ProgressDialog(context);
	}

}
