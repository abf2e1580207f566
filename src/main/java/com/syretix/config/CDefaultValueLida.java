/*
 * Keeps every CConfigValue default except ServerHost, which the constructor replaces.
 */
package com.syretix.config;

/**
 * @Description: 默认配置值
 */
public class CDefaultValueLida extends CConfigValue
{
	public CDefaultValueLida()
	{
		ServerHost = "www.lida.example";
	}
}
