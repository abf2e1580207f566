/*
 * Singleton null element. The private constructor leaves getInstance as the only source, so any
 * two NullElem references are the same object.
 */
package com.dranotia.core;

/**
 * The null element; there is one instance.
 */
public class NullElem extends Element
{
	private static final NullElem INSTANCE = new NullElem();
	
	private NullElem()
	{}
	
	public static NullElem getInstance()
	{
		return INSTANCE;
	}
	
	public void accept(ElementVisitor visitor)
	{
		visitor.visit(this);
	}
	
	public Object objectValue()
	{
		return null;
	}
}
