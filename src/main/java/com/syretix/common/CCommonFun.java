package com.syretix.common;

import com.syretix.log.CLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public abstract class CCommonFun {
	// 分割换行符：
	public static String ParseLinewrap(String str) {
		// Replaces each two-character backslash-n sequence with "&#10;". Each pass searches from
		// the start and ends once none is left, e.g. a\nb becomes "a&#10;b".
		String sz10 = "&#10;"; // Html html5 换行符

		String szL = "\\n";

		StringBuffer sbStr = new StringBuffer(str);

		int nIndex;

		while (true) {
			nIndex = sbStr.indexOf(szL);
			CLog.LogEx("CCommonFun::ParseLinewrap, nIndex = " + nIndex);

			if (nIndex < 0)
				break;

			sbStr.replace(nIndex, nIndex + 2, sz10);
		}

		CLog.LogEx("CCommonFun::ParseLinewrap, sbStr = " + sbStr.toString());

		return sbStr.toString();
	}

	/**
	 * Same loop as ParseLinewrap, but each backslash-n pair becomes a real newline character, so
	 * the four characters a\nb come back as a, newline, b.
	 */
	public static String ParseLinewrap2(String str) {
		String szn = "\n";

		String szL = "\\n";

		StringBuffer sbStr = new StringBuffer(str);

		int nIndex;

		while (true) {
			nIndex = sbStr.indexOf(szL);
			CLog.LogEx("CCommonFun::ParseLinewrap, nIndex = " + nIndex);

			if (nIndex < 0)
				break;

			sbStr.replace(nIndex, nIndex + 2, szn);
		}

		CLog.LogEx("CCommonFun::ParseLinewrap, sbStr = " + sbStr.toString());

		return sbStr.toString();
	}

	/**
	 * Splits on ';' and keeps empty pieces: "a;;b;" gives a, "", b, "", and an empty string gives
	 * one empty piece. The loop ends once no separator is left after nPos.
	 */
	public static ArrayList SplitMsg(String szMsg) {
		ArrayList aryList = new ArrayList();

		int nPos = 0;

		int nLen = szMsg.length();

		int nIdx = 0;

		while (true) {
			String szTmp = "";

			if (nPos > nLen)
				break;

			nIdx = szMsg.indexOf(";", nPos);

			if (nIdx < 0) // 已经找不到“；”
			{
				szTmp = szMsg.substring(nPos, nLen);
				aryList.add(szTmp);
				break;

			} else {
				szTmp = szMsg.substring(nPos, nIdx);
				nPos = nIdx + 1;
				aryList.add(szTmp);
			}
		}

		return aryList;
	}

	/**
	 * Same as the ';' version with the given separator, moving nPos one character past each match.
	 */
	public static ArrayList SplitMsg(String szMsg, String ch) {
		ArrayList aryList = new ArrayList();

		int nPos = 0;

		int nLen = szMsg.length();

		int nIdx = 0;

		while (true) {
			String szTmp = "";

			if (nPos > nLen)
				break;

			nIdx = szMsg.indexOf(ch, nPos);

			if (nIdx < 0) // 已经找不到分隔符
			{
				szTmp = szMsg.substring(nPos, nLen);
				aryList.add(szTmp);
				break;

			} else {
				szTmp = szMsg.substring(nPos, nIdx);
				nPos = nIdx + 1;
				aryList.add(szTmp);
			}
		}

		return aryList;
	}

	/**
	 * Parses "k:v" entries separated by commas: "a:1, b ,c:2:3" gives a→1 and b→"", while c is
	 * dropped because it splits into three pieces. Keys and values are trimmed, and a repeated key
	 * keeps its last value.
	 */
	public static Map SplitToMap(String source) {
		Map map = new HashMap();

		ArrayList aryList = CCommonFun.SplitMsg(source, ",");
		for(int i = 0; i < aryList.size(); i++)
		{
			ArrayList aryList1 = CCommonFun.SplitMsg((String)aryList.get(i), ":");
			if(aryList1.size() == 1)
				map.put(((String)aryList1.get(0)).trim(), "");
			else if(aryList1.size() == 2)
				map.put(((String)aryList1.get(0)).trim(), ((String)aryList1.get(1)).trim());
		}

		return map;
	}
	
	/**
	 * Literal, not regex, replacement; the search resumes after each match, so
	 * ReplaceAll("aaa","aa","b") gives "ba".
	 */
	public static String ReplaceAll(String source, String str1, String str2) {
		int nIdx = 0;

		int nLen = source.length();

		int nPos = 0;

		String szTmp = "";

		StringBuffer out = new StringBuffer();

		while (true) {
			if (nPos > nLen)
				break;

			nIdx = source.indexOf(str1, nPos);

			if (nIdx < 0) // 已经找到最后了，退出
			{
				szTmp = source.substring(nPos, nLen);

				out.append(szTmp);

				break;
			} else {
				szTmp = source.substring(nPos, nIdx);

				nPos = nIdx + str1.length();

				out.append(szTmp);

				out.append(str2);
			}
		}

		return out.toString();
	}

	public static JSONObject ParseJson(String source) {
		Object obj;
		JSONObject jsonObject = null;
		
		try {
			JSONParser parser = new JSONParser();

			// Returns null when the text does not parse; only ParseException is caught, so valid
			// JSON that is not an object throws ClassCastException at the cast.
			obj = parser.parse(source);
			jsonObject = (JSONObject) obj;
		} catch (ParseException e) {
			CLog.LogEx("!!ParseJson catch e=" + e);
		}
		
		return jsonObject;
		
	}
	
	public static JSONArray ParseJsonArray(String source) throws ParseException {
		Object obj;
		JSONArray jsonArray = null;
		
		try {
			JSONParser parser = new JSONParser();

			obj = parser.parse(source);
			// A parse error is logged here and gives null.
			jsonArray = (JSONArray) obj;
		} catch (ParseException e) {
			CLog.LogEx("!!ParseJsonArray catch e=" + e);
		}
		
		return jsonArray;
		
	}
	
	public static boolean isContainChinese(String str){
		 
		// Matches any char from U+4E00 to U+9FA5, the common CJK ideograph block; one such char
		// anywhere in the string gives true.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		 
		Matcher m = p.matcher(str);
		 
		return m.find();
		 
	}

	public static int ParseInt(String str)
	{
		int nRet = 0;
		
		try 
		{
			// Returns 0 for text that is not an integer, including null and out-of-range values,
			// so 0 cannot tell a failure from a real zero.
			nRet = Integer.parseInt(str);
		}
		catch(NumberFormatException e)
		{
			CLog.LogEx("!!CCommonFun,ParseInt,catch,e=" + e);
		}
		
		return nRet;
	}
	
	public static int ParseInt(String s, int radix)
	{
		int nRet = 0;
		
		try 
		{
			// Same fallback to 0; for example, ParseInt("ff", 16) gives 255.
			nRet = Integer.parseInt(s, radix);
		}
		catch(NumberFormatException e)
		{
			CLog.LogEx("!!CCommonFun,ParseInt,catch,e=" + e);
		}
		
		return nRet;
	}
	
	// 返回strSrc的MD5加密字符串
	public final static String MD5(String strSrc) 
	{
		String s = null;
		
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' }; // 用来将字节转换成 16 进制表示的字符

		try 
		{
			byte btInput[] = strSrc.getBytes();

			// 获得MD5摘要算法的 MessageDigest 对象

			MessageDigest mdInst = MessageDigest.getInstance("MD5");

			// 使用指定的字节更新摘要

			mdInst.update(btInput);

			// 获得密文

			byte[] md = mdInst.digest();

			// 把密文转换成十六进制的字符串形式

			int j = md.length;

			// Two hex chars per digest byte, so the 16-byte MD5 digest becomes 32 upper-case
			// characters, with byte 0xAB written as AB. Input bytes use the platform default
			// charset.
			char str[] = new char[j * 2];

			int k = 0;

			for (int i = 0; i < j; i++) 
			{
				byte byte0 = md[i]; // 取第 i 个字节

				str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换 ,
															// >>> 为逻辑右移，将符号位一起右移

				str[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换

			}

			s = new String(str); // 换后的结果转换为字符串

		} catch (Exception e) {
			e.printStackTrace();
			s = "";
		}

		return s;
	}
	
	public final static String GetDateString()
	{
		// 获取日期,时间
		Calendar rightNow = Calendar.getInstance();
	
		String szRet;
		
		int year = rightNow.get(Calendar.YEAR);
		
		String szYear = year + "";
		
		int month = rightNow.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so 1 is added. The result is the year, then two-digit
		// month, day, 24-hour hour and minute: twelve characters for a four-digit year.
		month = month + 1;
		String szMonth = "";
		if(month < 10)
		{	
			szMonth = "0" + month;
		}
		else
			szMonth = month + "";
		
		int day = rightNow.get(Calendar.DATE);
		String szDay = "";
		if(day < 10)
		{	
			szDay = "0" + day;
		}
		else
			szDay = day + "";
		
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		String szHour = "";
		if(hour < 10)
		{	
			szHour = "0" + hour;
		}
		else
			szHour = hour + "";
		
		int minutes = rightNow.get(Calendar.MINUTE);
		String szMinutes = "";
		
		if(minutes < 10)
		{
			szMinutes = "0" + minutes;
		}
		else
			szMinutes = minutes + "";
				
		szRet = szYear + szMonth + szDay + szHour + szMinutes;
		
		return szRet;
	}
	
	public final static String URLDecode(String source)
	{
		String temp = "";
		
		try
		{
			// Decodes %XX sequences and '+' as UTF-8; any failure returns the empty string.
			temp = URLDecoder.decode(source, "UTF-8");
		}
		catch(Exception e)
		{
			CLog.LogEx("!!CCommonFun,URLDecode,catch,e=" + e);
		}
		
		return temp;
	}

	public static int ShiftInt(int data)
	/*****************************************
	* 功能： 字节内位逆序
	* 参数： 1) int data : 要修改的数据
	*****************************************/
	{
	/* 字节内位交叉 */
	data = ((data << 4) | (data >> 4));
	// After the nibble swap, these lines swap bit pairs and then single bits, and the masks keep
	// only the low byte, so 0x01 becomes 0x10, then 0x40, then 0x80.
	data = ((data << 2) & 0xcc) | ((data >> 2) & 0x33);
	data = ((data << 1) & 0xaa) | ((data >> 1) & 0x55);

	return data;
	}
	
	public static String getLocalIP()
	{
		// Returned unchanged when no non-loopback IPv4 address exists or when listing the
		// interfaces fails.
		String szIP = "0.0.0.0";
		Enumeration< NetworkInterface>  netinterfaces;
		NetworkInterface ni;
		Enumeration<InetAddress> enumaddr;
		try {
			netinterfaces = NetworkInterface.getNetworkInterfaces();
			while(netinterfaces.hasMoreElements())
			{
				ni = netinterfaces.nextElement();
				enumaddr = ni.getInetAddresses();
				// Every address of each interface is checked. The first non-loopback IPv4
				// address found wins, and a ':' marks IPv6 text.
				while (enumaddr.hasMoreElements())
				{
					InetAddress ip = enumaddr.nextElement();
					// 只取非回环的 IPv4 地址
					if(ip.isLoopbackAddress() == false && ip.getHostAddress().indexOf(":") == -1) 			
					{
						szIP = ip.getHostAddress();	
						
						return szIP;
					}
					
				}
			}
		}
		catch(SocketException s) {
			CLog.LogEx("!!CCommonFun::getLocalIP,1,catch:" + s.getMessage());		
		}
		
		return szIP;
	}
}
