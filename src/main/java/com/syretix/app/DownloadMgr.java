/*
 * Keeps an in-memory list of download jobs, each holding just a URL; addJob appends under a lock
 * on the list.
 */
package com.syretix.app;

import java.util.ArrayList;

//下载管理器
public class DownloadMgr {
	protected ArrayList<DownloadJob> mDownloadJobList = new ArrayList<DownloadJob>();
	
	public ArrayList getDownloadJobList(){
		synchronized(this.mDownloadJobList) {
			// Returns the live list, and the lock is released on return, so callers iterating it
			// should hold the list's lock themselves.
			return this.mDownloadJobList;
		}
	}
	
	public void addJob(String url) {
		synchronized(mDownloadJobList) {
			DownloadJob newJob = new DownloadJob();
			newJob.DownloadURL = url;
			this.mDownloadJobList.add(newJob);
		}
	}
	
	
	class DownloadJob {
		public String DownloadURL;
	}	
}
