/*
 * Handles the AsyncHttpClient reply to UploadThread's form post, printing a line when the
 * deprecated string onSuccess fires.
 */
package com.torriza.mobile.upload;

import com.loopj.android.http.AsyncHttpResponseHandler;

class UploadResponseHandler extends AsyncHttpResponseHandler {
    final UploadThread uploadThread;

    UploadResponseHandler(UploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    @Deprecated
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("上传成功");
    }

}
