package com.torriza.mobile.model;

/**
 * 用户基本信息(获取用户信息接口的 result).
 */
public class UserBaseInfo {

	/**
	 * Names are kept as the answer spells them, mixing snake_case and camelCase. The fields from
	 * userBean on share User's names.
	 */
	public String accountId;
	public String nick_name;
	public String sex;
	public String portrait_url;
	public String user_signature;
	public String regist_time;
	public String vip;

	public int upload_video_count;
	public int follow_people_count;
	public int follow_location_count;
	public int followers_count;
	public int play_video_count;
	public int comment_video_count;
	public int download_video_count;
	public int favorite_video_count;
	public int badge_count;

	public int user_points;
	public int user_experience;
	public int degree;
	public String degree_name;
	public String user_gold;			 // 数字文本, 由 UserConverter 转为 int
	/**
	 * userBean and userGoldBean stay text, as in User.
	 */
	public String userBean;
	public String userGoldBean;

	/**
	 * From here on, the fields are the same as User's and have the same types.
	 */
	public int userHaveExp;
	public int nextNeedExp;
	public int userExpLevel;
	public String userExpLevelAlias;
	public int userRichLevelAlias;
	public int userRichLevel;
	public int userHaveRich;
	public int userNextRich;
	public int hostGoldLevelAlias; 		 // 主播等级别名
	public int hostHaveGold; 			 // 主播等级已有经验
	public int hostNextGold; 			 // 主播等级升级需要经验
	public int hostGold;
	public String hostGoldLevel; 		 // 主播等级

	public UserBaseInfo() {
	}

}
