/*
 * Every instance shares one static pool of five threads, which the first constructor call creates.
 */
package com.torriza.message.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
	private static ExecutorService executor;

	public BackgroundExecutor() {
		if (executor == null)
			executor = Executors.newFixedThreadPool(5);
	}

	/**
	 * Builds a CallbackHandler for the callback, queues an IdleThread on the pool and returns
	 * null; param is not read.
	 */
	public String execute(double[] param, StringCallback callback) {
		new CallbackHandler(BackgroundExecutor.this, callback);
		executor.submit(new IdleThread(this));
		return null;
	}

}
