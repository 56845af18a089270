package com.torriza.mobile.activity.base;

import android.app.TabActivity;

/**
 * A screen whose tabs are activities.
 */
public class BaseTabActivity extends TabActivity {
}
