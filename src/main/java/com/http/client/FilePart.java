/*
 * Builds and writes one file section of a multipart request body. The constructor builds the
 * section header once, from the owning MultipartUploadEntity's boundary line and header helpers.
 * writeTo then sends the header, the file bytes and a closing CR LF, reporting each written byte
 * count to the entity's progress tracking. getContentLength lets the body be sized before anything
 * is written.
 */
package com.http.client;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/** 封装文件 */
class FilePart {
    public byte[] header;
    public File file;
    final MultipartUploadEntity entity;

    public FilePart(MultipartUploadEntity entity, String key, File file, String type) {
        // Assigned before the header is built, because createHeader reads this entity's boundary
        // line and helper methods.
        this.entity = entity;
        header = createHeader(key, file.getName(), type);
        this.file = file;
    }

    private byte[] createHeader(String key, String fileName, String type) {
        ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
        try {
            headerStream.write(entity.boundaryLine);
            headerStream.write(entity.createContentDisposition(key, fileName));
            headerStream.write(entity.createContentType(type));
            headerStream.write(MultipartUploadEntity.TRANSFER_ENCODING);
            headerStream.write(MultipartUploadEntity.CR_LF);
        } catch (IOException e) {
            // Can't happen on ByteArrayOutputStream
            Log.e("SimpleMultipartEntity",
                    "createHeader ByteArrayOutputStream exception", e);
        }
        return headerStream.toByteArray();
    }

    public long getContentLength() {
        return file.length() + header.length;
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(header);
        entity.updateProgress(header.length);

        FileInputStream inputStream = new FileInputStream(file);
        try {
            // Copies in 4096-byte chunks, so a 10,000-byte file is read as 4096, 4096 and 1808
            // bytes, and each chunk is reported to updateProgress.
            final byte[] tmp = new byte[4096];
            int l;
            while ((l = inputStream.read(tmp)) != -1) {
                out.write(tmp, 0, l);
                entity.updateProgress(l);
            }
            out.write(MultipartUploadEntity.CR_LF);
            entity.updateProgress(MultipartUploadEntity.CR_LF.length);
            out.flush();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.w("SimpleMultipartEntity", "Cannot close input stream", e);
            }
        }
    }
}
