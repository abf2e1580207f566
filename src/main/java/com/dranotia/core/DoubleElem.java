/*
 * Leaf element for a double; accept calls the visitor's DoubleElem overload, and objectValue
 * autoboxes the stored primitive.
 */
package com.dranotia.core;

/**
 * A double value; objectValue is a Double.
 */
public class DoubleElem extends Element
{
	private final double value;
	
	public DoubleElem(double value)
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
