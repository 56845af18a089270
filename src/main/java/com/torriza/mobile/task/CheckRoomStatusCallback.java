package com.torriza.mobile.task;

/**
 * 查询房间状态
 */
public interface CheckRoomStatusCallback {

	/**
	 * 查询成功
	 */
	public void onSuccess(int status, String info);
	
	/**
	 * 查询失败
	 * @param errorCode		错误代码
	 */
	public void onFailure(int errorCode);
}
