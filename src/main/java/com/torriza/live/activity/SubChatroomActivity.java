package com.torriza.live.activity;

/**
 * The live room screen that the hall and the history start, and that other screens find on the
 * ActivityStack; ChatroomActivity holds its workings.
 */
public class SubChatroomActivity extends ChatroomActivity {
}
