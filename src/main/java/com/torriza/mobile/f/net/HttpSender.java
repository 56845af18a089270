/*
 * Posts a form to a URL with Apache HttpClient and returns the body as a UTF-8 string when the
 * status is 200, null otherwise. Besides the caller's parameters it appends an urlToken, the UUID
 * from AppConfig.openId, the app channel, the SDK version and a source marker. The JSESSIONID
 * cookie from each successful response is kept in a static field and sent back as a Cookie header
 * on later calls, so requests share one server session. The method is synchronized, so calls run
 * one at a time.
 */
package com.torriza.mobile.f.net;

import android.os.Build;
import android.util.Log;

import com.torriza.mobile.activity.base.WpkApplication;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.utils.AppUtils;
import com.torriza.mobile.utils.UrlTokenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * @ClassName HttpSender
 * @Description http发送类，以表单方式提交并返回服务器的响应内容
 * 
 */
public class HttpSender {

	/**
	 * Null until a 200 response carries a JSESSIONID cookie; after that, every later request sends
	 * it.
	 */
	public static String sessionId = null;

	/**
	 * post方式发送,返回json数据
	 * 
	 * @param path 请求地址
	 * @param parms 请求参数，其中op为接口名
	 * @param enc 表单编码
	 * @return 状态码为200时返回响应内容，否则返回null
	 * @throws IOException
	 */
	public static synchronized String sendPost(String path,
			Map<String, String> parms, String enc) throws IOException {
		// op is used here only for the log lines; a null map or a missing op logs an empty name.
		String op = null;
		if (parms != null) {
			if (parms.get("op") != null) {
				op = parms.get("op");
			} else {
				op = "";
			}
		} else {
			op = "";
		}
		Log.i("task", "begin to sendpost, path:" + op);
		String visitorUrlToken = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : parms.entrySet()) {
			NameValuePair pair = new BasicNameValuePair(entry.getKey(),
					entry.getValue());
			params.add(pair);
		}
		// 游客登录时urlToken使用visitor_id生成
		if ("visitorLogin".equals(parms.get("op"))) {
			visitorUrlToken = parms.get("visitor_id");
		}
		params.add(new BasicNameValuePair("urlToken", UrlTokenUtils.getUrlToken(
				parms.get("op"), visitorUrlToken)));
		params.add(new BasicNameValuePair("UUID", AppConfig.openId));
		params.add(new BasicNameValuePair("AppChannel", (AppUtils.getChannel(WpkApplication.getAppContext()))));
		params.add(new BasicNameValuePair("SdkVersion", Build.VERSION.SDK));
		params.add(new BasicNameValuePair("secure_src", "android"));
		
		// enc sets the form's encoding only; the response body is always decoded as UTF-8.
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, enc);
		HttpPost httppost = new HttpPost(path);
		httppost.setHeader("sys", "<android><" + Build.VERSION.RELEASE + ">");
		httppost.setEntity(entity);
		if (sessionId != null) {
			httppost.setHeader("Cookie", "JSESSIONID=" + sessionId);
		}
		HttpParams httpParams = new BasicHttpParams();
		// Connect and read timeouts are 10 seconds each; a timeout reaches the caller as an
		// IOException.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		// A new client is created for each call, so its cookie store holds only this exchange's
		// cookies.
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		HttpResponse response = client.execute(httppost);
		Log.i("task", "end to sendpost, path:" + op);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			String jsonstr = EntityUtils.toString(response.getEntity(), "UTF-8");
			List<Cookie> cookies = client.getCookieStore().getCookies();
			for (int i = 0; i < cookies.size(); i++) {
				// The first JSESSIONID cookie found replaces the stored id; if there is none, the
				// previous id is kept.
				if ("JSESSIONID".equals(cookies.get(i).getName())) {
					sessionId = cookies.get(i).getValue();
					break;
				}
			}
			client.getConnectionManager().shutdown();
			return jsonstr;
		}
		// On a non-200 status the body is not read and null is returned.
		client.getConnectionManager().shutdown();
		return null;
	}
}
