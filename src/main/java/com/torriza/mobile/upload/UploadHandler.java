/*
 * Each message 100 carries the offset in arg1 and the FileFolder in obj; arg2 is not read, and
 * other codes fall through to Handler's default handling. Network work stays off the handler's
 * Looper thread because every chunk gets a fresh thread.
 */
package com.torriza.mobile.upload;

import android.os.Handler;
import android.os.Message;

import com.torriza.mobile.model.FileFolder;

/**
 * Handler that starts the upload of the next chunk on a new thread.
 */
class UploadHandler extends Handler {
    final FileUploader uploader;

    UploadHandler(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                int nowUploadLen = msg.arg1;
                FileFolder folder = (FileFolder) msg.obj;
                UploadChunkRunnable runnable = new UploadChunkRunnable(this, folder, nowUploadLen);
                Thread t = new Thread(runnable);
                t.start();
                break;
        }
        super.handleMessage(msg);
    }
}
