/*
 * Uploads a local file to the server in chunks and reports progress, completion and errors as
 * Messages to the caller's Handler. startUpload marks the state as uploading and starts an
 * UploadThread, which posts message 100 to uploadHandler. That handler spawns an
 * UploadChunkRunnable per chunk, which calls uploadChunk, and each successful non-final chunk
 * posts message 100 again with the next offset. The shared state field gates this loop, and caller
 * messages use what 51 for progress, 52 for success and 53 for error, each carrying the
 * notification as obj.
 */
package com.torriza.mobile.upload;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.exception.ErrorCodeException;
import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.model.FileFolder;
import com.torriza.mobile.utils.CommonUtil;
import com.torriza.mobile.utils.SslUtils;
import com.torriza.mobile.utils.log.BaseLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class FileUploader extends BaseLogger {

    private static final String PREFIX = "--";
    private static final String LINEND = "\r\n";

    private String remotePath = "";
    /**
     * Upload state: 60 before start, 51 while uploading, 52 once success is sent, and 61 after
     * cancel; uploadChunk aborts unless it is 51.
     */
    private int state = 60;
    private Notification notification = null;
    protected FileFolder fileFolder = null;
    private long uploadedBytes = 0;
    private int chunkBytes = 0;
    /**
     * Set to the chunk's start offset, then advanced by its length in uploadChunk; for example,
     * offset 102400 plus a 102400-byte chunk gives 204800.
     */
    private int uploadedLength = 0;// 用于记录已经上传的总量
    private Handler callbackHandler;
    private Context context;
    int chunkSize = 1024 * 1536;
    /**
     * The what code that UploadHandler treats as a request to upload the chunk at offset arg1;
     * UploadThread and uploadChunk both post it.
     */
    final int nextChunkMessage = 100;
    String localPath;
    /**
     * Created when the uploader is constructed, so this no-argument Handler binds to that thread's
     * Looper; the FileUploader must be built on a thread that has one, such as the main thread.
     */
    Handler uploadHandler = new UploadHandler(this);

    public FileUploader(String remotePath, String localPath, FileFolder fileFolder, Context context, Handler handler, Notification notification) {
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.fileFolder = fileFolder;
        this.callbackHandler = handler;
        this.notification = notification;
        this.context = context;
    }

    /**
     * Sends what 52 with the file size in arg1 and the remote path, name and size in the Bundle.
     * It also sets state 52, so isUploading turns false and startUpload may run again.
     */
    private void sendSuccessMessage(FileFolder fileFolder) {
        Message msg = Message.obtain();
        msg.what = 52;
        this.state = 52;
        msg.obj = this.notification;
        msg.arg1 = (int) fileFolder.getSize();
        Bundle data = new Bundle();
        data.putString("remote", fileFolder.getRemotefullpath());
        data.putString("filename", fileFolder.getName());
        data.putString("filesize", String.valueOf(fileFolder.getSize()));
        data.putString("upload done", localPath + " ==> " + remotePath);
        msg.setData(data);
        this.callbackHandler.sendMessage(msg);
    }

    /**
     * arg1 carries the cumulative byte count passed in, which uploadChunk supplies as
     * uploadedLength, not the size of the last chunk.
     */
    private void sendProgressMessage(Integer chunkBytes) {
        Message msg = Message.obtain();
        msg.what = 51;
        msg.obj = this.notification;
        msg.arg1 = chunkBytes;
        onWarn(" <><> uploading progress remotePath: " + remotePath + " ; path:"
                + localPath + " : 已上传量：" + (this.uploadedBytes + chunkBytes));
        Bundle data = new Bundle();
        data.putString("remote", fileFolder.getRemotefullpath());
        data.putString("filename", fileFolder.getName());
        data.putString("filesize", String.valueOf(fileFolder.getSize()));
        msg.setData(data);
        this.callbackHandler.sendMessage(msg);
    }

    /**
     * Sends what 53 with the text under "MSG"; the name and size are read from the file at
     * localPath, and File.length() gives 0 when that file does not exist.
     */
    final void sendErrorMessage(String msg) {
        Message message = Message.obtain();
        message.what = 53;
        message.obj = this.notification;
        Bundle data = new Bundle();
        data.putString("MSG", msg);
        data.putString("remote", this.remotePath);
        File file = new File(localPath);
        data.putString("filename", file.getName());
        data.putString("filesize", String.valueOf(file.length()));
        message.setData(data);
        logError(" ==> exception: " + msg + "/t/t>> remotePath: " + remotePath
                + " ; path:" + localPath);
        this.callbackHandler.sendMessage(message);
    }

    /**
     * Posts one chunk as a multipart body, with the file's metadata in request headers: Length is
     * the chunk's start offset, FileLen is the whole file size and DataLen is this chunk's byte
     * count. On HTTP 200 for a non-final chunk, it schedules the next chunk and returns without
     * reading the body. Only the final chunk's response is read, and it must carry errno "0". It
     * throws ErrorCodeException on cancel, on a non-200 status or on a non-zero errno.
     */
    protected void uploadChunk(FileFolder fileFolder, File uploadFile, byte[] chunkData, int chunkLength, Handler uploadHandler, long uploadOffset, int chunkIndex)
            throws Exception {
        String uploadUrl = "http://" + AppConfig.serverHost + ":8087/wpk_manage/api/api-host-web!save.action";
        String boundary = "---------------------------" + System.currentTimeMillis();
        try {
            // The connect timeout is 6000 ms; the read timeout is 15 times that, 90000 ms.
            final int timeout = 6000;
            final int readTimeout = timeout * 15;
            URL url;
            HttpURLConnection conn;
            if (uploadUrl.startsWith("https://")) {
                SslUtils.install();
                url = new URL(uploadUrl);
                conn = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) conn).setHostnameVerifier(SslUtils.hostnameVerifier);
            } else if (uploadUrl.startsWith("http://")) {
                url = new URL(uploadUrl);
                conn = (HttpURLConnection) url.openConnection();
            } else {
                throw new Exception("");
            }
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(readTimeout);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setRequestProperty("User-Agent", DeviceInfo.getUserAgent());
            conn.setRequestProperty("Version", AppVersion.versionName);
            conn.setRequestProperty("Md5", fileFolder.getFileMD5());

            conn.setRequestProperty("VideoName", fileFolder.getName());
            conn.setRequestProperty("Length", String.valueOf(uploadOffset));
            conn.setRequestProperty("FileLen", String.valueOf(uploadFile.length()));
            conn.setRequestProperty("DataLen", String.valueOf(chunkLength));// 本次上传量

            conn.setRequestProperty("VideoCharges", "0");
            conn.setRequestProperty("Orientation", fileFolder.getOrientation() + "");
            conn.setRequestProperty("Resolution", fileFolder.getResolution());
            conn.setRequestProperty("VideoDesc",
                    CommonUtil.urlEncode(fileFolder.getDescr()));
            conn.setRequestProperty("SiteName",
                    CommonUtil.urlEncode(fileFolder.getAddr()));
            conn.setRequestProperty("Longitude",
                    String.valueOf(fileFolder.getLongitude()));
            conn.setRequestProperty("Latitude",
                    String.valueOf(fileFolder.getLatitude()));
            conn.setRequestProperty("DurationTime", fileFolder.getVideotime()
                    + "");
            conn.setRequestProperty("ShotTime",
                    CommonUtil.urlEncode(fileFolder.getTimeModified()));
            conn.setRequestProperty("mobile_model", DeviceInfo.getDeviceInfo());
            conn.setRequestProperty("TypeId", fileFolder.getVideoType());
            conn.setRequestProperty("VideoCommentAccess", "1");

            OutputStream outputStream = conn.getOutputStream();
            DataOutputStream dos = new DataOutputStream(outputStream);

            // Multipart preamble: a boundary line, part headers naming the file, then a blank line
            // before the raw bytes.
            StringBuilder sb1 = new StringBuilder();
            sb1.append(PREFIX).append(boundary).append(LINEND);
            dos.writeBytes(sb1.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Content-Disposition: form-data; name=\"video\"; filename=\"" + fileFolder.getUrlEncoderName() + "\"").append(LINEND);
            dos.writeBytes(sb2.toString());
            StringBuilder sn = new StringBuilder();
            sn.append("Content-Type: application/octec-stream").append(LINEND);
            dos.writeBytes(sn.toString());
            dos.writeBytes(LINEND);

            dos.flush();
            outputStream.flush();

            // Reset to this chunk's start offset, so the running total is right for each new
            // request.
            this.uploadedLength = (int) uploadOffset;// 用于记录已经上传的总量

            long beginTime = (new Date()).getTime();
            long endTime = (new Date()).getTime();

            dos.write(chunkData, 0, chunkLength);
            dos.flush();
            outputStream.flush();

            this.uploadedLength += chunkLength;// 用于记录已经上传的总量
            // Checked after the chunk bytes are written. A cancelUpload on another thread sets
            // state 61, this throws, and UploadChunkRunnable reports an error instead of posting
            // the next chunk.
            if (state != 51) {
                throw new ErrorCodeException(" 1 upload state: " + state);
            }
            this.chunkBytes = 0;
            dos.writeBytes(LINEND + PREFIX + boundary + PREFIX + LINEND);
            dos.flush();

            // Reading the response code sends the request and waits for the server's reply.
            int status = conn.getResponseCode();
            if (status == 500) {
                dos.close();
                conn.disconnect();
                throw new ErrorCodeException(status, " 2 upload status: " + status);
            } else if (status == 200) {
                this.sendProgressMessage(this.uploadedLength);

                // Non-final chunk: for a 250000-byte file after the first chunk, uploadedLength is
                // 102400. Message 100 then carries offset 102400 in arg1 and the file length in
                // arg2, and the next thread uploads from there.
                if (this.uploadedLength < uploadFile.length()) {
                    Log.d("janedoe", "success upload   ----nowUploadLen ="
                            + this.uploadedLength + "uploadFile.length="
                            + uploadFile.length()
                            + "nowUploadLen<uploadFile.length()");
                    Message msg = new Message();
                    msg.what = nextChunkMessage;
                    msg.arg1 = this.uploadedLength;
                    msg.arg2 = (int) uploadFile.length();
                    msg.obj = fileFolder;
                    uploadHandler.sendMessage(msg);
                    dos.close();
                    conn.disconnect();
                    return;
                } else {
                    Log.d("janedoe", "nowUploadLen!-----<uploadFile.length()");
                }
            } else if (status != 200) {
                conn.disconnect();
                throw new ErrorCodeException(status, " 2 upload status: " + status);
            }
            // Reached only for the final chunk; the server reply is read in full and parsed as
            // JSON.
            dos.close();
            InputStream input = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            reader.close();

            conn.disconnect();

            System.out.println(status + " 上传结果：  " + sb.toString());
            JSONObject reobj = new JSONObject(sb.toString());
            String errno = reobj.getString("errno");
            // Only errno "0" counts as success; a missing errno makes getString throw
            // JSONException instead.
            if (errno.equals("0")) {// 0是正常
            } else {
                throw new ErrorCodeException(status, " 2 upload status   failure   上传失败。  " + sb.toString());
            }
            onDebug(endTime + "  ==> " + beginTime + " >>> " + fileFolder.getName() + " : 分段完成上传量：" + (chunkBytes + uploadOffset));
            if (this.chunkBytes + uploadOffset >= fileFolder.getSize()) {
                this.sendSuccessMessage(fileFolder);
            }
            // Final chunk: in the 250000-byte example, offset 204800 plus 45200 bytes reaches
            // 250000, so success is sent and the counter is reset.
            if (this.uploadedLength >= fileFolder.getSize()) {
                this.sendSuccessMessage(fileFolder);
                this.uploadedLength = 0;
                Log.d("janedoe", "nowUploadlen>=fileFolder.getSize()");
            }
        } catch (ErrorCodeException ex) {
            ex.getStackTrace();
            throw new ErrorCodeException(" upload IOException : " + ex.getMessage());
        }
    }

    /**
     * True only in state 51; after success (52) or cancel (61) it is false.
     */
    public boolean isUploading() {
        return this.state == 51;
    }

    /**
     * State is set to 51 before the thread starts, so the check inside uploadChunk passes; a
     * second call while uploading does nothing.
     */
    public void startUpload() {
        if (!isUploading()) {
            this.state = 51;

            UploadThread thread = new UploadThread(this,uploadHandler);
            thread.start();
        }
    }

    /**
     * Does not interrupt a request in flight: the running chunk fails at its state check after
     * writing its data, and no further chunk is scheduled.
     */
    public void cancelUpload() {
        this.state = 61;
    }
}
