package com.torriza.mobile.recharge.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 安装软件对话框按钮及事件
 */
class InstallClickListener implements DialogInterface.OnClickListener {
	final ApkUpdater task;
	/** apk文件完整路径 **/
	private final String apkPath;
	/** 上下文 **/
	private final Context context;

	InstallClickListener(ApkUpdater s, String apkPath, Context context) {
		task = s;
		this.apkPath = apkPath;
		this.context = context;
	}


	public void onClick(DialogInterface dialog, int which) {

		PayHelper.chmodFile("644", apkPath);

		// 通过隐式意图调用系统安装程序安装APK
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is added because the stored context need not be an Activity, and starting from
		// a non-activity context needs it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
