/*
 * Leaf element for an int; accept calls the IntegerElem overload, and objectValue autoboxes the
 * value.
 */
package com.dranotia.core;

/**
 * An int value; objectValue is an Integer.
 */
public class IntegerElem extends Element
{
	private final int value;
	
	public IntegerElem(int value)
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
