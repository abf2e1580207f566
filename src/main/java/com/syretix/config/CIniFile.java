/*
 * Reads and writes one key=value setting at a time in a UTF-8 text file at m_szPath, which must be
 * set before the first call. Every GetVal and SetVal rereads the whole file through readLines.
 * SetVal then rewrites the whole file, so nothing is cached between calls.
 */
package com.syretix.config;

import com.syretix.log.CLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 简单的配置文件类，每行一个 key=value，UTF-8编码
 */
public class CIniFile
{
	/**
	 * @Fields m_szPath : 文件路径
	 */
	public String m_szPath = "";

	/**
	 * @Description: 读取键值，文件或键不存在时返回默认值
	 * @param key
	 * @param def
	 * @return
	 */
	public String GetVal(String key, String def)
	{
		List<String> lines = readLines();
		for (String line : lines)
		{
			int pos = line.indexOf('=');
			// Keys must match exactly, with no trimming or case folding. pos > 0 skips lines that
			// have no '=' or whose key is empty. The first matching line wins.
			if ( pos > 0 && line.substring(0, pos).equals(key) )
			{
				// The value is everything after the first '=', so the line "host=a=b" gives key
				// "host" and value "a=b".
				return line.substring(pos + 1);
			}
		}
		return def;
	}

	/**
	 * @Description: 写入键值，保留其他键
	 * @param key
	 * @param value
	 */
	public void SetVal(String key, String value)
	{
		List<String> lines = readLines();
		boolean bFound = false;
		for (int i = 0; i < lines.size(); i++)
		{
			String line = lines.get(i);
			int pos = line.indexOf('=');
			if ( pos > 0 && line.substring(0, pos).equals(key) )
			{
				// Only the first matching line is replaced. A later duplicate of the same key
				// stays in the file, but GetVal never reaches it.
				lines.set(i, key + "=" + value);
				bFound = true;
				break;
			}
		}
		if ( !bFound )
		{
			// A new key is appended at the end. All other lines, including ones that are not
			// key=value pairs, are written back unchanged.
			lines.add(key + "=" + value);
		}

		Writer writer = null;
		try
		{
			// FileOutputStream truncates the file first. Each line is then written with a "\n"
			// ending, whatever line endings the file had before.
			writer = new OutputStreamWriter(new FileOutputStream(m_szPath), "UTF-8");
			for (String line : lines)
			{
				writer.write(line);
				writer.write("\n");
			}
		} catch (IOException e)
		{
			CLog.LogEx("!!CIniFile::SetVal,catch e=" + e);
		} finally
		{
			if ( null != writer )
			{
				try
				{
					writer.close();
				} catch (IOException e)
				{
					CLog.LogEx("!!CIniFile::SetVal,close,catch e=" + e);
				}
			}
		}
	}

	/**
	 * @Description: 读取所有行，文件不存在时返回空列表
	 * @return
	 */
	protected List<String> readLines()
	{
		List<String> lines = new ArrayList<String>();
		File file = new File(m_szPath);
		if ( !file.exists() )
		{
			return lines;
		}

		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ( (line = reader.readLine()) != null )
			{
				lines.add(line);
			}
		} catch (IOException e)
		{
			// A read error is only logged; the lines read before the error are still returned.
			CLog.LogEx("!!CIniFile::readLines,catch e=" + e);
		} finally
		{
			if ( null != reader )
			{
				try
				{
					reader.close();
				} catch (IOException e)
				{
					CLog.LogEx("!!CIniFile::readLines,close,catch e=" + e);
				}
			}
		}
		return lines;
	}
}
