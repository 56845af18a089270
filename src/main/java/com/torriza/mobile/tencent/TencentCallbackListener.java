package com.torriza.mobile.tencent;

import android.os.Handler;

import com.tencent.open.c;
import com.tencent.open.f;
import com.tencent.tauth.b;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every failure callback calls onFailure and then sends 101, and does nothing more if the handler
 * is null.
 */
public class TencentCallbackListener implements b {

    private Handler handler;

    public TencentCallbackListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void a(JSONObject response, Object state) {
        // Only a null response is treated as failure here; a non-null one sends nothing, so
        // subclasses must report success themselves.
        if (response == null && handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * Hook run before 101 is sent on each failure; empty unless overridden.
     */
    public void onFailure() {

    }

    @Override
    public void a(c e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void a(f e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void a(IOException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void a(Exception e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void a(MalformedURLException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void a(SocketTimeoutException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void a(ConnectTimeoutException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void a(JSONException e, Object state) {
        this.onFailure();
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }
    }
}
