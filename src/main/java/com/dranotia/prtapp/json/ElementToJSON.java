/*
 * Converts an Element tree to json-simple objects with a JSONVisitor; a NullElem returns null
 * without being visited.
 */
package com.dranotia.prtapp.json;

import com.dranotia.core.Element;
import com.dranotia.core.NullElem;

public class ElementToJSON
{
	private ElementToJSON()
	{}
	
	@SuppressWarnings({"unchecked"})
	public static Object convert(Element e)
	{
		Object o = null;
		if ( e instanceof NullElem )
			o = null;
		else
		{
			JSONVisitor v = new JSONVisitor();
			e.accept(v);
			o = v.getResult();
		}		
		return o;
	}
}
