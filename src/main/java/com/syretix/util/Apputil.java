/*
 * Extracts one file path from the intent that started an Activity. For ACTION_SEND or ACTION_VIEW
 * it takes the stream extra, else the data URI; for ACTION_SEND_MULTIPLE with an image or
 * application MIME type it walks every stream URI. A file URI yields its path directly, any other
 * URI is resolved by querying the MediaStore DATA column and reading the first row. The last path
 * found is returned, or null when the action does not match or nothing resolves.
 */
package com.syretix.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class Apputil {
	public static String getListPicPath(Activity act){
		String img_path=null;
	    List<String> imagePaths = new ArrayList<String>();
	    Intent intent = act.getIntent();
	    String action = intent.getAction();
	    String type = intent.getType();
	    
	    if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(intent.getAction()) ){
	        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
	        // Falls back to the intent's data URI when no stream extra is present.
	        if ( null == imageUri ){
	        	imageUri = intent.getData();
	        }

	        if(imageUri!=null){
	        	   if(imageUri.getScheme().compareTo("file")==0){
	        		   imagePaths.add(imageUri.getPath());
	        		   img_path=imageUri.getPath();
	        	   }else{
	        	
	        		String []proj={MediaStore.Images.Media.DATA};
	        		// A null cursor or a missing DATA column leaves img_path null.
	        		Cursor actualimagecursor = act.getContentResolver().query(imageUri,proj,null,null,null);
	           
	        	if (actualimagecursor != null) {
		                		int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
		                		// getColumnIndex gives -1 when the column is absent and
		                		// moveToFirst is false on an empty result; only the first row is
		                		// read.
		                		if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst()) {
		                			img_path = actualimagecursor.getString(actual_image_column_index);
		                			imagePaths.add(img_path);
		                		}
		                		// This cursor is closed here because it comes from a plain
		                		// ContentResolver query.
		                		actualimagecursor.close();
	        	}
	          }
	        }
	    } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
	            && (type.startsWith("image/") || type.startsWith("application/"))) {
	        // Each entry overwrites img_path, so with three resolvable URIs the third one's path
	        // is returned.
	        List<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
	        if (imageUris != null) {
	           for(int i=0;i<imageUris.size();i++){
	           if(imageUris.get(i).getScheme().compareTo("file")==0){
	        		   imagePaths.add(imageUris.get(i).getPath());
	        		   img_path=imageUris.get(i).getPath();
	        	   }else{
	        		String []proj={MediaStore.Images.Media.DATA};
	               // managedQuery ties the cursor to the Activity's lifecycle, so it is not closed
	               // in this loop.
	               Cursor actualimagecursor = act.managedQuery(imageUris.get(i),proj,null,null,null);
	               // -1 stands for both a null cursor and a missing column, so the check below
	               // skips either case.
	               int actual_image_column_index = actualimagecursor == null ? -1 : actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
	               if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst()) {
	               img_path = actualimagecursor.getString(actual_image_column_index);
	        	   imagePaths.add(img_path);
	               }
	           }}
	        }      
	    }
	        
		return img_path;
	}

}
