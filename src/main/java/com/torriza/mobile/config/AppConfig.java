package com.torriza.mobile.config;

import java.util.ArrayList;

public class AppConfig {
	public static String queryParams = "?msisdn=13800000001&mdspid=&spid=222222&netType=3&sid=2000006511&pid=2028593158_2028593174&tt=20110714114323&channel_id=0009_02020200-99000-100300010010001&ProgramID=10006132&ParentNodeID=30082465&ac=YOUR_AUTH_CODE";
	public static String accessToken = "";
	public static String openId = "";
	public static int pageIndex = 0;
	public static int pageSize = 0;
	public static boolean loginFlag = false;
	public static String phoneNumber = "13800000002";
	/**
	 * Host of the app's API, upload and chat servers; runs and tests point it at 127.0.0.1.
	 */
	public static String serverHost = "203.0.113.10";
	/**
	 * The reference is final but the list is shared, mutable and unsynchronized.
	 */
	public static final ArrayList<String> historyList = new ArrayList<String>();
}
