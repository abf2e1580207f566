/*
 * Ordered container element. add takes either elements or plain values, iterator walks a copy, and
 * objectValue converts the contents recursively into plain Java lists.
 */
package com.dranotia.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Elements in the order they were added.
 */
public class ListElem extends Element
{
	private final List<Element> elements = new ArrayList<Element>();
	
	public void add(Element element)
	{
		elements.add(element);
	}
	
	/**
	 * Adds a plain value wrapped in the element of its type (see Element.wrap).
	 */
	public void add(Object value)
	{
		add(wrap(value));
	}
	
	public ElementIterator iterator()
	{
		// Copying the list means elements added during an iteration do not change what the
		// iterator sees. The null names list makes nextName return null.
		return new ElementIterator(null, new ArrayList<Element>(elements));
	}
	
	public void accept(ElementVisitor visitor)
	{
		visitor.visit(this);
	}
	
	/**
	 * A list, in the same order, of each element's objectValue.
	 */
	public Object objectValue()
	{
		List<Object> list = new ArrayList<Object>();
		for (Element element : elements)
			list.add(element.objectValue());
		return list;
	}
}
