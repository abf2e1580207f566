package com.syretix.util;

/**
 * @Description: 网络状态接口
 *
 */
public interface INetWorkState {
	
	/**
	 * @Description: 当网络变为断开时调用
	 */
	public void OnNetChanged();
	
	/**
	 * @Description: 当网络变为连接时调用
	 */
	public void OnNetChangedBack();
}
