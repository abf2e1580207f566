/*
 * Abstract base holding the single process-wide settings object and a version number, with save
 * left to subclasses. initial must run before getInstance, which otherwise returns null.
 */
package com.syretix.config;

import android.content.Context;

/**
 * @Description: 配置类
 */
public abstract class Settings extends CConfigValue
{
	/**
	 * Replaced on every initial call.
	 */
	private static Settings mInstance = null;

	/**
	 * @Description: 初始化配置对象
	 */
	public static void initial(Context context)
	{
		// Stays null when context is null, because the factory returns null then.
		mInstance = SettingsFactory.create(context);
	}

	/**
	 * @Description: 获取配置对象
	 * @return
	 */
	public static Settings getInstance()
	{
		return mInstance;
	}

	/**
	 * @Fields mVersion : 版本号
	 */
	protected int mVersion = 1;
	
	/**
	 * 
	 *@Description:返回版本号
	 * @return
	 */
	public int getVersion(){
		return mVersion;
	}
	
	/**
    * @Description: 设置版本号
	 * @param version
	 */
	public void setVersion( int version )
	{
    this.mVersion = version;
	}
	
	/**
	 * @Description: 保存属性
	 */
	public abstract void save();
}
