/*
 * Posts JSON requests to the configured server as a form field named jsonStr, stamped with a date
 * and an MD5 key made from a configured prefix plus that date, and returns the response text.
 * getUpgradeinfo wraps HttpOp for the upgrade query. It returns either the server body or a fixed
 * error reply whose errcode "-1" fails UpdateManager's success check.
 */
package com.syretix.util;

import com.syretix.common.CCommonFun;
import com.syretix.config.Settings;
import com.syretix.log.CLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.simple.JSONObject;

public class WebServiceHelper
{
	/**
	 * Shaped like a server reply, so callers parse it with the same errcode and errmsg keys.
	 */
	private static String ERRRET = "{ \"errcode\": \"-1\", \"errmsg\": \"请求失败\" }" ;
	
	
	public static String getUpgradeinfo( )
	{
		JSONObject object = new JSONObject();
		object.put("funType", "getUpgradeinfo") ;
		object.put("type", "0") ;
		
		// Filled only when HttpOp succeeds.
		StringBuffer ret = new StringBuffer( ) ;
		if( HttpOp(object,ret) )
		{
			CLog.LogEx("WebServiceHelper::getUpgradeinfo begin,ret="+ret ) ;
			return ret.toString() ;
		}
		else
		{
			CLog.LogEx("!!WebServiceHelper::getUpgradeinfo failed" ) ;
			return ERRRET ;
		}
	}
	

	/**
	 * Being synchronized and static, it serialises every request in the process. It adds date and
	 * syreTixKeys to the caller's json. It returns false, leaving output untouched, on a non-200
	 * status or any exception.
	 */
	protected synchronized static boolean  HttpOp(JSONObject json , StringBuffer output )
	{    
	        boolean bret = false;
	       
	        try
	        {       
	        	String syreTixKeys;
	            String szurl;
	            
	            String date=CCommonFun.GetDateString();
	            // The key is MD5(keyHead + date), and the same date and key go both in the query
	            // string and in the JSON body.
	            syreTixKeys = Settings.getInstance().syreTixKeyHead+date;
	            syreTixKeys = CCommonFun.MD5(syreTixKeys);
	           
	            szurl = "http://"+Settings.getInstance().ServerHost+ Settings.getInstance().ServiceUrlSuffix;
	            szurl += "?date="+date+"&syreTixKeys="+syreTixKeys;

	            URL url = new URL(szurl);   

	            json.put("date", date);
	            json.put("syreTixKeys", syreTixKeys);


	            String content = "jsonStr="+ json.toString();  

	            System.setProperty("sun.net.client.defaultConnectTimeout", "5000");
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            conn.setRequestMethod("POST");  
	            conn.setRequestProperty("Content-Length", String.valueOf(content.getBytes("UTF-8").length));  
	            conn.setUseCaches(false);  
	            conn.setDoOutput(true);  
	            conn.setDoInput(true);  

	            System.setProperty("sun.net.client.defaultReadTimeout", "5000");
	            conn.connect();
	           
	         
	            OutputStream out = conn.getOutputStream() ;
	            out.write(content.getBytes("UTF-8"));
	            out.flush();
	            out.close();
	            int code=conn.getResponseCode();  
	            if (code==HttpURLConnection.HTTP_OK)
	            { 
	            	InputStream is = conn.getInputStream() ;
	                int nTotalRead = 0 ;
	                byte[] buf = new byte[65535] ;
	                for( ; ;)
	                {
	                	// Chunks accumulate at the growing offset, and the body is decoded as
	                	// UTF-8 only after all reads, so a multibyte character split across reads
	                	// still decodes correctly.
	                	int nreadlen = is.read(buf, nTotalRead, 1024) ;
	                	if( nreadlen <= 0 )
	                		break ;
	                	
	                	nTotalRead += nreadlen ;
	                }
	                is.close();
	                
	                String sbuf = new String(buf,0,nTotalRead,"UTF-8") ;
	                
	                
	                // A newline is appended after the body, so callers receive the text with a
	                // trailing line break.
	                output.append(sbuf+"\n");
	                bret = true;
	                
	                
	            }  
	            else
	            {
	                CLog.LogEx("!!WebServiceHelper::HttpOp, code="+code+"," + content);
	            }

	            conn.disconnect();
	        }
	        catch(Exception e)
	        {
	            CLog.LogEx("!!WebServiceHelper::HttpOp, "+json.toString()+",catch e="+e);
	        }

	    
	    return bret;
	}
	
}
