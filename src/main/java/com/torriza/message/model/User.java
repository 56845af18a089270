/*
 * Holds a roster contact's profile and online flag, and is parcelled through UserCreator. Only
 * nickname, account, real name, avatar URL and online go into a Parcel, so a User read back from a
 * parcel has level, sex and remark at their defaults. copy and clone give a field-by-field
 * duplicate, while the roster item type is one static value shared by all instances.
 */
package com.torriza.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.RosterPacket;

/**
 * 系统用户模型
 * 
 */
public class User implements Parcelable{

	public static final Creator<User> CREATOR = new UserCreator();

	 /**
	  * These fields are package-private so UserCreator can assign them directly when it reads a
	  * parcel.
	  */
	 String nickName;
	 String account;
	 String avatarUrl;
	 private int level;
	 private int sex;

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * 好友是否在线
	 */
	boolean online;
	
	/**
	 * The item type is kept in a static field, so setting it on any instance changes it for every
	 * User.
	 */
	public void setItemType(RosterPacket.ItemType itemType) {
		User.itemType = itemType;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getNickName() {
		return nickName;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	private static RosterPacket.ItemType itemType;

	

	@Override
	public Object clone() {
		// clone hands off to copy, so it builds a new User through setters and shares nothing with
		// this instance except the static item type.
		return copy();
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public boolean isOnline() {
		return online;
	}

	String realName;

	@Override
	public int describeContents() {
		return 0;
	}

	private String remark;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	
	

	/**
	 * Copies every instance field. The static item type is shared and not copied.
	 */
	public User copy() {
		User copy = new User();
		copy.setOnline(online);
		copy.setRealName(realName);
		copy.setRemark(remark);
		copy.setSex(sex);
		copy.setNickName(nickName);
		copy.setAccount(account);
		copy.setLevel(level);
		copy.setAvatarUrl(avatarUrl);
		return copy;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(nickName);
		out.writeString(account);
		out.writeString(realName);
		out.writeString(avatarUrl);
		// The boolean is written as 1 or 0, and UserCreator.readUser treats only 1 as true.
		out.writeInt(online ? 1 : 0);
	}

}
