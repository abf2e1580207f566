/*
 * Keeps every CConfigValue default except ServerHost, which the constructor replaces.
 */
package com.syretix.config;

/**
 * @Description: 默认配置值
 */
public class CDefaultValueSuperYunJiaYinAdmin extends CConfigValue
{
	public CDefaultValueSuperYunJiaYinAdmin()
	{
		ServerHost = "www.superyunjiayinadmin.example";
	}
}
