/*
 * Pins down helpers the jobs rely on: the parsing, hashing and splitting rules of CCommonFun, the
 * local IPv4 lookup, FTP upload against an in-memory MockFtpServer file system, and how a file
 * path is taken from a share or view Intent. The ftpUpload call goes to the Apputil in this
 * package, while getListPicPath is called on com.syretix.util.Apputil. Each test builds its own
 * inputs, so the tests share no state.
 */
package com.syretix.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	/** The CCommonFun rules the jobs rest on. */
	@Test
	public void commonFun() throws Exception {
		// Truncated JSON gives null rather than throwing.
		assertNull(CCommonFun.ParseJson("{\"errcode\":"));
		// Numbers come back as Long, so the expected value must be 0L; an Integer 0 would not be
		// equal.
		assertEquals(0L, CCommonFun.ParseJson("{\"errcode\":0}").get("errcode"));
		assertEquals(12, CCommonFun.ParseInt("12"));
		// Anything that is not a whole decimal number, and null too, gives 0 rather than an
		// exception.
		assertEquals(0, CCommonFun.ParseInt("1.2"));
		assertEquals(0, CCommonFun.ParseInt(null));
		assertEquals(255, CCommonFun.ParseInt("ff", 16));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", CCommonFun.MD5("abc"));
		assertTrue(CCommonFun.isContainChinese("/sdcard/文件.pdf"));
		assertFalse(CCommonFun.isContainChinese("/sdcard/file.pdf"));
		// Every ";" separates, so empty pieces are kept, including the one after a trailing ";",
		// unlike String.split.
		assertEquals(Arrays.asList("a", "", "b", ""), CCommonFun.SplitMsg("a;;b;"));
		Map<String, String> m = new HashMap<>();
		m.put("a", "1");
		m.put("b", "");
		// Entries split on commas and keys split from values on colons, trimmed: " a : 1" gives
		// a=1, " b " with no colon gives b="", and "c:2:3", with two colons, is dropped.
		assertEquals(m, CCommonFun.SplitToMap(" a : 1, b ,c:2:3"));
		// The pattern is taken literally: "." replaces only dots, not every character as a regex
		// would.
		assertEquals("a-b-c", CCommonFun.ReplaceAll("a.b.c", ".", "-"));
		// Each two-character sequence of a backslash and then n becomes "&#10;".
		assertEquals("a&#10;b&#10;", CCommonFun.ParseLinewrap("a\\nb\\n"));
		// getLocalIP: a non-loopback IPv4 address of this machine, wherever its interface lists it
		Set<String> v4 = new HashSet<>();
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
			for (InetAddress ip : Collections.list(ni.getInetAddresses()))
				if (ip instanceof Inet4Address && !ip.isLoopbackAddress())
					v4.add(ip.getHostAddress());
		String got = CCommonFun.getLocalIP();
		assertTrue(got + " of " + v4, v4.isEmpty() ? got.equals("0.0.0.0") : v4.contains(got));
	}

	/** FtpUpload stores the file under its guid name; a refused login gives false. */
	@Test
	public void ftpUpload() throws Exception {
		FakeFtpServer s = new FakeFtpServer();
		// Port 0 lets the server take a free port, which is read back once it has started.
		s.setServerControlPort(0);
		s.addUserAccount(new UserAccount("u", "p", "/"));
		UnixFakeFileSystem fs = new UnixFakeFileSystem();
		fs.add(new DirectoryEntry("/"));
		s.setFileSystem(fs);
		s.start();
		try {
			// The server starts on its own thread, so the test waits up to about 2 s for it.
			for (int i = 0; i < 200 && !s.isStarted(); i++)
				Thread.sleep(10);
			String port = "" + s.getServerControlPort();
			File f = File.createTempFile("doc", ".pdf");
			Files.write(f.toPath(), "%PDF-1".getBytes());
			// Only "/" exists in the file system, so the upload itself must create the "in"
			// folder.
			assertTrue(Apputil.ftpUpload("127.0.0.1", port, "u", "p", "in", f.getPath(), "g1.pdf"));
			// 6 is the length of "%PDF-1", so the whole file arrived.
			assertEquals(6, ((FileEntry) fs.getEntry("/in/g1.pdf")).getSize());
			// A refused password gives false and stores nothing.
			assertFalse(Apputil.ftpUpload("127.0.0.1", port, "u", "x", "in", f.getPath(), "g2.pdf"));
			assertNull(fs.getEntry("/in/g2.pdf"));
		} finally {
			s.stop();
		}
	}

	private static String path(Intent i) {
		// getListPicPath reads the Intent of an Activity that is built with it but not set up.
		return com.syretix.util.Apputil.getListPicPath(Robolectric.buildActivity(Activity.class, i).get());
	}

	/** GetListPicPath for SEND, VIEW, SEND_MULTIPLE and a content Uri. */
	@Test
	public void listPicPath() {
		assertEquals("/sdcard/a.pdf",
				path(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/a.pdf"))));
		assertEquals("/sdcard/b.doc", path(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/b.doc"))));
		ArrayList<Uri> us = new ArrayList<>(Arrays.asList(Uri.parse("file:///sdcard/1.png"), Uri.parse("file:///sdcard/2.png")));
		// With several streams of an image type the last one is taken; a text type gives null.
		assertEquals("/sdcard/2.png", path(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
				.putParcelableArrayListExtra(Intent.EXTRA_STREAM, us)));
		assertNull(path(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain")
				.putParcelableArrayListExtra(Intent.EXTRA_STREAM, us)));
		Uri c = Uri.parse("content://shared.files/7");
		// A content Uri is resolved through the content resolver: the cursor set for it must be
		// asked for the "_data" column, and its string becomes the path.
		Activity a = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, c)).get();
		shadowOf(a.getContentResolver()).setCursor(c, new BaseCursor() {
			@Override
			public int getColumnIndex(String n) {
				assertEquals("_data", n);
				return 0;
			}

			@Override
			public void close() {
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int i) {
				return "/sdcard/DCIM/p.jpg";
			}
		});
		assertEquals("/sdcard/DCIM/p.jpg", com.syretix.util.Apputil.getListPicPath(a));
	}
}
