/*
 * Wraps a VideoChat player, registers itself for buffering, completion and error events, and
 * relays each event as a handler message: 2001 buffering begins, 2002 progress in arg1, 2003
 * buffering done, 2004 completion, 2005 error code in arg1. The shorter constructors default to
 * port 80, key "videochat" and five errors. Errors are counted, and only the one arriving when the
 * count equals maxErrors is reported. stop and release reset the count.
 */
package com.torriza.mobile.video;

import android.os.Handler;
import android.os.Message;

import cn.videochat.VideoChat;

public class VideoPlayer implements
VideoChat.BufferingUpdateListener, VideoChat.CompletionListener,
VideoChat.ErrorListener
{
	
	private VideoChat player;
	private int errorCount;
	private Handler handler;
	private int maxErrors;
	
	public VideoPlayer(String hostname, VideoChatView render, Handler handler) {
		this(hostname, render, handler, 5);
	}
	
	public VideoPlayer(String hostname, VideoChatView render, Handler handler,
			int maxErrors) {
		this(hostname, 80, "videochat", render, handler, maxErrors);
	}

	public VideoPlayer(String hostname, int port, String encryptKey,
			VideoChatView render, Handler handler, int maxErrors) {
		this.maxErrors = maxErrors;
		this.handler = handler;
		player = new VideoChat(hostname, port, encryptKey);
		addListeners();
		setRenderView(render);
	}
	
	private void sendBufferingUpdate(int progress) {
		Message msg = new Message();
		msg.what = 2002;
		msg.arg1 = progress;
		// The handler is used without a null check here and in the callbacks, so the player must
		// be built with a handler.
		this.handler.sendMessage(msg);
	}
	
	private void sendError(int playError) {
		Message msg = new Message();
		msg.what = 2005;
		msg.arg1 = playError;
		this.handler.sendMessage(msg);
	}
	
	private void addListeners() {
		if (player != null) {
			player.addBufferingUpdateListener(this);
			player.addCompletionListener(this);
			player.addErrorListener(this);
		}
	}
	
	public void play() {
		if (this.player != null) {
			player.play();
		}
	}
	
	public void setRenderView(VideoChatView render) {
		if (this.player != null) {
			player.setRender(render);
		}
	}
	
	public void setDataSource(String address, String nickname) {
		if (this.player != null) {
			player.setDataSource(address, nickname);
		}
	}
	
	public void stop() {
		if (this.player != null) {
			player.stop();
		}
		errorCount = 0;
	}
	
	public void release() {
		if (this.player != null) {
			player.release();
		}
		errorCount = 0;
	}

	@Override
	public void onBufferingBegin(VideoChat chat) {
		handler.sendEmptyMessage(2001);
	}

	@Override
	public void onBufferingComplete(VideoChat chat) {
		handler.sendEmptyMessage(2003);
	}

	@Override
	public void onBufferingUpdate(VideoChat chat, int progress) {
		sendBufferingUpdate(progress);
	}

	@Override
	public void onCompletionListener(VideoChat chat) {
		handler.sendEmptyMessage(2004);
	}

	@Override
	public boolean onError(VideoChat chat, int playError, int extra) {
		// report the error only once, when the error count reaches the limit
		if (errorCount == maxErrors) {
			sendError(playError);
		}
		errorCount++;
		return true;
	}
}
