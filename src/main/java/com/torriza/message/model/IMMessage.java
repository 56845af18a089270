package com.torriza.message.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统消息模型
 * 
 */
public class IMMessage implements Parcelable {
	/**
	 * Unparcelling goes through IMMessageCreator, which must read fields in the same order
	 * writeToParcel writes them.
	 */
	public static final Creator<IMMessage> CREATOR = new IMMessageCreator();
	public int getUnreadCount() {
		return unreadCount;
	}
	private String body;
	private String sentTime;
	private String sender;
	
	private int unreadCount = 0;
	
	public String getBody() {
		return body;
	}

	private int kind = 0;

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getSentTime() {
		return sentTime;
	}
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}


	public void setSentTime(String sentTime) {
		this.sentTime = sentTime;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	/** 1 for a message this user sent; set only on sent messages, which are not parcelled. */
	private int msgType;
	private String participant;
	private String content;
	private String time;

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order is kind, body, sentTime, sender, unreadCount. Any change here needs the same change in
	 * IMMessageCreator.readMessage.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(kind);
		out.writeString(body);
		out.writeString(sentTime);
		out.writeString(sender);
		out.writeInt(unreadCount);
	}

}
