/*
 * Downloads one URL into the output directory on a background thread, then reports to MainActivity
 * on the UI thread. doInBackground returns the saved file's absolute path, or null on any failure.
 * onPostExecute uses mMode to choose between showing that path and offering to unzip, and does
 * nothing for any other mode.
 */
package com.syretix.app;

import android.os.AsyncTask;

import com.syretix.log.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Description: 下载任务，把url下载到输出目录，完成后回调MainActivity
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, String> {

	private String mUrl;
	private String mOutDir;
	private MainActivity mActivity;

	/**
	 * @Fields mMode : 1 快照下载，完成后提示保存路径；2 下载后提示解压
	 */
	private int mMode = 0;

	public DownLoaderTask(String url, String outDir, MainActivity activity) {
		mUrl = url;
		mOutDir = outDir;
		mActivity = activity;
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	@Override
	protected String doInBackground(Void... params) {
		File partFile = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			URL url = new URL(mUrl);
			String path = url.getPath();
			// The file is named after the last segment of the URL path. For example,
			// "/files/report.pdf" gives "report.pdf", and an existing file with that name is
			// overwritten.
			String fileName = path.substring(path.lastIndexOf('/') + 1);

			File dir = new File(mOutDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File outFile = new File(dir, fileName);

			conn = (HttpURLConnection) url.openConnection();
			int code = conn.getResponseCode();
			// Any status other than 200 counts as failure. The method returns before the output
			// file is opened, so nothing is written.
			if (code != HttpURLConnection.HTTP_OK) {
				CLog.LogEx("!!DownLoaderTask::doInBackground,code=" + code + ",url=" + mUrl);
				return null;
			}

			in = conn.getInputStream();
			out = new FileOutputStream(outFile);
			// partFile marks a file that exists but is not yet complete. If the copy or the close
			// throws, the finally block deletes it.
			partFile = outFile;
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			out = null;
			// partFile is cleared only after close succeeds, so a finished download is never
			// deleted. out is nulled first so finally does not close it a second time.
			partFile = null;
			CLog.LogEx("DownLoaderTask::doInBackground,saved=" + outFile.getAbsolutePath());
			return outFile.getAbsolutePath();
		} catch (Exception e) {
			CLog.LogEx("!!DownLoaderTask::doInBackground,catch e=" + e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			if (partFile != null) {
				partFile.delete();
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// A null result means the failure was already logged in doInBackground, so no dialog is
		// shown.
		if (result == null) {
			return;
		}
		if (mMode == 1) {
			mActivity.showDownloadSuccess(result);
		} else if (mMode == 2) {
			mActivity.showUnzipDialog();
		}
	}
}
