/*
 * Leaf element for raw bytes; accept calls the visitor's BinaryElem overload, and objectValue
 * returns the stored array itself, not a copy.
 */
package com.dranotia.core;

/**
 * Binary data; objectValue is the byte array itself.
 */
public class BinaryElem extends Element
{
	private final byte[] value;
	
	public BinaryElem(byte[] value)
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
