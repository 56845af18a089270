/*
 * Background task that reads the apk's package info and extracts a signature key through
 * ApkUpdater. It runs checkSignature only when a key was found, then always sends what 2 with the
 * file path to task.handler.
 */
package com.torriza.mobile.recharge.a;

import android.content.pm.PackageInfo;
import android.os.Message;

class SignCheckTask implements Runnable {
	final ApkUpdater task;
	
	/** apk文件完整路径 **/
	private final String filePath;
	
	SignCheckTask(ApkUpdater s,String filePath)
	{
		task = s;
		this.filePath = filePath;
	}
	
	public void run() {
		//获取apk文件的签名信息
		PackageInfo info = ApkUpdater.getApkPackageInfo(task.context, filePath);
		//获取签名信息关键信息
		String signInfoKey = task.getSignature(info);
		
		if(signInfoKey != null){
			task.checkSignature(task.context,signInfoKey,filePath);
		}
		
		//签名验证完毕，在UI线程里做处理
		Message message = new Message();
		message.what = 2;
		message.obj = filePath;
		task.handler.sendMessage(message);
	}
	
}
