/*
 * Leaf element that carries a Throwable as data; accept calls the ExceptionElem overload, and
 * objectValue returns the same object.
 */
package com.dranotia.core;

/**
 * An exception; objectValue is the Throwable itself.
 */
public class ExceptionElem extends Element
{
	private final Throwable value;
	
	public ExceptionElem(Throwable value)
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
