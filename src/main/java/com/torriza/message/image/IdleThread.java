/*
 * Thread subclass that keeps the BackgroundExecutor that created it.
 */
package com.torriza.message.image;

class IdleThread extends Thread {
	final BackgroundExecutor owner;

	IdleThread(BackgroundExecutor owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

	}
}
