/*
 * Public-field holder for a video's id, nickname, description, shot address, url and int
 * encode_tivc value.
 */
package com.torriza.mobile.model;

public class videoInfo
{
    public String video_id;
    
    public String nick_name;
    
    public String video_desc;
    
    public String shot_address;
    
    public String video_url_header;
    
    public int encode_tivc;
}
