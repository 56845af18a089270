package com.torriza.mobile.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for background downloads.
 */
public class ThreadPoolManager {

	private static ExecutorService executor;

	public static synchronized ExecutorService getExecutor() {
		if (executor == null) {
			// At most three downloads run at once; the rest wait in an unbounded queue.
			executor = Executors.newFixedThreadPool(3);
		}
		return executor;
	}
}
