/*
 * Shows two tabs: the first hosts DownloadFileActivity with this activity's extras forwarded, the
 * second hosts DownloadedFileActivity. Tab indicators come from layouts looked up by name through
 * ISecApplication.
 */
package com.syretix.app;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

public class ScanFileActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ISecApplication app = (ISecApplication)getApplicationContext();
		int resId = app.getLayoutResId("activity_scan_file");
		setContentView(resId);

		TabHost tabHost = this.getTabHost(); // The activity TabHost  
		TabHost.TabSpec spec;  // Reusable TabSpec for each tab  
		Intent intent;  // Reusable Intent for each tab  
		Intent pIntent = this.getIntent();
		Bundle bundle = pIntent.getExtras();
		

		View localFilesView = LayoutInflater.from(this.getApplicationContext()).inflate(app.getLayoutResId("tabspec_localfiles"), null);
		
		intent = new Intent(this, DownloadFileActivity.class);
		// Forwarding the bundle is what hands scanUrl on to DownloadFileActivity.
		intent.putExtras(bundle);
		spec = tabHost.newTabSpec("tab1").setIndicator(localFilesView).setContent(intent);
		// TabHost makes the first added tab current, so DownloadFileActivity starts here and
		// queues its job even though the second tab is selected below.
		tabHost.addTab(spec); 

		View fileDownloadView = LayoutInflater.from(this.getApplicationContext()).inflate(app.getLayoutResId("tabspec_filedownload"), null);
		intent = new Intent(this, DownloadedFileActivity.class);
		spec = tabHost.newTabSpec("tab2").setIndicator(fileDownloadView).setContent(intent);
		tabHost.addTab(spec); 		
		
		// Index 1 is tab2, the second tab added, showing DownloadedFileActivity.
		tabHost.setCurrentTab(1);  
	}
}
