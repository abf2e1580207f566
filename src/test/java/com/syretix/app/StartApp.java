/*
 * Runs the app's start against a CloudServer on this machine. The server works over a fresh temp
 * directory with Settings' key head and URL suffixes, offers a cloudprint APK at version 2, and
 * has its host saved into Settings before MainActivity is built. The test only prints the loaded
 * URL and any update dialog; it asserts nothing.
 */
package com.syretix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cloudserver.CloudServer;

import com.syretix.config.Settings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: does the host's part, with the cloud server replacement from stubs/ as the brand's server. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Settings settings = Settings.getInstance();
		File dir = Files.createTempDirectory("cloudserver").toFile();
		CloudServer server = new CloudServer(settings.syreTixKeyHead, settings.ServiceUrlSuffix,
				settings.UploadFileUrlSuffix, dir, dir);
		server.start();
		server.setApk("cloudprint", 2, "cloudprint.apk");
		settings.ServerHost = server.host();
		settings.save();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The loop stops at the first dialog, so a start that offers none waits the full 100 × 50
		// ms, about 5 s.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("WebView loaded: " + shadowOf(activity.m_oMainWebView).getLastLoadedUrl());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Update check: " + (dialog == null ? "no update offered"
				: shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage()));
		server.stop();
	}
}
