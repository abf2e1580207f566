/*
 * Turns an Element into json-simple values by double dispatch: the element's accept calls the
 * matching visit overload, which stores its output in result for getResult to hand back. Maps and
 * lists build a JSONObject or JSONArray and recurse by sending each child through a single child
 * visitor, reading its result right after each accept. Every other element kind is stored as its
 * objectValue, and a NullElem as null. A visitor holds one result at a time, so each accept must
 * be followed by getResult before the next one.
 */
package com.dranotia.prtapp.json;

import com.dranotia.core.BinaryElem;
import com.dranotia.core.BooleanElem;
import com.dranotia.core.CompressedBinaryElem;
import com.dranotia.core.DoubleElem;
import com.dranotia.core.Element;
import com.dranotia.core.ElementIterator;
import com.dranotia.core.ElementVisitor;
import com.dranotia.core.ExceptionElem;
import com.dranotia.core.FileDescriptorElem;
import com.dranotia.core.IntegerElem;
import com.dranotia.core.ListElem;
import com.dranotia.core.MapElem;
import com.dranotia.core.NullElem;
import com.dranotia.core.NumberElem;
import com.dranotia.core.StringElem;
import com.dranotia.prtapp.jsonimpl.Activator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class JSONVisitor implements ElementVisitor
{
	/**
	 * Output of the latest visit call; null before any visit and after visiting a NullElem.
	 */
	private Object result;
	
	@SuppressWarnings("unchecked")
	public void visit(MapElem element)
	{
		JSONObject jo = new JSONObject();
		
		// One child visitor is reused for all entries, which works only because its result is read
		// before the next accept overwrites it.
		JSONVisitor childVisitor = new JSONVisitor();
		ElementIterator iter = element.iterator();
		while (iter.hasNext())
		{
			try
			{
				String name = iter.nextName();
				Element element2 = iter.next();
				
				element2.accept(childVisitor);
				
				Object o = childVisitor.getResult();
				
				jo.put(name, o);
			}
			catch (Exception e)
			{
				// A failing entry is logged and left out, so the JSONObject can hold fewer keys
				// than the MapElem.
				Activator.getLog().info("JSONVisitor : error converting MapElem to JSONObject", e);
			}
		}
		
		result = jo;
	}

	@SuppressWarnings("unchecked")
	public void visit(ListElem element)
	{
		JSONArray ja = new JSONArray();
		
		JSONVisitor childVisitor = new JSONVisitor();
		ElementIterator iter = element.iterator();
		while (iter.hasNext())
		{
			try
			{
				Element element2 = iter.next();
				
				element2.accept(childVisitor);
				
				Object o = childVisitor.getResult();
				
				ja.add(o);
			}
			catch (Exception e)
			{
				Activator.getLog().info("JSONVisitor : error converting ListElem to JSONArray", e);
			}
		}
		
		result = ja;
	}

	public void visit(Element element)
	{
		result = element.objectValue();
	}

	public void visit(IntegerElem element)
	{
		result = element.objectValue();
	}

	public void visit(BinaryElem element)
	{
		result = element.objectValue();
	}

	public void visit(BooleanElem element)
	{
		result = element.objectValue();
	}
	
	public void visit(CompressedBinaryElem element)
	{
		result = element.objectValue();
	}	
											
	public void visit(DoubleElem element)
	{
		result = element.objectValue();
	}
	
	public void visit(NullElem element)
	{
		result = null;
	}
	
	public void visit(NumberElem element)
	{
		result = element.objectValue();
	}

	public void visit(StringElem element)
	{
		result = element.objectValue();
	}

	public void visit(ExceptionElem element)
	{
		result = element.objectValue();
	}
	
	public void visit(FileDescriptorElem element)
	{
		result = element.objectValue();
	}

	
	public Object getResult()
	{
		return result;
	}
}
