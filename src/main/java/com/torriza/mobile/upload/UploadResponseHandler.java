package com.torriza.mobile.upload;

import com.http.client.f;

class UploadResponseHandler extends f {
    final UploadThread uploadThread;

    UploadResponseHandler(UploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    @Deprecated
    public void a(String response) {
        super.a(response);
        System.out.println("上传成功");
    }

}
