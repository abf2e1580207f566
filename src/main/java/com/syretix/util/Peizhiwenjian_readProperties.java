/*
 * Keeps login and server settings in a Java properties file at a fixed absolute path and mirrors
 * them into public string fields. Call setContext and then TestProp first: it loads the file, or
 * when it is missing or unreadable writes a default set of service URLs and proxy values, copies
 * each key into its field and writes the file back. rememberAll, rememberCount, cancelAll and
 * setWeb each change the in-memory prop and at once rewrite the whole file, so they need TestProp
 * to have set prop. setWeb rebuilds the four service URLs around a chosen host and port.
 */
package com.syretix.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**************************************************
 * * 
 * 			 类名： Peizhiwenjian_readProperties
 *         作用：读取config.properties文件中以键值对
 *         的形式存放的信息，包括网址，代理等，以及完成用户信息的记住，账户角色的记住，
 *         以及代理配置的记录。
 *         注意：对Properties文件的读取，必须使用绝对路径
 * 
 **************************************************/
public class Peizhiwenjian_readProperties {
	// 公有云外网地址
	public static String m_sCloudServerHost = "www.printhub.example";
	
	// 局域网访问时的ip地址或域名
	public static String m_sLocalServerHost = "";
	
	// 登录URL访问地址后缀
	public static String m_sCloudLoginUrlSuffix = "/cloudprint/view/app/user/login.php";

		/**
		 * ************************************************ * 
		 * 成员变量，map键值对等定义区
		 * **************************************************
		 */
		public String m_count; // 初始用来保存 是否是公司登录 或者 是公民登录的参数
		/**
		 * The directory part must match the one loadConfig creates, because saveConfig does not
		 * create directories.
		 */
		public String saveConfigurFileURL = "/data/data/com.syretix.leer/files/config.properties"; // 配置文件路径
		public String URLForLoginInterface;
		public String URLForUploadInterface;
		public String webserviceUpload;
		public String kongJianUpload;

		// 用户上一次登陆时信息及状态
		public String userName; // 用户名
		public String userPassward; // 用户密码
		public String rememberPassward; // 记住密码的状态
		public String UserCompanyName; // 登录公司名字
		public String UserCompanyKey; // 登录公司码

		// 代理配置信息
		public String address; // 公司代理地址
		public String port; // 公司代理端口
		public String serAddress; // 公有云代理的地址
		public String serPort; // 公有云代理的端口
		public String ser; // 0 表示是公有云  1表示是公司云

		/**
		 * Null until TestProp runs with a context; all writing methods use it directly.
		 */
		private Properties prop; // 配置文件中的键值对

		/**
		 * 上下文对象，为空时不读取配置文件
		 */
		protected Context m_pContext = null;
		
		/**
		 * Must be given a non-null context before TestProp, or nothing is loaded.
		 */
		public void setContext( Context ct ){
			m_pContext = ct;
		}
		
		public Peizhiwenjian_readProperties(){
		}
		
		public void TestProp(){		
			// Cleared first so that a missing context leaves these as empty strings rather than
			// earlier values.
			URLForLoginInterface = "";
			URLForUploadInterface = "";
			webserviceUpload = "";
			// prop stays null on this return, so the remember, cancel and setWeb methods must not
			// be called afterwards.
			if ( null == m_pContext ){
				return;
			}
			
			prop = loadConfig(m_pContext,saveConfigurFileURL);
			// loadConfig returns null both for a missing file and for a read error, so an
			// unreadable file is replaced by these defaults.
			if (prop == null) {
				// 配置文件不存在时写入默认配置
				prop = new Properties();
					prop.put("URLForLoginInterface",
							"http://"+m_sCloudServerHost+m_sCloudLoginUrlSuffix);
					prop.put("URLForUploadInterface",
							"http://"+m_sCloudServerHost+"/cloudprint/view/app/user/wytj/wjtj.php?fileName=");
					prop.put("webserviceUpload",
							"http://"+m_sCloudServerHost+"/cloudprint/webservices/service.php");
					prop.put("kongJianUpload",
							"http://"+m_sCloudServerHost+"/cloudprint/view/app/user/wytj/serviceupload.php");
					prop.put("address", m_sLocalServerHost);
					prop.put("port", "80");
					prop.put("serAddress", m_sCloudServerHost);
					prop.put("serPort", "80");
					// "0" selects the public cloud branch in setWeb.
					prop.put("ser", "0");
					prop.put("count", "0");
					saveConfig(m_pContext,saveConfigurFileURL, prop);
			}
			m_count = (String) prop.get("count");
			// 用处是：登录地址
			URLForLoginInterface = (String) prop
					.get("URLForLoginInterface");
			// Covers a file that exists but lacks this key; the fallback is kept in the field
			// only, and is written to the file only if prop gains the key.
			URLForLoginInterface = (URLForLoginInterface == null) ? "http://" + m_sCloudServerHost + "/cloudprint/view/app/user/login.php"
							: URLForLoginInterface;
			// 用处是：用户上传时指定指定路径
			URLForUploadInterface = (String) prop
					.get("URLForUploadInterface");
			URLForUploadInterface = (URLForUploadInterface == null) ? ("http://"+m_sCloudServerHost+"/cloudprint/view/app/user/wytj/wjtj.php?fileName=")
					: URLForUploadInterface;
					// 用处是：用户上传时指定指定路径
			webserviceUpload = (String) prop.get("webserviceUpload");
			webserviceUpload = (webserviceUpload == null) ? "http://"+m_sCloudServerHost+"/cloudprint/webservices/service.php"
					: webserviceUpload;					
			kongJianUpload=(String) prop.get("kongJianUpload");
			kongJianUpload = (kongJianUpload == null) ? "http://"+m_sCloudServerHost+"/cloudprint/view/app/user/wytj/serviceupload.php"
						: kongJianUpload;
			// 用处是：用户名
			userName = (String) prop.get("userName");
			// 用处是：用户密码
			userPassward = (String) prop.get("userPassward");
			// 是否记住密码
			rememberPassward = (String) prop.get("rememberPassward");
			
			UserCompanyName=(String) prop.get("UserCompanyName");
			UserCompanyKey=(String) prop.get("UserCompanyKey");

			// 一下是和代理有关的信息
			// 用处是：保存用户的请求服务器的ip地址
			address = (String) prop.get("address");
			// 用处是：用户请求服务器的时候，指定的端
			port = (String) prop.get("port");
			// 公有云地址
			serAddress = (String) prop.get("serAddress");
			// 公有云端
			serPort = (String) prop.get("serPort");
			// 是否从公司选择的登陆方式
			ser = (String) prop.get("ser");

			// Writes the loaded content back; Properties.store also adds a timestamp comment line
			// each time.
			saveConfig(m_pContext,saveConfigurFileURL, prop);

		}

		/**
		 * @category 当点击登陆的时候 记录用户上一次的状态 其中包括用户名 密码 是否记住密码 公司登录记忆Key 公司名称
		 * @param passUserName
		 *            用户名
		 * @param passUserPassward
		 *            用户密码
		 * @param passRememberPasswardState
		 *            是否记住密码
		 * @param passUserCompanyName
		 *            公司名称
		 * @param passUserCompanyKey
		 *            公司码
		 */
		public void rememberAll(String passUserName, String passUserPassward,
				String passRememberPasswardState,String passUserCompanyName,String passUserCompanyKey) {

			// Properties is a Hashtable, so a null argument here throws NullPointerException; all
			// five arguments must be non-null.
			prop.put("userName", passUserName);

			prop.put("userPassward", passUserPassward);

			prop.put("rememberPassward", passRememberPasswardState);

			prop.put("UserCompanyName", passUserCompanyName);

			prop.put("UserCompanyKey", passUserCompanyKey);



			// Only the user name and the remember state are logged.
			Log.i("passUserName：", "--" + passUserName);

			Log.i("passUserName：", "--" + passRememberPasswardState);

			 saveConfig(m_pContext, saveConfigurFileURL, prop);

		}

		/**
		 * 记录登录方式
		 * 
		 * @param count
		 */
		public void rememberCount(String count) {
			// count must be non-null, for the same Hashtable reason.
			prop.put("count", count);
			saveConfig(m_pContext, saveConfigurFileURL, prop);
		}

		/**
		 * @category 当点击注销以后 清空所有的用户信息相关的内容 
		 * 
		 */
		public void cancelAll() {
			// Clearing with empty strings keeps the keys in the file, so a later TestProp reads ""
			// rather than null.
			prop.put("userName", "");
			prop.put("userPassward", "");
			prop.put("rememberPassward","");
			prop.put("UserCompanyName","");
			prop.put("UserCompanyKey","");

			this.userName = "";			
			this.userPassward = "";			
			this.rememberPassward = "";			
			this.UserCompanyKey = "";			
			this.UserCompanyName = "";

			saveConfig(m_pContext, saveConfigurFileURL, prop);
		}

		/**
		 * @category 保存用户设置的代理信息
		 * @param passAddress
		 *            公司代理地址
		 * @param passPort
		 *            公司代理端口
		 * @param passSer
		 *            0 表示是公有云  1表示是公司云
		 * @param passserAddress
		 *            公有云代理的地址
		 * @param passserPort
		 *            公有云代理的端口
		 */
		public void setWeb(String passAddress, String passPort, String passSer,
				String passserAddress, String passserPort) {

			// These values must be non-null, and passSer must parse as an integer for the checks
			// below or NumberFormatException is thrown.
			prop.put("address", passAddress);
			prop.put("port", passPort);
			prop.put("serAddress", passserAddress);
			prop.put("serPort", passserPort);
			prop.put("ser", passSer);

			this.address = passAddress;			
			this.port = passPort;			
			this.ser = passSer;			
			this.serAddress = passserAddress;			
			this.serPort = passserPort;

			String logurl = this.URLForLoginInterface;
			logurl = logurl.substring(logurl.indexOf("/", 7));
			String upurl = this.URLForUploadInterface;
			upurl = upurl.substring(upurl.indexOf("/", 7));
			String wbourl = this.webserviceUpload;
			wbourl = wbourl.substring(wbourl.indexOf("/", 7));		
			String kongJiansUpload = this.kongJianUpload;
			kongJiansUpload=kongJiansUpload.substring(kongJiansUpload.indexOf("/", 7));


			if (1 == Integer.parseInt(passSer)){
				// A null host leaves the stored URLs unchanged.
				if (passAddress != null) {
					logurl = "http://" + passAddress + ":" + passPort + logurl;
					prop.put("URLForLoginInterface", logurl);
					upurl = "http://" + passAddress + ":" + passPort + upurl;
					prop.put("URLForUploadInterface", upurl);
					wbourl = "http://" + passAddress + ":" + passPort + wbourl;
					prop.put("webserviceUpload", wbourl);					
					kongJiansUpload = "http://" + passAddress + ":" + passPort + kongJiansUpload;
					prop.put("kongJianUpload", kongJiansUpload);
 	
				}

			} else if (Integer.parseInt(passSer) == 0) {

				if (passserAddress != null) {
					logurl = "http://" + passserAddress + ":" + passserPort
							+ logurl;
					prop.put("URLForLoginInterface", logurl);
					upurl = "http://" + passserAddress + ":" + passserPort
							+ upurl;
					prop.put("URLForUploadInterface", upurl);
					wbourl = "http://" + passserAddress + ":" + passserPort
							+ wbourl;
					prop.put("webserviceUpload", wbourl);					
					kongJiansUpload = "http://" + passserAddress + ":" + passserPort + kongJiansUpload;
					prop.put("kongJianUpload", kongJiansUpload);

				}
			}

			saveConfig(m_pContext, saveConfigurFileURL, prop);

		}
		
		
		

		/**
		 * 加载配置文件列表
		 * @param context
		 * @param asFile
		 * @return 文件不存在或读取失败时返回null
		 */
		 public Properties loadConfig(Context context,String asFile) {
			 Properties properties = null;
		 try {
			// 新建文件夹路径
			 makeRootDirectory("/data/data/com.syretix.leer/files");
			// 配置文件路径
			 File fil = new File(asFile);
			// A missing file is not an error: properties stays null and the caller writes
			// defaults.
			if(!fil.exists()) {
				Log.i("loadConfig,file not exist", asFile);
			}else{
				Log.i("loadConfig,file exist", asFile);
				properties = new Properties();
				FileInputStream s = new FileInputStream(fil);
				properties.load( s );
				s.close();
			}
		 } catch (Exception e) {
			Log.e( "!!加载配置文件错误信息 ：e =",e.toString());
			e.printStackTrace();
			properties = null;
		 }
		  return properties;
		}
		 
		 // 新建文件夹
		 public static void makeRootDirectory(String filePath) {
			File file = null;
			try {
				file = new File(filePath);
				if (!file.exists()) {
					file.mkdir();
				}
			} catch (Exception e) {}
		}

		/**
		 * 使用Properties类来保存配置文件.
		 * @param context
		 * @param asFile
		 * @param data
		 * @return
		 */
		@SuppressWarnings("finally")
		public boolean saveConfig(Context context,String asFile, Properties data){
			
			boolean bRet = false;
		
			try {
				File fil = new File(asFile);
				if(!fil.exists()) {
					// createNewFile fails when the parent directory is missing; the exception is
					// caught below and false is returned.
					fil.createNewFile();
				}
				FileOutputStream s = new FileOutputStream(fil);
				// Replaces the whole file with the current contents of data.
				data.store(s, "");
				s.close();
				bRet = true;
			} 
			catch (Exception e) {e.printStackTrace();}
			finally { return bRet; }
		}
	}
