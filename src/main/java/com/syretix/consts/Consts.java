/*
 * Integer codes for each application variant, produced by parseAppVersion from the app_name
 * meta-data and consumed by createDefaultValue to choose the default-value class.
 */
package com.syretix.consts;

/************************************************************
 * @Description: 常量定义
 ************************************************************/
public final class Consts {
	
	// 程序类型版本号
	public final class Version{
		/**
		 * Codes run from 1 to 21 without gaps; 1 is also the fallback for an empty or unknown app
		 * name.
		 */
		public static final int YinXiangYun = 1;
		public static final int CloudSharing = 2;
		public static final int Leer = 3;
		public static final int HubCloud = 4;
		public static final int KMPrint = 5;
		public static final int YinShuTing = 6;
		public static final int YinXiangYunTest = 7;
		public static final int RedHat = 8;
		public static final int YunKuaiYin = 9;
		public static final int Lida = 10;
		public static final int QingMi = 11;
		public static final int LidaAdmin = 12;
		public static final int SuperYunJiaYin = 13;
		public static final int SuperYunJiaYinAdmin = 14;
		public static final int YunKuaiYinTest = 15;
		public static final int DongZhi = 16;
		public static final int BentuYun = 17;
		/**
		 * No app name maps to this code in parseAppVersion, though createDefaultValue has a case
		 * for it.
		 */
		public static final int BentuAdmin = 18;
		public static final int HubCloudAdmin = 19;
		public static final int YinXiangYunAdmin = 20;
		public static final int HuLianYun = 21;
	}
}
