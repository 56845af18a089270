/*
 * Rebuilds IMMessage objects from a Parcel for IMMessage.CREATOR. createFromParcel and newArray
 * hand off to readMessage and newMessageArray, and readMessage reads fields in the order
 * IMMessage.writeToParcel writes them.
 */
package com.torriza.message.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统消息creator
 * 
 */
class IMMessageCreator implements Parcelable.Creator<IMMessage> {

    public IMMessage createFromParcel(Parcel source) {
	return readMessage(source);
    }

    public IMMessage[] newArray(int size) {
	return newMessageArray(size);
    }

    /**
     * Reads in the exact order IMMessage.writeToParcel writes: kind, body, sentTime, sender, unreadCount.
     */
    public IMMessage readMessage(Parcel in) {
	// Fields that are never parcelled, such as participant, content, time and msgType, keep their
	// defaults on the rebuilt message.
	IMMessage msg = new IMMessage();
	msg.setKind(in.readInt());
	msg.setBody(in.readString());
	msg.setSentTime(in.readString());
	msg.setSender(in.readString());
	msg.setUnreadCount(in.readInt());
	return msg;
    }

    public IMMessage[] newMessageArray(int size) {
	return new IMMessage[size];
    }

}
