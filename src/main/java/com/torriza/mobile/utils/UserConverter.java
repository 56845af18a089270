/*
 * Converts server user records into User. copyBaseInfo overwrites a fixed set of fields on an
 * existing User and returns that same object. fromVisitor builds a new User, converting counts
 * through Integer.valueOf and filling fields Visitor lacks with fixed values.
 */
package com.torriza.mobile.utils;

import com.torriza.mobile.model.User;
import com.torriza.mobile.model.UserBaseInfo;
import com.torriza.mobile.model.Visitor;

public class UserConverter 
{
	/**
	 * c is changed in place and must be non-null. Fields not set here, such as userAccount,
	 * userId, userType, modifyStatus and authType, keep whatever c already held.
	 */
	public static User copyBaseInfo(UserBaseInfo u, User c)
    {
    	c.registTime = u.regist_time;
    	c.portraitUrl = u.portrait_url;
    	c.sex = u.sex;
    	c.nickName = u.nick_name;
    	c.user_signature = u.user_signature;
		c.followPeopleCount = u.follow_people_count;
		c.followLocationCount = u.follow_location_count;
		c.followersCount = u.followers_count;
		c.uploadVideoCount =u.upload_video_count;
		c.favoriteVideoCount = u.favorite_video_count;
		c.commentVideoCount = u.comment_video_count;
		c.playVideoCount = u.play_video_count;
		c.downloadVideoCount = u.download_video_count;
		c.userPoints = u.user_points;
		c.userExperience = u.user_experience;
		c.degree = u.degree;
		c.degreeName = u.degree_name;
		c.badgeCount = u.badge_count;
		// When user_gold holds text that is not a decimal integer, this throws
		// NumberFormatException and leaves c partly updated, since the fields above are already
		// set.
		c.userGold = Integer.valueOf(u.user_gold);
		c.accountId = u.accountId;
		c.vip =  u.vip;
		
		c.userHaveExp = u.userHaveExp;
		c.nextNeedExp = u.nextNeedExp;
		c.userExpLevel = u.userExpLevel;
		c.userExpLevelAlias = u.userExpLevelAlias;
		c.userRichLevelAlias = u.userRichLevelAlias;
		c.userRichLevel = u.userRichLevel;
		c.userHaveRich = u.userHaveRich;
		c.userNextRich  = u.userNextRich;
		c.hostGoldLevelAlias = u.hostGoldLevelAlias;
		c.hostHaveGold = u.hostHaveGold;
		c.hostNextGold = u.hostNextGold;
		c.hostGold = u.hostGold;
		c.hostGoldLevel = u.hostGoldLevel;
		c.userBean = u.userBean;
		c.userGoldBean = u.userGoldBean;
		
    	return c;
    }
	
	public static User fromVisitor(Visitor u)
    {
    	// Returns a fresh User, so unlike copyBaseInfo this never touches an existing object.
    	User c = new User();
    	
    	c.nickName = u.nick_name;
    	c.userAccount = u.user_account;
    	c.accountId = u.account_id;
    	c.userId = u.user_id;
    	c.userType = u.user_type;
    	c.sex = u.sex;
    	c.degreeName = u.degree_name;
    	c.portraitUrl = u.portrait_ur;
    	c.user_signature = u.user_signature;
    	c.registTime = u.regist_time;
    	// When these Visitor counts hold text, any value that is not a decimal integer throws
    	// NumberFormatException and ends the conversion.
    	c.uploadVideoCount = Integer.valueOf(u.upload_video_count);
    	c.followPeopleCount = Integer.valueOf(u.follow_people_count);
    	c.playVideoCount = Integer.valueOf(u.play_video_count);
    	c.commentVideoCount = Integer.valueOf(u.comment_video_count);
    	// Points and experience are not copied from Visitor but always start at 0.
    	c.userPoints = 0;
    	c.modifyStatus = Integer.valueOf(u.modify_status);
    	c.userExperience = 0;
    	c.followersCount = Integer.valueOf(u.followers_count);
    	c.followLocationCount = Integer.valueOf(u.follow_location_count);
    	c.userGold =Integer.valueOf(u.user_gold);
    	c.downloadVideoCount = Integer.valueOf(u.download_video_count);
    	c.favoriteVideoCount = Integer.valueOf(u.favorite_video_count);
    	c.badgeCount = Integer.valueOf(u.badge_count);
    	// authType and degree get fixed defaults, "0" and 0, rather than values from the Visitor.
    	c.authType = "0";
    	c.degree = 0;
    	c.vip = u.vip;
    	
		// Copies the same level, rich and host block as copyBaseInfo.
		c.userHaveExp = u.userHaveExp;
		c.nextNeedExp = u.nextNeedExp;
		c.userExpLevel = u.userExpLevel;
		c.userExpLevelAlias = u.userExpLevelAlias;
		c.userRichLevelAlias = u.userRichLevelAlias;
		c.userRichLevel = u.userRichLevel;
		c.userHaveRich = u.userHaveRich;
		c.userNextRich  = u.userNextRich;
		c.hostGoldLevelAlias = u.hostGoldLevelAlias;
		c.hostHaveGold = u.hostHaveGold;
		c.hostNextGold = u.hostNextGold;
		c.hostGold = u.hostGold;
		c.hostGoldLevel = u.hostGoldLevel;
		// Unlike copyBaseInfo, the two bean fields are always set to "0" here instead of being
		// copied.
		c.userBean = "0";
		c.userGoldBean = "0";
		

    	return c;
    }
}
