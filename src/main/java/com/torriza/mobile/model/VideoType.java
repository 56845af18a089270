/*
 * Serializable pair of a video type's id and display name, both kept as strings and filled by the
 * constructor.
 */
package com.torriza.mobile.model;

import java.io.Serializable;

/**
 * 视频类型.
 */
public class VideoType implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String type_id;
	public String type_name;

	public VideoType(String type_id, String type_name) {
		super();
		this.type_id = type_id;
		this.type_name = type_name;
	}
	
}
