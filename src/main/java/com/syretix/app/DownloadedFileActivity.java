/*
 * Screen that lists the URL of every download job held by the application's DownloadMgr. The list
 * is rebuilt from the manager on each resume, so it also shows jobs added while the screen was
 * hidden.
 */
package com.syretix.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

//已下载文件列表，显示下载管理器中的任务
public class DownloadedFileActivity extends Activity {

	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ISecApplication app = (ISecApplication)getApplicationContext();
		// The layout is resolved by name through the application. The ListView is then laid over
		// it with addContentView and fills the whole window.
		setContentView(app.getLayoutResId("activity_downloaded_file"));

		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView listView = new ListView(this);
		listView.setAdapter(mAdapter);
		addContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	protected void refreshList() {
		ISecApplication app = (ISecApplication)getApplicationContext();
		DownloadMgr downloadMgr = app.getDownloadMgr();
		ArrayList jobList = downloadMgr.getDownloadJobList();

		mAdapter.clear();
		// The loop runs while holding the job list's own monitor, so other code that synchronizes
		// on the same list cannot change it during the loop.
		synchronized(jobList) {
			for (Object obj : jobList) {
				DownloadMgr.DownloadJob job = (DownloadMgr.DownloadJob)obj;
				mAdapter.add(job.DownloadURL);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
}
