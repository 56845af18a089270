package cn.com.lordavo.plugin.unionpay.util;

import android.content.Context;

/**
 * Finds the plugin's resources by name in the app that carries it.
 */
public class ResourceHelper {

	private static int find(String name, String type, Context context) {
		// The name is looked up in the carrying app's package. getIdentifier gives 0 when no
		// resource of that name and type exists there.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(String name, Context context) {
		return find(name, "layout", context);
	}

	public static int getId(String name, Context context) {
		return find(name, "id", context);
	}

	public static int getDrawableId(String name, Context context) {
		return find(name, "drawable", context);
	}

	public static int getStringId(String name, Context context) {
		return find(name, "string", context);
	}
}
