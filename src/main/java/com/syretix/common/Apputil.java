/*
 * Two static helpers for content shared into the app. getListPicPath reads the starting Intent of
 * an activity and turns a shared image URI into a file path, looking up the MediaStore data column
 * when the URI points into the media store. ftpUpload logs into an FTP server and stores a local
 * file under a given name. Neither keeps state between calls.
 */
package com.syretix.common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.syretix.log.CLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class Apputil {

	// 得到iscean接收的图片路径
	public static  String getListPicPath(Activity that) {
		// 可处理多张图片
		List<String> picPath = new ArrayList<String>();
		// 处理单张图片
		String imgPath=null;
		Intent intent = that.getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		// For a single share, the stream extra is tried first and the intent data second; with
		// neither, null is returned.
		if (Intent.ACTION_SEND.equals(intent.getAction()) || Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if(imageUri == null)
			{
				imageUri = intent.getData();
			}
			if (imageUri != null) {
				Log.v("从其他app分享的", imageUri.getPath());
				// URIs outside external/images/media are taken as paths already, while media-store
				// URIs are resolved through the DATA column of their first row.
				if(!imageUri.getPath().contains("external/images/media")){
				picPath.add(imageUri.getPath());
				imgPath= imageUri.getPath();
				}else{
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = that.managedQuery(imageUri,proj, null, null, null);
				int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				actualimagecursor.moveToFirst();
				imgPath = actualimagecursor.getString(actual_image_column_index);
				picPath.add(imgPath);
				}
			}
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
			// Multiple shares are handled only for image or application MIME types; each URI is
			// resolved the same way, and imgPath ends up holding the last one.
			if (type.startsWith("image/") || type.startsWith("application/")) {
                List<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (imageUris != null) {
                	for (int i = 0; i < imageUris.size(); i++) {
                		 Log.v("从其他app分享的", imageUris.get(i).getPath());
                		 
                		 if(!imageUris.get(i).getPath().contains("external/images/media")){
                         picPath.add(imageUris.get(i).getPath());
                         imgPath= imageUris.get(i).getPath(); 
                         
                		 }else{
                	       String[] proj = { MediaStore.Images.Media.DATA };
                	       Cursor actualimagecursor = that.managedQuery(imageUris.get(i),proj, null, null, null);
                	       int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                	       actualimagecursor.moveToFirst();
                	       imgPath = actualimagecursor.getString(actual_image_column_index);
                	       picPath.add(imgPath);
                		  }
                      }
				}
			return imgPath;
			}
		
		}
		// Null for any other action or MIME type.
		return imgPath;
	}
		
	//文件上传  
	public static  boolean ftpUpload(String url, String port, String username, String password,String ftpFileDir,String fullPath,String guidName) {  
	    FTPClient ftpClient =new FTPClient();  
	    FileInputStream fis =null;  
	    boolean result =false;  
	    try {  
	        // The port string is parsed here, so a non-numeric port throws NumberFormatException,
	        // which the IOException handler below does not catch.
	        ftpClient.connect(url,Integer.parseInt(port));// 连接FTP服务器  
	        //设置用户名和密码  
	        boolean loginSus =ftpClient.login(username, password);  
	        int reply = ftpClient.getReplyCode();  
	        // The file is sent only if login succeeded and the last reply is a positive
	        // completion; otherwise the method returns false.
	        if (loginSus && FTPReply.isPositiveCompletion(reply)) {  
	            //连接成功
	        	CLog.LogEx("ftpUpload,guidName:"+guidName);
	        	// The result of makeDirectory is ignored, so an existing directory is fine;
	        	// changeWorkingDirectory then moves into it either way.
	        	ftpClient.makeDirectory(ftpFileDir); //创建文件夹
	        	ftpClient.changeWorkingDirectory(ftpFileDir);//如果文件夹已经存在的话，就直接进入
	        	
	        	ftpClient.setBufferSize(1024);  
	            ftpClient.setControlEncoding("UTF-8");  
	            ftpClient.enterLocalPassiveMode();
	            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);  
	            
	            //上传文件  
	            fis =new FileInputStream(fullPath);  
	            // The result is the storeFile outcome. An IOException anywhere becomes a
	            // RuntimeException, and the finally block closes the stream and disconnects in
	            // every case.
	            result =ftpClient.storeFile(guidName, fis);
	        }  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	        throw new RuntimeException("FTP客户端出错！", e);  
	    } finally {  
	        try{
	            if (fis != null)
	                fis.close();
	            ftpClient.disconnect();  
	        }catch (IOException e) {  
	        	e.printStackTrace();  
	        	throw new RuntimeException("关闭FTP连接发生异常！", e);  
	        } 
	    }  
	    return result;  
	}  
}
