/*
 * Creates the settings object, always a CPreferenceConfig, and returns null after logging when the
 * context is null.
 */
package com.syretix.config;

import android.content.Context;

import com.syretix.log.CLog;

/**
 * @Description: Settings工厂类
 */
public final class SettingsFactory
{
	
	/**
	 * 
	 *@Description:创建Settings对象
	 * @param context 上下文对象
	 * @return
	 */
	public static Settings create(Context context){
		if ( null == context ){
			CLog.LogEx("!!SettingsFactory::create,context=null");
			return null;
		}
		
		// The constructor has already loaded every field from storage when this returns.
		return new CPreferenceConfig(context);
	}
}
