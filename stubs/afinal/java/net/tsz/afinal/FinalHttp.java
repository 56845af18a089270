/*
 * Stand-in for afinal's FinalHttp, which no registry serves: a small working replacement that
 * posts a form on a background thread and hands the answer's text (or the failure) to the
 * callback on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void post(final String url, final AjaxParams params,
			final AjaxCallBack<? extends Object> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url)
							.openConnection();
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(params.toString().getBytes("UTF-8"));
					out.close();
					final int code = connection.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						fail(callBack, new IOException("HTTP " + code), code,
								connection.getResponseMessage());
						return;
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						body.write(buffer, 0, n);
					}
					in.close();
					final String text = body.toString("UTF-8");
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							((AjaxCallBack<Object>) callBack).onSuccess(text);
						}
					});
				} catch (Exception e) {
					fail(callBack, e, 0, e.toString());
				}
			}
		}).start();
	}

	private void fail(final AjaxCallBack<? extends Object> callBack, final Throwable t,
			final int errorNo, final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, errorNo, message);
			}
		});
	}
}
