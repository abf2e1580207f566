/*
 * Reads the scanUrl extra from the launching intent and queues it as a job on the application-wide
 * DownloadMgr, after setting a layout looked up by name at runtime.
 */
package com.syretix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DownloadFileActivity extends Activity {

	class DownloadThread implements Runnable {
		
		public DownloadThread(String url) {
			
		}
		
		@Override
		public void run() {
			
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resId = this.getResources().getIdentifier("activity_downloaded_file", "layout", getApplicationContext().getPackageName());
		setContentView(resId);
		Intent intent = this.getIntent();
		// The intent must carry extras; getExtras returns null when none were put, and the next
		// line would then throw.
		Bundle bundle = intent.getExtras();

        String downloadUrl = bundle.getString("scanUrl");

        // The cast holds only when the running Application is an ISecApplication.
        ISecApplication app = ((ISecApplication)getApplicationContext());
        DownloadMgr downloadMgr = app.getDownloadMgr();
        downloadMgr.addJob(downloadUrl);
	}
	
    @Override  
    protected void onResume() {  
        super.onResume();      
    }  	
}
