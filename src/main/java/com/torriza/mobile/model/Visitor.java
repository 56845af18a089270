/*
 * Plain data holder for a visiting user's profile: identity, activity counters, points, and the
 * experience, wealth and host level values. Most counters are kept as strings exactly as given,
 * while level and progress values are ints. There are two ways to fill it: set the public fields
 * one by one after the empty constructor, or pass everything to the full constructor, which copies
 * each argument into the field of the same name.
 */
package com.torriza.mobile.model;

/**
 * 访客.
 */
public class Visitor {

	public String user_id;
	public String nick_name;
	public String user_account;
	public String account_id;
	public String user_type;
	public String sex;
	public String degree_name;
	public String portrait_ur;
	public String user_signature;
	public String regist_time;
	public String upload_video_count;
	public String follow_people_count;
	public String play_video_count;
	public String comment_video_count;
	public String user_points;
	public String modify_status;
	public String user_experience;
	public String followers_count;
	public String follow_location_count;
	public int user_gold;
	public String download_video_count;
	public String favorite_video_count;
	public String badge_count;
	public String degree;
	public int send_count;
	public String vip;
	/**
	 * The progress pairs here and below are plain ints with no range check, so any ratio must be
	 * computed by callers, who must also guard against a zero nextNeedExp.
	 */
	public int userHaveExp;
	public int nextNeedExp;
	public int userExpLevel;
	public String userExpLevelAlias;
	/**
	 * userRichLevelAlias is an int, while userExpLevelAlias is a String and hostGoldLevel is a
	 * String beside the int hostGold, so each alias or level must be read with its own type.
	 */
	public int userRichLevelAlias;
	public int userRichLevel;
	public int userHaveRich;
	public int userNextRich;
	public int hostGoldLevelAlias; 		 // 主播等级别名
	public int hostHaveGold; 			 // 主播等级已有经验
	public int hostNextGold; 			 // 主播等级升级需要经验
	public int hostGold;		 		 // 主播等级
	public String hostGoldLevel; 		 // 主播等级
	
	/**
	 * Leaves every field at its default, null for strings and 0 for ints, for callers that assign
	 * fields directly.
	 */
	public Visitor() {
	}
	
	/**
	 * Arguments follow the field declaration order, and many neighbouring parameters share a type,
	 * so swapping two strings or two ints still compiles; keep call sites aligned with this order.
	 */
	public Visitor(String user_id, String nick_name, String user_account,
			String account_id, String user_type, String sex,
			String degree_name, String portrait_ur, String user_signature,
			String regist_time, String upload_video_count,
			String follow_people_count, String play_video_count,
			String comment_video_count, String user_points,
			String modify_status, String user_experience,
			String followers_count, String follow_location_count,
			int user_gold,
			String download_video_count,
			String favorite_video_count, String badge_count,
			String degree, int send_count, String vip, int userHaveExp,
			 int nextNeedExp, int userExpLevel, String userExpLevelAlias,
			 int userRichLevelAlias, int userRichLevel, 
			 int userHaveRich, int userNextRich
			 , int hostGoldLevelAlias
			 , int hostHaveGold
			 , int hostNextGold
			 , int hostGold
			 , String hostGoldLevel
			) {
		super();
		this.user_id = user_id;
		this.nick_name = nick_name;
		this.user_account = user_account;
		this.account_id = account_id;
		this.user_type = user_type;
		this.sex = sex;
		this.degree_name = degree_name;
		this.portrait_ur = portrait_ur;
		this.user_signature = user_signature;
		this.regist_time = regist_time;
		this.upload_video_count = upload_video_count;
		this.follow_people_count = follow_people_count;
		this.play_video_count = play_video_count;
		this.comment_video_count = comment_video_count;
		this.user_points = user_points;
		this.modify_status = modify_status;
		this.user_experience = user_experience;
		this.followers_count = followers_count;
		this.follow_location_count = follow_location_count;
		this.user_gold = user_gold;
		this.download_video_count = download_video_count;
		this.favorite_video_count = favorite_video_count;
		this.badge_count = badge_count;
		this.degree = degree;
		this.send_count = send_count;
		this.vip = vip;
		this.userHaveExp = userHaveExp;
		this.nextNeedExp = nextNeedExp;
		this.userExpLevel = userExpLevel;
		this.userExpLevelAlias = userExpLevelAlias;
		this.userRichLevelAlias = userRichLevelAlias; 
		this.userRichLevel = userRichLevel; 
		this.userHaveRich = userHaveRich;
		this.userNextRich = userNextRich;
		this.hostGoldLevelAlias = hostGoldLevelAlias;
		this.hostHaveGold = hostHaveGold;
		this.hostNextGold = hostNextGold;
		this.hostGold = hostGold;
		this.hostGoldLevel = hostGoldLevel;
	}
	
}
