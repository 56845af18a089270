package com.torriza.mobile.utils;

import android.content.Context;

public class DensityUtils {

	/** Device pixels for a size in dp, rounded. */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds half up for positive sizes, e.g. 20dp at density 2.625 is 52.5, giving
		// 53.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
