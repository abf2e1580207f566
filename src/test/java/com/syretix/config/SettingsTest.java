/*
 * Checks how Settings and Peizhiwenjian_readProperties keep values across restarts. A restart is
 * either Settings.initial(app) on the test Application, or a fresh Peizhiwenjian_readProperties
 * pointed at config.properties in the app's files directory. Settings.getInstance() is used as a
 * CPreferenceConfig, whose changeMode switches between cloud and local mode, each mode with its
 * own stored values.
 */
package com.syretix.config;

import static org.junit.Assert.*;

import android.app.Application;

import com.syretix.util.Peizhiwenjian_readProperties;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** An app_name that parseAppVersion does not list takes the default brand; stored values win. */
	@Test
	public void brandDefaultsUnderStoredValues() {
		// Before anything is stored, the host is the CDefaultValueYinxy default.
		assertEquals(new CDefaultValueYinxy().ServerHost, Settings.getInstance().ServerHost);
		Settings.getInstance().ServerHost = "stored.test";
		Settings.getInstance().save();
		// Re-initialising must read the saved value back instead of the brand default.
		Settings.initial(app);
		assertEquals("stored.test", Settings.getInstance().ServerHost);
	}

	private CPreferenceConfig restart() {
		Settings.initial(app);
		return (CPreferenceConfig) Settings.getInstance();
	}

	/** Each mode keeps its values, and the chosen mode holds across restarts. */
	@Test
	public void changeModeKeepsCloudAndLocalApart() {
		CPreferenceConfig c = (CPreferenceConfig) Settings.getInstance();
		c.StoredUserName = "cloud";
		c.save();
		// Switching modes starts local mode from its own still-empty values; "cloud" stays with
		// cloud mode.
		c.changeMode();
		assertEquals("", c.StoredUserName);
		c.StoredUserName = "local";
		c.save();
		c = restart();
		// After initial() the app is still in local mode, holding "local".
		assertEquals("false local", c.EnableCloud + " " + c.StoredUserName);
		c.changeMode();
		c = restart();
		// Switching back restores "cloud", which was saved before the first switch.
		assertEquals("true cloud", c.EnableCloud + " " + c.StoredUserName);
		c.changeMode();
		c = restart();
		assertEquals("false local", c.EnableCloud + " " + c.StoredUserName);
	}

	private Peizhiwenjian_readProperties props() {
		Peizhiwenjian_readProperties p = new Peizhiwenjian_readProperties();
		p.setContext(app);
		// The path is set before TestProp, so every fresh object reads this same file and sees
		// what earlier ones wrote.
		p.saveConfigurFileURL = new File(app.getFilesDir(), "config.properties").getPath();
		p.TestProp();
		return p;
	}

	@Test
	public void propertiesRememberAndForget() {
		Peizhiwenjian_readProperties p = props();
		assertEquals("http://" + Peizhiwenjian_readProperties.m_sCloudServerHost
				+ Peizhiwenjian_readProperties.m_sCloudLoginUrlSuffix, p.URLForLoginInterface);
		// With nothing saved, m_count reads "0".
		assertEquals("0", p.m_count);
		p.rememberAll("ann", "pw", "1", "Acme", "k1");
		p.rememberCount("1");
		p = props();
		assertEquals("ann pw 1 Acme k1 1", p.userName + " " + p.userPassward + " " + p.rememberPassward + " "
				+ p.UserCompanyName + " " + p.UserCompanyKey + " " + p.m_count);
		p.cancelAll();
		// cancelAll empties all five fields, so joining them with spaces gives exactly four
		// spaces.
		p = props();
		assertEquals("    ", p.userName + " " + p.userPassward + " " + p.rememberPassward + " "
				+ p.UserCompanyName + " " + p.UserCompanyKey);
	}

	/** SetWeb points the URLs at the company proxy (ser 1) or the public one (ser 0). */
	@Test
	public void setWebChoosesCompanyOrPublicProxy() {
		// The arguments are company host and port, ser, then public host and port; they must be
		// saved, since a fresh object sees them.
		props().setWeb("corp.test", "8080", "1", "pub.test", "81");
		Peizhiwenjian_readProperties p = props();
		assertEquals("http://corp.test:8080/cloudprint/view/app/user/login.php", p.URLForLoginInterface);
		assertEquals("http://corp.test:8080/cloudprint/webservices/service.php", p.webserviceUpload);
		assertEquals("1", p.ser);
		p.setWeb("corp.test", "8080", "0", "pub.test", "81");
		p = props();
		assertEquals("http://pub.test:81/cloudprint/view/app/user/login.php", p.URLForLoginInterface);
		assertEquals("http://pub.test:81/cloudprint/view/app/user/wytj/serviceupload.php", p.kongJianUpload);
	}
}
