/*
 * Registers an account with the account and password held by the activity, then logs in with them.
 * The background step calls the server and keeps the result map. The post-execute step reads
 * errNo: 0 saves any non-empty token and calls login, and each failure shows a toast and clears
 * the activity's registering flag.
 */
package com.torriza.mobile.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.ServerApi;

import java.util.Map;

	//自己账户注册异步任务
	class RegisterTask extends AsyncTask<Void, Void, Boolean> {
		
		private boolean success = false;
		
		private Map<String, Object> resultMap;
		
		final RegistActivity activity;
		
		RegisterTask(RegistActivity activity) {
			this.activity = activity;
		}

		protected Boolean registerInBackground(Void... params) {
			try {
				Thread.currentThread().setName("regist2");
				Log.i("task", "regist2 task");
				
				resultMap = ServerApi.register(activity.account,activity.password);
				// success only means the server call returned without throwing; the server's own
				// verdict is carried in errNo.
				success = true;
				
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			}
			return success;
		}

		protected void onRegisterResult(Boolean success) {
			try {
				if (success) {
					if(resultMap.containsKey("errNo")&&resultMap!=null){
						if( (Integer)resultMap.get("errNo")==0){
							String token = (String) resultMap.get("token");
							if(!PinyinUtil.isNullOrEmpty(token)){
								UserUtils.saveToken(activity, token);
							}
							activity.login(activity.account, activity.password);
						}else if( ((Integer)resultMap.get("errNo")) == -36){
							Toast.makeText(activity, "用户名已存在", Toast.LENGTH_SHORT).show();
							activity.registering = false;
						}else{
							Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
							activity.registering = false;
						}
					}
				} else {
					Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT)
							.show();
					activity.registering = false;
				}
			} catch (Exception e) {
				// Any exception while reading the map, such as a ClassCastException from a
				// non-Integer errNo, also clears registering.
				activity.registering = false;
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return registerInBackground(params);
		}

		@Override
		protected void onPostExecute(Boolean success) {
			onRegisterResult(success);
		}
	}
