/*
 * Starts an upload: it checks the local file, posts the user's profile fields and the stored file
 * as a form through AsyncHttpClient, then posts message 100 with offset 0 to begin the chunk loop.
 */
package com.torriza.mobile.upload;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.torriza.mobile.activity.base.WpkApplication;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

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
        // A missing path or a directory ends the upload here with an error message; the state set
        // by startUpload is left unchanged.
        if (!file.exists() || file.isDirectory()) {
            uploader.sendErrorMessage("文件不存在，无法上传：" + uploader.localPath);
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The user fields come from the saved user; name, mobile and qq are sent empty.
        User user = UserUtils.getUser(WpkApplication.getAppContext());
        try {
            params.put("apiHost.nickName", user.nickName);
            params.put("apiHost.accountId", user.accountId);
            params.put("apiHost.userAccount", user.userAccount);
            params.put("apiHost.name", "");
            params.put("apiHost.sex", user.sex);
            params.put("apiHost.mobile", "");
            params.put("apiHost.qq", "");
            // Putting a File throws FileNotFoundException when the file is missing, and that case
            // is handled like the check above.
            params.put("videoFile", uploader.fileFolder.getStoreFile());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploader.sendErrorMessage("文件不存在，无法上传：" + uploader.localPath);
            return;
        }

        String url = "http://" + AppConfig.serverHost + ":8087/wpk_manage/api/api-host-web!save.action";
        // client.post returns at once, so the chunk message below is sent without waiting for this
        // reply.
        client.post(url, params, new UploadResponseHandler(this));
        // The file itself goes up in chunks from offset 0, which report the progress.
        handler.sendMessage(handler.obtainMessage(uploader.nextChunkMessage, 0, (int) file.length(), uploader.fileFolder));
    }
}
