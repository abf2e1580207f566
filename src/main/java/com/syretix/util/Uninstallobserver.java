/*
 * Loads the native library "observer" when the class is first used and exposes startWork, a native
 * call that takes a file path.
 */
package com.syretix.util;

/**
 * 
 * @category 用于监听卸载动作
 */
public class Uninstallobserver {

	
	 static {

	        System.loadLibrary("observer");

	    }

	    public native static String startWork(String filepath);

}
