/*
 * Runs IMChatService.initConnection off the main thread. IMChatService.onCreate starts it on a new
 * Thread.
 */
package com.torriza.message.service;

/**
 * 初始化连接线程
 * 
 */
public class InitConnectionRunnable implements Runnable {

    final IMChatService service;

    public InitConnectionRunnable(IMChatService service) {
	this.service = service;
    }

    @Override
    public void run() {
	service.initConnection();
    }

}
