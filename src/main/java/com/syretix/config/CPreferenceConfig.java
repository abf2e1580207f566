/*
 * Loads and saves the public fields of the settings hierarchy through SharedPreferences by
 * reflection, using each field name as the preference key. The constructor reads the EnableCloud
 * flag and picks either the default store or a private "local" store, then calls init. init maps
 * the app_name meta-data to a version code, builds that version's default-value object, and fills
 * every public boolean, int and String field from the store, falling back to the same field on the
 * default object. save writes those fields back to the current store, and changeMode swaps stores
 * and reloads.
 */
package com.syretix.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.syretix.app.ISecApplication;
import com.syretix.consts.Consts;
import com.syretix.log.CLog;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * @Description: PerfRefence类
 */
public class CPreferenceConfig extends Settings
{

	/**
	 * @Fields LOCAL : 本地模式
	 */
	private static String LOCAL = "local";

	/**
	 * @Fields mPrefs : SharedPreferences类类对象
	 */
	protected SharedPreferences mPrefs = null;

	/**
	 * @Fields mContext : 上下文对象
	 */
	protected Context mContext = null;

	/**
	 * 
	 *@Description:构造函数
	 */
	protected CPreferenceConfig(Context context)
	{
		mContext = context;
		// The flag is always read from the default store, whichever store was last in use, and the
		// field's current value is only the fallback when that key is absent.
		EnableCloud = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("EnableCloud", EnableCloud);

		if ( EnableCloud )
		{
			mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		else
		{
			mPrefs = mContext.getSharedPreferences(LOCAL, Context.MODE_PRIVATE);
		}

		// Must run after mPrefs is chosen, because every field is read from that store.
		init();
	}

	/**
	 * 
	 *@Description:切换模式，如果当前是云模式，则切换为本地模式；如果当前是本地模式，则切换为云模式
	 */
	public void changeMode()
	{
		// save runs after the flip but before mPrefs is replaced, so all current values, including
		// the flipped flag, go to the store being left.
		EnableCloud = !EnableCloud;
		save();
		
		if ( EnableCloud )
		{
			mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		}
		else
		{
			mPrefs = mContext.getSharedPreferences(LOCAL, Context.MODE_PRIVATE);
		}
		// Records the new flag in the store being switched to as well.
		mPrefs.edit().putBoolean("EnableCloud", EnableCloud).apply();
		
		// Reloads every field from the new store; keys it lacks take the per-app defaults rather
		// than the values just used.
		init();
	}
	
	/**
	 * @Description: 初始化
	 */
	public void init()
	{
		try
		{
			// 读取Application的metaData属性
			ApplicationInfo appInfo;

			appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			String msg = appInfo.metaData.getString("app_name");
			
			// A null or unrecognised name yields YinXiangYun, so a default object is always
			// produced.
			int nAppVersion = parseAppVersion(msg);
			
			CLog.LogEx("CPreferenceConfig::init,app_name="+msg+",nAppVersion="+nAppVersion);
			
			CConfigValue pDefaultValue = createDefaultValue(nAppVersion);
			
			// getFields returns public fields only, inherited ones included; protected fields such
			// as mVersion are neither loaded nor saved.
			final Field[] fields = this.getClass().getFields();
			if ( null == fields )
			{
				CLog.LogEx("!!CPreferenceConfig::init,fields=null");
			}
			
			for (final Field field : fields)
			{
			    if (field != null) {
			        try{
			            field.setAccessible(true);
			            
			            final Type type = field.getGenericType();
			            // Only primitive boolean, primitive int and String fields are handled;
			            // long, float and boxed types are silently skipped.
			            if (type == Boolean.TYPE) {
			                // The fallback is read from the same field on pDefaultValue, so each
			                // handled public field must be declared in CConfigValue or above; one
			                // declared only in Settings or this class makes the reflective read
			                // throw IllegalArgumentException, which the catch below does not
			                // handle.
			                field.set(this, mPrefs.getBoolean(field.getName(), field.getBoolean(pDefaultValue)));
			    			CLog.LogEx("CPreferenceConfig::init,"+field.getName()+"="+field.getBoolean(this));
			            } else if (type == Integer.TYPE) {
			                field.set(this, mPrefs.getInt(field.getName(), field.getInt(pDefaultValue)));
			    			CLog.LogEx("CPreferenceConfig::init,"+field.getName()+"="+field.getInt(this));
			            } else if (type == String.class) {
			                field.set(this, mPrefs.getString(field.getName(), field.get(pDefaultValue).toString()));
			    			// the remembered password stays out of the log
			    			CLog.LogEx("CPreferenceConfig::init,"+field.getName()+"="+("StoredUserPassword".equals(field.getName()) ? "" : field.get(this).toString()));
			            }
			        }catch (final IllegalAccessException e)
			        {
						// An access failure skips just this field; the loop continues with the
						// rest.
						CLog.LogEx("!!CPreferenceConfig::init,2,catch e="+e);
			        }
			    }
			}			
		} catch (PackageManager.NameNotFoundException e)
		{
			// If the package lookup fails, no field is loaded and all fields keep their current
			// values.
			CLog.LogEx("!!CPreferenceConfig::init,3,catch e="+e);
		}
	}
	
	/**
	 * @Description: 解析程序类型
	 * @param appname
	 * @return
	 */
	protected int parseAppVersion(String appname)
	{
		// Returned for a null name and kept when no key matches.
		int nAppVersion = Consts.Version.YinXiangYun;

		if ( null == appname )
		{
			CLog.LogEx("!!CPreferenceConfig::parseAppVersion,appname=null");
			return nAppVersion;
		}
		
		// The cast below requires mContext to be an ISecApplication instance, otherwise it throws
		// ClassCastException.
		mContext.getResources();
		((ISecApplication) mContext).getAppPackageName();

		final String key_yinxiangyun = "\u5370\u6a61\u4e91\u6253\u5370";
		final String key_cloudsharing = "\u4e91\u4eab\u5370";
		final String key_leer = "\u4e50\u5c14\u4e91\u6253\u5370";
		final String key_lida = "\u7406\u8fbe\u4e00\u8d26\u901a";
		final String key_hubcloud = "KM\u67a2\u7ebd\u4e91";
		final String key_hubadmin = "KM\u67a2\u7ebd\u4e91\u7ba1\u5bb6";
		final String key_kmprint = "KM\u4e91\u6253\u5370";
		final String key_yinshuting = "\u5370\u4e66\u753a";
		final String key_yinxiangyuntest = "\u5370\u6a61\u4e91\u6d4b\u8bd5\u670d";

		final String key_redhat = "\u5c0f\u7ea2\u5e3d\u5171\u4eab\u590d\u5370\u673a";
		final String key_yunkuaiyin = "\u4e91\u5feb\u5370";
		final String key_qingmi = "\u9752\u7c73\u4e91\u5370";
		final String key_lidaadmin = "\u7406\u8fbe\u4e00\u8d26\u901a\u4e91\u7ba1\u5bb6";
		final String key_superyunjiayin = "\u8d85\u7ea7\u4e91\u4f73\u5370";
		final String key_superyunjiayinadmin = "\u8d85\u4e91\u7ba1\u5bb6";
		final String key_yunkuaiyintest = "\u4e91\u5feb\u5370\u6d4b\u8bd5\u670d";
		final String key_dongzhi = "\u829d\u6167\u5370";
		final String key_bentuyun = "\u5954\u56fe\u4e91\u6253\u5370";
		final String key_yxyadmin = "\u5370\u6a61\u4e91\u7ba1\u5bb6";

		final String key_hulianyun = "\u4e92\u8054\u4e91";
		
		int nTmp = Consts.Version.YinXiangYun;
		// Matches are whole-string and case-sensitive, with no trimming, so a key that is a prefix
		// of another never matches it; the first equal key wins.
		if ( appname.compareTo(key_yinxiangyun) == 0 )
		{
			nTmp = Consts.Version.YinXiangYun;
		}
		else if ( appname.compareTo(key_cloudsharing) == 0 )
		{
			nTmp = Consts.Version.CloudSharing;
		}
		else if ( appname.compareTo(key_leer) == 0 )
		{
			nTmp = Consts.Version.Leer;
		}
		else if ( appname.compareTo(key_hubcloud) == 0 )
		{
			nTmp = Consts.Version.HubCloud;
		}
		else if ( appname.compareTo(key_yinshuting) == 0 )
		{
			nTmp = Consts.Version.YinShuTing;
		}
		else if ( appname.compareTo(key_yinxiangyuntest) == 0 )
		{
			nTmp = Consts.Version.YinXiangYunTest;
		}
		else if ( appname.compareTo(key_kmprint) == 0 )
		{
			nTmp = Consts.Version.KMPrint;
		}
		else if ( appname.compareTo(key_redhat) == 0 )
		{
			nTmp = Consts.Version.RedHat;
		}
		else if ( appname.compareTo(key_yunkuaiyin) == 0 )
		{
			nTmp = Consts.Version.YunKuaiYin;
		}
		else if ( appname.compareTo(key_lida) == 0 )
		{
			nTmp = Consts.Version.Lida;
		}
		else if ( appname.compareTo(key_qingmi) == 0 )
		{
			nTmp = Consts.Version.QingMi;
		}
		else if ( appname.compareTo(key_lidaadmin) == 0 )
		{
			nTmp = Consts.Version.LidaAdmin;
		}
		else if ( appname.compareTo(key_superyunjiayin) == 0 )
		{
			nTmp = Consts.Version.SuperYunJiaYin;
		}
		else if ( appname.compareTo(key_superyunjiayinadmin) == 0 )
		{
			nTmp = Consts.Version.SuperYunJiaYinAdmin;
		}
		else if ( appname.compareTo(key_yunkuaiyintest) == 0 )
		{
			nTmp = Consts.Version.YunKuaiYinTest;
		}
		else if ( appname.compareTo(key_dongzhi) == 0 )
		{
			nTmp = Consts.Version.DongZhi;
		}
		else if ( appname.compareTo(key_bentuyun) == 0 )
		{
			nTmp = Consts.Version.BentuYun;
		}
		else if ( appname.compareTo(key_hubadmin) == 0 )
		{
			nTmp = Consts.Version.HubCloudAdmin;
		}
		else if ( appname.compareTo(key_yxyadmin) == 0 )
		{
			nTmp = Consts.Version.YinXiangYunAdmin;
		}
		else if ( appname.compareTo(key_hulianyun) == 0 )
		{
			nTmp = Consts.Version.HuLianYun;
		}
		
		nAppVersion = nTmp;
		return nAppVersion;
	}

	/**
	 * @Description: 保存属性
	 */
	@Override
	public synchronized void save()
	{
		// Writes to whichever store mPrefs points at now, so after changeMode saves land in the
		// newly chosen store.
		final SharedPreferences.Editor editor = mPrefs.edit();
		if (editor != null)
		{
			// Same field set and type filter as init, so every key init reads is written back here
			// under the same name.
			final Field[] fields = this.getClass().getFields();
			if ( null == fields )
			{
				CLog.LogEx("!!CPreferenceConfig::save,fields=null");
			}
			
			for (final Field field : fields)
			{
			    if (field != null) {
			        try{
			            field.setAccessible(true);
			            
			            final Type type = field.getGenericType();
			            if (type == Boolean.TYPE) {
			                editor.putBoolean(field.getName(), field.getBoolean(this));
			            } else if (type == Integer.TYPE) {
			                editor.putInt(field.getName(), field.getInt(this));
			            } else if (type == String.class) {
			                editor.putString(field.getName(), field.get(this).toString());
			            }
			        }catch (final IllegalAccessException e)
			        {
						CLog.LogEx("!!CPreferenceConfig::save,2,catch e="+e);
			        }
			    }
			}			
			
			// apply updates the in-memory preferences at once and writes to disk in the
			// background, so a later read on this store sees the values immediately.
			editor.apply();
		}
	}	
	
	/**
	 * 
	 *@Description:根据程序类型创建默认配置值
	 * @param appversion
	 * @return
	 */
	protected CConfigValue createDefaultValue(int appversion) {
		CConfigValue result;
		
		// Every version code from parseAppVersion has its own subclass; any other value gets a
		// plain CConfigValue.
		switch ( appversion ) {
		default:
			result = new CConfigValue();
			break;
		case Consts.Version.YinXiangYun:
			result = new CDefaultValueYinxy();
			break;
		case Consts.Version.Leer:
			result = new CDefaultValueLeer();
			break;
		case Consts.Version.HubCloud:
			result = new CDefaultValueKmhub();
			break;
		case Consts.Version.HubCloudAdmin:
			result = new CDefaultValueKmhubAdmin();
			break;
		case Consts.Version.KMPrint:
			result = new CDefaultValueKMPrint();
			break;
		case Consts.Version.YinShuTing:
			result = new CDefaultValueYinst();
			break;
		case Consts.Version.YinXiangYunTest:
			result = new CDefaultValueYinxyText();
			break;
		case Consts.Version.RedHat:
			result = new CDefaultValueRedHat();
			break;
		case Consts.Version.YunKuaiYin:
			result = new CDefaultValueYunkuaiyin();
			break;
		case Consts.Version.Lida:
			result = new CDefaultValueLida();
			break;
		case Consts.Version.QingMi:
			result = new CDefaultValueQingmi();
			break;
		case Consts.Version.LidaAdmin:
			result = new CDefaultValueLidaAdmin();
			break;
		case Consts.Version.SuperYunJiaYin:
			result = new CDefaultValueSuperYunJiaYin();
			break;
		case Consts.Version.SuperYunJiaYinAdmin:
			result = new CDefaultValueSuperYunJiaYinAdmin();
			break;
		case Consts.Version.YunKuaiYinTest:
			result = new CDefaultValueYunkuaiyinTest();
			break;
		case Consts.Version.CloudSharing:
			result = new CDefaultValueCloudSharing();
			break;
		case Consts.Version.DongZhi:
			result = new CDefaultValueDongzhi();
			break;
		case Consts.Version.BentuYun:
			result = new CDefaultValueBentuYun();
			break;
		// parseAppVersion never returns BentuAdmin, so this branch runs only when a caller passes
		// that code directly.
		case Consts.Version.BentuAdmin:
			result = new CDefaultValueBentuAdmin();
			break;
		case Consts.Version.YinXiangYunAdmin:
			result = new CDefaultValueYinxyAdmin();
			break;
		case Consts.Version.HuLianYun:
			result = new CDefaultValueHulianyun();
			break;
		}
		
		return result;
	}	

}
