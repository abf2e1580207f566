/*
 * Keeps every CConfigValue default except ServerHost, which the constructor replaces.
 */
package com.syretix.config;

/**
 * @Description: 默认配置值
 */
public class CDefaultValueDongzhi extends CConfigValue
{
	public CDefaultValueDongzhi()
	{
		ServerHost = "www.dongzhi.example";
	}
}
