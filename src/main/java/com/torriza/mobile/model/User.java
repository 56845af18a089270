package com.torriza.mobile.model;

/**
 * 用户(当前登录的账号).
 */
public class User {

	/**
	 * Stored as JSON by UserUtils through Gson, so field names are the stored keys; renaming a
	 * field drops its value for users already stored.
	 */
	public String userId;
	public String userAccount;
	public String accountId;
	public String userType;
	public String userPassword;
	public String authType;
	/**
	 * An int, unlike the text fields; read together with authType to decide on largePortraitUrl.
	 */
	public int modifyStatus;

	public String nickName;
	public String sex;
	public String portraitUrl;
	public String largePortraitUrl;	 // authType 为 "1" 且 modifyStatus 为 0 时显示
	public String user_signature;
	public String registTime;
	public String vip;

	public int uploadVideoCount;
	public int followPeopleCount;
	public int followLocationCount;
	public int followersCount;
	public int playVideoCount;
	public int commentVideoCount;
	public int downloadVideoCount;
	public int favoriteVideoCount;
	public int badgeCount;

	public int userPoints;
	public int userExperience;
	public int degree;
	public String degreeName;
	/**
	 * An int here, while UserBaseInfo carries it as text.
	 */
	public int userGold;
	public String userBean;
	public String userGoldBean;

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

	public User() {
	}

}
