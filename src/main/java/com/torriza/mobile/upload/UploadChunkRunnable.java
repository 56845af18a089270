/*
 * Uploads one chunk of the stored file, starting at a byte offset, on the thread that
 * UploadHandler creates for it.
 */
package com.torriza.mobile.upload;

import com.torriza.mobile.exception.ErrorCodeException;
import com.torriza.mobile.model.FileFolder;

import java.io.FileInputStream;

class UploadChunkRunnable implements Runnable {
    final UploadHandler handler;
    private final FileFolder folder;
    private final int offset;

    UploadChunkRunnable(UploadHandler handler, FileFolder folder, int offset) {
        this.handler = handler;
        this.folder = folder;
        this.offset = offset;
    }

    @Override
    public void run() {
        try (FileInputStream inputStream = new FileInputStream(folder.getStoreFile())) {
            inputStream.skip(offset);
            // Chunks are at most 102400 bytes; read may return fewer, and that count, not the
            // buffer length, is what gets sent.
            byte[] chunkData = new byte[1024 * 100];
            int bytes = inputStream.read(chunkData);
            // At end of file, read returns -1 and no request is made, so the chain stops.
            if (bytes != -1) {
                handler.uploader.uploadChunk(folder, folder.getStoreFile(), chunkData, bytes, handler.uploader.uploadHandler, offset, 1);
            }
        } catch (Exception ex) {
            // Any failure cancels the upload by setting state 61 before the error message reaches
            // the caller's handler.
            handler.uploader.cancelUpload();
            if (ex instanceof ErrorCodeException) {
                handler.uploader.logError(((ErrorCodeException) ex).getMessage());
            }
            handler.uploader.sendErrorMessage("文件上传过程中出错异常：" + folder.getName() + "  exception: ");
        }
    }
}
