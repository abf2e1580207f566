/*
 * Named container element backed by insertion-ordered storage. iterator walks copies of the names
 * and the values, and objectValue converts the contents recursively into a LinkedHashMap.
 */
package com.dranotia.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named elements, kept in the order they were first added; adding a name again replaces its element.
 */
public class MapElem extends Element
{
	private final Map<String, Element> elements = new LinkedHashMap<String, Element>();
	
	public void add(String name, Element element)
	{
		// Adding an existing name again replaces its element but keeps its original position,
		// because LinkedHashMap put does not reorder existing keys.
		elements.put(name, element);
	}
	
	/**
	 * Adds a plain value wrapped in the element of its type (see Element.wrap).
	 */
	public void add(String name, Object value)
	{
		add(name, wrap(value));
	}
	
	public ElementIterator iterator()
	{
		// Both lists are copied from the same map in the same iteration order, so the name at
		// index i always belongs to the element at index i.
		return new ElementIterator(new ArrayList<String>(elements.keySet()),
				new ArrayList<Element>(elements.values()));
	}
	
	public void accept(ElementVisitor visitor)
	{
		visitor.visit(this);
	}
	
	/**
	 * A map, in the same order, of each name to its element's objectValue.
	 */
	public Object objectValue()
	{
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Element> entry : elements.entrySet())
			map.put(entry.getKey(), entry.getValue().objectValue());
		return map;
	}
}
