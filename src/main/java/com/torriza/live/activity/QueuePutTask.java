/*
 * Runnable that puts one value into the given blocking queue, waiting for space; if interrupted it
 * prints the trace and the value is not added.
 */
package com.torriza.live.activity;

import java.util.concurrent.BlockingQueue;

class QueuePutTask implements Runnable {
	final ChatroomActivity chatroom;
	private BlockingQueue<Integer> queue;
	private Integer value;

	public QueuePutTask(ChatroomActivity chatroom,
			BlockingQueue<Integer> informNoticeQueue, Integer value) {
		this.chatroom = chatroom;
		this.queue = informNoticeQueue;
		this.value = value;
	}

	@Override
	public void run() {
		try {
			queue.put(value);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
