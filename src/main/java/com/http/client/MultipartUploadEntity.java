package com.http.client;

import com.loopj.android.http.ResponseHandlerInterface;

import java.util.Random;

/**
 * The pieces of a multipart/form-data body that a FilePart writes (the boundary line and the
 * part headers), and the progress of the body's bytes written, reported to the response
 * handler.
 */
class MultipartUploadEntity {

    static final byte[] CR_LF = "\r\n".getBytes();
    static final byte[] TRANSFER_ENCODING = "Content-Transfer-Encoding: binary\r\n".getBytes();
    private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();

    final byte[] boundaryLine;
    private final ResponseHandlerInterface progressHandler;
    private final int totalSize;
    private int bytesWritten;

    /** A body of totalSize bytes whose progress goes to the handler. */
    MultipartUploadEntity(ResponseHandlerInterface progressHandler, int totalSize) {
        this.progressHandler = progressHandler;
        this.totalSize = totalSize;
        StringBuilder boundary = new StringBuilder();
        Random random = new Random();
        // The boundary is 30 characters, each drawn from the 64 in BOUNDARY_CHARS, so that the
        // same text is unlikely to appear inside a part.
        for (int i = 0; i < 30; i++) {
            boundary.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        // Each boundary line is "--", then the boundary, then CRLF.
        boundaryLine = ("--" + boundary + "\r\n").getBytes();
    }

    byte[] createContentDisposition(String key, String fileName) {
        // key and fileName go into the quoted values exactly as given.
        return ("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName
                + "\"\r\n").getBytes();
    }

    byte[] createContentType(String type) {
        return ("Content-Type: " + type + "\r\n").getBytes();
    }

    void updateProgress(int count) {
        // The count is a running total. For example, writes of 4096 and then 1000 bytes of a
        // 5096-byte body report 4096/5096 and then 5096/5096.
        bytesWritten += count;
        progressHandler.sendProgressMessage(bytesWritten, totalSize);
    }
}
