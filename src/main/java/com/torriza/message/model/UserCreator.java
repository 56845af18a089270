/*
 * Rebuilds User objects from a Parcel for User.CREATOR. It reads nickname, account, real name,
 * avatar URL and online in the order User.writeToParcel writes them.
 */
package com.torriza.message.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统用户creator
 * 
 */
class UserCreator implements Parcelable.Creator<User> {

    public User createFromParcel(Parcel source) {
	return readUser(source);
    }

    public User[] newArray(int size) {
	return newUserArray(size);
    }

    public User readUser(Parcel in) {
	User user = new User();
	user.nickName = in.readString();
	user.account = in.readString();
	user.realName = in.readString();
	user.avatarUrl = in.readString();
	// Any value other than 1 reads as offline.
	user.online = in.readInt() == 1 ? true : false;
	return user;
    }

    public User[] newUserArray(int size) {
	return new User[size];
    }

}
