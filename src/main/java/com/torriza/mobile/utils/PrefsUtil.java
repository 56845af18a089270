/*
 * Static SharedPreferences helpers. Each value lives in a fixed file and key: version code in the
 * default preferences, plus separate files for content number, phone and code, recharge tab, and
 * guide markers. Writes use commit, which writes synchronously.
 */
package com.torriza.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

public class PrefsUtil {

	public static int getVersionCode(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Returns 0 when no version code has been stored.
		return sp.getInt("version_code", 0);
	}

	public static void setVersionCode(Context context, int version_code) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		sp.edit().putInt("version_code", version_code).commit();
	}

	public static void setContentNum(Context context, String contentNum) {
		SharedPreferences sp = context.getSharedPreferences("content",
				Context.MODE_PRIVATE);
		sp.edit().putString("contentNum", contentNum).commit();
	}
    /**
     * 保存成长之路用户输入的手机号和验证码
     * @param context
     * @param phoneString
     * @param codeString
     */
    public static void savePhoneCode(Context context,String phoneString,String codeString){
    	SharedPreferences prefs = context.getSharedPreferences("phoneCode",
				Context.MODE_PRIVATE);
		// The phone and code are saved together in one commit; getPhoneCode reads them and
		// clearPhoneCode removes them.
		prefs.edit().putString("phone", phoneString).putString("code", codeString).commit();
    }
    
    /**
	 * 保存充值tab的位置
	 * @param ctx
	 * @param nRechargeType
	 */
	public static void setRechargeTab(Context ctx, int nRechargeType)
	{
		ctx.getSharedPreferences("recharge_tab", Context.MODE_PRIVATE)
			.edit().putInt("tab_index", nRechargeType).commit();
	}
	
	public static int getRechargeTab(Context ctx)
	{
		// Returns 0 until setRechargeTab has stored a value.
		return ctx.getSharedPreferences("recharge_tab", Context.MODE_PRIVATE)
		.getInt("tab_index", 0);		// 默认推荐tab的位置是0
	}
    
    /**
     * 判断是否某个引导画面是否呈现过
     * @param sKey
     * @return
     */
    public static boolean isGuideShown(Context ctx, String sKey)
    {
    		// A null context or a null or empty key counts as not shown.
    		if (ctx == null || sKey == null || "".equalsIgnoreCase(sKey))
    			return false;
    		
    		int version = DeviceInfo.getVersionCode(ctx);
    		// A guide counts as shown only if its stored value is at least the current
    		// DeviceInfo.getVersionCode. An unmarked key returns -1 and so always reads false. For
    		// example, a guide marked at 12 reads as unshown again once the code becomes 13.
    		return ctx.getSharedPreferences("wpk_guide", Context.MODE_PRIVATE)
			.getInt(sKey, -1) >= version ? true : false;
    }
    
    /**
     * 取成长之路用户当前输入的手机号和验证码
     * @param context
     * @return
     */
    public static HashMap<String, String> getPhoneCode(Context context){
    	SharedPreferences prefs = context.getSharedPreferences("phoneCode",
				Context.MODE_PRIVATE);
		String phoneString = prefs.getString("phone", null);
		String codeString = prefs.getString("code", null);
		HashMap<String, String> phoneCodeMap = new HashMap<String, String>();
		phoneCodeMap.put("phone", phoneString);
		// Missing entries are put into the map as null values, so both keys are always present.
		phoneCodeMap.put("code", codeString);
		return  phoneCodeMap;
    }
    
    /**
     * 保存已经呈现过某个引导画面
     * @param sKey
     */
    public static void markGuideShown(Context ctx, String sKey)
    {
    	// Invalid input is ignored, which matches the false that isGuideShown returns for it.
    	if (ctx == null || sKey == null || "".equalsIgnoreCase(sKey))
    		return;
    	ctx.getSharedPreferences("wpk_guide", Context.MODE_PRIVATE)
    	.edit().putInt(sKey, DeviceInfo.getVersionCode(ctx)).commit();
    }
    
    /**
     * 清除记录的手机号和验证码
     * @param context
     */
    public static void clearPhoneCode(Context context){
    	SharedPreferences prefs = context.getSharedPreferences("phoneCode",
				Context.MODE_PRIVATE);
    	// Clears the whole phoneCode file, removing both the phone and the code.
    	prefs.edit().clear().commit();
    }

	public static String getContentNum(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("content",
				Context.MODE_PRIVATE);
		// Returns null when no content number has been stored.
		return prefs.getString("contentNum", null);

	}
}
