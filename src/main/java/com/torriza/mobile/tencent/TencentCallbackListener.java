/*
 * Base request listener for the Tencent SDK that turns every error callback into message 101 on
 * the optional handler, after first calling the overridable onFailure hook. onComplete sends 101
 * only when the response is null; a non-null response sends nothing here, leaving subclasses to
 * handle it. Every send checks the handler for null, so a listener built without one stays silent.
 */
package com.torriza.mobile.tencent;

import android.os.Handler;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentCallbackListener implements IRequestListener {

    private Handler handler;

    public TencentCallbackListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(JSONObject response, Object state) {
        // A null response is reported like an error; TencentUserInfoListener calls this first and
        // then skips its own parsing in that case.
        if (response == null && handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * Empty hook called first by each exception callback; a subclass may override it to react
     * before message 101 is sent.
     */
    public void onFailure() {

    }

    @Override
    public void onHttpStatusException(HttpStatusException e, Object state) {
        // The hook runs before the message is sent, and it runs even when the handler is null.
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onIOException(IOException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onUnknowException(Exception e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onJSONException(JSONException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }
}
