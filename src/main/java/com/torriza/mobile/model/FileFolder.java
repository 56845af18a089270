package com.torriza.mobile.model;

import com.torriza.mobile.utils.CommonUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * 待上传的文件及其描述(上传请求头中的各项).
 */
public class FileFolder {

	/**
	 * Both are final: a FileFolder always describes the same file and remote path.
	 */
	private final File storeFile;
	private final String remotefullpath;

	/** The file to send and where the server keeps it. */
	public FileFolder(File storeFile, String remotefullpath) {
		this.storeFile = storeFile;
		this.remotefullpath = remotefullpath;
	}

	public File getStoreFile() {
		return storeFile;
	}

	/**
	 * Only the last name part, without the directory.
	 */
	public String getName() {
		return storeFile.getName();
	}

	public String getUrlEncoderName() throws UnsupportedEncodingException {
		return CommonUtil.urlEncode(storeFile.getName());
	}

	/**
	 * File.length() gives 0 when the file does not exist, so 0 does not prove an empty file.
	 */
	public long getSize() {
		return storeFile.length();
	}

	public String getRemotefullpath() {
		return remotefullpath;
	}

	/** Reads the whole file, so call it off the main thread. */
	public String getFileMD5() throws Exception {
		return CommonUtil.getFileMd5(storeFile.getPath());
	}

	/**
	 * File.lastModified() gives 0 for a missing file, so the formatted time is then the epoch.
	 */
	public String getTimeModified() {
		return CommonUtil.formatTime(storeFile.lastModified());
	}

	/** Not a recording: no picture size, place, position, length or video type. */
	public String getResolution() {
		return "";
	}

	public String getDescr() {
		return "";
	}

	public String getAddr() {
		return "";
	}

	public double getLongitude() {
		return 0;
	}

	public double getLatitude() {
		return 0;
	}

	public int getOrientation() {
		return 0;
	}

	public long getVideotime() {
		return 0;
	}

	public String getVideoType() {
		// Text "0", not an int, unlike the numeric getters above.
		return "0";
	}
}
