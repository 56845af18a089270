package com.torriza.mobile.upload;

import android.os.Handler;

import com.http.client.a_2;
import com.http.client.r;

import java.io.File;
import java.io.FileNotFoundException;

class UploadThread extends Thread {
    final FileUploader uploader;
    Handler handler;

    public UploadThread(FileUploader uploader, Handler handler) {
        this.uploader = uploader;
        this.handler = handler;
    }

    @Override
    public void run() {
        File file = new File(uploader.localPath);
        if (!file.exists() || file.isDirectory()) {
            uploader.sendErrorMessage("文件不存在，无法上传：" + uploader.localPath);
            return;
        }

        a_2 client = new a_2();
        r params = new r();
        try {
            params.a("apiHost.nickName", uploader.fileFolder.getStoreFile());
            params.a("apiHost.accountId", uploader.fileFolder.getStoreFile());
            params.a("apiHost.userAccount", uploader.fileFolder.getStoreFile());
            params.a("apiHost.name", uploader.fileFolder.getStoreFile());
            params.a("apiHost.sex", uploader.fileFolder.getStoreFile());
            params.a("apiHost.mobile", uploader.fileFolder.getStoreFile());
            params.a("apiHost.qq", uploader.fileFolder.getStoreFile());
            params.a("videoFile", uploader.fileFolder.getStoreFile());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.10:8087/wpk_manage/api/api-host-web!save.action";
        client.a(url, params, new UploadResponseHandler(this));
    }
}
