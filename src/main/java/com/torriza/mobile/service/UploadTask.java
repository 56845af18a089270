package com.torriza.mobile.service;

import java.io.File;

/**
 * A file that MyService2 uploads, with how its upload ended (0 done, 24 failed).
 */
class UploadTask {
	final File file;
	/**
	 * -1 until the upload ends.
	 */
	int status = -1;

	UploadTask(File file) {
		this.file = file;
	}

	String getFilename() {
		return file.getName();
	}

	/** The file's size, the progress bar's end. */
	long getMax() {
		// 0 for a missing file, as File.length gives.
		return file.length();
	}
}
