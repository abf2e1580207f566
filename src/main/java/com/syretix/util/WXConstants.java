/*
 * Holds a placeholder app id as a shared constant.
 */
package com.syretix.util;

public class WXConstants {
	
	public static final String APP_ID = "YOUR_WX_APP_ID" ;

	public WXConstants()
	{
	}
}
