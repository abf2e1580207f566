/*
 * Leaf element for a String; accept calls the StringElem overload, and objectValue returns the
 * string.
 */
package com.dranotia.core;

/**
 * A string value.
 */
public class StringElem extends Element
{
	private final String value;
	
	public StringElem(String value)
	{
		this.value = value;
	}
	
	public void accept(ElementVisitor visitor)
	{
		visitor.visit(this);
	}
	
	public Object objectValue()
	{
		return value;
	}
}
