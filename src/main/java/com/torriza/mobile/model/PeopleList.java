package com.torriza.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关注的人(关注列表的一行).
 */
public class PeopleList implements Parcelable {

	/**
	 * Raw Creator type; the reading is done by PeopleListCreator, which this constructor alone
	 * does not replace.
	 */
	public static final Parcelable.Creator CREATOR = new PeopleListCreator();

	public String userAccount;
	public String followAccount;
	public String followTime;
	public String portraitUrl;
	public String nickName;
	public String followGroupName;
	public int playVideoCount;
	public int downloadVideoCount;
	public int favoriteVideoCount;
	public int uploadVideoCount;
	public int relation;			 // 1 已关注, 0 未关注
	public String roomStatus;		 // "0" 表示正在直播
	public String loginTime;
	public String accountId;
	public int sex;					 // 0 男, -1 未知

	public PeopleList(String userAccount, String followAccount, String followTime,
			String portraitUrl, String nickName, String followGroupName, int playVideoCount,
			int downloadVideoCount, int favoriteVideoCount, int uploadVideoCount, int relation,
			String roomStatus, String loginTime, String accountId, int sex) {
		this.userAccount = userAccount;
		this.followAccount = followAccount;
		this.followTime = followTime;
		this.portraitUrl = portraitUrl;
		this.nickName = nickName;
		this.followGroupName = followGroupName;
		this.playVideoCount = playVideoCount;
		this.downloadVideoCount = downloadVideoCount;
		this.favoriteVideoCount = favoriteVideoCount;
		this.uploadVideoCount = uploadVideoCount;
		this.relation = relation;
		this.roomStatus = roomStatus;
		this.loginTime = loginTime;
		this.accountId = accountId;
		this.sex = sex;
	}

	/**
	 * Java evaluates these arguments left to right, so the reads happen in the order written: six
	 * strings, five ints, three strings, one int. This must match writeToParcel exactly, or every
	 * later value lands in the wrong field.
	 */
	public PeopleList(Parcel in) {
		this(in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt(),
				in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(),
				in.readInt());
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userAccount);
		out.writeString(followAccount);
		out.writeString(followTime);
		out.writeString(portraitUrl);
		out.writeString(nickName);
		out.writeString(followGroupName);
		out.writeInt(playVideoCount);
		out.writeInt(downloadVideoCount);
		out.writeInt(favoriteVideoCount);
		out.writeInt(uploadVideoCount);
		out.writeInt(relation);
		out.writeString(roomStatus);
		out.writeString(loginTime);
		out.writeString(accountId);
		out.writeInt(sex);
	}
}
