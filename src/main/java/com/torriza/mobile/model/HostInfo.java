package com.torriza.mobile.model;

import java.io.Serializable;

/**
 * 主播及其房间.
 */
public class HostInfo implements Serializable {

	/**
	 * The fixed id keeps serialized instances readable after compatible field changes; change it
	 * when a change breaks compatibility.
	 */
	private static final long serialVersionUID = 1L;

	public String room_id;
	public String room_type;
	public String room_status;			 // "0" 表示正在直播
	public String host_id;
	public String host_public;
	public String nick_name;
	public String portrait_url;
	public String remark;
	public String login_time;
	public String onlinetime_remark;
	public int onLineCount;
	public String host_gold_level;		 // 主播等级
	public int host_gold_level_alias;	 // 主播等级别名
}
