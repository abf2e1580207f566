/*
 * Extracts every entry of a zip file into an output directory on the AsyncTask background thread
 * and returns how many files were written. Entries whose path would land outside the output
 * directory are skipped, and directory entries are only created. Existing files are kept unless
 * replaceAll was set. Any IOException ends the run and is logged, and the count reached so far is
 * returned; the zip is closed in every case.
 */
package com.syretix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.syretix.log.CLog;

/**
 * @Description: 解压任务，把 zip 中的全部条目解压到输出目录
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {

	private final File mInput;
	private final File mOutput;
	private final boolean mReplaceAll;
	private Handler mHandler = null;

	/**
	 * @param in : zip 文件路径
	 * @param out : 输出目录
	 * @param context : 上下文
	 * @param replaceAll : 已存在的文件是否覆盖
	 */
	public ZipExtractorTask(String in, String out, Context context, boolean replaceAll) {
		mInput = new File(in);
		mOutput = new File(out);
		mReplaceAll = replaceAll;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	protected Long doInBackground(Void... params) {
		return unzip();
	}

	/**
	 * @Description: 解压
	 * @return 解压出的文件个数
	 */
	private long unzip() {
		long extractedCount = 0;
		ZipFile zip = null;
		try {
			zip = new ZipFile(mInput);
			// The trailing separator makes the containment test exact. With output /data/out, an
			// entry "../out2/a" resolves to /data/out2/a, which starts with "/data/out" but not
			// with "/data/out/", so it is skipped.
			String outPath = mOutput.getCanonicalPath() + File.separator;
			if (!mOutput.exists()) {
				mOutput.mkdirs();
			}

			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File destination = new File(mOutput, entry.getName());
				if (!destination.getCanonicalPath().startsWith(outPath)) {
					CLog.LogEx("!!ZipExtractorTask::unzip, skip entry=" + entry.getName());
					continue;
				}

				if (entry.isDirectory()) {
					destination.mkdirs();
					continue;
				}

				if (!destination.getParentFile().exists()) {
					destination.getParentFile().mkdirs();
				}
				// A skipped existing file is not counted, so two entries with one already present
				// and replaceAll false give 1.
				if (destination.exists() && !mReplaceAll) {
					continue;
				}

				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(destination);
				try {
					copy(in, out);
				} finally {
					// Both streams are closed even when copy throws, and the exception then still
					// reaches the outer catch.
					in.close();
					out.close();
				}
				extractedCount++;
			}
		} catch (IOException e) {
			CLog.LogEx("!!ZipExtractorTask::unzip, e =" + e.toString());
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					CLog.LogEx("!!ZipExtractorTask::unzip, close e =" + e.toString());
				}
			}
		}
		// After an IOException this is a partial count, not an error signal.
		return extractedCount;
	}

	private void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		out.flush();
	}
}
