/*
 * Thin subclass of VideoChat.View that adds only a context constructor.
 */
package com.torriza.mobile.video;

import android.content.Context;

import cn.videochat.VideoChat;

public class VideoChatView extends VideoChat.View{
	
	public VideoChatView(Context context) {
        super(context);
    }
}
