/*
 * Resets a password using the account, verification code and new password given at construction.
 * The background step counts only a server error code of 0 as success and treats exceptions as
 * failure. On success, the result step saves the account and new password to preferences, toasts,
 * and finishes both screens. It finishes the forgot-password screen only if it is on the stack. On
 * failure it only toasts.
 */
package com.torriza.mobile.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.PrefsUtil;
import com.torriza.mobile.utils.api.ServerApi;
import com.torriza.mobile.activity.base.ActivityStack;

public class ResetPwdTask extends AsyncTask<Void, Void, Boolean> {
	private String account;
	private String verifyCode;
	private String newPassword;
	final ResetPwdActivity activity;

	public ResetPwdTask(ResetPwdActivity activity, String mobile,
			String code, String pwd) {
		this.activity = activity;
		this.account = mobile;
		this.verifyCode = code;
		this.newPassword = pwd;
	}

	protected Boolean resetPasswordInBackground(Void... params) {
		boolean success = false;
		try {
			Thread.currentThread().setName("resetpwdasyncreset");
			Log.i("task", "resetpwdaysncreset task");
			int err = ServerApi.resetPassword(account, verifyCode,
					newPassword);
			if(err==0){
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	protected void onResetPasswordResult(Boolean success) {
		// progressDialog is static on ResetPwdActivity, so it may be null here and is checked
		// before dismissing.
		if(ResetPwdActivity.progressDialog != null){
			ResetPwdActivity.progressDialog.dismiss();
		}
		super.onPostExecute(success);
		
		if (success) {
			PrefsUtil.savePhoneCode(activity, account,
					newPassword);
			Toast.makeText(activity, R.string.register_please_succeed, Toast.LENGTH_LONG).show();
			//关闭忘记密码验证界面
			ForgetPwdActivity forget = (ForgetPwdActivity) ActivityStack.findActivity(ForgetPwdActivity.class);
			if(forget != null){
				forget.finish();
			}
			//关闭重置密码界面
			activity.finish();
		}else{
			Toast.makeText(activity, R.string.register_please_fail, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return resetPasswordInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		onResetPasswordResult(success);
	}
}
