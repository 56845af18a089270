/*
 * Empties the feedback conversation and user-info preference files. commit writes synchronously
 * and discards its success flag.
 */
package com.torriza.mobile.utils;

import android.content.Context;

/**
 * 建议反馈相关设置的清除.
 *
 */
public class FeedbackPrefsUtil {

    public static void clearFeedbackConversations(Context context) {
        context.getSharedPreferences("umeng_feedback_conversations",
                Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void clearFeedbackUserInfo(Context context) {
        context.getSharedPreferences("umeng_feedback_user_info",
                Context.MODE_PRIVATE).edit().clear().commit();
    }

}
