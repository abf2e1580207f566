package com.syretix.config;

import com.syretix.util.Peizhiwenjian_readProperties;
import com.syretix.util.WXConstants;

/**
 * @Description: 配置值类，CPreferenceConfig通过反射读写其公有字段
 */
public class CConfigValue
{
	/**
	 * @Fields EnableCloud : 是否云模式
	 */
	public boolean EnableCloud = true;

	/**
	 * @Fields RememberPassword : 是否记住密码
	 */
	public boolean RememberPassword = false;

	/**
	 * @Fields HttpPrefix : http前缀
	 */
	public String HttpPrefix = "http://";

	/**
	 * @Fields ServerHost : 服务器地址
	 */
	public String ServerHost = Peizhiwenjian_readProperties.m_sCloudServerHost;

	/**
	 * @Fields LoginUrlSuffix : 登录URL后缀
	 */
	public String LoginUrlSuffix = "/cloudprint/view/app/user/login.php";

	/**
	 * @Fields ServiceUrlSuffix : WebService URL后缀
	 */
	public String ServiceUrlSuffix = "/cloudprint/webservices/service.php";

	/**
	 * @Fields UploadFileUrlSuffix : 上传文件URL后缀
	 */
	public String UploadFileUrlSuffix = "/cloudprint/view/app/user/wytj/wjtj.php?app=1";

	/**
	 * @Fields syreTixKeyHead : 密钥头，与日期一起做MD5
	 */
	public String syreTixKeyHead = "YOUR_KEY_SALT";

	/**
	 * @Fields WechatAppID : 微信AppID
	 */
	public String WechatAppID = WXConstants.APP_ID;

	/**
	 * @Fields StoredUserName : 保存的用户名
	 */
	public String StoredUserName = "";

	/**
	 * @Fields StoredUserPassword : 保存的密码
	 */
	public String StoredUserPassword = "";

	/**
	 * @Fields EntName : 公司名字
	 */
	public String EntName = "";

	/**
	 * @Fields EntKey : 公司码
	 */
	public String EntKey = "";

	/**
	 * @Fields EntType : 企业类型
	 */
	public String EntType = "";

	/**
	 * @Fields EntName2 : 企业名称
	 */
	public String EntName2 = "";
}
