/*
 * Leaf element for a boolean; accept calls the visitor's BooleanElem overload, and objectValue
 * autoboxes the stored primitive.
 */
package com.dranotia.core;

/**
 * A boolean value; objectValue is a Boolean.
 */
public class BooleanElem extends Element
{
	private final boolean value;
	
	public BooleanElem(boolean value)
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
