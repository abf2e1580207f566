/*
 * Builds an Element tree from parsed json-simple values. convert accepts only null, a JSONObject
 * or a JSONArray: objects become a MapElem, arrays a ListElem, and null the NullElem from
 * getInstance. Nested objects and arrays go back through convert recursively, while any other
 * value is added to the map or list unchanged. A failure on one entry is logged and that entry
 * dropped, and conversion carries on with the rest.
 */
package com.dranotia.prtapp.json;

import com.dranotia.core.Element;
import com.dranotia.core.ListElem;
import com.dranotia.core.MapElem;
import com.dranotia.core.NullElem;
import com.dranotia.prtapp.jsonimpl.Activator;

import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class JSONtoElement
{
	private JSONtoElement()
	{}
	
	/**
	 * A top-level scalar, such as a String or a Long, throws IllegalArgumentException; scalars are
	 * accepted only inside a container.
	 */
	public static Element convert(Object o)
	{
		Element e;
		if ( o == null )
			e = NullElem.getInstance();
		else if ( o instanceof JSONObject )
			e = convertJSONObject((JSONObject) o);
		else if ( o instanceof JSONArray )
			e = convertJSONArray((JSONArray) o);
		else
			throw new IllegalArgumentException("JSONtoElement.convert: Object is not a MapElem or ListElem.");
		
		return e;
	}
	
	@SuppressWarnings({"null", "unchecked"})
	static Element convertJSONObject(JSONObject jo)
	{
		Element e = null;
		Object value = null;
		
		if ( jo == null )
			e = NullElem.getInstance();
		else
		{			
			MapElem elem = new MapElem();
			e = elem;
			
			Iterator<String> iter = jo.keySet().iterator();
			while (iter.hasNext())
			{
				try
				{
					String key = iter.next();
					value = jo.get(key);
					// Only nested containers are converted; strings, numbers, booleans and null
					// values are passed to elem.add as they are.
					if ( value instanceof JSONArray )
					{
						Element e2 = convert(value);
						elem.add(key, e2);
					}
					else if ( value instanceof JSONObject )
					{
						Element e2 = convert(value);
						elem.add(key, e2);
					}
					else	
						elem.add(key, value);
				}
				catch (Exception ex)
				{
					Activator.getLog().info("convertJSONObject : Error converting", ex);
				}
			}
		}
		
		return e;
	}
	
	static Element convertJSONArray(JSONArray ja)
	{
		Element e = null;
		Object value = null;
		
		if ( ja == null )
			e = NullElem.getInstance();
		else
		{
			ListElem elem = new ListElem();
			e = elem;
			// Walking by index keeps order: array item i becomes the i-th added item, unless an
			// earlier item was dropped after an error.
			for (int i = 0; i < ja.size(); i++)
			{
				try
				{
					value = ja.get(i);
					if ( value instanceof JSONArray )
					{
						Element e2 = convert(value);
						
						elem.add(e2);
					}
					else if ( value instanceof JSONObject )
					{
						Element e2 = convert(value);
						
						elem.add(e2);
					}
					else
						elem.add(value);
				}
				catch (Exception ex)
				{
					Activator.getLog().info("convertJSONArray : error converting", ex);
				}
			}
		}
		return e;
	}
}
