/*
 * Walks a snapshot of a container's children by a single index that serves both lists. names is
 * null for a list; for a map it runs parallel to elements.
 */
package com.dranotia.core;

import java.util.List;

/**
 * Walks the children of a MapElem or ListElem in order. nextName gives the name of the child that
 * next will return (null for a list); next returns it and moves on.
 */
public class ElementIterator
{
	private final List<String> names;
	private final List<Element> elements;
	private int index;
	
	ElementIterator(List<String> names, List<Element> elements)
	{
		this.names = names;
		this.elements = elements;
	}
	
	public boolean hasNext()
	{
		return index < elements.size();
	}
	
	public Element next()
	{
		return elements.get(index++);
	}
	
	public String nextName()
	{
		// Call this before next to get the name of the same child. On a map iterator it throws
		// IndexOutOfBoundsException once hasNext is false.
		return names == null ? null : names.get(index);
	}
}
